/* Stand-in for the com.logex fragmentation library: support Fragment base with a layout template, ButterKnife, stack navigation with results over the hosting BaseActivity, camera/album pickers and visibility callbacks. */
package com.logex.fragmentation;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.logex.refresh.PullRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected BaseActivity activity;
    /** Where startCamera() asks the camera to write its picture (request code 2). */
    protected File cameraFile;
    private int resultCode;
    private Bundle resultData;
    private int albumMaxCount;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public void start(BaseFragment fragment) {
        activity.startFragment(fragment, 0);
    }

    public void start(BaseFragment fragment, int launchMode) {
        activity.startFragment(fragment, launchMode);
    }

    /** Starts the fragment; when it is popped, its setFragmentResult reaches this fragment's onFragmentResult. */
    public void startForResult(BaseFragment fragment, int requestCode) {
        activity.getSupportFragmentManager().executePendingTransactions();
        if (isAdded()) { // popped just before (pop(); startForResult(...)): no one to hand the result to
            fragment.setTargetFragment(this, requestCode);
        }
        activity.startFragment(fragment, 0);
    }

    public void startWithPop(BaseFragment fragment) {
        activity.startWithPop(fragment);
    }

    public void pop() {
        activity.popFragment();
    }

    public void setFragmentResult(int resultCode, Bundle data) {
        this.resultCode = resultCode;
        this.resultData = data;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    void deliverResult() {
        Fragment target = getTargetFragment();
        if (target instanceof BaseFragment) {
            ((BaseFragment) target).onFragmentResult(getTargetRequestCode(), resultCode, resultData);
        }
    }

    public <T extends BaseFragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(activity.getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    /** @return true when the fragment consumed the back press */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible != supportVisible) {
            supportVisible = visible;
            if (visible) {
                onSupportVisible();
            } else {
                onSupportInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    /**
     * Visibility here follows only resume, pause and hide, while the Fragmentation library also
     * follows setUserVisibleHint and the parent fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchSupportVisible(!hidden && isResumed());
    }

    public void setStatusBarColor(int colorRes) {
        activity.setStatusBarColor(colorRes);
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput() {
        activity.hideKeyboard();
    }

    public void finishRefresh(PullRefreshLayout layout) {
        if (layout != null) {
            layout.finishRefresh();
            layout.finishLoadMore();
        }
    }

    /** Takes a photo into cameraFile; the answer comes to onActivityResult with request code 2. */
    public void startCamera() {
        cameraFile = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir()
                : activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, 2);
    }

    /** Picks up to maxCount images; onActivityResult (request code 3) then carries their paths in "select_result". */
    public void startAlbum(int maxCount, boolean single) {
        albumMaxCount = single ? 1 : maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, albumMaxCount > 1);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null
                && !data.hasExtra("select_result")) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if (paths.size() < albumMaxCount || albumMaxCount == 0) {
                    String path = toFilePath(uri);
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
            data.putStringArrayListExtra("select_result", paths);
        }
    }

    private String toFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "album_" + System.nanoTime() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
