/*
 * Edits the remark of one room and reports it back to UpdateRoomRemarkFragment. initView reads
 * RoomId and RoomName from the arguments and pre-fills the EditText. Submit trims the text and, if
 * it is not empty, shows a loading indicator and asks RoomRemarkPresenter to send the change. On
 * success it posts an EventBus message with the text update_key_fragment, returns the new name
 * under RoomName with result code 50, and pops.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.utils.ImageLoader;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.EventBusMessage;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

public class UpdateRoomRemarkNextFragment extends MVPBaseFragment implements RoomRemarkContract.RoomRemarkView {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.et_room_remark)
    EditText roomRemark;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    /**
     * Starts as the RoomName argument and is overwritten on each submit, so onRemarkUpdated
     * returns the submitted trimmed text.
     */
    private String roomName;
    private String roomId;

    public static UpdateRoomRemarkNextFragment newInstance(Bundle bundle) {
        UpdateRoomRemarkNextFragment fragment = new UpdateRoomRemarkNextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.bt_submit)
    public void onClick() {
        // "  Kitchen " is sent as "Kitchen"; spaces-only input becomes empty and is rejected
        // without a request.
        roomName = roomRemark.getText().toString().trim();
        if (roomName.isEmpty()) {
            ToastUtil.showToast(context, "您还没有输入呢!");
        } else {
            // The loading indicator stays up until one of the view callbacks below hides it.
            activity.showLoading("更新房间备注");
            String userId = UserDataHelper.getUserId();
            ((RoomRemarkPresenter) presenter).updateRoomRemark(userId, roomId, roomName);
        }
    }

    @Override
    public void onRemarkUpdated() {
        activity.hideLoading();
        ToastUtil.showToast(context, "修改房间备注成功!");
        Bundle bundle = new Bundle();
        // The key RoomName matches what UpdateRoomRemarkFragment reads in onFragmentResult.
        bundle.putString("RoomName", roomName);
        EventBusMessage message = new EventBusMessage();
        message.setMessage("update_key_fragment");
        // Broadcast on the default EventBus to any registered subscriber; the list screen itself
        // is updated through the fragment result instead.
        EventBus.getDefault().post(message);
        setFragmentResult(50, bundle);
        pop();
    }

    @Override
    public void onUpdateFailed(String failureMsg) {
        activity.hideLoading();
        // A null message falls back to the generic retry toast; any other message is shown as it
        // is.
        ToastUtil.showToast(context, failureMsg == null ? "修改房间备注失败,请重试!" : failureMsg);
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
        return R.layout.fragment_update_room_remark_next;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(RoomRemarkNextBackClickListener.create(this));
        Bundle bundle = getArguments();
        roomId = bundle.getString("RoomId");
        roomName = bundle.getString("RoomName");
        roomRemark.setText(roomName);
        // Moves the cursor to the end of the pre-filled remark; reading its length requires the
        // RoomName argument to be present.
        roomRemark.setSelection(roomName.length());
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The concrete return type matches what createPresenter supplies, so the cast to
     * RoomRemarkPresenter in onClick holds.
     */
    protected RoomRemarkPresenter newPresenter() {
        return new RoomRemarkPresenter(context, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called by RoomRemarkNextBackClickListener; it pops without a result, so the list keeps the
     * old name.
     */
    void onBackClick(View v) {
        pop();
    }
}
