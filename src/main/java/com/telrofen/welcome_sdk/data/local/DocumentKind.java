package com.telrofen.welcome_sdk.data.local;

/** What an uploaded photo shows. */
public enum DocumentKind {
    ID,
    PASSPORT,
    DOCUMENT
}
