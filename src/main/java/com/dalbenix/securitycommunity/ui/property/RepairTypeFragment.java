/*
 * Runs a two-level picker for a repair category. initData asks RepairTypePresenter for the
 * community's big types; tapping one stores its id and name and requests its small types. A
 * non-empty small list replaces the first list on screen; tapping a small type, or getting an
 * empty small list, posts a Bundle with big id, small id and name on the default EventBus and pops
 * this fragment. Back, from the title bar or the system, first returns from the second list to the
 * first before leaving.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.logex.utils.ImageLoader;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.RepairTypeBigAdapter;
import com.dalbenix.securitycommunity.adapter.RepairTypeSmallAdapter;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.RepairTypeBig;
import com.dalbenix.securitycommunity.bean.RepairTypeSmall;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.widget.DividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择维修的类型。
 */
public class RepairTypeFragment extends MVPBaseFragment
        implements RepairTypeContract.RepairTypeView {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.rv_repair_type_first)
    RecyclerView rvRepairTypeFirst;
    @Bind(R.id.rv_repair_type_second)
    RecyclerView rvRepairTypeSecond;

    private RepairTypeBigAdapter firstAdapter;
    private RepairTypeSmallAdapter secondAdapter;

    private String communityId;
    /**
     * Selection state filled by the click handlers; onBigTypeClick sets bigTypeId and typeName
     * before small types arrive, and both are read when the result Bundle is built.
     */
    private String bigTypeId = null;
    private String smallTypeId = null;
    /**
     * Overwritten with the small type's name when one is picked; if the big type has no small
     * types, the big type's name is posted instead.
     */
    private String typeName = null;

    /**
     * Only showBigTypes calls this, with a non-empty list; item clicks reach onBigTypeClick
     * through RepairTypeBigClickListener.
     */
    private void setupBigTypeList(List<RepairTypeBig.RepairtypelistBean> list) {
        firstAdapter = new RepairTypeBigAdapter(context, list, R.layout.recycler_item_repair_type_first_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRepairTypeFirst.setLayoutManager(linearLayoutManager);
        rvRepairTypeFirst.addItemDecoration(new DividerItemDecoration(activity,
                0, 1,
                activity.getResources().getColor(R.color.divider_list)));
        rvRepairTypeFirst.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(RepairTypeBigClickListener.create(this));
    }

    /**
     * Hides the first list and shows the second, then binds a fresh adapter holding this big
     * type's items; clicks go to onSmallTypeClick.
     */
    private void setupSmallTypeList(List<RepairTypeSmall.RepairItemListBean> list) {
        rvRepairTypeFirst.setVisibility(View.GONE);
        rvRepairTypeSecond.setVisibility(View.VISIBLE);
        secondAdapter = new RepairTypeSmallAdapter(context, list, R.layout.recycler_item_repair_type_second_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRepairTypeSecond.setLayoutManager(linearLayoutManager);
        if (rvRepairTypeSecond.getItemDecorationCount() == 0) {   // 再次打开小类时不再叠加分割线
            rvRepairTypeSecond.addItemDecoration(new DividerItemDecoration(activity,
                    0, 1,
                    activity.getResources().getColor(R.color.divider_list)));
        }
        rvRepairTypeSecond.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(RepairTypeSmallClickListener.create(this));
    }

    public static RepairTypeFragment newInstance(Bundle bundle) {
        RepairTypeFragment fragment = new RepairTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes back while the small list is visible, switching back to the big list; returning
        // false leaves back handling to the caller.
        if (rvRepairTypeSecond.getVisibility() == View.VISIBLE) {
            rvRepairTypeFirst.setVisibility(View.VISIBLE);
            rvRepairTypeSecond.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onNetworkFailure() {
        ImageLoader.showNetworkError(activity);
    }

    @Override
    public void onServerFailure() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);

        titleBar.setLeftLayoutClickListener(RepairTypeBackClickListener.create(this));
        // getArguments() must be non-null, which newInstance ensures; initData later sends this
        // communityId to the presenter.
        communityId = getArguments().getString("communityId");
    }

    void onBackClick(View view) {
        // Mirrors onBackPressedSupport, so the title-bar button has the same two-step behavior and
        // pops only from the first list.
        if (rvRepairTypeSecond.getVisibility() == View.VISIBLE) {
            rvRepairTypeFirst.setVisibility(View.VISIBLE);
            rvRepairTypeSecond.setVisibility(View.GONE);
        } else {
            pop();
        }
    }

    void onSmallTypeClick(View view, int position) {
        RepairTypeSmall.RepairItemListBean bean =
                secondAdapter.getItem(position);
        // A null item leaves the selection unchanged and keeps the picker open.
        if (bean != null) {
            smallTypeId = bean.getId();
            typeName = bean.getName();
            Bundle bundle = new Bundle();
            bundle.putString("repairBigTypeId", bigTypeId);
            bundle.putString("repairSmallTypeId", smallTypeId);
            bundle.putString("repairTypeName", typeName);
            // Posts the selection before popping; receivers read the keys repairBigTypeId,
            // repairSmallTypeId and repairTypeName, and any registered Bundle subscriber gets it.
            EventBus.getDefault().post(bundle);
            pop();
        }
    }

    @Override
    public void showBigTypes(RepairTypeBig types) {
        List<RepairTypeBig.RepairtypelistBean> list = types.getRepairtypelist();
        // If the list is empty, the first list stays unbound and no message is shown.
        if (ListUtil.isNotEmpty(list)) {
            setupBigTypeList(list);
        }
    }

    @Override
    public void showSmallTypes(RepairTypeSmall types) {
        List<RepairTypeSmall.RepairItemListBean> list = types.getRepairItemList();
        if (ListUtil.isNotEmpty(list)) {
            setupSmallTypeList(list);
        } else {
            // no sub types: the big type id also serves as the small type id
            Bundle bundle = new Bundle();
            bundle.putString("repairBigTypeId", bigTypeId);
            bundle.putString("repairSmallTypeId", bigTypeId);
            bundle.putString("repairTypeName", typeName);
            // Closes the picker at once, so the second list never appears for a big type without
            // children.
            EventBus.getDefault().post(bundle);
            pop();
        }
    }

    @Override
    public void showBigTypesFailed() {
        ToastUtil.showFailure(activity, "获取数据失败，请稍后再试!");
    }

    /**
     * Starts the flow with a request for big types of the stored communityId; results return
     * through showBigTypes, showBigTypesFailed or the presenter's handleError.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((RepairTypePresenter) presenter).loadBigTypes(communityId);
    }

    void onBigTypeClick(View view, int position) {
        RepairTypeBig.RepairtypelistBean bean =
                firstAdapter.getItem(position);
        if (bean != null) {
            // Stored before the request so showSmallTypes can post them directly if this big type
            // has no small types.
            bigTypeId = bean.getId();
            typeName = bean.getName();
            ((RepairTypePresenter) presenter).loadSmallTypes(communityId, bigTypeId);
        }
    }

    @Override
    public void showEmpty() {
        // Reached when loadSmallTypes fails, including a null response.
        ToastUtil.showFailure(activity, "获取数据失败，请稍后再试!");
    }

    @Override
    protected BasePresenter createPresenter() {
        return newRepairTypePresenter();
    }

    /**
     * Protected, so a subclass can override it to supply a different RepairTypePresenter.
     */
    protected RepairTypePresenter newRepairTypePresenter() {
        return new RepairTypePresenter(context, this);
    }
}
