package com.telrofen.welcome_sdk;

/** Camera a capture screen opens. */
public enum CameraFacing {
    FRONT,
    BACK
}
