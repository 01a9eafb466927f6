package com.telrofen.recogkitandroid;

/*
 * Stand-in for the identity module's on-device recognition engine (a native library that is not available here).
 * Plain stand-in that lets the code run: the engine loads, and every analysis reports that it found nothing.
 */
public class ImageProcessingKitInvalidInputException extends Exception {
    public ImageProcessingKitInvalidInputException(String message) {
        super(message);
    }
}
