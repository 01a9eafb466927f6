package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Versions of the provisioning protocol, oldest first.
 */
public enum b {
    d(1), e_3(2), f(3), g(4);

    private final int code;

    b(int code) {
        this.code = code;
    }

    /** The version number sent to the server. */
    public int a() {
        return code;
    }
}
