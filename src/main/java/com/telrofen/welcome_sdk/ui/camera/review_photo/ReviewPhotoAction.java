package com.telrofen.welcome_sdk.ui.camera.review_photo;

/** What the customer chose on the photo review: take it again, or keep it. */
public enum ReviewPhotoAction {
    RETAKE,
    CONFIRM
}
