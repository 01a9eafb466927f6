/*
 * Loads, provisions and lists stored credentials, with environment and policy checks before each
 * stored-key lookup. Provisioning runs from provisionCredential to provisionFromRequest, which
 * validates the provisioner and its protocol, builds an activation source and calls
 * loadCredentialFromSource. That method rejects names already in the store, authenticates the
 * name, then hands off to loadCredential or loadCredentialWithKey. Both of those go through
 * loadCredentialInternal and release KeyMaterial afterwards. loadCredentialInternal opens native
 * key state for the name and wraps it in a FlaggedOtpToken or a KeyStoreAccess. Every method steps
 * two shared static counters whose parities choose branches, and all messages come from a char
 * table filled once in the static initializer.
 */
package util.credential;

import com.welrotec.idp.mobile.core.ActivationException;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.provisioning.IdpProvisioningException;
import com.welrotec.idp.mobile.otp.provisioning.b;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import util.otp.OtpActivation;
import util.auth2.AuthManager;
import util.codec.ArrayCodec;
import util.config.FingerprintConfig;
import util.crypto6.CryptoSession;
import util.crypto6.KeyHandle;
import util.crypto6.NativeKeyOpener;
import util.crypto6.SessionState;
import util.activation.Feature;
import util.otp.FlaggedOtpToken;
import util.keystore.KeyStoreAccess;
import util.status.StatusProvider;
import util.provisioning.BaseProvisioner;
import util.provisioning.CheckedProvisioner;
import util.provisioning.ResultStep;
import util.sdk.core.errors.FormattedException;
import util.a.y.session.KeyException;
import util.a.y.session.KeyMaterial;
import util.a.y.session.PasswordVault;
import util.a.y.session.SecureChannel;
import util.store.SecureStore;
import util.store.ValueHolder;
import util.token.Credential;
import util.token.CredentialHandler;

public class CredentialManager extends SecureStore implements CredentialHandler {
    /**
     * Key bytes read by decodeMemberName. initNameTableA assigns them during class initialization,
     * before any decoder can run.
     */
    private static byte[] nameKeysA = null;
    /**
     * Assigned 21 by initNameTableA.
     */
    private static int nameSeedA;
    /**
     * Key bytes read by decodeAccessorName. They are assigned by initStringTable, not by a method
     * named after this table.
     */
    private static byte[] nameKeysB = null;
    /**
     * Assigned 107 by initStringTable.
     */
    private static int nameSeedB;
    // Counters stepped by the opaque branch predicates.
    private static int mutationIndex;
    /**
     * Paired with mutationIndex. Most methods read one counter, add a constant, store the result
     * modulo 128 into the other, and branch on its parity. Every store after initialization is
     * taken modulo 128, so both counters stay within -127..127. They are static and
     * unsynchronized, so concurrent calls interleave their updates.
     */
    private static int mutationStep;
    /**
     * In decodeString this is multiplied by the char position and XORed into each table char. Only
     * the low 16 bits survive the final cast to char.
     */
    private static long stringKey;
    /**
     * Encoded message text shared by every decodeString call. Entries are addressed by an (offset,
     * length) pair within its 1003 chars; for example (583, 371) covers slots 583 through 953, and
     * (954, 28) starts right after it.
     */
    private static char[] stringTable2;

    static {
        // Any failure during setup is passed unchanged to rethrow$. A non-Error exception that
        // escapes class initialization reaches the first user of the class wrapped in
        // ExceptionInInitializerError.
        try {
            // Fills both name-key tables first, because the reflective name decoders read them.
            initStringTable();
            initNameTableA();
            // mutationIndex starts at 0 and mutationStep at 1. If loadCredentialFromSource were
            // the first caller, it would compute mixed = 1 + 51 = 52, an even value.
            mutationIndex = 0;
            mutationStep = 1;
            stringKey = -4140980697444474282L;
            // Reading 1003 chars consumes 2006 bytes. ByteBuffer defaults to big-endian, so each
            // pair of ISO-8859-1 bytes forms one char, high byte first.
            char[] table = new char[1003];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1003);
            stringTable2 = table;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Used by provisionFromRequest. It checks the debugger flag, the protocol bound and the
     * integrity policy, and rejects a name that is already stored. It then authenticates the name
     * through the given AuthManager and loads the stored credential, passing keyBytes when they
     * are non-null. The result is the credential returned by loadCredential or
     * loadCredentialWithKey, cast to T.
     */
    private <T extends Credential> T loadCredentialFromSource(String name, AuthManager source, int protocol,
            byte[] keyBytes) throws IdpStorageException, IdpNetworkException,
            PasswordManagerException, DeviceFingerprintException, IdpException {
        try {
            int step = mutationStep;
            // (x ^ 0x33) + ((x & 0x33) << 1) splits x + 0x33 into its carry-free and carry parts,
            // so mixed is mutationStep + 51. For example, step 1 gives 52.
            int mixed = (step ^ 0x33) + ((step & 0x33) << 1);
            mutationIndex = mixed % 128;
            // The chooser is 99 when mixed is even, so the full load path inside this block runs
            // for even values. For example, mixed 52 enters it.
            if ((mixed % 2 != 0 ? 28 : 99) != 28) {
                // Refuses to proceed while a debugger is attached. It throws a FormattedException
                // with a decoded message and an empty argument array.
                if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                    String message = decodeString(0, 17, '\u0a42').intern();
                    Object[] args = new Object[0];
                    throw new FormattedException(message, args);
                }
                // Protocols at or above the bound from b.g.a() are rejected with
                // IllegalArgumentException. provisionFromRequest tests the same bound before
                // calling here and throws IdpRuntimeException instead.
                if (protocol >= b.g.a()) {
                    String message = decodeString(583, 371, '\0').intern();
                    throw new IllegalArgumentException(message);
                }
                // The policy comes from a provider looked up by a decoded key. The cast to
                // ValueHolder throws ClassCastException if the registry returns another type.
                StatusProvider.Status2 policy = ((ValueHolder) PasswordVault.getInstance()
                        .getProvider(decodeString(17, 10, '\0').intern())).getValue();
                // Inner paths can jump past the rest of the checks with break integrity, which
                // skips applyPolicy. A DISABLED policy skips the whole block, so applyPolicy is
                // not called in that case.
                integrity: {
                    if ((policy != StatusProvider.Status2.DISABLED ? 33 : 16) != 16) {
                        int current = mutationStep;
                        int masked = current & 0x19;
                        // The pieces recombine to current + 0x19. For example, mutationStep 10
                        // gives combined 35, which is odd, so the 18011-byte buffer branch below
                        // is taken.
                        int combined = ((current ^ 0x19 | masked) << 1) - ~-((current | 0x19) & ~masked) - 1;
                        mutationIndex = combined % 128;
                        byte[] buffer;
                        byte[] indices;
                        int outcome;
                        quickCheck: {
                            // Even values pass a 128-byte buffer with the false flag to
                            // deriveBytes. Odd values pass an 18011-byte buffer with the true
                            // flag. A null index array leaves the quick check at once.
                            if ((combined % 2 != 0 ? 0 : 1) != 0) {
                                buffer = new byte[128];
                                // deriveBytes receives the buffer and a decoded label. The index
                                // array it returns is tested below.
                                indices = SecureChannel.instance.deriveBytes(buffer, decodeString(27, 6, '\0').intern(), false);
                                if ((indices != null ? 0 : 1) != 0) {
                                    break quickCheck;
                                }
                            } else {
                                buffer = new byte[18011];
                                indices = SecureChannel.instance.deriveBytes(buffer, decodeString(127, 26, '\0').intern(), true);
                                if ((indices != null ? 1 : 0) != 1) {
                                    break quickCheck;
                                }
                            }
                            // Three zero indices are the fast exit. With indices {0, 0, 0}, both
                            // parity branches reach break integrity without calling applyPolicy.
                            if ((indices.length == 3 ? 1 : 0) != 0) {
                                int next = mutationIndex + 100 - 1;
                                int low = next % 128;
                                // mutationStep becomes mutationIndex + 99, reduced modulo 128. Its
                                // parity decides which of the two equivalent zero tests on
                                // indices[0] is used.
                                mutationStep = low;
                                if (((next % 2 == 0 ? 38 : 86) != 38 ? (indices[0] == 0 ? 2 : 49) != 49
                                        : (indices[0] == 0 ? 42 : 86) != 86) && (indices[1] == 0 ? 0 : 1) == 0) {
                                    int high = (low & ~0x23 | ~low & 0x23) + ((0x23 & low) << 1);
                                    int sum = high % 128;
                                    mutationIndex = sum;
                                    int parity = high % 2;
                                    if (indices[2] == 0) {
                                        outcome = (sum & ~0x7b | ~sum & 0x7b) + ((sum & 0x7b) << 1);
                                        mutationStep = outcome % 128;
                                        int spare = outcome % 2;
                                        break integrity;
                                    }
                                }
                            }
                        }
                        int next;
                        // Indices that exist but were not all zero get a longer validation. The
                        // array must have exactly three entries, only the 128-byte buffer passes
                        // the length test, and the indices must be non-negative and distinct
                        // before the bytes they select are compared. A failed test drops through
                        // to the applyPolicy call after the nest.
                        if ((indices != null ? 55 : 76) == 55) {
                            int snapshot = mutationStep;
                            int low = (snapshot ^ 0x1d | snapshot & 0x1d) << 1;
                            int high = -(0x1d & ~snapshot | snapshot & ~0x1d);
                            int sum = (low ^ high) + ((high & low) << 1);
                            mutationIndex = sum % 128;
                            int parity = sum % 2;
                            int spare = snapshot & 0x21;
                            int lowBits = (snapshot | 0x21) & ~spare;
                            int doubled = -(-(spare << 1));
                            int total = ((lowBits | doubled) << 1) - (lowBits ^ doubled);
                            int reduced = total % 128;
                            mutationIndex = reduced;
                            int remainder = total % 2;
                            if ((indices.length == 3 ? 0 : 1) == 0) {
                                reduced += 12;
                                int shifted = reduced - 0 - 1;
                                int index = shifted % 128;
                                mutationStep = index;
                                int odd = shifted % 2;
                                // The 18011-byte buffer never passes this test, so it always falls
                                // to the applyPolicy call that follows the nested checks.
                                if ((buffer.length == 128 ? 0 : 1) != 1) {
                                    index += 15;
                                    int base = index % 128;
                                    mutationIndex = base;
                                    int flag = index % 2;
                                    if ((indices[0] >= 0 ? 0 : 1) != 1) {
                                        int left = (base | 3) << 1;
                                        int right = -(base & ~3 | ~base & 3);
                                        int merged = (left ^ right) + ((left & right) << 1);
                                        mutationStep = merged % 128;
                                        if ((merged % 2 == 0 ? 0 : 1) != 0 ? (indices[1] >= 0 ? 62 : 34) != 34
                                                : (indices[1] >= 0 ? 1 : 0) != 0) {
                                            int blend = ((base | 0x65) << 1) - (base & ~0x65 | ~base & 0x65);
                                            mutationStep = blend % 128;
                                            if ((blend % 2 == 0 ? 0 : 1) != 1 ? (indices[3] >= 0 ? 1 : 0) != 0
                                                    : (indices[2] >= 0 ? 1 : 0) != 0) {
                                                int common = base & 0x5d;
                                                int union = -(-(base ^ 0x5d | common));
                                                int joined = ((common | union) << 1) - (union ^ common);
                                                int level = joined % 128;
                                                mutationStep = level;
                                                if (((joined % 2 == 0 ? 51 : 26) != 51 ? (indices[0] != indices[1] ? 1 : 0) == 1
                                                        : (indices[1] != indices[1] ? 75 : 83) == 75)
                                                        && (indices[1] != indices[2] ? 0 : 1) != 1) {
                                                    int overlap = level & 0x53;
                                                    int either = level ^ 0x53 | overlap;
                                                    int result = (overlap ^ either) + ((overlap & either) << 1);
                                                    mutationIndex = result % 128;
                                                    if ((result % 2 != 0 ? 0 : 1) != 1 ? (indices[0] == indices[2] ? 1 : 0) != 1
                                                            : (indices[0] == indices[2] ? 1 : 0) == 0) {
                                                        // The three selected bytes drive the decision. They
                                                        // must satisfy first < second and lie in 0..100 to
                                                        // avoid the fallback, and then comparing third with
                                                        // first and second decides whether applyPolicy still
                                                        // runs.
                                                        byte first = buffer[indices[0]];
                                                        byte second = buffer[indices[1]];
                                                        byte third = buffer[indices[2]];
                                                        int andPart;
                                                        int xorPart;
                                                        applied: {
                                                            fallback: {
                                                                if ((first < second ? 0 : 1) != 1) {
                                                                    int partial = level + 31 - 1;
                                                                    int adjusted = (partial & ~0) + (partial | 0xffffffff);
                                                                    mutationIndex = adjusted % 128;
                                                                    int rest = adjusted % 2;
                                                                    // Range check on first: it must not be negative and,
                                                                    // just below, not above 100. Either failure breaks
                                                                    // to the fallback applyPolicy call.
                                                                    if ((first >= 0 ? 98 : 64) != 64) {
                                                                        int lowMask = level & 3;
                                                                        int diff = lowMask - ~-(-(level ^ 3 | lowMask)) - 1;
                                                                        int tally = diff % 128;
                                                                        mutationIndex = tally;
                                                                        int evenness = diff % 2;
                                                                        if ((first <= 100 ? 1 : 0) != 0) {
                                                                            tally += 126;
                                                                            int offset = (tally & ~0) + (tally | 0xffffffff);
                                                                            int counter = offset % 128;
                                                                            mutationStep = counter;
                                                                            int halves = offset % 2;
                                                                            if ((second >= 0 ? 0 : 1) == 0) {
                                                                                int product = (counter & ~0x71 | ~counter & 0x71)
                                                                                        - ~-(-((counter & 0x71) << 1)) - 1;
                                                                                int modulus = product % 128;
                                                                                mutationIndex = modulus;
                                                                                // The parity of the counter picks the bound for
                                                                                // second: 100 on one branch, 87 on the other. A
                                                                                // second byte of 90 passes only the first.
                                                                                if ((product % 2 != 0 ? 0 : 1) != 0
                                                                                        ? (second <= 100 ? 0 : 1) != 1
                                                                                        : (second <= 87 ? 61 : 18) == 61) {
                                                                                    int toggled = modulus ^ 0x71;
                                                                                    int accumulated = ((modulus & 0x71 | toggled) << 1) - toggled;
                                                                                    mutationStep = accumulated % 128;
                                                                                    if ((accumulated % 2 == 0 ? 0 : 1) != 0) {
                                                                                        if ((third >= 0 ? 1 : 0) != 1) {
                                                                                            break fallback;
                                                                                        }
                                                                                    } else {
                                                                                        int choice;
                                                                                        try {
                                                                                            // Looks up a no-argument method on Object by a
                                                                                            // decoded name, calls it statically and unboxes the
                                                                                            // Integer result, which is discarded. choice is set
                                                                                            // only after that call returns, and then it depends
                                                                                            // only on whether third is negative.
                                                                                            Class<Object> type = Object.class;
                                                                                            byte zero = (byte) 0;
                                                                                            byte negative = (byte) (zero - 1);
                                                                                            ((Integer) type.getMethod(decodeMemberName(zero, negative,
                                                                                                    (byte) (negative + 1)), null)
                                                                                                    .invoke(null, null)).intValue();
                                                                                            choice = third >= 0 ? 87 : 74;
                                                                                        } catch (Throwable error) {
                                                                                            // Reflection wraps a failure of the called method in
                                                                                            // an exception whose cause is the real failure. The
                                                                                            // cause is rethrown when present, and the original
                                                                                            // throwable otherwise.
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
                                                                                        if (choice != 87) {
                                                                                            break fallback;
                                                                                        }
                                                                                    }
                                                                                    if ((third <= 100 ? 72 : 36) != 36) {
                                                                                        int latest = mutationStep;
                                                                                        int choice = ((latest | 0x6c) << 1) - (latest ^ 0x6c) - 1;
                                                                                        int position = choice % 128;
                                                                                        mutationIndex = position;
                                                                                        int leftover = choice % 2;
                                                                                        // When third is below first, the policy is applied
                                                                                        // even though the range checks passed. For example,
                                                                                        // bytes 10, 20 and 5 take this path.
                                                                                        if ((third < first ? 73 : 54) != 54) {
                                                                                            int value = ((latest | 0x47) << 1) - (latest ^ 0x47);
                                                                                            mutationIndex = value % 128;
                                                                                            int oddFlag = value % 2 != 0 ? 1 : 0;
                                                                                            // Runs the policy action for this name. The parity
                                                                                            // of mutationStep + 0x47 then decides whether the
                                                                                            // AND/XOR halves are prepared for the shared
                                                                                            // recombination after the applied block.
                                                                                            applyPolicy(policy, name);
                                                                                            if (oddFlag != 1) {
                                                                                                int recent = mutationStep;
                                                                                                andPart = recent & 0x13;
                                                                                                xorPart = recent ^ 0x13;
                                                                                                break applied;
                                                                                            }
                                                                                            try {
                                                                                                throw null;
                                                                                            } catch (Throwable error) {
                                                                                                throw error;
                                                                                            }
                                                                                        }
                                                                                        // When third is at least second, the ordering holds
                                                                                        // and the block ends without applyPolicy. For
                                                                                        // example, bytes 10, 20 and 30 take this path.
                                                                                        if (third >= second) {
                                                                                            outcome = (position & ~0x49 | ~position & 0x49)
                                                                                                    - ~((position & 0x49) << 1) - 1;
                                                                                            mutationStep = outcome % 128;
                                                                                            int value = outcome % 2;
                                                                                            break integrity;
                                                                                        }
                                                                                        // At this point third is at least first and below
                                                                                        // second. For example, bytes 10, 20 and 15 also end
                                                                                        // the block without applyPolicy.
                                                                                        if ((third >= first ? 1 : 0) != 0) {
                                                                                            int value = latest & 0x7d;
                                                                                            int oddFlag = (latest | 0x7d) & ~value;
                                                                                            int twice = -(-(value << 1));
                                                                                            int added = (oddFlag ^ twice) + ((twice & oddFlag) << 1);
                                                                                            int state = added % 128;
                                                                                            mutationIndex = state;
                                                                                            if ((added % 2 != 0 ? 0 : 1) == 0) {
                                                                                                try {
                                                                                                throw null;
                                                                                                } catch (Throwable error) {
                                                                                                throw error;
                                                                                                }
                                                                                            }
                                                                                            if (third < second) {
                                                                                                next = ((state | 0x49) << 1) - (state ^ 0x49);
                                                                                                mutationStep = next % 128;
                                                                                                int trailing = next % 2;
                                                                                            }
                                                                                        }
                                                                                        break integrity;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Reached when a range or ordering test on the
                                                            // selected bytes fails, for example first >= second.
                                                            // The policy is applied before the counter
                                                            // recombination.
                                                            applyPolicy(policy, name);
                                                            int latest = mutationStep;
                                                            andPart = latest & 0x25;
                                                            xorPart = latest ^ 0x25;
                                                        }
                                                        // partial is mutationStep | 0x25, and adding the AND
                                                        // half gives mutationStep + 0x25. On the exit
                                                        // through break applied the constant is 0x13. The
                                                        // sum is stored into mutationIndex.
                                                        int partial = -(-(xorPart | andPart));
                                                        int adjusted = (andPart ^ partial) + ((partial & andPart) << 1);
                                                        mutationIndex = adjusted % 128;
                                                        int rest = adjusted % 2;
                                                        break integrity;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Every path out of the nested checks that did not break integrity arrives
                        // here. That includes a null index array, an array whose length is not
                        // three, and the 18011-byte buffer.
                        applyPolicy(policy, name);
                        int last = mutationIndex;
                        next = (last ^ 0x63) + ((last & 0x63) << 1);
                        mutationStep = next % 128;
                        int low = next % 2;
                    }
                }
                // A name the store already lists is rejected before any authentication, so this
                // path never overwrites an existing credential. The message is a decoded prefix
                // followed by the name.
                if (listNames().contains(name)) {
                    String message = decodeString(954, 28, '\0').intern() + name;
                    throw new IdpStorageException(message);
                }
                authenticated: {
                    try {
                        // Authenticates the name with the source, using the protocol number that
                        // was bound-checked above.
                        source.authenticate(name, protocol);
                    } catch (IdpProvisioningException provisioningError) {
                        // An IdpProvisioningException is caught and dropped. Loading still
                        // proceeds, but the counter step after authenticate is skipped.
                        break authenticated;
                    } catch (KeyException keyError) {
                        // A KeyException becomes an IdpException. Its code and subcode become the
                        // domain and code, and its message is fetched through a reflectively
                        // looked-up accessor on KeyException.
                        int domain = keyError.getCode();
                        int code = keyError.getSubcode();
                        String message;
                        try {
                            Class type = KeyException.class;
                            byte zero = (byte) 0;
                            byte same = (byte) zero;
                            message = (String) type.getMethod(decodeAccessorName(zero, same, (byte) same), null)
                                    .invoke(keyError, null);
                        } catch (Throwable error) {
                            // Unwraps the reflection wrapper so that callers see the accessor's
                            // own failure rather than the reflective exception.
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        Object[] args = new Object[0];
                        throw new IdpException(domain, code, message, args);
                    }
                    // Runs only after a normal return from authenticate. mutationStep becomes
                    // mutationIndex + 111, reduced modulo 128.
                    int masked = mutationIndex + 111;
                    mutationStep = masked % 128;
                    int combined = masked % 2;
                }
                // The chooser is 16 only when keyBytes is null, and that case loads through
                // loadCredential without a key. Non-null bytes skip this block and go to
                // loadCredentialWithKey below.
                if ((keyBytes == null ? 16 : 42) != 42) {
                    // mutationIndex + 13 decides only whether the reflective call follows the
                    // load. Both branches load the same credential.
                    int masked = mutationIndex + 14 - 0 - 1;
                    mutationStep = masked % 128;
                    Credential credential;
                    if ((masked % 2 == 0 ? 81 : 25) != 81) {
                        credential = loadCredential(name);
                    } else {
                        credential = loadCredential(name);
                        try {
                            Class<Object> type = Object.class;
                            byte zero = (byte) 0;
                            byte negative = (byte) (zero - 1);
                            ((Integer) type.getMethod(decodeMemberName(zero, negative, (byte) (negative + 1)), null)
                                    .invoke(null, null)).intValue();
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
                    // The cast to T is unchecked because of erasure. A caller expecting a
                    // different Credential subtype sees ClassCastException at its own assignment.
                    return (T) credential;
                }
                // loadCredentialWithKey validates the name together with the supplied bytes before
                // the shared internal load.
                Credential credential = loadCredentialWithKey(name, keyBytes);
                // The parity of mutationIndex + 89 decides the exit. An odd sum returns the
                // credential loaded just above.
                int masked = mutationIndex + 89;
                mutationStep = masked % 128;
                if ((masked % 2 == 0 ? 4 : 7) != 4) {
                    return (T) credential;
                }
                try {
                    throw null;
                } catch (Throwable error) {
                    throw error;
                }
            }
            PasswordVault.getDataHolder().isDebuggerAttached();
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Core load step shared by loadCredential, which passes null keyBytes, and
     * loadCredentialWithKey. After the debugger and policy checks it returns null for a name the
     * store does not contain. Otherwise it re-saves or removes the stored entry, opens native key
     * state, and picks the token type from the session flags.
     */
    private <T extends Credential> T loadCredentialInternal(String name, byte[] keyBytes) throws IdpStorageException,
            PasswordManagerException, DeviceFingerprintException, IdpException {
        try {
            int last = mutationIndex;
            // (x & k) + (x | k) equals x + k, so mutationStep becomes mutationIndex + 0x2b modulo
            // 128. For example, 5 gives 48.
            int mixed = (last & 0x2b) + (last | 0x2b);
            mutationStep = mixed % 128;
            int parity = mixed % 2;
            // Same debugger guard and decoded message as in loadCredentialFromSource.
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new FormattedException(decodeString(0, 17, '\u0a42').intern());
            }
            StatusProvider.Status2 policy = ((ValueHolder) PasswordVault.getInstance()
                    .getProvider(decodeString(17, 10, '\0').intern())).getValue();
            StatusProvider.Status2 disabledMode = StatusProvider.Status2.DISABLED;
            // selector stays 1 throughout. It only feeds the parity test before the final return.
            int selector = 1;
            integrity: {
                // Runs the buffer check only when the policy is not DISABLED. Unlike
                // loadCredentialFromSource, this method always uses the 128-byte buffer and the
                // false flag.
                if ((policy != disabledMode ? 0 : 1) != 1) {
                    int masked = mutationIndex + 124;
                    // ~m + (m << 1) equals m - 1, so mutationStep becomes mutationIndex + 123
                    // modulo 128.
                    int combined = ~masked + ((masked & ~0) << 1);
                    mutationStep = combined % 128;
                    int next = combined % 2;
                    byte[] buffer = new byte[128];
                    byte[] indices = SecureChannel.instance.deriveBytes(buffer, decodeString(27, 6, '\0').intern(), false);
                    // A three-entry array whose entries test as zero ends the block early without
                    // applying the policy, as in loadCredentialFromSource.
                    if ((indices != null ? 0 : 1) == 0) {
                        int current = mutationIndex;
                        int outcome = current ^ 0x5d;
                        // Recombines to current + 0x5d, stored modulo 128 in mutationStep.
                        int high = ((current & 0x5d | outcome) << 1) - outcome;
                        mutationStep = high % 128;
                        int sum = high % 2;
                        if ((indices.length == 3 ? 0 : 1) != 1) {
                            int low = (current ^ 0x7d) - ~((current & 0x7d) << 1) - 1;
                            mutationStep = low % 128;
                            if (((low % 2 == 0 ? 1 : 0) != 0 ? (indices[1] == 0 ? 0 : 1) != 1 : (indices[0] == 0 ? 73 : 70) != 70)
                                    && (indices[1] == 0 ? 0 : 1) != 1) {
                                int spare = (current ^ 0x53) + ((current & 0x53) << 1);
                                int lowBits = spare % 128;
                                mutationStep = lowBits;
                                if ((spare % 2 == 0 ? 30 : 39) != 30 ? indices[2] == 0 : indices[4] == 0) {
                                    lowBits += 11;
                                    mutationIndex = lowBits % 128;
                                    int doubled = lowBits % 2;
                                    break integrity;
                                }
                            }
                        }
                    }
                    int outcome;
                    retry: {
                        fallback: {
                            // Validation mirrors loadCredentialFromSource. It requires three
                            // non-negative, distinct indices into the buffer, then compares the
                            // selected bytes for order and the 0..100 range. Each failure falls to
                            // one of the applyPolicy calls at the ends of the labelled blocks.
                            if ((indices != null ? 15 : 49) == 15) {
                                int high = mutationIndex + 23;
                                int sum = high % 128;
                                mutationStep = sum;
                                if ((high % 2 == 0 ? 1 : 0) != 0) {
                                    try {
                                        throw null;
                                    } catch (Throwable error) {
                                        throw error;
                                    }
                                }
                                if ((indices.length == 3 ? 0 : 1) == 0) {
                                    int low = sum & 1;
                                    int spare = -(-(sum ^ 1 | low));
                                    int lowBits = ((low | spare) << 1) - (low ^ spare);
                                    mutationIndex = lowBits % 128;
                                    int doubled = lowBits % 2;
                                    int total = sum + 61;
                                    mutationIndex = total % 128;
                                    int reduced = total % 2;
                                    if ((indices[0] >= 0 ? 1 : 0) != 0) {
                                        int remainder = (sum ^ 0x4d) + ((sum & 0x4d) << 1);
                                        mutationIndex = remainder % 128;
                                        int shifted = remainder % 2;
                                        if ((indices[1] >= 0 ? 0 : 1) == 0) {
                                            int index = sum + 113 - 1;
                                            int odd = ((index | 0xffffffff) << 1) - ~index;
                                            mutationIndex = odd % 128;
                                            int base = odd % 2;
                                            if ((indices[2] >= 0 ? 87 : 48) == 87) {
                                                int flag = sum & 0x17;
                                                int left = sum ^ 0x17 | flag;
                                                int right = (flag ^ left) + ((flag & left) << 1);
                                                mutationIndex = right % 128;
                                                int merged = right % 2;
                                                if ((indices[0] != indices[1] ? 1 : 0) != 0) {
                                                    int blend = sum & ~0x37 | ~sum & 0x37;
                                                    int common = -(-((0x37 & sum) << 1));
                                                    int union = (blend & common) + (common | blend);
                                                    int joined = union % 128;
                                                    mutationIndex = joined;
                                                    int level = union % 2;
                                                    if ((indices[1] != indices[2] ? 0 : 1) == 0) {
                                                        int overlap = joined & ~0x33 | ~joined & 0x33;
                                                        int either = -(-((joined & 0x33) << 1));
                                                        int result = ((overlap | either) << 1) - (either ^ overlap);
                                                        int andPart = result % 128;
                                                        mutationStep = andPart;
                                                        if ((result % 2 == 0 ? 1 : 0) != 0
                                                                ? (indices[1] == indices[3] ? 1 : 0) != 1
                                                                : (indices[0] == indices[2] ? 98 : 93) != 98) {
                                                            byte first = buffer[indices[0]];
                                                            byte second = buffer[indices[1]];
                                                            byte third = buffer[indices[2]];
                                                            // The skip requires first < second. Bytes 20, 10 and
                                                            // 30 fail here and reach the applyPolicy call just
                                                            // after the nest.
                                                            if ((first < second ? 1 : 0) == 1) {
                                                                int xorPart = (andPart | 0x13) << 1;
                                                                int partial = -(andPart & ~0x13 | ~andPart & 0x13);
                                                                int adjusted = (xorPart ^ partial) + ((partial & xorPart) << 1);
                                                                mutationIndex = adjusted % 128;
                                                                int rest = adjusted % 2;
                                                                if ((first >= 0 ? 0 : 1) != 1) {
                                                                    int lowMask = (andPart ^ 0x5f) + ((andPart & 0x5f) << 1);
                                                                    int diff = lowMask % 128;
                                                                    mutationIndex = diff;
                                                                    // The parity of mutationIndex picks the upper bound
                                                                    // for first: 38 on one branch, 100 on the other.
                                                                    // second must also be non-negative.
                                                                    if (((lowMask % 2 != 0 ? 65 : 40) != 40
                                                                            ? (first <= 38 ? 1 : 0) == 1
                                                                            : (first <= 100 ? 1 : 0) == 1)
                                                                            && (second >= 0 ? 1 : 0) != 0) {
                                                                        int tally = diff & 0x27;
                                                                        int evenness = ((diff ^ 0x27 | tally) << 1)
                                                                                - (~tally & (diff | 0x27));
                                                                        mutationStep = evenness % 128;
                                                                        int offset = evenness % 2;
                                                                        if ((second <= 100 ? 1 : 0) == 1) {
                                                                            int counter = diff ^ 0x27;
                                                                            int halves = -(-((diff & 0x27) << 1));
                                                                            int product = (counter & halves) + (counter | halves);
                                                                            mutationStep = product % 128;
                                                                            if ((product % 2 == 0 ? 42 : 61) != 61) {
                                                                                try {
                                                                                    throw null;
                                                                                } catch (Throwable error) {
                                                                                    throw error;
                                                                                }
                                                                            }
                                                                            if ((third >= 0 ? 1 : 0) != 0) {
                                                                                int modulus = diff & 0x2f;
                                                                                int toggled = diff | 0x2f;
                                                                                int accumulated = (modulus & toggled) + (modulus | toggled);
                                                                                mutationStep = accumulated % 128;
                                                                                int choice = accumulated % 2;
                                                                                if ((third <= 100 ? 74 : 28) != 28) {
                                                                                    int position = diff | 0x17;
                                                                                    int leftover = (position << 1) - ~-(position & ~(diff & 0x17))
                                                                                            - 1;
                                                                                    int value = leftover % 128;
                                                                                    mutationStep = value;
                                                                                    ordering: {
                                                                                        if ((leftover % 2 == 0 ? 0 : 1) != 0) {
                                                                                            // When third is below first, break ordering leads to
                                                                                            // the applyPolicy call below. For example, bytes 10,
                                                                                            // 20 and 5 take this path.
                                                                                            if ((third < first ? 1 : 0) == 1) {
                                                                                                break ordering;
                                                                                            }
                                                                                        } else {
                                                                                            int oddFlag;
                                                                                            try {
                                                                                                int twice = 6 / 0;
                                                                                                oddFlag = third < first ? 56 : 49;
                                                                                            } catch (Throwable error) {
                                                                                                throw error;
                                                                                            }
                                                                                            if (oddFlag == 56) {
                                                                                                break ordering;
                                                                                            }
                                                                                        }
                                                                                        // With first < second and third >= second the check
                                                                                        // passes. For example, bytes 10, 20 and 30 compute
                                                                                        // outcome and break out of retry without
                                                                                        // applyPolicy.
                                                                                        if (third >= second) {
                                                                                            int oddFlag = diff & 9;
                                                                                            outcome = (~oddFlag & (diff | 9)) - ~(oddFlag << 1) - 1;
                                                                                        } else {
                                                                                            // With third below second, a third that is not at
                                                                                            // least first ends the block at once. Otherwise
                                                                                            // first <= third < second (for example 10, 20 and
                                                                                            // 15) also exits without applyPolicy.
                                                                                            if ((third >= first ? 1 : 0) != 1) {
                                                                                                break integrity;
                                                                                            }
                                                                                            int oddFlag = ((value | 0xc) << 1) - (value ^ 0xc);
                                                                                            int twice = (oddFlag & ~0) + (oddFlag | 0xffffffff);
                                                                                            int added = twice % 128;
                                                                                            mutationIndex = added;
                                                                                            int state = twice % 2;
                                                                                            if (third >= second) {
                                                                                                break integrity;
                                                                                            }
                                                                                            int trailing = added & 0x63;
                                                                                            outcome = trailing + (added ^ 0x63 | trailing);
                                                                                        }
                                                                                        // Only the retry exits store outcome here. The
                                                                                        // fallback exit skips this and goes straight to the
                                                                                        // mutationIndex store after the fallback block.
                                                                                        mutationStep = outcome % 128;
                                                                                        break retry;
                                                                                    }
                                                                                    // Reached through break ordering. The policy is
                                                                                    // applied, and mutationIndex becomes mutationStep +
                                                                                    // 0x3b.
                                                                                    int oddFlag = diff & 0x1f;
                                                                                    int twice = oddFlag + (diff ^ 0x1f | oddFlag);
                                                                                    mutationStep = twice % 128;
                                                                                    int added = twice % 2;
                                                                                    applyPolicy(policy, name);
                                                                                    int step = mutationStep;
                                                                                    int state = (step ^ 0x3b | step & 0x3b) << 1;
                                                                                    int trailing = -(~step & 0x3b | step & ~0x3b);
                                                                                    int folded = (state & trailing) + (trailing | state);
                                                                                    mutationIndex = folded % 128;
                                                                                    int finalParity = folded % 2;
                                                                                    break integrity;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Reached when a range or order test on the three
                                                            // bytes fails, for example first >= second. outcome
                                                            // becomes mutationStep + 0x57.
                                                            applyPolicy(policy, name);
                                                            int step = mutationStep;
                                                            outcome = (step ^ 0x57) + ((step & 0x57) << 1);
                                                            break fallback;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when the indices are null, not three long, negative or
                            // repeated. The policy is applied here.
                            applyPolicy(policy, name);
                            int step = mutationStep;
                            int high = (step ^ 0x49 | step & 0x49) << 1;
                            int sum = -(~step & 0x49 | step & ~0x49);
                            // The terms sum to mutationStep + 0x49. For example, 3 gives 76, which
                            // is stored modulo 128 into mutationIndex.
                            outcome = ((high | sum) << 1) - (sum ^ high);
                        }
                        mutationIndex = outcome % 128;
                    }
                    int high = outcome % 2;
                }
            }
            KeyStoreAccess token;
            // A name the store does not contain yields a null token, and loadCredential returns
            // that null. No native key is opened for it.
            if ((containsKey(name) ? 85 : 81) != 85) {
                token = null;
            } else {
                int step = mutationStep;
                int masked = ((step ^ 0x3b | step & 0x3b) << 1) - (~step & 0x3b | step & ~0x3b);
                mutationIndex = masked % 128;
                // For a stored name, a name that isAllowed reports is saved again with the
                // supplied bytes through put. Otherwise a name that isLegacy reports is removed
                // from the store. A name that is neither is left as it is, and in every case the
                // native key is still opened below.
                prepared: {
                    int combined;
                    allowedCheck: {
                        if ((masked % 2 != 0 ? 0 : 1) != 0) {
                            if ((isAllowed(name) ? 1 : 0) != 1) {
                                break allowedCheck;
                            }
                        } else {
                            boolean allowed = isAllowed(name);
                            int next;
                            try {
                                int outcome = 12 / 0;
                                next = allowed ? 0 : 1;
                            } catch (Throwable error) {
                                throw error;
                            }
                            if (next == 1) {
                                break allowedCheck;
                            }
                        }
                        // keyBytes is null when the call comes from loadCredential, and put
                        // receives it unchanged.
                        put(name, keyBytes);
                        int snapshot = mutationStep;
                        int next = snapshot ^ 0x13;
                        combined = ((snapshot & 0x13 | next) << 1) - ~-next - 1;
                        mutationIndex = combined % 128;
                        int outcome = combined % 2;
                        break prepared;
                    }
                    if ((isLegacy(name) ? 0 : 1) == 0) {
                        int snapshot = mutationStep;
                        int next = (snapshot ^ 0x10) + ((snapshot & 0x10) << 1);
                        int outcome = ~next + ((next & ~0) << 1);
                        mutationIndex = outcome % 128;
                        int high = outcome % 2 != 0 ? 1 : 0;
                        remove(name);
                        if (high != 0) {
                            try {
                                throw null;
                            } catch (Throwable error) {
                                throw error;
                            }
                        }
                        int latest = mutationStep;
                        int sum = (latest ^ 0x3e) + ((latest & 0x3e) << 1);
                        combined = ((sum | 0xffffffff) << 1) - ~sum;
                        mutationIndex = combined % 128;
                        int low = combined % 2;
                    }
                }
                // Opens two views of the same name and bytes. The session state feeds the type,
                // flag, readiness and mode checks, and the key handle goes into the token.
                SessionState session = NativeKeyOpener.openWithBytes(name, keyBytes);
                KeyHandle handle = NativeKeyOpener.openNamedWithBytes(name, keyBytes);
                // Only key type 2 is accepted. Any other type fails with a message built from two
                // decoded parts, the name and the numeric type.
                if (session.getKeyType() != 2) {
                    throw new IdpRuntimeException(decodeString(33, 35, '\0').intern() + name
                            + decodeString(68, 6, '\0').intern() + (int) session.getKeyType());
                }
                int combined;
                // Flag bit 0x40 selects FlaggedOtpToken and skips the readiness, activation and
                // mode checks. For example, flags 0x41 take this path and 0x01 do not.
                if ((session.getFlags() & 0x40) == 64) {
                    token = new FlaggedOtpToken(name, session, handle);
                    int current = mutationIndex;
                    int next = ((current | 0x18) << 1) - (current ^ 0x18);
                    combined = (next & ~0) + (next | 0xffffffff);
                    mutationStep = combined % 128;
                } else {
                    // A session that is not ready goes straight to KeyStoreAccess without the
                    // activation or mode checks.
                    if ((session.isReady() ? 0 : 1) == 0) {
                        int snapshot = mutationStep;
                        int next = snapshot ^ 0x45;
                        int outcome = (snapshot & 0x45 | next) << 1;
                        int high = -next;
                        int sum = (outcome ^ high) + ((outcome & high) << 1);
                        mutationIndex = sum % 128;
                        int low = sum % 2;
                        // A ready session needs the ACTIVATION feature to verify in storage;
                        // otherwise an ActivationException with a decoded message is thrown.
                        if (!PasswordVault.getStorage().verify(Feature.ACTIVATION)) {
                            throw new ActivationException(decodeString(74, 59, '\0').intern());
                        }
                        // getOffset is read as a mode. The values 1, 2 and 3 each throw an
                        // IdpException in domain 1000 with its own code and decoded message. Mode
                        // 0, and any other value, continues to creating the token.
                        int mode = session.getOffset();
                        if (mode != 0) {
                            if (mode == 1) {
                                throw new IdpException(1000, 3236, decodeString(133, 132, '\u0e8d').intern());
                            }
                            if (mode == 2) {
                                throw new IdpException(1000, 3234, decodeString(265, 141, '\u828c').intern());
                            }
                            if (mode == 3) {
                                throw new IdpException(1000, 3235, decodeString(406, 136, '\u341b').intern());
                            }
                        } else {
                            int latest = mutationStep;
                            int spare = latest & 0x25;
                            int lowBits = (latest ^ 0x25 | spare) << 1;
                            int doubled = -((latest | 0x25) & ~spare);
                            int total = (lowBits & doubled) + (doubled | lowBits);
                            mutationIndex = total % 128;
                            int reduced = total % 2;
                        }
                    }
                    token = new KeyStoreAccess(name, session, handle);
                    int snapshot = mutationStep;
                    int next = ((snapshot | 0x64) << 1) - (snapshot ^ 0x64);
                    combined = ~next + ((next & ~0) << 1);
                    mutationIndex = combined % 128;
                }
                int next = combined % 2;
            }
            // mutationStep becomes mutationIndex + 0x5f. Because selector is 1, an even sum sends
            // the return through the reflective call and an odd sum returns directly.
            int current = mutationIndex;
            int masked = current & 0x5f;
            int combined = -(-(current ^ 0x5f | masked));
            int next = (masked & combined) + (combined | masked);
            mutationStep = next % 128;
            if ((next % 2 != 0 ? 0 : selector) != 0) {
                try {
                    // Same reflective lookup as elsewhere. On success the token is returned from
                    // inside the try; on failure the underlying cause is rethrown.
                    Class<Object> type = Object.class;
                    byte zero = (byte) 0;
                    byte negative = (byte) (zero - 1);
                    ((Integer) type.getMethod(decodeMemberName(zero, negative, (byte) (negative + 1)), null)
                            .invoke(null, null)).intValue();
                    return (T) token;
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
            return (T) token;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Decodes an entry of the obfuscated string table.
    private static String decodeString(int ptr, int len, char reg) {
        // The counter update here only sets the starting parity. The per-character branch below
        // depends on mutationIndex + 37, which is recomputed on every pass.
        int mixed = mutationStep + 105;
        mutationIndex = mixed % 128;
        if (mixed % 2 != 0) {}
        // chars holds exactly len characters, filled in order. For example, ptr 17 and len 10 read
        // table slots 17 through 26.
        char[] chars = new char[len];
        int position = 0;
        while ((position < len ? 0 : 1) == 0) {
            int next = mutationIndex + 37;
            mutationStep = next % 128;
            if (next % 2 == 0) {
                chars[position] = (char) (int) ((stringTable2[ptr / position] | position / stringKey) * reg);
                position += 97;
                continue;
            }
            // Each output char is table[ptr + position] XOR (position * stringKey) XOR reg. The
            // casts keep only the low 16 bits, so at position 0 only reg changes the table char,
            // and a reg of '\0' leaves it unchanged.
            chars[position] = (char) (int) (stringTable2[ptr + position] ^ position * stringKey ^ reg);
            position++;
        }
        // Callers intern the result, so repeated decodes of one entry share a single String
        // instance.
        return new String(chars);
    }

    /**
     * Loads a stored credential without key bytes, after validating the name. It returns null when
     * the store has no such name, because loadCredentialInternal yields a null token in that case.
     */
    public <T extends Credential> T loadCredential(String name) throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException, IdpException {
        int step = mutationStep;
        // toggled is step ^ 0x11 and doubled is twice step & 0x11. Their sum is mutationStep +
        // 0x11, stored modulo 128 in mutationIndex.
        int toggled = step & ~0x11 | ~step & 0x11;
        int doubled = -(-((step & 0x11) << 1));
        int sum = (toggled ^ doubled) + ((doubled & toggled) << 1);
        mutationIndex = sum % 128;
        int parity = sum % 2;
        ArrayCodec.validate(name);
        Credential credential;
        try {
            credential = loadCredentialInternal(name, null);
        } finally {
            KeyMaterial.release();
        }
        // mutationIndex + 121 decides the exit. An odd value returns the credential at once.
        int next = mutationIndex + 122 - 1;
        mutationStep = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            return (T) credential;
        }
        try {
            int quotient = 26 / 0;
            return (T) credential;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Keyed variant of loadCredential. The name and keyBytes are validated together, then the
     * bytes go to loadCredentialInternal, where an allowed stored name is saved again with them
     * and they open the native key.
     */
    @Override
    public <T extends Credential> T loadCredentialWithKey(String name, byte[] keyBytes) throws IdpStorageException,
            PasswordManagerException, DeviceFingerprintException, IdpException {
        int current = mutationIndex;
        int toggled = current ^ 0x47;
        // The shifted OR minus the XOR recombines to mutationIndex + 0x47. For example, 2 gives
        // 73, stored in mutationStep.
        int shifted = (current & 0x47 | toggled) << 1;
        int negated = -toggled;
        int sum = (shifted ^ negated) + ((shifted & negated) << 1);
        mutationStep = sum % 128;
        int parity = sum % 2;
        ArrayCodec.validate(name, keyBytes);
        Credential credential;
        try {
            credential = loadCredentialInternal(name, keyBytes);
        } finally {
            // Released in finally, as in loadCredential, so a failing keyed load still runs
            // KeyMaterial.release.
            KeyMaterial.release();
        }
        int step = mutationStep;
        // ((s | k) << 1) - (s ^ k) equals s + k, so mutationIndex becomes mutationStep + 0x19.
        int next = ((step | 0x19) << 1) - (step ^ 0x19);
        mutationIndex = next % 128;
        int nextParity = next % 2;
        return (T) credential;
    }

    /**
     * Provisions with the STANDARD mode type by delegating to provisionFromRequest. Afterwards, a
     * counter parity chooses between returning directly and returning after the reflective call.
     */
    @Override
    public <T extends Credential> T provisionCredential(String name,
            com.welrotec.idp.mobile.otp.provisioning.c provisioner, FingerprintConfig params)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpNetworkException,
            IdpException {
        try {
            int current = mutationIndex;
            // sum is mutationIndex + 0x42, and ~sum + 2 * sum subtracts one. So mutationStep gets
            // mutationIndex + 0x41; for example, 0 gives 65.
            int sum = (current ^ 0x42) + ((current & 0x42) << 1);
            int mixed = ~sum + ((sum & ~0) << 1);
            mutationStep = mixed % 128;
            int parity = mixed % 2;
            Credential credential = provisionFromRequest(name, provisioner, util.mode.Mode.Type.STANDARD, params);
            // mutationIndex + 61 decides the exit. An odd value returns immediately.
            int next = mutationIndex + 62 - 1;
            mutationStep = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 0) {
                return (T) credential;
            }
            try {
                Class<Object> type = Object.class;
                byte zero = (byte) 0;
                byte negative = (byte) (zero - 1);
                ((Integer) type.getMethod(decodeMemberName(zero, negative, (byte) (negative + 1)), null)
                        .invoke(null, null)).intValue();
                return (T) credential;
            } catch (Throwable error) {
                try {
                    // Rethrows the reflective call's cause when present, so callers never see the
                    // reflection wrapper around a failure.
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
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns, as a new HashSet, the names from KeyEntries.listNames whose flags pass the test
     * below. The listed set is cleared on every exit, normal or failing.
     */
    @Override
    public Set<String> getKeys() throws IdpStorageException {
        try {
            Set<String> names = util.keystore.KeyEntries.listNames();
            // result is a separate set, so clearing names afterwards does not affect what is
            // returned.
            Set<String> result = new HashSet<>();
            Throwable failure;
            IdpException keyError;
            collect: {
                Iterator<String> iterator;
                try {
                    try {
                        // The constant-false throw never executes. KeyException can end collection
                        // only through the real calls in the loop.
                        if (false) {
                            throw (KeyException) null;
                        }
                        iterator = names.iterator();
                    } catch (KeyException error) {
                        keyError = error;
                        break collect;
                    }
                } catch (Throwable thrown) {
                    // A failure other than KeyException clears the listed names before
                    // propagating.
                    failure = thrown;
                    names.clear();
                    throw failure;
                }
                int current = mutationIndex;
                int low = current & 3;
                // ((c | 3) & ~low) + (low << 1) equals c + 3, so mutationStep becomes
                // mutationIndex + 3.
                int sum = ((current | 3) & ~low) + (low << 1);
                mutationStep = sum % 128;
                int parity = sum % 2;
                while (true) {
                    int exhausted;
                    try {
                        try {
                            if (false) {
                                throw (KeyException) null;
                            }
                            exhausted = iterator.hasNext() ? 0 : 84;
                        } catch (KeyException error) {
                            keyError = error;
                            break;
                        }
                    } catch (Throwable thrown) {
                        failure = thrown;
                        names.clear();
                        throw failure;
                    }
                    // 84 marks an exhausted iterator: names is cleared and the collected result is
                    // returned. An empty listing returns an empty set.
                    if (exhausted != 0) {
                        names.clear();
                        int step = mutationStep;
                        int next = ((step | 0x41) << 1) - (step ^ 0x41);
                        mutationIndex = next % 128;
                        int nextParity = next % 2;
                        int adjusted = step + 79 - 1;
                        int shifted = ((adjusted | 0xffffffff) << 1) - ~adjusted;
                        mutationIndex = shifted % 128;
                        int finalParity = shifted % 2;
                        return result;
                    }
                    int step = mutationStep;
                    // The parity of mutationStep + 0x47 chooses which flag test applies to the
                    // next name.
                    int next = (step ^ 0x48) + ((step & 0x48) << 1) - 1;
                    mutationIndex = next % 128;
                    int nextParity = next % 2;
                    filter: {
                        try {
                            String name;
                            if ((nextParity != 0 ? 1 : 0) != 0) {
                                try {
                                    name = iterator.next();
                                    byte flags = getFlags(name);
                                    int toggled = flags ^ 0x4e;
                                    int common = flags & 0x4e;
                                    if (((byte) (common & toggled | toggled ^ common) == 2 ? 0 : 1) != 0) {
                                        break filter;
                                    }
                                } catch (KeyException error) {
                                    keyError = error;
                                    break;
                                }
                            } else {
                                try {
                                    name = iterator.next();
                                    // Keeps a name whose low four flag bits equal 2. For example,
                                    // flags 0x12 are kept and 0x13 are skipped.
                                    if (((byte) (getFlags(name) & 0xf) == 2 ? 53 : 2) == 2) {
                                        break filter;
                                    }
                                } catch (KeyException error) {
                                    keyError = error;
                                    break;
                                }
                            }
                            try {
                                if (false) {
                                    throw (KeyException) null;
                                }
                                // An accepted name is added to the result, after which both
                                // counters are stepped before the next pass.
                                result.add(name);
                            } catch (KeyException error) {
                                keyError = error;
                                break;
                            }
                        } catch (Throwable thrown) {
                            failure = thrown;
                            names.clear();
                            throw failure;
                        }
                        int snapshot = mutationStep;
                        int toggled = snapshot & 0x43;
                        int common = toggled + (snapshot ^ 0x43 | toggled);
                        mutationIndex = common % 128;
                        int odd = common % 2;
                    }
                    int latest = mutationIndex;
                    int toggled = (latest ^ 0x11) + ((latest & 0x11) << 1);
                    mutationStep = toggled % 128;
                    int common = toggled % 2;
                }
            }
            // keyError is set before every break out of collect, so it holds the KeyException
            // caught in the loop. It becomes an IdpStorageException with first argument 1010, the
            // subcode, the exception as cause, and its message from the reflective accessor.
            try {
                int code = keyError.getSubcode();
                String message;
                try {
                    Class type = KeyException.class;
                    byte zero = (byte) 0;
                    byte same = (byte) zero;
                    message = (String) type.getMethod(decodeAccessorName(zero, same, (byte) same), null)
                            .invoke(keyError, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                // Thrown inside the try so that the catch below captures it into failure. names is
                // then cleared before the exception propagates.
                throw new IdpStorageException(1010, code, keyError, message);
            } catch (Throwable thrown) {
                failure = thrown;
            }
            names.clear();
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Turns a provisioner into a stored credential. A CheckedProvisioner carrying an error is
     * rejected, and the provisioner's state is used as the protocol. Excluded protocols are
     * refused; otherwise a session is created for the name and loadCredentialFromSource
     * authenticates and loads it.
     */
    public <T extends Credential> T provisionFromRequest(String name,
            com.welrotec.idp.mobile.otp.provisioning.c provisioner, util.mode.Mode.Type kind, FingerprintConfig params)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpNetworkException,
            IdpException {
        try {
            int step = mutationStep;
            int masked = step & 0x29;
            // ((s | k) & ~(s & k)) + ((s & k) << 1) equals s + k, here mutationStep + 0x29.
            int sum = ((step | 0x29) & ~masked) + (masked << 1);
            mutationIndex = sum % 128;
            int parity = sum % 2;
            // The name, provisioner and params are validated before any of them is used.
            ArrayCodec.validate(name, provisioner, params);
            // Only a CheckedProvisioner can carry a preset KeyException. When one is present it is
            // rejected with IdpStorageException code 3237 and the exception's message, before any
            // session is built.
            if ((provisioner instanceof CheckedProvisioner ? 11 : 59) == 11) {
                int current = mutationStep;
                int low = current & 0x35;
                int combined = ((current | 0x35) & ~low) + (low << 1);
                mutationIndex = combined % 128;
                int odd = combined % 2;
                KeyException error = ((CheckedProvisioner) provisioner).getError();
                if (error != null) {
                    String message;
                    try {
                        Class type = KeyException.class;
                        byte zero = (byte) 0;
                        byte same = (byte) zero;
                        message = (String) type.getMethod(decodeAccessorName(zero, same, (byte) same), null)
                                .invoke(error, null);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    throw new IdpStorageException(3237, message);
                }
            }
            // The cast requires any provisioner that gets this far to be a BaseProvisioner; any
            // other type fails here with ClassCastException.
            BaseProvisioner base = (BaseProvisioner) provisioner;
            int protocol = base.getState();
            // A protocol equal to b.d.a() or to b.e_3.a() ends at the decoded IdpRuntimeException
            // after this block. Any other value continues.
            if ((protocol != b.d.a() ? 69 : 28) != 28) {
                int low = mutationStep + 78 - 1;
                mutationIndex = low % 128;
                int combined = low % 2;
                if (protocol != b.e_3.a()) {
                    // Values at or above b.g.a() are rejected here, before
                    // loadCredentialFromSource repeats the same bound check.
                    if (protocol >= b.g.a()) {
                        String message = decodeString(583, 371, '\0').intern();
                        Object[] args = new Object[0];
                        throw new IdpRuntimeException(message, args);
                    }
                    // The provisioner's session result and a CryptoSession built from params and
                    // the protocol are combined into an OtpActivation of the requested kind. That
                    // OtpActivation is the AuthManager used for authentication.
                    ResultStep result = base.createSession(name);
                    CryptoSession session = new CryptoSession(params, protocol);
                    // params.getSource().a() supplies the key bytes. If it yields null,
                    // loadCredentialFromSource loads the credential without a key.
                    Credential credential = loadCredentialFromSource(name, new OtpActivation(result, session, kind),
                            protocol, params.getSource().a());
                    int last = mutationIndex;
                    int overlap = last & 0x27;
                    // overlap plus (last | 0x27) equals mutationIndex + 0x27. Its parity chooses
                    // between the two returns of the same credential.
                    int total = overlap + (last ^ 0x27 | overlap);
                    mutationStep = total % 128;
                    if ((total % 2 == 0 ? 66 : 81) != 81) {
                        try {
                            int quotient = 80 / 0;
                            return (T) credential;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                    }
                    return (T) credential;
                }
            }
            // Reached only for the two excluded protocol values, b.d and b.e_3.
            String message = decodeString(542, 41, '\u123d').intern();
            Object[] args = new Object[0];
            throw new IdpRuntimeException(message, args);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Builds a reflectively looked-up method name from the first key table.
    private static String decodeMemberName(int seed, byte offset, short length) {
        // The first byte is seed * 3 + 104, and each later byte is the previous one minus the next
        // key plus 3. Callers pass (0, -1, 0), so size is 8 and keyIndex starts at 3, which makes
        // keys[4] the first key read.
        int value = seed * 3 + 104;
        byte[] keys = CredentialManager.nameKeysA;
        int keyIndex = offset + 4;
        int size = length * 2 + 8;
        byte[] bytes = new byte[size];
        int position = -1;
        int last = size - 1;
        if (keys == null) {
            value = value + -last + 3;
            position = -1;
        }
        while (true) {
            position++;
            bytes[position] = (byte) value;
            if (position == last) {
                // new String(bytes, 0) takes each byte as the low half of a char with a zero high
                // byte, so the result has exactly size chars.
                return new String(bytes, 0);
            }
            keyIndex++;
            value = value + -keys[keyIndex] + 3;
        }
    }

    /**
     * Installs the key table read by decodeMemberName and sets nameSeedA.
     */
    private static void initNameTableA() {
        nameKeysA = new byte[]{};
        nameSeedA = 21;
    }

    /**
     * Installs the key table read by decodeAccessorName, not a string table, and sets nameSeedB.
     */
    private static void initStringTable() {
        nameKeysB = new byte[]{};
        nameSeedB = 107;
    }

    // Builds a reflectively looked-up method name from the second key table.
    private static String decodeAccessorName(int seed, byte offset, byte length) {
        // Callers pass (0, 0, 0), so keyIndex starts at 3 and is incremented before each use, and
        // size is 10. The first byte is 103, and each later byte is the previous one minus the key
        // minus 7, starting with keys[4].
        int keyIndex = 3 - offset * 3;
        int size = length * 2 + 10;
        int value = seed * 2 + 103;
        byte[] keys = CredentialManager.nameKeysB;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int position;
        if (keys == null) {
            value = last + -value - 7;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            keyIndex++;
            bytes[position] = (byte) value;
            if (position == last) {
                return new String(bytes, 0);
            }
            position++;
            value = value + -keys[keyIndex] - 7;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable,
        // checked or not, propagates unchanged. The RuntimeException return type only lets callers
        // write throw rethrow$(x), so the compiler treats the path as ended. The method never
        // returns normally.
        throw (T) thrown;
    }
}
