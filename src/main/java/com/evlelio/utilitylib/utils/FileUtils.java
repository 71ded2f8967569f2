package com.evlelio.utilitylib.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtils {

    /**
     * Size in bytes of a file, or of everything inside a folder. A null or missing file counts 0.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Turns a size in kilobytes (1000 bytes) into megabytes with at most two decimals, e.g.
     * 1234 gives "1.23MB", 0 gives "0MB". withUnit false leaves out the "MB".
     */
    public static String unitWithMb(float kb, boolean withUnit) {
        String value = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(kb / 1000f);
        return withUnit ? value + "MB" : value;
    }

    /**
     * Deletes everything inside a folder; the folder itself stays.
     */
    public static void deleteDirFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDirFiles(child);
            }
            child.delete();
        }
    }
}
