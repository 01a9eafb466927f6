package com.telrofen.welcome_sdk.commons.exceptions.video_selfie;

/** The recorded video selfie could not be uploaded. */
public class VideoUploadException extends Exception {
    public VideoUploadException() {
        super("the video selfie could not be uploaded");
    }
}
