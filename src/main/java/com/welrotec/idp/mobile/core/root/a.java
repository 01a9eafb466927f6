package com.welrotec.idp.mobile.core.root;

/**
 * Reports whether the device is rooted.
 */
public interface a {

    /** Root status of the device. */
    enum a_2 { d, e }

    /** Checks the device. */
    a_2 a();
}
