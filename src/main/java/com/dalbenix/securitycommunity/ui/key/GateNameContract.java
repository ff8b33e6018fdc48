/*
 * Declares the view callbacks for a gate rename: one for success, one that takes a failure
 * message.
 */
package com.dalbenix.securitycommunity.ui.key;

import com.dalbenix.securitycommunity.base.BaseView;

public interface GateNameContract {
    interface GateNameView extends BaseView {
        void onGateNameUpdated();

        void onUpdateFailed(String failureMsg);

    }
}
