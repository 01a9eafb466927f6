// Stand-in for HBRecorder's screen recorder (com.hbisoft:HBRecorder, JitPack only), under the
// obfuscated class name the identity module uses; it only appears as a parameter type there, and
// no recording can run on this machine.
package com.hbisoft.hbrecorder;

public class c {

    c() {
    }
}
