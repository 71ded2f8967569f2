// Stand-in for the Weibo SDK's StatusesAPI: each status posted is kept in UPLOADS and answered as sent.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusesAPI {
    /** Every status posted, oldest first. */
    public static final List<Upload> UPLOADS = Collections.synchronizedList(new ArrayList<Upload>());

    private final Oauth2AccessToken mAccessToken;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    /** A posted status: its text, picture, place and the uid of the token it was posted with. */
    public static final class Upload {
        public final String content;
        public final Bitmap bitmap;
        public final String lat;
        public final String lon;
        public final String uid;

        Upload(String content, Bitmap bitmap, String lat, String lon, String uid) {
            this.content = content;
            this.bitmap = bitmap;
            this.lat = lat;
            this.lon = lon;
            this.uid = uid;
        }
    }

    /** Answers (main thread) with the new status as JSON: id (its place in UPLOADS, from 1) and text. */
    public void upload(String content, Bitmap bitmap, String lat, String lon, final RequestListener listener) {
        final int id;
        synchronized (UPLOADS) {
            UPLOADS.add(new Upload(content, bitmap, lat, lon, mAccessToken == null ? null : mAccessToken.getUid()));
            id = UPLOADS.size();
        }
        final JSONObject status = new JSONObject();
        try {
            status.put("id", id);
            status.put("text", content);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(status.toString());
            }
        });
    }
}
