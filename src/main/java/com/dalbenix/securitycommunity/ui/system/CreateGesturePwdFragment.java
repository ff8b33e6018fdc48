/*
 * Entry screen for creating a gesture pattern. The title bar's back area pops it. Its create
 * button starts GenerateGesturePwdFragment through startWithPop, which removes this screen from
 * the stack as the new one opens. onDestroyView unbinds the title bar field.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class CreateGesturePwdFragment extends BaseFragment {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;

    public CreateGesturePwdFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_gesture_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);

    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears titleBar once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bt_create_gesture_pwd)
    public void onClick() {
        // startWithPop removes this screen from the stack, so returning from the generate screen
        // skips it.
        startWithPop(new GenerateGesturePwdFragment());
    }

}
