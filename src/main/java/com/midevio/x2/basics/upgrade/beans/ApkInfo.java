/*
 * Immutable pair of a download URL and the expected MD5, which DownloadDialog compares
 * case-insensitively.
 */
package com.midevio.x2.basics.upgrade.beans;

/**
 * The APK to fetch: where from, and the MD5 (hex) it must have.
 */
public class ApkInfo {
    public final String url;
    private final String md5;

    public ApkInfo(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }
}
