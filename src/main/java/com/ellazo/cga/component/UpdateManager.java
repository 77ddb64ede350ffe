/*
 * Checks for and installs app updates. checkVersion compares an Update's level with the installed
 * versionCode and, when the level is higher, shows a dialog that back cannot close. Choosing
 * update runs downloadApk, which shows a progress dialog and starts a worker thread. The worker
 * calls downloadFile to stream the APK into the cache directory, then installApk to launch the
 * package installer. The worker advances that shared dialog in kilobytes and dismisses it at the
 * end.
 */
package com.ellazo.cga.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.Update;
import com.ellazo.cga.http.ApiClient2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
    /**
     * Sends a device-id request through a new ApiClient2 and returns nothing; this method does not
     * inspect any reply.
     */
    public static void checkUpdate(Context context,String deviceId) {
        ApiClient2 apiClient2 = new ApiClient2(context);
        apiClient2.checkUpdate(new Update.Request(deviceId));
    }

    public static void checkVersion(Context context,Update result,boolean showIfLatest) {
        // level must be a decimal integer string. It is parsed before the try, so a value like
        // "1.2" throws NumberFormatException to the caller.
        int version = Integer.valueOf(result.getLevel());
        PackageManager pm = context.getPackageManager();
        try {
            int versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
            // Example: installed versionCode 12 with level "13" gives 12 < 13, so the dialog
            // shows. With level "12" the values are equal, so no dialog appears, and a toast
            // appears only when showIfLatest is set.
            boolean boolUpgrade = versionCode < version;
            if (boolUpgrade) {
                showUpdateDialog(context, result.getUrl(), result.getNotes(), false);
            } else {
                // 只有手动触发的检查，才提示已是最新版本
                if (showIfLatest) {
                    Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // A failed package lookup is only logged; no dialog or toast appears.
            e.printStackTrace();
        }
    }

    private static void showUpdateDialog(final Context context, final String apkUrl, String notes,
                                        boolean isIgnoreDownload) {
        AlertDialog.Builder tDialog = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
        // Not cancelable by an outside touch, and the key listener below also stops back from
        // closing it.
        tDialog.setCancelable(false);
        // This branch offers only the positive button; the other branch adds a cancel button that
        // just dismisses.
        if (isIgnoreDownload) {
            tDialog.setTitle("版本更新").setMessage(notes)

                    .setPositiveButton("点击OK更新",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    try {
                                        downloadApk(context, apkUrl);
                                    } catch (Exception e) {
                                        Log.e("UpdateManager", "Version Check: "
                                                + e.getMessage());
                                    }
                                }
                            });

        } else {
            tDialog.setTitle("版本更新").setMessage(notes)
                    .setPositiveButton("更新",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    try {
                                        downloadApk(context, apkUrl);
                                    } catch (Exception e) {
                                        Log.e("UpdateManager", "Version Check: "
                                                + e.getMessage());
                                    }
                                }
                            })

                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        // 屏蔽返回键
        tDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes BACK so the dialog stays open; any other key returns
                // false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;

                }
                return false;
            }
        });
        AlertDialog alert = tDialog.create();
        alert.show();

        // Looked up after show(), when the dialog's content views exist, and the message text is
        // then shrunk to 13sp.
        TextView msg = (TextView) alert.findViewById(android.R.id.message);

        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    protected static void downloadApk(final Context context, final String apkUrl) {

        // Fixed file name in the app cache directory, so each download overwrites the previous
        // update.apk.
        final String path = context.getCacheDir().toString() + "/" + "update"
                + ".apk";
        Log.d("UpdateManager", "downLoadApk path=" + path);
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCancelable(false);
        // Shown on the calling thread before the worker starts. Since it is not cancelable, only
        // the worker's dismiss calls close it.
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    if (downloadFile(path, progressDialog, apkUrl)) {
                        // Waits three seconds between a finished download and launching the
                        // installer.
                        sleep(3000);
                        installApk(context, path);
                    }
                    // Reached whether or not the download succeeded; on failure nothing is
                    // installed and only the dialog closes.
                    progressDialog.dismiss(); // 结束掉进度
                } catch (Exception e) {
                    // Catches errors from sleep or from starting the installer, and the dialog is
                    // still dismissed.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

        }.start();

    }

    protected static void installApk(Context context, String path) {
        final File file = new File(path);
        // If the file is absent, no intent is sent and no error is reported.
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    public static boolean downloadFile(String path, ProgressDialog pd,
                                       String apkUrl) {
        URL mApkUrl;
        HttpURLConnection conn;
        InputStream is = null;
        File file;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            mApkUrl = new URL(apkUrl);
            Log.d("UpdateManager", "Start download, mApkURL=" + apkUrl
                    + ", filepath=" + path);
            conn = (HttpURLConnection) mApkUrl.openConnection();
            conn.setConnectTimeout(5 * 1000);
            int contentLength = conn.getContentLength();
            // Progress is tracked in kilobytes: a 5,242,880-byte body sets max to 5120, and each
            // full 1024-byte read adds one unit.
            pd.setMax(contentLength / 1024);
            is = conn.getInputStream();
            file = new File(path);
            if (!file.exists()) {
                try {
                    // A failure here is only logged; the FileOutputStream below still creates or
                    // truncates the file.
                    file.createNewFile();
                    file.setReadable(true, false);
                    file.setWritable(true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            fos = new FileOutputStream(file);
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Reads until end of stream. The method returns true only after the whole body is
            // written, and any exception along the way returns false.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total / 1024);
            }
            fos.close();
            bis.close();
            is.close();
            Log.d("UpdateManager", "Download successfully.");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("UpdateManager", "Download fail.");
            return false;
        } finally {
            // Closes again whatever was opened, which covers the exception path where the closes
            // inside the try were skipped.
            try {
                if (fos != null) fos.close();
                if (bis != null) bis.close();
                if (is != null) is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
