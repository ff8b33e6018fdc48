/*
 * Collects a feedback message and up to three photos, sends them through FeedbackPresenter and
 * reports the outcome. initData seeds pictureList with an "addPhoto" placeholder and hands both
 * lists to PhotoSelectAdapter. showPhotoSheet starts the camera or album, and onActivityResult
 * passes the result to handlePickResult, which writes compressed copies and merges the new entries
 * on the UI thread. Submitting shows a loading indicator that showSuccess, showError,
 * onNetworkFailure and onServerFailure each hide.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.widget.ActionSheetDialog;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.PhotoSelectAdapter;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.util.ImageUtils;
import com.dalbenix.securitycommunity.util.TaskExecutor;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackFragment extends MVPBaseFragment implements PhotoSelectAdapter.PhotoSelectListener, FeedbackContract.FeedbackView {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.rv_select_photo)
    RecyclerView rvSelectPhoto;
    @Bind(R.id.sv_feedback)
    ScrollView svFeedback;

    private PhotoSelectAdapter photoAdapter;
    /**
     * These are display entries for the adapter, ending with the placeholder, so the list holds
     * one more entry than the number of chosen photos.
     */
    private List<String> pictureList = new ArrayList<>();
    /**
     * These compressed copies of the chosen images are sent by submitFeedback and are also shared
     * with the adapter.
     */
    private List<File> fileList = new ArrayList<>(); //上传文件的列表

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compression and file writing in handlePickResult go to TaskExecutor. resultCode is
        // not consulted: the handler decides by requestCode and by whether data or the camera file
        // is present.
        TaskExecutor.getInstance().execute(() -> handlePickResult(requestCode, data));
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String content = etComment.getText().toString().trim();
                // Because of trim, a message of only spaces counts as empty and is rejected before
                // any loading indicator appears.
                if (content.isEmpty()) {
                    ToastUtil.showToast(context, "请输入反馈内容!");
                } else {
                    activity.showLoading("正在提交...");
                    // The current user's name, phone and id go to the presenter with the text and
                    // fileList, and the outcome returns through showSuccess or a failure callback.
                    EaseUser user = UserDataHelper.getCurrentUser();
                    ((FeedbackPresenter) presenter).submitFeedback(user.getName(), user.getPhone(), fileList, content, "3", user.getTUserId());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // With the lists nulled, a pick result that arrives after the view is gone skips its
        // merge, because the runnable in handlePickResult checks pictureList first.
        pictureList = null;
        fileList = null;
    }

    @Override
    public void onNetworkFailure() {
        activity.hideLoading();
        ImageLoader.showNetworkError(context);
    }

    @Override
    public void onServerFailure() {
        activity.hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    void handlePickResult(int requestCode, Intent data) {
        List<String> paths = new ArrayList<>(); //界面使用的列表只在主线程中修改
        List<File> files = new ArrayList<>();
        if (requestCode == 3) { //从相册中选取
            LogUtil.i("从相册选...............");
            if (data != null) {
                ArrayList<String> imageList = data.getStringArrayListExtra("select_result");
                // Each picked path is kept for display while a compressed copy goes to a new file
                // named with the current time. A path whose file comes back null is still shown
                // but never uploaded.
                for (String path : imageList) {
                    LogUtil.i("选择的图片路径: " + path);
                    paths.add(0, path);
                    Bitmap bitmap = ImageUtils.loadCompressedBitmap(path);
                    File file = ImageUtils.saveBitmapToFile(bitmap, System.currentTimeMillis() + "_user_feedback.jpg");
                    if (file != null) {
                        files.add(file);
                    }
                }
            }
        } else { //拍照
            LogUtil.i("拍一张...............");
            if (cameraFile != null && cameraFile.exists()) {
                String path = cameraFile.getAbsolutePath();
                LogUtil.i(path);
                paths.add(0, path);
                Bitmap bitmap = ImageUtils.loadCompressedBitmap(path);
                File file = ImageUtils.saveBitmapToFile(bitmap, System.currentTimeMillis() + "_user_feedback.jpg");
                if (file != null) {
                    files.add(file);
                }
            }
        }
        activity.runOnUiThread(() -> {
            // The size check relies on the placeholder from initData. addAll at index 0 puts new
            // paths ahead of existing entries, so the placeholder stays last; for example,
            // ["addPhoto"] plus picks p1, p2 becomes [p2, p1, "addPhoto"].
            if (pictureList != null && pictureList.size() != 0) {
                pictureList.addAll(0, paths);
                fileList.addAll(files);
                refreshPictures();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(v -> onBackClick(v));
        svFeedback.setOnTouchListener((v, event) -> onFeedbackTouch(v, event));
    }

    void onBackClick(View v) {
        pop();
    }

    /**
     * 反馈失败
     */
    @Override
    public void showError(String msg) {
        activity.hideLoading();
        ToastUtil.showToast(context, msg == null ? "反馈失败，请重试!" : msg);
    }

    boolean onFeedbackTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                hideSoftInput();
                break;
        }
        // Returning false leaves the event unconsumed, so the ScrollView still scrolls after the
        // keyboard is hidden.
        return false;
    }

    /**
     * 选择照片
     */
    @Override
    public void showPhotoSheet() {
        // The count includes the placeholder, so 4 entries means three photos are already chosen
        // and the sheet is not shown.
        if (pictureList.size() >= 4) { //只能上传三张
            ToastUtil.showToast(context, "最多能上传3张图片哦!");
        } else {
            hideSoftInput();
            new ActionSheetDialog(context).builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("拍一张照片", ActionSheetDialog.SheetItemColor.Blue, which -> openCamera(which))
                    .addSheetItem("从相册选取图片", ActionSheetDialog.SheetItemColor.Blue, which -> pickAlbum(which))
                    .show();
        }
    }

    /**
     * 选择相册
     */
    void pickAlbum(int which) {
        // The limit subtracts current entries, placeholder included, from 4. With one photo
        // chosen, pictureList has 2 entries and the album may return 2 more.
        startAlbum(4-pictureList.size(), false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showSoftInput(etComment);
        if (pictureList.size() == 0) { //默认显示“+”号
            pictureList.add("addPhoto");
        }
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rvSelectPhoto.setLayoutManager(layoutManager);
        // The adapter receives these same list objects, so additions made later by
        // handlePickResult appear after refresh without passing new lists.
        photoAdapter = new PhotoSelectAdapter(context, pictureList, fileList, R.layout.list_item_multi_select_photo, R.layout.list_item_multi_select_photo_footer);
        rvSelectPhoto.setAdapter(photoAdapter);
        photoAdapter.setPhotoSelectListener(this);
    }

    /**
     * 反馈成功
     */
    @Override
    public void showSuccess() {
        activity.hideLoading();
        ToastUtil.showToast(context, "感谢您的反馈,我们会继续努力!");
        pop();
    }

    void openCamera(int which) {
        startCamera();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Keeping this apart from createPresenter fixes the concrete type as FeedbackPresenter, which
     * onClick casts presenter to.
     */
    protected FeedbackPresenter newPresenter() {
        return new FeedbackPresenter(context, this);
    }

    void refreshPictures() {
        LogUtil.i("pictureList大小: " + pictureList.size() + " fileList大小: " + fileList.size());
        photoAdapter.refresh();
    }
}
