/*
 * Clears and measures cache folders. clearAppCache empties the internal cache dir and, when
 * storage is mounted, the external one through recursive deleteChildren. getFolderSize sums file
 * lengths recursively, and getFormatSize renders a byte count in 1024-based units.
 */
package com.galsanex.treefinancetools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理与大小
 */
public class DataCleanManager {

    /** Deletes what the app's cache folders hold (internal, and external when mounted). */
    public static void clearAppCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir may be null; deleteChildren treats null as empty.
            deleteChildren(context.getExternalCacheDir());
        }
    }

    /** Bytes in the folder and all below it; 0 for no folder. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            // A plain file gives its own length, so the method also works on files.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for an unreadable folder, which then counts 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** e.g. 0B, 12.5KB, 3.2MB, 1.05GB */
    public static String getFormatSize(long size) {
        // E.g. 500 → "500B", 1536 → kb 1.5 → "1.5KB".
        double kb = size / 1024d;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return format(mb) + "MB";
        }
        return format(gb) + "GB";
    }

    private static String format(double value) {
        // Rounds half-up to two places and strips zeros: 3.20 → "3.2", 2.00 → "2".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, so a folder is empty when it is deleted; dir itself is kept.
                deleteChildren(child);
                child.delete();
            }
        }
    }
}
