/*
 * Lets the user edit their nickname. initView pre-fills the input from the "nikeName" argument.
 * The submit handler checks the trimmed text and, when it passes, posts a UserInfoUpdateEvent on
 * the default EventBus and pops back. The fragment makes no network call itself. Views are bound
 * by the generated ViewBinder and released in onDestroyView.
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

public class ChangeUserNickNameFragment extends BaseFragment {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.cv_edit_input_nickname)
    ChangeUserInfoEdit userNickName;

    /**
     * The bundle becomes the fragment's arguments, and initView calls getString on them without a
     * null check, so callers must pass a non-null bundle even when it has no nickname.
     */
    public static ChangeUserNickNameFragment newInstance(Bundle bundle) {
        ChangeUserNickNameFragment fragment = new ChangeUserNickNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @OnClick(R.id.bt_submit)
    public void onClick() {
        // Checks run in order: empty, then reserved prefix, then length. For example, a
        // 1-character name gets the 2-20 message, and any name starting with the reserved prefix
        // is refused whatever its length.
        String nickName = userNickName.getInputEdit().getText().toString().trim();
        if (!nickName.isEmpty()) {
            if (nickName.startsWith("安家通客服")) {
                ToastUtil.showFailure(context, "抱歉,该昵称已使用!");
            } else if (nickName.length() > 20 || nickName.length() < 2) {
                ToastUtil.showFailure(context, "请输入2-20位的昵称!");
            } else {
                UserInfoUpdateEvent updateEvent = new UserInfoUpdateEvent();
                updateEvent.nickname = nickName;
                // Subscribers receive the new nickname together with type 1.
                updateEvent.type=1;
                EventBus.getDefault().post(updateEvent);
                pop();
            }
        } else {
            ToastUtil.showFailure(context, "输入不能为空!");
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_user_nickname;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
        String name = getArguments().getString("nikeName");
        if (name != null) {
            userNickName.getInputEdit().setText(name);
            // Puts the cursor after the pre-filled text, so typing appends to it.
            userNickName.getInputEdit().setSelection(name.length());
        }
    }

    void onBackClick(View view) {
        pop();
    }

}
