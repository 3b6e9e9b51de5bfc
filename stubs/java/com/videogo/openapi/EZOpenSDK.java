package com.videogo.openapi;

/**
 * Stand-in for the Ezviz EZOpenSDK (com.videogo.openapi), written from the app's VideoAdapter:
 * it makes players for a camera, which cannot stream here (see EZPlayer).
 */
public class EZOpenSDK {
    private static final EZOpenSDK sInstance = new EZOpenSDK();

    public static EZOpenSDK getInstance() {
        return sInstance;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer();
    }
}
