package util.memory;

import java.io.IOException;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class NativeBuffers {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    /** Runs the check in the native library; true when it passes. */
    public boolean execute() throws IOException {
        return IdpShared.call() == 0;
    }
}
