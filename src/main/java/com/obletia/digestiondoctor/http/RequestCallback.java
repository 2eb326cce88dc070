/*
 * Subclasses implement onSuccess and onFailure; hint shows a short toast through the application
 * context and can be overridden to stay silent.
 */
package com.obletia.digestiondoctor.http;

import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.T;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the server's answers: code "200" hands BaseBean.data to onSuccess, any other code or a network error
 * hands a message to onFailure (and shows it).
 */
public abstract class RequestCallback<R> implements Observer<R> {
    public static final String CODE_SUCCESS = "200";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(R r) {
        // Every answer must be a BaseBean; any other type throws ClassCastException here.
        BaseBean bean = (BaseBean) r;
        if (bean != null && CODE_SUCCESS.equals(bean.code)) {
            onSuccess(bean.data);
        } else {
            // A null answer gives the fixed message; otherwise bean.msg is passed, and if it is
            // null or empty hint shows nothing.
            String msg = bean == null ? "数据异常" : bean.msg;
            hint(msg);
            onFailure(msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the network-error path closes the loading dialog; the paths in onNext leave that to
        // the subclass.
        DialogUtils.dismiss();
        hint("网络异常，请稍后再试");
        // onFailure gets the exception's own text, which may be null, while the user sees the
        // fixed message.
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    protected void hint(String msg) {
        if (msg != null && !msg.isEmpty()) {
            T.showShort(MyApplication.AppContext, msg);
        }
    }

    protected abstract void onSuccess(Object data);

    protected abstract void onFailure(String msg);
}
