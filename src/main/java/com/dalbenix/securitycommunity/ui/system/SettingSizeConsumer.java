/*
 * RxJava Consumer that casts each value it receives to Long and hands it to
 * SettingFragment.showCacheSize. A value that is not a Long throws ClassCastException inside
 * accept.
 */
package com.dalbenix.securitycommunity.ui.system;

final class SettingSizeConsumer implements io.reactivex.functions.Consumer {
  private final SettingFragment fragment;

  private SettingSizeConsumer(SettingFragment fragment) {
    this.fragment = fragment;
  }

  public static io.reactivex.functions.Consumer create(SettingFragment fragment) {
    return new SettingSizeConsumer(fragment);
  }

  @Override
  public void accept(Object o) throws Exception {
    fragment.showCacheSize((Long) o);
  }
}
