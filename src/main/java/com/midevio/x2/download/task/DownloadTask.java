/*
 * Streams an HTTP response body into a DownloadSink while driving a DownloadDialog. download runs
 * the OkHttp call synchronously, so it blocks its thread until the whole body is read. Each
 * 1024-byte chunk is written to the sink's stream and a progress message goes to the dialog's
 * handler. When the body is done it clears the dialog's downloading flag, relabels the positive
 * button and installs if APK info and file are set. The sink's host must be a
 * DownloadDialog.DownloadDialogCallback, since it is cast without a check.
 */
package com.midevio.x2.download.task;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.midevio.x2.basics.upgrade.beans.ApkInfo;
import com.midevio.x2.ui.upgrade.DownloadDialog;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements AutoCloseable {
    public final OkHttpClient client;
    public final DownloadSink sink;

    public DownloadTask(DownloadSink sink, OkHttpClient client) {
        this.client = client;
        this.sink = sink;
    }

    @Override
    public void close() throws Exception {
        sink.output.close();
    }

    /**
     * Returns the number of bytes copied to the sink.
     */
    public long download(String url) throws Exception {
        final Request request = new Request.Builder().url(url).build();

        final Response response = client.newCall(request).execute();
        final ResponseBody body = response.body();

        if (body != null && response.isSuccessful()) {
            // A missing length defaults to -1, which turns progress messages off below; parsing as
            // double keeps the ratio fractional, e.g. 512 of 2048 bytes gives 25.0.
            final double total = Double.parseDouble(Objects.requireNonNull(response.header("Content-Length", "-1")));
            final InputStream inputStream = body.byteStream();
            try (BufferedInputStream bis = new BufferedInputStream(inputStream)) {
                byte[] buffer = new byte[1024];
                long result = 0;
                for (int len; (len = bis.read(buffer)) != -1; ) {
                    result += len;

                    sink.output.write(buffer, 0, len);
                    // message 2 carries the download progress in percent
                    Handler handler = ((DownloadDialog.DownloadDialogCallback) sink.host).dialog.handler;
                    // without a length (chunked transfer) no percentage can be given
                    if (total > 0) {
                        // The percentage travels as a boxed Double in the message's obj field.
                        handler.sendMessage(Message.obtain(handler, 2, (result / total) * 100));
                    }
                }
                sink.output.flush();
                DownloadDialog.DownloadDialogCallback callback = (DownloadDialog.DownloadDialogCallback) sink.host;
                // Cleared only after every byte is written and flushed.
                DownloadDialog.downloading.set(false);
                // the button belongs to the main thread
                callback.dialog.handler.post(() -> callback.dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("\u7acb\u5373\u5b89\u88c5"));
                DownloadDialog dialog = callback.dialog;
                ApkInfo apkInfo = dialog.apkInfo;
                if (apkInfo != null && dialog.apkFile != null) {
                    dialog.installApk(apkInfo.getMd5(), callback.dialog.apkFile);
                }
                return result;
            }
        } else {
            // A failed status or missing body ends the download before any byte is written.
            throw new IllegalStateException("Response doesn't contain a file");
        }
    }
}
