package com.welrotec.idp.mobile.core;

/**
 * Source of device-specific data.
 */
public interface TokenSource {

    /**
     * Receive the label (name) of the token source.
     *
     * @return Returns the label of the token source.
     */
    String getLabel();
}
