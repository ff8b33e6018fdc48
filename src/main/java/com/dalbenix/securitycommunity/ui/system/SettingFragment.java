/*
 * Settings screen that shows the app version and cache size, clears the cache and toggles
 * shake-to-open-door. An RxJava chain computes the cache size on the io scheduler and hands it to
 * showCacheSize on the main thread. Clearing runs a similar chain that deletes the files, then
 * recomputes the size and clears Glide's memory cache. Shake-to-open and the gesture password
 * exclude each other. Turning shake on while the gesture password is on asks the user to close it
 * first and keeps the switch in pendingSwitch. Shake is switched on only when onUserEvent receives
 * isCloseGesturePwdSuccess.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chatui.prefs.ChatManager;
import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AlertDialogBuilder;
import com.logex.widget.AppTitleBar;
import com.logex.utils.AppUtils;
import com.logex.utils.LogUtil;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.EventBusMessage;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.dalbenix.securitycommunity.widget.Preference;
import com.dalbenix.securitycommunity.widget.SwitchPreference;

import java.io.File;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

public class SettingFragment extends BaseFragment {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.pref_cache)
    Preference prefCache;
    @Bind(R.id.pref_version)
    Preference prefVersion;
    @Bind(R.id.sp_shake_open_door)
    SwitchPreference spShakeOpenDoor;

    /**
     * The switch waiting for the gesture password to be closed. It is set in onShakeSwitchChanged,
     * checked again in onUserEvent, and stays null until the confirm dialog is first shown.
     */
    private CompoundButton pendingSwitch;

    // 累加文件大小
    static Long sumSizes(Long l1, Long l2) throws Exception {
        // Unboxes both values, so a null size would throw; for example 1024 and 2048 give 3072.
        return l1 + l2;
    }

    // 取消按钮不做处理
    static void onDialogCancel(View view) {}

    // 对话框关闭时还原开关
    static void resetSwitchOnDismiss(CompoundButton button, DialogInterface dialog) {
        // Unchecks the switch whenever the dialog closes, whichever button was pressed; a later
        // isCloseGesturePwdSuccess event checks pendingSwitch again.
        button.setChecked(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 沉浸式状态栏
        setStatusBarColor(R.color.title_bar_color);
        // Registered for the whole view lifetime and unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        titleBar.setLeftLayoutClickListener(SettingBackClickListener.create(this));
        String version = AppUtils.getVersionName(context);
        // A version name "1.2.0" shows as "V1.2.0".
        prefVersion.setSummary(String.format("V%1$s", version));

        spShakeOpenDoor.setOnCheckedChangeWidgetListener(SettingSwitchListener.create(this));
        // Runs asynchronously; the cache summary is filled in when the io work finishes.
        calculateCacheSize();
    }

    @OnClick({R.id.pref_cache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pref_cache:
                activity.showLoading("正在清理...");
                // This chain has no subscribeOn, so the deletes run on the click thread and finish
                // before calculateCacheSize and the toast below.
                Flowable.just(new File(context.getCacheDir().getPath()))
                        .map(FileListFunction.getInstance())
                        .flatMap(new Function<File[], Publisher<File>>() {
                            @Override
                            public Publisher<File> apply(File[] files) throws Exception {
                                return toFileStream(files);
                            }

                            Publisher<File> toFileStream(File[] files) {
                                return Flowable.fromArray(files);
                            }
                        })
                        .flatMap(new Function<File, Publisher<File>>() {
                            @Override
                            public Publisher<File> apply(File file) throws Exception {
                                return expandFile(file);
                            }

                            Publisher<File> expandFile(File file) {
                                // Only one level is walked: a subdirectory's direct children are
                                // emitted, and a directory nested deeper is emitted as itself.
                                return file.isDirectory() ?
                                        Flowable.fromArray(file.listFiles()) : Flowable.just(file);
                            }
                        })
                        .subscribe(FileDeleteConsumer.getInstance());
                calculateCacheSize();

                // Glide requires clearMemory on the main thread, which is the thread this click
                // handler runs on.
                Glide.get(context).clearMemory();
                activity.hideLoading();

                ToastUtil.showToast(context, "清理缓存成功!");
                break;
            default:
                break;
        }
    }

    /**
     * 摇一摇是否禁用
     *
     * @param buttonView 控制开关
     * @param isChecked  是否选中
     */
    void onShakeSwitchChanged(final CompoundButton buttonView, boolean isChecked) {
        //如果手势密码是开启状态且摇一摇开锁时是要开启时，需要先关闭手势密码
        boolean isGesturePwd = ChatManager.getInstance().getBoolean(UserDataHelper.getUserId() + "IsOpenDoorGesturePwd");
        // Only turning shake on while the gesture password is set needs handling; any other change
        // is left to the widget, and no preference is written here.
        if (isChecked && isGesturePwd) {
            // Kept so that onUserEvent can turn this switch back on once the gesture password is
            // closed.
            pendingSwitch = buttonView;
            new AlertDialogBuilder(context)
                    .builder()
                    .setTitle("温馨提示")
                    .setMessage("检测到您已开启手势密码，开启摇一摇开锁功能需要关闭手势密码功能，是否继续开启?")
                    .setPositiveButton("继续开启", SettingCloseGesturePwdClickListener.create(this))
                    .setNegativeButton("取消", SettingCancelClickListener.getInstance())
                    .setOnDismissListener(SettingDismissListener.create(buttonView))
                    .show();
        }
    }

    void showCacheSize(Long size) throws Exception {
        // The size arrives asynchronously and may land after onDestroyView has nulled the bound
        // fields, hence the check.
        if (prefCache != null) {
            // formatFileSize turns the byte count into a short human-readable size string.
            String sizeStr = Formatter.formatFileSize(context, size);
            prefCache.setSummary(String.format("缓存大小:%1$s", sizeStr));
        }
    }

    /**
     * 关闭手势密码
     */
    void onCloseGesturePwdClick(View view) {
        Bundle args = new Bundle();
        args.putBoolean("IsCloseGesturePwd", true);
        // Uses start rather than startForResult; the outcome comes back only as the
        // isCloseGesturePwdSuccess event.
        start(ChangeGesturePwdFragment.newInstance(args));
    }

    void onBackClick(View view) {
        pop();
    }

    private void calculateCacheSize() {
        // Lists the cache directory, expands it one level as in onClick, maps each file to a Long
        // and sums the values.
        Flowable.just(new File(context.getCacheDir().getPath()))
                .map(FileListFunction.getInstance())
                .flatMap(new Function<File[], Publisher<File>>() {
                    @Override
                    public Publisher<File> apply(File[] files) throws Exception {
                        return toFileStream(files);
                    }

                    Publisher<File> toFileStream(File[] files) {
                        return Flowable.fromArray(files);
                    }
                })
                .flatMap(new Function<File, Publisher<File>>() {
                    @Override
                    public Publisher<File> apply(File file) throws Exception {
                        return expandFile(file);
                    }

                    Publisher<File> expandFile(File file) {
                        return file.isDirectory() ?
                                Flowable.fromArray(file.listFiles()) : Flowable.just(file);
                    }
                })
                .map(FileLengthMapper.getInstance())
                .reduce(0L, LongSumReducer.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SettingSizeConsumer.create(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventBusMessage event) {
        final String msg = event.getMessage();
        if (msg != null) {
            LogUtil.d("接收到消息了.............." + msg);
            switch (msg) {
                // A non-null spShakeOpenDoor means the view is still bound.
                case "isCloseGesturePwdSuccess":
                    //摇一摇添加处理
                    if (spShakeOpenDoor != null) {
                        // Written before setChecked so that, if the switch listener fires,
                        // isGesturePwd already reads false and the dialog does not reopen.
                        ChatManager.getInstance().putBoolean(UserDataHelper.getUserId() + "IsOpenDoorGesturePwd", false);
                        pendingSwitch.setChecked(true);
                        // Shake is saved as on only here, after the gesture password is confirmed
                        // closed.
                        ModulePreferences.getInstance().put(getString(R.string.pre_shake_open_door), true);
                    }
                    break;
            }
        }
    }
}
