/*
 * Builds an AlertDialog for an ApkInfo and wires its positive button after show(). download() runs
 * on its own thread and streams the URL through DownloadTask into upgrade.apk in the cache folder;
 * installApk checks the digest before handing the file to the system installer. handler carries
 * progress to the dialog text on the main looper. The static downloading flag is shared by every
 * dialog, so only one download runs at a time in the process.
 */
package com.midevio.x2.ui.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.midevio.x2.basics.upgrade.beans.ApkInfo;
import com.midevio.x2.download.task.DownloadHost;
import com.midevio.x2.download.task.DownloadSink;
import com.midevio.x2.download.task.DownloadTask;
import com.midevio.x2.util.MediationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import app.codec.SdkUtils;

/**
 * The upgrade dialog: its positive button downloads the APK into the cache folder and, once the
 * button reads "立即安装", installs it. Only a file whose MD5 matches is installed.
 */
public class DownloadDialog {
    private static final String TAG = "DownloadDialog";
    /**
     * The positive button's label at which a click installs instead of downloading.
     */
    private static final String INSTALL = "\u7acb\u5373\u5b89\u88c5";
    /**
     * Set by the click that starts a download and cleared in download()'s finally block, even on
     * failure.
     */
    public static final AtomicBoolean downloading = new AtomicBoolean(false);

    public final Activity activity;
    public final ApkInfo apkInfo;
    public final File apkFile;
    public final AlertDialog alertDialog;
    // message 2 carries the download progress in percent
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // handleMessage runs on the main looper, so setMessage is called on the UI thread.
                // msg.obj must be a Double, and %.0f rounds it: 42.4 shows as 42.
                alertDialog.setMessage(String.format("\u4e0b\u8f7d\u4e2d %.0f%%", (Double) msg.obj));
            }
        }
    };

    public DownloadDialog(Activity activity, ApkInfo apkInfo) {
        this.activity = activity;
        this.apkInfo = apkInfo;
        // The file name is the same every time, so a new download overwrites the previous file.
        this.apkFile = new File(activity.getCacheDir(), "upgrade.apk");
        // The builder gets null listeners because show() sets the positive one itself; a listener
        // set through the builder would dismiss the dialog on every click.
        this.alertDialog = new AlertDialog.Builder(activity)
                .setTitle("\u53d1\u73b0\u65b0\u7248\u672c")
                .setMessage("\u662f\u5426\u4e0b\u8f7d\u65b0\u7248\u672c\uff1f")
                .setPositiveButton("\u7acb\u5373\u4e0b\u8f7d", null)
                .setNegativeButton("\u53d6\u6d88", null)
                .create();
    }

    public void show() {
        alertDialog.show();
        // getButton gives null before the dialog is shown, so this must come after
        // alertDialog.show().
        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(v -> {
            if (INSTALL.contentEquals(button.getText())) {
                installApk(apkInfo.getMd5(), apkFile);
            } else if (downloading.compareAndSet(false, true)) {
                new Thread(this::download, "apk-download").start();
            }
        });
    }

    /**
     * Any failure, from opening the file to the request itself, is only logged. finally clears
     * downloading, so the next click can try again.
     */
    private void download() {
        try (DownloadTask task = new DownloadTask(new DownloadSink(new FileOutputStream(apkFile),
                new DownloadDialogCallback(this)), SdkUtils.buildHttpClient())) {
            task.download(apkInfo.url);
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + apkInfo.url, e);
        } finally {
            downloading.set(false);
        }
    }

    /**
     * Starts the system installer when the file's MD5 equals md5; otherwise deletes the file.
     */
    public void installApk(String md5, File file) {
        String actual = "";
        try {
            byte[] digest = MediationUtils.md5(new String(Files.readAllBytes(file.toPath())));
            // %032x pads with zeros to 32 lowercase hex digits. A read failure leaves actual
            // empty, so the comparison below fails.
            actual = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + file, e);
        }
        // On a mismatch the file is deleted and a toast is posted through handler onto the main
        // looper.
        if (!actual.equalsIgnoreCase(md5)) {
            file.delete();
            handler.post(() -> Toast.makeText(activity, "\u5b89\u88c5\u5305\u6821\u9a8c\u5931\u8d25", Toast.LENGTH_SHORT).show());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Passes the dialog to DownloadTask as a DownloadHost, through the DownloadSink built in
     * download().
     */
    public static class DownloadDialogCallback implements DownloadHost {
        public final DownloadDialog dialog;

        public DownloadDialogCallback(DownloadDialog dialog) {
            this.dialog = dialog;
        }
    }
}
