/*
 * Downloads an update package on the IntentService worker thread and then opens the system
 * installer. It reads the downloadUrl extra, streams the response into a temporary file and
 * renames that file to the final apk name. Progress and failure are reported through toasts posted
 * to the main thread.
 */
package com.dalbenix.securitycommunity.download;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.logex.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包，下载完成后打开安装界面
 */
public class DownloadFileService extends IntentService {

    /**
     * Bound to the main looper because onHandleIntent runs on a background thread, where a toast
     * cannot be shown directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadFileService() {
        super("DownloadFileService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String downloadUrl = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            return;
        }
        showToast("正在下载新版本...");
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to the internal cache directory.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        // For example, a link ending in "/files/app-2.apk" keeps "app-2.apk", while a link ending
        // in "download" or with no path gets the fixed default name.
        String name = Uri.parse(downloadUrl).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            name = "SecurityCommunity.apk";
        }
        File apkFile = new File(dir, name);
        // Data goes into the .tmp file first, so an interrupted transfer never leaves a partial
        // file under the apk name.
        File tempFile = new File(dir, name + ".tmp");
        Request request = new Request.Builder().url(downloadUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status or a missing body is turned into an exception, so it takes the same
            // cleanup path as a network error.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            // The old package is removed first because the result of File.renameTo onto an
            // existing target depends on the platform.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            if (!tempFile.renameTo(apkFile)) {
                throw new IllegalStateException("rename failed: " + apkFile);
            }
        } catch (Exception e) {
            LogUtil.e("下载安装包失败>>>" + e.getMessage());
            // The temp file is deleted and the method returns, so the installer starts only after
            // a complete, renamed download.
            tempFile.delete();
            showToast("下载失败，请检查网络状态!");
            return;
        }
        LogUtil.i("安装包下载完成: " + apkFile.getAbsolutePath());
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    private void showToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
