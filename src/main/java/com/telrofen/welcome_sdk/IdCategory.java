package com.telrofen.welcome_sdk;

/** Which of the customer's IDs a scan belongs to: the first, or a second one. */
public enum IdCategory {
    FIRST,
    SECOND
}
