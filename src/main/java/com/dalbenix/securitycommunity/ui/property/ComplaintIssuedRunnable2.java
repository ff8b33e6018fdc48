package com.dalbenix.securitycommunity.ui.property;

final class ComplaintIssuedRunnable2 implements Runnable {
    private final ComplaintIssuedFragment fragment;

    private ComplaintIssuedRunnable2(ComplaintIssuedFragment complaintIssuedFragment) {
        this.fragment = complaintIssuedFragment;
    }

    public static Runnable create(ComplaintIssuedFragment complaintIssuedFragment) {
        return new ComplaintIssuedRunnable2(complaintIssuedFragment);
    }

    @Override
    public void run() {
        this.fragment.refreshPhotoList();
    }
}
