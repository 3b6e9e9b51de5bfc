package com.amap.api.maps;

/**
 * Stand-in for AMap's camera move (com.amap.api.maps), made by CameraUpdateFactory.
 */
public class CameraUpdate {
}
