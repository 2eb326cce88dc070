/*
 * Counts down from 59 to 0 once per second on the main thread using an RxJava interval. A Builder
 * collects optional emit, complete and error callbacks; start subscribes and keeps the Disposable,
 * and stop cancels it. Calling start again stops the running countdown first, so one instance
 * never runs two countdowns at once.
 */
package com.obletia.digestiondoctor.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时：每秒发出剩余秒数（59 ... 0），结束时 onComplete
 */
public class Rx2Timer {
    /**
     * Number of ticks; each tick is one second apart, so a full countdown lasts 60 seconds.
     */
    private static final int TAKE = 60;
    private final Consumer<Long> onEmit;
    private final Action onComplete;
    private final Consumer<Throwable> onError;
    private Disposable disposable;

    private Rx2Timer(Builder builder) {
        onEmit = builder.onEmit;
        onComplete = builder.onComplete;
        onError = builder.onError;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Rx2Timer start() {
        stop();
        // The first tick comes one second after start, not immediately.
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(TAKE)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // interval counts 0, 1, 2 and so on, so tick 0 maps to 60 - 0 - 1 = 59 and
                        // the last tick, 59, maps to 0.
                        return TAKE - aLong - 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // An exception thrown by onEmit disposes the subscription and is delivered
                        // to the error consumer below.
                        if (onEmit != null) {
                            onEmit.accept(aLong);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (onError != null) {
                            onError.accept(throwable);
                        }
                    }
                }, new Action() {
                    // Runs only after all 60 ticks; a countdown ended with stop never reaches it.
                    @Override
                    public void run() throws Exception {
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                });
        return this;
    }

    public void stop() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clearing the field lets a later start or stop see that nothing is running.
        disposable = null;
    }

    public static class Builder {
        private Consumer<Long> onEmit;
        private Action onComplete;
        private Consumer<Throwable> onError;

        public Builder onEmit(Consumer<Long> onEmit) {
            this.onEmit = onEmit;
            return this;
        }

        public Builder onComplete(Action onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public Builder onError(Consumer<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public Rx2Timer build() {
            return new Rx2Timer(this);
        }
    }
}
