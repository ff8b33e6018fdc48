/*
 * Captures an address with its longitude and latitude so they can be delivered later, as a
 * Runnable, to the WebFragment's callJsAddress.
 */
package com.dalbenix.securitycommunity.ui.web;

final class WebLocateRunnable implements Runnable {
  private final WebFragment fragment;

  private final String address;

  private final double longitude;

  private final double latitude;

  /**
   * Argument order is address, longitude, then latitude; run passes them to callJsAddress in that
   * same order.
   */
  private WebLocateRunnable(WebFragment fragment, String address, double longitude, double latitude) {
    this.fragment = fragment;
    this.address = address;
    this.longitude = longitude;
    this.latitude = latitude;
  }

  public static Runnable create(WebFragment fragment, String address, double longitude, double latitude) {
    return new WebLocateRunnable(fragment, address, longitude, latitude);
  }

  @Override
  public void run() {
    fragment.callJsAddress(this.address, this.longitude, this.latitude);
  }
}
