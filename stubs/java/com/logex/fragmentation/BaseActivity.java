/* Stand-in for the com.logex fragmentation library: AppCompatActivity base with a layout template, ButterKnife, a progress dialog and a fragment stack over the support FragmentManager. */
package com.logex.fragmentation;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.logex.fragmentation.anim.FragmentAnimator;
import com.logex.fragmentation.helper.FragmentLifecycleCallbacks;

import java.util.List;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int SINGLETASK = 2;

    protected Context mContext;
    protected int mStatusBarMode;
    private ProgressDialog loadingDialog;
    private int containerId;
    private FragmentLifecycleCallbacks fragmentCallback;
    private BaseFragment lastTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt("fragmentation_container");
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
        initView(savedInstanceState);
        initRootFragment(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentation_container", containerId);
    }

    protected abstract int getLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initRootFragment(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public FragmentAnimator createFragmentAnimator() {
        return null;
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setStatusBarColor(int colorRes) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        View view = focus != null ? focus : getWindow().getDecorView();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setFragmentCallback(FragmentLifecycleCallbacks callback) {
        fragmentCallback = callback;
    }

    /** The fragment on top of the stack: the last added one that is not hidden. */
    public BaseFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && !fragment.isHidden() && !fragment.isRemoving()) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    public void loadRootFragment(int containerId, BaseFragment fragment) {
        this.containerId = containerId;
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        String tag = fragment.getClass().getName();
        fm.beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Puts the fragment on top of the stack; SINGLETASK pops back to an instance already in the stack. */
    public void startFragment(BaseFragment fragment, int launchMode) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragment.getClass().getName();
        if (launchMode == SINGLETASK && fm.findFragmentByTag(tag) != null) {
            // The passed fragment is dropped and the existing one gets none of its arguments,
            // while the Fragmentation library hands them to onNewBundle.
            fm.popBackStack(tag, 0);
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment top = getTopFragment();
        if (top != null) {
            ft.hide(top);
        }
        ft.add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Pops the top fragment and hands its result to the fragment that started it for a result. */
    public void popFragment() {
        BaseFragment top = getTopFragment();
        getSupportFragmentManager().popBackStack();
        if (top != null) {
            top.deliverResult();
        }
    }

    void startWithPop(BaseFragment fragment) {
        BaseFragment top = getTopFragment();
        getSupportFragmentManager().popBackStackImmediate();
        if (top != null) {
            top.deliverResult();
        }
        startFragment(fragment, 0);
    }

    private void onBackStackChanged() {
        BaseFragment top = getTopFragment();
        if (fragmentCallback != null && (top != null || lastTop != null)) {
            fragmentCallback.onEnterAnimationEnd(top != null ? top : lastTop);
        }
        lastTop = top;
    }

    @Override
    public void onBackPressed() {
        BaseFragment top = getTopFragment();
        if (top == null || !top.onBackPressedSupport()) {
            onBackPressedSupport();
        }
    }

    /** Back press the top fragment did not take: pops while more than one fragment is left, else finishes. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            popFragment();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
