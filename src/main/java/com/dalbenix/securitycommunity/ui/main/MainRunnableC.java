package com.dalbenix.securitycommunity.ui.main;

final class MainRunnableC implements Runnable {
  private final MainFragment fragment;

  private MainRunnableC(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.notifyOpenDoorSuccess();
  }

  public static Runnable create(MainFragment fragment) {
    return new MainRunnableC(fragment);
  }
}
