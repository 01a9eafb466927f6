package util.a.y.session;

import java.util.List;

import util.stream.OutputStreamLike;

/**
 * The hooking monitor of the native library idp-shared.
 */
public final class Monitor {

    private Monitor() {
    }

    public static final class Registry {

        private Registry() {
        }

        /** Ranks the given classes; fills the table and returns three indices into it. */
        public static native byte[] rank(boolean full, byte[] table, List<Object> classes);

        public static native void register(OutputStreamLike sink);

        public static native void attach(OutputStreamLike sink);
    }
}
