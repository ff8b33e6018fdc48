/*
 * Lists what a repair list screen must show: a loaded page of repairs or the empty state.
 */
package com.dalbenix.securitycommunity.ui.property;

import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.MyRepairList;

public interface RepairContract {
    interface RepairListView extends BaseView {
        void showRepairList(MyRepairList list);

        void showEmpty();
    }
}
