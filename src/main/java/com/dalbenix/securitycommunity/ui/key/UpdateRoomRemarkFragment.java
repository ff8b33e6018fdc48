/*
 * Lists the user's stored buildings as rooms and lets the user pick one to rename. Tapping a row
 * records its position and opens UpdateRoomRemarkNextFragment with that room's name and id under
 * request code 5. When that screen returns a RoomName, the entry at the recorded position gets the
 * new nickname and the adapter is told to redraw.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.logex.utils.LogUtil;
import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.RoomListAdapter;
import com.dalbenix.securitycommunity.bean.TUserBuilding;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.util.List;

public class UpdateRoomRemarkFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.lv_room)
    ListView lvRoom;
    private RoomListAdapter adapter;
    private List<TUserBuilding> rooms;
    /**
     * Position of the last tapped row; onFragmentResult uses it to find the room that the returned
     * name belongs to.
     */
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_room_remark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(RoomRemarkBackClickListener.create(this));
        rooms = UserDataHelper.findAllUserBuildings();
        // With no stored rooms, neither the adapter nor the item listener is set, so the list
        // stays empty and nothing can be tapped.
        if (ListUtil.isNotEmpty(rooms)) {
            showRooms(rooms);
        }
    }

    void onBackClick(View v) {
        pop();
    }

    private void showRooms(List<TUserBuilding> rooms) {
        adapter = new RoomListAdapter(context, rooms, R.layout.list_item_room_view);
        lvRoom.setAdapter(adapter);
        lvRoom.setOnItemClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the third row stores 2 and sends the nickname and id of rooms[2] as
        // RoomName and RoomId.
        selectedIndex = position;
        Bundle bundle = new Bundle();
        bundle.putString("RoomName", rooms.get(position).getBuildingNickName());
        bundle.putString("RoomId", rooms.get(position).getBuildingId());
        startForResult(UpdateRoomRemarkNextFragment.newInstance(bundle), 5);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only request code 5 is handled and the result code is not checked, so any returned
        // bundle that has a RoomName is applied.
        if (requestCode == 5 && data != null) {
            LogUtil.d("更新房间名称................");
            String roomName = data.getString("RoomName");
            if (roomName != null) {
                // Updates the in-memory TUserBuilding at the tapped position, then the adapter is
                // asked to redraw.
                rooms.get(selectedIndex).setBuildingNickName(roomName);
                if (rooms != null && rooms.size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
