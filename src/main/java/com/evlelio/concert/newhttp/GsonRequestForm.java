package com.evlelio.concert.newhttp;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Sends a RequestMap as multipart/form-data (one text part per text field, one file part per
 * file field, named by its key) and parses the JSON reply with Gson, like GsonRequest. The map
 * is sent as it is: the caller puts the app parameters and the signature in it.
 */
public class GsonRequestForm<T> extends GsonRequest<T> {

    /** An upload takes longer than the 2.5 s Volley allows by default. */
    private static final int UPLOAD_TIMEOUT_MS = 30 * 1000;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final RequestMap mRequestMap;
    private HttpEntity mEntity;

    public GsonRequestForm(int method, String url, RequestMap map, Class<T> cl,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, null, null, cl);
        mRequestMap = map != null ? map : new RequestMap();
        setListener(listener, errorListener);
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(UPLOAD_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private HttpEntity getEntity() {
        if (mEntity == null) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            builder.setCharset(UTF_8);
            ContentType text = ContentType.create("text/plain", UTF_8);
            for (Map.Entry<String, String> field : mRequestMap.getUrlParams().entrySet()) {
                builder.addTextBody(field.getKey(), field.getValue(), text);
            }
            for (Map.Entry<String, File> field : mRequestMap.getFileParams().entrySet()) {
                File file = field.getValue();
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                ContentType type = mime != null ? ContentType.create(mime) : ContentType.DEFAULT_BINARY;
                builder.addBinaryBody(field.getKey(), file, type, file.getName());
            }
            mEntity = builder.build();
        }
        return mEntity;
    }

    @Override
    public String getBodyContentType() {
        return getEntity().getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            getEntity().writeTo(out);
        } catch (IOException e) {
            Log.e("Http", "multipart body of " + getUrl() + " failed: " + e.getMessage());
            throw new AuthFailureError("cannot build the multipart body", e);
        }
        return out.toByteArray();
    }
}
