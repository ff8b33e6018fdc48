/*
 * Screen that turns the per-user gesture password for door opening on or off and leads to
 * resetting it. The on/off state is kept in ChatManager under the user id plus
 * "IsOpenDoorGesturePwd". refreshGesturePwdState reads that value to set the switch and to show or
 * hide the reset row. Clicks open the create or change screens. The state is written only when an
 * EventBus success message reaches onUserEvent, which then refreshes the view and posts
 * "GesturePwdIsOpen". Turning the gesture password on while shake-to-open is on first asks the
 * user to give up shake.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chatui.prefs.ChatManager;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.logex.fragmentation.BaseFragment;
import com.logex.utils.LogUtil;
import com.logex.widget.AlertDialogBuilder;
import com.logex.widget.AppTitleBar;
import com.logex.widget.DividerLine;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.EventBusMessage;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手势密码
 */
public class GesturePwdFragment extends BaseFragment {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.switch_gesture_pwd)
    EaseSwitchButton switchGesturePwd;
    @Bind(R.id.rl_switch_gesture_pwd)
    RelativeLayout rlSwitchGesturePwd;
    @Bind(R.id.setting_change_gesture_pwd)
    LinearLayout settingChangeGesturePwd;
    @Bind(R.id.dl_line)
    DividerLine dlLine;

    // 取消按钮不做处理
    static void onDialogCancel(View view) {}

    /**
     * Passes the bundle through as the arguments unchanged; nothing in this class reads them.
     */
    public static GesturePwdFragment newInstance(Bundle bundle) {
        GesturePwdFragment fragment = new GesturePwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gesture_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 沉浸式状态栏
        setStatusBarColor(R.color.title_bar_color);
        // Paired with unregister in onDestroyView so each view lifetime registers once; EventBus
        // rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);

        titleBar.setLeftLayoutClickListener(GesturePwdBackClickListener.create(this));
        refreshGesturePwdState();
    }

    /**
     * 刷新手势密码开关状态
     */
    private void refreshGesturePwdState() {
        // The key is per user: for user id "42" it is "42IsOpenDoorGesturePwd". When true, the
        // reset row and its divider are shown; otherwise both are GONE, so they take no layout
        // space.
        if (ChatManager.getInstance().getBoolean(UserDataHelper.getUserId() + "IsOpenDoorGesturePwd")) {
            switchGesturePwd.openSwitch();
            settingChangeGesturePwd.setVisibility(View.VISIBLE);
            dlLine.setVisibility(View.VISIBLE);
        } else {
            switchGesturePwd.closeSwitch();
            settingChangeGesturePwd.setVisibility(View.GONE);
            dlLine.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_switch_gesture_pwd, R.id.setting_change_gesture_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_switch_gesture_pwd:
                // Reads the widget rather than the preference; the two agree because
                // refreshGesturePwdState sets the widget from the preference.
                if (switchGesturePwd.isSwitchOpen()) {// 已开启
                    Bundle args = new Bundle();
                    // Turning off reuses the change screen, flagged by IsCloseGesturePwd; request
                    // code 30 is shared with the reset row.
                    args.putBoolean("IsCloseGesturePwd", true);
                    startForResult(ChangeGesturePwdFragment.newInstance(args), 30);
                } else {// 已关闭
                    //如果摇一摇开锁是开启状态则需要先关闭
                    if (ModulePreferences.getInstance().getBoolean(getString(R.string.pre_shake_open_door), true)) {
                        // Shake defaults to true when it was never saved, so a user with no saved
                        // setting sees this dialog before creating a gesture password.
                        new AlertDialogBuilder(context)
                                .builder()
                                .setTitle("温馨提示")
                                .setMessage("检测到您已开启摇一摇开锁，开启手势密码开锁需要关闭摇一摇开锁功能，是否继续开启?")
                                .setPositiveButton("继续开启", GesturePwdEnableClickListener.create(this))
                                .setNegativeButton("取消", GesturePwdCancelClickListener.getInstance())
                                .show();
                    } else {
                        // Request code 10 marks creation; the switch flips only after onUserEvent
                        // receives isOpenGesturePwdSuccess.
                        startForResult(new CreateGesturePwdFragment(), 10);
                    }
                }
                break;
            case R.id.setting_change_gesture_pwd:// 重设密码
                // Unlike the close path, the empty bundle leaves IsCloseGesturePwd unset.
                startForResult(ChangeGesturePwdFragment.newInstance(new Bundle()), 30);
                break;
            default:
                break;
        }
    }

    void onBackClick(View view) {
        pop();
    }

    /**
     * 开启手势密码时，关闭摇一摇开锁
     */
    void onEnableGesturePwdClick(View view) {
        // Shake is saved as off before the create screen opens, so it stays off even if creation
        // is abandoned.
        ModulePreferences.getInstance().put(this.getString(R.string.pre_shake_open_door), false);
        startForResult(new CreateGesturePwdFragment(), 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both calls run on the main thread, where MAIN-mode events are delivered, so no event can
        // see the nulled fields between them.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventBusMessage event) {
        final String msg = event.getMessage();
        if (msg != null) {
            LogUtil.d("接收到消息了.............." + msg);
            EventBusMessage message = new EventBusMessage();
            // Any other message is ignored, and the new message object is then never posted.
            switch (msg) {
                case "isOpenGesturePwdSuccess":
                    // Written first because refreshGesturePwdState rereads this preference to
                    // redraw the switch and rows.
                    ChatManager.getInstance().putBoolean(UserDataHelper.getUserId() + "IsOpenDoorGesturePwd", true);
                    refreshGesturePwdState();
                    // The same text is posted on open and on close, so the message carries no
                    // on/off value.
                    message.setMessage("GesturePwdIsOpen");
                    EventBus.getDefault().post(message);
                    break;
                case "isCloseGesturePwdSuccess":
                    ChatManager.getInstance().putBoolean(UserDataHelper.getUserId() + "IsOpenDoorGesturePwd", false);
                    refreshGesturePwdState();
                    message.setMessage("GesturePwdIsOpen");
                    EventBus.getDefault().post(message);
                    break;
            }
        }
    }
}
