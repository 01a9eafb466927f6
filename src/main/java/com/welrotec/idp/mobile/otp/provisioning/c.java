package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Configuration of a token provisioning: built by {@link a}.
 */
public abstract class c {

    /** The protocol version, see {@link b#a()}. */
    protected final int status;

    protected c(int status) {
        this.status = status;
    }
}
