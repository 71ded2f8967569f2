// Stand-in for the AMap SDK's AMap (map controller): no renderer; keeps the markers, lines, camera and listeners it is given.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final List<Polyline> mPolylines = new ArrayList<Polyline>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Until the first camera move the map looks at central Beijing, zoom 10. */
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private InfoWindowAdapter mInfoWindowAdapter;
    private View mInfoWindowView;
    private OnMapLoadedListener mOnMapLoadedListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private LocationSource mLocationSource;
    private boolean mLoaded;

    AMap() {
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        for (Marker marker : new ArrayList<Marker>(mMarkers)) {
            marker.hideInfoWindow();
        }
        mMarkers.clear();
        mPolylines.clear();
        mInfoWindowView = null;
    }

    /** Moves the camera at once (there is no animation without a renderer). */
    public void animateCamera(CameraUpdate update) {
        if (update.mPosition != null) {
            mCameraPosition = update.mPosition;
        } else {
            mCameraPosition = fit(update.mBounds);
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
        if (mLoaded && listener != null) {
            postMapLoaded();
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    /** Called by Marker.showInfoWindow: asks the adapter for the window view, as the map would to draw it. */
    public void showInfoWindow(Marker marker) {
        for (Marker other : mMarkers) {
            if (other != marker && other.isInfoWindowShown()) {
                other.hideInfoWindow();
            }
        }
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        mInfoWindowView = view;
    }

    /** Called by Marker.remove. */
    public void removeMarker(Marker marker) {
        mMarkers.remove(marker);
    }

    /** Called by Polyline.remove. */
    public void removePolyline(Polyline polyline) {
        mPolylines.remove(polyline);
    }

    /** Called by MapView once it is attached to a window: the map counts as loaded from then on. */
    void onViewShown() {
        if (!mLoaded) {
            mLoaded = true;
            if (mOnMapLoadedListener != null) {
                postMapLoaded();
            }
        }
    }

    private void postMapLoaded() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnMapLoadedListener != null) {
                    mOnMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    /** Centre of the box, and the largest zoom level (3..19) at which the box's larger span still fits about 360/2^zoom degrees. */
    private static CameraPosition fit(LatLngBounds bounds) {
        double lat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
        double lng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = 19;
        if (span > 0) {
            zoom = (float) Math.floor(Math.log(360 / span) / Math.log(2));
            zoom = Math.max(3, Math.min(19, zoom));
        }
        return new CameraPosition(new LatLng(lat, lng), zoom);
    }
}
