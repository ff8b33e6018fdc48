/*
 * RxJava Consumer that casts each emitted item to CharSequence and passes it to
 * LoginActivity.onPhoneTextChanged; a source emitting anything other than CharSequence makes
 * accept throw ClassCastException.
 */
package com.dalbenix.securitycommunity.ui;

import io.reactivex.functions.Consumer;

final class LoginPhoneTextConsumer implements Consumer {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginPhoneTextConsumer(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginPhoneTextConsumer(activity);
  }

  @Override
  public void accept(Object text) throws Exception {
    activity.onPhoneTextChanged((CharSequence) text);
  }
}
