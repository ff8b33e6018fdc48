/*
 * Has the user draw an unlock gesture twice, and saves it for the user when both drawings match
 * and link at least four points. A GesturePwdView built in initView calls onPatternComplete for
 * each drawing. The first valid drawing is kept in firstPassword and shown on the LockIndicator,
 * and the second is compared with it. On a match the flag and pattern are saved through
 * ChatManager, an EventBusMessage "isOpenGesturePwdSuccess" is posted and the fragment pops; the
 * right title action starts over.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.logex.fragmentation.BaseFragment;
import com.logex.utils.LogUtil;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.EventBusMessage;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.dalbenix.securitycommunity.widget.gesturePwd.widget.GestureLine;
import com.dalbenix.securitycommunity.widget.gesturePwd.widget.GesturePwdView;
import com.dalbenix.securitycommunity.widget.gesturePwd.widget.LockIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 生成手势密码
 */
public class GenerateGesturePwdFragment extends BaseFragment {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.lock_indicator)
    LockIndicator mLockIndicator;
    @Bind(R.id.text_tip)
    TextView mTextTip;
    @Bind(R.id.gesture_tip_layout)
    LinearLayout gestureTipLayout;
    @Bind(R.id.gesture_container)
    FrameLayout mGestureContainer;

    private GesturePwdView gesturePwdView;
    /**
     * This turns false after any valid drawing, including a mismatched second one, so later
     * drawings keep being compared with firstPassword until onResetClick.
     */
    private boolean isFirstInput = true; //是否第一次输入
    private String firstPassword = null;

    private void setIndicatorPath(String pwd) {
        mLockIndicator.setPath(pwd);
    }

    //手势密码不能小于4位
    private boolean isValidPassword(String pwd) {
        // Null or empty fails. Otherwise the string needs at least four characters, so a
        // three-character pattern is rejected and the user must redraw.
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 4;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_generate_gesture_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(v -> onBackClick(v));
        titleBar.setRightTitleClickListener(v -> onResetClick(v));
        gesturePwdView = new GesturePwdView(context, false, "", new GestureLine.GesturePwdListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternComplete(String password) {
                LogUtil.i("手势密码输入完成");
                if (!isValidPassword(password)) { //验证是否符合最少4个点
                    mTextTip.setText(Html.fromHtml("<font color='#ff350d'>最少链接4个点, 请重新输入</font>"));
                    // A drawing that is too short leaves isFirstInput unchanged, so the next
                    // drawing still counts as the same step.
                    gesturePwdView.resetPattern(0);
                } else {
                    if (isFirstInput) { //第1次输入
                        firstPassword = password;
                        setIndicatorPath(password);
                        gesturePwdView.resetPattern(0);
                        ToastUtil.showToast(context, "请再设置一次!");
                    } else { //第2次
                        if (password.equals(firstPassword)) {
                            ToastUtil.showToast(context, "设置成功!");
                            gesturePwdView.resetPattern(0);
                            // Each key joins the user id with a fixed suffix, so every account on
                            // the device keeps its own flag and pattern.
                            com.hyphenate.chatui.prefs.ChatManager.getInstance().put(UserDataHelper.getUserId() + "IsOpenDoorGesturePwd", true);
                            com.hyphenate.chatui.prefs.ChatManager.getInstance().put(UserDataHelper.getUserId() + "GesturePassword", password);

                            //发送EventBus
                            EventBusMessage eventBusMessage = new EventBusMessage();
                            eventBusMessage.setMessage("isOpenGesturePwdSuccess");
                            EventBus.getDefault().post(eventBusMessage);

                            pop();
                        } else {
                            mTextTip.setText(Html.fromHtml("<font color='#ff350d'>与上一次绘制不一致，请重新绘制</font>"));
                            Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
                            mTextTip.startAnimation(shakeAnimation);
                            // A mismatch keeps firstPassword, so only the second drawing has to be
                            // repeated.
                            gesturePwdView.resetPattern(1300);
                        }
                    }
                    isFirstInput = false;
                }
            }

            @Override
            public void onPatternCleared() {
            }
        });
        gesturePwdView.setParentView(mGestureContainer);
        setIndicatorPath("");
    }

    void onResetClick(View v) {
        setIndicatorPath("");
        // firstPassword is left unchanged here and is replaced when the next valid drawing arrives
        // with isFirstInput true.
        isFirstInput = true;
    }

    void onBackClick(View v) {
        pop();
    }
}
