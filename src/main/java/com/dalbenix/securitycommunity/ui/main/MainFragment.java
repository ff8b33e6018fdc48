/*
 * Runs the resident home screen: it picks the user's community, shows that community's door gates
 * in a cycling pager, lists the newest notices and a five-item shortcut menu, and starts door
 * unlocking by dialog, gesture check, phone shake or a rotating dynamic password. Data comes in
 * from MainPresenter through the MainView callbacks, from EventBus messages handled on the main
 * thread, and from picker, crop and child-fragment results. The shared `selectedGate` field is the
 * gate that every unlock, password, rename and photo action works on. The main-looper `handler`
 * drives the timed steps: password refresh, delayed shake unlock, auto-closing the result popup
 * and the unlock timeout. EventBus, the page listener, the handler queue and the accelerometer are
 * all set up during init and torn down in onDestroyView.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.refresh.OnPullRefreshListener;
import com.logex.refresh.PullRefreshLayout;
import com.logex.utils.AppUtils;
import com.logex.utils.GsonUtil;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.utils.NetworkUtil;
import com.logex.utils.StringUtil;
import com.logex.utils.ViewInjector;
import com.logex.widget.ActionSheetDialog;
import com.logex.widget.AlertDialogBuilder;
import com.logex.widget.LoadingView;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.GatePagerAdapter;
import com.dalbenix.securitycommunity.adapter.IndexMenuAdapter;
import com.dalbenix.securitycommunity.adapter.NoticeAdapter;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.AdvertiseByPosition;
import com.dalbenix.securitycommunity.bean.EventBusMessage;
import com.dalbenix.securitycommunity.bean.FindBestNewNotice;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.bean.IndexMenuList;
import com.dalbenix.securitycommunity.bean.TUserBuilding;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;
import com.dalbenix.securitycommunity.callback.GateCommandCallback;
import com.dalbenix.securitycommunity.callback.OpenDoorCallback;
import com.dalbenix.securitycommunity.download.DownloadFileService;
import com.dalbenix.securitycommunity.ui.CropAvatarActivity;
import com.dalbenix.securitycommunity.ui.community.MyCommunityFragment;
import com.dalbenix.securitycommunity.ui.home.PersonFragment;
import com.dalbenix.securitycommunity.ui.index.IndexMenuMoreFragment;
import com.dalbenix.securitycommunity.ui.key.KeyManageFragment;
import com.dalbenix.securitycommunity.ui.key.UpdateGateNameNextFragment;
import com.dalbenix.securitycommunity.ui.life.NoticeListFragment;
import com.dalbenix.securitycommunity.ui.property.ComplaintListFragment;
import com.dalbenix.securitycommunity.ui.property.RepairListFragment;
import com.dalbenix.securitycommunity.ui.system.ChangeGesturePwdFragment;
import com.dalbenix.securitycommunity.ui.system.GesturePwdFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.GateCommand;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.RequestSigner;
import com.dalbenix.securitycommunity.util.SoundPlayer;
import com.dalbenix.securitycommunity.util.TaskExecutor;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UrlConstants;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.dalbenix.securitycommunity.widget.DividerItemDecoration;
import com.dalbenix.securitycommunity.widget.InfiniteCycleViewPager.HorizontalInfiniteCycleViewPager;
import com.dalbenix.securitycommunity.widget.NumberMorphView.NumberMorphView;
import com.dalbenix.securitycommunity.widget.NumberMorphView.TimerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小区住户首页<br/>
 */

public class MainFragment extends MVPBaseFragment<MainPresenter>
        implements SensorEventListener, BaseListAdapter.OnItemClickListener, MainContract.MainView {

    @Bind(R.id.pr_layout)
    PullRefreshLayout prLayout;

    @Bind(R.id.iv_user_avatar)
    ImageView ivUserAvatar;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_gate_content_bg)
    ImageView ivGateContentBg;

    @Bind(R.id.tv_key_none_tip)
    TextView tvKeyNoneTip;

    @Bind(R.id.tv_gate_name)
    TextView tvGateName;

    //横无限循环ViewPager
    @Bind(R.id.vp_my_key)
    HorizontalInfiniteCycleViewPager vpMyKey;

    //摇一摇开锁
    @Bind(R.id.iv_shake_open_door)
    ImageView ivShakeOpenDoor;

    //系统菜单
    @Bind(R.id.rv_index_menu)
    RecyclerView rvIndexMenu;

    @Bind(R.id.rv_index_notice)
    RecyclerView rvIndexNotice;

    /**
     * Stays null until a community is chosen in initData or by updateCommunityInfo. It scopes the
     * gate and notice queries, and the key, repair and complaint menu items refuse to open while
     * it is null.
     */
    private String communityId = null;
    private String adminPhone = null;
    /**
     * Gate the user is acting on. It is set to the first gate by initGate, changed by page swipes
     * and by updateAction, and restored from the pager's primary view tag in onSupportVisible.
     * Null means the community has no gate, and onSensorChanged ignores every event while it is
     * null.
     */
    private GateMachineByBuildingIdAndUserId selectedGate = null;
    /**
     * Backs the gate pager and is refilled in place by initGate. When it holds any gates it is
     * padded with copies to at least three entries, so its size can be larger than the real gate
     * count.
     */
    private List<GateMachineByBuildingIdAndUserId> gateList = new ArrayList<>();

    //远程开锁是否已有结果
    private boolean remoteOpenAnswered = false;

    //摇一摇部分
    private int adIndex;
    /**
     * Time and axis values of the last accepted accelerometer sample. Samples are accepted at most
     * once every 2000 ms, so the deltas in onSensorChanged span at least two seconds, not one
     * sensor tick.
     */
    private long lastShakeTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private SensorManager sensorManager;
    /**
     * Alternates between 0 and 1. Only a qualifying shake that finds it at 1 schedules an unlock,
     * so it takes two qualifying shakes to open the door once.
     */
    private int shakeTriggerCount = 0;//默认每隔两次摇一摇触发开锁一次，可根据需要调节

    //广告弹出框
    private PopupWindow openDoorPopup;

    //动态密码弹出框
    private PopupWindow passwordPopup;
    /**
     * Six digit views, filled with one password character each. They stay null until
     * showPasswordPopup first builds the popup.
     */
    private TimerView digitView1;
    private TimerView digitView2;
    private TimerView digitView3;
    private TimerView digitView4;
    private TimerView digitView5;
    private TimerView digitView6;
    /**
     * Null until the password popup exists. Both digit-filling paths use it as their guard before
     * writing digits.
     */
    private TextView pwdStatusText;
    /**
     * Latest dynamic password from either refresh path. It may be null, and the share button
     * refuses to share while it is.
     */
    private String pwdCode;

    //摇一摇新功能指南
    private PopupWindow guidePopup;

    //开锁弹出框回调
    private OpenDoorCallback openDoorCallback;
    /**
     * Gate name shown inside the reused password popup. showPasswordPopup refreshes it on every
     * show.
     */
    private TextView popupGateName;

    //照片
    private String gatePhotoPath = null;
    /**
     * Decides where a cropped photo goes: true makes it the home background, false uploads it as
     * the selected gate's image. The button or sheet that opened the picker sets it, so it must
     * not change before the crop result comes back.
     */
    private boolean updatingGateBg = false;

    //系统菜单
    private final int[] menuIcons = {R.drawable.list_index_menu_user_guide, R.drawable.list_index_menu_key_manage, R.drawable.list_index_menu_pwd_open_door, R.drawable.list_index_menu_contact_property, R.drawable.list_index_menu_more, R.drawable.list_index_menu_my_repair, R.drawable.list_index_menu_complaint};
    /**
     * Parallel to menuIcons, with the same seven entries in the same order. onMenuItemClick
     * switches on these exact strings, and only the first five appear on the home grid.
     */
    private final String[] menuNames = {"用户指南", "钥匙管理", "密码开锁", "联系物业", "更多", "报修", "投诉"};

    //公告列表
    private List<FindBestNewNotice> noticeList = new ArrayList<>();
    /**
     * Created on the first non-empty notice load. Later loads only notify it of changes.
     */
    private NoticeAdapter noticeAdapter = null;

    /**
     * Time of the last back press that showed the hint. A second press within 2000 ms of it sends
     * the app to the background.
     */
    private long lastBackPressTime = 0;
    private GatePagerAdapter gatePagerAdapter;
    private PageChangeListener pageListener;

    /**
     * Main-looper handler that sequences timed work by message code. 21 refreshes the dynamic
     * password, 19 runs a remote unlock after a shake, 20 closes the unlock result popup and 35
     * checks for an unlock timeout. Both popup dismiss listeners and onDestroyView clear its whole
     * queue, which cancels any pending code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message code, before the switch.
            activity.hideLoading();
            switch (msg.what) {
                case 21:
                    final String userId = UserDataHelper.getUserId();
                    if (selectedGate != null) {
                        // Type "0" asks the presenter, whose answer arrives in onDynamicPwdLoaded.
                        // Type "1" asks GateCommand, whose answer arrives in onDynamicPassword
                        // below. For any other type, or a null selectedGate, nothing reschedules
                        // code 21, so the refresh loop ends.
                        if ("0".equals(selectedGate.getType())) {
                            requestDynamicPassword(selectedGate.getGateMachineId(), userId);
                        } else if ("1".equals(selectedGate.getType())) {
                            GateCommand.sendStatusCommand(selectedGate, new GateCommandCallback() {
                                @Override
                                public void onOpened() {

                                }

                                @Override
                                public void onFailed() {

                                }

                                @Override
                                public void onDynamicPassword(final String msg) {
                                    // Stored even when null, so the share button shows its waiting
                                    // toast instead of sharing a stale code.
                                    pwdCode = msg;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (msg != null) {
                                                if (pwdStatusText != null) {
                                                    pwdStatusText.setText("每分钟自动刷新");
                                                    // Subtracting 0x30 turns an ASCII digit into its
                                                    // value: '7' (0x37) gives 7. The six calls expect a
                                                    // code of at least six characters.
                                                    digitView1.setCurrentNum(msg.charAt(0) - 0x30);
                                                    digitView2.setCurrentNum(msg.charAt(1) - 0x30);
                                                    digitView3.setCurrentNum(msg.charAt(2) - 0x30);
                                                    digitView4.setCurrentNum(msg.charAt(3) - 0x30);
                                                    digitView5.setCurrentNum(msg.charAt(4) - 0x30);
                                                    digitView6.setCurrentNum(msg.charAt(5) - 0x30);
                                                }
                                            }
                                            // Rescheduled whether or not a code arrived, so the
                                            // refresh repeats every 60 s until the password
                                            // popup's dismiss clears the queue.
                                            handler.sendEmptyMessageDelayed(21, 1000 * 60);
                                        }
                                    });
                                }

                                @Override
                                public void showUnsupportedType() {
                                    activity.runOnUiThread(() -> ToastUtil.showToast(context, "不支持的门口机类型"));
                                }
                            });
                        }
                    }
                    break;
                case 19:
                    //开始连接门口机操作
                    SoundPlayer.getInstance(context).playSound(R.raw.shake_open_door_done, 0);
                    // Sent 1000 ms after the second qualifying shake. It plays the confirmation
                    // sound, then unlocks whichever gate is selected at that moment.
                    runRemoteUnlock(selectedGate);
                    break;
                case 20://自动关闭弹出框
                    LogUtil.d("关闭弹出框............");
                    if (openDoorPopup != null) {
                        openDoorPopup.dismiss();
                    }
                    break;
                case 35://超时仍未收到开锁结果
                    // The success and failure paths set remoteOpenAnswered. If it is still false
                    // 10 s after the result popup was shown, the popup is switched to its failure
                    // view.
                    if (!remoteOpenAnswered) {
                        if (openDoorCallback != null) {
                            openDoorCallback.onTimedOut();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Returns the fragment with an empty argument bundle.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);

        // Must be registered before any of the home screen's events are posted. It is unregistered
        // in onDestroyView.
        EventBus.getDefault().register(this);

        prLayout.setEnableLoadMore(false);
        prLayout.setEnableOverScroll(false);
        prLayout.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout layout) {
                super.onRefresh(layout);
                final String userId = UserDataHelper.getUserId();
                // Pull-to-refresh reloads only the newest notices. onNoticesLoaded,
                // onNoticeFailed, onNetworkFailure and onServerFailure end the refresh animation.
                presenter.loadLatestAnnouncement(userId, communityId);
            }
        });

        // Kept in a field so onDestroyView can detach the same instance.
        pageListener = new PageChangeListener();
        vpMyKey.addOnPageChangeListener(pageListener);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //加载背景图片
        String gateBgPath = ModulePreferences.getInstance().getString("IndexGateBgPath");
        // The stored path is written by handleCropResult when a background is cropped. With no
        // saved path, the bundled default drawable is shown.
        ImageLoader.loadImage(context, ivGateContentBg, gateBgPath, R.drawable.ic_index_gate_bg);

        final List<EaseUser.UserCommunityListBean> communityList = UserDataHelper.getUserCommunityList();
        // With no scheduler, this RxJava chain runs synchronously. So any community accepted by
        // the filter has already set communityId when loadLatestAnnouncement runs below.
        if (ListUtil.isNotEmpty(communityList)) {
            //取有效的小区作为当前小区
            io.reactivex.Observable.fromIterable(communityList)
                    .filter(CommunitySelectedPredicate.getInstance())
                    .subscribe(CommunitySelectConsumer.create(this));
        }

        initMenu();

        //检查更新
        String versionCode = String.valueOf(AppUtils.getVersionCode(context));
        // The answer comes back in onAppUpdateInfo or onNoUpdateNeeded.
        presenter.checkAppUpdate("6", versionCode, "1");

        //获取用户房间
        final String userId = UserDataHelper.getUserId();
        // Starts the chain in which onUserBuildingsLoaded requests gates per building. An empty
        // result posts the showFirstGate event instead.
        presenter.loadBuildings(userId);

        //获取最新一条公告
        presenter.loadLatestAnnouncement(userId, communityId);

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // The device id feeds the login-device check here and the chat login in onUserEvent.
        String imei = tm.getDeviceId();
        String sysVersion = AppUtils.getVersionName(context);
        String model = Build.MODEL;

        presenter.checkLoginDevice(userId, imei);
        presenter.uploadUserActiveStatus(userId);
        presenter.uploadPhoneInfo(userId, sysVersion, model);

        // Registered last. From here on onSensorChanged can trigger unlocks, subject to its own
        // checks.
        registerShakeSensor();
    }

    /**
     * Takes the current community's id, admin phone and name. It builds the gate view right away
     * only once the switch guide has been seen. Otherwise initGate runs later, for example from
     * the showFirstGate event.
     */
    void onCommunitySelected(EaseUser.UserCommunityListBean community) throws Exception {
        communityId = community.getCommunityId();
        adminPhone = community.getAdminUserPhone();
        tvTitle.setText(community.getCommunityName());
        if (ModulePreferences.getInstance().getBooleanOrFalse("IsKeySwitchGateGuide")) {
            // Passing true keeps the key views as they are and shows the loading tip when the
            // cache has no gates for this community.
            initGate(true);
        }
    }

    /**
     * Routes header taps. The shake button only animates; unlocking by shake happens in
     * onSensorChanged.
     */
    @OnClick({R.id.tv_title, R.id.iv_user_avatar, R.id.iv_update_gate_bg, R.id.iv_shake_open_door, R.id.tv_notice_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                //所属小区
                start(new MyCommunityFragment());
                break;
            case R.id.iv_user_avatar:
                //设置中心
                start(PersonFragment.newInstance());
                break;
            case R.id.iv_update_gate_bg:
                //更换门口机背景图片
                updatingGateBg = true;
                ActionSheetDialog photoDialog = new ActionSheetDialog(context)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setTitle("修改背景")
                        .addSheetItem("拍一张照片", ActionSheetDialog.SheetItemColor.Blue, which -> takeGateBgPhoto(which))
                        .addSheetItem("从相册选一张", ActionSheetDialog.SheetItemColor.Blue, which -> pickGateBgPhoto(which));
                photoDialog.show();
                break;
            case R.id.iv_shake_open_door:
                //摇一摇开门按钮
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                ivShakeOpenDoor.startAnimation(animation);
                break;
            case R.id.tv_notice_more:
                Bundle args = new Bundle();
                // communityId may still be null here and is passed on as is.
                args.putString("communityId", communityId);
                start(NoticeListFragment.newInstance(args));
                break;
        }
    }

    /**
     * Builds the guide on first use after each initGate, because initGate nulls guidePopup. It
     * dims the window to half alpha, and dismissing it restores the window and records that the
     * guide was seen.
     */
    private void showSwitchGateGuide() {
        if (guidePopup == null) {
            View guideView = ImageLoader.inflate(context, R.layout.pop_key_switch_gate_guide_view);
            guidePopup = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            guidePopup.setBackgroundDrawable(new BitmapDrawable());

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);

            // Returning false leaves touches to the popup's normal handling.
            guideView.setOnTouchListener((v, event) -> false);

            guidePopup.setOnDismissListener(() -> onGuidePopupDismiss(lp));

            View quitView = ButterKnife.findById(guideView, R.id.iv_close_guide);
            quitView.setOnClickListener(v -> dismissGuidePopup(v));
        }

        guidePopup.showAtLocation(getView(), Gravity.TOP, 0, 0);
    }

    void dismissGuidePopup(View view) {
        guidePopup.dismiss();
    }

    /**
     * Restores full alpha and stores the seen flag. That flag stops the guide from showing again
     * and lets onCommunitySelected call initGate(true).
     */
    void onGuidePopupDismiss(WindowManager.LayoutParams lp){
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ModulePreferences.getInstance().put("IsKeySwitchGateGuide", true);
    }

    /**
     * Uses the UI sampling rate. onSensorChanged still accepts at most one sample every 2000 ms.
     */
    private void registerShakeSensor() {
        //注册传感器
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        //参数三，采样频率
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * showOpenDoorPopup replaces this callback on every popup, so results always go to the newest
     * popup's views.
     */
    public void setOpenDoorCallback(OpenDoorCallback openDoorCallback) {
        this.openDoorCallback = openDoorCallback;
    }

    /**
     * Builds all seven entries from the parallel icon and name arrays. The five-column grid gets a
     * five-item subList view, and the click handler keeps the full list.
     */
    private void initMenu() {
        final List<IndexMenuList> menuList = new ArrayList<>();
        for (int i = 0; i < menuIcons.length; i++) {
            IndexMenuList category = new IndexMenuList();
            category.setImage(menuIcons[i]);
            category.setName(menuNames[i]);
            menuList.add(category);
        }

        //设置首页菜单，只显示前5个
        final GridLayoutManager headMenuGrid = new GridLayoutManager(context, 5);
        rvIndexMenu.setLayoutManager(headMenuGrid);

        IndexMenuAdapter headerMenuAdapter = new IndexMenuAdapter(context, menuList.subList(0, 5), R.layout.recycler_item_index_menu_list_view);
        rvIndexMenu.setAdapter(headerMenuAdapter);
        // The full list is passed along so "更多" can hand all seven entries to the more-menu
        // screen.
        headerMenuAdapter.setOnItemClickListener((view, position) -> onMenuItemClick(headerMenuAdapter, menuList, view, position));
    }

    /**
     * Resolves the tapped entry from the five-item adapter and dispatches on its display name. A
     * name without a matching case does nothing.
     */
    void onMenuItemClick(IndexMenuAdapter adapter, List<IndexMenuList> menuList, View view, int position) {
        final IndexMenuList menu = adapter.getItem(position);
        if (menu != null) {

            Bundle args = new Bundle();

            switch (menu.getName()) {
                case "用户指南":
                    args.putString("url", UrlConstants.helpHtmlUrl);
                    args.putString("title", "帮助");
                    start(WebViewFragment.newInstance(args));
                    break;
                case "钥匙管理":
                    if (communityId != null) {
                        args.putString("communityId", communityId);
                        start(KeyManageFragment.newInstance(args));
                    } else {
                        ToastUtil.showToast(context, "您还没有入驻小区哦，请联系您小区物业!");
                    }

                    break;
                case "密码开锁":
                    // Password unlock goes through EventBus back to this fragment's own
                    // onUserEvent, the same path other screens can use.
                    EventBusMessage message = new EventBusMessage();
                    message.setMessage("PwdOpenDoor");
                    EventBus.getDefault().post(message);
                    break;
                case "联系物业": {
                    // With no admin phone the tap does nothing and shows no message.
                    if (!TextUtils.isEmpty(adminPhone)) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(context);
                        builder.builder().setTitle("温馨提示")
                                .setMessage("您是否拨打电话: " + adminPhone + " ?")
                                .setPositiveButton("拨打电话", v -> callAdminPhone(v))
                                .setNegativeButton("取消", v -> {
                                })
                                .show();
                    }
                    break;
                }
                case "报修":
                    if (communityId != null) {
                        args.putString("communityId", communityId);
                        start(RepairListFragment.newInstance(args));
                    } else {
                        ToastUtil.showToast(context, "您还没有入驻小区哦，请联系您小区物业!");
                    }
                    break;
                case "投诉":
                    if (communityId != null) {
                        args.putString("communityId", communityId);
                        start(ComplaintListFragment.newInstance(args));
                    } else {
                        ToastUtil.showToast(context, "您还没有入驻小区哦，请联系您小区物业!");
                    }
                    break;
                case "更多":
                    args.putString("communityId", communityId);
                    args.putString("adminUserPhone", adminPhone);
                    // The raw cast holds because initMenu always builds menuList as an ArrayList.
                    args.putParcelableArrayList("IndexMenu", (ArrayList) menuList);
                    start(IndexMenuMoreFragment.newInstance(args));
                    break;
            }
        }
    }

    void callAdminPhone(View view) {
        ImageLoader.callPhone(context, adminPhone);
    }

    /**
     * Runs on the main thread and dispatches on the message string. Unknown strings and a null
     * message are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventBusMessage message) {
        final String msg = message.getMessage();
        if (msg != null) {
            switch (msg) {
                case "RemoteOpenDoor":
                    openDoorWithGesture();
                    break;
                case "PwdOpenDoor":
                    //判断小区钥匙列表
                    if (ListUtil.isEmpty(gateList)) {
                        ToastUtil.showToast(context, "没有发现钥匙哦!");
                    } else {
                        openDoorWithPassword();
                    }
                    break;
                case "update_key_fragment":
                    final String userId = UserDataHelper.getUserId();
                    presenter.loadBuildings(userId);
                    break;
                case "RemoteOpenDoorFailed":
                    // The subscriber already runs on the main thread, so runOnUiThread runs the
                    // notification right away.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyOpenDoorFailed();
                        }
                    });
                    break;
                case "RemoteOpenDoorSuccess":
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyOpenDoorSuccess();
                        }
                    });
                    break;
                case "isKeyVerifyPwdSuccess":
                    LogUtil.d("验证手势密码成功，开始远程开锁....");
                    // Gesture verification already passed, so the unlock starts directly, without
                    // the confirm dialog.
                    runRemoteUnlock(selectedGate);
                    break;
                case "isPwdOpenDoorSuccess":
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPwdVerifyOpenDoor();
                        }
                    });
                    break;
                case "showFirstGate":
                    LogUtil.d("获取数据完成,开始显示第一个房间下门口机............");
                    // Both branches call initGate(false); the building query does not change what
                    // happens.
                    List<TUserBuilding> userBuildingList = UserDataHelper.queryUserBuildingsByCommunity(communityId);
                    if (ListUtil.isNotEmpty(userBuildingList)) {
                        initGate(false);
                    } else {
                        initGate(false);
                    }

                    //登录聊天服务器
                    List<?> userNameList = com.hyphenate.chatui.prefs.ChatManager.getInstance().getUsers();
                    if (ListUtil.isNotEmpty(userNameList)) {
                        String username = UserDataHelper.getPhone();
                        String password = ModulePreferences.getInstance().getUserPassword();
                        String clientVersion = String.valueOf(AppUtils.getVersionCode(context));

                        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                        String imei = tm.getDeviceId();
                        presenter.login(username, password, clientVersion, imei, "1");
                    }

                    break;
            }
        }
    }

    /**
     * Marks the unlock as answered so the pending code-35 check does not report a timeout.
     */
    void notifyOpenDoorSuccess() {
        remoteOpenAnswered = true;
        if (openDoorCallback != null) {
            openDoorCallback.onOpened();
        }
    }

    void notifyOpenDoorFailed() {
        remoteOpenAnswered = true;
        if (openDoorCallback != null) {
            openDoorCallback.onFailed();
        }
    }

    /**
     * Runs after a successful gesture check for password unlock and opens the password popup over
     * this fragment's view.
     */
    void onPwdVerifyOpenDoor() {
        LogUtil.d("验证手势密码成功，开始密码开锁....");
        showPasswordPopup(getView());
    }

    /**
     * Ignores the posted list and reloads gates from the local store through initGate, but only
     * while some gate is already selected.
     */
    @Subscribe
    public void updateGateList(List<GateMachineByBuildingIdAndUserId> list) {
        if (selectedGate != null) {
            initGate(false);
        }
    }

    /**
     * Makes the posted gate the selected one, then starts the same authorization and gesture flow
     * as a manual unlock.
     */
    @Subscribe
    public void updateAction(GateMachineByBuildingIdAndUserId item) {
        selectedGate = item;
        //开锁事件
        openDoorWithGesture();
    }

    /**
     * Does nothing when the posted community is already current, so reposting it does not reset
     * the pager. A new community resets title, gates and notices.
     */
    @Subscribe
    public void updateCommunityInfo(EaseUser.UserCommunityListBean communityList) {
        if (!communityList.getCommunityId().equals(communityId)) {
            communityId = communityList.getCommunityId();
            adminPhone = communityList.getAdminUserPhone();

            tvTitle.setText(communityList.getCommunityName());
            initGate(false);

            //获取最新一条公告
            final String userId = UserDataHelper.getUserId();
            presenter.loadLatestAnnouncement(userId, communityId);
        }
    }

    /**
     * Dims the window on every show. It builds the popup and its digit views only once, then
     * starts the password refresh and shows the popup.
     */
    public void showPasswordPopup(View view) {
        //每次显示都变暗，关闭时恢复
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);

        if (passwordPopup == null) {
            final View popView = ImageLoader.inflate(context, R.layout.pop_gate_password_unlock);
            // Called before the popup is created or any views are looked up.
            ViewInjector.inject(popView);

            passwordPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            passwordPopup.setBackgroundDrawable(new BitmapDrawable());
            passwordPopup.setAnimationStyle(R.style.custom_pop_style);

            popupGateName = popView.findViewById(R.id.tv_gate_name);
            popView.setOnTouchListener((v, event) -> false);

            digitView1 = popView.findViewById(R.id.numberMorphView1);
            digitView2 = popView.findViewById(R.id.numberMorphView2);
            digitView3 = popView.findViewById(R.id.numberMorphView3);
            digitView4 = popView.findViewById(R.id.numberMorphView4);
            digitView5 = popView.findViewById(R.id.numberMorphView5);
            digitView6 = popView.findViewById(R.id.numberMorphView6);

            // Each digit gets its own morph style and a 1000 ms period. Later setCurrentNum calls
            // animate to the new digit.
            if (digitView1 != null) {
                digitView1.morphStyle = new NumberMorphView.MorphStyle1();
                digitView1.setPeriod(1000);
            }

            if (digitView2 != null) {
                digitView2.morphStyle = new NumberMorphView.MorphStyle2();
                digitView2.setPeriod(1000);
            }

            if (digitView3 != null) {
                digitView3.morphStyle = new NumberMorphView.MorphStyle3();
                digitView3.setPeriod(1000);
            }

            if (digitView4 != null) {
                digitView4.morphStyle = new NumberMorphView.MorphStyle4();
                digitView4.setPeriod(1000);
            }

            if (digitView5 != null) {
                digitView5.morphStyle = new NumberMorphView.MorphStyle5();
                digitView5.setPeriod(1000);
            }

            if (digitView6 != null) {
                digitView6.morphStyle = new NumberMorphView.MorphStyle6();
                digitView6.setPeriod(1000);
            }

            pwdStatusText = popView.findViewById(R.id.tv_pwd_status);

            View sharePwdView = popView.findViewById(R.id.btn_share_password);
            sharePwdView.setOnClickListener(v -> onSharePwdClick(v));

            View quitView = popView.findViewById(R.id.close_view);
            quitView.setOnClickListener(v -> dismissPasswordPopup(v));

            // The dismiss listener keeps the window attributes read when the popup was first
            // built, and restores alpha on that object.
            passwordPopup.setOnDismissListener(() -> onPasswordPopupDismiss(lp));

        }

        // The popup is reused across gates, so the gate name is refreshed on every show.
        if (selectedGate != null && popupGateName != null) {
            popupGateName.setText(selectedGate.getGateMachineNickName());
        }

        // Fetches a code now; each answer schedules the next fetch 60 s later.
        handler.sendEmptyMessage(21);

        passwordPopup.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    void dismissPasswordPopup(View view) {
        passwordPopup.dismiss();
    }

    /**
     * Clearing the whole queue stops the 60 s refresh loop. It also drops any pending shake
     * unlock, auto-close or timeout message.
     */
    void onPasswordPopupDismiss(WindowManager.LayoutParams lp) {
        handler.removeCallbacksAndMessages(null);
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Checks the network, then whether the key is authorized. If the user turned on door gesture
     * passwords it opens verification; otherwise it asks for confirmation, offering to set a
     * gesture password instead.
     */
    private void openDoorWithGesture() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ImageLoader.showNetworkError(context);
            return;
        }

        if (selectedGate != null) {
            // An isOpenKey of 0 marks the key as not yet authorized, and no unlock is attempted.
            if (selectedGate.getIsOpenKey() == 0) {
                ToastUtil.showToast(context, "该钥匙暂未授权，请联系物业授权!");
            } else {//已授权，允许开锁
                String userId = UserDataHelper.getUserId();
                // The gesture setting is stored per user, under the user id followed by a fixed
                // suffix.
                boolean isOpenGestureKey = com.hyphenate.chatui.prefs.ChatManager.getInstance().getBoolean(userId + "IsOpenDoorGesturePwd");
                if (isOpenGestureKey) {
                    Bundle mArgs = new Bundle();
                    mArgs.putBoolean("isKeyVerifyPwd", true);
                    // onFragmentResult does not act on request code 30. The unlock continues when
                    // an "isKeyVerifyPwdSuccess" event reaches onUserEvent.
                    startForResult(ChangeGesturePwdFragment.newInstance(mArgs), 30);
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.builder().setTitle("温馨提示").setMessage("您是否要开锁,为了您的安全,您可以到设置开启手势密码哦!")
                            .setPositiveButton("确定开锁", v -> onUnlockClick(v))
                            .setNegativeButton("手势密码", v -> openGesturePwdForRemote(v)).show();
                }

                // Counts authorized attempts made here and picks which ad the next result popup
                // shows. Shake unlocks skip this method and do not advance it.
                adIndex++;
            }
        } else {
            ToastUtil.showToast(context, "此房间下没有发现门口机哦!");
        }
    }

    /**
     * Same authorization and gesture checks as openDoorWithGesture, without the network check.
     * Success ends in the password popup instead of a remote unlock, and with gesture on it
     * continues through the "isPwdOpenDoorSuccess" event.
     */
    private void openDoorWithPassword() {
        if (selectedGate != null) {
            if (selectedGate.getIsOpenKey() == 0) {
                ToastUtil.showToast(context, "该钥匙暂未授权，请联系物业授权!");
            } else {// 需要验证手势密码
                String userId = UserDataHelper.getUserId();
                boolean isOpenGestureKey = com.hyphenate.chatui.prefs.ChatManager.getInstance().getBoolean(userId + "IsOpenDoorGesturePwd");
                if (isOpenGestureKey) {//用户是否设置的手势密码，如果设置了验证手势密码
                    Bundle mArgs = new Bundle();
                    mArgs.putBoolean("isPwdOpenDoor", true);
                    startForResult(ChangeGesturePwdFragment.newInstance(mArgs), 20);
                } else {
                    //没有设置手势密码，提示设置手势密码
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.builder().setTitle("温馨提示").setMessage("您是否要开锁,为了您的安全,您可以到设置开启手势密码哦!")
                            .setPositiveButton("密码开锁", v -> onPasswordUnlockClick(v))
                            .setNegativeButton("手势密码", v -> openGesturePwdForPassword(v))
                            .show();
                }
            }
        } else {
            ToastUtil.showToast(context, "此房间下没有发现门口机哦!");
        }
    }

    /**
     * Opens gesture setup with the flag set to false. It is the same as openGesturePwdForPassword;
     * each has its own dialog.
     */
    void openGesturePwdForRemote(View view) {
        Bundle args = new Bundle();
        args.putBoolean("isOpenPayGesturePwd", false);
        start(GesturePwdFragment.newInstance(args));
    }

    void onPasswordUnlockClick(View view) {
        showPasswordPopup(getView());
    }

    void openGesturePwdForPassword(View view) {
        Bundle args = new Bundle();
        args.putBoolean("isOpenPayGesturePwd", false);
        start(GesturePwdFragment.newInstance(args));
    }

    /**
     * Tapping the failure tip closes the result popup and, when a gate is selected, offers the
     * password popup instead.
     */
    void onOpenDoorPopupAction(View view) {
        openDoorPopup.dismiss();
        if (selectedGate != null) {
           showPasswordPopup(getView());
        }
    }

    /**
     * Reloads the community's gates from the local store and rebuilds the pager around the first
     * one. It clears the cached guide popup so a fresh one is built.
     */
    private void initGate(boolean showLoadingTip) {
        LogUtil.d("-----initGate----- 初始化钥匙控件....");

        // This default text is replaced in the empty-gate branch.
        tvKeyNoneTip.setText(R.string.index_key_loading_done);

        guidePopup = null;

        gateList.clear();

        //加载该小区下用户的钥匙列表
        List<GateMachineByBuildingIdAndUserId> orgGateList = UserDataHelper.queryGateMachinesByCommunity(communityId);
        if (ListUtil.isNotEmpty(orgGateList)) {
            tvKeyNoneTip.setVisibility(View.GONE);
            vpMyKey.setVisibility(View.VISIBLE);
            ivShakeOpenDoor.setVisibility(View.VISIBLE);
            tvGateName.setVisibility(View.VISIBLE);

            gateList.addAll(orgGateList);
            // After any reload the first stored gate becomes selected, whatever page was showing
            // before.
            selectedGate = gateList.get(0);
            tvGateName.setText(selectedGate.getGateMachineNickName());

            LogUtil.d("当前小区有门口机: " + gateList.size() + "个");

            //至少显示3个门口机
            if (gateList.size() == 1) {
                gateList.add(presenter.copyGateMachine(selectedGate));
                gateList.add(presenter.copyGateMachine(selectedGate));
            } else if (gateList.size() == 2) {
                gateList.add(presenter.copyGateMachine(selectedGate));
            }

            // The adapter is created once around gateList. Later reloads refill that same list,
            // then ask the pager to refresh and re-sync the primary page's tag.
            if (gatePagerAdapter == null) {
                gatePagerAdapter = new GatePagerAdapter(context, gateList, vpMyKey);
                vpMyKey.setAdapter(gatePagerAdapter);
                gatePagerAdapter.setListener(() -> showGateEditSheet());
            } else {
                vpMyKey.refreshItems();
                // The tag carries the selected gate for onSupportVisible to read back.
                View itemView = gatePagerAdapter.getPrimaryView();
                if (itemView != null) {
                    itemView.setTag(selectedGate);
                }

                gatePagerAdapter.scheduleSelectionUpdate();
            }

            // After padding, any non-empty list has at least three entries, so this shows the
            // guide whenever the fragment is visible and the guide has not been seen.
            if (gateList.size() >= 2 && isVisible()) {
                boolean isGuided = ModulePreferences.getInstance().getBooleanOrFalse("IsKeySwitchGateGuide");
                if (!isGuided) {
                    showSwitchGateGuide();
                }
            }
        } else {
            // With true, the current views and selectedGate stay and only the tip changes to
            // loading. With false, the key views are hidden and selectedGate is cleared, which
            // also stops shake unlocking.
            if (showLoadingTip) {
                LogUtil.w("该小区缓存没有钥匙..........");
                tvKeyNoneTip.setText(R.string.index_key_loading_tip);
            } else {
                vpMyKey.setVisibility(View.GONE);
                tvKeyNoneTip.setVisibility(View.VISIBLE);
                ivShakeOpenDoor.setVisibility(View.GONE);
                tvGateName.setVisibility(View.GONE);

                tvKeyNoneTip.setText(getString(R.string.index_key_none_tip));

                selectedGate = null;
            }
        }

    }

    /**
     * Builds a new result popup on every call, unlike the reused password popup. It dims the
     * window, shows a rotating ad and points openDoorCallback at this popup's status views.
     */
    private void showOpenDoorPopup(View view) {
        final View popView = ImageLoader.inflate(context, R.layout.pop_key_open_door_advertise);
        ViewInjector.inject(popView);

        openDoorPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        openDoorPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        openDoorPopup.setBackgroundDrawable(new BitmapDrawable());
        openDoorPopup.setAnimationStyle(R.style.custom_pop_style);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        popView.setOnTouchListener((v, event) -> false);
        openDoorPopup.setOnDismissListener(() -> onOpenDoorPopupDismiss(lp));

        //开锁广告
        ImageView adView = ButterKnife.findById(popView, R.id.iv_open_door_advertise);
        List<AdvertiseByPosition.Y3Bean> adList = ModulePreferences.getInstance().getAdvertiseY3List();
        if (ListUtil.isNotEmpty(adList)) {
            LogUtil.d("开锁广告列表大小........" + adList.size());
            // The ad index wraps around the list: with 3 ads and adIndex 4 it shows ad 4 % 3 = 1.
            if (adList.get(adIndex % adList.size()).getBody() != null) {
                ImageLoader.loadImage(context, adView, adList.get(adIndex % adList.size()).getBody(), R.drawable.key_open_door_advertise_place);
            }
            final String adUrl = adList.get(adIndex % adList.size()).getUrl();
            // The ad URL is read now, when the popup is built; the click opens it.
            adView.setOnClickListener(v -> onAdvertiseClick(adUrl, v));
        }

        final LoadingView loadingView = ButterKnife.findById(popView, R.id.loading_view);
        final TextView statusText = ButterKnife.findById(popView, R.id.tv_open_door_status);
        final LinearLayout failTipLayout = ButterKnife.findById(popView, R.id.ll_open_door_fail_tip);
        ButterKnife.findById(popView, R.id.iv_open_door_close).setOnClickListener(v -> dismissOpenDoorPopup(v));
        failTipLayout.setOnClickListener(v -> onOpenDoorPopupAction(v));

        // Each of the three outcomes updates the status views, closes the popup after 5000 ms
        // through message 20 and uploads an unlock record. Success passes "1" as the last
        // argument, and failure and timeout pass "0".
        setOpenDoorCallback(new OpenDoorCallback() {
            Drawable statusIcon;

            @Override
            public void onOpened() {
                // The open-door sound plays unless the user turned it off; the setting defaults to
                // on.
                if (ModulePreferences.getInstance().getBoolean(getString(R.string.pre_open_door_sound), true)) {
                    SoundPlayer.getInstance(context).playSound(R.raw.open_door, 0);
                }
                loadingView.setVisibility(View.GONE);
                failTipLayout.setVisibility(View.GONE);
                statusIcon = getResources().getDrawable(R.drawable.key_open_door_success_icon);
                statusText.setText("开锁成功");
                statusText.setCompoundDrawablesWithIntrinsicBounds(statusIcon, null, null, null);
                handler.sendEmptyMessageDelayed(20, 5000);
                final String userId = UserDataHelper.getUserId();
                // The record is for whichever gate is selected when the result arrives.
                presenter.uploadUnlockRecord(userId, selectedGate.getGateMachineId(), communityId, "1", "1");
            }

            @Override
            public void onFailed() {
                loadingView.setVisibility(View.GONE);
                failTipLayout.setVisibility(View.VISIBLE);
                statusIcon = getResources().getDrawable(R.drawable.key_open_door_failed_icon);
                statusText.setText("开锁失败,门禁可能故障");
                statusText.setCompoundDrawablesWithIntrinsicBounds(statusIcon, null, null, null);
                handler.sendEmptyMessageDelayed(20, 5000);
                final String userId = UserDataHelper.getUserId();
                presenter.uploadUnlockRecord(userId, selectedGate.getGateMachineId(), communityId, "1", "0");
            }

            @Override
            public void onTimedOut() {
                loadingView.setVisibility(View.GONE);
                failTipLayout.setVisibility(View.VISIBLE);
                statusIcon = getResources().getDrawable(R.drawable.key_open_door_failed_icon);
                statusText.setText("开锁失败,门禁可能故障");
                statusText.setCompoundDrawablesWithIntrinsicBounds(statusIcon, null, null, null);
                handler.sendEmptyMessageDelayed(20, 5000);
                final String userId = UserDataHelper.getUserId();
                presenter.uploadUnlockRecord(userId, selectedGate.getGateMachineId(), communityId, "1", "0");
            }
        });

        openDoorPopup.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    /**
     * Ignores empty URLs. Otherwise it closes the popup and opens the ad in the web view with the
     * community and user ids appended as query parameters.
     */
    void onAdvertiseClick(String url, View view) {
        if (!TextUtils.isEmpty(url)) {
            openDoorPopup.dismiss();
            Map<String, String> params = new ArrayMap<>();
            final String userId = UserDataHelper.getUserId();
            List<EaseUser.UserCommunityListBean> userCommunityList = UserDataHelper.getUserCommunityList();
            String gateCommunityId = selectedGate.getCommunityId();
            if (ListUtil.isNotEmpty(userCommunityList)) {
                // Uses the gate's own community id when set, else the first user community. If the
                // user has no communities, the parameter is left out even when the gate has an id.
                params.put("communityid", TextUtils.isEmpty(gateCommunityId) ? userCommunityList.get(0).getCommunityId() : gateCommunityId);
            }
            params.put("tuserid", userId);
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            builder.append(RequestSigner.buildQuery("?", params));
            LogUtil.d("广告链接: " + builder.toString());
            Bundle args = new Bundle();
            args.putString("title", "广告详情");
            args.putString("url", builder.toString());
            start(WebViewFragment.newInstance(args));
        }
    }

    void dismissOpenDoorPopup(View view) {
        openDoorPopup.dismiss();
    }

    /**
     * Clearing the queue drops the pending auto-close and timeout messages as well as any password
     * refresh. Then the window's full alpha is restored.
     */
    void onOpenDoorPopupDismiss(WindowManager.LayoutParams lp) {
        handler.removeCallbacksAndMessages(null);
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void requestDynamicPassword(String gateId, String userId) {
        presenter.loadDynamicPassword(gateId, userId);
    }

    /**
     * Hands the command to TaskExecutor. prepareGateUnlock sends every UI change through
     * runOnUiThread, so it works on whichever thread runs it.
     */
    private void runRemoteUnlock(final GateMachineByBuildingIdAndUserId gateMachine) {
        TaskExecutor.getInstance().execute(() -> prepareGateUnlock(gateMachine));
    }

    /**
     * Sends the open command. Its callbacks mark the unlock as answered and forward to
     * openDoorCallback on the UI thread. Then it shows the result popup, arms the 10 s timeout and
     * clears the answered flag.
     */
    void prepareGateUnlock(final GateMachineByBuildingIdAndUserId gateMachine) {
        GateCommand.sendOpenCommand(gateMachine, new GateCommandCallback() {

            @Override
            public void onOpened() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRemoteOpenBegin();
                    }
                });
            }

            void onRemoteOpenBegin() {
                remoteOpenAnswered = true;

                if (openDoorCallback != null) {
                    openDoorCallback.onOpened();
                }
            }

            @Override
            public void onFailed() {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        onRemoteOpenEnd();
                    }
                });
            }

            @Override
            public void onDynamicPassword(String msg) {

            }

            void onRemoteOpenEnd() {
                remoteOpenAnswered = true;

                if (openDoorCallback != null) {
                    openDoorCallback.onFailed();
                }
            }

            @Override
            public void showUnsupportedType() {
                activity.runOnUiThread(() -> ToastUtil.showToast(context, "不支持的门口机类型"));
            }
        });

        // The popup and the code-35 timeout are posted to the UI thread, because this method may
        // run off it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOpenDoorPopup(getView());
                handler.sendEmptyMessageDelayed(35, 10000);
            }
        });

        // Cleared last. A result that lands before this line has its flag overwritten.
        remoteOpenAnswered = false;
    }

    @Override
    public void onNoDataChanged() {

    }

    /**
     * Shown only for a non-null update. The dialog cannot be cancelled by touching outside or by
     * back.
     */
    @Override
    public void onAppUpdateInfo(checkAppUpdate updateInfo) {
        LogUtil.d("获取应用更新信息成功................." + GsonUtil.getInstance().toJson(updateInfo));
        if (updateInfo != null) {
            AlertDialogBuilder alertBuilder = new AlertDialogBuilder(context);
            alertBuilder.builder()
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setTitle(ImageLoader.getString(context, R.string.update_app_prompt_title))
                    .setMessage(updateInfo.getPromptMessage())
                    .setPositiveButton(ImageLoader.getString(context, R.string.update_app_immediately_text), v -> onUpdateConfirm(updateInfo, v))
                    .setNegativeButton(getString(R.string.update_app_cancel_text), v -> onUpdateCancel(updateInfo, v))
                    .show();
        }
    }

    /**
     * Starts the download service only when the update has a URL.
     */
    void onUpdateConfirm(checkAppUpdate updateInfo, View view) {
        if (StringUtil.isNotEmpty(updateInfo.getUrl())) {
            context.startService(new Intent(context, DownloadFileService.class).putExtra("downloadUrl", updateInfo.getUrl()));
        }
    }

    /**
     * Closes the activity only when the update's forced field is "0" and the stored
     * "isBeAuthorize" flag is set. Otherwise cancelling just closes the dialog.
     */
    void onUpdateCancel(checkAppUpdate updateInfo, View view) {
        boolean isBeAuthorize = com.hyphenate.chatui.prefs.ChatManager.getInstance().getBoolean("isBeAuthorize");
        if ("0".equals(updateInfo.getIsFoced()) && isBeAuthorize) {
            activity.finish();
        }
    }

    @Override
    public void onNoUpdateNeeded(String message) {//已是最新版本
        LogUtil.d("应用不需更新................." + message);
    }

    @Override
    public void onLoginElsewhere() {
        LogUtil.e("用户在其他设备登录...........");
    }

    /**
     * Requests the gate list of every building. An empty or null list goes to the failure path,
     * which posts showFirstGate.
     */
    @Override
    public void onUserBuildingsLoaded(List<TUserBuilding> buildingList) {
        if (ListUtil.isNotEmpty(buildingList)) {
            LogUtil.d("获取用户房间成功>>>>>>该用户共有 " + buildingList.size() + " 个房间");
            final String userId = UserDataHelper.getUserId();
            for (TUserBuilding building : buildingList) {
                presenter.loadGateMachines(userId, building.getBuildingId());
            }
        } else {
            onUserHouseFailed("该账户没有门口机");
        }
    }

    @Override
    public void onUserHouseFailed(String message) {
        LogUtil.e("获取用户房间失败.........." + message);

        EventBusMessage event = new EventBusMessage();
        event.setMessage("showFirstGate");
        EventBus.getDefault().post(event);
    }

    /**
     * Only logs; this fragment does not redraw here.
     */
    @Override
    public void onGateListLoaded(List<GateMachineByBuildingIdAndUserId> gateMachineList, String buildingId) {
        LogUtil.d(buildingId + ": 该房间下的门口机数据获取成功......有" + gateMachineList.size() + "个门口机");
    }

    @Override
    public void onGateListFailed(String message, String buildingId) {
        LogUtil.e(buildingId + ": 该房间下的门口机数据获取失败......" + message);
    }

    /**
     * Posts showFirstGate so the pager is built, or cleared, even when there are no buildings.
     */
    @Override
    public void onBuildingListEmpty() {
        EventBusMessage message = new EventBusMessage();
        message.setMessage("showFirstGate");
        EventBus.getDefault().post(message);
    }

    /**
     * Opened from the gate pager adapter's listener. It offers renaming or a new image for the
     * selected gate.
     */
    void showGateEditSheet() {
        new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("修改钥匙名称", ActionSheetDialog.SheetItemColor.Blue, which -> showUpdateGateName(which))
                .addSheetItem("修改钥匙图片", ActionSheetDialog.SheetItemColor.Blue, which -> showGateImageSheet(which))
                .show();
    }

    void showUpdateGateName(int which) {
        if (selectedGate != null) {
            //修改钥匙名称
            Bundle args = new Bundle();
            args.putString("GateName", selectedGate.getGateMachineNickName());
            args.putString("GateId", selectedGate.getGateMachineId());
            // Request code 5. The pager reloads only when onFragmentResult sees result code 50
            // with data.
            startForResult(UpdateGateNameNextFragment.newInstance(args), 5);
        }
    }

    /**
     * Clears updatingGateBg before the picker opens so the cropped image is uploaded as the gate's
     * image.
     */
    void showGateImageSheet(int which) {
        //重新选择钥匙图片
        updatingGateBg = false;

        ActionSheetDialog photoDialog = new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍一张照片", ActionSheetDialog.SheetItemColor.Blue, w -> takeKeyPhoto(w))
                .addSheetItem("从相册选一张", ActionSheetDialog.SheetItemColor.Blue, w -> pickKeyPhoto(w));
        photoDialog.show();
    }

    /**
     * Writes the new photo path to the store first, because initGate reloads gates from there.
     */
    @Override
    public void onUpdateKeyImageSuccess() {
        //处理更新逻辑
        updateGatePhotos();
        activity.hideLoading();

        ToastUtil.showToast(context, "更新钥匙图片成功!");

        initGate(false);
    }

    /**
     * Sets the local photo path on the stored record or records whose id matches selectedGate, and
     * saves only those. With no selected gate nothing is saved.
     */
    private void updateGatePhotos() {
        final List<GateMachineByBuildingIdAndUserId> orgGateList = UserDataHelper.findAllGateMachines();
        if (!ListUtil.isEmpty(orgGateList)) {
            final List<GateMachineByBuildingIdAndUserId> newGateList = new ArrayList<>();
            for (GateMachineByBuildingIdAndUserId item : orgGateList) {
                if (selectedGate != null && selectedGate.getGateMachineId().equals(item.getGateMachineId())) {
                    item.setGatePhotoUrl(gatePhotoPath);
                    newGateList.add(item);
                }
            }

            UserDataHelper.saveOrUpdateGateMachines(newGateList);
        }
    }

    @Override
    public void onUpdateKeyImageFailed(String message) {
        activity.hideLoading();

        // Falls back to a fixed message when the server sent none.
        message = (message == null ? "更新钥匙图片失败，请重试!" : message);
        ToastUtil.showToast(context, message);
    }

    /**
     * Presenter path for type-"0" gates. It fills the digits when the popup views exist and
     * schedules the next refresh 60 s later.
     */
    @Override
    public void onDynamicPwdLoaded(String pwdCode) {
        this.pwdCode = pwdCode;

        if (this.pwdCode != null) {
            if (pwdStatusText != null) {
                pwdStatusText.setText("每分钟自动刷新");

                digitView1.setCurrentNum(this.pwdCode.charAt(0) - 0x30);
                digitView2.setCurrentNum(this.pwdCode.charAt(1) - 0x30);
                digitView3.setCurrentNum(this.pwdCode.charAt(2) - 0x30);
                digitView4.setCurrentNum(this.pwdCode.charAt(3) - 0x30);
                digitView5.setCurrentNum(this.pwdCode.charAt(4) - 0x30);
                digitView6.setCurrentNum(this.pwdCode.charAt(5) - 0x30);
            }
        }

        handler.sendEmptyMessageDelayed(21, 1000 * 60);
    }

    @Override
    public void onDynamicPwdFailed(String message) {
        ToastUtil.showToast(context, "获取动态密码失败，请稍后再试!" + message);
    }

    /**
     * Shares and closes the popup only once a code has arrived; until then it shows a wait toast.
     */
    void onSharePwdClick(View view) {
        if (pwdCode != null) {
            shareDynamicPassword(pwdCode);

            passwordPopup.dismiss();
        } else {
            ToastUtil.showToast(context, "正在获取动态密码请稍后");
        }

    }

    //通过系统分享发送动态密码
    private void shareDynamicPassword(String password) {
        // Sends the code as plain text through the system chooser. Any exception while starting it
        // shows an unsupported toast instead.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "示例门禁动态开锁密码");
            intent.putExtra(Intent.EXTRA_TEXT, "示例门禁动态开锁密码: " + password);
            startActivity(Intent.createChooser(intent, "选择发送"));
        } catch (Exception e) {
            ToastUtil.showToast(context, "该应用不支持该功能!");
        }
    }

    /**
     * Ends the refresh first. A null or empty result keeps the notices already shown.
     */
    @Override
    public void onNoticesLoaded(List<FindBestNewNotice> noticeList) {
        finishRefresh(prLayout);

        if (ListUtil.isNotEmpty(noticeList)) {
            // The field list is cleared and refilled in place, because showNotices only hands a
            // list to the adapter on the first call.
            this.noticeList.clear();
            this.noticeList.addAll(noticeList);

            showNotices(this.noticeList);
        }
    }

    @Override
    public void onNoticeFailed(String message) {
        finishRefresh(prLayout);
        LogUtil.e("获取公告失败>>>" + message);
    }

    //展示公告
    private void showNotices(List<FindBestNewNotice> noticeList) {
        // Builds the adapter, layout manager and divider on the first call only. Later calls just
        // notify the adapter.
        if (noticeAdapter == null) {
            /** 公告列表数据适配器*/
            noticeAdapter = new NoticeAdapter(context, noticeList, R.layout.recycler_item_index_notice_list_view);
            noticeAdapter.setOnItemClickListener(this);

            /** 设置管理器 */
            final LinearLayoutManager noticeLayoutManager = new LinearLayoutManager(activity);
            noticeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvIndexNotice.setLayoutManager(noticeLayoutManager);
            rvIndexNotice.setAdapter(noticeAdapter);
            // Added only in the first-call branch, so dividers do not stack on later loads.
            rvIndexNotice.addItemDecoration(new DividerItemDecoration(activity, 0, 2, activity.getResources().getColor(R.color.divider_list)));
        } else {
            noticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a notice in the web view only when it has a details URL.
     */
    @Override
    public void onItemClick(View view, int position) {
        FindBestNewNotice notice = noticeAdapter.getItem(position);
        if (notice != null && notice.getDetailsUrl() != null) {
            Bundle args = new Bundle();
            args.putString("url", notice.getDetailsUrl());
            start(WebViewFragment.newInstance(args));
        }
    }

    /**
     * The background and gate-image pickers call the same camera and album starters.
     * updatingGateBg alone decides where the result goes.
     */
    void takeGateBgPhoto(int which) {
        startCamera();
    }

    void pickGateBgPhoto(int which) {
        startAlbum(1, true);
    }

    void takeKeyPhoto(int which) {
        startCamera();
    }

    void pickKeyPhoto(int which) {
        startAlbum(1, true);
    }

    /**
     * Acts only on result code 50 with non-null data, whatever the request code. It reloads the
     * gate pager.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 50:
                //重新加载数据
                if (data != null) {
                    initGate(false);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the camera, album or crop leaves every state unchanged.
        if (resultCode != android.app.Activity.RESULT_OK) {//取消了拍照、选图或裁剪
            return;
        }
        if (requestCode == 2) {//拍照
            if (cameraFile != null && cameraFile.exists()) {
                gatePhotoPath = cameraFile.getAbsolutePath();
                LogUtil.d("拍一张..............." + gatePhotoPath);
            }

            // If the camera file is missing, gatePhotoPath keeps its previous value, and startCrop
            // skips only when that value is null.
            startCrop();
        } else if (requestCode == 3) {//相册选图
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");

                // When several paths are returned, the last one wins.
                for (String pt : photos) {
                    LogUtil.d("选择的图片路径: " + pt);
                    gatePhotoPath = pt;
                }
            }

            startCrop();
        } else if (requestCode == 69) {//接受裁剪结果
            LogUtil.d("裁剪图片了............");
            handleCropResult(data);
        }
    }

    //裁剪选中的图片
    private void startCrop() {
        // Crops to a square. The output file name starts with a background or a gate-id prefix
        // chosen by updatingGateBg, plus a random UUID so each crop gets a new file.
        if (gatePhotoPath != null) {
            com.kevin.crop.UCrop.of(Uri.fromFile(new File(gatePhotoPath)),
                    Uri.fromFile(new File(activity.getCacheDir(),
                            (updatingGateBg ? "index_gate_content_bg_" : selectedGate.getGateMachineId() + "_gate_avatar_")
                                    + UUID.randomUUID() + "_.jpg")))
                    .withTargetActivity(CropAvatarActivity.class)
                    .withAspectRatio(1.0f, 1.0f)
                    .start(activity, this);
        }
    }

    /**
     * Confirm button of the plain unlock dialog; it unlocks the selected gate directly.
     */
    void onUnlockClick(View view) {
        runRemoteUnlock(selectedGate);
    }

    /**
     * Reads the crop output. It either applies and saves the path as the home background, or
     * uploads it as the gate image and waits for onUpdateKeyImageSuccess or
     * onUpdateKeyImageFailed.
     */
    private void handleCropResult(Intent data) {
        if (data != null) {
            Uri uri = com.kevin.crop.UCrop.getOutput(data);
            if (uri != null) {
                gatePhotoPath = uri.getPath();
                LogUtil.d("上传图片路径: " + gatePhotoPath);
                //上传图片至服务器
                File userAvatarFile = new File(gatePhotoPath);
                if (!userAvatarFile.exists()) {
                    ToastUtil.showToast(context, "图片路径不存在，请重试!");
                } else {
                    if (updatingGateBg) {
                        //更改首页门口机背景

                        ImageLoader.loadImage(context, ivGateContentBg, gatePhotoPath, R.drawable.ic_index_gate_bg);
                        // initData reads this key to restore the background on the next start.
                        ModulePreferences.getInstance().put("IndexGateBgPath", gatePhotoPath);
                    } else {//更改钥匙图片
                        // The presenter callbacks, or onNetworkFailure and onServerFailure, hide
                        // this loading view.
                        activity.showLoading("更新钥匙图片...");
                        final String tUserId = UserDataHelper.getUserId();
                        presenter.uploadGatePhoto(tUserId, selectedGate.getGateMachineId(), userAvatarFile);
                    }

                }

            }
        }
    }

    @Override
    public void onNetworkFailure() {
        finishRefresh(prLayout);
        activity.hideLoading();
        ImageLoader.showNetworkError(activity);
    }

    @Override
    public void onServerFailure() {
        finishRefresh(prLayout);
        activity.hideLoading();
    }

    /**
     * Reloads the avatar on each return to this screen. It re-reads the selected gate from the
     * primary page tag, so a child screen's changes to selectedGate are undone.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        //加载头像url信息
        final EaseUser user = UserDataHelper.getCurrentUser();
        ImageLoader.loadAvatar(context, ivUserAvatar, user.getPhotoUrl(), R.drawable.ic_user_avatar_default);

        if (gatePagerAdapter != null) {
            View itemView = gatePagerAdapter.getPrimaryView();
            if (itemView != null) {
                this.selectedGate = (GateMachineByBuildingIdAndUserId) itemView.getTag();
            }
        }
    }

    /**
     * Undoes everything the setup methods registered: the page listener, view bindings, EventBus,
     * the handler queue and the sensor listener. Clearing the queue keeps delayed messages from
     * touching unbound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (pageListener != null) {
            vpMyKey.removeOnPageChangeListener(pageListener);
        }

        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Always consumes back. The first press shows a hint, and a second press within 2000 ms moves
     * the task to the background without finishing it.
     */
    @Override
    public boolean onBackPressedSupport() {
        if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
            activity.moveTaskToBack(false);
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showToast(context, "再按一次回到桌面!");
        }
        return true;
    }

    //摇一摇开锁---------------------------------------------------------
    @Override
    public void onSensorChanged(SensorEvent event) {
        // A shake opens the door only if all checks pass: a gate is selected, 2000 ms have passed
        // since the last accepted sample, the shake setting is on (default on), the movement is
        // fast enough and the network is up. The fragment must also be visible, the key authorized
        // and no popup showing. Two such shakes then schedule the unlock.
        if (selectedGate != null) {//当前有钥匙才识别
            long duration = System.currentTimeMillis() - lastShakeTime;
            if (duration < 2000) return;//两次识别间隔至少2000毫秒，部分手机敏感度高，导致感应多次
            // The time is updated before the setting and speed checks, so any event after the gap
            // starts a new 2000 ms window.
            lastShakeTime = System.currentTimeMillis();
            //只有设置了摇一摇才会触发
            boolean openBySensor = ModulePreferences.getInstance().getBoolean(getString(R.string.pre_shake_open_door), true);
            if (openBySensor) {
                int sensorType = event.sensor.getType();
                //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
                float[] values = event.values;

                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    //获取三个轴的加速度
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];

                    float px = x - lastX;
                    float py = y - lastY;
                    float pz = z - lastZ;

                    lastX = x;
                    lastY = y;
                    lastZ = z;

                    // Speed is the change in acceleration divided by the elapsed ms, times 10000.
                    // A change of length 30 over 2000 ms gives 30 / 2000 * 10000 = 150, which
                    // passes; a change of 19 gives 95, which is rejected.
                    float speed = (float) (Math.sqrt(px * px + py * py + pz * pz) / duration * 10000);
                    if (speed < 100) return;//速度不够不触发

                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        return;//网络可用才使用摇一摇
                    }

                    LogUtil.d("摇一摇开锁已经触发.................");

                    if (isSupportVisible() && selectedGate.getIsOpenKey() != 0) {
                        if ((openDoorPopup == null || !openDoorPopup.isShowing())
                                && (passwordPopup == null || !passwordPopup.isShowing())) {//没有弹出框正在显示
                            //播放正在连接门口机提示语音
                            SoundPlayer.getInstance(context).playSound(R.raw.shake_open_door, 0);

                            // Starting from 0, the first qualifying shake only raises the count to
                            // 1. The second resets it and sends message 19 with a 1000 ms delay.
                            if (shakeTriggerCount == 1) {
                                shakeTriggerCount = 0;
                                handler.sendEmptyMessageDelayed(19, 1000);
                            } else {
                                shakeTriggerCount++;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Keeps selectedGate, the gate name label and the primary page tag in step with the page the
     * pager settles on.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.d("onPageSelected>>>>>>>>" + position);

            int realPosition = vpMyKey.getRealItem();
            // Out-of-range real indexes fall back to 0. For example, with three entries an index
            // of 5 selects gateList.get(0).
            realPosition = (realPosition < 0 || realPosition >= gateList.size() ? 0 : realPosition);
            selectedGate = gateList.get(realPosition);
            tvGateName.setText(selectedGate.getGateMachineNickName());

            View itemView = gatePagerAdapter.getPrimaryView();
            if (itemView != null) {
                itemView.setTag(selectedGate);
            }

            gatePagerAdapter.scheduleSelectionUpdate();
        }
    }
}
