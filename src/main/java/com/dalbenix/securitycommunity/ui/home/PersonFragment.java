/*
 * Runs the personal-center screen: it shows the current user's name and avatar, opens sub-screens
 * from a menu, and handles sharing, the update check, the customer-service call and logout. Menu
 * taps reach onClick and are dispatched by view id. Share and update requests go to the
 * HomePresenter made by createPresenter, and this fragment implements the HomeView callbacks that
 * handle their results. Name and avatar are reloaded from UserDataHelper each time the fragment
 * becomes visible. EventBus registration in initData is paired with unregistration in
 * onDestroyView.
 */
package com.dalbenix.securitycommunity.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.AppUtils;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.widget.ActionSheetDialog;
import com.logex.widget.AlertDialogBuilder;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.EventBusMessage;
import com.dalbenix.securitycommunity.bean.RecommendedDownload;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;
import com.dalbenix.securitycommunity.download.DownloadFileService;
import com.dalbenix.securitycommunity.ui.LoginActivity;
import com.dalbenix.securitycommunity.ui.community.MyCommunityFragment;
import com.dalbenix.securitycommunity.ui.person.ChangePwdFragment;
import com.dalbenix.securitycommunity.ui.person.UserInfoFragment;
import com.dalbenix.securitycommunity.ui.system.AboutFragment;
import com.dalbenix.securitycommunity.ui.system.FeedBackFragment;
import com.dalbenix.securitycommunity.ui.system.GesturePwdFragment;
import com.dalbenix.securitycommunity.ui.system.SettingFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UrlConstants;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragment extends MVPBaseFragment implements HomeContract.HomeView{

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @Bind(R.id.tv_mine_name)
    TextView tvMineName;

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads arguments.
     */
    public static PersonFragment newInstance() {
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    /**
     * Returns the concrete type; the casts in onClick hold only because createPresenter returns
     * this object.
     */
    protected HomePresenter newPresenter() {
        return new HomePresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        // Must stay paired with the unregister in onDestroyView; EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(PersonFragmentBackClick.create(this));
        titleBar.setRightImage2ClickListener(PersonFragmentSettingsClick.create(this));
    }

    void goBack(View view) {
        pop();
    }

    void openSettings(View view) {
        start(new SettingFragment());
    }

    @Override
    public void onServerFailure() {

    }

    @Override
    public void onNetworkFailure() {

    }

    @OnClick({R.id.tv_mine_name, R.id.rl_mine_info, R.id.setting_my_community, R.id.setting_account_pwd,
            R.id.setting_gesture_pwd, R.id.setting_customer_service, R.id.setting_my_help, R.id.setting_app_share,
            R.id.setting_check_app_update, R.id.setting_my_feedback, R.id.setting_about_app,
            R.id.setting_logout_layout})
    public void onClick(View view) {
        // A fresh Bundle is made on each tap; only the gesture-password and help branches put
        // anything in it.
        Bundle bundle = new Bundle();
        // tv_mine_name is bound to this handler but has no case, so its taps fall through to
        // default.
        switch (view.getId()) {
            case R.id.rl_mine_info:
                start(new UserInfoFragment());//个人资料
                break;

            case R.id.setting_my_community:
                start(new MyCommunityFragment()); //我的小区
                break;

            case R.id.setting_account_pwd: //账号密码
                start(new ChangePwdFragment());
                break;

            case R.id.setting_gesture_pwd: //设置手势密码
                bundle.putBoolean("isOpenPayGesturePwd", false);
                start(GesturePwdFragment.newInstance(bundle));
                break;

            case R.id.setting_customer_service: // 联系客服
                // The two flags keep the sheet open on cancel and on outside touch; its single
                // item leads to callCustomerService.
                new ActionSheetDialog(context).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("呼叫", ActionSheetDialog.SheetItemColor.Blue,
                                PersonFragmentServiceSheetClick.create(this))
                        .show();
                break;

            case R.id.setting_my_help:   // 帮助
                bundle.putString("url", UrlConstants.helpHtmlUrl);
                bundle.putString("title", "帮助");
                start(WebViewFragment.newInstance(bundle));
                break;

            case R.id.setting_app_share:  //分享
                // Only the user id is sent here; the share intent is built later in shareApp once
                // showRecommendedDownload receives the result.
                String userId = UserDataHelper.getUserId();
                ((HomePresenter) presenter).loadRecommendedDownload(userId);
                break;

            case R.id.setting_check_app_update:  //检查更新
                // The installed version code is sent as a string together with the fixed values
                // "6" and "1"; results are handled in showUpdateInfo and showUpdateError.
                String versionCode = String.valueOf(AppUtils.getVersionCode(context));
                ((HomePresenter) presenter).checkUpdate("6", versionCode, "1");
                break;

            case R.id.setting_my_feedback:   //反馈意见
                start(new FeedBackFragment());
                break;

            case R.id.setting_about_app:   //关于软件
                start(new AboutFragment());
                break;

            case R.id.setting_logout_layout: //退出登录
                new ActionSheetDialog(context)
                        .builder()
                        .addSheetItem("退出登录", ActionSheetDialog.SheetItemColor.Red,
                                PersonFragmentLogoutSheetClick.create(this))
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * The loading indicator is shown before any clearing starts, and both push-unbind callbacks in
     * logout hide it again.
     */
    void onLogoutConfirmed(int which) {
        String logout = getResources().getString(R.string.Are_logged_out);
        activity.showLoading(logout);
        ModulePreferences.getInstance().clear();
        logout();
    }

    /**
     * Clears local tables, web cookies, chat auto-login and the API client before unbinding the
     * push account. Both push callbacks finish the activity and start LoginActivity, so logout
     * ends on the login screen either way. A failed unbind only adds a toast.
     */
    private void logout() {
        UserDataHelper.clearAllTables();
        clearCookies(context);
        com.hyphenate.chatui.prefs.ChatManager.getInstance().setAutoLogin(false);
        ApiClient.release();
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.i("解除阿里账号成功...");
                activity.hideLoading();
                activity.finish();
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                System.gc();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.e("解除阿里账号失败...");
                activity.hideLoading();
                ToastUtil.showToast(context, "退出登录失败，请检查网络状态!");
                activity.finish();
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                System.gc();
            }
        });
    }

    /**
     * CookieSyncManager.createInstance has to run before getInstance().sync(), which would
     * otherwise throw. Any exception is printed and swallowed so logout carries on.
     */
    private void clearCookies(Context context) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refreshUserInfo();
    }

    /**
     * Reads the user again on every visible event, so changes made in sub-screens such as
     * UserInfoFragment show after returning to this screen.
     */
    private void refreshUserInfo() {
        EaseUser easeUser = UserDataHelper.getCurrentUser();
        tvMineName.setText(com.hyphenate.easeui.display.UserNameUtils.getDisplayName(easeUser));
        ImageLoader.load(context, ivUserAvatar, easeUser.getPhotoUrl(), R.drawable.ic_person_avatar_default, 2,
                -2565928);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventBusMessage message) {
        if (message.getMessage() == null) {
        }
    }

    @Override
    public void showUpdateInfo(checkAppUpdate bean) {
        showUpdateDialog(bean);
    }

    /**
     * Every failed update check shows the same already-up-to-date toast; the message passed in is
     * not displayed.
     */
    @Override
    public void showUpdateError(String e) {
        ImageLoader.showToast(context,"已经是最新版本了!");
    }

    @Override
    public void showRecommendedDownload(RecommendedDownload download) {
        shareApp(download);
    }

    @Override
    public void showDownloadError() {
        LogUtil.e("获取app推荐信息失败........");
    }

    /**
     * Shares a plain-text message holding the share code and link through a chooser; if launching
     * throws, a toast is shown instead of letting the exception escape.
     */
    private void shareApp(RecommendedDownload download) {
        try {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "安之盾下载链接");
            intent.putExtra(Intent.EXTRA_TEXT, "这款安之盾App不错,分享码:"
                    +download.getShareCode()+",下载链接: "+download.getUrl());
            startActivity(Intent.createChooser(intent, "选择发送"));
        } catch (Exception e) {
            ToastUtil.showToast(context,"该应用不支持该功能!");
        }
    }

    /**
     * Neither an outside touch nor cancelling closes the dialog; the body text is the prompt
     * message from the update response, and "下次再说" gets a do-nothing listener.
     */
    private void showUpdateDialog(final checkAppUpdate data) {
        new AlertDialogBuilder(context)
                .builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle(ImageLoader.getString(context,R.string.update_app_prompt_title))
                .setMessage(data.getPromptMessage())
                .setPositiveButton(ImageLoader.getString(context, R.string.update_app_immediately_text),
                        PersonFragmentUpdateClick.create(this,data))
                .setNegativeButton("下次再说", PersonFragmentNoOpClick.getInstance())
                .show();
    }

    /**
     * Starts DownloadFileService with the URL in the "downloadUrl" extra; a null or empty URL
     * skips the download.
     */
    void downloadApp(final checkAppUpdate data, View view) {
        if (!TextUtils.isEmpty(data.getUrl())) {
            Intent intent = new Intent(context, DownloadFileService.class)
                    .putExtra("downloadUrl", data.getUrl());
            context.startService(intent);
        }
    }

    /**
     * The number comes from string resources and is dialled only when it is non-empty.
     */
    void callCustomerService(int position) {
        String customerServicePhone = ImageLoader.getString(context, R.string.setting_customer_service_phone_text);
        if (!customerServicePhone.isEmpty()) {
            ImageLoader.callPhone(context, customerServicePhone);
        }
    }

}
