/*
 * Defines an empty public class with only a no-argument constructor.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

public class EmptyBean {
    public EmptyBean() {
    }
}
