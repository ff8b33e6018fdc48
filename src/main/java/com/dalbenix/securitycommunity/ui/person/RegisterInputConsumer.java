/*
 * Adapts an RxJava Consumer to RegisterFragment: each emitted item is cast to CharSequence and
 * passed to onPhoneTextChanged, so a non-CharSequence item throws ClassCastException.
 */
package com.dalbenix.securitycommunity.ui.person;

import io.reactivex.functions.Consumer;

final class RegisterInputConsumer implements Consumer {

    private final RegisterFragment fragment;

    private RegisterInputConsumer(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(RegisterFragment fragment) {
        return new RegisterInputConsumer(fragment);
    }

    @Override
    public void accept(Object o) throws Exception {
        fragment.onPhoneTextChanged((CharSequence) o);
    }
}
