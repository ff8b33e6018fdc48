/*
 * Shows the user's repair requests as a paged list with pull-to-refresh and load-more, fed by
 * RepairPresenter. Each request sends lastAutoId as the cursor; showRepairList replaces or appends
 * the page depending on loadingMore, then binds the shared repairList to a lazily created adapter.
 * Failures and empty results change the LoadingDataView state only while nothing is listed.
 * Bundles posted on EventBus can prepend a local entry or trigger a delayed auto refresh;
 * registration happens in initView and is undone in onDestroyView, which also resets paging so a
 * recreated view starts from the first page.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dalbenix.securitycommunity.adapter.RepairListAdapter;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.MyRepairList;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.dalbenix.securitycommunity.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的报修列表
 */
public class RepairListFragment extends MVPBaseFragment
        implements RepairContract.RepairListView, LoadingDataView.OnRefreshDataListener,
        BaseListAdapter.OnItemClickListener {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.rv_repair_list)
    RecyclerView rvRepairList;
    @Bind(R.id.pr_layout)
    PullRefreshLayout prLayout;
    @Bind(R.id.fl_loading_data)
    LoadingDataView flLoadingData;

    private RepairListAdapter adapter;

    private String communityId;
    // autoId of the last loaded item, sent as the paging cursor
    private String lastAutoId = "0";
    /**
     * True while a load-more request is pending; showRepairList reads it to append instead of
     * replace, and to end loading rather than show the empty state on an empty page. Only the
     * refresh listener changes it.
     */
    private boolean loadingMore = false;
    /**
     * One list object handed to the adapter and mutated in place (clear, addAll, add) so
     * notifyDataSetChanged sees the changes; it is replaced only in onDestroyView, together with
     * nulling the adapter.
     */
    private List<MyRepairList.HiygjrepairlistBean> repairList = new ArrayList<>();

    /**
     * Builds adapter, layout manager and divider once per view; later calls only notify, since the
     * adapter already holds the same repairList object. After onDestroyView nulls the adapter, the
     * next call rebuilds everything on the new RecyclerView.
     */
    private void bindRepairList(List<MyRepairList.HiygjrepairlistBean> list) {
        if (adapter == null) {
            adapter = new RepairListAdapter(context, list, R.layout.recycler_item_repair_list_item_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvRepairList.setLayoutManager(linearLayoutManager);
            rvRepairList.addItemDecoration(new DividerItemDecoration(activity,
                    0, 1,
                    activity.getResources().getColor(R.color.divider_list)));
            rvRepairList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public static RepairListFragment newInstance(Bundle bundle) {
        RepairListFragment fragment = new RepairListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefreshData() {
        // Retry from the loading view; it sends whatever cursor lastAutoId currently holds and
        // leaves loadingMore unchanged.
        flLoadingData.setState(1);
        String userId = UserDataHelper.getUserId();
        ((RepairPresenter) presenter).loadRepairs(userId, communityId, "10", lastAutoId, null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        repairList = new ArrayList<>();  // 视图重建时从第一页重新加载, 适配器也重新设给新的列表控件
        adapter = null;
        lastAutoId = "0";
    }

    @Override
    public void onNetworkFailure() {
        // flLoadingData is null once the view is unbound, so a response arriving after
        // onDestroyView is dropped.
        if (flLoadingData != null) {
            finishRefresh(prLayout);
            // The full-page error state replaces only an empty list; with items already shown, the
            // refresh indicator stops and just the network-error notice appears.
            if (ListUtil.isEmpty(repairList)) {
                flLoadingData.setState(4);
            }
            ImageLoader.showNetworkError(activity);
        }
    }

    @Override
    public void onServerFailure() {
        if (flLoadingData != null) {
            finishRefresh(prLayout);
            if (ListUtil.isEmpty(repairList)) {
                flLoadingData.setState(2);
            }
        }
    }

    /**
     * Receives every Bundle posted on the default EventBus while registered and dispatches on its
     * "action" value; a Bundle without that key yields "" and falls to default, doing nothing.
     */
    @Subscribe
    public void refreshRepairList(Bundle bundle) {
        String action = bundle.getString("action", "");
        switch (action) {
            case "addItemToRepairList":
                String content = bundle.getString("content", "");
                ArrayList<String> imagePathList = bundle.getStringArrayList("imagePathList");
                // Needs an existing adapter and at least one image path, otherwise nothing is
                // added. The entry gets fixed date text, the submitted content as title and repair
                // state "0"; the image URL is set only with two or more paths, e.g. three paths
                // use the first.
                if (adapter != null && ListUtil.isNotEmpty(imagePathList)) {
                    LogUtil.d("传过来的内容: " + content + " 图片列表大小: " + imagePathList.size());
                    MyRepairList.HiygjrepairlistBean bean = new MyRepairList.HiygjrepairlistBean();
                    bean.setCreateDate("刚刚");
                    bean.setTitle(content);
                    bean.setRepairContent("");
                    bean.setRepairState("0");
                    if (imagePathList.size() >= 2) {
                        bean.setImageURL(imagePathList.get(0));
                    }

                    // Prepends to the shared list so the entry appears at the top without a
                    // request; lastAutoId is untouched, so load-more still continues after the
                    // last server item.
                    repairList.add(0, bean);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "refreshRepairList":
                // A null prLayout means the view is gone, so the refresh request is dropped;
                // otherwise it runs 1000 ms later on the layout's handler.
                if (prLayout != null) {
                    prLayout.getHandler().postDelayed(RepairListAutoRefreshRunnable.create(this), 1000);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        EventBus.getDefault().register(this);

        titleBar.setLeftLayoutClickListener(RepairListBackClickListener.create(this));
        titleBar.setRightTitleClickListener(RepairIssueClickListener.create(this));

        flLoadingData.setEmptyDataTitle("暂无记录哦!");
        flLoadingData.setOnRefreshDataListener(this);
        // getArguments() must be non-null here, which newInstance ensures by setting the bundle; a
        // missing communityId key just leaves the field null.
        communityId = getArguments().getString("communityId");
    }

    void openRepairIssued(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("communityId", communityId);
        start(RepairIssuedFragment.newInstance(bundle));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Items without a details URL are ignored; otherwise the URL opens in a WebViewFragment,
        // started with 2 as the second argument.
        MyRepairList.HiygjrepairlistBean bean = adapter.getItem(position);
        if (bean == null || bean.getRepairDetails() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", bean.getRepairDetails());
        start(WebViewFragment.newInstance(bundle), 2);
    }

    @Override
    public void showRepairList(MyRepairList repairs) {
        if (flLoadingData != null) {
            finishRefresh(prLayout);

            List<MyRepairList.HiygjrepairlistBean> list = repairs.getHiygjrepairlist();
            if (ListUtil.isNotEmpty(list)) {
                flLoadingData.setState(5);
                // Cursor example: if the page's last item has autoId 57, lastAutoId becomes "57"
                // and the next load-more sends "57".
                lastAutoId = "" + list.get(list.size() - 1).getAutoId();
                if (loadingMore) {
                    repairList.addAll(list);
                } else {
                    // A refresh clears and refills the same list rather than reassigning it,
                    // keeping the adapter's reference valid.
                    repairList.clear();
                    repairList.addAll(list);
                }
                bindRepairList(repairList);

            } else {
                // An empty page during load-more just ends loading with a "no more" message; on a
                // first load or refresh it switches the loading view to state 3.
                if (loadingMore) {
                    prLayout.finishLoadMore(true, "没有更多了");
                } else {
                    flLoadingData.setState(3);
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // First page request; lastAutoId is "0" on a fresh view, from its initializer or the reset
        // in onDestroyView.
        String userId = UserDataHelper.getUserId();
        ((RepairPresenter) presenter).loadRepairs(userId, communityId, "10", lastAutoId, null, null);

        prLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(PullRefreshLayout pullRefreshLayout) {
                super.onRefresh(pullRefreshLayout);
                // Pull-to-refresh clears loadingMore and resets the cursor, so showRepairList will
                // clear the list and reload from the start.
                loadingMore = false;
                lastAutoId = "0";
                String userId = UserDataHelper.getUserId();
                ((RepairPresenter) presenter).loadRepairs(userId, communityId, "10", lastAutoId, null, null);
            }

            @Override
            public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
                super.onLoadMore(pullRefreshLayout);
                // Load-more keeps the cursor taken from the last page shown, so the next page
                // follows it.
                loadingMore = true;
                String userId = UserDataHelper.getUserId();
                ((RepairPresenter) presenter).loadRepairs(userId, communityId, "10", lastAutoId, null, null);
            }
        });
    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    public void showEmpty() {
        if (flLoadingData != null) {
            finishRefresh(prLayout);
            // Same rule as onServerFailure: state 2 is shown only when nothing is listed yet.
            if (ListUtil.isEmpty(repairList)) {
                flLoadingData.setState(2);
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newRepairListPresenter();
    }

    /**
     * Protected, so a subclass can override it to supply a different RepairPresenter;
     * createPresenter returns whatever it builds.
     */
    protected RepairPresenter newRepairListPresenter() {
        return new RepairPresenter(context, this);
    }

    void autoRefresh() {
        // Guards calls that arrive after the view has been unbound.
        if (prLayout != null) {
            prLayout.autoRefresh();
        }
    }

}
