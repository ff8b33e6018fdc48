package com.dalbenix.securitycommunity.ui.main;

final class MainRunnableD implements Runnable {
  private final MainFragment fragment;

  private MainRunnableD(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.onPwdVerifyOpenDoor();
  }

  public static Runnable create(MainFragment fragment) {
    return new MainRunnableD(fragment);
  }
}
