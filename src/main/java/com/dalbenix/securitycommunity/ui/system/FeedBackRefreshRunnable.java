/*
 * Wraps the feedback fragment's refreshPictures call as a Runnable so it can be posted or
 * scheduled, bound to the fragment given to create.
 */
package com.dalbenix.securitycommunity.ui.system;

final class FeedBackRefreshRunnable implements Runnable {

    private final FeedBackFragment fragment;

    private FeedBackRefreshRunnable(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(FeedBackFragment fragment) {
        return new FeedBackRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.refreshPictures();
    }
}
