package com.dalbenix.securitycommunity.ui.main;

final class MainRunnableB implements Runnable {
  private final MainFragment fragment;

  private MainRunnableB(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.notifyOpenDoorFailed();
  }

  public static Runnable create(MainFragment fragment) {
    return new MainRunnableB(fragment);
  }
}
