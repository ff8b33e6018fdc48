/*
 * Fetches one page of repair records, filtered by state and address, and passes the result to the
 * bound RepairListView. The request is scheduled through applySchedulers, and addSubscription adds
 * it to the presenter's subscriptions. Server failures show the empty state, and other errors go
 * to handleError.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.MyRepairList;

public class RepairPresenter extends BasePresenter<RepairContract.RepairListView> {
    public RepairPresenter(Context context, RepairContract.RepairListView view) {
        super(context, view);
    }

    /**
     * Each argument is forwarded to queryRepairs as a string, unchanged and in the same order, so
     * lastAutoId and pageSize together decide which page comes back.
     */
    public void loadRepairs(String userId, String communityId, String pageSize,
                            String lastAutoId, String repairState, String address) {
        addSubscription(ApiClient.getApiService().queryRepairs(userId, communityId, pageSize, lastAutoId, repairState, address)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<MyRepairList>() {
                    @Override
                    public void onSuccess(MyRepairList list) {
                        // The response body goes to the view exactly as received.
                        view.showRepairList(list);
                    }

                    @Override
                    public void onFailure(String errMsg, String errCode) {
                        // errMsg and errCode are ignored, and the screen falls back to the empty
                        // state.
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable t) {
                        handleError(t);
                    }
                }));
    }
}
