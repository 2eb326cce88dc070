// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): called when the user pulls up at the end or the list scrolls to its end.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
