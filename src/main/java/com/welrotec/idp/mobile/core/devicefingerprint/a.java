package com.welrotec.idp.mobile.core.devicefingerprint;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Source of a device fingerprint: optional custom data and the device checks it takes in.
 */
public class a {

    /** The device checks a fingerprint can take in. */
    public enum a_2 { d, e }

    /** The default source: no custom data, every check. */
    public static final a a_4 = new a(null, a_2.values());

    private final byte[] data;
    private final Set<a_2> checks = EnumSet.noneOf(a_2.class);

    public a(byte[] data, a_2... checks) {
        this.data = data == null ? null : data.clone();
        if (checks != null) {
            this.checks.addAll(Arrays.asList(checks));
        }
    }

    /** The custom data, or null. */
    public byte[] a() {
        return data == null ? null : data.clone();
    }

    /** Whether the fingerprint takes in the given check. */
    public boolean b(a_2 check) {
        return checks.contains(check);
    }
}
