/*
 * Checks that an upload URL is non-empty and at least five characters long, then branches on an
 * http or https prefix; protocol stays null unless a branch assigns it.
 */
package com.evlelio.concert.transfer;

import android.text.TextUtils;

public class ProtocolFactory {

    public static ProtocolInterface getProtocllObject(String uploadUrl) {

        ProtocolInterface protocol = null;

        if (!TextUtils.isEmpty(uploadUrl) && uploadUrl.length() >= 5) {

            String prefixString = uploadUrl.substring(0, 5);

            if (prefixString.startsWith("http")) {
            } else if (prefixString.startsWith("https")) {
            }
        }

        return protocol;
    }
}
