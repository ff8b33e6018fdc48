package com.dalbenix.securitycommunity.ui.person;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.base.BaseView;

public interface FindPwdContract {

    interface FindPwdView extends BaseView {

        /**
         * 加载用户信息
         */
        void onUserLoaded(EaseUser user);

        /**
         * 加载用户信息失败
         */
        void onLoadFailure(String msg);

        /**
         * 刷新完成
         */
        void onRefreshDone();

        /**
         * 更新用户信息失败
         */
        void onUpdateFailure(String msg);

        /**
         * 保存用户信息成功
         */
        void onSaveSuccess(String msg);

        /**
         * 保存用户信息失败
         */
        void onSaveFailure(String msg);
    }
}
