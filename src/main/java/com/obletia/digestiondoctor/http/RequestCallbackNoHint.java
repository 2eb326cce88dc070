package com.obletia.digestiondoctor.http;

/** A RequestCallback that shows no message on failure. */
public abstract class RequestCallbackNoHint<R> extends RequestCallback<R> {
    /**
     * Left empty: onFailure still runs and errors still close the dialog; only the toast is
     * dropped.
     */
    @Override
    protected void hint(String msg) {
    }
}
