/*
 * Maps one integer index to another through a single method.
 */
package com.telrofen.welcome_sdk.ui.results.common;

public interface IndexTransform {
    int transform(int index);
}
