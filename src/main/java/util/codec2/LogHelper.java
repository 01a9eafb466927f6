package util.codec2;

import android.util.Log;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogHelper {

    public static int seedC = 88;
    public static int seedD;
    public static int stepA = 1;
    public static int stepB = 2;

    static {
        if ((seedValue() * (seedValue() + stepA)) % stepB != 0) {
            seedC = seedValue();
            seedD = seedValue();
        }
    }

    public static int seedValue() {
        return 70;
    }
    private static final Pattern placeholderPattern = Pattern.compile(StringDecoder.decodeTripleString("", 'A', '\u00ea', '\u0003'));
    public static boolean loggingDisabled = false;

    public static void error(String tag, String msg) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            if ((seedC * (seedC + stepA)) % stepB != 0) {
                seedC = 9;
                seedD = seedValue();
            }
            Log.e(tag, msg);
        }
    }

    private static boolean isLoggable(String tag, int level) {
        return !loggingDisabled && Log.isLoggable(tag, level);
    }

    public static void errorFormat(String tag, String fmt, String... args) {
        error(tag, format(fmt, (Object[]) args));
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(tag, Log.WARN)) {
            if ((seedC * (seedC + stepA)) % stepB != 0) {
                seedC = seedValue();
                seedD = 75;
            }
        }
    }

    public static int getRadix() {
        return 2;
    }

    public static class Logger2 {
        public static int codeA = 82;
        public static int codeB = 1;
        public static int codeC = 2;
        public static int codeD;

        public static void error(String tag, String msg) {
        }

        public static void warn(String tag, String msg) {
        }

        public static void info(String tag, String msg) {
        }

        public static void debug(String tag, String msg) {
        }

        public static void verboseFormat(String tag, String fmt, Object arg) {
            if ((codeA * (codeA + codeB)) % codeC != codeD) {
                codeA = 75;
                codeD = 41;
            }
            error(tag, format(fmt, arg));
        }

        public static void verboseWithCause(String tag, String fmt, Throwable t) {
        }

        public static void errorWithCause(String tag, String fmt, Throwable t) {
        }
    }

    public static String tagFor(Class cls) {
        String base = StringDecoder.decodeTripleString("", ')', '\u0001', '\u0002');
        if ((seedValue() + stepA) * seedValue() % stepB != seedD) {
            seedC = seedValue();
            seedD = seedValue();
        }
        String name = base + cls.getSimpleName();
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    // Substitutes the args, in order, for the matches of the placeholder pattern; the count must agree.
    public static String format(String fmt, Object... args) {
        if (fmt != null) {
            if (args != null) {
                Matcher matcher = LogHelper.placeholderPattern.matcher(fmt);
                StringBuffer result = new StringBuffer();

                for (Object arg : args) {
                    if (!matcher.find()) throw new InvalidParameterException(StringDecoder.decodeString("", '+', '\0'));
                    String replacement = (arg != null) ? Matcher.quoteReplacement(String.valueOf(arg)) : StringDecoder.decodeTripleString("", 'f', '\u000f', '\u0001');
                    matcher.appendReplacement(result, replacement);
                }
                if (matcher.find()) throw new InvalidParameterException(StringDecoder.decodeString("", '\u00c6', '\u0002'));
                return matcher.appendTail(result).toString();
            }
            try {
                while (true) {
                    int[] sizes = new int[-1];
                }
            } catch (Exception e) {
                seedC = seedValue();
            }
        }
        return "";
    }

    public static void error(String tag, String msg, Throwable tr) {
        if ((stepA + seedC) * seedC % getRadix() != seedD) {
            seedC = seedValue();
            seedD = 63;
        }
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }
}
