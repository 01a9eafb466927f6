/*
 * Declares an empty public class with no fields or methods.
 */
package com.telrofen.welcome_sdk.commons;

public class CommonsMarker {}
