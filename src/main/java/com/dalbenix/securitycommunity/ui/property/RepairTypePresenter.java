/*
 * Fetches repair categories for RepairTypeFragment: big types for a community, then small types
 * for one big type. Each request is composed with applySchedulers, subscribed with an
 * ApiSubscriber and registered through addSubscription. A null success payload goes to the same
 * onFailure callback as a server failure, and thrown errors go to the base class handleError.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.RepairTypeBig;
import com.dalbenix.securitycommunity.bean.RepairTypeSmall;

public class RepairTypePresenter extends BasePresenter<RepairTypeContract.RepairTypeView> {

    public RepairTypePresenter(Context context, RepairTypeContract.RepairTypeView repairTypeView) {
        super(context, repairTypeView);
    }

    public void loadBigTypes(String communityId) {
        addSubscription(ApiClient.getApiService().getRepairTypes(communityId)
                .compose(SchedulerTransformer.<RepairTypeBig>applySchedulers())
                .subscribeWith(new ApiSubscriber<RepairTypeBig>() {

                    @Override
                    public void onSuccess(RepairTypeBig data) {
                        // A null body counts as failure: onFailure is called with code "-1", so
                        // the view gets showBigTypesFailed and never a null object.
                        if (data == null) {
                            onFailure("data is empty", "-1");
                        } else {
                            view.showBigTypes(data);
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.showBigTypesFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Qualified with RepairTypePresenter.this to call the presenter's
                        // handleError rather than any member of the anonymous subscriber.
                        RepairTypePresenter.this.handleError(e);
                    }
                }));
    }

    public void loadSmallTypes(String communityId, String typeId) {
        addSubscription(ApiClient.getApiService().getRepairSmallTypes(communityId, typeId)
                .compose(SchedulerTransformer.<RepairTypeSmall>applySchedulers())
                .subscribeWith(new ApiSubscriber<RepairTypeSmall>() {

                    @Override
                    public void onSuccess(RepairTypeSmall data) {
                        // Same null handling as loadBigTypes; here failure ends in view.showEmpty.
                        if (data == null) {
                            onFailure("data is empty", "-1");
                        } else {
                            view.showSmallTypes(data);
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        RepairTypePresenter.this.handleError(e);
                    }
                }));
    }

}
