/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates the implementation and
 * resolves each relative path against the client's base URL. Most methods send a form-encoded POST
 * in which each parameter becomes the named @Field. They return an RxJava Observable that sends
 * the request on subscription and emits the body parsed as HttpResult with the stated payload
 * type. Upload methods take a ready-built list of multipart parts instead, so the caller chooses
 * part names and bodies. issueRepair and uploadComplaint return a Retrofit Call, which the caller
 * must execute or enqueue rather than subscribe to.
 */
package com.dalbenix.securitycommunity.base;

import com.dalbenix.securitycommunity.bean.FindBestNewNotice;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.bean.GuideVideoBean;
import com.dalbenix.securitycommunity.bean.HttpResult;
import com.dalbenix.securitycommunity.bean.MyComplaintList;
import com.dalbenix.securitycommunity.bean.MyRepairList;
import com.dalbenix.securitycommunity.bean.PagingAnnouncement;
import com.dalbenix.securitycommunity.bean.RecommendedDownload;
import com.dalbenix.securitycommunity.bean.RepairTypeBig;
import com.dalbenix.securitycommunity.bean.RepairTypeSmall;
import com.dalbenix.securitycommunity.bean.TUserBuilding;
import com.dalbenix.securitycommunity.bean.TestUserBean;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;
import com.dalbenix.securitycommunity.bean.event.UserInfoUpdateEvent;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 后台接口
 */
public interface ApiService {

    // 用户
    @FormUrlEncoded
    @POST("EstateService/app/user/findUserByPhone")
    Observable<HttpResult<EaseUser>> findUser(@Field("phone") String phone);

    /**
     * Sends phone and type as form fields; the payload is parsed as a plain String.
     */
    @FormUrlEncoded
    @POST("EstateService/app/sms/sendCode")
    Observable<HttpResult<String>> sendVerifyCode(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("EstateService/app/user/register")
    Observable<HttpResult<Object>> register(@Field("phone") String phone, @Field("password") String password,
                                            @Field("recommendPhone") String recommendPhone, @Field("code") String code);

    /**
     * Sends version, phoneToken, type and code alongside the credentials; the payload is parsed as
     * EaseUser, the same type findUser returns.
     */
    @FormUrlEncoded
    @POST("EstateService/app/user/login")
    Observable<HttpResult<EaseUser>> login(@Field("phone") String phone, @Field("password") String password,
                                           @Field("version") String version, @Field("phoneToken") String phoneToken,
                                           @Field("type") String type, @Field("code") String code);

    /**
     * The only GET in this interface; it takes no parameters and parses the payload as
     * TestUserBean.
     */
    @GET("EstateService/app/user/getTestUser")
    Observable<HttpResult<TestUserBean>> getTestUser();

    /**
     * Sends phone, SMS code and the new password; there is no user-id field.
     */
    @FormUrlEncoded
    @POST("EstateService/app/user/resetPassword")
    Observable<HttpResult<Object>> resetPassword(@Field("phone") String phone, @Field("code") String code,
                                                 @Field("password") String password);

    /**
     * The Java parameter userId goes out under the field name tUserId, as in every user-scoped
     * call that follows.
     */
    @FormUrlEncoded
    @POST("EstateService/app/user/changePassword")
    Observable<HttpResult<Object>> changePassword(@Field("tUserId") String userId, @Field("oldPassword") String oldPassword,
                                                  @Field("newPassword") String newPassword);

    /**
     * Eight form fields; oldCode and code are both sent for a phone change. The response payload
     * is parsed into UserInfoUpdateEvent.
     */
    @FormUrlEncoded
    @POST("EstateService/app/user/updateUserInfo")
    Observable<HttpResult<UserInfoUpdateEvent>> updateUserInfo(@Field("tUserId") String userId, @Field("name") String name,
                                                               @Field("nickName") String nickName, @Field("sex") String sex,
                                                               @Field("identityCard") String identityCard,
                                                               @Field("phone") String phone, @Field("oldCode") String oldCode,
                                                               @Field("code") String code);

    /**
     * Each MultipartBody.Part in the list is written as given, so the caller supplies the part
     * names, content types and any user id.
     */
    @Multipart
    @POST("EstateService/app/user/uploadPhoto")
    Observable<HttpResult<Object>> uploadAvatar(@Part List<MultipartBody.Part> parts);

    /**
     * Sends both ids; the friend's data is parsed as EaseUser.
     */
    @FormUrlEncoded
    @POST("EstateService/app/user/getFriend")
    Observable<HttpResult<EaseUser>> getFriend(@Field("tUserId") String userId, @Field("friendId") String friendId);

    /**
     * Sends the user id with phoneToken, the same device token field that login sends.
     */
    @FormUrlEncoded
    @POST("EstateService/app/user/checkLoginDevice")
    Observable<HttpResult<Object>> checkLoginDevice(@Field("tUserId") String userId, @Field("phoneToken") String phoneToken);

    /**
     * Only the user id is sent.
     */
    @FormUrlEncoded
    @POST("EstateService/app/user/uploadActiveStatus")
    Observable<HttpResult<Object>> uploadUserActiveStatus(@Field("tUserId") String userId);

    /**
     * Sends the client's app version and phone model under the user id.
     */
    @FormUrlEncoded
    @POST("EstateService/app/user/uploadPhoneInfo")
    Observable<HttpResult<Object>> uploadPhoneInfo(@Field("tUserId") String userId, @Field("appVersion") String appVersion,
                                                   @Field("phoneModel") String phoneModel);

    // 房间与门禁
    @FormUrlEncoded
    @POST("EstateService/app/building/getUserBuildings")
    Observable<HttpResult<List<TUserBuilding>>> getBuildings(@Field("tUserId") String userId);

    /**
     * The roomId parameter is sent as buildingId and roomName as buildingNickName.
     */
    @FormUrlEncoded
    @POST("EstateService/app/building/updateRoomRemark")
    Observable<HttpResult<Object>> updateRoomRemark(@Field("tUserId") String userId, @Field("buildingId") String roomId,
                                                    @Field("buildingNickName") String roomName);

    /**
     * Lists the gate machines for one building of the user; the payload is parsed as a list.
     */
    @FormUrlEncoded
    @POST("EstateService/app/gate/getGateMachines")
    Observable<HttpResult<List<GateMachineByBuildingIdAndUserId>>> getGateMachines(@Field("tUserId") String userId,
                                                                                   @Field("buildingId") String buildingId);

    /**
     * gateId is sent as gateMachineId and gateName as gateMachineNickName.
     */
    @FormUrlEncoded
    @POST("EstateService/app/gate/updateGateName")
    Observable<HttpResult<Object>> updateGateName(@Field("tUserId") String userId, @Field("gateMachineId") String gateId,
                                                  @Field("gateMachineNickName") String gateName);

    /**
     * Multipart like uploadAvatar; the caller's parts carry the gate and the photo.
     */
    @Multipart
    @POST("EstateService/app/gate/uploadGatePhoto")
    Observable<HttpResult<Object>> uploadGatePhoto(@Part List<MultipartBody.Part> parts);

    /**
     * Five string fields: user, gate, community, how the door was opened, and the result.
     */
    @FormUrlEncoded
    @POST("EstateService/app/gate/uploadUnlockRecord")
    Observable<HttpResult<Object>> uploadUnlockRecord(@Field("tUserId") String userId,
                                                      @Field("gateMachineId") String gateMachineId,
                                                      @Field("communityId") String communityId,
                                                      @Field("openType") String openType, @Field("result") String result);

    /**
     * The payload is a String parsed straight from the response.
     */
    @FormUrlEncoded
    @POST("EstateService/app/gate/getDynamicPassword")
    Observable<HttpResult<String>> getDynamicPassword(@Field("tUserId") String userId, @Field("gateMachineId") String gateId);

    // 公告
    @FormUrlEncoded
    @POST("EstateService/app/notice/getTheLatestAnnouncement2")
    Observable<HttpResult<List<FindBestNewNotice>>> getLatestAnnouncement(@Field("tUserId") String userId,
                                                                          @Field("communityId") String communityId);

    /**
     * pageSize is an int, which Retrofit sends as its decimal text; lastId and isNextPage select
     * the page relative to a known item.
     */
    @FormUrlEncoded
    @POST("EstateService/app/notice/getPagingAnnouncement")
    Observable<HttpResult<List<PagingAnnouncement>>> getAnnouncements(@Field("tUserId") String userId,
                                                                      @Field("pageSize") int pageSize,
                                                                      @Field("lastId") String lastId,
                                                                      @Field("isNextPage") String isNextPage,
                                                                      @Field("communityId") String communityId);

    // 报修与投诉
    @FormUrlEncoded
    @POST("EstateService/app/repair/getRepairTypeList")
    Observable<HttpResult<RepairTypeBig>> getRepairTypes(@Field("communityId") String communityId);

    /**
     * typeId is sent under the field name repairTypeId.
     */
    @FormUrlEncoded
    @POST("EstateService/app/repair/getRepairItemList")
    Observable<HttpResult<RepairTypeSmall>> getRepairSmallTypes(@Field("communityId") String communityId,
                                                                @Field("repairTypeId") String typeId);

    /**
     * Unlike getAnnouncements, pageSize here is a String; lastAutoId, repairState and address
     * narrow the list.
     */
    @FormUrlEncoded
    @POST("EstateService/app/repair/getMyRepairList")
    Observable<HttpResult<MyRepairList>> queryRepairs(@Field("tUserId") String userId, @Field("communityId") String communityId,
                                                      @Field("pageSize") String pageSize, @Field("lastAutoId") String lastAutoId,
                                                      @Field("repairState") String repairState,
                                                      @Field("address") String address);

    /**
     * Returns a Call rather than an Observable, so nothing is sent until the caller executes or
     * enqueues it.
     */
    @Multipart
    @POST("EstateService/app/repair/issueRepair")
    Call<HttpResult<Object>> issueRepair(@Part List<MultipartBody.Part> parts);

    /**
     * The same paging fields as queryRepairs, filtered by typeId instead of state and address.
     */
    @FormUrlEncoded
    @POST("EstateService/app/complaint/getMyComplaintList")
    Observable<HttpResult<MyComplaintList>> queryComplaints(@Field("tUserId") String userId,
                                                            @Field("communityId") String communityId,
                                                            @Field("pageSize") String pageSize,
                                                            @Field("lastAutoId") String lastAutoId,
                                                            @Field("typeId") String typeId);

    /**
     * Posts to the issueComplaint path and returns a Call, as issueRepair does.
     */
    @Multipart
    @POST("EstateService/app/complaint/issueComplaint")
    Call<HttpResult<Object>> uploadComplaint(@Part List<MultipartBody.Part> parts);

    // 其他
    @Multipart
    @POST("EstateService/app/feedback/upload")
    Observable<HttpResult<Object>> uploadFeedback(@Part List<MultipartBody.Part> parts);

    /**
     * videoType selects which guide videos are returned, as a list.
     */
    @FormUrlEncoded
    @POST("EstateService/app/video/getGuideVideoList")
    Observable<HttpResult<List<GuideVideoBean>>> getGuideVideoList(@Field("videoType") String videoType);

    /**
     * Only the user id is sent; the payload is parsed as RecommendedDownload.
     */
    @FormUrlEncoded
    @POST("EstateService/app/share/getRecommendedDownload")
    Observable<HttpResult<RecommendedDownload>> getRecommendedDownload(@Field("tUserId") String userId);

    /**
     * Sends the platform, the current version code and the app type; the payload is parsed into
     * the checkAppUpdate class.
     */
    @FormUrlEncoded
    @POST("EstateService/app/version/checkAppUpdate")
    Observable<HttpResult<checkAppUpdate>> checkAppUpdate(@Field("phoneType") String phoneType,
                                                          @Field("versionCode") String versionCode,
                                                          @Field("appType") String appType);
}
