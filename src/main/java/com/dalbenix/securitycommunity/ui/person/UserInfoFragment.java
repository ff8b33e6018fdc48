/*
 * Shows the current user's profile and lets the user edit each field, change the avatar, and open
 * related edit screens. initView fills the views from UserDataHelper.getCurrentUser and registers
 * this fragment on the default EventBus. A row click starts a child screen and passes the current
 * value in a Bundle. Edits come back as a UserInfoUpdateEvent on the bus and are sent to
 * updateUserInfo. A success arriving in onUserInfoUpdated then updates the user object, the text
 * view and the saved user JSON. Avatar changes go from camera or album to crop to upload, and the
 * avatarPath field carries the image through those steps.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.widget.ActionSheetDialog;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.event.UserInfoUpdateEvent;
import com.dalbenix.securitycommunity.ui.CropAvatarActivity;
import com.dalbenix.securitycommunity.ui.key.UpdateGateAvatarFragment;
import com.dalbenix.securitycommunity.ui.key.UpdateGateNameFragment;
import com.dalbenix.securitycommunity.ui.key.UpdateRoomRemarkFragment;
import com.dalbenix.securitycommunity.util.IDCardUtil;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息界面
 */
public class UserInfoFragment extends MVPBaseFragment<UserInfoPresenter> implements UserInfoContract.UserInfoView {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_nickname)
    TextView tvNickName;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.tv_user_sex)
    TextView tvUserSex;
    @Bind(R.id.tv_user_identify)
    TextView tvUserIdentify;

    /**
     * Cached current user. Every edit reads from and writes to this object, and this is the object
     * saved as user_json.
     */
    private EaseUser user;
    /**
     * Path of the image moving through the avatar flow. The camera or album result sets it, the
     * cropped file's path replaces it, and after upload it becomes the photo URL.
     */
    private String avatarPath = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        // Paired with unregister in onDestroy. Without this call, onUserEvent would never get the
        // edits sent back from the child screens.
        EventBus.getDefault().register(this);

        titleBar.setLeftLayoutClickListener(UserInfoClickListener.create(UserInfoFragment.this));
        //加载用户数据
        user = UserDataHelper.getCurrentUser();
        ImageLoader.load(context, ivUserAvatar, user.getPhotoUrl(), R.drawable.default_icon, 10);
        tvUserName.setText(user.getName());
        tvUserIdentify.setText(user.getIdentityCard());
        tvNickName.setText(user.getNickName());
        tvUserPhone.setText(user.getPhone());
        String sex = user.getSex();
        // Sex code "1" shows 男 and "2" shows 女. Any other value, including null, shows 未设置, and
        // calling equals on the literal keeps a null sex from throwing.
        tvUserSex.setText("1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "未设置");
    }

    /**
     * Called through UserInfoClickListener when the title bar's left layout is clicked.
     */
    void onBackClick(View v) {
        pop();
    }

    @OnClick({
            R.id.rl_set_user_avatar,//修改头像
            R.id.rl_set_user_room_remark,//更改房间备注
            R.id.rl_set_user_nickname,//修改昵称
            R.id.rl_set_user_name,//修改姓名
            R.id.rl_set_user_sex,//修改性别
            R.id.rl_set_user_phone,//更换手机号
            R.id.rl_set_user_identify,//修改身份证
            R.id.rl_set_user_gate_remark,//修改门锁备注
            R.id.rl_set_user_gate_photo,//修改门锁头像
    })
    public void onClick(View view) {

        // A fresh Bundle is made for each click. Each case puts the current value under its own
        // key, such as userPhone, before starting the edit screen, and the two gate cases pass the
        // Bundle empty.
        Bundle arg = new Bundle();
        switch (view.getId()) {
            case R.id.rl_set_user_avatar: //修改头像
                // Back presses and touches outside the sheet do not close it.
                new ActionSheetDialog(context)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("拍一张照片", ActionSheetDialog.SheetItemColor.Blue, UserInfoCameraSheetListener.create(this))
                        .addSheetItem("从相册选一张", ActionSheetDialog.SheetItemColor.Blue, UserInfoAlbumSheetListener.create(this))
                        .show();
                break;
            case R.id.rl_set_user_name:
                arg.putString("userName", user.getName());
                start(ChangeUserNameFragment.newInstance(arg));
                break;
            case R.id.rl_set_user_nickname:
                arg.putString("nikeName", user.getNickName());
                start(ChangeUserNickNameFragment.newInstance(arg));
                break;
            case R.id.rl_set_user_phone:
                arg.putString("userPhone", user.getPhone());
                start(ChangeMobileNumFragment.newInstance(arg));
                break;
            case R.id.rl_set_user_sex:
                arg.putString("sex", user.getSex());
                start(ChangeSexFragment.newInstance(arg));
                break;
            case R.id.rl_set_user_identify:
                arg.putString("identifyCard", user.getIdentityCard());
                start(ChangeIdentifyCardFragment.newInstance(arg));
                break;
            case R.id.rl_set_user_gate_remark:
                start(UpdateGateNameFragment.newInstance(arg));
                break;
            case R.id.rl_set_user_gate_photo:
                start(UpdateGateAvatarFragment.newInstance(arg));
                break;
            // This screen is created directly and gets no Bundle, unlike the other cases.
            case R.id.rl_set_user_room_remark:
                start(new UpdateRoomRemarkFragment());
                break;
        }
    }

    /**
     * The which argument is not used. The camera result comes back through onActivityResult, where
     * request code 2 reads cameraFile.
     */
    void openCamera(int which) {
        startCamera();
    }

    /**
     * which is not used here. The album result is read under request code 3 from the select_result
     * string list.
     */
    void openAlbum(int which) {
        startAlbum(1, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK ends the flow here, so a cancelled camera, album or crop leaves
        // avatarPath and the shown avatar as they were.
        if (resultCode != Activity.RESULT_OK) { // 取消了拍照、选图或裁剪
            return;
        }
        switch (requestCode) {
            case 2: // 相机拍照
                // avatarPath changes only if the camera file exists. startCrop runs either way and
                // returns at once while avatarPath is still null.
                if (cameraFile != null && cameraFile.exists()) {
                    avatarPath = cameraFile.getAbsolutePath();
                    LogUtil.i("相机拍摄图片路径>>>" + avatarPath);
                }
                startCrop();
                break;
            case 3: // 相册选图
                if (data != null) {
                    // If the list holds several paths, the loop leaves avatarPath at the last one.
                    // An empty list leaves it unchanged.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    for (String str : path) {
                        LogUtil.i("从相册选的路径>>>>>>>" + str);
                        avatarPath = str;
                    }
                }
                startCrop();
                break;
            // The crop started in startCrop, with this fragment as its target, delivers its result
            // here.
            case 69: // 裁剪结果
                handleCropResult(data);
                break;
        }
    }

    /**
     * Takes the cropped image URI from the crop result, points avatarPath at that file and starts
     * the upload. A missing intent or URI ends silently, while a missing file shows a retry toast.
     */
    private void handleCropResult(Intent result) {
        if (result == null) {
            return;
        }
        final Uri resultUri = com.kevin.crop.UCrop.getOutput(result);
        if (null != resultUri) {
            avatarPath = resultUri.getPath();
            LogUtil.i("上传图片路径: " + avatarPath);
            File file = new File(avatarPath);
            if (!file.exists()) {
                ToastUtil.showToast(context, "获取图片路径失败了，请重试!");
            } else {
                // onUploadSuccess, showUploadError, onNetworkFailure and onServerFailure all hide
                // this loading dialog again.
                activity.showLoading("正在更新头像...");
                presenter.uploadAvatar(user.getTUserId(), file);
            }
        }
    }

    /**
     * Opens CropAvatarActivity on avatarPath with a 1:1 aspect ratio and writes the output to a
     * new file in the activity's cache directory. It does nothing when avatarPath is null.
     */
    private void startCrop() {
        if (avatarPath != null) {
            // A random UUID gives each crop its own output name, such as
            // avatar_crop_image_<uuid>_.jpg, so an earlier crop file is not overwritten.
            String destinationFileName = "avatar_crop_image_" + UUID.randomUUID() + "_.jpg";
            com.kevin.crop.UCrop
                    .of(Uri.fromFile(new File(avatarPath)), Uri.fromFile(new File(activity.getCacheDir(), destinationFileName)))
                    .withTargetActivity(CropAvatarActivity.class)
                    .withAspectRatio(1, 1)
                    .start(activity, UserInfoFragment.this);
        }
    }
    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserInfoUpdateEvent event) {
        // Runs on the main thread. Each event type fills one field slot of updateUserInfo and
        // passes null for the rest: 0 is the name, 1 the nickname, 2 the sex, 3 the identity card,
        // and 4 the phone with oldCode and code. Any other type is ignored.
        if (event != null) {
            LogUtil.i("接收到消息了.............." + event.toString());
            // The update is keyed by the cached user's TUserId, read once for each event.
            String userId = user.getTUserId();
            switch (event.type) {
                case 0:
                    presenter.updateUserInfo(
                            userId,
                            0,
                            event.name,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null
                    );
                    break;
                case 1:
                    presenter.updateUserInfo(
                            userId,
                            1,
                            null,
                            event.nickname,
                            null,
                            null,
                            null,
                            null,
                            null
                    );
                    break;
                case 2:
                    presenter.updateUserInfo(
                            userId,
                            2,
                            null,
                            null,
                            event.sex,
                            null,
                            null,
                            null,
                            null
                    );
                    break;
                case 3:
                    presenter.updateUserInfo(
                            userId,
                            3,
                            null,
                            null,
                            null,
                            event.identityCard,
                            null,
                            null,
                            null
                    );
                    break;
                case 4:
                    presenter.updateUserInfo(
                            userId,
                            4,
                            null,
                            null,
                            null,
                            null,
                            event.phone,
                            event.oldCode,
                            event.code
                    );
                    break;

            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView. Without it, the bus would keep a reference to
        // this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated ViewBinder's unbind once the view is
        // gone.
        ButterKnife.unbind(this);
    }

    /** 用户信息更新成功 **/
    @Override
    public void onUserInfoUpdated(UserInfoUpdateEvent event) {
        // A null event counts as a failure: it shows the generic retry toast and saves nothing.
        if (event != null) {
            switch (event.type) {
                case 0:
                    user.setName(event.name);
                    tvUserName.setText(user.getName());
                    ToastUtil.showSuccess(context, "更新姓名成功！");
                    break;
                case 1:
                    user.setNickName(event.nickname);
                    tvNickName.setText(user.getNickName());
                    ToastUtil.showSuccess(context, "昵称设置成功！");
                    break;
                case 2:
                    // Only "1" maps to 男 here. Every other value, including null, shows 女.
                    user.setSex(event.sex);
                    if ("1".equals(user.getSex())){
                        tvUserSex.setText("男");
                    }else {
                        tvUserSex.setText("女");
                    }
                    ToastUtil.showToast(context, "性别设置成功！");
                    break;
                case 3:
                    // The identity card is stored in the form IDCardUtil.formatIdCard returns, and
                    // the view shows that formatted text.
                    user.setIdentityCard(IDCardUtil.formatIdCard(event.identityCard));
                    tvUserIdentify.setText(user.getIdentityCard());
                    ToastUtil.showToast(context, "身份证设置成功！");
                    break;
                case 4:
                    user.setPhone(event.phone);
                    tvUserPhone.setText(user.getPhone());
                    ToastUtil.showToast(context, "手机号更换成功!");
                    break;
            }
            // Runs for every type, including unknown ones, so the cached user is saved under
            // user_json even when no field changed.
            ModulePreferences.getInstance().saveJson("user_json",user);
        } else {
            ToastUtil.showToast(context, "信息更新失败，请重试！");
        }
    }

    /** 用户信息更新失败*/
    @Override
    public void showUpdateError(String msg) {
        // The message passed in is not shown, so the user always sees the same retry text.
        ToastUtil.showToast(context, "信息更新失败，请重试！");
    }

    /**
     * 头像设置成功啦
     **/
    @Override
    public void onUploadSuccess() {
        // avatarPath here is the local cropped file's path, so the saved photo URL and the
        // reloaded avatar both point to that local file.
        user.setPhotoUrl(avatarPath);
        ModulePreferences.getInstance().saveJson("user_json", user);
        ImageLoader.load(context, ivUserAvatar, avatarPath, R.drawable.default_icon, 10);
        activity.hideLoading();
        ToastUtil.showToast(context, "头像设置成功！");

    }

    /** 头像更新失败*/
    @Override
    public void showUploadError(String msg) {
        activity.hideLoading();
        // Shows the message when there is one and a default text when it is null. An empty message
        // is shown as it is.
        ToastUtil.showToast(context, msg == null? "头像更新失败，请稍后再试" : msg);
    }

    @Override
    public void onNetworkFailure() {
        // Both failure callbacks hide the loading dialog, so it does not stay on screen after a
        // failed upload or update.
        activity.hideLoading();
        ImageLoader.showNetworkError(context);
    }

    @Override
    public void onServerFailure() {
        activity.hideLoading();
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override to supply a different
        // presenter.
        return newPresenter();
    }

    protected UserInfoPresenter newPresenter() {
        return new UserInfoPresenter(context, this);
    }
}
