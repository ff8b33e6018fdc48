package com.dalbenix.securitycommunity.ui.person;

import com.dalbenix.securitycommunity.base.BaseView;

public interface ChangeMobileNumContract {

    interface ChangeMobileNumView extends BaseView {

        /**
         * 更换手机号成功
         */
        void onChangeSuccess(String msg);
        /**
         * 更换手机号失败
         */
        void onChangeFailure(String msg);
    }
}
