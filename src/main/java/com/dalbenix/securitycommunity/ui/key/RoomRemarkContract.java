/*
 * Declares the view callbacks for a room remark update: one for success, one that takes a failure
 * message.
 */
package com.dalbenix.securitycommunity.ui.key;

import com.dalbenix.securitycommunity.base.BaseView;

public interface RoomRemarkContract {
    interface RoomRemarkView extends BaseView {
        void onRemarkUpdated();

        void onUpdateFailed(String failureMsg);

    }
}
