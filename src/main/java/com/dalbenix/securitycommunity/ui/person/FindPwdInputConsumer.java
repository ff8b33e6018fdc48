/*
 * Adapts an RxJava Consumer to FindPwdFragment: each emitted item is cast to CharSequence and
 * handed to onPhoneInputChanged, so any other item type throws ClassCastException.
 */
package com.dalbenix.securitycommunity.ui.person;

import io.reactivex.functions.Consumer;

final class FindPwdInputConsumer implements Consumer {

    private final FindPwdFragment fragment;

    private FindPwdInputConsumer(FindPwdFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(FindPwdFragment fragment) {
        return new FindPwdInputConsumer(fragment);
    }

    @Override
    public void accept(Object o) throws Exception {
        fragment.onPhoneInputChanged((CharSequence) o);
    }
}
