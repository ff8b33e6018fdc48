/*
 * Checks the user's stored gesture pattern and then acts on the purpose passed in the arguments.
 * initView first checks a lockout time in the ChatManager store, reads three flags, loads the
 * user's saved pattern and the shared wrong-attempt count, then builds a GestureView whose
 * listener handles each attempt. A correct pattern clears the count, and either posts one of three
 * EventBus messages and pops, or opens GenerateGesturePwdFragment when no flag is set. Wrong
 * patterns raise the persisted count, and the fourth miss offers a lockout or identity
 * verification.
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
import butterknife.OnClick;

import com.logex.fragmentation.BaseFragment;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.widget.AlertDialogBuilder;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.EventBusMessage;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.dalbenix.securitycommunity.widget.gesturePwd.widget.GestureView;
import com.dalbenix.securitycommunity.widget.gesturePwd.widget.LockIndicator;
import com.dalbenix.securitycommunity.widget.gesturePwd.widget.listener.GestureListener;

import org.greenrobot.eventbus.EventBus;

public class ChangeGesturePwdFragment extends BaseFragment {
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
    @Bind(R.id.tv_gesture_pwd_forget)
    TextView tvGesturePwdForget;

    /**
     * Created in initView and placed into mGestureContainer; its listener callbacks use the fields
     * below.
     */
    private GestureView gestureView;
    /**
     * The user's saved pattern is read from the key formed by the user id followed by
     * GesturePassword and handed to GestureView.
     */
    private String gesturePassword;
    /**
     * Wrong attempts so far, also written to ChatManager under ErrorCheckGestureCount so the count
     * carries over when the screen is reopened.
     */
    private int errorCount = 0;
    private boolean isKeyVerifyPwd = false;  // 是否为钥匙验证身份密码
    /**
     * The flags are tested in the order key verification, door opening, then closing, so if
     * several are true only the first one's message is posted.
     */
    private boolean isPwdOpenDoor = false;
    private boolean isCloseGesturePwd = false;

    public ChangeGesturePwdFragment() {
    }

    public static ChangeGesturePwdFragment newInstance(Bundle args) {
        ChangeGesturePwdFragment fragment = new ChangeGesturePwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_gesture_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);

        long errorCheckTime = com.hyphenate.chatui.prefs.ChatManager.getInstance().getLong("ErrorCheckGestureTime");

        // 距上次错误锁定不足10分钟
        if (System.currentTimeMillis() - errorCheckTime < 600000L) {
            // The dialog does not stop the setup below, and confirming it pops the fragment
            // through onLockoutConfirmClick.
            new AlertDialogBuilder(context).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                    .setMessage("还没到解除错误时间哦，不能进入")
                    .setPositiveButton("确定", this::onLockoutConfirmClick).show();
        }

        // getArguments must not be null, so the fragment has to be created with a Bundle, for
        // example through newInstance; otherwise these calls throw NullPointerException.
        isKeyVerifyPwd = getArguments().getBoolean("isKeyVerifyPwd", false);
        isPwdOpenDoor = getArguments().getBoolean("isPwdOpenDoor", false);
        // This key starts with a capital I, unlike the other two, and callers must use the same
        // spelling.
        isCloseGesturePwd = getArguments().getBoolean("IsCloseGesturePwd", false);

        gesturePassword = com.hyphenate.chatui.prefs.ChatManager.getInstance().getString(UserDataHelper.getUserId() + "GesturePassword");
        // The count is stored as a long and narrowed to int here.
        errorCount = (int) com.hyphenate.chatui.prefs.ChatManager.getInstance().getLong("ErrorCheckGestureCount");

        /**
         * 创建手势密码View
         **/
        gestureView = new GestureView(context, true, gesturePassword, new GestureListener() {
            @Override
            public void onPasswordInput(String password) {
                LogUtil.d("已输入手势密码");
                // A pattern shorter than 4 is rejected with a red prompt and reset with no delay.
                if (!isValidPassword(password)) {
                    mTextTip.setText(Html.fromHtml("<font color='#ff350d'>最少链接4个点, 请重新输入</font>"));
                    gestureView.setResetDelay(0L);
                }
            }

            @Override
            public void onPasswordCorrect() {
                gestureView.setResetDelay(0L);
                // Removing the stored count means the next visit does not inherit earlier misses.
                com.hyphenate.chatui.prefs.ChatManager.getInstance().remove("ErrorCheckGestureCount");
                if (isKeyVerifyPwd) {// 钥匙验证密码成功
                    EventBusMessage eventBusMessage = new EventBusMessage();
                    eventBusMessage.setMessage("isKeyVerifyPwdSuccess");
                    EventBus.getDefault().post(eventBusMessage);
                    pop();

                } else if (isPwdOpenDoor) {// 密码开门验证成功
                    EventBusMessage eventBusMessage = new EventBusMessage();
                    eventBusMessage.setMessage("isPwdOpenDoorSuccess");
                    EventBus.getDefault().post(eventBusMessage);
                    pop();

                } else if (isCloseGesturePwd) {// 关闭手势密码--->成功！
                    EventBusMessage eventBusMessage = new EventBusMessage();
                    eventBusMessage.setMessage("isCloseGesturePwdSuccess");
                    EventBus.getDefault().post(eventBusMessage);
                    pop();

                } else {
                    // With no flag set, a verified pattern leads on to setting a new one, and
                    // request code 50 identifies that result.
                    startForResult(new GenerateGesturePwdFragment(),
                            50);
                }
            }

            @Override
            public void onPasswordWrong() {
                // Starting from a count of 0, the first three misses report 3, 2 and 1 chances
                // left while the count rises to 1, 2 and 3; the fourth miss finds 3 and shows this
                // dialog instead.
                if (errorCount == 3) {
                    setGesturePath("");
                    new AlertDialogBuilder(context).builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setTitle("温馨提示").
                            setMessage("手势密码错误次数太多哦！")
                            .setNegativeButton("忘记手势密码", this::onForgetPasswordClick)
                            .setPositiveButton("10分钟后再试", this::onRetryLaterClick).show();
                } else {
                    // The reset delay of 1300 here, against 0 on the other paths, keeps the wrong
                    // pattern on screen while the shake and the tip play.
                    gestureView.setResetDelay(1300L);
                    mTextTip.setVisibility(View.VISIBLE);
                    mTextTip.setText(Html.fromHtml("<font color='#ff350d'>密码错误</font>"));
                    // 左右移动动画
                    Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
                    mTextTip.startAnimation(shakeAnim);

                    // The remaining chances are computed before the increment, so a first miss
                    // from 0 reports 3.
                    int canInputerrorCount = 3 - errorCount;
                    errorCount += 1;
                    com.hyphenate.chatui.prefs.ChatManager.getInstance().put("ErrorCheckGestureCount", Long.valueOf(errorCount));
                    ImageLoader.showToast(context, "您还剩余" + canInputerrorCount + "次开锁机会哦!");
                }
            }

            // 记录错误锁定时间
            void onRetryLaterClick(View view) {
                // Saving the current time makes initView refuse entry for the next 600000 ms, and
                // removing the count keeps it from carrying into the next attempt after the
                // lockout.
                com.hyphenate.chatui.prefs.ChatManager.getInstance().put("ErrorCheckGestureTime", Long.valueOf(System.currentTimeMillis()));
                com.hyphenate.chatui.prefs.ChatManager.getInstance().remove("ErrorCheckGestureCount");
                pop();
            }

            void onForgetPasswordClick(View view) {
                // This screen is popped before identity verification opens with request code 20,
                // the same code the forget link uses.
                pop();
                startForResult(new VerifyIdentityFragment(), 20);
            }
        });
        // Places the gesture view inside the bound container so it appears in the layout.
        gestureView.setParentView(mGestureContainer);

        // 手势设置指示路径
        setGesturePath("");
    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The indicator path is cleared whenever the screen is paused.
        setGesturePath("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView but before ButterKnife.unbind, while mLockIndicator is
        // still assigned.
        setGesturePath("");
        // Only the in-memory count is reset; the value stored in ChatManager remains for the next
        // visit.
        errorCount = 0;
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_gesture_pwd_forget)
    public void onClick() {
        VerifyIdentityFragment fragment = new VerifyIdentityFragment();
        startForResult(fragment,
                20);
    }

    void onLockoutConfirmClick(View view) {
        pop();
    }


    /**
     * 设置手势路径
     */
    private void setGesturePath(String path) {
        // Uses the bound indicator, so this must only run while the view fields are set.
        mLockIndicator.setPath(path);
    }

    /**
     * 密码是否合法
     */
    private boolean isValidPassword(String password) {
        // Null and empty input both fail through TextUtils.isEmpty; a 3-character string fails and
        // a 4-character one passes.
        return !TextUtils.isEmpty(password) && password.length() >= 4;
    }

}
