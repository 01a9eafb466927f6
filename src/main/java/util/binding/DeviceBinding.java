package util.binding;

import com.welrotec.idp.mobile.core.devicefingerprint.a;

/**
 * How a stored entry is bound to the device: bit 0 marks an explicit binding, bits 1 and 2 the
 * device checks it covers (the layout of the fingerprint flags).
 */
public class DeviceBinding {

    private final int flags;

    public DeviceBinding(byte flags) {
        this.flags = flags & 0xff;
    }

    public boolean isBound() {
        return (flags & 1) != 0;
    }

    public boolean covers(a.a_2 check) {
        return (flags & (check == a.a_2.d ? 2 : 4)) != 0;
    }
}
