/*
 * Turns timestamps into time-step values. unitSeconds maps a digest unit to seconds, and
 * roundToStep places a time on a grid of steps counted from an offset. quotientBytes divides the
 * elapsed time by the step length and packs the quotient into eight big-endian bytes. Every method
 * updates the static state and stateIndex counters, and their parity decides whether some paths
 * return or throw, so results depend on earlier calls. Error messages are produced by
 * decodeString.
 */
package util.timing;

import com.welrotec.idp.mobile.core.IdpException;

import java.math.BigInteger;

import util.codec.ArrayCodec;
import util.crypto6.SessionState;
import util.CipherState.ArrayMixer;
import util.crypto.TimeConstants;

public final class TimeUtils {

    public TimeUtils() {
    }

    /**
     * A ready session with a mode other than READY throws IllegalArgumentException; otherwise the
     * parity of the counters decides whether the method returns or throws.
     */
    public static void validateState(
            final SessionState sessionState,
            final TimeConstants.CheckMode checkMode
    ) throws IdpException {
        int counter = stateIndex + 0x2b;
        state = counter % 128;
        if (counter % 2 == 0) {
            if (sessionState.isReady()) {
                state = (stateIndex + 33) % 128;
                if (checkMode != TimeConstants.CheckMode.READY) {
                    throw new IllegalArgumentException(decodeString("",'\ua1a9',"",-1175239688,"").intern());
                }
            }
            counter = stateIndex + 19;
            state = counter % 128;
            if (counter % 2 != 0) {
                throw new ArithmeticException("/ by zero");
            }
            return;
        }
        sessionState.isReady();

        throw null;
    }


    public static long roundToStep(
            long timeInSeconds,
            final TimeConstants.Digest digest,
            final int steps,
            final long acc
    ) {
        int counter = state + 5;
        stateIndex = counter % 128;
        if (digest != TimeConstants.Digest.NONE) {
            long digestSeconds = unitSeconds(digest);

            // Integer division truncates: time 1000, acc 100, steps 2 and MINUTES (60 s) give 900
            // / 120 = 7.
            long gridUnits = (timeInSeconds - acc) / (steps * digestSeconds);

            // The baseline sits one whole step past acc, so the result is acc + (gridUnits + 1) *
            // step; with the numbers above this is 220 + 7 * 120 = 1060.
            long baseline = acc + steps * digestSeconds;

            timeInSeconds = baseline + gridUnits * steps * digestSeconds;

            state = (stateIndex + 0x75) % 128;
            return timeInSeconds;
        }
        // With NONE, an odd counter returns Long.MAX_VALUE and an even one throws.
        counter = state + 0x5f;
        stateIndex = counter % 128;
        if (counter % 2 != 0) {
            return Long.MAX_VALUE;
        }
        throw null;
    }

    public static byte[] quotientBytes(
            final long time,
            final TimeConstants.Digest digest,
            final int Xt,
            final long acc
    ) {
        int counter = stateIndex + 0x4f;
        state = counter % 128;
        // NONE returns null or throws, depending on counter parity, before any argument is
        // checked.
        if (digest == TimeConstants.Digest.NONE) {
            stateIndex = (state + 0x15) % 128;
            counter = state + 0x13;
            stateIndex = counter % 128;
            if (counter % 2 != 0) {
                return null;
            }
            throw null;
        }

        int digestSeconds = unitSeconds(digest);

        // Checks run in this order: zero Xt, then negative acc, then acc later than time.
        if (Xt == 0) {
            throw new IllegalArgumentException(decodeString("",'\0',"",761731830,"").intern());
        }
        if (acc < 0) {
            throw new IllegalArgumentException(decodeString("",'\0',"",761731830,"").intern());
        }
        if (acc > time) {
            throw new IllegalArgumentException(decodeString("",'\uba9f',"",0,"").intern());
        }

        BigInteger seconds = new BigInteger(
                decodeString("",'\uc39f',"",-858029651,"").intern() + (time - acc));
        // The product is computed in int, so it wraps past Integer.MAX_VALUE before the BigInteger
        // is built.
        BigInteger denominator = new BigInteger(
                decodeString("",'\uc39f',"",-858029651,"").intern() + (Xt * digestSeconds));


        // This is the truncated quotient, so any partial step is dropped.
        BigInteger remainder = seconds.divide(denominator);

        byte[] encoded = null;
        byte[] out;
        try {
            encoded = remainder.toByteArray();
            // A quotient needing more than eight bytes makes the copy offset negative, which
            // throws IndexOutOfBoundsException.
            out = new byte[8];
            // right-align the big-endian value in eight bytes
            System.arraycopy(encoded, 0, out, out.length - encoded.length, encoded.length);
        } finally {
            // The temporary byte array is passed to scrambleBytes even when the copy throws.
            ArrayCodec.scrambleBytes(encoded);
        }
        counter = stateIndex + 9;
        state = counter % 128;
        if (counter % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return out;
    }

    /**
     * Maps HOURS to 3600, MINUTES to 60 and SECONDS to the initial 1; NONE reaches the default
     * case and throws, and a null digest fails in the switch.
     */
    private static int unitSeconds(final TimeConstants.Digest digest) {
        int counter = state + 0x59;
        stateIndex = counter % 128;
        int Xt = 1;
        switch (digest) {
            case HOURS:
                Xt = 3600;
                stateIndex = (state + 0x31) % 128;
                break;
            case MINUTES:
                state = (stateIndex + 0x2f) % 128;
                Xt = 60;
                break;
            case SECONDS:
                state = (stateIndex + 17) % 128;
                break;
            default:

                throw new IllegalArgumentException(decodeString("",'\0',"",0,"").intern());
        }
        state = (stateIndex + 3) % 128;
        return Xt;
    }

    /**
     * All three seeds are XORed into every character that decodeString produces.
     */
    private static long seedLong;
    private static int seedInt;
    private static char seedChar = '\uaa9d';
    // Counters that steer the generated control flow; an unexpected parity ends in a throw.
    private static int state;
    private static int stateIndex = 1;

    // Decodes an obfuscated string constant.
    private static String decodeString(String encoded, char keyMask, String counterSeed, int counterOffset, String keySeed) {
        char[] keySeedChars = null;
        if (keySeed != null) {
            int counter = stateIndex + 109;
            state = counter % 128;
            keySeedChars = keySeed.toCharArray();
            if (counter % 2 != 0) {
                throw new ArithmeticException("/ by zero");
            }
        }
        char[] counterSeedChars = null;
        if (counterSeed != null) {
            stateIndex = (state + 29) % 128;
            counterSeedChars = counterSeed.toCharArray();
        }
        char[] encodedChars = null;
        if (encoded != null) {
            state = (stateIndex + 115) % 128;
            encodedChars = encoded.toCharArray();
        }
        // ArrayMixer.mix updates the key and counter arrays before each character, so each
        // position takes a fresh key char from index (i + 3) % 4.
        char[] keyChars = keySeedChars.clone();
        char[] counterChars = counterSeedChars.clone();
        keyChars[0] = (char) (keyMask ^ keyChars[0]);
        counterChars[2] += (char) counterOffset;
        int length = encodedChars.length;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            ArrayMixer.mix(keyChars, counterChars, i);
            decoded[i] = (char) (int) (encodedChars[i] ^ keyChars[(i + 3) % 4] ^ seedLong ^ seedInt ^ seedChar);
        }
        String result = new String(decoded);
        stateIndex = (state + 1) % 128;
        return result;
    }

}
