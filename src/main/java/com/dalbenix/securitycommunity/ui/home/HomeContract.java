/*
 * Declares the callbacks a home screen view implements so a presenter can hand it
 * recommended-download data, version-update info, or a failure signal for either request.
 */
package com.dalbenix.securitycommunity.ui.home;

import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.RecommendedDownload;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;

public interface HomeContract {
    /**
     * Callbacks come in success/failure pairs; the download failure carries no detail, while the
     * update failure passes a message string.
     */
    interface HomeView extends BaseView {

        /**
         * 更新数据
         *
         * @param recommendedDownload
         */
        void showRecommendedDownload(RecommendedDownload recommendedDownload);

        /**
         * 数据失败
         */
        void showDownloadError();

        /**
         * 更新版本信息
         *
         * @param update
         */
        void showUpdateInfo(checkAppUpdate update);

        /**
         * 版本更新失败
         *
         * @param error
         */
        void showUpdateError(String error);

    }
}
