/*
 * View callbacks for loading help videos: onLoadFailed receives a reason string, and onLoadSuccess
 * receives the loaded GuideVideoBean list.
 */
package com.dalbenix.securitycommunity.ui.system;

import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.GuideVideoBean;

import java.util.List;

public interface VideoHelpContract {
    interface VideoHelpView extends BaseView {
        void onLoadFailed(String reason);

        void onLoadSuccess(List<GuideVideoBean> list);
    }
}
