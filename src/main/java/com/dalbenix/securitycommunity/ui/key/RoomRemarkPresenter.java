/*
 * Sends a user's room remark change to the API service and routes the outcome back to a
 * RoomRemarkContract view. The request is composed with the shared scheduler transformer, and its
 * subscription is handed to addSubscription on the base presenter.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;

public class RoomRemarkPresenter extends BasePresenter<RoomRemarkContract.RoomRemarkView> {
    public RoomRemarkPresenter(Context context, RoomRemarkContract.RoomRemarkView view) {
        super(context, view);
    }

    /**
     * roomName is sent as the new remark; UpdateRoomRemarkNextFragment trims it and rejects empty
     * text before calling.
     */
    public void updateRoomRemark(String userId, String roomId, String roomName) {
        addSubscription(ApiClient.getApiService().updateRoomRemark(userId, roomId, roomName)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        view.onRemarkUpdated();
                    }

                    @Override
                    public void onFailure(String errmsg, String errcode) {
                        // Only the message reaches the view and errcode is dropped; the view shows
                        // its own default text when the message is null.
                        view.onUpdateFailed(errmsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Thrown errors skip onUpdateFailed and go to the base presenter's
                        // handleError.
                        handleError(e);
                    }
                }));
    }
}
