/*
 * Wraps a ResourceLoader created in the constructor and exposes loadEntry. On its main path,
 * loadEntry rejects a null Context with CodedException code 103, passes the index to
 * ParamValidator.check and returns what the loader yields for that context and index. Around these
 * steps, four static counters are rewritten by arithmetic whose parity picks branches. The
 * counters persist across instances and calls, so the branch a call takes depends on every call
 * before it. Most expressions are sums written in bitwise form: ((a | b) << 1) - (a ^ b), (a ^ b)
 * + ((a & b) << 1) and (a & b) + (a | b) all equal a + b.
 */
package util.security.store;

import android.content.Context;
import util.appcheck.ParamValidator;
import util.appcheck.ResourceLoader;

public final class SecureStore {
    /**
     * pendingIndex, cursor, tick and counter are shared by all instances. They are read only to
     * compute other counters and branch parities, and no returned value depends on them.
     */
    private static int pendingIndex;
    private static int cursor = 1;
    private static int tick = 1;
    private static int counter;
    /**
     * Created once per instance in init; loadEntry passes each load to it.
     */
    private ResourceLoader store;
    private final String tag = null;

    static {
        // Evaluates to 80, since (81 << 1) - 81 is 81, minus 1. counter starts at 80, and the even
        // parity is discarded.
        int seed = ((1 | 0x50) << 1) - (1 ^ 0x50) + 0 - 1;
        counter = seed % 128;
        int seedParity = seed % 2;
    }

    public SecureStore() {
        // The constructor's only work is init, so every new instance advances the shared counters.
        init();
    }

    // The arithmetic only shuffles the static counters; the real work is creating the loader.
    private void init() {
        int counterValue = counter;
        int mix1 = counterValue & 0x4b;
        int mix2 = counterValue | 0x4b;
        // This equals mix1 + mix2. With counter at its initial 80 it is 64 + 91 = 155, so tick
        // becomes 27.
        int step1 = ((mix1 | mix2) << 1) - (mix1 ^ mix2);
        tick = step1 % 128;
        int parity1 = step1 % 2;
        int mix3 = counterValue & 0x65;
        int mix4 = counterValue ^ 0x65 | mix3;
        int step2 = ((mix3 | mix4) << 1) - (mix4 ^ mix3);
        int tickValue = step2 % 128;
        tick = tickValue;
        int parity2 = step2 % 2;
        int mix5 = tickValue & 0x59;
        // This equals tickValue + 0x59, because ~x is -x - 1. On the first construction it is 53 +
        // 89 = 142, so counter becomes 14.
        int step3 = ((tickValue | 0x59) & ~mix5) - ~(mix5 << 1) - 1;
        counter = step3 % 128;
        int parity3 = step3 % 2;
        // The loader is created between counter updates, and none of the arithmetic after it
        // touches store.
        store = new ResourceLoader();
        int counterValue2 = counter;
        int mix6 = counterValue2 & 0x41;
        int step4 = mix6 + (counterValue2 ^ 0x41 | mix6);
        int tickValue2 = step4 % 128;
        tick = tickValue2;
        int parity4 = step4 % 2;
        int mix7 = tickValue2 & 0x37;
        int mix8 = ~mix7 & (tickValue2 | 0x37);
        int mix9 = mix7 << 1;
        // This equals tickValue2 + 0x37. On the first construction it is 79 + 55 = 134, so counter
        // becomes 6 and the even parity sets branchKey to 21.
        int step5 = ((mix8 | mix9) << 1) - (mix9 ^ mix8);
        int counterValue3 = step5 % 128;
        counter = counterValue3;
        int branchKey = step5 % 2 != 0 ? 1 : 21;
        int done = 0;
        settled: {
            adjust: {
                // With branchKey 21 the cursor branch runs. For cursor 1 the step is 66 + (-32) =
                // 34, so pendingIndex becomes 34, and its even parity leaves the adjust block.
                if (branchKey != 1) {
                    int cursorValue = cursor;
                    int mix10 = (cursorValue ^ 0x21 | cursorValue & 0x21) << 1;
                    int mix11 = -(~cursorValue & 0x21 | cursorValue & ~0x21);
                    int step6 = ((mix10 | mix11) << 1) - (mix11 ^ mix10);
                    pendingIndex = step6 % 128;
                    if (step6 % 2 == 0) {
                        break adjust;
                    }
                } else {
                    // Java masks an int shift count to its low five bits, so cursor << 47 is the
                    // same as cursor << 15.
                    int shifted = cursor << 47;
                    pendingIndex = shifted + 26213 - 1;
                    if (shifted - 2 - 1 == 0) {
                        break adjust;
                    }
                }
                int mix12 = counterValue3 & 0x5d;
                int step7 = mix12 + (counterValue3 ^ 0x5d | mix12);
                int tickValue3 = step7 % 128;
                tick = tickValue3;
                int parity5 = step7 % 2;
                int step8 = ((tickValue3 ^ 0x45 | tickValue3 & 0x45) << 1) - (tickValue3 & ~0x45 | ~tickValue3 & 0x45);
                counter = step8 % 128;
                int parity6 = step8 % 2;
                int mix13 = (tickValue3 ^ 0x55 | tickValue3 & 0x55) << 1;
                int mix14 = -(~tickValue3 & 0x55 | tickValue3 & ~0x55);
                int step9 = (mix13 & mix14) + (mix13 | mix14);
                counter = step9 % 128;
                int parity7 = step9 % 2;
                break settled;
            }
            // Reached after break adjust. ~x + (x << 1) equals x - 1, so on the first construction
            // this gives 79 + 78 - 1 = 156 and counter becomes 28.
            tickValue2 += 78;
            int step10 = ~tickValue2 + ((tickValue2 & ~0) << 1);
            int counterValue4 = counter = step10 % 128;
            int parity8 = step10 % 2;
            int step11 = counterValue4 + 22 - 0 - 1;
            int tickValue4 = step11 % 128;
            tick = tickValue4;
            int parity9 = step11 % 2;
            // This equals tickValue4 + 0x12 - 1. With tick at 49 the result is 66.
            int step12 = ((tickValue4 | 0x12) << 1) - (tickValue4 ^ 0x12) - 0 - 1;
            counter = step12 % 128;
            int parity10 = step12 % 2;
            // Only this path sets done, and done is what lets init return normally.
            done = 1;
        }
        if (done == 1) {
            int tickValue5 = tick;
            // This equals tick + 0x44 - 1, which is 49 + 68 - 1 = 116 on the first construction.
            int step13 = ((tickValue5 | 0x44) << 1) - (tickValue5 ^ 0x44) - 1;
            counter = step13 % 128;
            int parity11 = step13 % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Validates the index and loads the entry; the counter arithmetic around it only updates static state.
    public Object loadEntry(Context context, int index) throws CodedException {
        int tickValue = tick;
        int mix1 = tickValue & 0x61;
        int mix2 = -(-(tickValue ^ 0x61 | mix1));
        // This equals tick + 0x61, because mix2 reduces to tick | 0x61. The chain starts from
        // tick, so the value left by the last init or loadEntry call decides the branches taken
        // here.
        int step1 = ((mix1 | mix2) << 1) - (mix2 ^ mix1);
        int counterValue = step1 % 128;
        counter = counterValue;
        int parity1 = step1 % 2;
        int mix3 = counterValue | 0x2f;
        int mix4 = mix3 << 1;
        int mix5 = -(mix3 & ~(counterValue & 0x2f));
        int step2 = (mix4 & mix5) + (mix5 | mix4);
        tick = step2 % 128;
        int parity2 = step2 % 2;
        int step3 = (counterValue ^ 0x36) + ((counterValue & 0x36) << 1);
        // (x & ~0) + (x | 0xffffffff) is x - 1, so tickValue2 is counter + 0x36 - 1 modulo 128.
        // Its parity picks the first branch below.
        int step4 = (step3 & ~0) + (step3 | 0xffffffff);
        int tickValue2 = step4 % 128;
        tick = tickValue2;
        int parity3 = step4 % 2;
        int zero = 0;
        int route;
        resolved: {
            redirected: {
                if ((parity3 == 0 ? 0 : 1) != 0) {
                    int pending = pendingIndex + 82;
                    int shifted = ~pending + ((pending & ~0) << 1);
                    cursor = shifted % 128;
                    if (shifted % 2 != 0) {
                        break redirected;
                    }
                } else {
                    int pending = pendingIndex + 29;
                    int shifted = ((pending | 0xffffffff) << 1) - ~pending;
                    cursor = shifted * 23863;
                    if (shifted >>> 5 != 0) {
                        break redirected;
                    }
                }
                int step5 = (tickValue2 ^ 0x74) + ((tickValue2 & 0x74) << 1);
                int step6 = ((step5 | 0xffffffff) << 1) - ~step5;
                counter = step6 % 128;
                int parity4 = step6 % 2;
                int mix6 = tickValue2 & 0x19;
                int mix7 = (tickValue2 ^ 0x19 | mix6) << 1;
                int mix8 = -((tickValue2 | 0x19) & ~mix6);
                int step7 = (mix7 ^ mix8) + ((mix7 & mix8) << 1);
                counter = step7 % 128;
                // route becomes 96 or 85, and neither is 2, so validation below takes its first
                // branch.
                route = (step7 % 2 != 0 ? 1 : 0) != 0 ? 96 : 85;
                break resolved;
            }
            int mix9 = counterValue | 0x2f;
            int step8 = (mix9 << 1) - ~-(~(counterValue & 0x2f) & mix9) - 1;
            int tickValue3 = step8 % 128;
            tick = tickValue3;
            int parity5 = step8 % 2;
            int mix10 = tickValue3 & 0x55;
            int mix11 = ~mix10 & (tickValue3 | 0x55);
            int mix12 = mix10 << 1;
            int step9 = (mix11 & mix12) + (mix12 | mix11);
            counter = step9 % 128;
            // route becomes 82 or 2 depending on the parity of step9. Only route 2 selects the
            // second validation branch.
            route = (step9 % 2 != 0 ? 63 : 3) != 3 ? 82 : 2;
            int step10 = (tickValue3 & ~0x1f | ~tickValue3 & 0x1f) + ((tickValue3 & 0x1f) << 1);
            counter = step10 % 128;
            int parity6 = step10 % 2;
        }
        int fallbackRoute = 43;
        int checked;
        validated: {
            if (route != 2) {
                try {
                    int trap = 30 / 0;
                } catch (Throwable th) {
                    throw th;
                }
                if (context != null) {
                    int tickValue4 = tick;
                    checked = ((tickValue4 | 0x2b) << 1) - (tickValue4 ^ 0x2b);
                    counter = checked % 128;
                    break validated;
                }
                int counterValue2 = counter;
                int step11 = (counterValue2 ^ 0x71) + ((counterValue2 & 0x71) << 1);
                tick = step11 % 128;
                int parity7 = step11 % 2;
            } else {
                // A non-null context computes checked and leaves validation. A null one falls
                // through to the CodedException with code 103, thrown before the index is checked
                // or the loader is called.
                if (context != null) {
                    int counterValue2 = counter;
                    int mix13 = counterValue2 & 0x4b;
                    checked = ((counterValue2 ^ 0x4b | mix13) << 1) - ~-((counterValue2 | 0x4b) & ~mix13) - 1;
                    tick = checked % 128;
                    break validated;
                }
                int step11 = counter + 56 - 1;
                tick = step11 % 128;
                int parity7 = step11 % 2;
            }
            throw new CodedException(103, null);
        }
        int parity8 = checked % 2;
        ParamValidator.check(index);
        // The loaded object is held in value while the remaining counter updates run, and it is
        // the only thing this method returns.
        Object value = store.load(context, index);
        int tickValue5 = tick;
        int step12 = (tickValue5 & ~0x5d | ~tickValue5 & 0x5d) + ((tickValue5 & 0x5d) << 1);
        int counterValue3 = counter = step12 % 128;
        int parity9 = step12 % 2;
        int step13 = counterValue3 + 17 - 1;
        int step14 = ~step13 + ((step13 & ~0) << 1);
        int tickValue6 = step14 % 128;
        tick = tickValue6;
        int parity10 = step14 % 2;
        // pendingIndex, set by init, now feeds cursor, and the parity of pendingIndex + 55 picks
        // the outcome branch. After a single construction pendingIndex is 34, so 89 is odd and the
        // second branch runs.
        int pending = pendingIndex + 55;
        cursor = pending % 128;
        int pendingParity = pending % 2;
        int exitCode = 13;
        int outcome;
        if (pendingParity == 0) {
            int step15 = ((tickValue6 | 0x30) << 1) - (tickValue6 ^ 0x30) - 0 - 1;
            int counterValue4 = step15 % 128;
            counter = counterValue4;
            int parity11 = step15 % 2;
            int step16 = (counterValue4 & 0x39) + (counterValue4 | 0x39);
            int tickValue7 = step16 % 128;
            tick = tickValue7;
            // outcome is 45 or 37, and only 45 leads on to the return check.
            outcome = (step16 % 2 == 0 ? 1 : zero) != 0 ? 45 : 37;
            int step17 = (tickValue7 & 0x4c) + (tickValue7 | 0x4c);
            int step18 = (step17 & ~0) + (step17 | 0xffffffff);
            counter = step18 % 128;
            int parity12 = step18 % 2;
        } else {
            int mix14 = tickValue6 & 0xf;
            int step15 = ((tickValue6 | 0xf) & ~mix14) + (mix14 << 1);
            int counterValue4 = step15 % 128;
            counter = counterValue4;
            int parity11 = step15 % 2;
            int step16 = ((counterValue4 | 0x17) << 1) - (counterValue4 ^ 0x17);
            tick = step16 % 128;
            // outcome becomes 93 or falls back to 43. Both differ from 37, so this branch always
            // continues into the final check.
            outcome = (step16 % 2 == 0 ? 13 : 4) == 4 ? 93 : fallbackRoute;
            int mix15 = counterValue4 & 0x1b;
            int mix16 = -(-(counterValue4 | 0x1b));
            int step17 = (mix15 & mix16) + (mix15 | mix16);
            tick = step17 % 128;
            int parity12 = step17 % 2;
        }
        if (outcome != 37) {
            int tickValue8 = tick;
            int mix17 = tickValue8 ^ 0x7d;
            int mix18 = (tickValue8 & 0x7d) << 1;
            int step19 = (mix17 & mix18) + (mix18 | mix17);
            counter = step19 % 128;
            // step19 equals tick + 0x7d. value is returned when that sum is even, because the even
            // case picks exitCode 13 rather than 94.
            if ((step19 % 2 != 0 ? 94 : exitCode) != 94) {
                return value;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
