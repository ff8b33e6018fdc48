/*
 * Sends a user's gate rename to the API service and routes the outcome back to a GateNameContract
 * view. The request is composed with the shared scheduler transformer, and its subscription is
 * handed to addSubscription on the base presenter.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;

public class UpdateGatePresenter extends BasePresenter<GateNameContract.GateNameView> {
    public UpdateGatePresenter(Context context, GateNameContract.GateNameView view) {
        super(context, view);
    }

    /**
     * gateName is the new name; UpdateGateNameNextFragment trims it and rejects empty text before
     * calling.
     */
    public void updateGateName(String userId, String gateId, String gateName) {
        addSubscription(ApiClient.getApiService().updateGateName(userId, gateId, gateName)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        view.onGateNameUpdated();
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
