package com.dalbenix.securitycommunity.ui.main;

final class MainRunnableA implements Runnable {
  private final MainFragment fragment;

  private MainRunnableA(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.onPwdVerifyOpenDoor();
  }

  public static Runnable create(MainFragment fragment) {
    return new MainRunnableA(fragment);
  }
}
