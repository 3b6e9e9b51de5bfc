package com.amap.api.maps;

import com.amap.api.maps.model.MarkerOptions;

/**
 * Stand-in for AMap's map controller (com.amap.api.maps), written from this app's calls. The
 * served SDK loads tiles from AMap's servers, so it is not used; this map shows nothing, and
 * camera moves and markers are accepted without effect.
 */
public class AMap {
    private final UiSettings mUiSettings = new UiSettings();

    public void moveCamera(CameraUpdate update) {
    }

    public void addMarker(MarkerOptions options) {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }
}
