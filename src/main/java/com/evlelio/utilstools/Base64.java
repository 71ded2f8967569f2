package com.evlelio.utilstools;

public class Base64 {

    /**
     * Decodes standard Base64 text (line breaks allowed).
     *
     * @throws IllegalArgumentException when the text is not Base64
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
