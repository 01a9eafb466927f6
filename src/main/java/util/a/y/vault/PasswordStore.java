/*
 * Keeps password accounts and the credentials that protect them, loaded at construction from a
 * PreferenceStore and SecretVault, and tracks a lock flag per credential label. Most public
 * methods pass their arguments to ArrayCodec.requireNonNullAll. Synchronized helpers then resolve
 * credentials by label or alias, and accounts by key name or by instance. An account is bound to a
 * credential when its password value equals the credential's alias. Locking clears the flag and
 * can notify observers with each bound account's key name. The seal pair tested by verifySeal
 * decides whether unlocking acquires the secret, and a change in its result triggers quiet
 * relocking.
 */
package util.a.y.vault;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import util.codec.SecretBytes;
import util.codec.ArrayCodec;
import util.a.y.session.KeyException;
import util.secure.Buffer2;
import util.secure.KeyEntry;

/**
 * Extends Observable so that locking a credential can broadcast account key names through
 * setChanged and notifyObservers. delete and fetch are the members marked as overrides, and both
 * take an account name.
 */
public class PasswordStore extends Observable implements StoreMarker, PasswordBackend {
    /**
     * Byte table read by unscrambleName; the reflective calls use its entry at index 10 as both
     * start and offset. initBlob assigns it before the rest of the static initializer runs.
     */
    private static byte[] nameTable = null;
    private static int nameSeed;
    // Counters stirred by the control-flow arithmetic; their parity selects the trap branches.
    private static int branchCounter;
    /**
     * Starts at 1, while branchCounter starts at 0. Every assignment to either counter stores a
     * remainder modulo 128, so each stays between -127 and 127.
     */
    private static int loopCounter;
    /**
     * Per-position multiplier for decode: the char at slice position pos is XORed with pos times
     * this key, and only the low 16 bits survive the cast to char.
     */
    private static long stringKey;
    /**
     * Holds 723 chars filled in the static initializer. Every decode call here keeps offset plus
     * length at or below 723; for example decode(623, 100) ends exactly at index 722.
     */
    private static char[] stringTable;
    /**
     * Accounts loaded from the store's ids or created by handleFor. They are searched linearly, by
     * key name in findAccountNamed and by reference identity in findAccount, so the HashSet
     * iteration order decides which match is met first.
     */
    private final Set<PasswordEntry> accounts = new HashSet<>();
    /**
     * Credentials loaded from the store's key labels or added by createCredential. findCredential
     * matches them by label and lookupCredential by alias.
     */
    private final Set<SessionHandle> credentials = new HashSet<>();
    /**
     * Lock state per credential label: unlockCredential stores TRUE and applyLock stores FALSE.
     * isUnlocked reports false for a known label that has no entry yet.
     */
    private final Map<String, Boolean> unlocked = new HashMap<>();
    /**
     * Store passed, together with keys, to every PasswordEntry and SessionHandle created in this
     * class.
     */
    private final PreferenceStore index;
    private final SecretVault keys;
    /**
     * Three-byte key whose bytes verifySeal uses as indexes into sealTable. Both arrays are
     * created by the constructor and replaced only by refreshSeal.
     */
    private byte[] sealKey;
    /**
     * Has 128 entries, so any non-negative key byte is a valid index. A negative byte makes
     * verifySeal throw an index error.
     */
    private byte[] sealTable;

    static {
        try {
            // Runs first so that nameTable is set before anything reads it.
            initBlob();
            branchCounter = 0;
            loopCounter = 1;
            stringKey = 1743624270395158122L;
            char[] table = new char[723];
            // asCharBuffer reads byte pairs as big-endian chars, so filling 723 chars takes 1446
            // bytes of the ISO-8859-1 encoded text. With fewer bytes, get throws
            // BufferUnderflowException.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 723);
            stringTable = table;
        } catch (Throwable thrown) {
            // Any failure here is rethrown as is, which makes initialization of the class fail.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts from a fresh PreferenceStore and SecretVault and loads whatever credentials and
     * accounts they already list.
     */
    public PasswordStore() throws PasswordManagerException {
        this(new PreferenceStore(), new SecretVault());
    }

    /**
     * Sends one notification per account bound to the label, each carrying that account's key
     * name. An unknown label makes listAccounts throw 3200 before any notification.
     */
    private void notifyChanged(String label) throws PasswordManagerException {
        int seed1 = loopCounter;
        int step1 = seed1 & 9;
        // Reduces to loopCounter plus 9, because a - ~b - 1 equals a + b and (x & 9) + (x | 9)
        // equals x + 9. With loopCounter 1 the result is 10.
        int step2 = step1 - ~(seed1 ^ 9 | step1) - 1;
        branchCounter = step2 % 128;
        int step3 = step2 % 2;
        // Iterates a fresh set from collectAccountsFor, so observers that add or remove accounts
        // do not disturb this iteration.
        Iterator<KeyNamed> iterator = listAccounts(label).iterator();
        int seed2 = loopCounter;
        // Also reduces to loopCounter plus 0x6d through the identity (x & m) + (x | m) = x + m.
        int step4 = (seed2 & 0x6d) + (seed2 | 0x6d);
        branchCounter = step4 % 128;
        int step5 = step4 % 2;
        while (true) {
            if ((iterator.hasNext() ? 1 : 0) != 1) {
                int step6 = loopCounter + 126 - 1;
                branchCounter = step6 % 128;
                int step7 = step6 % 2;
                return;
            }
            int seed3 = loopCounter;
            int step6 = seed3 & 0x45;
            int step7 = step6 - ~(seed3 ^ 0x45 | step6) - 1;
            branchCounter = step7 % 128;
            if ((step7 % 2 != 0 ? 98 : 28) == 28) {
                KeyNamed account = iterator.next();
                // Observable ignores notifyObservers unless setChanged was called, and
                // notifyObservers clears the flag again. It must therefore be set once per
                // account.
                setChanged();
                notifyObservers(account.getKeyName());
                continue;
            }
            KeyNamed account = iterator.next();
            setChanged();
            notifyObservers(account.getKeyName());
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        }
    }

    /**
     * Returns the account with this key name, creating and registering a new PasswordEntry only
     * when none exists. Because the method is synchronized, two concurrent calls for the same new
     * name cannot both create one.
     */
    private synchronized KeyNamed handleFor(String name) throws PasswordManagerException {
        int step1 = loopCounter + 77;
        branchCounter = step1 % 128;
        PasswordEntry account;
        lookup: {
            if ((step1 % 2 != 0 ? 45 : 5) != 45) {
                account = findAccountNamed(name);
                if (account != null) {
                    break lookup;
                }
            } else {
                account = findAccountNamed(name);
                try {
                    int trap = 14 / 0;
                } catch (Throwable error) {
                    throw error;
                }
                if (account != null) {
                    break lookup;
                }
            }
            // Reached only when the lookup found nothing; the labelled break skips creation for an
            // existing account.
            account = new PasswordEntry(index, keys, name);
            accounts.add(account);
        }
        int step2 = loopCounter + 125;
        branchCounter = step2 % 128;
        if ((step2 % 2 != 0 ? 75 : 85) != 85) {
            try {
                int trap = 11 / 0;
                return account;
            } catch (Throwable error) {
                throw error;
            }
        }
        return account;
    }

    // Decodes a slice of the string table.
    private static String decode(int offset, int length, char mask) {
        int step1 = branchCounter + 55;
        // Writes loopCounter from branchCounter, so decoding also moves the shared counters.
        loopCounter = step1 % 128;
        int step2 = step1 % 2;
        char[] chars = new char[length];
        for (int pos = 0; (pos < length ? 1 : 0) == 1; pos++) {
            int step3 = branchCounter + 37;
            loopCounter = step3 % 128;
            int step4 = step3 % 2;
            // Each output char is the table char XORed with pos times stringKey and with mask. At
            // pos 0 the product is zero, so the first char is changed only by mask; with mask '\0'
            // it is copied unchanged.
            chars[pos] = (char) (int) (stringTable[offset + pos] ^ pos * stringKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Adds a credential under a label that must not already exist, which keeps labels unique
     * within credentials. The secret and the false flag go straight to the SessionHandle
     * constructor.
     */
    private synchronized void createCredential(String label, Buffer2 secret) throws PasswordManagerException, KeyException {
        int step1 = loopCounter + 23;
        branchCounter = step1 % 128;
        int step2 = step1 % 2;
        // A duplicate label fails with 3201 before anything is created.
        if (findCredential(label) != null) {
            throw new PasswordManagerException(3201, decode(263, 21, '\0').intern());
        }
        SessionHandle credential = new SessionHandle(index, keys, label, secret, false);
        credentials.add(credential);
        int step3 = loopCounter + 27;
        branchCounter = step3 % 128;
        int step4 = step3 % 2;
    }

    /**
     * Closes the credential if it is open and records the label as locked. When announce is true
     * and the label was unlocked, observers first hear about every bound account. refreshSeal
     * passes false to relock quietly.
     */
    private synchronized void applyLock(String label, boolean announce) throws PasswordManagerException {
        try {
            int count1 = branchCounter;
            int one = 1;
            int step1 = count1 + 1;
            loopCounter = step1 % 128;
            int step2 = step1 % 2;
            SessionHandle credential = findCredential(label);
            if (credential == null) {
                throw new PasswordManagerException(3200, decode(8, 19, '\0').intern());
            }
            // The ternary is 0 exactly when isOpen returns true, so only an open credential is
            // released.
            if ((credential.isOpen() ? 0 : one) == 0) {
                int step3 = loopCounter + 23;
                branchCounter = step3 % 128;
                int step4 = step3 % 2;
                credential.release();
            }
            // isUnlocked must be read before FALSE is stored below; otherwise the announcement
            // could never fire.
            if (announce && (isUnlocked(label) ? 95 : 3) == 95) {
                int step3 = loopCounter + 37;
                branchCounter = step3 % 128;
                if (step3 % 2 != 0) {
                    notifyChanged(label);
                    try {
                        Class<Object> objectClass = Object.class;
                        byte lead = (byte) nameTable[10];
                        byte trail = (byte) lead;
                        ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                    } catch (Throwable error) {
                        try {
                            // Method.invoke wraps an exception thrown by the invoked method in
                            // InvocationTargetException, so the cause, when present, is rethrown
                            // in its place.
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                } else {
                    notifyChanged(label);
                }
            }
            // Reached only after the release and any notification complete without throwing, so
            // the label is marked locked only when both succeeded.
            unlocked.put(label, Boolean.FALSE);
        } catch (Throwable thrown) {
            // The rethrow keeps the original throwable, so a PasswordManagerException reaches the
            // caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Binds an account that has no password yet to a credential. The account must be one of this
     * store's instances (3213), must not already have a password (3206), and the label must name a
     * credential (3200). Only after these checks is the secret used.
     */
    private synchronized void authorize(KeyNamed accountRef, String label, Buffer2 secret) throws PasswordManagerException, KeyException {
        int step1 = loopCounter + 39;
        branchCounter = step1 % 128;
        int step2 = step1 % 2;
        PasswordEntry account = findAccount(accountRef);
        if (account == null) {
            throw new PasswordManagerException(3213, decode(463, 17, '\ua5d4').intern());
        }
        if (account.hasPassword()) {
            throw new PasswordManagerException(3206, decode(480, 62, '\u33fb').intern());
        }
        SessionHandle credential = findCredential(label);
        if (credential == null) {
            throw new PasswordManagerException(3200, decode(8, 19, '\0').intern());
        }
        // The credential is opened with the caller's secret only for encryptAndStore. The finally
        // block releases it even if storing fails.
        credential.acquire(secret);
        try {
            account.encryptAndStore(credential, null);
        } finally {
            credential.release();
        }
        int step3 = loopCounter + 5;
        branchCounter = step3 % 128;
        int step4 = step3 % 2;
    }

    /**
     * Moves an account from one credential to another, with checks in this order: the account
     * exists (3213), it has a password (3207), both labels resolve (3200), the source alias equals
     * the account's password (3208), and the target alias differs from it (3209).
     */
    private synchronized void transferAccess(KeyNamed accountRef, String fromLabel, Buffer2 fromSecret, String toLabel, Buffer2 toSecret) throws PasswordManagerException {
        int step1 = branchCounter + 27;
        loopCounter = step1 % 128;
        int step2 = step1 % 2;
        PasswordEntry account = findAccount(accountRef);
        if (account == null) {
            throw new PasswordManagerException(3213, decode(463, 17, '\ua5d4').intern());
        }
        if (!account.hasPassword()) {
            throw new PasswordManagerException(3207, decode(143, 86, '\u0999').intern());
        }
        SessionHandle from = findCredential(fromLabel);
        if (from == null) {
            throw new PasswordManagerException(3200, decode(8, 19, '\0').intern());
        }
        SessionHandle to = findCredential(toLabel);
        if (to == null) {
            throw new PasswordManagerException(3200, decode(8, 19, '\0').intern());
        }
        // Example: an account whose password equals the alias of fromLabel's credential passes
        // here. If toLabel's credential had that same alias, the next check would reject it with
        // 3209.
        if (!from.getAlias().equals(account.getPassword())) {
            throw new PasswordManagerException(3208, decode(542, 81, '\0').intern());
        }
        if (to.getAlias().equals(account.getPassword())) {
            throw new PasswordManagerException(3209, decode(623, 100, '\0').intern());
        }
        // Both credentials are acquired before the copy. The finally block releases them in
        // reverse order, and it also runs when either acquire throws.
        try {
            from.acquire(fromSecret);
            to.acquire(toSecret);
            account.copyCredential(from, to);
        } finally {
            to.release();
            from.release();
        }
        int step3 = branchCounter + 59;
        loopCounter = step3 % 128;
        if ((step3 % 2 == 0 ? 33 : 48) != 48) {
            try {
                int trap = 54 / 0;
                return;
            } catch (Throwable error) {
                throw error;
            }
        }
    }

    /**
     * Finds the stored account that is the very instance passed in, comparing with == rather than
     * equals. Only references handed out by this store can match, and null is returned when none
     * does.
     */
    private PasswordEntry findAccount(KeyNamed accountRef) {
        try {
            int seed1 = loopCounter;
            int one = 1;
            // Equals loopCounter plus 0x77, because (x ^ m) + ((x & m) << 1) is the carry form of
            // x + m.
            int step1 = (seed1 ^ 0x77) + ((seed1 & 0x77) << 1);
            branchCounter = step1 % 128;
            Iterator<PasswordEntry> iterator;
            if ((step1 % 2 != 0 ? 1 : 0) != 1) {
                iterator = accounts.iterator();
            } else {
                iterator = accounts.iterator();
                try {
                    int trap = 46 / 0;
                } catch (Throwable error) {
                    throw error;
                }
            }
            // Visits accounts in HashSet order and returns on the first identity match.
            while (true) {
                if ((iterator.hasNext() ? 63 : 12) != 63) {
                    int count1 = branchCounter;
                    int step2 = count1 & 0x61;
                    int step3 = -(-(count1 ^ 0x61 | step2));
                    int step4 = ((step2 | step3) << 1) - (step3 ^ step2);
                    loopCounter = step4 % 128;
                    int step5 = step4 % 2;
                    return null;
                }
                int seed2 = loopCounter;
                // 2 * (x | m) minus (x ^ m) equals x + m, so this is loopCounter plus 0x65.
                int step2 = ((seed2 ^ 0x65 | seed2 & 0x65) << 1) - (~seed2 & 0x65 | seed2 & ~0x65);
                branchCounter = step2 % 128;
                int step3 = step2 % 2;
                PasswordEntry account = iterator.next();
                if ((account == accountRef ? 43 : 41) != 41) {
                    int seed3 = loopCounter;
                    int step4 = (seed3 ^ 0x21) + ((seed3 & 0x21) << 1);
                    branchCounter = step4 % 128;
                    int step5 = step4 % 2;
                    int step6 = seed3 ^ 0x4d;
                    int step7 = (seed3 & 0x4d) << 1;
                    int step8 = (step6 ^ step7) + ((step7 & step6) << 1);
                    branchCounter = step8 % 128;
                    if ((step8 % 2 == 0 ? 0 : one) != 0) {
                        try {
                            Class<Object> objectClass = Object.class;
                            byte lead = (byte) nameTable[10];
                            byte trail = (byte) lead;
                            ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                            return account;
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                throw rethrown;
                            }
                        }
                    }
                    return account;
                }
                int step4 = branchCounter + 22 - 1;
                loopCounter = step4 % 128;
                int step5 = step4 % 2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses the first three key bytes as indexes into table and returns true only when the
     * looked-up values v0, v1 and v2 are non-negative and ordered v2 < v0 < v1. They must also
     * stay under upper bounds chosen by counter parity: 105 or 100 for v0, 55 or 100 for v1, and
     * 82 or 100 for v2.
     */
    private boolean verifySeal(byte[] key, byte[] table) {
        try {
            int count1 = branchCounter;
            // a - ~b - 1 equals a + b, so this is branchCounter plus 0x73.
            int step1 = (count1 & 0x73) - ~(count1 | 0x73) - 1;
            loopCounter = step1 % 128;
            int step2 = step1 % 2;
            Object[] args = new Object[1];
            int zero = 0;
            args[0] = key;
            ArrayCodec.requireNonNullAll(args);
            ArrayCodec.requireNonNullAll(new Object[]{});
            // key must hold at least three bytes, each a valid index into table; a shorter key or
            // a negative byte throws instead of returning false. Example: values 50, 54 and 10
            // meet every bound set and give true, while 50, 40 and 10 fail because v0 is not below
            // v1.
            byte keyByte0 = table[key[0]];
            byte keyByte1 = table[key[1]];
            byte keyByte2 = table[key[2]];
            if ((keyByte0 < keyByte1 ? 28 : 59) == 28) {
                int seed1 = loopCounter;
                int step4 = (seed1 & 0x40) + (seed1 | 0x40) - 1;
                branchCounter = step4 % 128;
                int step5 = step4 % 2;
                if ((keyByte0 >= 0 ? 72 : 20) != 20) {
                    int step6 = seed1 & 0x73;
                    int step7 = ~step6 & (seed1 | 0x73);
                    int step8 = -(-(step6 << 1));
                    int step9 = ((step7 | step8) << 1) - (step8 ^ step7);
                    branchCounter = step9 % 128;
                    // An odd sum bounds v0 by 105 and an even sum bounds it by 100.
                    if ((step9 % 2 != 0 ? 32 : 68) != 68 ? (keyByte0 <= 105 ? 55 : 16) == 55 : (keyByte0 <= 100 ? 16 : 34) == 16) {
                        int step10 = seed1 & 0x5f;
                        int step11 = step10 + (seed1 ^ 0x5f | step10);
                        branchCounter = step11 % 128;
                        int step12 = step11 % 2;
                        if ((keyByte1 >= 0 ? 1 : 0) == 1) {
                            int step13 = seed1 ^ 0x5f;
                            int step14 = (seed1 & 0x5f) << 1;
                            int step15 = (step13 & step14) + (step14 | step13);
                            int step16 = step15 % 128;
                            branchCounter = step16;
                            // An odd sum bounds v1 by 55 and an even sum bounds it by 100.
                            if (((step15 % 2 != 0 ? 13 : 81) != 13 ? (keyByte1 <= 100 ? 10 : 17) != 17 : (keyByte1 <= 55 ? 0 : 1) != 1)
                                    && (keyByte2 >= 0 ? 50 : 23) != 23) {
                                step16 += 72;
                                // ((s | -1) << 1) - ~s equals -2 + s + 1, so step17 is step16
                                // minus 1, that is, the remainder plus 71.
                                int step17 = ((step16 | 0xffffffff) << 1) - ~step16;
                                int step18 = step17 % 128;
                                loopCounter = step18;
                                // An even sum bounds v2 by 82 and an odd sum bounds it by 100. v2
                                // must also be below v0.
                                if (((step17 % 2 == 0 ? 0 : 1) != 0 ? (keyByte2 <= 100 ? 65 : 19) != 19
                                        : (keyByte2 <= 82 ? 85 : 46) == 85) && (keyByte2 < keyByte0 ? 59 : 58) == 59) {
                                    int step19 = step18 & ~0x6d | ~step18 & 0x6d;
                                    int step20 = -(-((step18 & 0x6d) << 1));
                                    int step21 = (step19 & step20) + (step19 | step20);
                                    int step22 = step21 % 128;
                                    branchCounter = step22;
                                    int step23 = step21 % 2;
                                    int step24 = step22 & 0x79;
                                    int step25 = ((step22 | 0x79) & ~step24) + (step24 << 1);
                                    loopCounter = step25 % 128;
                                    if ((step25 % 2 == 0 ? 1 : zero) != 1) {
                                        return true;
                                    }
                                    try {
                                        Class<Object> objectClass = Object.class;
                                        byte lead = (byte) nameTable[10];
                                        byte trail = (byte) lead;
                                        ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null))
                                                .intValue();
                                        return true;
                                    } catch (Throwable error) {
                                        try {
                                            Throwable cause = error.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw error;
                                        } catch (Throwable rethrown) {
                                            throw rethrown;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed condition above falls through to here and yields false.
            int count2 = branchCounter;
            int step4 = ((count2 | 0xe) << 1) - (count2 ^ 0xe);
            // (x & ~0) + (x | -1) equals x - 1.
            int step5 = (step4 & ~0) + (step4 | 0xffffffff);
            loopCounter = step5 % 128;
            int step6 = step5 % 2;
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a new set of the accounts whose password equals the credential's alias, or an empty
     * set when none are bound. An unknown label throws 3200.
     */
    private synchronized Set<KeyNamed> collectAccountsFor(String label) throws PasswordManagerException {
        int step1 = branchCounter + 3;
        loopCounter = step1 % 128;
        int step2 = step1 % 2;
        SessionHandle credential = findCredential(label);
        if (credential == null) {
            throw new PasswordManagerException(3200, decode(8, 19, '\0').intern());
        }
        Set<KeyNamed> result = new HashSet<>();
        Iterator<PasswordEntry> iterator = accounts.iterator();
        while ((iterator.hasNext() ? 1 : 0) == 1) {
            PasswordEntry account = iterator.next();
            // alias.equals decides the binding, so an account whose password is null does not
            // match under the equals contract.
            if ((credential.getAlias().equals(account.getPassword()) ? 86 : 71) != 71) {
                int step3 = loopCounter + 13;
                branchCounter = step3 % 128;
                int step4 = step3 % 2;
                result.add(account);
            }
        }
        return result;
    }

    /**
     * Opens an account's data. The account is found by key name (3214), and its credential is
     * found by using the account's password as a label (3207). The credential's cipher then
     * unlocks the account, and openStream produces the result.
     */
    public synchronized SecretBytes openSession(String name) throws PasswordManagerException {
        ArrayCodec.requireNonNullAll(name);
        PasswordEntry account = findAccountNamed(name);
        if (account == null) {
            throw new PasswordManagerException(3214, decode(27, 116, '\0').intern());
        }
        SessionHandle credential = findCredential(account.getPassword());
        if (credential == null) {
            throw new PasswordManagerException(3207, decode(143, 86, '\u0999').intern());
        }
        SecretBytes cipher = null;
        SecretBytes stream;
        int step1;
        try {
            try {
                // cipher is assigned before unlock so that the outer catch can clear it if unlock
                // or openStream fails.
                cipher = credential.openCipher();
                account.unlock(cipher);
                try {
                    stream = account.openStream();
                } finally {
                    // flush runs whether openStream succeeded or threw.
                    account.flush();
                }
                step1 = cipher != null ? 88 : 73;
            } catch (PasswordManagerException error) {
                // A failure while the credential is not open is reported as 3228 in place of the
                // original exception. With an open credential, the original is rethrown.
                if (!credential.isOpen()) {
                    throw new PasswordManagerException(3228, decode(229, 27, '\0').intern());
                }
                throw error;
            }
        } catch (Throwable error) {
            if (cipher != null) {
                cipher.clear();
            }
            throw error;
        }
        // 88 was chosen only for a non-null cipher, so clear is never reached with null here.
        if (step1 == 88) {
            int step2 = branchCounter + 125;
            loopCounter = step2 % 128;
            int step3 = step2 % 2;
            cipher.clear();
            int step4 = loopCounter + 41;
            branchCounter = step4 % 128;
            if (step4 % 2 != 0) {}
        }
        return stream;
    }

    /**
     * Reports the stored lock flag for a label. An unknown label throws 3200, and a known label
     * that has never been unlocked or locked gives false.
     */
    public boolean isUnlocked(String label) throws PasswordManagerException {
        try {
            int seed1 = loopCounter;
            int step1 = seed1 & 0x65;
            // -(-y) is y, and ((a | b) << 1) - (a ^ b) equals a + b, so step3 is loopCounter plus
            // 0x65.
            int step2 = -(-(seed1 ^ 0x65 | step1));
            int step3 = ((step1 | step2) << 1) - (step2 ^ step1);
            branchCounter = step3 % 128;
            int step4 = step3 % 2 != 0 ? 2 : 77;
            int zero = 0;
            check: {
                if (step4 != 2) {
                    ArrayCodec.requireNonNullAll(label);
                    if (findCredential(label) == null) {
                        break check;
                    }
                } else {
                    Object[] args = new Object[0];
                    args[1] = label;
                    ArrayCodec.requireNonNullAll(args);
                    if (findCredential(label) == null) {
                        break check;
                    }
                }
                // A missing entry counts as locked, so a credential that exists but was never
                // unlocked reads false.
                if ((unlocked.get(label) == null ? 29 : 7) != 7) {
                    int step6 = branchCounter + 40 - 0 - 1;
                    loopCounter = step6 % 128;
                    int step7 = step6 % 2;
                    return false;
                }
                boolean value = unlocked.get(label).booleanValue();
                int seed2 = loopCounter;
                int step6 = ((seed2 | 0x1f) << 1) - (seed2 ^ 0x1f);
                branchCounter = step6 % 128;
                if ((step6 % 2 == 0 ? 1 : zero) != 1) {
                    try {
                        Class<Object> objectClass = Object.class;
                        byte lead = (byte) nameTable[10];
                        byte trail = (byte) lead;
                        ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                        return value;
                    } catch (Throwable error) {
                        try {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                }
                return value;
            }
            // Reached only through break check, that is, when no credential has this label.
            throw new PasswordManagerException(3200, decode(8, 19, '\0').intern());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Removes the account with this key name from the set and then calls destroy on it; an unknown
     * name leaves everything unchanged. Unlike the helpers, this method is not synchronized.
     */
    @Override
    public void delete(String name) throws PasswordManagerException {
        int seed1 = loopCounter;
        int step1 = (seed1 & 0x39) + (seed1 | 0x39);
        branchCounter = step1 % 128;
        lookup: {
            PasswordEntry account;
            if ((step1 % 2 != 0 ? 66 : 41) != 41) {
                Object[] args = new Object[0];
                args[0] = name;
                ArrayCodec.requireNonNullAll(args);
                account = findAccountNamed(name);
                if ((account != null ? 15 : 70) == 70) {
                    break lookup;
                }
            } else {
                ArrayCodec.requireNonNullAll(name);
                account = findAccountNamed(name);
                if ((account != null ? 11 : 98) == 98) {
                    break lookup;
                }
            }
            // Removal comes first, so if destroy throws, the account is already gone from this
            // store's set.
            accounts.remove(account);
            account.destroy();
            int seed2 = loopCounter;
            int step2 = (seed2 & 0x1f) + (seed2 | 0x1f);
            branchCounter = step2 % 128;
            int step3 = step2 % 2;
        }
        int count1 = branchCounter;
        int step2 = count1 ^ 5;
        int step3 = (count1 & 5) << 1;
        int step4 = (step2 ^ step3) + ((step3 & step2) << 1);
        loopCounter = step4 % 128;
        int step5 = step4 % 2;
    }

    /**
     * Returns openSession's SecretBytes as a KeyEntry, which compiles only because SecretBytes is
     * a KeyEntry. All openSession errors pass through.
     */
    @Override
    public KeyEntry fetch(String name) throws PasswordManagerException {
        int seed1 = loopCounter;
        int step1 = (seed1 ^ 0x47) + ((seed1 & 0x47) << 1);
        branchCounter = step1 % 128;
        if ((step1 % 2 != 0 ? 0 : 1) != 0) {
            return openSession(name);
        }
        openSession(name);
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Returns the first credential, in HashSet order, whose alias equals the argument, or null.
     * Unlike findCredential it matches aliases, the value that binds accounts through getPassword.
     */
    SessionHandle lookupCredential(String alias) {
        try {
            int seed1 = loopCounter;
            int one = 1;
            int step2 = (seed1 ^ 0x10) + ((seed1 & 0x10) << 1);
            // ((x | -1) << 1) - ~x equals x - 1, so with the carry-form addition above the result
            // is loopCounter plus 15.
            int step3 = ((step2 | 0xffffffff) << 1) - ~step2;
            branchCounter = step3 % 128;
            int step4 = step3 % 2;
            Iterator<SessionHandle> iterator = credentials.iterator();
            int count1 = branchCounter;
            int step5 = count1 & 0x33;
            int step6 = step5 - ~(count1 ^ 0x33 | step5) - 1;
            loopCounter = step6 % 128;
            int step7 = step6 % 2;
            while (true) {
                if ((iterator.hasNext() ? 0 : 1) != 0) {
                    int seed2 = loopCounter;
                    // (s ^ m) minus ~(2 * (s & m)) minus 1 equals s + m, so this is loopCounter
                    // plus 15.
                    int step8 = (seed2 & ~0xf | ~seed2 & 0xf) - ~((seed2 & 0xf) << 1) - 1;
                    branchCounter = step8 % 128;
                    if ((step8 % 2 != 0 ? 57 : 22) != 57) {
                        return null;
                    }
                    try {
                        Class<Object> objectClass = Object.class;
                        byte lead = (byte) nameTable[10];
                        byte trail = (byte) lead;
                        ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                        return null;
                    } catch (Throwable error) {
                        try {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                }
                int count2 = branchCounter;
                int step8 = (count2 ^ 0x59 | count2 & 0x59) << 1;
                int step9 = -(~count2 & 0x59 | count2 & ~0x59);
                int step10 = (step8 & step9) + (step9 | step8);
                loopCounter = step10 % 128;
                SessionHandle credential;
                match: {
                    if ((step10 % 2 == 0 ? 0 : 1) != 1) {
                        credential = iterator.next();
                        boolean equals = credential.getAlias().equals(alias);
                        int step11;
                        try {
                            Class<Object> objectClass = Object.class;
                            byte lead = (byte) nameTable[10];
                            byte trail = (byte) lead;
                            ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                            step11 = equals ? 14 : 48;
                        } catch (Throwable error) {
                            try {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            } catch (Throwable rethrown) {
                                throw rethrown;
                            }
                        }
                        if (step11 != 48) {
                            break match;
                        }
                    } else {
                        credential = iterator.next();
                        if ((credential.getAlias().equals(alias) ? 1 : 0) == 1) {
                            break match;
                        }
                    }
                    int seed2 = loopCounter;
                    int step11 = ((seed2 ^ 0x75 | seed2 & 0x75) << 1) - ~-(~seed2 & 0x75 | seed2 & ~0x75) - 1;
                    branchCounter = step11 % 128;
                    int step12 = step11 % 2;
                    continue;
                }
                int seed3 = loopCounter;
                int step11 = (seed3 ^ 0x48) + ((seed3 & 0x48) << 1) - 1;
                branchCounter = step11 % 128;
                if ((step11 % 2 != 0 ? 0 : one) == 0) {
                    try {
                        int trap = 89 / 0;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
                // Returned only for a credential whose alias matched.
                return credential;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Locks a credential by label with the announcement enabled, so observers hear about each
     * bound account when the label was unlocked. An unknown label throws 3200 from applyLock.
     */
    public void lockCredential(String label) throws PasswordManagerException {
        int seed1 = loopCounter;
        int step1 = seed1 ^ 0x23;
        // step1 is s ^ 0x23, and subtracting ~-step1 plus 1 subtracts step1 exactly, leaving 2 *
        // (s | 0x23) - (s ^ 0x23), which is loopCounter plus 0x23.
        int step2 = ((seed1 & 0x23 | step1) << 1) - ~-step1 - 1;
        branchCounter = step2 % 128;
        int step3 = step2 % 2;
        ArrayCodec.requireNonNullAll(label);
        applyLock(label, true);
        int seed2 = loopCounter;
        int step4 = seed2 & 0x79;
        int step5 = (seed2 ^ 0x79 | step4) << 1;
        int step6 = -((seed2 | 0x79) & ~step4);
        // step5 is 2 * (s | m) and step6 is -(s ^ m); their sum is loopCounter plus 0x79.
        int step7 = (step5 & step6) + (step6 | step5);
        branchCounter = step7 % 128;
        int step8 = step7 % 2;
    }

    /**
     * Returns the account handle for a name, creating it on first request through handleFor.
     * findAccount later recognizes exactly this returned reference.
     */
    public KeyNamed openHandle(String name) throws PasswordManagerException {
        int seed1 = loopCounter;
        int step1 = (seed1 ^ 0x3f) + ((seed1 & 0x3f) << 1);
        branchCounter = step1 % 128;
        int step2 = step1 % 2;
        ArrayCodec.requireNonNullAll(name);
        KeyNamed handle = handleFor(name);
        int step3 = branchCounter + 73;
        loopCounter = step3 % 128;
        if ((step3 % 2 == 0 ? 26 : 13) != 26) {
            return handle;
        }
        try {
            int trap = 1 / 0;
            return handle;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Marks a label unlocked after resolving its credential (3200 if unknown). The secret goes to
     * acquire only when verifySeal rejects the current seal pair and the credential is not already
     * open. When the seal passes, the label is marked unlocked without acquiring.
     */
    synchronized void unlockCredential(String label, Buffer2 secret) throws PasswordManagerException {
        try {
            SessionHandle credential = findCredential(label);
            int zero = 0;
            if (credential == null) {
                throw new PasswordManagerException(3200, decode(8, 19, '\0').intern());
            }
            // The ternary is 0 exactly when verifySeal returns false.
            if ((!verifySeal(sealKey, sealTable) ? 0 : 1) == 0 && !credential.isOpen()) {
                int step2 = branchCounter + 97;
                loopCounter = step2 % 128;
                if ((step2 % 2 == 0 ? 1 : zero) != 1) {
                    credential.acquire(secret);
                } else {
                    credential.acquire(secret);
                    try {
                        Class<Object> objectClass = Object.class;
                        byte lead = (byte) nameTable[10];
                        byte trail = (byte) lead;
                        ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                    } catch (Throwable error) {
                        try {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                }
                int step3 = loopCounter + 61;
                branchCounter = step3 % 128;
                int step4 = step3 % 2;
            }
            // Reached on every path that did not throw, including the path with no acquire.
            unlocked.put(label, Boolean.TRUE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Installs a new seal pair; a null key or a null table leaves everything unchanged. When the
     * old and new pairs give the same verifySeal result, the new pair is stored directly. When
     * they differ and the new pair fails, nothing is stored. When they differ and the new pair
     * passes, unlocked credentials are relocked quietly before the pair is stored.
     */
    public void refreshSeal(byte[] key, byte[] table) {
        try {
            synchronized (this) {
                int step1 = loopCounter + 65;
                branchCounter = step1 % 128;
                if (step1 % 2 != 0) {
                    try {
                        Class<Object> objectClass = Object.class;
                        byte lead = (byte) nameTable[10];
                        byte trail = (byte) lead;
                        ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                    } catch (Throwable error) {
                        try {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                    if (key == null) {
                        return;
                    }
                } else if (key == null) {
                    return;
                }
                if ((table != null ? 1 : 0) != 0) {
                    // Example: if the old pair fails and the new one passes, the results differ,
                    // so the relocking loop below runs and the new pair is then stored.
                    if ((verifySeal(this.sealKey, this.sealTable) != verifySeal(key, table) ? 81 : 56) != 56) {
                        int step2 = branchCounter + 105;
                        loopCounter = step2 % 128;
                        if ((step2 % 2 == 0 ? 86 : 64) != 64) {
                            verifySeal(key, table);
                            try {
                                throw null;
                            } catch (Throwable error) {
                                throw error;
                            }
                        }
                        if (!verifySeal(key, table)) {
                            int step3 = branchCounter + 13;
                            loopCounter = step3 % 128;
                            if (step3 % 2 == 0) {
                                try {
                                    Class<Object> objectClass = Object.class;
                                    byte lead = (byte) nameTable[10];
                                    byte trail = (byte) lead;
                                    ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null))
                                            .intValue();
                                    return;
                                } catch (Throwable error) {
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable rethrown) {
                                        throw rethrown;
                                    }
                                }
                            }
                            return;
                        }
                        int step3 = loopCounter + 43;
                        branchCounter = step3 % 128;
                        int step4 = step3 % 2;
                        // Only labels whose flag is TRUE are touched. applyLock with false
                        // releases the credential and stores FALSE without notifying observers,
                        // and the next line puts TRUE back.
                        for (Map.Entry<String, Boolean> entry : unlocked.entrySet()) {
                            if (entry.getValue()) {
                                int step5 = loopCounter + 31;
                                branchCounter = step5 % 128;
                                int step6 = step5 % 2;
                                try {
                                    applyLock(entry.getKey(), false);
                                    // Both puts replace the value of a key already in the map,
                                    // which is not a structural change, so the entrySet iteration
                                    // does not fail with ConcurrentModificationException.
                                    unlocked.put(entry.getKey(), Boolean.TRUE);
                                } catch (PasswordManagerException error) {
                                    // A lock failure becomes an IllegalArgumentException whose
                                    // message is a decoded prefix followed by the label. Labels
                                    // already handled stay relocked, and the new pair is not
                                    // stored.
                                    throw new IllegalArgumentException(decode(0, 8, '\uabb3').intern()
                                            + entry.getKey());
                                }
                            }
                        }
                    }
                    // Reached when the old and new pairs agree or the new pair passed; the fields
                    // take the caller's array references.
                    this.sealKey = key;
                    this.sealTable = table;
                }
                return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Public entry for authorize. The account reference and the label are checked for null, the
     * secret is not, and all the checks in authorize then apply.
     */
    public void grantAccess(KeyNamed accountRef, String label, Buffer2 secret) throws PasswordManagerException, KeyException {
        int seed1 = loopCounter;
        int step1 = seed1 & 0x7b;
        int step2 = -(-(seed1 | 0x7b));
        int step3 = (step1 & step2) + (step2 | step1);
        branchCounter = step3 % 128;
        int step4 = step3 % 2;
        ArrayCodec.requireNonNullAll(accountRef);
        ArrayCodec.requireNonNullAll(label);
        authorize(accountRef, label, secret);
        int seed2 = loopCounter;
        int step5 = seed2 & 0x1f;
        int step6 = step5 + (seed2 ^ 0x1f | step5);
        branchCounter = step6 % 128;
        if ((step6 % 2 != 0 ? 51 : 42) != 51) {
            return;
        }
        try {
            int trap = 93 / 0;
            return;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Public form of collectAccountsFor: checks the label and returns the new set of accounts
     * bound to that credential.
     */
    public Set<KeyNamed> listAccounts(String label) throws PasswordManagerException {
        int step1 = branchCounter + 60 - 1;
        loopCounter = step1 % 128;
        if ((step1 % 2 == 0 ? 55 : 84) != 55) {
            ArrayCodec.requireNonNullAll(label);
        } else {
            Object[] args = new Object[0];
            args[0] = label;
            ArrayCodec.requireNonNullAll(args);
        }
        Set<KeyNamed> result = collectAccountsFor(label);
        int seed1 = loopCounter;
        int step2 = seed1 & 0x67;
        int step3 = -(-(seed1 ^ 0x67 | step2));
        int step4 = ((step2 | step3) << 1) - (step3 ^ step2);
        branchCounter = step4 % 128;
        int step5 = step4 % 2;
        return result;
    }

    /**
     * Returns the first credential, in HashSet order, whose getLabel equals the argument, or null
     * when none does. The test is getLabel().equals(label), so a null label finds no match.
     */
    public SessionHandle findCredential(String label) {
        try {
            int step1 = branchCounter + 104 - 1;
            loopCounter = step1 % 128;
            int step2 = step1 % 2;
            Iterator<SessionHandle> iterator = credentials.iterator();
            int count1 = branchCounter;
            // Carry form of branchCounter plus 0x20. On each pass the loop stores that value minus
            // one in loopCounter.
            int step3 = (count1 ^ 0x20) + ((count1 & 0x20) << 1);
            while (true) {
                int step4 = step3 - 1;
                loopCounter = step4 % 128;
                int step5 = step4 % 2;
                boolean hasNext = iterator.hasNext();
                int matched = 0;
                if ((hasNext ? 0 : 1) != 0) {
                    int seed1 = loopCounter;
                    int step7 = (seed1 & 0x21) + (seed1 | 0x21);
                    branchCounter = step7 % 128;
                    int step8 = step7 % 2;
                    return null;
                }
                int seed1 = loopCounter;
                int step7 = seed1 & 0x31;
                int step8 = seed1 | 0x31;
                int step9 = (step7 ^ step8) + ((step8 & step7) << 1);
                branchCounter = step9 % 128;
                SessionHandle credential;
                int step10;
                if ((step9 % 2 != 0 ? 38 : 39) != 38) {
                    credential = iterator.next();
                    if ((credential.getLabel().equals(label) ? 36 : 18) == 36) {
                        step10 = loopCounter + 89;
                        branchCounter = step10 % 128;
                        int step11 = step10 % 2;
                        return credential;
                    }
                } else {
                    credential = iterator.next();
                    boolean equals = credential.getLabel().equals(label);
                    try {
                        Class<Object> objectClass = Object.class;
                        byte lead = (byte) nameTable[10];
                        byte trail = (byte) lead;
                        ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                    } catch (Throwable error) {
                        try {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                    if (equals) {
                        matched = 1;
                    }
                    if (matched != 0) {
                        step10 = loopCounter + 89;
                        branchCounter = step10 % 128;
                        int step11 = step10 % 2;
                        return credential;
                    }
                }
                int count2 = branchCounter;
                // ~-y equals y - 1, so this recomputes step3 as branchCounter plus 0x6a.
                step3 = ((count2 | 0x69) << 1) - ~-(~count2 & 0x69 | count2 & ~0x69);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the first account, in HashSet order, whose getKeyName equals the name, or null when
     * none does. handleFor, openSession and delete all resolve names through it.
     */
    PasswordEntry findAccountNamed(String name) {
        try {
            int count1 = branchCounter;
            int step1 = count1 & 0x79;
            int step2 = step1 + (count1 ^ 0x79 | step1);
            loopCounter = step2 % 128;
            int step3 = step2 % 2;
            Iterator<PasswordEntry> iterator = accounts.iterator();
            int count2 = branchCounter;
            int step4 = ((count2 | 9) << 1) - (count2 ^ 9);
            while (true) {
                loopCounter = step4 % 128;
                int step5 = step4 % 2;
                if ((iterator.hasNext() ? 0 : 1) != 1) {
                    int step6 = branchCounter + 18;
                    int step7 = (step6 & ~0) + (step6 | 0xffffffff);
                    loopCounter = step7 % 128;
                    if ((step7 % 2 == 0 ? 59 : 97) == 97) {
                        PasswordEntry account = iterator.next();
                        int step8 = account.getKeyName().equals(name) ? 10 : 64;
                        int step9 = 33;
                        if (step8 != 10) {
                            int count3 = branchCounter;
                            step4 = ((count3 | 0x21) << 1) - ~-(count3 ^ 0x21) - 1;
                            continue;
                        }
                        int seed1 = loopCounter;
                        int step10 = seed1 & 0x67;
                        int step11 = seed1 ^ 0x67 | step10;
                        int step12 = (step10 & step11) + (step11 | step10);
                        branchCounter = step12 % 128;
                        if ((step12 % 2 == 0 ? 35 : step9) != 35) {
                            try {
                                Class<Object> objectClass = Object.class;
                                byte lead = (byte) nameTable[10];
                                byte trail = (byte) lead;
                                ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                                return account;
                            } catch (Throwable error) {
                                try {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                } catch (Throwable rethrown) {
                                    throw rethrown;
                                }
                            }
                        }
                        return account;
                    }
                    iterator.next().getKeyName().equals(name);
                    try {
                        throw null;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
                int count3 = branchCounter;
                // Reduces to branchCounter plus 0x35, since (c ^ m) + 2 * (c & m) equals c + m.
                int step6 = (count3 & ~0x35 | ~count3 & 0x35) - ~-(-((count3 & 0x35) << 1)) - 1;
                loopCounter = step6 % 128;
                int step7 = step6 % 2;
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates a credential under a new label with a null secret. A label already in use fails with
     * 3201 from createCredential.
     */
    public void addCredential(String label) throws PasswordManagerException, KeyException {
        try {
            int step1 = branchCounter + 29 - 1;
            // ~x + (x << 1) equals x - 1, so step2 is branchCounter plus 27.
            int step2 = ~step1 + ((step1 & ~0) << 1);
            loopCounter = step2 % 128;
            if ((step2 % 2 == 0 ? 0 : 1) != 1) {
                Object[] args = new Object[0];
                args[1] = label;
                ArrayCodec.requireNonNullAll(args);
            } else {
                ArrayCodec.requireNonNullAll(label);
            }
            createCredential(label, null);
            int count1 = branchCounter;
            int step3 = count1 & 0x71;
            int step4 = step3 - ~(count1 ^ 0x71 | step3) - 1;
            loopCounter = step4 % 128;
            if ((step4 % 2 == 0 ? 99 : 3) != 99) {
                return;
            }
            try {
                Class<Object> objectClass = Object.class;
                byte lead = (byte) nameTable[10];
                byte trail = (byte) lead;
                ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                return;
            } catch (Throwable error) {
                try {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                } catch (Throwable rethrown) {
                    throw rethrown;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Public entry for transferAccess. The account reference and both labels are checked for null,
     * the secrets are not, and all the checks in transferAccess then apply.
     */
    public void moveAccess(KeyNamed accountRef, String fromLabel, Buffer2 fromSecret, String toLabel, Buffer2 toSecret) throws PasswordManagerException {
        int count1 = branchCounter;
        int step1 = count1 & 0x31;
        int step2 = step1 + (count1 ^ 0x31 | step1);
        loopCounter = step2 % 128;
        if ((step2 % 2 == 0 ? 10 : 98) != 98) {
            Object[] args = new Object[2];
            args[1] = accountRef;
            args[0] = fromLabel;
            args[3] = toLabel;
            ArrayCodec.requireNonNullAll(args);
        } else {
            ArrayCodec.requireNonNullAll(accountRef, fromLabel, toLabel);
        }
        transferAccess(accountRef, fromLabel, fromSecret, toLabel, toSecret);
        int seed1 = loopCounter;
        int step3 = seed1 & ~0x55 | ~seed1 & 0x55;
        int step4 = -(-((seed1 & 0x55) << 1));
        int step5 = (step3 & step4) + (step4 | step3);
        branchCounter = step5 % 128;
        int step6 = step5 % 2;
    }

    // Counts the accounts bound to the credential, or all accounts when label is null.
    int countAccounts(String label) {
        try {
            int count1 = branchCounter;
            int step1 = (count1 & 0x6e) + (count1 | 0x6e) - 1;
            loopCounter = step1 % 128;
            int step2 = step1 % 2;
            // A null label skips to the size of the whole account set, and an unknown label gives
            // 0 rather than an exception. Example: with five accounts, two of whose passwords
            // equal the credential's alias, a count for that label returns 2 and a null count
            // returns 5.
            int total = 0;
            bound: {
                if ((step2 == 0 ? 1 : 0) != 1) {
                    if ((label == null ? 1 : 0) == 1) {
                        break bound;
                    }
                } else {
                    int step4;
                    try {
                        Class<Object> objectClass = Object.class;
                        byte lead = (byte) nameTable[10];
                        byte trail = (byte) lead;
                        ((Integer) objectClass.getMethod(unscrambleName(lead, trail, (byte) (trail - 1)), null).invoke(null, null)).intValue();
                        step4 = label == null ? 37 : 77;
                    } catch (Throwable error) {
                        try {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                    if (step4 == 37) {
                        break bound;
                    }
                }
                // If findCredential returns null, total stays 0 and is returned below.
                SessionHandle credential = findCredential(label);
                if ((credential != null ? 24 : 55) != 55) {
                    int count2 = branchCounter;
                    int step4 = (count2 & 0x54) + (count2 | 0x54);
                    int step5 = ~step4 + ((step4 & ~0) << 1);
                    loopCounter = step5 % 128;
                    int step6 = step5 % 2;
                    String alias = credential.getAlias();
                    Iterator<PasswordEntry> iterator = accounts.iterator();
                    int seed1 = loopCounter;
                    int step7 = (seed1 & 0xb) + (seed1 | 0xb);
                    branchCounter = step7 % 128;
                    int step8 = step7 % 2;
                    total = 0;
                    while ((iterator.hasNext() ? 0 : 1) == 0) {
                        int seed2 = loopCounter;
                        // Together with the next line this is loopCounter plus 0x66, minus one.
                        int step9 = ((seed2 | 0x66) << 1) - (seed2 ^ 0x66);
                        int step10 = (step9 & ~0) + (step9 | 0xffffffff);
                        branchCounter = step10 % 128;
                        int step11 = step10 % 2;
                        // Each account whose password equals the alias adds one.
                        if ((alias.equals(iterator.next().getPassword()) ? 1 : 0) != 0) {
                            int seed3 = loopCounter;
                            int step12 = (seed3 ^ 0xd) + ((seed3 & 0xd) << 1);
                            branchCounter = step12 % 128;
                            int step13 = step12 % 2;
                            total++;
                            int step14 = seed3 | 0x61;
                            int step15 = (step14 << 1) - ~-(~(seed3 & 0x61) & step14) - 1;
                            branchCounter = step15 % 128;
                            int step16 = step15 % 2;
                        }
                        int count3 = branchCounter;
                        int step12 = count3 & 0x51;
                        int step13 = step12 + (count3 ^ 0x51 | step12);
                        loopCounter = step13 % 128;
                        int step14 = step13 % 2;
                    }
                }
                int step4 = branchCounter + 91 - 1 - 1;
                loopCounter = step4 % 128;
                int step5 = step4 % 2;
                return total;
            }
            // For a null label the count is simply the number of stored accounts.
            total = accounts.size();
            int count2 = branchCounter;
            int step4 = (count2 & 0x60) + (count2 | 0x60);
            // ((x | -1) << 1) - ~x equals x - 1, giving branchCounter plus 0x5f.
            int step5 = ((step4 | 0xffffffff) << 1) - ~step4;
            loopCounter = step5 % 128;
            int step6 = step5 % 2;
            int step7 = branchCounter + 91 - 1 - 1;
            loopCounter = step7 % 128;
            int step8 = step7 % 2;
            return total;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loads one SessionHandle per label from store.getKeys and one PasswordEntry per id from
     * store.getIds, then creates the seal arrays.
     */
    PasswordStore(PreferenceStore store, SecretVault vault) throws PasswordManagerException {
        index = store;
        this.keys = vault;
        for (String label : store.getKeys()) {
            credentials.add(new SessionHandle(store, vault, label));
        }
        for (String name : store.getIds()) {
            accounts.add(new PasswordEntry(name, store, vault));
        }
        // The arrays are assigned to sealKey and sealTable before fillViaReflection receives them,
        // so whatever it writes lands in the fields. The 128-entry table matches the range of
        // non-negative byte indexes.
        ArrayCodec.fillViaReflection(sealKey = new byte[3], sealTable = new byte[128], false);
    }

    /**
     * Sets the name table and its seed; it runs once, from the static initializer.
     */
    private static void initBlob() {
        nameTable = new byte[]{};
        nameSeed = 189;
    }

    // Rebuilds a method name from the name table for the reflective trap calls.
    private static String unscrambleName(short start, byte offset, short count) {
        // The output has count * 2 + 8 bytes. The first byte is start + 103, and each later byte
        // is the previous value minus the next table byte plus 2. The table position starts at 10
        // - offset * 7 and advances before each read. With offset 0 and count 0, the result has 8
        // bytes and reads table indexes 11 through 17.
        int pos = 10 - offset * 7;
        byte[] table = nameTable;
        int length = count * 2 + 8;
        int current = start + 103;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int out;
        if (table == null) {
            current = last + -pos + 2;
            out = 0;
        } else {
            out = 0;
        }
        while (true) {
            bytes[out] = (byte) current;
            pos++;
            int nextOut = out + 1;
            if (out == last) {
                // String(byte[], int hibyte) builds each char from the high byte shifted left by 8
                // plus the low 8 bits of the byte, so with hibyte 0 every byte becomes a char from
                // 0 to 255.
                return new String(bytes, 0);
            }
            byte delta = table[pos];
            out = nextOut;
            current = current + -delta + 2;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so callers need no throws clause, and
        // the erased cast does nothing at runtime, letting the original throwable propagate. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so that flow
        // analysis sees the path end.
        throw (T) thrown;
    }
}
