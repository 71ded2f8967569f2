/*
 * Static helpers for whole-file I/O: read a raw resource as UTF-8 text, replace a file with a
 * string's bytes, or read a file's bytes. Each method only prints its failures and returns
 * whatever it had built by then.
 */
package com.evlelio.utilstools;

import android.content.res.Resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.util.EncodingUtils;

public class FileUtils {
    /**
     * Sizes the buffer from available() and fills it with a single read call; any exception leaves
     * the result as an empty string.
     */
    public static String readRawFile(Resources res, int resId) {
        String result = "";
        try {
            InputStream in = res.openRawResource(resId);
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deleting and recreating the file means no earlier content survives. getBytes() uses the
     * platform default charset, and mode rws syncs each write to storage.
     */
    public static void writeFile(String sFullName, File file) {
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rws");
            raf.write(sFullName.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a missing file, and also for one that fails to open.
     */
    public static byte[] readFile(File file) {
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile raf = null;
        byte[] data = null;
        try {
            raf = new RandomAccessFile(file, "rws");
            int len = (int)raf.length();
            // One byte longer than the file, so a 10-byte file gives an 11-byte array whose last
            // byte stays zero.
            data = new byte[len + 1];
            raf.read(data);
            raf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
