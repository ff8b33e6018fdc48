/*
 * Lets the user replace the photo of a gate machine in the selected community. initData fills a
 * three-column grid with the community's gates, and a tap stores selectedGate and, when online,
 * offers the camera or the album. onActivityResult records the chosen image in photoPath and
 * starts a square crop into the cache directory, and the crop result is uploaded as a multipart
 * form. On success the local cropped path becomes the gate's photo URL in selectedGate and in the
 * stored records, the grid redraws and gateList is posted on EventBus.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.easeui.domain.EaseUser;
import com.kevin.crop.UCrop;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.utils.NetworkUtil;
import com.logex.fragmentation.BaseFragment;
import com.logex.widget.ActionSheetDialog;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.GateMachineAdapter;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.ui.CropAvatarActivity;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 门禁机图片更新
 */
public class UpdateGateAvatarFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.rv_gate_avatar)
    RecyclerView rvGateAvatar;
    /**
     * Null when no community is selected; the grid is built from it, and it is posted whole after
     * a successful upload.
     */
    private List<GateMachineByBuildingIdAndUserId> gateList;
    private GateMachineAdapter adapter;
    /**
     * handleCropResult and onSuccess read it directly, so onItemClick must set it before any
     * camera, album or crop result comes back.
     */
    private GateMachineByBuildingIdAndUserId selectedGate;
    /**
     * Path of the image in progress: the captured or picked source before cropping, then the
     * cropped file. A null value makes startCrop do nothing.
     */
    private String photoPath = null;
    /**
     * Kept so onDestroyView can dispose a running upload, and its callbacks then do not run after
     * the view is gone.
     */
    private Disposable uploadDisposable;

    /**
     * Returns quietly on a null intent or a null output Uri. It checks that the file exists before
     * showing the loading dialog, so a missing file gives only a toast and no upload.
     */
    private void handleCropResult(Intent result) {
        if (result == null) {
            return;
        }
        final Uri cropUri = UCrop.getOutput(result);
        if (cropUri == null) {
            return;
        }
        photoPath = cropUri.getPath();   // 剪切后的文件路径
        LogUtil.d("上传图片路径: " + photoPath);
        final File photo = new File(photoPath);     // 将图片文件封装成file对象
        if (!photo.exists()) {
            ToastUtil.showToast(context, "图片路径不存在，请重试!");
        } else {
            activity.showLoading("更新钥匙图片...");
            uploadAvatar(UserDataHelper.getUserId(), selectedGate.getGateMachineId(), photo);
        }
    }

    /**
     * Sends tUserId, gateMachineId and the file under the photo field as form parts; every
     * callback below hides the loading dialog that handleCropResult showed.
     */
    private void uploadAvatar(String userId, String gateMachineId, File file) {
        LogUtil.d("文件大小: " + file.length());

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // 上传key
        builder.addFormDataPart("tUserId", userId);
        builder.addFormDataPart("gateMachineId", gateMachineId);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("photo", file.getName(), requestFile);

        List<MultipartBody.Part> parts = builder.build().parts();

        uploadDisposable = ApiClient.getApiService()
                .uploadGatePhoto(parts)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // 更新成功 (上传期间onStop可能已清空photoPath, 用上传的文件路径)
                        photoPath = file.getPath();
                        selectedGate.setGatePhotoUrl(photoPath);
                        // Must follow the assignment above, because updateCachedGates writes
                        // photoPath into the stored records.
                        updateCachedGates();
                        activity.hideLoading();
                        ToastUtil.showSuccess(context, "修改钥匙图片成功！");
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(gateList);
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        activity.hideLoading();
                        ToastUtil.showFailure(context, "修改钥匙图片失败！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both branches hide the loading dialog; connectivity decides between a
                        // server-error toast and the network error view.
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            activity.hideLoading();
                            ToastUtil.showToast(context, "服务器开小差了，请稍后再试!");
                        } else {
                            activity.hideLoading();
                            ImageLoader.showNetworkError(activity);
                        }
                    }
                });
    }

    private void setupRecycler(List<GateMachineByBuildingIdAndUserId> gateList) {
        adapter = new GateMachineAdapter(context, gateList, R.layout.recycler_item_update_gate_avatar_view);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rvGateAvatar.setLayoutManager(manager);
        rvGateAvatar.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public static UpdateGateAvatarFragment newInstance(Bundle args) {
        UpdateGateAvatarFragment fragment = new UpdateGateAvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns when photoPath is null, for example after onStop cleared it and no result set it
     * again. Each crop writes to a new cache file named from the gate id and a random UUID, so
     * earlier crops are not overwritten, and the 1:1 ratio makes the crop square.
     */
    private void startCrop() {
        if (photoPath == null) {
            return;
        }

        final File sourceFile = new File(photoPath);
        // For gate id 7 the path is <cacheDir>/7_gate_avatar_<uuid>_.jpg.
        final String desPath = activity.getCacheDir() + "/"
                + (selectedGate.getGateMachineId() + "_gate_avatar_" + UUID.randomUUID() + "_.jpg");
        final Uri sourceUri = Uri.fromFile(sourceFile);
        final Uri destinationUri = Uri.fromFile(new File(desPath));

        UCrop.of(sourceUri, destinationUri)
                .withTargetActivity(CropAvatarActivity.class)   // 自定义初始化的Activity
                .withAspectRatio(1.0f, 1.0f)
                .start(activity, this);
    }

    /**
     * Reads every stored gate, keeps only those whose id equals selectedGate's, sets their photo
     * to photoPath and saves that subset. With no stored gates nothing is saved, and with no match
     * or no selection an empty list is saved.
     */
    private void updateCachedGates() {
        List<GateMachineByBuildingIdAndUserId> gates = UserDataHelper.findAllGateMachines();
        if (!ListUtil.isEmpty(gates)) {
            List<GateMachineByBuildingIdAndUserId> machines = new ArrayList<>();
            for (GateMachineByBuildingIdAndUserId gate : gates) {
                if (selectedGate != null && selectedGate.getGateMachineId().equals(gate.getGateMachineId())) {
                    gate.setGatePhotoUrl(photoPath);
                    machines.add(gate);
                }
            }
            UserDataHelper.saveOrUpdateGateMachines(machines);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_gate_avatar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
    }

    void onBackClick(View view) {
        pop();
    }

    /**
     * adapter stays null when no community is selected or the community has no gates, so no tap
     * can reach onItemClick.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 查询登录用户绑定的小区
        final EaseUser.UserCommunityListBean community = UserDataHelper.getSelectedCommunity();
        if (community != null) {
            gateList = UserDataHelper.queryGateMachinesByCommunity(community.getCommunityId());
        }

        if (ListUtil.isNotEmpty(gateList)) {
            setupRecycler(gateList);
        }
    }

    /**
     * selectedGate is set even when offline, and offline taps and missing items end with a toast.
     * The sheet cannot be cancelled or dismissed by an outside touch.
     */
    @Override
    public void onItemClick(View view, int position) {
        selectedGate = adapter.getItem(position);
        if (selectedGate != null) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                new ActionSheetDialog(context).builder()
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem("拍一张照片", ActionSheetDialog.SheetItemColor.Blue, this::takePhoto)
                        .addSheetItem("从相册选一张", ActionSheetDialog.SheetItemColor.Blue, this::pickFromAlbum)
                        .show();
            } else {
                ToastUtil.showToast(context,
                        getString(R.string.message_network_unavailable));
            }
        } else {
            ToastUtil.showToast(context, "选择的钥匙不存在，请重试!");
        }
    }

    void takePhoto(int id) {
        startCamera();
    }

    void pickFromAlbum(int id) {
        startAlbum(1, true);
    }

    /**
     * A later result must set photoPath again before startCrop, or the crop is skipped.
     */
    @Override
    public void onStop() {
        super.onStop();
        photoPath = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 拍摄一张照片
            case 2:
                LogUtil.d("拍一张...............");
                // If the camera file is absent, photoPath keeps whatever value it had, and
                // startCrop uses that value or returns when it is null.
                if (cameraFile != null && cameraFile.exists()) {
                    photoPath = cameraFile.getAbsolutePath();
                    LogUtil.d("相机拍摄图片路径>>>" + photoPath);
                }
                startCrop();
                break;
            // 从相册选一张
            case 3:
                LogUtil.d("从相册选...............");
                if (data != null) {
                    final ArrayList<String> select = data.getStringArrayListExtra("select_result");
                    // With several paths the loop keeps the last one, e.g. [a, b] leaves photoPath
                    // = b; an empty list leaves it unchanged.
                    for (String item : select) {
                        LogUtil.d("选择的图片路径: " + item);
                        photoPath = item;
                    }
                }
                startCrop();
                break;
            // 裁剪结果
            case 69:
                // This branch receives the output of the crop that startCrop started.
                handleCropResult(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
    }
}
