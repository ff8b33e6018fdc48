/*
 * RxJava consumer that passes each emitted item to MainFragment.onCommunitySelected. Every item is
 * cast to EaseUser.UserCommunityListBean, so an item of any other type throws ClassCastException
 * inside accept.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.hyphenate.easeui.domain.EaseUser;

import io.reactivex.functions.Consumer;

final class CommunitySelectConsumer implements Consumer {
    private final MainFragment fragment;

    private CommunitySelectConsumer(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.fragment.onCommunitySelected((EaseUser.UserCommunityListBean) obj);
    }

    public static Consumer create(MainFragment fragment) {
        return new CommunitySelectConsumer(fragment);
    }
}
