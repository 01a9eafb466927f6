package com.telrofen.welcome_sdk.commons.exceptions;

/** Why the recognition libraries could not be made ready. */
public enum LibraryDownloadError {
    INSUFFICIENT_SPACE,
    NETWORK_ERROR,
    ERROR_LOADING_LIBRARIES
}
