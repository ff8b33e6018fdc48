/*
 * Pairs a query that looks up a friend by two ids with a view that receives either the found
 * EaseUser or a failure message.
 */
package com.dalbenix.securitycommunity.ui.web;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.base.BaseView;

public interface FriendContract {
    interface FriendQuery {
        void queryFriend(String userId, String friendId);

    }

    interface FriendView extends BaseView {
        void getFriendByTUserIdAndFriendTUserIdSuccess(EaseUser response);

        void getFriendByTUserIdAndFriendTUserIdFailure(String message);
    }
}
