/*
 * Fills six static int arrays, one per nested enum of b, so that each listed constant's ordinal
 * maps to a case number counting from 1; every other ordinal keeps 0. Each assignment is guarded
 * on its own, so a constant absent from the enum loaded at runtime leaves only its own slot at 0.
 * Between assignments, lastState and nextState are advanced by bit arithmetic, and the block ends
 * by throwing NullPointerException if the final value is even.
 */
package util.secureinput;

import com.welrotec.idp.mobile.ui.secureinput.b;

// Ordinal lookup tables for switches over the secure input enums
class SecureInputSwitchMap {

    /**
     * These field initializers run before the static block, so its arithmetic starts from
     * lastState 1 and nextState 0.
     */
    private static int lastState = 1;
    private static int nextState = 0;

    /**
     * Each array is indexed by ordinal and sized by values().length, so every constant has a slot
     * even if no case is listed for it.
     */
    static final int[] $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$a;
    static final int[] $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$e;
    static final int[] $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$d;
    static final int[] $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$c;
    static final int[] $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$b_2;
    static final int[] $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$f;

    static {
        $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$a = new int[b.a.values().length];
        // A NoSuchFieldError is caught and ignored, which leaves the slot at 0 and still lets
        // later entries fill.
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$a[b.a.d.ordinal()] = 1;
            int sum = nextState + 100;
            // ((x | -1) << 1) - ~x reduces to x - 1, so 100 becomes lastState 99.
            int next = ((sum | 0xffffffff) << 1) - ~sum;
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$a[b.a.e.ordinal()] = 2;
            int next = nextState + 73 - 1 - 1;
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$e = new int[b.e.values().length];
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$e[b.e.d.ordinal()] = 1;
            int state = nextState;
            // (x ^ k) + ((x & k) << 1) equals x + k, a sum used at several later steps; here 0 +
            // 68 - 1 gives 67.
            int sum = (state ^ 0x44) + ((state & 0x44) << 1);
            int next = ((sum | 0xffffffff) << 1) - ~sum;
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$e[b.e.e.ordinal()] = 2;
            int state = nextState;
            int common = state & 0x37;
            int combined = -(-(state ^ 0x37 | common));
            // This adds 0x37 to nextState, giving 55 when it is 0.
            int next = ((common | combined) << 1) - (combined ^ common);
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$d = new int[b.d.values().length];
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$d[b.d.d.ordinal()] = 1;
            // This reads lastState and writes nextState; from 55 it yields 168 % 128 = 40.
            int next = lastState + 114 + 0 - 1;
            nextState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$d[b.d.e_3.ordinal()] = 2;
            int state = nextState;
            // (x & k) + (x | k) is also x + k, so 40 + 63 makes lastState 103.
            int next = (state & 0x3f) + (state | 0x3f);
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$d[b.d.f.ordinal()] = 3;
            int state = lastState;
            int common = state & 0x15;
            int combined = state ^ 0x15 | common;
            // This reduces to lastState + 0x15: 103 + 21 = 124.
            int next = (common & combined) + (combined | common);
            nextState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$d[b.d.g.ordinal()] = 4;
            int state = nextState;
            int diff = state ^ 0x7d;
            int carry = -(-((state & 0x7d) << 1));
            // diff + carry is nextState + 0x7d; 124 + 125 = 249, stored as 121.
            int next = (diff & carry) + (carry | diff);
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$d[b.d.h.ordinal()] = 5;
            int next = nextState + 58 - 1;
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$c = new int[b.c.values().length];
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$c[b.c.d.ordinal()] = 1;
            int state = lastState;
            int common = state & 0x51;
            int doubled = (state ^ 0x51 | common) << 1;
            int negated = -((state | 0x51) & ~common);
            // doubled is 2·(x | k) and negated is -(x ^ k), so their sum is x + k: 53 + 81 = 134,
            // stored as 6.
            int next = (doubled & negated) + (negated | doubled);
            nextState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$c[b.c.e.ordinal()] = 2;
            int state = lastState;
            // 2·(x | k) - (x ^ k) is x + k, so from lastState 53 this is 53 + 122 - 1 = 174,
            // stored as 46.
            int next = ((state | 0x7a) << 1) - (state ^ 0x7a) - 1;
            nextState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$c[b.c.f.ordinal()] = 3;
            int next = lastState + 85;
            nextState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$b_2 = new int[b.b_2.values().length];
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$b_2[b.b_2.d.ordinal()] = 1;
            int state = nextState;
            int next = (state ^ 0x35) + ((state & 0x35) << 1);
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$b_2[b.b_2.e.ordinal()] = 2;
            int state = lastState;
            int next = (state ^ 0x69) + ((state & 0x69) << 1);
            nextState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$b_2[b.b_2.f.ordinal()] = 3;
            int state = nextState;
            int next = (state ^ 0x11) + ((state & 0x11) << 1);
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$f = new int[b.f.values().length];
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$f[b.f.d_3.ordinal()] = 1;
            // When every constant resolves, nextState is 40 here after the b.b_2 steps, so 40 + 91
            // = 131 leaves lastState 3.
            int state = nextState;
            int common = state & 0x5b;
            int next = common + (state ^ 0x5b | common);
            lastState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$f[b.f.e.ordinal()] = 2;
            int state = lastState;
            int next = (state & 0x61) + (state | 0x61);
            nextState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$ui$secureinput$b$f[b.f.f.ordinal()] = 3;
            // lastState + 75 gives 3 + 75 = 78 as the final nextState.
            int next = lastState + 76 - 1;
            nextState = next % 128;
        } catch (NoSuchFieldError ignored) {
        }

        int state = nextState;
        int sum = (state & 0x12) + (state | 0x12);
        // (sum & ~0) + (sum | -1) is sum - 1; from nextState 78 this gives 78 + 18 - 1 = 95, which
        // is odd, so initialization completes.
        int next = (sum & ~0) + (sum | 0xffffffff);
        lastState = next % 128;
        // An even value throws here, which fails class initialization, and any later access to
        // these arrays then raises an error.
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
    }
}
