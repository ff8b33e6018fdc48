/* Stand-in for the com.logex refresh library: callbacks of PullRefreshLayout (pull down to refresh, pull up to load more). */
package com.logex.refresh;

public class OnPullRefreshListener {

    public void onRefresh(PullRefreshLayout layout) {
    }

    public void onLoadMore(PullRefreshLayout layout) {
    }
}
