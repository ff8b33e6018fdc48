/*
 * Declares the feedback view's two outcomes: showError, which takes a message, and showSuccess,
 * which takes no data.
 */
package com.dalbenix.securitycommunity.ui.system;

import com.dalbenix.securitycommunity.base.BaseView;

public interface FeedbackContract {
    interface FeedbackView extends BaseView {
        void showError(String error);

        void showSuccess();
    }
}
