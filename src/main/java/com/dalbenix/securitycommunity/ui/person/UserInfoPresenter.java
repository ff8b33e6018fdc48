/*
 * Sends profile edits and avatar uploads for the user-info screen. updateUserInfo posts all the
 * editable fields at once, and on success fills a UserInfoUpdateEvent with the one field chosen by
 * type before passing it to the view. uploadAvatar packs the user id and the image file into
 * multipart form parts and posts them. Both requests go through
 * SchedulerTransformer.applySchedulers and report through ApiSubscriber callbacks that check the
 * view is non-null first, while thrown errors go to handleError.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.content.Context;

import com.logex.utils.LogUtil;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.event.UserInfoUpdateEvent;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.UserInfoView> {


    public UserInfoPresenter(Context context, UserInfoContract.UserInfoView view) {
        super(context, view);
    }

    /**
     * type picks which argument is copied into the success event: 0 name, 1 nickname, 2 sex, 3
     * identity card, 4 phone. oldCode and code are only sent to the server.
     */
    public void updateUserInfo(String userId, final int type, final String name, final String nickname,
                               final String sex, final String identityCard, final String phone,
                               String oldCode, String code) {

        ApiClient.getApiService().updateUserInfo(userId, name, nickname, sex, identityCard, phone, oldCode, code)
                .compose(SchedulerTransformer.<UserInfoUpdateEvent>applySchedulers())
                .subscribeWith(new ApiSubscriber<UserInfoUpdateEvent>() {
                    @Override
                    public void onSuccess(UserInfoUpdateEvent updateEvent) {
                        // A null response body is replaced by a fresh event, so the view always
                        // receives a non-null object.
                        if (updateEvent == null) {
                            updateEvent = new UserInfoUpdateEvent();
                        }
                        // Only the field matching type is set from the caller's arguments. For
                        // example, type 1 with nickname "Kai" gives an event with type 1 and
                        // nickname "Kai". Any other type leaves the event exactly as the server
                        // returned it.
                        switch (type) {
                            case 0://真实姓名
                                updateEvent.type = 0;
                                updateEvent.name = name;
                                break;
                            case 1://昵称
                                updateEvent.type = 1;
                                updateEvent.nickname = nickname;
                                break;
                            case 2://性别
                                updateEvent.type = 2;
                                updateEvent.sex = sex;
                                break;
                            case 3://身份证
                                updateEvent.type = 3;
                                updateEvent.identityCard = identityCard;
                                break;
                            case 4://手机
                                updateEvent.type = 4;
                                updateEvent.phone = phone;
                                break;
                            default:
                                break;
                        }

                        if (view != null) {
                            view.onUserInfoUpdated(updateEvent);
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {

                        if (view != null) {
                            view.showUpdateError(message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(throwable);
                    }
                });
    }

    /**
     * file is dereferenced for its length and name before any request is built, so it must not be
     * null.
     */
    public void uploadAvatar(String userId, File file) {

        LogUtil.i("文件大小: " + file.length());

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // When userId is null the tUserId part is left out, and the form then carries only the
        // photo part.
        if (userId != null) {
            builder.addFormDataPart("tUserId", userId);
        }

        // The file contents become the photo part, sent under the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        builder.addFormDataPart("photo", file.getName(), requestFile);

        // The built body is taken apart into its parts because the API's uploadAvatar accepts a
        // list of parts, not a whole body.
        List<MultipartBody.Part> parts = builder.build().parts();

        ApiClient.getApiService().uploadAvatar(parts)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (view != null) {
                            view.onUploadSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        if (view != null) {
                            view.showUploadError(message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(throwable);
                    }
                });
    }
}
