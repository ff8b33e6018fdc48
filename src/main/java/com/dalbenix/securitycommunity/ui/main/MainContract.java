/*
 * Lists the callbacks a main-screen presenter uses to report to its view. They cover user
 * buildings, gates per building, notices, the dynamic password, key image updates, app update
 * checks and a login on another device.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.FindBestNewNotice;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.bean.TUserBuilding;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;

import java.util.List;

public interface MainContract {

    interface MainView extends BaseView {

        /** 获取小区信息失败 **/
        void onBuildingListEmpty();

        /**
         * Each failure callback takes the message to report. The gate callbacks, failed and
         * loaded, also carry a building id next to their result.
         */
        void onNoticeFailed(String msg);

        void onUpdateKeyImageFailed(String msg);

        /** 更新钥匙成功 **/
        void onUpdateKeyImageSuccess();

        /** 加载动态密码 **/
        void onDynamicPwdLoaded(String pwd);

        void onDynamicPwdFailed(String msg);

        /** 无数据变更 **/
        void onNoDataChanged();

        /**
         * 获取当前App版本信息
         */
        void onAppUpdateInfo(checkAppUpdate data);

        /**
         * 不需要版本更新
         */
        void onNoUpdateNeeded(String msg);

        void onUserHouseFailed(String msg);

        /** 加载用户小区信息 **/
        void onUserBuildingsLoaded(List<TUserBuilding> data);

        /** 获取门禁的错误信息 **/
        void onGateListFailed(String msg, String buildingId);

        /** 用户在其他设备登录了 **/
        void onLoginElsewhere();

        /** 加载门禁成功 **/
        void onGateListLoaded(List<GateMachineByBuildingIdAndUserId> data, String buildingId);

        /** 公告加载成功 **/
        void onNoticesLoaded(List<FindBestNewNotice> notices);
    }
}
