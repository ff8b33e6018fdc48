/*
 * Collects a repair request for one community. The form is prefilled from a saved draft, the
 * current user and the user's building. The photo grid is run by PhotoSelectAdapter over two
 * lists: display paths and compressed files for upload. Submit validates the fields and sends one
 * multipart request. The repair type arrives as a Bundle on the default EventBus. Photo results
 * are compressed on a TaskExecutor thread and handed back to the UI thread. When the view is
 * destroyed, the text and paths are saved as a draft, unless the last submit succeeded, in which
 * case the draft is removed.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.utils.StringUtil;
import com.logex.utils.ValidateUtils;
import com.logex.fragmentation.BaseFragment;
import com.logex.pickerview.TimePickerView;
import com.logex.widget.ActionSheetDialog;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.PhotoSelectAdapter;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.bean.CommonIssuedHistory;
import com.dalbenix.securitycommunity.bean.HttpResult;
import com.dalbenix.securitycommunity.bean.TUserBuilding;
import com.dalbenix.securitycommunity.util.DateFormatUtil;
import com.dalbenix.securitycommunity.util.ImageUtils;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.TaskExecutor;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布报修
 */
public class RepairIssuedFragment extends BaseFragment implements PhotoSelectAdapter.PhotoSelectListener {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;

    @Bind(R.id.sv_issued_repair)
    ScrollView svIssuedRepair;

    @Bind(R.id.rv_select_photo)
    RecyclerView rvSelectPhoto;

    @Bind(R.id.tv_repair_type_name)
    TextView tvRepairTypeName;

    @Bind(R.id.tv_repair_appointment)
    TextView tvRepairAppointment;

    @Bind(R.id.et_repair_name)
    EditText etRepairName;

    @Bind(R.id.et_repair_phone)
    EditText etRepairPhone;

    @Bind(R.id.et_repair_address)
    EditText etRepairAddress;

    @Bind(R.id.et_repair_content)
    EditText etRepairContent;

    @Bind(R.id.iv_input_delete1)
    ImageView ivInputDelete1;

    @Bind(R.id.iv_input_delete2)
    ImageView ivInputDelete2;

    @Bind(R.id.iv_input_delete3)
    ImageView ivInputDelete3;

    /**
     * Created in initData, so onPhotoResult and refreshPhotoList rely on initData having run
     * first.
     */
    private PhotoSelectAdapter photoAdapter;

    /**
     * Paths shown in the grid, including the "addPhoto" entry that initData adds when nothing was
     * restored. This is the list the draft stores and the success event carries.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Compressed copies that submitRepair uploads as one "photos" part each. initData fills it for
     * restored drafts, and new picks are handed to photoAdapter.addPhoto.
     */
    private List<File> imageFiles = new ArrayList<>();

    /**
     * Set only after the server reports success. onDestroyView reads it to remove the draft
     * instead of saving it.
     */
    private boolean issuedSuccess = false;

    private String communityId;
    /**
     * Assigned only by setAppointmentTime, and only for a time not in the past, together with the
     * appointment label.
     */
    private Date appointmentTime;

    /**
     * Filled by setRepairType and sent unchanged as the repairTypeid and repairItemid form parts.
     */
    private String repairBigTypeId = null;
    private String repairSmallTypeId = null;

    /**
     * Built on the first open and reused afterwards. onSupportInvisible dismisses it.
     */
    private TimePickerView appointmentPicker = null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_issued;
    }

    public static RepairIssuedFragment newInstance(Bundle args) {
        RepairIssuedFragment fragment = new RepairIssuedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Decoding and saving bitmaps run off the main thread. resultCode is not passed on, so
        // onPhotoResult decides only from requestCode and from what data or the camera file hold.
        TaskExecutor.getInstance().execute(() -> onPhotoResult(requestCode, data));
    }

    @OnClick({R.id.iv_input_delete1, R.id.iv_input_delete2, R.id.iv_input_delete3, R.id.ll_switch_appointment
            , R.id.ll_switch_type, R.id.btn_submit})
    public void onClick(View view) {
        // One handler serves all six bound views, dispatched by view id.
        switch (view.getId()) {
            case R.id.ll_switch_type:
                Bundle bundle = new Bundle();
                bundle.putString("communityId", communityId);
                start(RepairTypeFragment.newInstance(bundle));
                break;

            case R.id.ll_switch_appointment:
                if (appointmentPicker == null) {
                    appointmentPicker = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY_HOUR);
                    appointmentPicker.setCyclic(false);
                    appointmentPicker.setCancelable(true);
                    appointmentPicker.setOnTimeSelectListener(this::setAppointmentTime);
                }
                // Each open starts at the current time, not at the last pick.
                appointmentPicker.setTime(new Date());
                appointmentPicker.show();
                break;

            case R.id.btn_submit:
                // Checks run in this order: content, phone, phone format, address, type,
                // appointment. The first failure shows its toast and leaves through break. The
                // name field is not checked, so it may be sent empty.
                String content = etRepairContent.getText().toString().trim();
                String typeName = tvRepairTypeName.getText().toString();
                String appointment = tvRepairAppointment.getText().toString();

                String name = etRepairName.getText().toString().trim();
                String phone = etRepairPhone.getText().toString().trim();
                String address = etRepairAddress.getText().toString().trim();

                if (content.isEmpty()) {
                    ToastUtil.showFailure(context, "请填写报修内容!");
                    break;
                }
                if (phone.isEmpty()) {
                    ToastUtil.showFailure(context, "请填写联系电话!");
                    break;
                }
                if (!ValidateUtils.isMobile(phone)) {
                    ToastUtil.showFailure(context, "请输入正确的手机号!");
                    break;
                }
                if (address.isEmpty()) {
                    ToastUtil.showFailure(context, "请填写联系地址!");
                    break;
                }
                // The type label keeps the literal 选择 until setRepairType writes a name, so that
                // literal means no type was chosen.
                if ("选择".equals(typeName)) {
                    ToastUtil.showFailure(context, "请选择报修类型!");
                    break;
                }
                // An empty label stands for no accepted time. setAppointmentTime fills the label
                // and appointmentTime together, and submitRepair reads appointmentTime.getTime().
                if (appointment.isEmpty()) {
                    ToastUtil.showFailure(context, "请选择预约时间!");
                    break;
                }
                submitRepair(UserDataHelper.getUserId(), content, name, phone, address);
                break;

            case R.id.iv_input_delete1:
                etRepairName.getText().clear();
                break;

            case R.id.iv_input_delete2:
                etRepairPhone.getText().clear();
                break;

            case R.id.iv_input_delete3:
                etRepairAddress.getText().clear();
                break;

            default:
                break;
        }
    }

    private void submitRepair(String largeUserId, String content, String repairUserName, String repairUserPhone,
                              String address) {
        // The loading dialog shown here is hidden in both onResponse and onFailure.
        activity.showLoading("正在提交...");

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", largeUserId)
                .addFormDataPart("communityid", communityId)
                .addFormDataPart("repairUserName", repairUserName)
                .addFormDataPart("repairUserPhone", repairUserPhone)
                .addFormDataPart("address", address)
                .addFormDataPart("repairTypeid", repairBigTypeId)
                .addFormDataPart("repairItemid", repairSmallTypeId)
                .addFormDataPart("appointTimeBegin", String.valueOf(appointmentTime.getTime()))
                .addFormDataPart("content", content);

        // Each file becomes its own part under the shared name "photos", with its file name as the
        // filename. Nine files give nine parts, and with no files the form carries only the text
        // fields.
        if (ListUtil.isNotEmpty(imageFiles)) {
            LogUtil.i("文件集合大小: " + imageFiles.size());
            for (File file : imageFiles) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("photos", file.getName(), body);
            }
        }
        // The body is built only to take its list of parts, which issueRepair accepts.
        List<MultipartBody.Part> parts = builder.build().parts();

        ApiClient.getApiService().issueRepair(parts)
                .enqueue(new Callback<HttpResult<Object>>() {
                    @Override
                    public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                        activity.hideLoading();
                        HttpResult<Object> result = response.body();
                        // A null body, as Retrofit returns for a non-2xx response, counts as
                        // failure just like isSuccess being false.
                        if (result != null && result.isSuccess()) {
                            LogUtil.i("发布报修后台发送成功.");
                            // Set before pop, so the draft is removed rather than saved when the
                            // view is destroyed.
                            issuedSuccess = true;
                            ToastUtil.showSuccess(context, "发布成功!");

                            // Two separate Bundles go to the default bus: one asks listeners to
                            // refresh, the other carries the new content and image paths. This
                            // fragment is still registered, so setRepairType receives both.
                            // Because they hold no repairTypeName, the type label stays unchanged.
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "refreshRepairList");
                            EventBus.getDefault().post(bundle);

                            bundle = new Bundle();
                            bundle.putString("action", "addItemToRepairList");
                            bundle.putString("content", content);
                            // The cast holds because imagePaths is only ever assigned ArrayList
                            // instances.
                            bundle.putStringArrayList("imagePathList", (ArrayList<String>) imagePaths);
                            EventBus.getDefault().post(bundle);
                            if (isAdded()) {    // 等待结果时已离开本界面则不再关闭别的界面
                                pop();
                            }
                        } else {
                            LogUtil.e("发布报修后台发送失败.");
                            // The server's errInfo is shown when present; otherwise a generic
                            // message is used.
                            ToastUtil.showFailure(context, result != null && result.getErrInfo() != null
                                    ? result.getErrInfo() : "发布失败!");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<Object>> call, Throwable throwable) {
                        LogUtil.e("发布报修服务器错误...............");
                        activity.hideLoading();
                        ImageLoader.showNetworkError(context);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The draft must be handled before ButterKnife.unbind, which sets etRepairContent to null.
        if (issuedSuccess) {
            ModulePreferences.getInstance().remove("property_issued_repair_input_history");
        } else {
            String contentCache = etRepairContent.getText().toString().trim();
            // The draft keeps imagePaths with its trailing "addPhoto" entry. initData's restore
            // loop skips that entry when building files.
            ModulePreferences.getInstance().saveIssuedHistory("property_issued_repair_input_history", contentCache, imagePaths);
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        imagePaths = new ArrayList<>();     // 仍在处理的图片和重建的视图不会遇到空集合
        imageFiles = new ArrayList<>();
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Keeps the picker from staying on screen once another fragment covers this one.
        if (appointmentPicker != null) {
            appointmentPicker.dismiss();
        }
    }


    @Subscribe
    public void setRepairType(Bundle bundle) {
        String repairTypeName = bundle.getString("repairTypeName");

        repairBigTypeId = bundle.getString("repairBigTypeId");
        repairSmallTypeId = bundle.getString("repairSmallTypeId");

        if (repairTypeName != null) {
            tvRepairTypeName.setText(repairTypeName);
        }
    }

    /**
     * Runs on the TaskExecutor thread. requestCode 3 reads album picks from "select_result", and
     * any other code is treated as a camera shot in the inherited cameraFile. Each image is
     * compressed, saved as a new "_user_topic" file, and passed with its source path to
     * photoAdapter.addPhoto on the UI thread.
     */
    void onPhotoResult(int requestCode, final Intent data) {
        if (requestCode == 3) {
            LogUtil.i("从相册选...............");
            if (data != null) {
                ArrayList<String> pictureList = data.getStringArrayListExtra("select_result");

                for (String imageUri : pictureList) {
                    LogUtil.i("选择的图片路径: " + imageUri);
                    Bitmap bitmap = ImageUtils.loadCompressedBitmap(imageUri);
                    // A random UUID keeps file names distinct when several picks are saved in one
                    // loop. The camera branch saves a single file, so it uses the current
                    // millisecond.
                    File file = ImageUtils.saveBitmapToFile(bitmap, UUID.randomUUID().toString() + "_user_topic");
                    activity.runOnUiThread(() -> photoAdapter.addPhoto(imageUri, file));
                }
            }
        } else {
            LogUtil.i("拍一张...............");

            if (cameraFile != null && cameraFile.exists()) {
                String absPath = cameraFile.getAbsolutePath();
                LogUtil.i(absPath);
                Bitmap bitmap = ImageUtils.loadCompressedBitmap(absPath);
                File file = ImageUtils.saveBitmapToFile(bitmap, System.currentTimeMillis() + "_user_topic");
                activity.runOnUiThread(() -> photoAdapter.addPhoto(absPath, file));
            }
        }

        // runOnUiThread calls from this worker thread are queued in order, so the refresh runs
        // after the addPhoto calls above.
        if (ListUtil.isNotEmpty(imagePaths)) {
            activity.runOnUiThread(this::refreshPhotoList);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
        showSoftInput(etRepairContent);
        communityId = getArguments().getString("communityId");

        RxTextView.textChanges(etRepairName)
                .subscribe(this::onNameTextChanged);
        RxTextView.textChanges(etRepairPhone)
                .subscribe(this::onPhoneTextChanged);
        RxTextView.textChanges(etRepairAddress)
                .subscribe(this::onAddressTextChanged);
        // 滑动后隐藏键盘
        svIssuedRepair.setOnTouchListener(this::onScrollViewTouch);
    }

    void onBackClick(View view) {
        pop();
    }

    void onAddressTextChanged(CharSequence charSequence) throws Exception {
        // The address clear icon is visible only while the field has text.
        if (charSequence.length() > 0) {
            ivInputDelete3.setVisibility(View.VISIBLE);
        } else {
            ivInputDelete3.setVisibility(View.GONE);
        }
    }

    void setAppointmentTime(Date appointmentTime) {
        // Rejects any time earlier than now with a toast and keeps the previous choice. For
        // example, picking 14:00 at 14:20 on the same day fails, while 15:00 is stored and shown
        // through DateFormatUtil.
        long currentTime = System.currentTimeMillis();
        if (appointmentTime.getTime() < currentTime) {
            ToastUtil.showFailure(context, "请选择大于当前的时间!");
        } else {
            this.appointmentTime = appointmentTime;
            String timeText = DateFormatUtil.formatDate(appointmentTime.getTime());
            tvRepairAppointment.setText(timeText);
            LogUtil.i("选择的时间：　" + timeText);
        }
    }

    /**
     * Hides the keyboard on touch down and move but returns false, so the ScrollView still gets
     * the event and scrolls.
     */
    boolean onScrollViewTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                hideSoftInput();
                break;
        }
        return false;
    }

    @Override
    public void showPhotoSheet() {
        // The limit counts the trailing "addPhoto" entry, so a size of 10 means nine pictures plus
        // that entry.
        if (imagePaths.size() >= 10) {
            ToastUtil.showFailure(context, "最多能上传9张图片哦!");
        } else {
            hideSoftInput();
            new ActionSheetDialog(context)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("拍一张照片", ActionSheetDialog.SheetItemColor.Blue, this::openCamera)
                    .addSheetItem("从相册选取图片", ActionSheetDialog.SheetItemColor.Blue, this::openAlbum)
                    .show();
        }
    }

    void openAlbum(int requestCode) {
        // Allows 10 minus the list size. With three pictures plus the "addPhoto" entry, that is 10
        // - 4 = 6, which brings the total to the nine-picture limit. requestCode is not used.
        int canSelectPhotoCount = 10 - imagePaths.size();
        startAlbum(canSelectPhotoCount, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        CommonIssuedHistory issuedHistory = ModulePreferences.getInstance().getIssuedHistory("property_issued_repair_input_history");
        if (issuedHistory != null) {
            String content = issuedHistory.getContent();
            List<String> imageList = issuedHistory.getImageList();
            if (StringUtil.isNotEmpty(content)) {
                etRepairContent.setText(content);
                etRepairContent.setSelection(content.length());
            }
            if (ListUtil.isNotEmpty(imageList)) {
                imagePaths.addAll(imageList);
                // 草稿中的图片也生成缩略图文件以便上传 (末项是添加按钮, 文件与路径倒序对应)
                for (int i = imageList.size() - 2; i >= 0; i--) {
                    Bitmap bitmap = ImageUtils.loadCompressedBitmap(imageList.get(i));
                    File file = ImageUtils.saveBitmapToFile(bitmap, UUID.randomUUID().toString() + "_user_topic");
                    // A file that fails to save is skipped, so imageFiles can end up shorter than
                    // the restored pictures.
                    if (file != null) {
                        imageFiles.add(file);
                    }
                }
            }
        }


        EaseUser mCurrentUser = UserDataHelper.getCurrentUser();
        // Name and phone always come from the current user. The draft stores only content and
        // images.
        etRepairName.setText(mCurrentUser.getName());
        etRepairPhone.setText(mCurrentUser.getPhone());

        List<TUserBuilding> buildingList = UserDataHelper.queryUserBuildingsByCommunity(communityId);
        if (ListUtil.isNotEmpty(buildingList)) {
            // Only the first building found for this community becomes the address.
            String buildingNickName = buildingList.get(0).getBuildingNickName();
            etRepairAddress.setText(buildingNickName);
        }

        // Gives a fresh form the "addPhoto" entry when no draft images were restored.
        if (imagePaths.size() == 0) {
            imagePaths.add("addPhoto");
        }

        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rvSelectPhoto.setLayoutManager(layoutManager);

        photoAdapter = new PhotoSelectAdapter(context, imagePaths, imageFiles, R.layout.list_item_multi_select_photo,
                R.layout.list_item_multi_select_photo_footer);
        rvSelectPhoto.setAdapter(photoAdapter);
        photoAdapter.setPhotoSelectListener(this);
    }

    void onPhoneTextChanged(CharSequence charSequence) throws Exception {
        // The phone clear icon is visible only while the field has text.
        if (charSequence.length() > 0) {
            ivInputDelete2.setVisibility(View.VISIBLE);
        } else {
            ivInputDelete2.setVisibility(View.GONE);
        }
    }

    void openCamera(int requestCode) {
        // requestCode from the sheet is not used here.
        startCamera();
    }

    void onNameTextChanged(CharSequence charSequence) throws Exception {
        // The name clear icon is visible only while the field has text.
        if (charSequence.length() > 0) {
            ivInputDelete1.setVisibility(View.VISIBLE);
        } else {
            ivInputDelete1.setVisibility(View.GONE);
        }
    }

    void refreshPhotoList() {
        // Runs on the UI thread from onPhotoResult. It logs both list sizes, then has the adapter
        // redraw.
        LogUtil.i("pictureList大小: " + imagePaths.size() + " fileList大小: " + imageFiles.size());
        photoAdapter.refresh();
    }
}
