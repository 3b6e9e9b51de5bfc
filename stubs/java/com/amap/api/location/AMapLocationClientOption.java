package com.amap.api.location;

/**
 * Stand-in for AMap's location options (com.amap.api.location), written from this app's calls.
 * The stand-in client reports one fixed location (see AMapLocationClient), so the options are
 * accepted without effect.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public void setInterval(long interval) {
    }
}
