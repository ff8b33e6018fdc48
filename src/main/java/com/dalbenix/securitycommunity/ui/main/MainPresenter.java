/*
 * Presenter for the main screen. Each public method starts one call on the API service and routes
 * the ApiSubscriber's onSuccess, onFailure or onError to MainContract.MainView, to a log, or
 * nowhere. Building and gate-machine responses are first written to the local database inside
 * doOnNext, which runs on the io thread before the observeOn hop to the main thread. As a result,
 * the stored copy is already updated when the view hears of the data. pendingIds counts gate-list
 * requests still in flight, and the view gets onBuildingListEmpty once the last one settles.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.GsonUtil;
import com.logex.utils.LogUtil;
import com.logex.utils.ValidateUtils;
import com.dalbenix.securitycommunity.http.ApiRequests;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.FindBestNewNotice;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.bean.HttpResult;
import com.dalbenix.securitycommunity.bean.TUserBuilding;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.litepal.crud.DataSupport;

public class MainPresenter extends BasePresenter<MainContract.MainView> {
    /**
     * Building ids whose loadGateMachines request has not finished yet. This is a list, not a set,
     * so two requests for the same id count twice and each callback removes one entry.
     */
    private List<String> pendingIds = new ArrayList();

    public MainPresenter(Context context, MainContract.MainView view) {
        super(context, view);
    }

    /**
     * Fetches the user's buildings and replaces the stored TUserBuilding table with them. It then
     * deletes stored gate machines of buildings no longer returned and hands the list to the view.
     */
    public void loadBuildings(String userId) {
        addSubscription(ApiClient.getApiService()
                .getBuildings(userId)
                .doOnNext(httpResult -> {
                    // Runs on the io thread. The stored buildings must be read before the table is
                    // cleared, because they are the only record of which buildings to compare
                    // against the response.
                    List<TUserBuilding> oldData = UserDataHelper.findAllUserBuildings();
                    List<TUserBuilding> list = httpResult.getData();

                    // The table is emptied even when the response list is empty, so stored
                    // buildings always mirror the last response.
                    UserDataHelper.clearTable(TUserBuilding.class);
                    if (ValidateUtils.isNotEmpty(list)) {
                        DataSupport.saveAll(list);
                        //清除已经解绑了的楼栋的门禁列表
                        if (ValidateUtils.isNotEmpty(oldData)) {
                            // Example: stored b1 and b2, response holds only b2. b1 finds no
                            // match, so its gate machines are deleted and b2's are kept. Stored
                            // rows with a null building id are skipped.
                            for (TUserBuilding oldRoom : oldData) {
                                String roomId = oldRoom.getBuildingId();
                                if (roomId != null) {
                                    boolean contains = false;
                                    for (TUserBuilding newRoom : list) {
                                        if (roomId.equals(newRoom.getBuildingId())) {
                                            contains = true;
                                            break;
                                        }
                                    }
                                    if (!contains) {
                                        UserDataHelper.deleteGateMachinesByRoomId(roomId);
                                    }
                                }
                            }
                        }
                    } else {
                        // With no buildings returned, the whole gate-machine table is cleared in
                        // one step instead of per building.
                        UserDataHelper.clearTable(GateMachineByBuildingIdAndUserId.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<List<TUserBuilding>>() {
                    @Override
                    public void onSuccess(List<TUserBuilding> data) {
                        // Null data is routed to onFailure with code "-1". Because onFailure
                        // passes the code rather than the message, the view receives
                        // onUserHouseFailed("-1").
                        if (data == null) {
                            onFailure("建筑信息为空!", "-1");
                        } else {
                            view.onUserBuildingsLoaded(data);
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.onUserHouseFailed(code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For thrown errors, the view gets the exception message in the same
                        // argument that onFailure fills with a code.
                        view.onUserHouseFailed(e.getMessage());
                    }
                }));
    }

    /**
     * Fetches the gate machines of one building and replaces that building's stored ones. It
     * reports the list or the failure to the view and tracks the request in pendingIds.
     */
    public void loadGateMachines(String userId, String buildingId) {
        addSubscription(ApiClient.getApiService()
                .getGateMachines(userId, buildingId)
                .doOnNext(httpResult -> {
                    List<GateMachineByBuildingIdAndUserId> list = httpResult.getData();
                    if (ValidateUtils.isNotEmpty(list)) {
                        // This building's old rows are deleted before the new ones are saved, so
                        // repeated loads do not stack duplicates. An empty response leaves the
                        // building with no stored gate machines.
                        UserDataHelper.deleteGateMachinesByRoomId(buildingId);
                        UserDataHelper.saveGateMachinesToRoom(list, buildingId);
                    } else {
                        UserDataHelper.deleteGateMachinesByRoomId(buildingId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<List<GateMachineByBuildingIdAndUserId>>() {
                    @Override
                    public void onSuccess(List<GateMachineByBuildingIdAndUserId> data) {
                        if (data == null) {
                            // Null data goes through onFailure. That call reports onGateListFailed
                            // and runs removePending, so this path also removes the id once.
                            onFailure("data is empty", "-1");
                        } else {
                            view.onGateListLoaded(data, buildingId);
                            // Success, failure and error each call removePending, so every request
                            // lowers the count exactly once, whatever its outcome.
                            removePending(buildingId);
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.onGateListFailed(message, buildingId);
                        removePending(buildingId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onGateListFailed(e.getMessage(), buildingId);
                        removePending(buildingId);
                    }
                }));
        // The id is added after subscribing. Callbacks are delivered on the main thread, so when
        // this method itself runs on the main thread, they cannot run before this add.
        pendingIds.add(buildingId);
    }

    /**
     * Removes one occurrence of the id and, once none remain, notifies the view. Example:
     * pendingIds is [b1, b2]. b1 finishing leaves [b2] with no call; b2 finishing leaves [], so
     * onBuildingListEmpty fires once. An id that is not in the list changes nothing but still
     * triggers the size check.
     */
    private void removePending(String buildingId) {
        pendingIds.remove(buildingId);
        if (pendingIds.size() == 0) {
            view.onBuildingListEmpty();
            pendingIds.clear();
        }
    }

    /**
     * Uploads a multipart form holding the user id, the gate machine id and the photo, then tells
     * the view whether the key image update succeeded. file must be non-null, since its length is
     * read first.
     */
    public void uploadGatePhoto(String tUserId, String id, File file) {
        LogUtil.i("文件大小: " + file.length());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("tUserId", tUserId)
                .addFormDataPart("gateMachineId", id);
        // The file becomes the "photo" part under its own name. The form is built only to extract
        // its parts list, which the API method takes in place of a whole body.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("photo", file.getName(), requestFile);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiClient.getApiService()
                .uploadGatePhoto(parts)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        view.onUpdateKeyImageSuccess();
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.onUpdateKeyImageFailed(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Thrown errors go to the base presenter's handleError instead of to
                        // onUpdateKeyImageFailed.
                        handleError(e);
                    }
                });
    }

    /**
     * Asks whether an update exists for this phone type, version and app type. A result goes to
     * onAppUpdateInfo and a reported failure goes to onNoUpdateNeeded with its message. Thrown
     * errors are ignored.
     */
    public void checkAppUpdate(String phoneType, String versionCode, String appType) {
        ApiClient.getApiService()
                .checkAppUpdate(phoneType, versionCode, appType)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<checkAppUpdate>() {
                    @Override
                    public void onSuccess(checkAppUpdate data) {
                        view.onAppUpdateInfo(data);
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.onNoUpdateNeeded(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Logs in with the given credentials and keeps the previously selected community marked in the
     * returned list. It saves the whole user object under "user_json" and does not notify the
     * view.
     */
    public void login(String userPhone, String password, String version, String phoneToken, String type) {
        addSubscription(ApiClient.getApiService()
                .login(userPhone, password, version, phoneToken, type, null)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<EaseUser>() {
                    @Override
                    public void onSuccess(EaseUser data) {
                        LogUtil.i("登录用户账号信息>>>" + GsonUtil.getInstance().toJson(data));
                        if (data != null) {
                            List<EaseUser.UserCommunityListBean> list = data.getUserCommunityList();
                            final EaseUser.UserCommunityListBean selected = UserDataHelper.getSelectedCommunity();
                            // With no saved selection, the first community in a non-empty list
                            // becomes the selected one.
                            if (selected == null) {
                                if (ListUtil.isNotEmpty(list)) {
                                    list.get(0).setCommunitySelected(true);
                                }
                            } else {
                                if (ListUtil.isNotEmpty(list)) {
                                    // Each bean whose non-null id differs from the saved one marks
                                    // the first entry selected. On a match, the first entry is
                                    // cleared, the matching bean is set and the loop stops.
                                    // Example: saved B, list [A, B]: A differs so A is set, then B
                                    // matches, so A is cleared and B is set. If nothing matches,
                                    // the first entry stays selected. If the first entry itself
                                    // matches, it is cleared and then set again.
                                    for (EaseUser.UserCommunityListBean bean : list) {
                                        String aboutCommunityId = bean.getCommunityId();
                                        if (aboutCommunityId != null) {
                                            if (aboutCommunityId.equals(selected.getCommunityId())) {
                                                list.get(0).setCommunitySelected(false);
                                                bean.setCommunitySelected(true);
                                                break;
                                            } else {
                                                list.get(0).setCommunitySelected(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // Saved only for non-null data, after the flags are adjusted, so the
                            // stored JSON carries the chosen community.
                            ModulePreferences.getInstance().saveJson("user_json", data);
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        LogUtil.e("登录错误信息>>>" + message);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * Reports the user as active. The outcome is only logged, and thrown errors are ignored.
     */
    public void uploadUserActiveStatus(String userId) {
        ApiClient.getApiService()
                .uploadUserActiveStatus(userId)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.i("上传用户活跃状态成功...........");
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        LogUtil.e("上传用户活跃状态失败>>>>>>" + message);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Loads the newest announcements for a user and community through ApiRequests.request. That
     * method receives a key string and the full response type as well as the service call.
     */
    public void loadLatestAnnouncement(String userId, String communityId) {
        // The positional arguments turn userId u1 and communityId c9 into
        // getTheLatestAnnouncement2?tUserId=u1&communityId=c9. The same string is also passed to
        // the subscriber below.
        String api = String.format("getTheLatestAnnouncement2?tUserId=%1$s&communityId=%2$s", userId, communityId);
        // The anonymous TypeToken subclass keeps the generic HttpResult<List<FindBestNewNotice>>
        // type at runtime, which a class literal would lose to erasure.
        Type type = new TypeToken<HttpResult<List<FindBestNewNotice>>>() {}.getType();
        Observable<HttpResult<List<FindBestNewNotice>>> observable
                = ApiRequests.request(api, type, ApiClient.getApiService().getLatestAnnouncement(userId, communityId));
        addSubscription(observable.subscribeWith(new ApiSubscriber<List<FindBestNewNotice>>(true, api) {
            @Override
            public void onSuccess(List<FindBestNewNotice> data) {
                view.onNoticesLoaded(data);
            }

            @Override
            public void onFailure(String message, String code) {
                view.onNoticeFailed(message);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }
        }));
    }

    /**
     * Sends the app version and phone model for the user. Results are only logged: failures as
     * warnings, thrown errors as errors.
     */
    public void uploadPhoneInfo(String userId, String appVersion, String phoneModel) {
        ApiClient.getApiService()
                .uploadPhoneInfo(userId, appVersion, phoneModel)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.i("上传手机信息成功..............");
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        LogUtil.w("上传手机信息失败>>>" + message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("上传手机信息失败>>>" + e.getMessage());
                    }
                });
    }

    /**
     * Sends one unlock record for the user and gate. The outcome is only logged.
     */
    public void uploadUnlockRecord(String userId, String gateMachineId, String communityId,
                                   String openType, String result) {
        ApiClient.getApiService()
                .uploadUnlockRecord(userId, gateMachineId, communityId, openType, result)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.i("上传开锁记录成功..............");
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        LogUtil.w("上传开锁记录失败>>>" + message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("上传开锁记录失败>>>" + e.getMessage());
                    }
                });
    }

    /**
     * This method takes gateId first, but the service call receives userId first. The password
     * goes to onDynamicPwdLoaded and a reported failure goes to onDynamicPwdFailed.
     */
    public void loadDynamicPassword(String gateId, String userId) {
        addSubscription(ApiClient.getApiService()
                .getDynamicPassword(userId, gateId)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        view.onDynamicPwdLoaded(data);
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.onDynamicPwdFailed(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }
                }));
    }

    /**
     * Checks the user id against the phone token. A success response calls onLoginElsewhere, a
     * reported failure calls onNoDataChanged, and thrown errors are ignored.
     */
    public void checkLoginDevice(String userId, String phoneToken) {
        ApiClient.getApiService()
                .checkLoginDevice(userId, phoneToken)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        view.onLoginElsewhere();
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.onNoDataChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Returns a new object with eleven properties copied one by one from gateMachine. Setting
     * fields on the copy leaves the original unchanged. Any property not listed keeps what the
     * no-arg constructor gives it, and gateMachine must be non-null.
     */
    public GateMachineByBuildingIdAndUserId copyGateMachine(GateMachineByBuildingIdAndUserId gateMachine) {
        GateMachineByBuildingIdAndUserId gate = new GateMachineByBuildingIdAndUserId();
        gate.setBuildingName(gateMachine.getBuildingName());
        gate.setGatePhotoUrl(gateMachine.getGatePhotoUrl());
        gate.setGateMachineNickName(gateMachine.getGateMachineNickName());
        gate.setRoomId(gateMachine.getRoomId());
        gate.setBuildingId(gateMachine.getBuildingId());
        gate.setCommunityId(gateMachine.getCommunityId());
        gate.setGateMachineId(gateMachine.getGateMachineId());
        gate.setGateMachinePassword(gateMachine.getGateMachinePassword());
        gate.setGateMachineNo(gateMachine.getGateMachineNo());
        gate.setType(gateMachine.getType());
        gate.setIsOpenKey(gateMachine.getIsOpenKey());
        return gate;
    }
}
