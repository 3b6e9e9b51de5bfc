package com.amap.api.maps;

/**
 * Stand-in for AMap's map UI settings (com.amap.api.maps); the stand-in map has no controls.
 */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
