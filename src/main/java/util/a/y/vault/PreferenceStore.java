/*
 * Keeps string and boolean values per id in one SharedPreferences file, plus lists of known ids
 * stored as single joined strings. getPreferences opens that file through a Context obtained from
 * NativeLoader, and every preference name, suffix and separator used here comes from decode.
 * getKeys and getIds each parse a stored list once into an in-memory set; put adds to the getKeys
 * set while putEntry and remove change the getIds set, and each rewrites its list through join in
 * the same editor commit as its values. Most methods also advance the static counter and phase
 * fields as a side computation.
 */
package util.a.y.vault;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import util.CipherState.ArrayMixer;

/**
 * Tracks and manages a set of entries stored in Android's {@link SharedPreferences}.
 *
 * <p>This class also keeps a list of all IDs in the store, which it uses for
 * book-keeping and lookup.
 */
public class PreferenceStore {
    /**
     * Source bytes for bytesToName; set by initTables from the static initializer before any
     * method can run.
     */
    private static byte[] table;
    private static int seedValue;
    // Counters stepped by the control-flow checks in each method.
    private static int counter;
    private static int phase;
    /**
     * mask, salt and offset are folded into every character decode produces; the static
     * initializer fixes them at zero, 651806125 and zero.
     */
    private static char mask;
    private static int salt;
    private static long offset;
    /**
     * Set parsed by getKeys, null until its first call; put adds ids to this same instance, so it
     * stays equal to the list put last wrote.
     */
    private Set<String> keys = null;
    /**
     * Set parsed by getIds, null until its first call; putEntry and remove mutate this instance
     * directly before rewriting its stored list.
     */
    private Set<String> cachedKeys = null;

    static {
        // Must run first, because decode and bytesToName read the static table that this sets.
        initTables();
        counter = 0;
        phase = 1;
        mask = '\0';
        salt = 651806125;
        offset = 0L;
    }

    // Decodes an encoded string constant using the given key material.
    private static String decode(String input, char xorMask, String seed, int seedOffset, String key) {
        // Arguments are held as Object so a null passes through to the casts below unchanged
        // instead of being converted.
        Object keyData = key;
        Object seedData = seed;
        Object inputData = input;
        int current = phase;
        int step = current + 55;
        counter = step % 128;
        int parity = step % 2;
        int index = 0;
        keyBlock: {
            if (parity != 0) {
                int isNull;
                try {
                    int trap = 14 / 0;
                    isNull = key != null ? 0 : 1;
                } catch (Throwable e1) {
                    throw e1;
                }
                if (isNull == 1) {
                    break keyBlock;
                }
            } else if (key == null) {
                break keyBlock;
            }
            current += 3;
            counter = current % 128;
            if ((current % 2 != 0 ? 79 : 74) == 79) {
                key.toCharArray();
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            keyData = key.toCharArray();
        }
        char[] keyChars = (char[]) keyData;
        if (seed != null) {
            int seedStep = counter + 29;
            phase = seedStep % 128;
            if ((seedStep % 2 != 0 ? 0 : 1) != 0) {
                seed.toCharArray();
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            seedData = seed.toCharArray();
        }
        char[] seedChars = (char[]) seedData;
        char[] inputChars = (char[]) (input != null ? input.toCharArray() : inputData);
        // ArrayMixer.mix rewrites these arrays in place for each index, so the work is done on
        // copies.
        char[] mixedKey = keyChars.clone();
        char[] mixedSeed = seedChars.clone();
        // The mask alters the first key character and seedOffset the third seed character, so
        // calls sharing key and seed but differing in these two arguments start from different
        // state.
        mixedKey[0] = (char) (xorMask ^ mixedKey[0]);
        mixedSeed[2] += (char) seedOffset;
        int length = inputChars.length;
        char[] output = new char[length];
        while ((index < length ? 72 : 69) == 72) {
            int loopStep = counter + 25;
            phase = loopStep % 128;
            if ((loopStep % 2 == 0 ? 51 : 96) != 96) {
                ArrayMixer.mix(mixedKey, mixedSeed, index);
                output[index] = (char) (int) ((inputChars[index] ^ mixedKey[index + 3 >> 5]) - offset & salt | mask);
                index += 61;
                continue;
            }
            // Each output char is the input char XORed with mixedKey[(index + 3) % 4], offset,
            // salt and mask, after mixing has updated state for that index; index 0 reads
            // mixedKey[3] and index 5 reads mixedKey[0]. The (char) cast keeps only the low 16
            // bits, so only salt's low 16 bits reach the result, and the output always has the
            // input's length.
            ArrayMixer.mix(mixedKey, mixedSeed, index);
            output[index] = (char) (int) (inputChars[index] ^ mixedKey[(index + 3) % 4] ^ offset ^ salt ^ mask);
            index++;
        }
        return new String(output);
    }

    /**
     * Concatenates the values in the set's iteration order with the decoded separator between
     * neighbours and none at either end; an empty set gives "". HashSet iteration order is
     * unspecified, so the stored list may come out in a different order after each rewrite.
     */
    private String join(Set<String> values) {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = values.iterator();
        int current = phase;
        // These three lines compute phase + 13 bitwise: mixed is phase XOR 13 and carry is twice
        // the shared bits; with phase 5, mixed is 8, carry is 10, and step is 18.
        int mixed = current & ~0xd | ~current & 0xd;
        int carry = (current & 0xd) << 1;
        int step = (mixed ^ carry) + ((carry & mixed) << 1);
        counter = step % 128;
        while (true) {
            boolean hasNext = iterator.hasNext();
            int separatorNeeded = 0;
            if ((hasNext ? 1 : 0) != 1) {
                String joined = builder.toString();
                int endStep = counter + 68 - 0 - 1;
                phase = endStep % 128;
                if ((endStep % 2 == 0 ? 1 : 0) != 1) {
                    return joined;
                }
                try {
                    int trap = 32 / 0;
                    return joined;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            int counterValue = counter;
            // Bitwise form of counter + 35, since subtracting ~x equals adding x + 1.
            int loopStep = (counterValue & ~0x23 | ~counterValue & 0x23) - ~((counterValue & 0x23) << 1) - 1;
            phase = loopStep % 128;
            if ((loopStep % 2 == 0 ? 48 : 50) == 50) {
                String value = iterator.next();
                // The separator is judged by builder length, not by position: if the first value
                // is "", the builder stays empty and the second value is appended with no
                // separator before it.
                if (builder.length() > 0) {
                    separatorNeeded = 1;
                }
                if (separatorNeeded != 0) {
                    int phaseValue = phase;
                    // (a & m) + (a | m) equals a + m, so this is phase + 93, and the step below is
                    // counter + 61.
                    int separatorStep = (phaseValue & 0x5d) + (phaseValue | 0x5d);
                    counter = separatorStep % 128;
                    builder.append(decode("", '\u083c', "", -1359604777, "").intern());
                    int afterValue = counter;
                    int afterStep = (afterValue & 0x3e) + (afterValue | 0x3e) - 1;
                    phase = afterStep % 128;
                }
                builder.append(value);
                int afterValue = counter;
                // Twice (a | 13) minus (a XOR 13) equals a + 13, so nextStep is counter + 13.
                int doubled = (afterValue | 0xd) << 1;
                int negated = -(~afterValue & 0xd | afterValue & ~0xd);
                int nextStep = ((doubled | negated) << 1) - (negated ^ doubled);
                phase = nextStep % 128;
                continue;
            }
            iterator.next();
            builder.length();
            try {
                throw null;
            } catch (Throwable e1) {
                throw e1;
            }
        }
    }

    /**
     * Gets a Context from NativeLoader, loads a class and a (String, int) method whose names
     * bytesToName builds from table[30], and invokes that method on the context with the decoded
     * store name and 0.
     */
    private SharedPreferences getPreferences() {
        try {
            int step = phase + 13 - 1;
            // step & ~0 is step and step | 0xffffffff is -1, so adjusted is phase + 11.
            int adjusted = (step & ~0) + (step | 0xffffffff);
            counter = adjusted % 128;
            SharedPreferences preferences;
            // Both branches perform the same lookup, so the parity here picks no different
            // behaviour.
            if ((adjusted % 2 != 0 ? 12 : 7) != 12) {
                Context context = com.welrotec.idp.mobile.core.NativeLoader.getContext();
                String name = decode("", '\u2637', "", -13413250, "").intern();
                try {
                    Object[] args = new Object[2];
                    args[1] = 0;
                    args[0] = name;
                    byte[] tmpTable = table;
                    byte first = tmpTable[30];
                    byte second = first;
                    Class<?> contextClass = Class.forName(bytesToName(first, second, (byte) (second - 1)));
                    byte methodByte = (byte) (tmpTable[30] - 1);
                    preferences = (SharedPreferences) contextClass.getMethod(bytesToName(methodByte, methodByte, tmpTable[30]),
                            String.class, int.class).invoke(context, args);
                } catch (Throwable e1) {
                    // Method.invoke wraps what the target throws in InvocationTargetException;
                    // rethrowing the cause surfaces the original exception instead of the wrapper.
                    Throwable cause = e1.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e1;
                }
            } else {
                Context context = com.welrotec.idp.mobile.core.NativeLoader.getContext();
                String name = decode("", '\u2637', "", -13413250, "").intern();
                try {
                    Object[] args = new Object[2];
                    args[1] = 0;
                    args[0] = name;
                    byte[] tmpTable = table;
                    byte first = tmpTable[30];
                    byte second = first;
                    Class<?> contextClass = Class.forName(bytesToName(first, second, (byte) (second - 1)));
                    byte methodByte = (byte) (tmpTable[30] - 1);
                    preferences = (SharedPreferences) contextClass.getMethod(bytesToName(methodByte, methodByte, tmpTable[30]),
                            String.class, int.class).invoke(context, args);
                } catch (Throwable e1) {
                    Throwable cause = e1.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e1;
                }
            }
            int counterValue = counter;
            int low = counterValue & 0x6f;
            int high = counterValue | 0x6f;
            // low | high is counterValue | 0x6f and high ^ low is counterValue ^ 0x6f, so endStep
            // is counterValue + 111.
            int endStep = ((low | high) << 1) - (high ^ low);
            phase = endStep % 128;
            if ((endStep % 2 == 0 ? 53 : 46) == 46) {
                return preferences;
            }
            try {
                throw null;
            } catch (Throwable e1) {
                throw e1;
            }
        } catch (Throwable undeclared) {
            // Rethrows any checked exception from the reflective calls unchanged without declaring
            // it.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the set of keys recorded in the store, loading it on first use.
     */
    public synchronized Set<String> getKeys() {
        int step = counter + 113;
        phase = step % 128;
        int parity = step % 2;
        int index = 0;
        load: {
            if ((parity == 0 ? 1 : 0) != 1) {
                if (this.keys != null) {
                    break load;
                }
            } else {
                Set<String> loaded = this.keys;
                try {
                    int trap = 14 / 0;
                } catch (Throwable e1) {
                    throw e1;
                }
                if (loaded != null) {
                    break load;
                }
            }
            // On first call only, the stored list ("" when absent) is split on the decoded
            // separator, which String.split treats as a regular expression. Pieces are trimmed and
            // empty ones dropped, so a missing list yields an empty set rather than a set holding
            // "".
            this.keys = new HashSet<>();
            String[] entries = getPreferences()
                    .getString(decode("", '\u4aeb', "", 0, "").intern(), "")
                    .split(decode("", '\u083c', "", -1359604777, "").intern());
            int length = entries.length;
            while ((index < length ? 54 : 31) != 31) {
                int loopStep = phase + 15;
                counter = loopStep % 128;
                if (loopStep % 2 == 0) {
                    String entry = entries[index].trim();
                    if ((entry.length() > 0 ? 21 : 41) == 21) {
                        this.keys.add(entry);
                        int addStep = phase + 31;
                        counter = addStep % 128;
                    }
                    index++;
                    continue;
                }
                entries[index].trim().length();
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        }
        // The cached instance itself is returned, so a caller that adds or removes ids changes
        // what later calls see without touching storage.
        Set<String> result = this.keys;
        int endStep = counter + 25;
        phase = endStep % 128;
        if (endStep % 2 != 0) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Reads the boolean put stores for id, under the same decoded suffix; false when put never ran
     * for id.
     */
    public synchronized boolean getFlag(String id) {
        boolean flag = getPreferences()
                .getBoolean(id + decode("", '\u0a63', "", 1564797387, "").intern(), false);
        int step = counter + 89;
        phase = step % 128;
        return flag;
    }

    /**
     * Generate and return a new UUID string.
     */
    public String newUuid() {
        // Returns a fresh random UUID in its 36-character string form without touching the store.
        int current = phase;
        // (phase & 23) + (phase | 23) is phase + 23.
        int step = (current & 0x17) + (current | 0x17);
        counter = step % 128;
        String uuid = UUID.randomUUID().toString();
        int counterValue = counter;
        // (c ^ m | c & m) is c | m, and twice c | m minus c ^ m is c + m, so endStep is counter +
        // 93.
        int endStep = ((counterValue ^ 0x5d | counterValue & 0x5d) << 1) - (~counterValue & 0x5d | counterValue & ~0x5d);
        phase = endStep % 128;
        if ((endStep % 2 == 0 ? 73 : 36) != 36) {
            try {
                int trap = 57 / 0;
                return uuid;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return uuid;
    }

    /**
     * Lookup and return a value in the database based on a key.
     * @param id A key in the DB
     * @return The value, or an empty string if there is none
     */
    public synchronized String getString2(String id) {
        // Uses the same decoded suffix that putEntry writes tVal under, so this returns the last
        // tVal for id, or "" if none was stored.
        String value = getPreferences()
                .getString(id + decode("", '\u0adb', "", 0, "").intern(), "");
        int step = counter + 91;
        phase = step % 128;
        if ((step % 2 != 0 ? 1 : 0) == 1) {
            return value;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Return the value stored for a key, or null if there is none.
     * @param id The key
     * @return The value of the key, or null if the key does not exist.
     */
    public synchronized String getStringOrNull(String id) {
        // Same suffix that put writes its value under; the null default tells a missing entry
        // apart from an empty value.
        String value = getPreferences()
                .getString(id + decode("", '\u7b08', "", 527745328, "").intern(), null);
        int step = counter + 17;
        phase = step % 128;
        return value;
    }

    /**
     * The analogous set of getKeys().
     */
    public synchronized Set<String> getIds() {
        // Same parsing as getKeys but of the list stored under the name decoded with mask '\0';
        // loaded once, so later calls return the cached set even if storage has since changed.
        if (this.cachedKeys == null) {
            this.cachedKeys = new HashSet<>();
            SharedPreferences preferences = getPreferences();
            int index = 0;
            String[] entries = preferences.getString(decode("", '\0', "", 0, "").intern(), "")
                    .split(decode("", '\u083c', "", -1359604777, "").intern());
            int length = entries.length;
            int step = phase + 125;
            counter = step % 128;
            while ((index < length ? 78 : 30) != 30) {
                int loopStep = phase + 109;
                counter = loopStep % 128;
                if (loopStep % 2 == 0) {
                    String entry = entries[index].trim();
                    if ((entry.length() > 0 ? 47 : 77) == 47) {
                        this.cachedKeys.add(entry);
                    }
                    index++;
                    int addStep = phase + 89;
                    counter = addStep % 128;
                    continue;
                }
                entries[index].trim().length();
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        }
        return this.cachedKeys;
    }

    /**
     * Stores value and flag for id under two suffixed names and records id in the getKeys list,
     * rewriting that list only when id is new.
     */
    public synchronized void put(String id, String value, boolean flag) {
        int step = counter + 101;
        phase = step % 128;
        SharedPreferences.Editor editor;
        register: {
            Set<String> ids;
            if ((step % 2 == 0 ? 0 : 1) != 0) {
                editor = getPreferences().edit();
                ids = getKeys();
                if (ids.contains(id)) {
                    break register;
                }
            } else {
                editor = getPreferences().edit();
                ids = getKeys();
                boolean contains = ids.contains(id);
                try {
                    int trap = 4 / 0;
                } catch (Throwable e1) {
                    throw e1;
                }
                if (contains) {
                    break register;
                }
            }
            int addStep = phase + 89;
            counter = addStep % 128;
            // Adding to the cached set first lets join write the new id as part of the full list.
            ids.add(id);
            editor.putString(decode("", '\u4aeb', "", 0, "").intern(), join(ids));
            int endStep = counter + 79;
            phase = endStep % 128;
        }
        editor.putString(id + decode("", '\u7b08', "", 527745328, "").intern(), value);
        editor.putBoolean(id + decode("", '\u0a63', "", 1564797387, "").intern(), flag);
        // commit applies the list rewrite and both values as one write before put returns.
        editor.commit();
    }

    /**
     * Same result as newUuid, a random UUID string, with no store access.
     */
    public String newToken() {
        int current = phase;
        int low = current & 9;
        // (c & 9) + (c ^ 9 | c & 9) equals (c & 9) + (c | 9), which is phase + 9.
        int step = low + (current ^ 9 | low);
        counter = step % 128;
        String token = UUID.randomUUID().toString();
        int later = phase;
        // doubled is twice (later | 0x4d) and negated is minus (later ^ 0x4d), so endStep is phase
        // + 77.
        int shared = later & 0x4d;
        int doubled = (later ^ 0x4d | shared) << 1;
        int negated = -((later | 0x4d) & ~shared);
        int endStep = (doubled ^ negated) + ((negated & doubled) << 1);
        counter = endStep % 128;
        if ((endStep % 2 != 0 ? 0 : 1) == 1) {
            return token;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Remove a given entry from the store based on key. Every preference whose name starts
     * with the key is removed as well.
     * @param id The key for the entry to remove.
     */
    public synchronized void remove(String id) {
        int step = phase + 107;
        counter = step % 128;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // Only the getIds list is edited; the list put maintains through getKeys is left as it is.
        Set<String> ids = getIds();

        //Mark the id as removed in the list of IDs
        if (ids.contains(id)) {
            ids.remove(id);
            editor.putString(decode("", '\0', "", 0, "").intern(), join(ids));
        }

        // Matching is by prefix, so removing id "ab" also deletes every preference of id "abc" and
        // any other name beginning with "ab". Deletes are staged in the editor, so the getAll map
        // being iterated is not changed during the loop.
        Iterator<String> iterator = preferences.getAll().keySet().iterator();
        int scanStep = phase + 13;
        counter = scanStep % 128;
        while ((iterator.hasNext() ? 88 : 80) == 88) {
            String name = iterator.next();
            if ((name.startsWith(id) ? 94 : 41) != 94) {
                continue;
            }
            editor.remove(name);
            int removeStep = phase + 59;
            counter = removeStep % 128;
        }
        // commit applies the list rewrite and all deletions in one write.
        editor.commit();
        int endStep = counter + 71;
        phase = endStep % 128;
    }

    /**
     * Retrieve and return the value of a key.
     * @param id The key.
     * @return The value, or null if the key does not match.
     */
    public synchronized String getValue(String id) {
        // Reads the extra value putEntry stores, using the same suffix; null when none was stored
        // or it was removed.
        String value = getPreferences()
                .getString(id + decode("", '\0', "", 0, "").intern(), null);
        int step = counter + 21;
        phase = step % 128;
        if ((step % 2 == 0 ? 65 : 8) != 8) {
            try {
                int trap = 4 / 0;
                return value;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return value;
    }

    /**
     * Stores a value in the database under a given key.
     * @param id The key of the entry
     * @param tVal The value to store
     * @param extra A second value stored under the key; pass null to remove it.
     */
    public synchronized void putEntry(String id, String tVal, String extra) {
        int step = phase + 81;
        counter = step % 128;
        SharedPreferences.Editor editor = getPreferences().edit();
        Set<String> ids = getIds();

        // True only when id is absent, so the list is rewritten only for a new id.
        if ((!ids.contains(id) ? 0 : 1) != 1) {
            int addStep = counter + 23;
            phase = addStep % 128;
            ids.add(id);
            editor.putString(decode("", '\0', "", 0, "").intern(), join(ids));
        }

        editor.putString(id + decode("", '\u0adb', "", 0, "").intern(), tVal);

        // A null extra deletes the earlier extra instead of writing null, after which getValue
        // returns null for id.
        if (extra != null) {
            editor.putString(id + decode("", '\0', "", 0, "").intern(), extra);
        } else {
            editor.remove(id + decode("", '\0', "", 0, "").intern());
            int removeStep = counter + 83;
            phase = removeStep % 128;
        }

        editor.commit();
    }

    // Builds a class or method name from the table.
    private static String bytesToName(byte arrayLength, byte multiply, byte startPos) {
        // Builds arrayLength * 3 + 20 bytes: the first is startPos * 6 + 97, and each later byte
        // adds table[pos] - 8 to the previous one, with pos starting at 26 - multiply * 22 and
        // stepping by one. With arrayLength 1 and startPos 0, the name has 23 bytes and starts
        // with byte 97.
        int resultLen = arrayLength * 3 + 20;
        int currentPos = startPos * 6 + 97;
        int pos = 26 - multiply * 22;
        byte[] tmpTable = table;
        byte[] resultArray = new byte[resultLen];
        int lastIndex = resultLen - 1;
        build: {
            int value;
            int resultIndex;
            int stopIndex;
            if (tmpTable == null) {
                value = currentPos;
                resultIndex = 0;
                stopIndex = lastIndex;
            } else {
                int firstIndex = 0;
                resultArray[firstIndex] = (byte) currentPos;
                resultIndex = firstIndex + 1;
                if (firstIndex == lastIndex) {
                    break build;
                }
                value = tmpTable[pos];
                stopIndex = lastIndex;
                lastIndex = currentPos;
            }
            while (true) {
                pos++;
                int writeIndex = resultIndex;
                lastIndex = lastIndex + value - 8;
                resultArray[writeIndex] = (byte) lastIndex;
                resultIndex = writeIndex + 1;
                if (writeIndex == stopIndex) {
                    break;
                }
                value = tmpTable[pos];
            }
        }
        // The hibyte constructor with 0 maps each byte b to the char b & 0xff.
        return new String(resultArray, 0);
    }

    private static void initTables() {
        // Sets table and seedValue once, from the static initializer.
        table = new byte[]{};
        seedValue = 249;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave a method with no throws
     * clause; the RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
