/*
 * Fragment base for the MVP screens. Each onCreateView first builds a new presenter through
 * createPresenter and then lets the parent create the view; onDestroyView cancels that presenter's
 * pending requests.
 */
package com.dalbenix.securitycommunity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.logex.fragmentation.BaseFragment;

/**
 * MVP模式的Fragment基类：视图创建前创建Presenter，视图销毁时取消请求
 */
public abstract class MVPBaseFragment<P extends BasePresenter> extends BaseFragment {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created before super.onCreateView, so it is already set for anything
        // the parent's view creation triggers.
        presenter = createPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never ran.
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
