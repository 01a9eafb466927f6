// Stand-in for HBRecorder's listener (com.hbisoft:HBRecorder, JitPack only), under the obfuscated
// names the identity module implements: a() recording started, b(code, reason) error, c() completed.
package com.hbisoft.hbrecorder;

public interface e {

    void a();

    void b(int errorCode, String reason);

    void c();
}
