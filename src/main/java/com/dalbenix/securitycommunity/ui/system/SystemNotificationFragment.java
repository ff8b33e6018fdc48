/*
 * System notification screen that shows only a title bar with a back action. initView sets the
 * status bar colour and wires the back listener, and onDestroyView unbinds the view fields.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

/**
 * 系统通知
 */
public class SystemNotificationFragment extends BaseFragment {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_notification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 沉浸式状态栏
        setStatusBarColor(R.color.title_bar_color);

        titleBar.setLeftLayoutClickListener(SystemNotificationBackClickListener.create(this));
    }

    /**
     * Removes this fragment from the stack via pop().
     */
    void onBackClick(View view) {
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
