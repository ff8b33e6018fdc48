/*
 * Shows the current user's complaints for one community as a paged, pull-to-refresh list, opens a
 * complaint's details page and starts the screen for filing a new one. Every load goes through the
 * presenter with a cursor, lastAutoId: pull-down resets it to "0" and replaces the list, pull-up
 * sends the last loaded autoId and appends. The presenter answers through showComplaintList,
 * showEmpty or a failure callback, and each of these first ends the refresh animation. EventBus
 * bundles can trigger a delayed auto refresh or put a new entry at the top of the list.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.logex.refresh.PullRefreshLayout;
import com.logex.refresh.RefreshListenerAdapter;
import com.logex.utils.LogUtil;
import com.logex.utils.ImageLoader;
import com.logex.widget.AppTitleBar;
import com.logex.widget.LoadingDataView;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.MyComplaintAdapter;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.MyComplaintList;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.dalbenix.securitycommunity.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 业主投诉列表
 */
public class ComplaintListFragment extends MVPBaseFragment<ComplaintPresenter>
        implements ComplaintContract.ComplaintView, LoadingDataView.OnRefreshDataListener, BaseListAdapter.OnItemClickListener {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.rv_complaint_list)
    RecyclerView rvComplaintList;
    @Bind(R.id.pr_layout)
    PullRefreshLayout prLayout;
    @Bind(R.id.fl_loading_data)
    LoadingDataView flLoadingData;
    private MyComplaintAdapter adapter;
    private String communityId;
    /**
     * Paging cursor sent with every load: "0" asks for the first page; otherwise it holds the
     * autoId of the last item received.
     */
    private String lastAutoId = "0";
    /**
     * True while the pending load came from pull-up, so showComplaintList appends instead of
     * replacing, and an empty page shows a toast instead of the empty state.
     */
    private boolean isLoadingMore = false;
    /**
     * Mutated in place (cleared and refilled, appended or prepended) rather than reassigned while
     * the view lives, because the adapter was built from this list object.
     */
    private List<MyComplaintList.HicomplaintListBean> complaintList = new ArrayList<>();

    /**
     * The first call after a view is created builds the adapter around the given list, sets a
     * vertical layout with dividers and registers this fragment for item clicks. Later calls only
     * tell the adapter that the data changed.
     */
    private void initAdapter(List<MyComplaintList.HicomplaintListBean> complaintList) {
        if (null == adapter) {
            adapter = new MyComplaintAdapter(context, complaintList,
                    R.layout.recycler_item_complaint_list_item_view, presenter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            rvComplaintList.setLayoutManager(layoutManager);
            rvComplaintList.addItemDecoration(new DividerItemDecoration(activity,
                    0, 1, activity.getResources().getColor(R.color.divider_list)));
            rvComplaintList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public static ComplaintListFragment newInstance(Bundle args) {
        ComplaintListFragment fragment = new ComplaintListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefreshData() {
        flLoadingData.setState(1);
        String userId = UserDataHelper.getUserId();
        presenter.loadComplaints(userId, communityId, "10", lastAutoId, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Mirrors the register call in initView, so events no longer reach a fragment whose views
        // have been unbound.
        EventBus.getDefault().unregister(this);
        complaintList = new ArrayList<>();  // 视图重建时从第一页重新加载, 适配器也重新设给新的列表控件
        adapter = null;
        lastAutoId = "0";
    }

    @Override
    public void onNetworkFailure() {
        // The error state is set only when nothing is displayed, so a failed refresh or load-more
        // keeps the existing items on screen and still shows the network error.
        finishRefresh(prLayout);
        if (ListUtil.isEmpty(complaintList)) {
            flLoadingData.setState(4);
        }
        ImageLoader.showNetworkError(activity);
    }

    @Override
    public void onServerFailure() {
        // Same pattern as onNetworkFailure, with a different loading-view state and no error
        // message.
        finishRefresh(prLayout);
        if (ListUtil.isEmpty(complaintList)) {
            flLoadingData.setState(2);
        }
    }

    @Override
    protected ComplaintPresenter createPresenter() {
        return createComplaintPresenter();
    }

    /**
     * Separate hook so a subclass can supply another presenter; createPresenter only delegates
     * here.
     */
    protected ComplaintPresenter createComplaintPresenter() {
        return new ComplaintPresenter(context, this);
    }

    @Subscribe
    public void refreshComplaintList(Bundle bundle) {
        switch (bundle.getString("action", "")) {
            case "refreshComplaintList":
                // The refresh runs one second later and checks prLayout again, because the view
                // may have been unbound in the meantime.
                if (null != prLayout) {
                    prLayout.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != prLayout) prLayout.autoRefresh();
                        }
                    }, 1000);
                }
                break;
            case "addItemToComplaintList":
                String content = bundle.getString("content", "");
                ArrayList<String> imagePathList = bundle.getStringArrayList("imagePathList");
                // The entry is added only when the adapter exists and at least one image path came
                // with the event; otherwise the event is ignored.
                if (null != adapter && ListUtil.isNotEmpty(imagePathList)) {
                    LogUtil.i("传过来的内容: " + content + " 图片列表大小: " + imagePathList.size());
                    MyComplaintList.HicomplaintListBean complaintListBean =
                            new MyComplaintList.HicomplaintListBean();
                    complaintListBean.setCreateDateString("刚刚");
                    complaintListBean.setContent(content);
                    complaintListBean.setComplaintStatus("1");
                    // Images are taken from all paths except the last. With three paths, the first
                    // two become the image list; with a single path, no images are set.
                    if (imagePathList.size() >= 2) {
                        complaintListBean.setImglist(imagePathList.subList(0, imagePathList.size() - 1));
                    }
                    // Index 0 puts the entry first; lastAutoId is left unchanged, so paging still
                    // continues from the last loaded page.
                    complaintList.add(0, complaintListBean);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaint_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
        titleBar.setRightTitleClickListener(this::onAddComplaintClick);
        flLoadingData.setEmptyDataTitle("暂无记录哦!");
        flLoadingData.setOnRefreshDataListener(this);
        // The arguments bundle must carry communityId; it scopes every load and is forwarded to
        // the issue screen.
        communityId = getArguments().getString("communityId");
    }

    void onAddComplaintClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("communityId", communityId);
        ComplaintIssuedFragment complaintIssuedFragment = ComplaintIssuedFragment.newInstance(bundle);
        start(complaintIssuedFragment);
    }

    @Override
    public void onItemClick(View view, final int position) {
        MyComplaintList.HicomplaintListBean bean = adapter.getItem(position);
        // Only items with a details URL respond to a click; that URL is handed to the web view
        // screen.
        if (null != bean && bean.getDetails() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", bean.getDetails());
            WebViewFragment webViewFragment = WebViewFragment.newInstance(bundle);
            start(webViewFragment, 2);
        }
    }

    @Override
    public void showComplaintList(MyComplaintList complaintListBean) {
        finishRefresh(prLayout);
        List<MyComplaintList.HicomplaintListBean> temporaryList =
                complaintListBean.getHicomplaintList();

        if (ListUtil.isNotEmpty(temporaryList)) {
            flLoadingData.setState(5);
            // Example: if the page's last item has autoId 48, lastAutoId becomes "48", and the
            // next pull-up sends "48".
            MyComplaintList.HicomplaintListBean bean = temporaryList.get(temporaryList.size() - 1);
            // 下一页从本页最后一条的 autoId 开始加载
            lastAutoId = bean.getAutoId() + "";
            // Pull-up appends the page; the first load and pull-down replace the contents of the
            // same list object.
            if (isLoadingMore) {
                complaintList.addAll(temporaryList);
            } else {
                complaintList.clear();
                complaintList.addAll(temporaryList);
            }
            initAdapter(complaintList);
        } else {
            // An empty page after pull-up only shows a toast and keeps the list; otherwise the
            // empty state is shown.
            if (isLoadingMore) {
                ToastUtil.showToast(context, "没有更多数据了!");
            } else {
                flLoadingData.setState(3);
            }
        }
    }

    @Override
    public void showImages(List<String> imagesUrl, int position, View parent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String userId = UserDataHelper.getUserId();
        presenter.loadComplaints(userId, communityId, "10", lastAutoId, null);
        prLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(PullRefreshLayout layout) {
                super.onRefresh(layout);
                // Pull-down clears both paging values, so the reply replaces the list starting
                // from the first page.
                isLoadingMore = false;
                lastAutoId = "0";
                String userId = UserDataHelper.getUserId();
                presenter.loadComplaints(userId, communityId, "10", lastAutoId, null);
            }

            @Override
            public void onLoadMore(PullRefreshLayout layout) {
                super.onLoadMore(layout);
                // Pull-up reuses lastAutoId from the last successful page, so repeating after an
                // empty page sends the same cursor.
                isLoadingMore = true;
                String userId = UserDataHelper.getUserId();
                presenter.loadComplaints(userId, communityId, "10", lastAutoId, null);
            }
        });
    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    public void showEmpty() {
        finishRefresh(prLayout);
        if (ListUtil.isEmpty(complaintList)) {
            flLoadingData.setState(2);
        }
    }
}
