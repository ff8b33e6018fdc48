/*
 * When the guide popup closes, hands MainFragment.onGuidePopupDismiss the window layout parameters
 * captured at creation. The fragment thus gets back the same params object it gave to create.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.WindowManager;
import android.widget.PopupWindow;


final class GuidePopupDismissListener implements PopupWindow.OnDismissListener {
    private final MainFragment fragment;
    private final WindowManager.LayoutParams params;

    private GuidePopupDismissListener(MainFragment fragment, WindowManager.LayoutParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onDismiss() {
        fragment.onGuidePopupDismiss(params);
    }

    public static PopupWindow.OnDismissListener create(MainFragment fragment, WindowManager.LayoutParams params) {
        return new GuidePopupDismissListener(fragment, params);
    }
}
