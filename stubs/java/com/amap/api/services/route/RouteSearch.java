// Stand-in for the AMap search SDK's RouteSearch: a route is the straight line from start to end, timed at a set speed per mode; answers on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    public static final int BusDefault = 0;
    public static final int DrivingDefault = 0;
    public static final int WalkDefault = 0;

    /** Speeds in metres per second: walking 5 km/h, bus 20 km/h, car 40 km/h. */
    static final double WALK_SPEED = 5 / 3.6;
    static final double BUS_SPEED = 20 / 3.6;
    static final double DRIVE_SPEED = 40 / 3.6;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    /**
     * The context is ignored; no routing service is contacted.
     */
    public RouteSearch(Context context) {
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the SDK, which plans on a worker thread, this stub builds the straight-line result on
     * the calling thread and posts only the callback. It also posts synchronously-made failures: a
     * missing FromAndTo, start or end gives a null result with the invalid-parameter code. This
     * method and the two below behave the same way.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final FromAndTo ft = query.getFromAndTo();
        final boolean ok = ft != null && ft.getFrom() != null && ft.getTo() != null;
        final BusRouteResult result = ok ? new BusRouteResult(ft.getFrom(), ft.getTo()) : null;
        final OnRouteSearchListener listener = mListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusRouteSearched(result, code(ok));
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo ft = query.getFromAndTo();
        final boolean ok = ft != null && ft.getFrom() != null && ft.getTo() != null;
        final DriveRouteResult result = ok ? new DriveRouteResult(ft.getFrom(), ft.getTo()) : null;
        final OnRouteSearchListener listener = mListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, code(ok));
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo ft = query.getFromAndTo();
        final boolean ok = ft != null && ft.getFrom() != null && ft.getTo() != null;
        final WalkRouteResult result = ok ? new WalkRouteResult(ft.getFrom(), ft.getTo()) : null;
        final OnRouteSearchListener listener = mListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, code(ok));
                }
            }
        });
    }

    private static int code(boolean ok) {
        return ok ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo mFromAndTo;

        /** mode, city and nightFlag (1 = night buses count) do not change a straight line. */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            mFromAndTo = fromAndTo;
        }

        FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;

        /** Mode, points to pass, areas and road to avoid do not change a straight line. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
        }

        FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo mFromAndTo;

        /**
         * The mode is ignored, as in the other queries.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            mFromAndTo = fromAndTo;
        }

        FromAndTo getFromAndTo() {
            return mFromAndTo;
        }
    }
}
