/*
 * Shows a community's announcements in a pull-to-refresh list, five per page, and opens a tapped
 * one in a web page. A page is requested from NoticeListPresenter in three ways: initData, a pull
 * gesture, or the retry on the loading view. The presenter answers through onLoadSuccess or a
 * failure callback. Pages are keyed by lastId, the auto id of the last item received.
 * isLoadingMore decides whether a result replaces or extends the announcements list shown by the
 * adapter. onDestroyView resets this state so a recreated view pages from the start again.
 */
package com.dalbenix.securitycommunity.ui.life;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.refresh.PullRefreshLayout;
import com.logex.refresh.RefreshListenerAdapter;
import com.logex.widget.AppTitleBar;
import com.logex.widget.LoadingDataView;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.AnnouncementAdapter;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.PagingAnnouncement;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：公告列表
 */
public class NoticeListFragment extends MVPBaseFragment
        implements AdapterView.OnItemClickListener,
                   LoadingDataView.OnRefreshDataListener, NoticeListContract.NoticeListView {

    @Bind(R.id.title_bar) AppTitleBar titleBar;
    @Bind(R.id.lv_notice_list) ListView lvNoticeList;
    @Bind(R.id.fl_loading_data) LoadingDataView flLoadingData;
    @Bind(R.id.pr_layout) PullRefreshLayout prLayout;

    /**
     * Created lazily by showNotices on the first non-empty result. It is null until then and again
     * after onDestroyView, which is how showNotices knows it must wire up the list.
     */
    private AnnouncementAdapter adapter;
    private String communityId;
    private String userId;
    /**
     * Cursor for the next page: "0" asks for the first page; otherwise it holds the auto id of the
     * last announcement loaded.
     */
    private String lastId = "0";
    /**
     * True while the latest request was a load-more. onLoadSuccess reads it to append rather than
     * replace, and onRefreshData reads it to repeat a load-more as one.
     */
    private boolean isLoadingMore = false;
    private List<PagingAnnouncement> announcements = new ArrayList<>();

    void onBackClick(View v) {
        pop();
    }

    /**----------fragment跳转----------**/
    public static NoticeListFragment newInstance(Bundle bundle) {
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**----------加载布局资源----------**/
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置状态颜色
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(BackClickListener.create(this));
        Bundle bundle = getArguments();
        // Needs arguments to be set, as newInstance does; a bundle without communityId yields an
        // empty string.
        communityId = bundle.getString("communityId", "");
        flLoadingData.setEmptyDataTitle("暂无公告哦!");
        flLoadingData.setOnRefreshDataListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Stores the user id that every later request reuses, then asks for the first page: lastId
        // is "0" on a fresh or recreated view, and no next-page flag is sent.
        userId = UserDataHelper.getUserId();
        ((NoticeListPresenter) presenter).loadNotices(userId, 5, lastId, null, communityId);
    }

    @Override
    public void onRefreshData() {
        // Retry from the loading view repeats the kind of request that last ran, so a failed
        // load-more is retried as a load-more from the same lastId.
        flLoadingData.setState(1);
        ((NoticeListPresenter) presenter).loadNotices(userId, 5, lastId, isLoadingMore ? "1" : null, communityId);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The casts to NoticeListPresenter elsewhere hold because buildPresenter returns that
        // type; an override must keep returning one.
        return buildPresenter();
    }

    protected NoticeListPresenter buildPresenter() {
        return new NoticeListPresenter(context, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so callbacks that arrive later fall through the
        // flLoadingData null checks.
        ButterKnife.unbind(this);
        announcements = new ArrayList<>();  // 视图重建时重新加载, 适配器也重新设给新的列表控件
        // With adapter cleared, the next successful load builds a new adapter and attaches the
        // listeners to the new ListView. Resetting lastId restarts paging from the first page.
        adapter = null;
        lastId = "0";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter is non-null here because the item click listener is set only after showNotices
        // has created the adapter.
        PagingAnnouncement item = adapter.getItem(position);
        if (null != item) {
            Bundle bundle = new Bundle();
            bundle.putString("url", item.getNoticeDetailUrl());
            start(WebViewFragment.newInstance(bundle));
        }
    }

    //显示公告
    private void showNotices(List<PagingAnnouncement> data) {
        if (null == adapter) {
            adapter = new AnnouncementAdapter(context, data, R.layout.list_item_life_notice_view);
            // Load-more is enabled only when the page came back full: 5 items enable it and 3
            // disable it. This is decided once, when the adapter is built.
            prLayout.setEnableLoadMore(data.size() >= 5);
            lvNoticeList.setAdapter(adapter);
            lvNoticeList.setOnItemClickListener(this);
            prLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(PullRefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                    isLoadingMore = false;
                    // A pull-down resets the cursor to "0" and clears isLoadingMore, so the result
                    // replaces the list instead of extending it.
                    lastId = "0";
                    ((NoticeListPresenter) presenter).loadNotices(userId, 5, lastId, null, communityId);
                }

                @Override
                public void onLoadMore(PullRefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);
                    isLoadingMore = true;
                    // lastId here is the auto id of the last item already shown, and it is sent
                    // together with the next-page flag "1".
                    LogUtil.i("加载更多： " + lastId);
                    ((NoticeListPresenter) presenter).loadNotices(userId, 5, lastId, "1", communityId);
                }
            });
        } else {
            // showNotices is always called with the same announcements list, already updated by
            // onLoadSuccess, so later results only need a notify.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkFailure() {
        // A null flLoadingData means onDestroyView has unbound the view, so the late result is
        // dropped.
        if (null != flLoadingData) {
            finishRefresh(prLayout);
            // The full-screen state is set only when nothing is listed yet. With items on screen
            // the list stays, the refresh indicator stops and the network error is shown.
            if (ListUtil.isEmpty(announcements)) {
                flLoadingData.setState(4);
            }
            ImageLoader.showNetworkError(context);
        }
    }

    @Override
    public void onServerFailure() {
        if (null != flLoadingData) {
            finishRefresh(prLayout);
            if (ListUtil.isEmpty(announcements)) {
                flLoadingData.setState(2);
            }
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        if (null != flLoadingData) {
            finishRefresh(prLayout);
            if (ListUtil.isEmpty(announcements)) {
                flLoadingData.setState(2);
            }
        }
    }

    @Override
    public void onLoadSuccess(List<PagingAnnouncement> data) {
        if (null != flLoadingData) {
            finishRefresh(prLayout);
            if (ListUtil.isNotEmpty(data)) {
                LogUtil.i("公告列表大小: " + data.size());
                // The last item's auto id becomes the cursor. For example, a page ending in auto
                // id "120" makes the next load-more send lastId "120".
                lastId = data.get(data.size() - 1).getAutoId();
                flLoadingData.setState(5);
                // A load-more appends to the list. A first load or refresh clears it first, so the
                // list holds only the new page.
                if (isLoadingMore) {
                    announcements.addAll(data);
                } else {
                    announcements.clear();
                    announcements.addAll(data);
                }
                showNotices(announcements);
            } else {
                // An empty page after a load-more only ends the load-more with the no-more text.
                // An empty first page or refresh switches the loading view to state 3 instead.
                if (isLoadingMore) {
                    prLayout.finishLoadMore(true, getString(R.string.notice_list_none_more));
                } else {
                    flLoadingData.setState(3);
                }
            }
        }
    }
}
