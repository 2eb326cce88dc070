/*
 * A vertical LinearLayoutManager that absorbs IndexOutOfBoundsException during layout and turns
 * off predictive item animations.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表数据被整体替换（DiffUtil 之后再 updateData）时 RecyclerView 会报
 * "Inconsistency detected"，这里吞掉该异常
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A caught exception is only printed, so that layout pass stops where it failed instead of
        // crashing the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false makes RecyclerView skip the predictive pre-layout pass.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
