/*
 * Turns encoded strings back into text. A caller passes the text, one or two salt chars and a
 * selector char. The selector indexes a list of decoders that is built and shuffled with a fixed
 * seed on the first call, and that list is shared by all later calls. Each decoder reads the input
 * char by char and asks CodeMapper for a mapper for that char. It shifts the mapped code up or
 * down by an amount built from the salts and the char's position, maps the result back, and builds
 * the output from those values. An out-of-range selector or an exception while decoding gives an
 * empty string, and every result is interned.
 */
package util.codec2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Decodes encoded strings. The decoder used for a string is picked by index
 * from tables that are shuffled with a fixed seed on first use.
 */
public class StringDecoder {

    public static int offsetBase = 1;
    public static int modulus = 2;
    public static int stateWord;
    public static int checkWord;
    /**
     * True from class loading until initTables has built the lists, then false for good, so true
     * means the tables are still missing.
     */
    public static boolean initialized;

    /**
     * Holds six decoders in shuffled order. The selector given to decodeString is used directly as
     * an index into this list.
     */
    private static ArrayList<NarrowDecoder> pairDecoders;
    /**
     * Holds four decoders in shuffled order, indexed by the last char passed to
     * decodeTripleString.
     */
    private static ArrayList<WideDecoder> tripleDecoders;

    static {
        stateWord = 55;
        if ((offsetBase + stateWord) * stateWord % modulus != getZero()) {
            stateWord = 34;
            checkWord = 0;
        }
        initialized = true;
        int seventySix = getSeventySix();
        if (seventySix * (offsetBase + seventySix) % modulus != 0) {
            stateWord = getSeventySix();
            checkWord = getSeventySix();
        }
        // shuffleSeed is declared further down without an initializer, so this 29 is still in
        // place when initTables reads it. Adding an initializer to that later declaration would
        // make it run after this block and overwrite 29.
        shuffleSeed = 29;
    }

    public StringDecoder() {}

    /**
     * Holds the class lock so that concurrent first calls build the lists only once. Each call
     * after the first returns at the flag check.
     */
    private static void initTables() {
        synchronized (StringDecoder.class) {
            if (!initialized) {
                return;
            }
            // Clearing the flag under the lock before the build means any caller that enters after
            // this one returns at once.
            initialized = false;

            // The numbers are only capacity hints. The lists end up with six and four entries.
            pairDecoders = new ArrayList<>(7);
            tripleDecoders = new ArrayList<>(4);

            // The add order together with the seed fixes which decoder each selector value
            // reaches. Inserting, removing or reordering entries changes that mapping for every
            // encoded string.
            pairDecoders.add(new StepDecoder());
            if (stateWord * (offsetBase + stateWord) % modulus != 0) {
                stateWord = getSeventySix();
                offsetBase = getSeventySix();
            }
            pairDecoders.add(new AccumulatorDecoder());
            pairDecoders.add(new ReverseDecoder());
            pairDecoders.add(new XorDecoder());
            pairDecoders.add(new ShiftDecoder());
            pairDecoders.add(new PlainDecoder());

            tripleDecoders.add(new StepTripleDecoder());
            tripleDecoders.add(new OffsetTripleDecoder());
            tripleDecoders.add(new BackwardTripleDecoder());
            tripleDecoders.add(new ForwardTripleDecoder());

            if ((offsetBase + stateWord) * stateWord % modulus != checkWord) {
                stateWord = 40;
                checkWord = getSeventySix();
            }

            // A Random built from the same seed yields the same sequence on every run, and
            // Collections.shuffle follows a fixed swap procedure. The permutation is therefore
            // stable. Each list gets its own Random with the same seed.
            Collections.shuffle(pairDecoders, new Random((long) shuffleSeed));
            Collections.shuffle(tripleDecoders, new Random((long) shuffleSeed));
        }
    }

    private static int shuffleSeed;

    /**
     * Raises each mapped code by salt1 plus the char position plus salt2. With salt1 = 3 and salt2
     * = 5, the char at position 2 moves up by 10.
     */
    public static class ForwardTripleDecoder extends WideDecoder {
        public static int seedA = 77;
        public static int modulus = 2;
        public static int step = 1;

        @Override
        public String decode(String input, char salt1, char salt2) {
            int count = input.length();
            if (seedA * (step + seedA) % modulus != 0) {
                seedA = 63;
                step = getTwentySix();
            }
            // Sized by the UTF-16 length of the input, which bounds the number of entries because
            // pos grows by one for each char read. Only the first pos entries form the result.
            int[] buffer = new int[count];
            CharReader reader = new CharReader(input);
            int pos = 0;
            while (reader.hasNext()) {
                int ch = reader.nextChar();
                if (seedA * (getOne() + seedA) % modulus != 0) {
                    seedA = getTwentySix();
                    modulus = getTwentySix();
                }
                CodeMapper mapper = CodeMapper.select(ch);
                // The char salts are promoted to int, so the sum can go past the char range before
                // backward receives it.
                int shifted = mapper.forward(ch) + (salt1 + pos) + salt2;
                buffer[pos] = mapper.backward(shifted);
                pos += 1;
            }
            // The String(int[], int, int) constructor reads the entries as code points and throws
            // IllegalArgumentException on an invalid one. decodeTriple turns that into "".
            return new String(buffer, 0, pos);
        }

        public static int getOne() { return 1; }
        public static int getTwentySix() { return 26; }
    }

    /**
     * Lowers each mapped code by salt1 plus the position plus salt2, the negation of
     * ForwardTripleDecoder's offset. With salt1 = 3, salt2 = 5 and index 2, the code drops by 10.
     */
    public static class BackwardTripleDecoder extends WideDecoder {
        public static int seedA = 10;
        public static int guard = 0;
        public static int step = 1;
        public static int modulus = 2;

        public static int getNinetyFour() { return 94; }
        public static int getTwo() { return 2; }
        public static int getOne() { return 1; }

        @Override
        public String decode(String input, char salt1, char salt2) {
            int[] buffer = new int[input.length()];
            CharReader reader = new CharReader(input);
            int index = 0;
            while (true) {
                if (reader.hasNext()) {
                    int ch = reader.nextChar();
                    if ((seedA * (getOne() + seedA)) % getTwo() != 0) {
                        seedA = 81;
                    }

                    CodeMapper mapper = CodeMapper.select(ch);
                    int converted = mapper.forward(ch);
                    // The position is subtracted along with both salts, so every char in the input
                    // gets a different shift.
                    converted = converted - salt1 - index - salt2;
                    converted = mapper.backward(converted);
                    buffer[index] = converted;
                    if ((step + seedA) * seedA % modulus != guard) {
                        seedA = getNinetyFour();
                        guard = getNinetyFour();
                    }
                    index = index + 1;
                } else {
                    return new String(buffer, 0, index);
                }
            }
        }
    }

    /**
     * Adds salt1 and the position, then subtracts salt2. With salt1 = 3, salt2 = 5 and position 2,
     * the net shift is 0. At position 0 it is -2.
     */
    public static class OffsetTripleDecoder extends WideDecoder {
        public static int accumulator = 0;
        public static int modulus = 2;
        public static int step = 1;

        public static int getFourteen() { return 14; }
        public static int getOne() { return 1; }

        @Override
        public String decode(String input, char salt1, char salt2) {
            int count;
            int[] buffer;
            CharReader reader;
            int outputIndex;
            outputIndex = 0;
            count = input.length();
            buffer = new int[count];
            reader = new CharReader(input);
            while (true) {
                boolean hasNext;
                int ch;
                hasNext = reader.hasNext();
                if (!hasNext) {
                    // The loop has no other exit. The output length equals the number of chars the
                    // reader produced.
                    return new String(buffer, 0, outputIndex);
                }
                ch = reader.nextChar();
                CodeMapper mapper;
                int interleaved;
                if (getFourteen() * (step + getFourteen()) % modulus != 0) {
                    accumulator = getFourteen();
                }
                mapper = CodeMapper.select(ch);
                interleaved = mapper.forward(ch);
                // salt2 is subtracted after the sum, giving (code + salt1 + position) - salt2 in
                // int arithmetic.
                interleaved = (interleaved + salt1 + outputIndex) - salt2;
                interleaved = mapper.backward(interleaved);
                buffer[outputIndex] = interleaved;
                outputIndex += 1;
                if ((getFourteen() + getOne()) * getFourteen() % modulus != accumulator) {
                    accumulator = 0;
                }
            }
        }
    }

    /**
     * Subtracts salt1 and the position, then adds salt2, the negation of OffsetTripleDecoder's
     * shift. With salt1 = 3, salt2 = 5 and position 0, the code rises by 2.
     */
    public static class StepTripleDecoder extends WideDecoder {
        public static int accumulator = 37;
        public static int guard = 0;
        public static int step = 1;
        public static int modulus = 2;

        public static int getTwentySeven() { return 27; }

        @Override
        public String decode(String input, char salt1, char salt2) {
            int length;
            int[] buffer;
            CharReader reader;
            int index;
            index = 0;
            length = input.length();
            buffer = new int[length];
            reader = new CharReader(input);
            while (reader.hasNext()) {
                if ((step + accumulator) * accumulator % modulus != guard) {
                    accumulator = getTwentySeven();
                    guard = getTwentySeven();
                    if (accumulator * (step + accumulator) % modulus != 0) {
                        accumulator = 63;
                        guard = 13;
                    }
                }
                int ch = reader.nextChar();
                CodeMapper mapper = CodeMapper.select(ch);
                // The same mapper, chosen from the input char, both maps the char forward and maps
                // the shifted code back.
                int step1 = mapper.forward(ch);
                int step2 = step1 - salt1;
                step2 = step2 - index;
                step2 = step2 + salt2;
                int result = mapper.backward(step2);
                buffer[index] = result;
                index = index + 1;
            }
            return new String(buffer, 0, index);
        }
    }

    /**
     * Contract for the two-salt decoders. decodeTriple passes them salt1 and salt2 and uses the
     * third char only for selection.
     */
    public abstract static class WideDecoder {
        public abstract String decode(String input, char salt1, char salt2);
    }

    /**
     * Adds three times the salt plus the position. With salt 4, the char at position 1 moves up by
     * 13.
     */
    public static class PlainDecoder extends NarrowDecoder {
        @Override
        public String decode(String input, char salt) {
            int[] buffer = new int[input.length()];
            CharReader reader = new CharReader(input);
            int index = 0;
            while (reader.hasNext()) {
                int ch = reader.nextChar();
                CodeMapper mapper = CodeMapper.select(ch);
                int mapped = mapper.forward(ch);
                // The addition is done in int, because salt is promoted from char before being
                // tripled.
                buffer[index] = mapper.backward(mapped + (salt + salt + salt + index));
                index++;
            }
            return new String(buffer, 0, index);
        }
    }

    /**
     * Adds twice the salt plus the position. With salt 4 and position 1, the code moves up by 9.
     */
    public static class ShiftDecoder extends NarrowDecoder {
        public static int seedA = 44;
        public static int modulus = 2;
        public static int guard = 0;
        public static int step = 1;

        public static int getOne() { return 1; }
        public static int getEightyFour() { return 84; }

        @Override
        public String decode(String input, char salt1) {
            int[] buffer = new int[input.length()];
            CharReader reader = new CharReader(input);
            int index = 0;
            while (true) {
                if (!reader.hasNext()) {
                    return new String(buffer, 0, index);
                }
                int ch = reader.nextChar();
                if (seedA * (getOne() + seedA) % modulus != 0) {
                    seedA = 56;
                    modulus = 21;
                }
                CodeMapper mapper = CodeMapper.select(ch);
                int shift = mapper.forward(ch);
                int doubled = salt1 + salt1;
                if ((step + seedA) * seedA % modulus != guard) {
                    seedA = 99;
                    guard = getEightyFour();
                }
                // The shift is doubled salt plus index, computed on each pass even though salt1
                // stays the same.
                int result = mapper.backward(shift + (doubled + index));
                buffer[index] = result;
                index++;
            }
        }
    }

    /**
     * Subtracts three times the salt plus the position, the negation of PlainDecoder's offset.
     * With salt 4 and position 1, the code drops by 13.
     */
    public static class ReverseDecoder extends NarrowDecoder {
        public static int seedA = 50;
        public static int step = 1;
        public static int modulus = 2;

        @Override
        public String decode(String input, char salt1) {
            int[] buffer = new int[input.length()];
            CharReader reader = new CharReader(input);
            int index = 0;
            while (true) {
                if (!reader.hasNext()) {
                    return new String(buffer, 0, index);
                }
                int ch = reader.nextChar();
                CodeMapper mapper = CodeMapper.select(ch);
                int forwarded = mapper.forward(ch);
                if (seedA * (step + seedA) % modulus != 0) {
                    seedA = 31;
                    step = 39;
                }
                int result = forwarded - (salt1 + salt1 + salt1 + index);
                int backward = mapper.backward(result);
                buffer[index] = backward;
                index++;
            }
        }
    }

    /**
     * Adds the salt plus the position, and no bitwise operation is applied. With salt 4 and
     * position 2, the code rises by 6.
     */
    public static class XorDecoder extends NarrowDecoder {
        public static int seedA = 84;
        public static int step = 1;
        public static int modulus = 2;
        public static int guard = 0;

        public static int getSix() { return 6; }

        @Override
        public String decode(String input, char salt) {
            int[] buffer = new int[input.length()];
            CharReader reader = new CharReader(input);
            int index = 0;
            boolean hasNext;
            int ch, unmasked;
            CodeMapper mapper;
            int code;
            while (true) {
                // hasNext is read at the top of each pass, and the loop leaves through the break
                // below once the reader is empty.
                hasNext = reader.hasNext();
                if ((getSix() + step) * getSix() % modulus != guard) {
                    seedA = 2;
                    guard = getSix();
                }
                if (!hasNext) {
                    break;
                }
                ch = reader.nextChar();
                mapper = CodeMapper.select(ch);
                code = mapper.forward(ch);
                unmasked = code + (salt + index);
                unmasked = mapper.backward(unmasked);
                buffer[index] = unmasked;
                index++;
                if ((seedA * (step + seedA)) % modulus != 0) {
                    seedA = 19;
                    step = 11;
                }
            }
            return new String(buffer, 0, index);
        }
    }

    /**
     * Subtracts the salt plus the position, the negation of XorDecoder's offset. With salt 4 and
     * position 2, the code drops by 6.
     */
    public static class StepDecoder extends NarrowDecoder {
        public static int seedA = 48;
        public static int guard = 0;
        public static int step = 1;
        public static int modulus = 2;

        public static int getOne() { return 1; }
        public static int getEighteen() { return 18; }

        @Override
        public String decode(String input, char salt) {
            int[] buffer;
            CharReader reader;
            int index = 0;
            buffer = new int[input.length()];
            reader = new CharReader(input);

            while (true) {
                boolean hasNext = reader.hasNext();
                if (!hasNext) {
                    return new String(buffer, 0, index);
                }

                int ch = reader.nextChar();
                CodeMapper mapper = CodeMapper.select(ch);
                int value = mapper.forward(ch);
                if (seedA * (getOne() + seedA) % modulus != 0) {
                    seedA = 7;
                    guard = 68;
                }

                int result = mapper.backward(value - (salt + index));
                if ((step + seedA) * seedA % modulus != guard) {
                    seedA = 10;
                    guard = getEighteen();
                }

                buffer[index] = result;
                index += 1;
            }
        }
    }

    /**
     * Subtracts twice the salt plus the position, the negation of ShiftDecoder's offset. With salt
     * 4 and position 1, the code drops by 9.
     */
    public static class AccumulatorDecoder extends NarrowDecoder {
        public static int step = 1;
        public static int modulus = 2;

        public static int getFortySix() { return 46; }

        @Override
        public String decode(String input, char salt1) {
            int index;
            int[] buffer;
            CharReader reader;
            index = 0;
            buffer = new int[input.length()];
            reader = new CharReader(input);
            boolean flag;
            while (true) {
                flag = reader.hasNext();
                if (getFortySix() * (step + getFortySix()) % modulus != 0) {
                    step = 62;
                    if (getFortySix() * (step + getFortySix()) % modulus != 0) {
                        step = 13;
                    }
                }
                if (!flag) {
                    return new String(buffer, 0, index);
                }
                int ch = reader.nextChar();
                CodeMapper mapper = CodeMapper.select(ch);
                int forward = mapper.forward(ch);
                // The salt is subtracted twice and the position once, all in int arithmetic, so
                // the result can fall below zero before backward receives it.
                int adjust = forward - salt1 - salt1;
                adjust -= index;
                int result = mapper.backward(adjust);
                buffer[index] = result;
                index += 1;
            }
        }
    }

    /**
     * Contract for the one-salt decoders. decodePair passes them only salt1.
     */
    public abstract static class NarrowDecoder {
        public abstract String decode(String input, char salt);
    }

    public static int getZero() { return 0; }
    public static int getSeventySix() { return 76; }
    public static int getTwo() { return 2; }

    /**
     * salt1 is the salt for the chosen decoder and salt2 is the index into the shuffled pair list.
     * Interning makes equal results, including "" on failure, share one instance.
     */
    public static String decodeString(String input, char salt1, char salt2) {
        String decoded = decodePair(input, salt1, salt2).intern();
        if ((stateWord + offsetBase) * stateWord % modulus != 0) {
            if (stateWord * (offsetBase + stateWord) % modulus != 0) {
                stateWord = getSeventySix();
                checkWord = 14;
            }
            stateWord = 25;
            checkWord = getSeventySix();
        }
        return decoded;
    }

    /**
     * initTables has to run first, because both lists stay null until it has built them.
     */
    private static String decodePair(String input, char salt1, char salt2) {
        initTables();
        NarrowDecoder decoder;
        try {
            // The char widens to an int from 0 to 65535, but only 0 to 5 are valid here. Larger
            // values throw IndexOutOfBoundsException, which becomes "".
            decoder = pairDecoders.get((int) salt2);
        } catch (Exception err) {
            return "";
        }
        if ((offsetBase + stateWord) * stateWord % modulus != checkWord) {
            stateWord = getSeventySix();
            checkWord = getSeventySix();
        }
        if (stateWord * (offsetBase + stateWord) % modulus != 0) {
            stateWord = 37;
            checkWord = getSeventySix();
        }
        // Any exception thrown while decoding, such as an invalid code point, also gives "". A
        // caller therefore cannot tell a failure from an empty input.
        try {
            return decoder.decode(input, salt1);
        } catch (Exception err) {
            return "";
        }
    }

    public static int getOne() { return 1; }

    /**
     * salt3 selects one of the four wide decoders, and salt1 and salt2 go to that decoder as its
     * salts. The result is interned like decodeString's.
     */
    public static String decodeTripleString(String input, char salt1, char salt2, char salt3) {
        if ((stateWord + getOne()) * stateWord % modulus != checkWord) {
            stateWord = 36;
            if ((offsetBase + stateWord) * stateWord % modulus != checkWord) {
                stateWord = 82;
                checkWord = 32;
            }
            checkWord = 5;
        }
        return decodeTriple(input, salt1, salt2, salt3).intern();
    }

    private static String decodeTriple(String input, char salt1, char salt2, char salt3) {
        initTables();
        try {
            // salt3 widens to an int index, valid only from 0 to 3. A single try covers both the
            // lookup and the decode.
            return tripleDecoders.get(salt3).decode(input, salt1, salt2);
        } catch (Exception err) {
            if ((offsetBase + stateWord) * stateWord % getTwo() != checkWord) {
                if (stateWord * (offsetBase + stateWord) % modulus != 0) {
                    stateWord = 52;
                    checkWord = getSeventySix();
                }
                stateWord = 52;
                checkWord = getSeventySix();
            }
            // Both an out-of-range selector and a failed decode end here with an empty string,
            // which decodeTripleString then interns.
            return "";
        }
    }
}
