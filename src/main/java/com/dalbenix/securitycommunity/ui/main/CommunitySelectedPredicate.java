/*
 * Stateless RxJava predicate that lets through only community beans whose selected flag is set.
 * getInstance always returns the one shared instance, and an item that is not a bean fails the
 * cast.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.hyphenate.easeui.domain.EaseUser;

import io.reactivex.functions.Predicate;

final class CommunitySelectedPredicate implements Predicate {
    private static final CommunitySelectedPredicate instance = new CommunitySelectedPredicate();

    private CommunitySelectedPredicate() {
    }

    @Override
    public boolean test(Object obj) {
        return ((EaseUser.UserCommunityListBean) obj).isCommunitySelected();
    }

    public static Predicate getInstance() {
        return instance;
    }
}
