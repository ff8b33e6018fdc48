/*
 * Lists the callbacks of a two-level repair type screen: show the large categories, show the small
 * types, report that the large categories failed to load, and show the empty state.
 */
package com.dalbenix.securitycommunity.ui.property;

import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.RepairTypeBig;
import com.dalbenix.securitycommunity.bean.RepairTypeSmall;

public interface RepairTypeContract {
    interface RepairTypeView extends BaseView {
        void showBigTypes(RepairTypeBig bigTypes);

        void showSmallTypes(RepairTypeSmall smallTypes);

        void showBigTypesFailed();

        void showEmpty();
    }
}
