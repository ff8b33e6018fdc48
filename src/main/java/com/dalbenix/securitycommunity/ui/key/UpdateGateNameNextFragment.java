/*
 * Lets the user rename one gate machine and hands the new name back to the screen that opened it.
 * initView reads GateId and GateName from the arguments and pre-fills the EditText. Submit trims
 * the text and, if it is not empty, shows a loading indicator and asks UpdateGatePresenter to send
 * the change. On success onGateNameUpdated patches the stored gate machines, returns the name
 * under MachineNickName with result code 50, and pops; the failure callbacks hide the loading
 * indicator and show a message, except onServerFailure, which only hides the loading indicator.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.utils.ImageLoader;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.util.ArrayList;
import java.util.List;

public class UpdateGateNameNextFragment extends MVPBaseFragment implements GateNameContract.GateNameView {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.et_gate_name)
    EditText gateMachineName;
    /**
     * Id of the gate being renamed, taken from the GateId argument; it goes into the request and
     * is used to find the matching stored gate machines.
     */
    private String gateId;
    /**
     * Starts as the GateName argument, then holds the last submitted trimmed name, so
     * onGateNameUpdated stores and returns that name even if the text box changes while the
     * request runs.
     */
    private String gateName;

    public static UpdateGateNameNextFragment newInstance(Bundle bundle) {
        UpdateGateNameNextFragment fragment = new UpdateGateNameNextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.bt_submit)
    public void onClick() {
        // Trimming sends "  Gate A " as "Gate A" and turns whitespace-only input into an empty
        // string, which the check below rejects without a request.
        gateName = gateMachineName.getText().toString().trim();
        if (gateName.isEmpty()) {
            ToastUtil.showToast(context, "请输入钥匙名称!");
        } else {
            // The loading indicator stays up until one of the view callbacks below hides it.
            activity.showLoading("更新钥匙名称...");
            String userId = UserDataHelper.getUserId();
            ((UpdateGatePresenter) presenter).updateGateName(userId, gateId, gateName);
        }
    }

    @Override
    public void onGateNameUpdated() {
        // keep the locally stored gate machines in sync with the new name
        List<GateMachineByBuildingIdAndUserId> allGateMachines = UserDataHelper.findAllGateMachines();
        // Only entries whose id matches gateId are collected, so only those are passed to
        // saveOrUpdateGateMachines.
        List<GateMachineByBuildingIdAndUserId> newGateMachines = new ArrayList<>();
        for (GateMachineByBuildingIdAndUserId gateMachine : allGateMachines) {
            // gateId is the receiver, so a stored machine with a null id does not match.
            if (gateId.equals(gateMachine.getGateMachineId())) {
                gateMachine.setGateMachineNickName(gateName);
                newGateMachines.add(gateMachine);
            }
        }
        UserDataHelper.saveOrUpdateGateMachines(newGateMachines);
        activity.hideLoading();
        ToastUtil.showToast(context, "修改钥匙名称成功!");
        Bundle bundle = new Bundle();
        bundle.putString("MachineNickName", gateName);
        // Result code 50 carries the new name under MachineNickName; it is set before pop, which
        // closes this screen.
        setFragmentResult(50, bundle);
        pop();
    }

    @Override
    public void onUpdateFailed(String failureMsg) {
        activity.hideLoading();
        // A null message falls back to the generic retry toast; any other message, even an empty
        // one, is shown as it is.
        ToastUtil.showToast(context, failureMsg == null ? "修改钥匙名称失败,请重试!" : failureMsg);
    }

    @Override
    public void onNetworkFailure() {
        activity.hideLoading();
        ImageLoader.showNetworkError(context);
    }

    @Override
    public void onServerFailure() {
        // Unlike onNetworkFailure, no error is shown here; only the loading indicator is hidden.
        activity.hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_gate_name_next;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(GateNameNextBackClickListener.create(this));
        Bundle bundle = getArguments();
        gateId = bundle.getString("GateId");
        gateName = bundle.getString("GateName");
        gateMachineName.setText(gateName);
        // Puts the cursor after the pre-filled name so typing adds to it.
        gateMachineName.setSelection(gateMachineName.length());
        // Without a GateId there is nothing to rename, so the screen shows an error toast and
        // closes itself.
        if (gateId == null) {
            ToastUtil.showToast(context, "参数错误，请重试!");
            pop();
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The concrete return type matches what createPresenter supplies, so the cast to
     * UpdateGatePresenter in onClick holds.
     */
    protected UpdateGatePresenter newPresenter() {
        return new UpdateGatePresenter(context, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called by GateNameNextBackClickListener from the title bar's left area; it pops without
     * setting a result.
     */
    void onBackClick(View v) {
        pop();
    }
}
