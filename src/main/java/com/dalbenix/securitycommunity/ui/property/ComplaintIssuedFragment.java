/*
 * Lets a user write a property complaint, pick a type, mark it anonymous, attach up to nine photos
 * and upload it all as a multipart form. initView wires the listeners and reads the community id
 * from the arguments. initData restores a saved draft into imagePaths and imageFiles and hands
 * both lists to PhotoSelectAdapter. Photo results are thumbnailed on a TaskExecutor thread and
 * passed back to the UI thread through addPhoto. Submitting checks the content and type, posts the
 * form, and on success sends two EventBus bundles and pops. onDestroyView deletes the draft after
 * a successful submit and otherwise saves the text and paths for the next visit.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.utils.LogUtil;
import com.logex.utils.ImageLoader;
import com.logex.fragmentation.BaseFragment;
import com.logex.widget.ActionSheetDialog;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.PhotoSelectAdapter;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.bean.CommonIssuedHistory;
import com.dalbenix.securitycommunity.bean.HttpResult;
import com.dalbenix.securitycommunity.util.ImageUtils;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.TaskExecutor;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发表物业投诉界面
 */
public class ComplaintIssuedFragment extends BaseFragment implements PhotoSelectAdapter.PhotoSelectListener {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;

    @Bind(R.id.et_complaint_content)
    EditText etComplaintContent;        // 投诉内容

    @Bind(R.id.rv_select_photo)
    RecyclerView rvSelectPhoto;         // 图片选择控件

    @Bind(R.id.rg_complaint_type)
    RadioGroup rgComplaintType;         // 投诉类型

    @Bind(R.id.cb_complaint_anonymous)
    CheckBox cbComplaintAnonymous;      // 是否匿名

    @Bind(R.id.sv_issued_complaint)
    ScrollView svIssuedComplaint;       // ScrollView布局控件

    /**
     * Besides photo paths, this list holds the "addPhoto" entry that initData adds when no draft
     * exists, and showPhotoSheet's size checks count that entry. The same list is saved as the
     * draft and sent in the success event.
     */
    private List<String> imagePaths = new ArrayList<>();    // 图片路径集合
    /**
     * Holds the compressed thumbnails sent as "photos" parts. It can have fewer entries than
     * imagePaths has photos, because a null thumbnail is skipped.
     */
    private List<File> imageFiles = new ArrayList<>();      // 选择的图片文件集合

    private PhotoSelectAdapter photoAdapter;

    /**
     * Read from the arguments in initView and sent as "communityId" only when it is non-null.
     */
    private String communityId = null;      // 所属小区id

    /**
     * Stays null until a radio button is checked, and submitting is refused while it is null.
     */
    private String complaintType = null;    // 投诉类型

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaint_issued;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 设置状态栏颜色
        setStatusBarColor(R.color.title_bar_color);

        // 标题栏子控件的点击事件
        titleBar.setLeftLayoutClickListener(this::onBackClicked);

        // 获取所属小区id
        communityId = getArguments().getString("communityId");

        showSoftInput(etComplaintContent);

        // 投诉类型改变
        rgComplaintType.setOnCheckedChangeListener(this::onComplaintTypeChanged);

        // 滚动控件的触摸事件
        svIssuedComplaint.setOnTouchListener(this::onScrollTouched);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 获取本地保存的投诉内容
        CommonIssuedHistory issuedHistory = ModulePreferences.getInstance()
                .getIssuedHistory("property_issued_complaint_input_history");

        // Null when no draft was ever saved, in which case only the add entry is set up below.
        if (issuedHistory != null) {
            String content = issuedHistory.getContent();
            List<String> pathList = issuedHistory.getImageList();

            if (!TextUtils.isEmpty(content)) {
                etComplaintContent.setText(content);
                // Places the cursor after the restored text.
                etComplaintContent.setSelection(content.length());
            }
            if (ListUtil.isNotEmpty(pathList)) {
                imagePaths.addAll(pathList);
                // 草稿中的图片也生成缩略图文件以便上传 (末项是添加按钮, 文件与路径倒序对应)
                for (int i = pathList.size() - 2; i >= 0; i--) {
                    // With a draft of [a, b, addPhoto], i runs 1 and then 0, so the files become
                    // the thumbnails of b and then a.
                    File imageThumbFile = ImageUtils.saveBitmapToFile(ImageUtils.loadCompressedBitmap(pathList.get(i)),
                            UUID.randomUUID().toString() + "_user_topic");
                    if (imageThumbFile != null) {
                        imageFiles.add(imageThumbFile);
                    }
                }
            }
        }

        // Gives a fresh form a single add entry, so the grid can show the add button.
        if (imagePaths.size() == 0) {
            imagePaths.add("addPhoto");
        }
        // 设置GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rvSelectPhoto.setLayoutManager(layoutManager);

        // 设置PhotoSelectAdapter
        photoAdapter = new PhotoSelectAdapter(context, imagePaths, imageFiles,
                R.layout.list_item_multi_select_photo, R.layout.list_item_multi_select_photo_footer);

        rvSelectPhoto.setAdapter(photoAdapter);

        // Registers this fragment so the adapter can call showPhotoSheet.
        photoAdapter.setPhotoSelectListener(this);
    }

    // 标题栏左侧的返回的按钮的事件响应方法
    void onBackClicked(View v) {
        pop();
    }

    // 投诉类型改变
    void onComplaintTypeChanged(RadioGroup group, int checkedId) {
        // The four known buttons map to type codes "0" to "3". Any other id becomes "4", so
        // complaintType is never null once a change has been reported.
        switch (checkedId) {
            case R.id.rb_complaint_type_facility_management:

                complaintType = "0";
                break;

            case R.id.rb_complaint_type_environmental_management:

                complaintType = "1";
                break;

            case R.id.rb_complaint_type_integrated_service:

                complaintType = "2";
                break;

            case R.id.rb_complaint_type_owner_disputes:

                complaintType = "3";
                break;

            default:

                complaintType = "4";
                break;
        }
    }

    /**
     * resultCode is not looked at here. handlePhotoResult decides what to do from requestCode and
     * from whether data or cameraFile exist.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // 解析并保存从系统相册和相机选择获得的图片

        super.onActivityResult(requestCode, resultCode, data);
        // 启动单独的线程解析图片
        TaskExecutor.getInstance().execute(() -> handlePhotoResult(requestCode, data));
    }

    // 滚动控件的触摸事件
    boolean onScrollTouched(View v, MotionEvent event) {
        // Hides the keyboard on press or drag. Returning false leaves the event to the ScrollView,
        // so scrolling still works.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                hideSoftInput();
                break;
        }
        return false;
    }

    // 刷新PhotoSelectAdapter
    void refreshPhotoList() {
        LogUtil.i("pictureList大小: " + imagePaths.size() + " fileList大小: " + imageFiles.size());
        photoAdapter.refresh();
    }

    @Override
    public void showPhotoSheet() {
        // imagePaths counts the add entry too, so 10 entries mean nine photos are already
        // attached.
        if (imagePaths.size() >= 10) {
            ToastUtil.showFailure(context, "最多能上传9张图片哦!");
        } else {
            hideSoftInput();
            new ActionSheetDialog(context)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("拍一张照片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // 从相机获取图片
                            startCamera();
                        }
                    })
                    .addSheetItem("从相册选取图片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        // Asks the album only for the remaining slots. With three photos,
                        // imagePaths has four entries, so 10 - 4 = 6 and the total reaches at most
                        // nine.
                        @Override
                        public void onClick(int which) {
                            // 从系统相册获取图片
                            startAlbum(10 - imagePaths.size(), false);
                        }
                    })
                    .show();
        }
    }

    // 解析并保存从系统相册和相机选择获得的图片
    void handlePhotoResult(int requestCode, Intent data) {
        // Request code 3 is handled as an album result, and any other code as a camera result.
        if (requestCode == 3) {
            LogUtil.i("从相册选...............");
            // 从系统相册获取图片
            if (data != null) {
                // 获取从系统相册中选中的图片文件路径列表
                ArrayList<String> resultList = data.getStringArrayListExtra("select_result");

                // Compressing and writing each thumbnail happens on this worker thread. Only the
                // adapter update is posted to the UI thread.
                for (String path : resultList) {
                    LogUtil.i("选择的图片路径: " + path);
                    // 生成原图的缩略图
                    File imageThumbFile = ImageUtils.saveBitmapToFile(ImageUtils.loadCompressedBitmap(path),
                            UUID.randomUUID().toString() + "_user_topic");
                    // 在主线程将图片保存进路径列表中, 图片文件写入文件集合中方便上传
                    activity.runOnUiThread(() -> photoAdapter.addPhoto(path, imageThumbFile));
                }
            }
        } else {
            LogUtil.i("拍一张...............");
            // 从相机获取图片
            if (cameraFile != null && cameraFile.exists()) {
                String path = cameraFile.getAbsolutePath();
                LogUtil.i(path);

                // Camera thumbnails are named after the current time in milliseconds, where album
                // thumbnails get a UUID.
                File imageThumbFile = ImageUtils.saveBitmapToFile(ImageUtils.loadCompressedBitmap(path),
                        System.currentTimeMillis() + "_user_topic");

                activity.runOnUiThread(() -> photoAdapter.addPhoto(path, imageThumbFile));
            }
        }
        // Posted after the addPhoto posts, so the refresh runs after them in the UI thread's queue
        // order.
        if (ListUtil.isNotEmpty(imagePaths)) {
            activity.runOnUiThread(this::refreshPhotoList);
        }
    }

    // 新建Fragment时的传递参数
    public static ComplaintIssuedFragment newInstance(Bundle args) {

        // initView reads a "communityId" string from these arguments.
        ComplaintIssuedFragment issuedFragment = new ComplaintIssuedFragment();
        issuedFragment.setArguments(args);
        return issuedFragment;
    }

    @OnClick({R.id.cb_complaint_anonymous, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_complaint_anonymous:

                // Anonymity is tracked with the view's selected state rather than its checked
                // state. This toggle is the value submitComplaint reads.
                if (cbComplaintAnonymous.isSelected()) {
                    LogUtil.i("匿名已选中..................");
                    cbComplaintAnonymous.setSelected(false);
                } else {
                    cbComplaintAnonymous.setSelected(true);
                }
                break;

            case R.id.btn_submit:

                // Trimming makes input that is only whitespace count as empty.
                String complaintContent = etComplaintContent.getText().toString().trim();
                // 提交投诉
                if (complaintContent.isEmpty()) {
                    ToastUtil.showFailure(context, "请填写投诉内容!");
                    return;
                }
                if (complaintType == null) {
                    ToastUtil.showFailure(context, "请选择投诉类型!");
                    return;
                }
                // May be null, in which case submitComplaint leaves the tUserId field out.
                String tUserId = UserDataHelper.getUserId();

                submitComplaint(tUserId, complaintContent, complaintType);

                break;
        }
    }

    // 是否已提交
    private boolean submitted = false;

    // 提交投诉
    private void submitComplaint(String tUserId, String complaintContent, String complaintType) {
        // 弹出加载对话框
        activity.showLoading("正在提交...");

        // Each text field is added only when it is non-null, except isAnonymous, which is always
        // sent as "1" or "0".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (tUserId != null) {
            builder.addFormDataPart("tUserId", tUserId);
        }
        if (communityId != null) {
            builder.addFormDataPart("communityId", communityId);
        }
        if (complaintType != null) {
            builder.addFormDataPart("typeId", complaintType);
        }

        String isAnonymous = cbComplaintAnonymous.isSelected() ? "1" : "0";
        builder.addFormDataPart("isAnonymous", isAnonymous);

        if (complaintContent != null) {
            builder.addFormDataPart("content", complaintContent);
        }
        // Each thumbnail becomes a "photos" part named after its file. With no files, the form
        // carries only text fields.
        if (ListUtil.isNotEmpty(imageFiles)) {
            LogUtil.i("文件集合大小: " + imageFiles.size());
            for (File file : imageFiles) {
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("photos", file.getName(), requestFile);
            }
        }
        // The built body is used only for its list of parts, which uploadComplaint takes.
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getApiService().uploadComplaint(parts).enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                // On a network or conversion failure, submitted stays false, so the draft is kept
                // when the view is destroyed.
                LogUtil.e("发布投诉服务器错误...............");
                // 隐藏加载对话框
                activity.hideLoading();
                ImageLoader.showNetworkError(context);
            }

            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // 隐藏加载对话框
                activity.hideLoading();
                HttpResult<Object> httpResult = response.body();
                // Retrofit gives a null body for a non-2xx response, so both that and a
                // non-success result take the failure branch.
                if (httpResult != null && httpResult.isSuccess()) {
                    LogUtil.i("发布投诉后台发送成功.");
                    // Marks success so onDestroyView deletes the draft instead of saving it.
                    submitted = true;
                    ToastUtil.showSuccess(context, "发布成功!");

                    Bundle bundle = new Bundle();
                    bundle.putString("action", "refreshComplaintList");     // 刷新投诉列表
                    // Two separate bundles are posted in this order: first a list refresh, then
                    // the new item with its content and paths.
                    EventBus.getDefault().post(bundle);

                    bundle = new Bundle();
                    bundle.putString("action", "addItemToComplaintList");    // 添加一条投诉记录到投诉公告列表数据中, 并刷新显示
                    bundle.putString("content", complaintContent);
                    // The cast holds because this class only ever assigns ArrayList instances to
                    // imagePaths. The list sent may still include the add entry.
                    bundle.putStringArrayList("imagePathList", (ArrayList<String>) imagePaths);
                    EventBus.getDefault().post(bundle);

                    if (isAdded()) {    // 等待结果时已离开本界面则不再关闭别的界面
                        pop();
                    }
                } else {
                    LogUtil.e("发布投诉后台发送失败.");
                    // Shows the server's error text when there is one, and a generic message
                    // otherwise.
                    ToastUtil.showFailure(context, httpResult != null && httpResult.getErrInfo() != null
                            ? httpResult.getErrInfo() : "发布失败!");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Runs before unbinding, so etComplaintContent is still bound when the draft text is read.
        if (submitted) {
            // 清除实时保存的投诉内容和图片数据
            ModulePreferences.getInstance()
                    .remove("property_issued_complaint_input_history");
        } else {
            // 实时保存投诉内容和图片数据
            String content = etComplaintContent.getText().toString().trim();
            // The paths are saved with their trailing add entry, which the reverse loop in
            // initData skips as the last item.
            ModulePreferences.getInstance().saveIssuedHistory("property_issued_complaint_input_history",
                    content, imagePaths);
        }

        super.onDestroyView();

        // 取消ButterKnife注解
        ButterKnife.unbind(this);

        imagePaths = new ArrayList<>();     // 仍在处理的图片和重建的视图不会遇到空集合
        imageFiles = new ArrayList<>();
    }
}
