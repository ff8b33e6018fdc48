/*
 * Requests one page of announcements from the API service and routes the outcome to the list view.
 * A failure reply with a message goes to onLoadFailed, a thrown error goes to the inherited
 * handleError, and a result list goes to onLoadSuccess.
 */
package com.dalbenix.securitycommunity.ui.life;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.PagingAnnouncement;

import java.util.List;

/**
 * 功能：公告列表数据业务类
 */
public class NoticeListPresenter extends BasePresenter<NoticeListContract.NoticeListView> {

    public NoticeListPresenter(Context context, NoticeListContract.NoticeListView view) {
        super(context, view);
    }

    /**
     * All arguments pass through unchanged. The fragment sends isNextPage as null for a first page
     * and "1" for a load-more, with lastId as the cursor. The resulting subscription is registered
     * through addSubscription.
     */
    public void loadNotices(String userId, int pageSize, String lastId, String isNextPage, String communityId) {
        addSubscription(ApiClient.getApiService()
                .getAnnouncements(userId, pageSize, lastId, isNextPage, communityId)
                .compose(SchedulerTransformer.<List<PagingAnnouncement>>applySchedulers())
                .subscribeWith(new ApiSubscriber<List<PagingAnnouncement>>() {
                    @Override
                    public void onFailure(String message, String code) {
                        view.onLoadFailed(message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onSuccess(List<PagingAnnouncement> data) {
                        view.onLoadSuccess(data);
                    }
                }));
    }
}
