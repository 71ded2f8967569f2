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

    /** Stop at the shortest word that matches. */
    public static final int MIN_MATCH_TYPE = 1;
    /** Go on to the longest word that matches. */
    public static final int MAX_MATCH_TYPE = 2;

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
     * True when the text holds at least one sensitive word.
     */
    public boolean isContaintSensitiveWord(String txt, int matchType) {
        if (txt == null) {
            return false;
        }
        for (int i = 0; i < txt.length(); i++) {
            if (checkSensitiveWord(txt, i, matchType) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Length of the sensitive word that starts at beginIndex, 0 when none does.
     */
    @SuppressWarnings("unchecked")
    private int checkSensitiveWord(String txt, int beginIndex, int matchType) {
        Map<Character, Object> node = mWordTree;
        int matched = 0;
        for (int i = beginIndex; i < txt.length(); i++) {
            Object next = node.get(txt.charAt(i));
            if (!(next instanceof Map)) {
                break;
            }
            node = (Map<Character, Object>) next;
            if (node.containsKey(END)) {
                matched = i - beginIndex + 1;
                if (matchType == MIN_MATCH_TYPE) {
                    break;
                }
            }
        }
        return matched;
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
