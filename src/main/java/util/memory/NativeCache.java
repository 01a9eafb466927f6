package util.memory;

import java.io.IOException;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class NativeCache {

    private byte[] data;
    private int[] firstValues;
    private int[] secondValues;
    private int[] thirdValues;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setFirstValues(int[] firstValues) {
        this.firstValues = firstValues;
    }

    public int[] getFirstValues() {
        return firstValues;
    }

    public void setSecondValues(int[] secondValues) {
        this.secondValues = secondValues;
    }

    public int[] getSecondValues() {
        return secondValues;
    }

    public void setThirdValues(int[] thirdValues) {
        this.thirdValues = thirdValues;
    }

    public int[] getThirdValues() {
        return thirdValues;
    }

    /** Runs the request in the native library; returns its status code. */
    public int execute() throws IOException {
        return IdpShared.call();
    }
}
