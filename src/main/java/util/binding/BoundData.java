package util.binding;

import java.util.Arrays;

/**
 * A value together with the binding data it is stored under: binding first, then the value.
 */
public class BoundData {

    private final byte[] value;
    private final byte[] binding;
    private final boolean wipeValue;

    public BoundData(byte[] value, byte[] binding, boolean wipeValue) {
        this.value = value;
        this.binding = binding;
        this.wipeValue = wipeValue;
    }

    public byte[] toBytes() {
        int bindingLength = binding == null ? 0 : binding.length;
        byte[] result = new byte[bindingLength + value.length];
        if (bindingLength > 0) {
            System.arraycopy(binding, 0, result, 0, bindingLength);
        }
        System.arraycopy(value, 0, result, bindingLength, value.length);
        if (wipeValue) {
            Arrays.fill(value, (byte) 0);
        }
        return result;
    }
}
