/*
 * Resolves a distribution channel by checking, in order, a static cached copy, the value stored in
 * shared preferences, and a marker entry in the installed APK's META-INF folder. A value found in
 * the APK is saved to preferences, so later launches skip the zip scan. The caller's default is
 * returned but never cached, so every call repeats the lookups until some source yields a channel.
 */
package com.evlelio.utilstools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.evlelio.concert.store.AppSharedPreference;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    /**
     * Serves both as the preferences key and as the entry-name prefix searched for under
     * META-INF/.
     */
    private static final String CHANNEL_KEY = "ooofanschannel";
    private static final String DEFAULT_CHANNEL = "F0001";
    /**
     * Process-wide cache shared by all calls; a null or empty value means nothing has been found
     * yet.
     */
    private static String mChannel;

    public static String getChannel(Context context) {
        return getChannel(context, DEFAULT_CHANNEL);
    }

    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        } else {
            mChannel = getChannelBySharedPreferences();
            if (!TextUtils.isEmpty(mChannel)) {
                return mChannel;
            }
        }

        mChannel = getChannelFromApk(context, CHANNEL_KEY);
        if (!TextUtils.isEmpty(mChannel)) {
            saveChannelBySharedPreferences(mChannel);
            return mChannel;
        }

        return defaultChannel;
    }

    /**
     * Returns the text after the first underscore of the first entry name that matches. For
     * example, META-INF/ooofanschannel_abc splits into two parts, the first 23 characters long, so
     * substring(24) gives abc. If nothing matches or the zip fails to open, ret stays empty and
     * the channel comes back empty.
     */
    private static String getChannelFromApk(Context context, String channelKey) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry)entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = ret.split("_");
        String channel = "";

        if (split != null && split.length >= 2) {
            channel = ret.substring(split[0].length() + 1);
        }
        return channel;
    }

    private static void saveChannelBySharedPreferences(String channel) {
        AppSharedPreference.setStringValue(CHANNEL_KEY, channel);
    }

    private static String getChannelBySharedPreferences() {
        return AppSharedPreference.getStringValue(CHANNEL_KEY);
    }
}
