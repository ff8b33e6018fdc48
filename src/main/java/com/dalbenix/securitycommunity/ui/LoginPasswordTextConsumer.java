/*
 * RxJava Consumer that casts each emitted item to CharSequence and hands it to
 * LoginActivity.onPasswordTextChanged, so its source must emit CharSequence values; any other type
 * throws ClassCastException from accept.
 */
package com.dalbenix.securitycommunity.ui;

import io.reactivex.functions.Consumer;

final class LoginPasswordTextConsumer implements Consumer {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginPasswordTextConsumer(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginPasswordTextConsumer(activity);
  }

  @Override
  public void accept(Object text) throws Exception {
    activity.onPasswordTextChanged((CharSequence) text);
  }
}
