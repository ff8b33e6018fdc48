/*
 * Wraps ComplaintIssuedFragment.refreshPhotoList as a Runnable so it can go anywhere a Runnable is
 * accepted. Each run acts on the fragment captured when the object was created.
 */
package com.dalbenix.securitycommunity.ui.property;

final class ComplaintPhotoRefreshRunnable implements Runnable {
    private final ComplaintIssuedFragment fragment;

    private ComplaintPhotoRefreshRunnable(ComplaintIssuedFragment complaintIssuedFragment) {
        this.fragment = complaintIssuedFragment;
    }

    public static Runnable create(ComplaintIssuedFragment complaintIssuedFragment) {
        return new ComplaintPhotoRefreshRunnable(complaintIssuedFragment);
    }

    @Override
    public void run() {
        this.fragment.refreshPhotoList();
    }
}
