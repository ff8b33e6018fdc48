/*
 * Edits the user's display name. initView fills the input from the "userName" argument. On submit
 * the text is trimmed and rejected with a toast if it is empty, starts with the reserved prefix,
 * or is outside 2 to 20 characters. Otherwise it posts a UserInfoUpdateEvent on the default
 * EventBus with the name and type 0, then pops the fragment.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.event.UserInfoUpdateEvent;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.widget.ChangeUserInfoEdit;

import org.greenrobot.eventbus.EventBus;

public class ChangeUserNameFragment extends BaseFragment {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.cv_edit_input_name)
    ChangeUserInfoEdit userName;

    public static ChangeUserNameFragment newInstance(Bundle args) {
        ChangeUserNameFragment fragment = new ChangeUserNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_user_name;
    }

    @OnClick({R.id.bt_submit})
    public void onClick() {
        String name = userName.getInputEdit().getText().toString().trim();
        // Checks run in order (empty, reserved prefix, length), so a name with the reserved prefix
        // gets the name-in-use message whatever its length.
        if (name.isEmpty()) {
            ToastUtil.showFailure(context, "输入不能为空!");
        } else if (name.startsWith("示例社区客服")) {
            ToastUtil.showFailure(context, "抱歉,该名称已使用!");
        } else if (name.length() <= 20 && name.length() >= 2) {
            UserInfoUpdateEvent event = new UserInfoUpdateEvent();
            event.name = name;
            event.type = 0;
            EventBus.getDefault().post(event);
            pop();
        } else {
            ToastUtil.showFailure(context, "请输入2-20位的名称!");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(UserNameClickListener.create(this));

        // getArguments() must be non-null here; a missing "userName" key simply leaves the input
        // empty.
        String name = getArguments().getString("userName");
        if (name != null) {
            userName.getInputEdit().setText(name);
            // Puts the cursor after the filled-in text.
            userName.getInputEdit().setSelection(name.length());
        }
    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
