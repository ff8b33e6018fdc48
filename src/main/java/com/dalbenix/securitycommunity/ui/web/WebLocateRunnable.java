package com.dalbenix.securitycommunity.ui.web;

final class WebLocateRunnable implements Runnable {
  private final WebFragment fragment;

  private final String url;

  private final double lat;

  private final double lng;

  private WebLocateRunnable(WebFragment fragment, String url, double lat, double lng) {
    this.fragment = fragment;
    this.url = url;
    this.lat = lat;
    this.lng = lng;
  }

  public static Runnable create(WebFragment fragment, String url, double lat, double lng) {
    return new WebLocateRunnable(fragment, url, lat, lng);
  }

  @Override
  public void run() {
    fragment.callJsAddress(this.url, this.lat, this.lng);
  }
}
