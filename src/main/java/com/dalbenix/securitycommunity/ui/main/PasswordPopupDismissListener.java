/*
 * PopupWindow dismiss listener that calls MainFragment.onPasswordPopupDismiss with the
 * WindowManager.LayoutParams captured in create.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class PasswordPopupDismissListener implements PopupWindow.OnDismissListener {
    private final MainFragment fragment;
    private final WindowManager.LayoutParams params;

    private PasswordPopupDismissListener(MainFragment mainFragment, WindowManager.LayoutParams layoutParams) {
        this.fragment = mainFragment;
        this.params = layoutParams;
    }

    @Override
    public void onDismiss() {
        // The params object is held by reference, so the fragment receives the very instance
        // passed to create, including any changes made to it since then.
        this.fragment.onPasswordPopupDismiss(this.params);
    }

    public static PopupWindow.OnDismissListener create(MainFragment mainFragment, WindowManager.LayoutParams layoutParams) {
        return new PasswordPopupDismissListener(mainFragment, layoutParams);
    }
}
