package com.evlelio.utilstools;

import android.util.Log;

import com.evlelio.concert.HttpBaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds sensitive words in a text. The word list is the file UpdateControl downloads to
 * HttpBaseInfo.CACHE_FILE_PATH/sensitive_key: UTF-8 text, one word a line (commas also separate
 * words). Without the file nothing counts as sensitive.
 */
public class SensitivewordFilter {

    private static final String TAG = "SensitivewordFilter";
    private static final String FILE_NAME = "sensitive_key";
    /** Marks, in a node of the word tree, that a word ends there. */
    private static final Character END = Character.valueOf('\0');

    /** Word tree: each node maps the next character to the next node. */
    private final Map<Character, Object> mWordTree = new HashMap<Character, Object>();

    public SensitivewordFilter() {
        String text = readWordFile(new File(HttpBaseInfo.CACHE_FILE_PATH, FILE_NAME));
        if (text != null) {
            for (String word : text.split("[\\r\\n,，]")) {
                addWord(word.trim());
            }
        }
    }

    /**
     * True when the text holds at least one sensitive word. matchType (shortest or longest match)
     * cannot change a yes/no answer, so any value gives the same result.
     */
    public boolean isContaintSensitiveWord(String txt, int matchType) {
        if (txt == null) {
            return false;
        }
        for (int i = 0; i < txt.length(); i++) {
            if (startsWithSensitiveWord(txt, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a sensitive word starts at beginIndex.
     */
    @SuppressWarnings("unchecked")
    private boolean startsWithSensitiveWord(String txt, int beginIndex) {
        Map<Character, Object> node = mWordTree;
        for (int i = beginIndex; i < txt.length(); i++) {
            Object next = node.get(txt.charAt(i));
            if (!(next instanceof Map)) {
                return false;
            }
            node = (Map<Character, Object>) next;
            if (node.containsKey(END)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void addWord(String word) {
        if (word.length() == 0) {
            return;
        }
        Map<Character, Object> node = mWordTree;
        for (int i = 0; i < word.length(); i++) {
            Character c = word.charAt(i);
            Object next = node.get(c);
            if (!(next instanceof Map)) {
                next = new HashMap<Character, Object>();
                node.put(c, next);
            }
            node = (Map<Character, Object>) next;
        }
        node.put(END, Boolean.TRUE);
    }

    private static String readWordFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            String text = out.toString("UTF-8");
            // A byte-order mark would stick to the first word.
            return text.startsWith("\uFEFF") ? text.substring(1) : text;
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
