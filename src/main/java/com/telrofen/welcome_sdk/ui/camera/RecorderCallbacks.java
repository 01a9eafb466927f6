/*
 * Recorder callbacks that advance two shared counters; b throws NullPointerException on an even
 * sum, c on an odd one.
 */
package com.telrofen.welcome_sdk.ui.camera;

import com.hbisoft.hbrecorder.e;

class RecorderCallbacks implements e {
    // Counters updated on every callback; their parity decides whether a callback throws.
    private static int branchState;
    private static int branchSeed = 1;

    @Override // com.hbisoft.hbrecorder.e
    public void a() {
        int i = branchSeed + 41;
        branchState = i % 128;
        int parity = i % 2;
    }

    @Override // com.hbisoft.hbrecorder.e
    public void b(int errorCode, String reason) {
        int i2 = branchState + 97;
        branchSeed = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override // com.hbisoft.hbrecorder.e
    public void c() {
        // From the initial state (branchState 0), b sums 97, which is odd, so it returns and sets
        // branchSeed to 97; c then sums 174, which is even, so it does not throw.
        int i = branchSeed + 77;
        branchState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }
}
