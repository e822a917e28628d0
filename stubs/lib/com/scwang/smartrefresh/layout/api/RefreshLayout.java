/* Stand-in for SmartRefreshLayout 1.x: the refresh layout as its listeners and headers see it. */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * Holds only the calls this app's code uses. The library's RefreshLayout declares many more.
 */
public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    boolean autoRefresh();
}
