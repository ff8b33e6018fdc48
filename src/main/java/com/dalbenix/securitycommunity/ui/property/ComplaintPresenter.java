/*
 * Loads one page of complaints from the API service and routes the outcome to the bound
 * ComplaintView. It also relays image-preview requests to that view. The request passes through
 * applySchedulers, and addSubscription registers it with BasePresenter, so the base class holds it
 * with the presenter's other subscriptions.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.content.Context;
import android.view.View;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.MyComplaintList;

import java.util.List;

public class ComplaintPresenter extends BasePresenter<ComplaintContract.ComplaintView> {
    public ComplaintPresenter(Context context, ComplaintContract.ComplaintView view) {
        super(context, view);
    }

    /**
     * Paging and filter values are forwarded to queryComplaints as strings, unchanged and in the
     * same order. The caller decides which page is fetched through pageSize and lastAutoId.
     */
    public void loadComplaints(String userId, String communityId, String pageSize, String lastAutoId, String typeId) {
        addSubscription(ApiClient.getApiService().queryComplaints(userId, communityId, pageSize, lastAutoId, typeId)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<MyComplaintList>() {
                    @Override
                    public void onSuccess(MyComplaintList list) {
                        // A successful response with a null body is treated the same as an empty
                        // result.
                        if (list == null) {
                            view.showEmpty();
                        } else {
                            view.showComplaintList(list);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, String errCode) {
                        // A failure reported by the server shows the empty state, and errMsg and
                        // errCode are not used here.
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport or unexpected errors go to the shared handleError instead of
                        // showing the empty state.
                        handleError(t);
                    }
                }));
    }

    public void showImagePreview(List<String> imageUrls, int currentPosition, View previewView) {
        // When no view is bound, the preview request is dropped.
        if (view != null) {
            view.showImages(imageUrls, currentPosition, previewView);
        }
    }
}
