package com.telrofen.welcome_sdk.data;

/** Images the server keeps for an interview, by the key it returns each under. */
public enum ImageType {
    croppedFace,
    croppedIDFace,
    croppedFrontID,
    croppedBackID,
    fullFrameSelfie,
    signature
}
