/*
 * Gives access to the logged-in user and to the user's locally stored room bindings and gate
 * machines. The user is kept as JSON under the preference key user_json and parsed into a cached
 * EaseUser, which getCurrentUser refreshes whenever the stored JSON changes. The phone, user id,
 * community list and selected community are all read through it. The table helpers wrap LitePal
 * calls and catch and print every exception, and on failure the query methods return null.
 * clearAllTables empties the three user-related tables and resets their id counters.
 */
package com.dalbenix.securitycommunity.util;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.GsonUtil;
import com.logex.utils.LogUtil;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.bean.TUserBuilding;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.litepal.util.BaseUtility;
import org.litepal.util.DBUtility;

public class UserDataHelper {

    /**
     * Cache of the last parsed user. Only getCurrentUser assigns it.
     */
    private static EaseUser currentUser;

    public static EaseUser getCurrentUser() {
        // The cache is used only if serializing it again gives exactly the stored JSON, so any
        // change to user_json causes a fresh parse.
        if (currentUser != null && GsonUtil.getInstance().toJson(currentUser).equals(ModulePreferences.getInstance().getString("user_json"))) {
            return currentUser;
        } else {
            String json = ModulePreferences.getInstance().getString("user_json");
            LogUtil.d("GET用户Json: " + json);
            if (json != null) {
                try {
                    currentUser = GsonUtil.getInstance().fromJson(json, EaseUser.class);
                    return currentUser;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When no JSON is stored or parsing fails, callers get a new blank EaseUser rather
            // than null, and the cache keeps its previous value.
            return new EaseUser();
        }
    }

    /**
     * 清空与用户相关的所有表
     */
    public static synchronized void clearAllTables() {
        try {
            clearTable(EaseUser.class);
            clearTable(TUserBuilding.class);
            clearTable(GateMachineByBuildingIdAndUserId.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空表，并重置表的主键
     */
    public static <T extends DataSupport> void clearTable(Class<T> table) {
        try {
            DataSupport.deleteAll(table);
            // Setting seq to 0 in sqlite_sequence makes the next AUTOINCREMENT id for this table
            // start from 1 again. The table name is placed directly into the SQL text.
            LitePal.getDatabase().execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = '" + getTableName(table) + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据物业小区id 查询保存在本地的对应小区的岗亭信息
     */
    public static List<GateMachineByBuildingIdAndUserId> queryGateMachinesByCommunity(String communityId) {
        // Stays null if the query throws, so callers check it with ListUtil rather than assuming a
        // list.
        List<GateMachineByBuildingIdAndUserId> list = null;
        try {
            list = DataSupport.where("communityid = ?", communityId).find(GateMachineByBuildingIdAndUserId.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据物业小区id 查询保存在本地的对应小区的住户绑定房间信息
     */
    public static List<TUserBuilding> queryUserBuildingsByCommunity(String communityId) {
        List<TUserBuilding> list = null;
        try {
            list = DataSupport.where("communityid = ?", communityId).find(TUserBuilding.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查出所有岗亭信息
     */
    public static List<GateMachineByBuildingIdAndUserId> findAllGateMachines() {
        List<GateMachineByBuildingIdAndUserId> list = null;
        try {
            list = DataSupport.findAll(GateMachineByBuildingIdAndUserId.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查出所有绑定信息
     */
    public static List<TUserBuilding> findAllUserBuildings() {
        List<TUserBuilding> list = null;
        try {
            list = DataSupport.findAll(TUserBuilding.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static <T extends DataSupport> String getTableName(Class<T> table) {
        // Maps the class name to LitePal's table name and applies BaseUtility.changeCase, giving
        // the name used in the sqlite_sequence update.
        return BaseUtility.changeCase(DBUtility.getTableNameByClassName(table.getName()));
    }

    /**
     * 删除所有岗亭信息根据房间id
     */
    public static void deleteGateMachinesByRoomId(String roomId) {
        try {
            DataSupport.deleteAll(GateMachineByBuildingIdAndUserId.class, "roomid = ?", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存或更新获取到的岗亭信息
     */
    public static void saveOrUpdateGateMachines(List<GateMachineByBuildingIdAndUserId> gateMachines) {
        try {
            for (GateMachineByBuildingIdAndUserId gm : gateMachines) {
                // Upsert keyed on gatemachineid. An exception, including one from a null list,
                // stops the loop and leaves the earlier machines already saved.
                gm.saveOrUpdate("gatemachineid = ?", gm.getGateMachineId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存获取到的岗亭信息
     */
    public static void saveGateMachinesToRoom(List<GateMachineByBuildingIdAndUserId> gateMachines, String roomId) {
        try {
            for (GateMachineByBuildingIdAndUserId machine : gateMachines) {
                // The room id is set before the upsert, so a machine already stored under another
                // room gets this room id instead.
                machine.setRoomId(roomId);
                machine.saveOrUpdate("gatemachineid = ?", machine.getGateMachineId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<EaseUser.UserCommunityListBean> getUserCommunityList() {
        return getCurrentUser().getUserCommunityList();
    }

    public static String getPhone() {
        return getCurrentUser().getPhone();
    }

    public static String getUserId() {
        return getCurrentUser().getTUserId();
    }

    /**
     * 获取用户选中的小区
     */
    public static EaseUser.UserCommunityListBean getSelectedCommunity() {
        List<EaseUser.UserCommunityListBean> communities = getUserCommunityList();
        // Returns the first community flagged as selected, or null when the list is null, empty or
        // has none selected.
        if (ListUtil.isNotEmpty(communities)) {
            for (EaseUser.UserCommunityListBean community : communities) {
                if (community.isCommunitySelected()) {
                    return community;
                }
            }
        }
        return null;
    }
}
