package com.amap.api.maps.model;

/**
 * Stand-in for AMap's marker description (com.amap.api.maps.model).
 */
public class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }
}
