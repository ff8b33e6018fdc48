package com.dalbenix.securitycommunity.ui;

import io.reactivex.functions.Consumer;

final class LoginHintConsumer implements Consumer {
  private final com.dalbenix.securitycommunity.ui.LoginActivity activity;

  private LoginHintConsumer(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(com.dalbenix.securitycommunity.ui.LoginActivity activity) {
    return new LoginHintConsumer(activity);
  }

  @Override
  public void accept(Object text) throws Exception {
    activity.onPhoneTextChanged((CharSequence) text);
  }
}
