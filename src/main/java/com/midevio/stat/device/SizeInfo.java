/*
 * Collects device memory and storage totals as human-readable size strings and caches them in
 * static fields. getTotalMemory returns its result, but the two storage methods only fill their
 * fields, so callers read externalStorageSize or dataStorageSize after calling them. On any
 * failure a field keeps its previous value, which starts as the empty string.
 */
package com.midevio.stat.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class SizeInfo {
    public static String totalMemory = "";
    public static String externalStorageSize = "";
    public static String dataStorageSize = "";

    public static String getTotalMemory(Context ctx) {
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            // The first meminfo line has the form "MemTotal:  3887428 kB", so the second
            // whitespace-separated field is the total in kilobytes.
            String[] fields = br.readLine().split("\\s+");

            // Integer.valueOf limits the parse to int range, and a larger number throws, so the
            // cached value is returned. For example, 3887428 kB becomes 3980726272 bytes below.
            long totalKb = Integer.valueOf(fields[1]).longValue();

            br.close();

            totalMemory = Formatter.formatFileSize(ctx, totalKb * 1024);

        } catch (Throwable t) {
        }

        return totalMemory;
    }

    public static void getExternalStorage(Context ctx) {
        File dir;

        try {

            // Only mounted external storage is measured. Otherwise externalStorageSize is left
            // unchanged.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir = Environment.getExternalStorageDirectory(); //获取外部存储目录即 SDCard

                if (dir != null) {
                    StatFs stat = new StatFs(dir.getPath());

                    // From API 18 on, the directory's total space is used. Older releases multiply
                    // block count by block size, both longs, so the product does not overflow int.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        externalStorageSize = Formatter.formatFileSize(ctx, dir.getTotalSpace());

                    } else {
                        long blockSize = stat.getBlockSize();
                        long totalBlocks = stat.getBlockCount();
                        externalStorageSize = Formatter.formatFileSize(ctx, totalBlocks * blockSize);
                    }
                }
            }

        } catch (Throwable t) {
        }
    }

    public static void getDataStorage(Context ctx) {
        try {
            // Measures the data partition with no mount check, using the same API-level split as
            // getExternalStorage.
            File dir = Environment.getDataDirectory();

            if (dir != null) {
                StatFs stat = new StatFs(dir.getPath());

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    dataStorageSize = Formatter.formatFileSize(ctx, dir.getTotalSpace());

                } else {
                    long blockSize = stat.getBlockSize();
                    long totalBlocks = stat.getBlockCount();
                    dataStorageSize = Formatter.formatFileSize(ctx, totalBlocks * blockSize);
                }
            }

        } catch (Throwable t) {
        }
    }
}
