/*
 * Builds a multipart form from the feedback fields and any photo files, uploads its parts through
 * the API service, and reports the outcome to the view. The request is registered with the base
 * presenter's addSubscription, and the scheduler transformer is applied before subscribing.
 * Success, server-reported failure and thrown errors each take their own callback path.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.content.Context;

import com.logex.utils.LogUtil;
import com.logex.utils.ValidateUtils;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> {
    public FeedbackPresenter(Context context, FeedbackContract.FeedbackView view) {
        super(context, view);
    }

    /**
     * userName, userPhone and userId become an empty string when null, while message and platform
     * are passed as given.
     */
    public void submitFeedback(String userName, String userPhone, List<File> photoList, String message, String platform, String userId) {
        RequestBody requestBody;
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userName", userName == null ? "" : userName)
                .addFormDataPart("userPhone", userPhone == null ? "" : userPhone)
                .addFormDataPart("message", message)
                .addFormDataPart("platform", platform)
                .addFormDataPart("userId", userId == null ? "" : userId);
        // Photos are attached only when the list is not empty. Each file becomes its own part
        // under the shared name photos, with the file's name as the filename.
        if (ValidateUtils.isNotEmpty(photoList)) {
            LogUtil.i("文件集合大小: " + photoList.size());
            for (File file : photoList) {
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("photos", file.getName(), requestBody);
            }
        }
        MultipartBody body = builder.build();
        // The built body is used only to get its list of parts, which is what uploadFeedback
        // accepts.
        List<MultipartBody.Part> parts = body.parts();
        addSubscription(ApiClient.getApiService().uploadFeedback(parts)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        view.showSuccess();
                    }

                    @Override
                    public void onFailure(String msg, String msgCode) {
                        view.showError(msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        handleError(t);
                    }
                }));
    }
}
