/*
 * Reads an XML pull-parser stream into a Modes document whose sections each hold three string
 * maps. parseStream builds a parser factory and an XmlPullParser through reflective calls made by
 * invokeNamed. It sets a boolean option and the input, then hands the parser to parseDocument.
 * parseDocument walks events until END_DOCUMENT and passes each matching start tag to
 * parseSection, which fills the maps from child-tag attributes until it meets the named end tag.
 * Class, method and tag names are produced at run time by decodeString and decodeName, and the
 * static callCounter and stepCounter are rewritten as the code runs, with their parity choosing
 * between the normal path and a thrown exception.
 */
package util.appcheck;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import util.security.store.CodedException;

public final class XmlConfigParser {

    private final String emptyKey = null;
    /**
     * Each name field is interned so it shares the pooled instance of an equal string, and each
     * initializer advances callCounter through decodeString.
     */
    private final String elementTag = decodeString(null, null, 127, "").intern();
    private final String nameAttr = decodeString(null, null, 127, "").intern();
    private final String valueAttr = decodeString(null, null, 127, "").intern();
    private final String mapTag = decodeString(null, null, 127, "").intern();
    private final String sectionTag = decodeString(null, null, 127, "").intern();
    private final String keyTag = decodeString(null, null, 127, "").intern();
    private final String textTag = decodeString(null, null, 127, "").intern();


    /**
     * Returns the Modes parsed from input, or from the StringDecoder value when input is null.
     */
    public Modes parseStream(InputStream input) throws CodedException {
        // The parity of the call counters picks the path; the other path throws.
        int step = callCounter + 39;
        // For example, with callCounter at its initial 0, step is 39, which is odd, so the call
        // goes on past the parity check.
        stepCounter = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        // A null input is replaced by the StringDecoder value, encoded with a charset named by
        // decodeString; a null value fails with code 121 before any parser is made.
        if (input == null) {
            StringDecoder decoder = new StringDecoder();
            String payload = decoder.getValue();
            if (payload == null) {
                throw new CodedException(121, null);
            }
            input = new ByteArrayInputStream(payload.getBytes(Charset.forName(decodeString(null, null, 127, "").intern())));
        }
        // The static table is read through one local reference for all the seed arithmetic below.
        byte[] table = keyBytes;
        try {
            byte factoryMethodSeed = (byte) (keySeed & 61);
            // This first reflective call has a null target, so it must name a static method; its
            // result is the target of the next call, which yields the XmlPullParser.
            Object factory = invokeNamed(decodeName(table[86], table[86], (byte) (table[86] | 8)),
                    decodeName(factoryMethodSeed, (byte) (factoryMethodSeed - 4), table[27]), null, null);
            XmlPullParser parser = (XmlPullParser) invokeNamed(decodeName(table[86], table[86], (byte) (table[86] | 8)),
                    decodeName((byte) 67, (byte) (keySeed & 55), table[27]), null, factory);

            String flagName = decodeString(null, null, 127, "").intern();
            byte flagMethodSeed = (byte) (keySeed & 493);
            byte flagMethodLength = table[133];
            // Sets a named boolean option to false; getMethod needs the exact parameter types
            // String and boolean to find the method.
            invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                    decodeName(flagMethodSeed, flagMethodLength, (byte) (flagMethodLength >>> 1)),
                    new Class<?>[]{String.class, boolean.class}, parser, flagName, Boolean.FALSE);

            String streamOption = decodeString(null, null, 127, "").intern();
            byte inputMethodSeed = (byte) -table[28];
            // The stream and a decoded string are attached here, so the parser has its input
            // before parseDocument reads the first event.
            invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                    decodeName(inputMethodSeed, (byte) (inputMethodSeed | 9), (byte) (keySeed & 45)),
                    new Class<?>[]{InputStream.class, String.class}, parser, input, streamOption);

            Modes document = parseDocument(parser);
            step = callCounter + 107;
            stepCounter = step % 128;
            step = stepCounter + 11;
            callCounter = step % 128;
            // The document is returned only when this final step is even; an odd step ends in
            // NullPointerException instead.
            if (step % 2 == 0) {
                return document;
            }
            throw new NullPointerException();
        } catch (XmlPullParserException ex) {
            // Parser errors become code 109, while I/O errors are rethrown unchanged rather than
            // mapped to a code as in parseDocument.
            throw new CodedException(109, null);
        } catch (IOException ex) {
            throw rethrow(ex);
        }
    }



    /**
     * START_DOCUMENT creates the Modes, each start tag equal to a decoded name is parsed as a
     * section stored under MAIN, and END_DOCUMENT returns the document, which is null if no
     * START_DOCUMENT was seen. A matching tag met before START_DOCUMENT reaches parseSection with
     * a null document and fails with code 114.
     */
    private Modes parseDocument(XmlPullParser parser) throws CodedException {
        int step = callCounter + 121;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        if (parser == null) {
            // Code 115 for a null parser is the same code parseSection uses.
            throw new CodedException(115, null);
        }

        byte[] table = keyBytes;
        try {
            // The first token is read through a method name built from different seeds than the
            // advance at the end of the loop.
            int token = (Integer) invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                    decodeName(table[49], (byte) (keySeed >>> 2), table[86]), null, parser);
            step = stepCounter + 111;
            callCounter = step % 128;

            Modes document = null;
            while (true) {
                if (token == XmlPullParser.END_DOCUMENT) {
                    step = stepCounter + 3;
                    callCounter = step % 128;
                    if (step % 2 == 0) {
                        stepCounter = (callCounter + 29) % 128;
                        return document;
                    }
                    throw new NullPointerException();
                }
                step = callCounter + 35;
                stepCounter = step % 128;

                // Only START_DOCUMENT and START_TAG are acted on; every other event falls through
                // to the next advance.
                switch (token) {
                    case XmlPullParser.START_DOCUMENT: {
                        document = new Modes();
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        Object tag = invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                                decodeName((byte) (keySeed + 4), (byte) (keySeed & 61), table[86]), null, parser);
                        // The tag is compared case-sensitively here, unlike the equalsIgnoreCase
                        // checks in parseSection.
                        if (decodeString(null, null, 127, "").intern().equals(tag)) {
                            step = stepCounter + 77;
                            callCounter = step % 128;
                            // The parity of step picks which decoded string becomes localName, the
                            // end tag that closes the section; the two come from offsets 13 and
                            // 127.
                            Modes.XmlSection section = step % 2 != 0
                                    ? parseSection(document, parser, decodeString(null, null, 13, "").intern())
                                    : parseSection(document, parser, decodeString(null, null, 127, "").intern());

                            // Save section object to the document
                            document.putSection(Modes.Section2.MAIN, section);
                        }
                        break;
                    }
                }

                // The advance comes after handling, so the END_DOCUMENT check at the top of the
                // loop sees the token just read.
                token = (Integer) invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                        decodeName((byte) 101, (byte) 31, table[27]), null, parser);
            }
        } catch (XmlPullParserException ex) {
            throw new CodedException(109, null);
        } catch (IOException ex) {
            // I/O failures here become code 110, not a rethrow as in parseStream.
            throw new CodedException(110, null);
        }
    }



    /**
     * Collects the children of one element until the END_TAG named localName. Three
     * case-insensitive child tag names each feed their own map, so a kind with no children stays
     * null. A nested element with the same name would end the section at its inner end tag.
     */
    private Modes.XmlSection parseSection(final Modes document, XmlPullParser parser, final String localName) throws CodedException {
        int step = stepCounter + 47;
        callCounter = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        // Preconditions are checked in the order document, parser, localName, with codes 114, 115
        // and 116; TextUtils.isEmpty treats both null and an empty localName as missing.
        if (document == null) {
            throw new CodedException(114, null);
        }
        if (parser == null) {
            throw new CodedException(115, null);
        }
        if (TextUtils.isEmpty(localName)) {
            throw new CodedException(116, null);
        }

        // Raw maps keyed and valued by the two attribute values read from each child; a repeated
        // key overwrites the earlier value.
        Map positions = null;
        Map instructions = null;
        Map symbols = null;
        // Becomes true only on the matching end tag; no other event ends the loop, though a thrown
        // exception does.
        boolean finished = false;

        byte[] table = keyBytes;
        try {
            // The starting token uses the same method seeds as the first read in parseDocument,
            // not the loop's advance.
            int token = (Integer) invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                    decodeName(table[49], (byte) (keySeed >>> 2), table[86]), null, parser);
            while (!finished) {
                switch (token) {
                    case XmlPullParser.START_TAG: {
                        // Here the tag is cast to String, whereas parseDocument keeps it as Object
                        // and compares with equals.
                        String tag = (String) invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                                decodeName((byte) (keySeed + 4), (byte) (keySeed & 61), table[86]), null, parser);

                        if (decodeString(null, null, 127, "").intern().equalsIgnoreCase(tag)) {
                            step = stepCounter + 29;
                            callCounter = step % 128;
                            if (step % 2 != 0) {
                                // Always throws ArithmeticException on this path
                                int trap = 53 / 0;
                            }
                            // The map is created on the first matching child, so it is still null
                            // if no such child appears.
                            if (positions == null) {
                                positions = new HashMap<>();
                            }

                            String keyName = decodeString(null, null, 127, "").intern();
                            // Both attribute reads use the same method seeds and a null namespace,
                            // and differ only in the decoded attribute name passed.
                            Object key = invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                                    decodeName((byte) (keySeed - 2), (byte) -table[28], table[86]),
                                    new Class<?>[]{String.class, String.class}, parser, null, keyName);
                            String valueName = decodeString(null, null, 127, "").intern();
                            Object value = invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                                    decodeName((byte) (keySeed - 2), (byte) -table[28], table[86]),
                                    new Class<?>[]{String.class, String.class}, parser, null, valueName);

                            // HashMap allows null keys and values, so whatever the two reads
                            // return is stored.
                            positions.put(key, value);
                            step = stepCounter + 31;
                            callCounter = step % 128;
                        } else if (decodeString(null, null, 127, "").intern().equalsIgnoreCase(tag)) {
                            // Second child kind: the same two-attribute read as the first, stored
                            // into instructions.
                            step = callCounter + 47;
                            stepCounter = step % 128;
                            if (instructions == null) {
                                instructions = new HashMap<>();
                            }

                            String keyName = decodeString(null, null, 127, "").intern();
                            Object key = invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                                    decodeName((byte) (keySeed - 2), (byte) -table[28], table[86]),
                                    new Class<?>[]{String.class, String.class}, parser, null, keyName);
                            String valueName = decodeString(null, null, 127, "").intern();
                            Object value = invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                                    decodeName((byte) (keySeed - 2), (byte) -table[28], table[86]),
                                    new Class<?>[]{String.class, String.class}, parser, null, valueName);

                            instructions.put(key, value);
                        } else if (decodeString(null, null, 127, "").intern().equalsIgnoreCase(tag)) {
                            // Third child kind, stored into symbols; an even step throws before
                            // the map is touched.
                            step = callCounter + 97;
                            stepCounter = step % 128;
                            if (step % 2 == 0) {
                                throw new NullPointerException();
                            }
                            if (symbols == null) {
                                symbols = new HashMap<>();
                            }

                            String keyName = decodeString(null, null, 127, "").intern();
                            Object key = invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                                    decodeName((byte) (keySeed - 2), (byte) -table[28], table[86]),
                                    new Class<?>[]{String.class, String.class}, parser, null, keyName);
                            String valueName = decodeString(null, null, 127, "").intern();
                            Object value = invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                                    decodeName((byte) (keySeed - 2), (byte) -table[28], table[86]),
                                    new Class<?>[]{String.class, String.class}, parser, null, valueName);

                            symbols.put(key, value);
                        }
                        break;
                    }
                    // End tags are matched case-insensitively; child end tags don't equal
                    // localName and are passed over.
                    case XmlPullParser.END_TAG: {
                        String tag = (String) invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                                decodeName((byte) (keySeed + 4), (byte) (keySeed & 61), table[86]), null, parser);

                        if (localName.equalsIgnoreCase(tag)) {
                            step = stepCounter + 25;
                            callCounter = step % 128;
                            stepCounter = (callCounter + 91) % 128;
                            finished = true;
                        }
                        break;
                    }
                }

                // The next token is read after every event, including the closing one, so on
                // return the parser sits one event past the section's end tag.
                token = (Integer) invokeNamed(decodeName((byte) 55, table[27], (byte) (table[27] + 1)),
                        decodeName((byte) 101, (byte) 31, table[27]), null, parser);
                step = callCounter + 35;
                stepCounter = step % 128;
            }
        } catch (XmlPullParserException ex) {
            throw new CodedException(109, null);
        } catch (IOException ex) {
            // Codes match parseDocument: 109 for parser errors, 110 for I/O.
            throw new CodedException(110, null);
        }

        step = stepCounter + 51;
        callCounter = step % 128;

        // Initialize section
        Modes.XmlSection section = document.new XmlSection();
        // All three maps are stored even when null, under fixed FieldKey values, in an inner
        // XmlSection bound to document.
        section.putMap(Modes.FieldKey.POSITIONS, positions);
        section.putMap(Modes.FieldKey.INSTRUCTIONS, instructions);
        section.putMap(Modes.FieldKey.SYMBOLS, symbols);

        return section;
    }

    // Calls a method looked up by name and rethrows what the called method itself threw.
    private static Object invokeNamed(String className, String methodName, Class<?>[] parameterTypes,
                                      Object target, Object... args) throws XmlPullParserException, IOException {
        try {
            // A null parameterTypes array means a method with no parameters, and getMethod finds
            // only public methods; invoke takes a null target for static methods.
            return Class.forName(className).getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Throwable thrown) {
            // An InvocationTargetException carries the called method's exception as its cause, so
            // that cause is thrown; a lookup failure usually has no cause and is thrown as it is.
            Throwable cause = thrown.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(thrown);
        }
    }

    /**
     * Casting to an inferred type parameter lets any Throwable pass without a throws clause; the
     * RuntimeException return type lets callers write throw rethrow(x), so the compiler treats
     * that path as ended.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Byte table read by decodeName and by the seed arithmetic in the parsing methods; it is set
     * only in initTables.
     */
    private static byte[] keyBytes = null;

    private static int keySeed;

    static {
        // Runs once at class load, before any instance initializer calls decodeString.
        initTables();
    }

    private static void initTables() {
        keyBytes = new byte[]{};
        keySeed = 94;
    }

    /**
     * Builds a string of 35 - len bytes. The first byte is off + 103, and each later byte is the
     * previous one plus table[index] + 2, where index starts at 104 - seed and rises before each
     * read. The bytes become chars through the String(byte[], int) constructor with high byte 0.
     * For example, len 33 gives length 2, and off -100 gives a first byte of 3.
     */
    private static String decodeName(byte seed, int len, int off) {
        int index = 104 - seed;
        int length = 35 - len;
        int current = off + 103;
        byte[] table = keyBytes;
        byte[] result = new byte[length];
        int last = length - 1;
        int position = 0;
        // With no table, the start value also gets index + 2 added.
        if (table == null) {
            current = index + current + 2;
        }
        while (true) {
            result[position] = (byte) current;
            index += 1;
            if (position == last) {
                return new String(result, 0);
            }
            current = current + table[index] + 2;
            position += 1;
        }
    }

    // Call counters; their parity picks the branch taken in the methods of this class.
    private static int callCounter = 0;

    /**
     * stepCounter starts at 1 and callCounter at 0, and every assignment to either reduces it
     * modulo 128, keeping both in 0 to 127.
     */
    private static int stepCounter = 1;
    /**
     * Character table indexed by decodeString; each output char is an entry of it minus charShift.
     */
    private static char[] charTable = new char[] {};

    /**
     * Picks one input by flag. With forwardFlag set, it maps the bytes of text, with offset added,
     * into charTable. Otherwise, with reverseFlag set, it maps the chars of chars with offset
     * subtracted. Otherwise it maps codes the same way. Every path reads its input from the last
     * element back, so the output runs reverse to the input, and charShift is subtracted from each
     * table value.
     */
    private static String decodeString(int[] codes, String chars, int offset, String text) {
        int step = stepCounter + 13;
        callCounter = step % 128;
        if (step % 2 != 0) {
            // Always throws ArithmeticException on this path
            int trap = 62 / 0;
        }
        byte[] bytes = null;
        // bytes stays null when text is null.
        if (text != null) {
            try {
                bytes = text.getBytes("");
            } catch (UnsupportedEncodingException ex) {
                throw rethrow(ex);
            }
        }

        char[] charArray = null;
        if (chars != null) {
            step = stepCounter + 57;
            callCounter = step % 128;
            charArray = chars.toCharArray();
        }

        char[] table = charTable;
        int shift = charShift;
        // When this flag is set, charArray and codes are never read, even though chars was already
        // converted.
        if (forwardFlag) {
            int length = bytes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
            }

            return new String(result);
        }

        int position = 0;
        if (reverseFlag) {
            int length = charArray.length;
            char[] result = new char[length];
            while (position < length) {
                step = stepCounter + 89;
                callCounter = step % 128;
                if (step % 2 == 0) {
                    result[position] = (char) (table[charArray[length - 1 - position] - offset] - shift);
                    position++;
                } else {
                    result[position] = (char) (table[charArray[length % 1 - position] * offset] / shift);
                    position += 48;
                }
            }

            return new String(result);
        }

        int length = codes.length;
        char[] result = new char[length];
        while (position < length) {
            result[position] = (char) (table[codes[length - 1 - position] - offset] - shift);
            position++;
            step = stepCounter + 83;
            callCounter = step % 128;
        }

        return new String(result);
    }

    /**
     * Subtracted from every charTable entry that decodeString reads.
     */
    private static int charShift = 271;
    /**
     * Checked before reverseFlag in decodeString, so it takes precedence when both are true.
     */
    private static boolean forwardFlag = true;

    private static boolean reverseFlag = true;



}
