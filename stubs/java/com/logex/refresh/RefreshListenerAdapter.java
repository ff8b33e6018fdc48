/* Stand-in for the com.logex refresh library: the listener adapter the list pages extend. */
package com.logex.refresh;

public class RefreshListenerAdapter extends OnPullRefreshListener {
}
