package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (com.amap.api.location), written from this app's calls. The
 * served SDK asks AMap's servers, so it is not used: startLocation reports, once and on the main
 * thread, the location of the JVM system property {@code lwb.location} ("lat,lng", e.g.
 * "30.27,120.15"), or error code 1 ("no location set") when the property is missing or unreadable.
 */
public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        final AMapLocation location = locate(System.getProperty("lwb.location"));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLocationChanged(location);
                }
            }
        });
    }

    /**
     * Drops a report not yet delivered.
     */
    public void stopLocation() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops and forgets the listener: the client reports no more.
     */
    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation locate(String setting) {
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            AMapLocation location = new AMapLocation(0, "success");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            return location;
        } catch (RuntimeException e) {
            return new AMapLocation(1, "no location set (lwb.location)");
        }
    }
}
