/*
 * A WebFragment that loads its url into the web view during data setup.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.os.Bundle;

/**
 * 加载web ui
 */
public class WebViewFragment extends WebFragment {

    public static WebViewFragment newInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Loading comes after super.initData, so whatever setup the base class does runs first.
        webView.loadUrl(url);
    }
}
