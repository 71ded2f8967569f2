// Stand-in for the AMap search SDK's Inputtips: suggests places of the stand-in POI file whose names hold the typed text; answers on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    /** At most this many tips per answer. */
    private static final int MAX_TIPS = 10;

    private final InputtipsListener mListener;

    public Inputtips(Context context, InputtipsListener listener) {
        mListener = listener;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    /**
     * Tips for places whose name contains keyword (case ignored), in city when one is given
     * (name, city code or ad code). An empty keyword is refused.
     */
    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.trim().length() == 0) {
            throw new AMapException("empty keyword", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        String key = keyword.trim().toLowerCase();
        final List<Tip> tips = new ArrayList<Tip>();
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            for (PoiData.Poi poi : PoiData.load()) {
                if (tips.size() < MAX_TIPS && poi.name.toLowerCase().contains(key) && poi.inCity(city)) {
                    tips.add(new Tip(poi.name, poi.district, poi.point));
                }
            }
        } catch (IOException e) {
            code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
        }
        final int answerCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetInputtips(tips, answerCode);
                }
            }
        });
    }
}
