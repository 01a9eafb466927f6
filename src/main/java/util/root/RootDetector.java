/*
 * Implements interface a through one status check. a() first runs detectRootIndicators, which
 * reflectively walks a list of entries and tests each entry's text against two decoded strings. It
 * then asks SecureChannel.instance to fill a 128-byte buffer and return positions into that
 * buffer. The status starts as a.a_2.d and becomes a.a_2.e when the positions are null, are not
 * three long, are negative or repeated, or point at values outside 0..100 or out of order. Every
 * lookup name and key comes from decodeString, and the static counters x and stateB are rewritten
 * at almost every step, with their parity choosing between branches.
 */
package util.root;

import java.lang.reflect.InvocationTargetException;

import com.welrotec.idp.mobile.core.root.a;

import util.a.y.session.SecureChannel;
import util.list.MethodMarker;

public class RootDetector implements a {
    // Counters only feed the obfuscated control flow.
    private static int x = 0;
    /**
     * stateB is the partner counter to x. The two are written in turn, and % 128 keeps each of
     * them below 128.
     */
    private static int stateB = 1;

    /**
     * decodeString reads each output character from this table and then subtracts offset from it.
     */
    private static char[] alphabet = {};

    private static int offset = 63;

    /**
     * Together the two flags choose one of decodeString's three paths. While useAlternate is true,
     * the byte path runs.
     */
    private static boolean useAlternate = true;
    private static boolean useSubstitution = true;

    // Any reflection failure is treated as no indicator found.
    private boolean detectRootIndicators() {
        int current = x;
        int common = current & 3;
        int shifted = (current ^ 3 | common) << 1;
        int negated = -((current | 3) & ~common);
        // This adds 3 to x. shifted is 2*(x|3), negated is -(x^3), and 2*(a|b) - (a^b) equals a +
        // b. For example, x = 5 gives shifted 14, negated -6 and next 8.
        int next = ((shifted | negated) << 1) - (negated ^ shifted);
        stateB = next % 128;
        int parity = next % 2;
        // Set to true only inside the loop, just before the method returns, so every early exit
        // reports false.
        boolean found = false;
        Object[] entries;
        int length;
        ReflectiveOperationException failure;
        try {
            // The class name, the method names and the comparison strings all come from
            // decodeString with identical arguments.
            Class targetClass = Class.forName(decodeString(127, null, null,
                    "")
                    .intern());
            // invoke(targetClass) passes the Class object as the receiver, which a static method
            // ignores.
            Object instance = targetClass.getMethod(decodeString(127, null, null,
                    "").intern())
                    .invoke(targetClass);
            // The result is cast to Object[], so this call must return an array of objects.
            entries = (Object[]) instance.getClass()
                    .getMethod(decodeString(127, null, null,
                    "").intern())
                    .invoke(instance);
            length = entries.length;
        } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException ex) {
            failure = ex;
            return found;
        }
        // afterLookup is stateB + 51 and feeds x.
        int afterLookup = stateB + 52 - 1;
        x = afterLookup % 128;
        int lookupParity = afterLookup % 2;
        int index = 0;
        // Each pass handles one entry. A matching entry returns true at once, and a non-matching
        // entry advances index and continues. Reaching the end, or a reflective failure, ends the
        // method with found still false.
        while (true) {
            // The ternary reduces to index < length. Once index reaches length the body is skipped
            // and the method returns false.
            if ((index < length ? 83 : 85) != 85) {
                int loopState = x;
                int loopNext = ((loopState | 0x59) << 1) - (loopState ^ 0x59);
                stateB = loopNext % 128;
                int loopParity = loopNext % 2;
                boolean secondMatch;
                int firstMissing;
                try {
                    // For each entry, a first call yields a value and a second call yields its
                    // text. Two methods that take a CharSequence are then applied to that text
                    // with decoded arguments, and each returns a Boolean.
                    Object entry = entries[index];
                    Object entryValue = entry.getClass()
                            .getMethod(decodeString(127, null, null,
                            "").intern())
                            .invoke(entry);
                    Object text = entryValue.getClass()
                            .getMethod(decodeString(127, null, null,
                            "").intern()).invoke(entryValue);
                    boolean firstMatch = (Boolean) text.getClass()
                            .getMethod(decodeString(127, null, null, "").intern(),
                            CharSequence.class)
                            .invoke(text, decodeString(127, null, null, "").intern());
                    secondMatch = (Boolean) text.getClass()
                            .getMethod(decodeString(127, null, null, "").intern(),
                            CharSequence.class)
                            .invoke(text,
                            decodeString(127, null, null, "").intern());
                    // 1 when the first test failed. Only in that case is the second result
                    // consulted.
                    firstMissing = !firstMatch ? 1 : 0;
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ex) {
                    failure = ex;
                    break;
                }
                // An entry counts as a miss only when both tests fail. If either test succeeds,
                // control drops to the match block below.
                if (firstMissing == 1) {
                    int missState = stateB;
                    int missCommon = missState & 0x5b;
                    int missNext = ((missState ^ 0x5b | missCommon) << 1) - ((missState | 0x5b) & ~missCommon);
                    int missCounter = missNext % 128;
                    x = missCounter;
                    int missParity = missNext % 2;
                    if ((secondMatch ? 1 : 0) == 0) {
                        // These two lines advance index by one. raised is index + 34, and the next
                        // line adds 0xffffffdf, which is -33, using 2*(a|b) - (a^b) = a + b. For
                        // example, index 2 gives raised 36 and then index 3.
                        int raised = ((index | 0x22) << 1) - (index ^ 0x22);
                        index = ((raised | 0xffffffdf) << 1) - (raised ^ 0xffffffdf);
                        missCounter += 53;
                        stateB = missCounter % 128;
                        int skipParity = missCounter % 2;
                        continue;
                    }
                }
                int matchState = x;
                int matchShifted = (matchState | 0x37) << 1;
                int matchNegated = -(~matchState & 0x37 | matchState & ~0x37);
                int matchNext = (matchShifted & matchNegated) + (matchNegated | matchShifted);
                stateB = matchNext % 128;
                int matchParity = matchNext % 2;
                // The first entry whose text passes either test ends the scan with true.
                found = true;
            }
            int doneState = x;
            int doneNext = (doneState & 0x22) + (doneState | 0x22) - 1;
            stateB = doneNext % 128;
            int doneParity = doneNext % 2;
            // Reached both after a match and when index reaches length.
            return found;
        }
        // Reached only when a reflective call inside the loop throws, and found is still false
        // here.
        return found;
    }

    /**
     * Builds a String by mapping each input element through alphabet, from the last element to the
     * first. Each output character is alphabet[element adjusted by shift] minus offset. The flags
     * choose the input: the bytes of subtitution, the characters of alternate, or
     * alphabetRelative. The byte path adds shift, and the other two paths subtract it.
     */
    private static String decodeString(int shift, int[] alphabetRelative, String alternate, String subtitution) {
        try {
            Object chars = alternate;
            int position = 0;
            // A non-null subtitution is encoded with getBytes. A null one passes through the
            // ternary as null, cast to byte[].
            byte[] bytes = (byte[]) ((subtitution != null ? 0 : 1) == 0 ? subtitution.getBytes("") : subtitution);
            if (alternate != null) {
                int step = x + 49;
                stateB = step % 128;
                // With an even step, the division by zero raises an ArithmeticException after
                // alternate is converted, and the outer catch passes it on. With an odd step the
                // method only converts.
                if ((step % 2 == 0 ? 10 : 67) != 67) {
                    chars = alternate.toCharArray();
                    try {
                        int trap = 8 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    chars = alternate.toCharArray();
                }
            }
            char[] source = (char[]) chars;
            char[] table = alphabet;
            int base = offset;
            // With useAlternate true the ternary yields 84, so this block is skipped and the byte
            // path below runs.
            if ((useAlternate ? 84 : 96) != 84) {
                if (useSubstitution) {
                    int step = x + 125;
                    stateB = step % 128;
                    int stepParity = step % 2;
                    int length = source.length;
                    char[] decoded = new char[length];
                    for (int k = 0; (k < length ? 1 : 0) != 0; k++) {
                        // Output index k takes input element length - 1 - k, so the result is
                        // reversed. For example, with length 3 output 0 comes from input 2.
                        decoded[k] = (char) (table[source[length - 1 - k] - shift] - base);
                    }
                    String result = new String(decoded);
                    int after = stateB + 95;
                    x = after % 128;
                    // The result is returned only when after is even. When it is odd, throw null
                    // raises a NullPointerException.
                    if (after % 2 == 0) {
                        return result;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // Same reversed mapping as above, read from an int array instead of characters.
                int length = alphabetRelative.length;
                char[] decoded = new char[length];
                for (; position < length; position++) {
                    decoded[position] = (char) (table[alphabetRelative[length - 1 - position] - shift] - base);
                }
                return new String(decoded);
            }
            int length = bytes.length;
            char[] decoded = new char[length];
            for (; position < length; position++) {
                int step = stateB + 119;
                x = step % 128;
                int stepParity = step % 2;
                // The bytes are signed, so each element lies in -128..127 before shift is added.
                decoded[position] = (char) (table[bytes[length - 1 - position] + shift] - base);
            }
            return new String(decoded);
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, leaves as the original Throwable.
            // rethrowUnchecked never returns, so this throw is never reached, but it lets the
            // method end without a return value.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    @MethodMarker
    public a.a_2 a() {
        // Sets x from stateB + 47 before the checks begin.
        int entryStep = stateB + 48 - 1;
        x = entryStep % 128;
        int entryParity = entryStep % 2;
        detectRootIndicators();
        // Default result. Only the all-zero exit and the fully passing, ordered path keep it.
        a.a_2 status = a.a_2.d;
        // 128 slots, so any non-negative byte position is a valid index, and the largest, 127, is
        // the last slot.
        byte[] buffer = new byte[128];
        SecureChannel channel = SecureChannel.instance;
        String key = decodeString(127, null, null, "").intern();
        int zeroMark = 0;
        // The returned bytes are indices into the buffer filled by the channel.
        byte[] positions = channel.deriveBytes(buffer, key, false);
        int negativeMark = 27;
        int evenMark = 3;
        // decided is left once the status is final. allZero is left early only when the positions
        // count as zero, which skips the status = a.a_2.e at its end.
        decided: {
            int exitStep;
            allZero: {
                // 62 versus 70 reduces to positions != null. The length test and the zero tests
                // come next.
                if ((positions != null ? 62 : 70) != 70) {
                    int state = x;
                    int checkStep = state + 40 - 1;
                    stateB = checkStep % 128;
                    int checkParity = checkStep % 2;
                    // 91 versus 27 reduces to positions.length == 3.
                    if ((positions.length == 3 ? 91 : 27) != 27) {
                        int lengthCommon = state & 0x43;
                        int lengthShifted = (state ^ 0x43 | lengthCommon) << 1;
                        int lengthNegated = -(~lengthCommon & (state | 0x43));
                        int lengthStep = (lengthShifted ^ lengthNegated) + ((lengthShifted & lengthNegated) << 1);
                        stateB = lengthStep % 128;
                        int lengthBranch = lengthStep % 2 == 0 ? 97 : 2;
                        int nonZeroMark = 82;
                        // Both arms of this parity choice test positions[0] == 0.
                        if (lengthBranch != 2 ? (positions[0] == 0 ? 0 : 1) != 1 : (positions[0] == 0 ? 8 : 82) == 8) {
                            int zeroStep = (state & 0x6a) + (state | 0x6a) - 0 - 1;
                            stateB = zeroStep % 128;
                            // An odd zeroStep tests positions[1] == 0, and an even one repeats the
                            // positions[0] test. positions[2] must be zero in both cases.
                            if (((zeroStep % 2 == 0 ? 1 : 0) != 1 ? (positions[1] != 0 ? 25 : nonZeroMark) != 25
                                    : (positions[0] == 0 ? 64 : 77) != 77) && (positions[2] == 0 ? 95 : 72) != 72) {
                                int allZeroStep = state + 19;
                                stateB = allZeroStep % 128;
                                int allZeroParity = allZeroStep % 2;
                                // exitStep is x + 77, because (a & b) + (a | b) equals a + b and
                                // 0x4e is 78.
                                exitStep = (state & 0x4e) + (state | 0x4e) - 1;
                                break allZero;
                            }
                        }
                    }
                }
                // Null positions skip straight to status = a.a_2.e.
                if ((positions != null ? 0 : 1) != 1) {
                    int rangeStep = stateB + 73;
                    int rangeCounter = rangeStep % 128;
                    x = rangeCounter;
                    int rangeParity = rangeStep % 2;
                    int sizeStep = ((rangeCounter | 0x25) << 1) - (rangeCounter ^ 0x25);
                    int sizeCounter = sizeStep % 128;
                    stateB = sizeCounter;
                    // Both parities reduce to positions.length == 3. Any other length falls
                    // through to status = a.a_2.e.
                    if ((sizeStep % 2 == 0 ? 0 : 1) != 0 ? (positions.length == 3 ? 1 : 0) != 0 : (positions.length == 3 ? 42 : 96) != 96) {
                        int sizeDiff = sizeCounter ^ 0x4b;
                        int sizeShifted = (sizeCounter & 0x4b | sizeDiff) << 1;
                        int sizeNegated = -sizeDiff;
                        int signStep = ((sizeShifted | sizeNegated) << 1) - (sizeNegated ^ sizeShifted);
                        int counter = signStep % 128;
                        x = counter;
                        int signParity = signStep % 2;
                        int signCommon = counter & 0x63;
                        int signDiff = ~signCommon & (counter | 0x63);
                        int signShifted = signCommon << 1;
                        int signNext = ((signDiff | signShifted) << 1) - (signShifted ^ signDiff);
                        stateB = signNext % 128;
                        int signNextParity = signNext % 2;
                        // Every nested test from here on must pass before the buffer values are
                        // read. A failure at any level ends with status a.a_2.e.
                        if ((positions[0] >= 0 ? 45 : 47) == 45) {
                            int firstStep = ((counter ^ 0x69 | counter & 0x69) << 1) - (counter & ~0x69 | ~counter & 0x69);
                            stateB = firstStep % 128;
                            int firstParity = firstStep % 2;
                            byte secondIndex = positions[1];
                            int nonNegativeMark = 31;
                            // negativeMark is 27, so a negative second position selects 27 and
                            // fails the == 31 test.
                            if ((secondIndex >= 0 ? 31 : negativeMark) == 31) {
                                int secondStep = (counter ^ 0x24) + ((counter & 0x24) << 1) - 1;
                                stateB = secondStep % 128;
                                // An odd secondStep checks positions[2] >= 0.
                                if ((secondStep % 2 != 0 ? 70 : nonNegativeMark) != 70 ? (positions[4] >= 0 ? 1 : 0) == 1
                                        : (positions[2] >= 0 ? 23 : 62) != 62) {
                                    int thirdDiff = counter ^ 0x3d;
                                    int thirdShifted = (counter & 0x3d) << 1;
                                    int thirdStep = (thirdDiff & thirdShifted) + (thirdDiff | thirdShifted);
                                    stateB = thirdStep % 128;
                                    int thirdParity = thirdStep % 2;
                                    // The positions must differ pairwise: 0 against 1 here, 1
                                    // against 2 next, and 0 against 2 when pairStep is odd.
                                    if ((positions[0] != positions[1] ? 1 : 0) != 0) {
                                        int distinctCommon = counter & 0x35;
                                        int distinctStep = (~distinctCommon & (counter | 0x35)) - ~(distinctCommon << 1) - 1;
                                        stateB = distinctStep % 128;
                                        int distinctParity = distinctStep % 2;
                                        if ((positions[1] != positions[2] ? 0 : 1) != 1) {
                                            int pairStep = ((counter | 0xd) << 1) - (counter ^ 0xd);
                                            stateB = pairStep % 128;
                                            if ((pairStep % 2 != 0 ? 21 : evenMark) != 21 ? (positions[1] == positions[5] ? 0 : 1) == 1
                                                    : (positions[0] == positions[2] ? 1 : 0) == 0) {
                                                // The positions are non-negative bytes, so each is
                                                // at most 127 and inside buffer. For example,
                                                // positions 5, 9 and 2 read buffer[5], buffer[9] and
                                                // buffer[2].
                                                byte firstValue = buffer[positions[0]];
                                                byte secondValue = buffer[positions[1]];
                                                byte thirdValue = buffer[positions[2]];
                                                // The first value must be strictly less than the
                                                // second, or the path ends with a.a_2.e.
                                                if ((firstValue < secondValue ? 0 : 1) != 1) {
                                                    int orderStep = counter + 21;
                                                    stateB = orderStep % 128;
                                                    // An even orderStep raises a NullPointerException
                                                    // through throw null instead of continuing.
                                                    if ((orderStep % 2 == 0 ? 0 : 1) != 1) {
                                                        try {
                                                            throw null;
                                                        } catch (Throwable e) {
                                                            throw e;
                                                        }
                                                    }
                                                    // The tests that follow keep each of the three
                                                    // values within 0..100 inclusive. For example, a
                                                    // byte of 101 or of -1 fails.
                                                    if ((firstValue >= 0 ? 1 : 0) != 0) {
                                                        int firstLowStep = ((counter ^ 0x31 | counter & 0x31) << 1)
                                                                - ~-(0x31 & ~counter | counter & ~0x31) - 1;
                                                        stateB = firstLowStep % 128;
                                                        int firstLowParity = firstLowStep % 2;
                                                        if ((firstValue <= 100 ? 19 : 56) == 19) {
                                                            int firstHighCommon = counter & 0x6d;
                                                            int firstHighStep = firstHighCommon - ~(counter ^ 0x6d | firstHighCommon) - 1;
                                                            stateB = firstHighStep % 128;
                                                            int firstHighParity = firstHighStep % 2;
                                                            if ((secondValue >= 0 ? 0 : 1) != 1) {
                                                                int secondLowStep = (counter ^ 0x3b) + ((counter & 0x3b) << 1);
                                                                stateB = secondLowStep % 128;
                                                                int secondLowParity = secondLowStep % 2;
                                                                if ((secondValue <= 100 ? 33 : 87) != 87) {
                                                                    int secondHighDiff = counter ^ 0x2f;
                                                                    int secondHighStep = ((counter & 0x2f | secondHighDiff) << 1) - ~-secondHighDiff - 1;
                                                                    int secondHighCounter = secondHighStep % 128;
                                                                    stateB = secondHighCounter;
                                                                    int secondHighParity = secondHighStep % 2;
                                                                    if ((thirdValue >= 0 ? 20 : 66) == 20) {
                                                                        int thirdLowStep = ((secondHighCounter | 0x75) << 1) - (secondHighCounter ^ 0x75);
                                                                        int thirdCounter = thirdLowStep % 128;
                                                                        x = thirdCounter;
                                                                        int thirdLowParity = thirdLowStep % 2;
                                                                        if ((thirdValue <= 100 ? 0 : 1) != 1) {
                                                                            // compareStep chooses how thirdValue < firstValue is
                                                                            // evaluated. An even value takes the branch whose
                                                                            // division by zero raises an ArithmeticException
                                                                            // before any comparison.
                                                                            int compareStep = thirdCounter + 111;
                                                                            stateB = compareStep % 128;
                                                                            ordered: {
                                                                                if ((compareStep % 2 == 0 ? 90 : 25) != 90) {
                                                                                    if ((thirdValue < firstValue ? 32 : 10) != 32) {
                                                                                        break ordered;
                                                                                    }
                                                                                } else {
                                                                                    int lessFlag;
                                                                                    try {
                                                                                        int trap = 76 / 0;
                                                                                        lessFlag = thirdValue < firstValue ? 1 : 0;
                                                                                    } catch (Throwable e) {
                                                                                        throw e;
                                                                                    }
                                                                                    if (lessFlag == 0) {
                                                                                        break ordered;
                                                                                    }
                                                                                }
                                                                                // A third value below the first gives a.a_2.e, as
                                                                                // with the values 10, 40 and 5.
                                                                                status = a.a_2.e;
                                                                                int lastState = stateB;
                                                                                int lastDiff = lastState & ~0x6f | ~lastState & 0x6f;
                                                                                int lastShifted = -(-((lastState & 0x6f) << 1));
                                                                                int lastStep = (lastDiff ^ lastShifted) + ((lastShifted & lastDiff) << 1);
                                                                                x = lastStep % 128;
                                                                                int lastParity = lastStep % 2;
                                                                                break decided;
                                                                            }
                                                                            // From here on thirdValue >= firstValue holds, so
                                                                            // every branch below keeps a.a_2.d and differs only
                                                                            // in its counter updates. For example, 10, 40, 25
                                                                            // and 10, 40, 70 both keep it.
                                                                            if ((thirdValue >= secondValue ? 0 : 1) != 0) {
                                                                                if ((thirdValue >= firstValue ? 0 : 1) != 0) {
                                                                                    break decided;
                                                                                }
                                                                                thirdCounter += 119;
                                                                                int belowStep = thirdCounter - 1;
                                                                                // belowNext is belowStep - 1: the & ~0 term is
                                                                                // belowStep itself, and the | 0xffffffff term is -1.
                                                                                int belowNext = (belowStep & ~0) + (belowStep | 0xffffffff);
                                                                                int belowCounter = belowNext % 128;
                                                                                stateB = belowCounter;
                                                                                int belowParity = belowNext % 2;
                                                                                if ((thirdValue >= secondValue ? 1 : zeroMark) != 1) {
                                                                                    int belowMixStep = ((belowCounter ^ 0x51 | belowCounter & 0x51) << 1)
                                                                                            - ~-(0x51 & ~belowCounter | belowCounter & ~0x51) - 1;
                                                                                    int belowMixCounter = belowMixStep % 128;
                                                                                    x = belowMixCounter;
                                                                                    int belowMixParity = belowMixStep % 2;
                                                                                    int belowCommon = belowMixCounter & 0x57;
                                                                                    int belowFinal = belowCommon + (belowMixCounter ^ 0x57 | belowCommon);
                                                                                    stateB = belowFinal % 128;
                                                                                    int belowFinalParity = belowFinal % 2;
                                                                                }
                                                                                break decided;
                                                                            }
                                                                            int aboveStep = (0x3b & ~thirdCounter | thirdCounter & ~0x3b)
                                                                                    + ((thirdCounter & 0x3b) << 1);
                                                                            stateB = aboveStep % 128;
                                                                            int aboveParity = aboveStep % 2;
                                                                            thirdCounter += 119;
                                                                            stateB = thirdCounter % 128;
                                                                            int aboveCounterParity = thirdCounter % 2;
                                                                            break decided;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Reached when the first value is not below the
                                                // second, or when any value lies outside 0..100.
                                                status = a.a_2.e;
                                                int failState = x;
                                                int failStep = (failState ^ 0x5d) - ~-(-((failState & 0x5d) << 1)) - 1;
                                                stateB = failStep % 128;
                                                int failParity = failStep % 2;
                                                break decided;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when positions is null, is not three long, or holds a negative or
                // repeated position.
                status = a.a_2.e;
                // This path sets exitStep to x + 45, while the all-zero exit sets it to x + 77.
                exitStep = x + 45;
            }
            stateB = exitStep % 128;
            int exitParity = exitStep % 2;
        }
        int closingSum = stateB + 56;
        // closingStep is stateB + 55. closingSum | -1 is -1, which doubles to -2, and subtracting
        // ~closingSum, which is -closingSum - 1, adds closingSum + 1.
        int closingStep = ((closingSum | 0xffffffff) << 1) - ~closingSum;
        x = closingStep % 128;
        int closingParity = closingStep % 2;
        return status;
    }

    /**
     * Throws its argument as if it were unchecked. T is erased, so the cast does no runtime check,
     * and a checked exception passes through callers that do not declare it. The declared
     * RuntimeException return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
