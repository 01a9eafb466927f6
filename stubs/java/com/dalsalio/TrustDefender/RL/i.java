// Stand-in for the fraud-profiling SDK's HTTP types used by its network layer in util/codec2
// (TrustDefender, not served): request method, response listener and result code.
package com.dalsalio.TrustDefender.RL;

import java.io.IOException;
import java.io.InputStream;

public class i {
    public enum a { GET, POST }

    /** Told the final result of a request; stream is the body when the code is 200. */
    public interface b {
        void a(c result, InputStream stream) throws IOException;
    }

    /** HTTP status, or a negative code for a failure before any answer (-1 unknown, -2 not sent). */
    public static class c {
        private int code;

        public c(int code) {
            this.code = code;
        }

        public int a() {
            return code;
        }

        public void b(int code) {
            this.code = code;
        }

        /** True once the server answered 200. */
        public boolean c() {
            return code == 200;
        }

        @Override
        public String toString() {
            return String.valueOf(code);
        }
    }
}
