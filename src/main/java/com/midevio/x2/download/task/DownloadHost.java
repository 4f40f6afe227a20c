package com.midevio.x2.download.task;

/**
 * Who a download writes for; DownloadTask reaches the dialog through it.
 */
public interface DownloadHost {
}
