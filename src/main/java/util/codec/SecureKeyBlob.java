/*
 * Holds key bytes only as ciphertext produced by a CryptoProvider, while the random IV and
 * additional data that the ciphertext needs live in KeyStorage under a per-instance numeric id.
 * The constructor takes an id from a process-wide counter, then encryptAndStore writes the
 * parameters, wraps the key for the cipher block size and encrypts it. loadKeyData reverses those
 * steps on every read, so getKeyBytes, equals and hashCode all decrypt afresh. Temporary buffers,
 * parameter maps and CipherInput objects are wiped in finally blocks, and storage failures surface
 * as unchecked IdpRuntimeException through storageFailure.
 */
package util.codec;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import util.a.y.session.KeyException;
import util.cipher.CipherInput;
import util.crypto8.CipherUtils;
import util.crypto8.CryptoProvider;
import util.crypto8.SecureRandomHelper;
import util.provider.InstanceProvider;
import util.provider.KeyStorage;
import util.provider.KeyStorage.ColumnNames;

/**
 * A secure in-memory holder for raw key bytes of arbitrary length.
 * The key is kept encrypted; the cipher parameters used for it are kept in key storage.
 */
public class SecureKeyBlob {

    /** Shift subtracted from every character of a decoded string. */
    private static int charShift;
    /** Table used to decode reflectively called method names. */
    private static byte[] nameTable = null;

    static {
        nameTable = new byte[]{};
        charShift = 36;
    }

    /**
     * Ciphertext of the wrapped key; null until the constructor finishes encrypting, and cleared
     * by delete.
     */
    private byte[] encryptedKey;
    /**
     * Row id in keyStorage for this blob's IV and additional data, distinct among blobs created
     * since the class was loaded.
     */
    private long storageId;
    private SecureRandomHelper randomSource;
    private KeyStorage keyStorage;
    private CryptoProvider keyCipher;
    /**
     * Length of the caller's key before wrapping, used by loadKeyData to cut the decrypted data
     * back to its original size.
     */
    private int dataLength;
    private String storageKey;
    private int blobLength;

    /**
     * Shared by all instances; getAndIncrement hands out 0, 1, 2 and so on atomically, so
     * concurrent constructors never receive the same id.
     */
    static final AtomicLong nonceCounter = new AtomicLong(0);

    /**
     * Creates a secure in-memory blob of the given key data.
     *
     * @param keyValue the key value
     * @param autodestruct the flag about wiping keyValue as soon it is stored
     * @throws KeyException
     */
    public SecureKeyBlob(byte[] keyValue, boolean autodestruct) throws KeyException {
        // Uses the default random source, key storage and cipher.
        this(keyValue, autodestruct, null, null, null);
    }

    /**
     * Package-private variant taking collaborators; each null argument is replaced by a default
     * instance.
     */
    SecureKeyBlob(byte[] keyValue, boolean autodestruct,
                  SecureRandomHelper srh, KeyStorage ks, CryptoProvider cp) throws KeyException {
        this.encryptedKey = null;
        this.storageKey = decryptString(5, 3, 104, false, "").intern();
        this.blobLength = -1;

        // Rejects null before any id is taken or storage is touched.
        if (keyValue == null) {
            throw new IllegalArgumentException(decryptString(34, 18, 130, true, "").intern());
        }

        randomSource = srh != null ? srh : new SecureRandomHelper();
        keyStorage = ks != null ? ks : InstanceProvider.getInstance();
        keyCipher = cp != null ? cp : CryptoProvider.create(3);

        // The id must be assigned before encryptAndStore, which writes the parameters under it.
        storageId = nextNonce();
        dataLength = keyValue.length;
        blobLength = dataLength;

        // Assigned to the field only after encryption returns, so a failure leaves encryptedKey
        // null and propagates out of the constructor.
        byte[] encryptedKeyCandidate = encryptAndStore(keyValue);
        encryptedKey = encryptedKeyCandidate;

        // Wipe the caller's copy of the key
        if (autodestruct) {
            // Runs only after a successful encryption; if encryptAndStore throws, the caller's
            // array is left intact.
            ArrayCodec.zeroize(keyValue);
        }

    }

    /**
     * Decodes an obfuscated string: shifts each character, rotates the result
     * and optionally reverses it.
     */
    private static String decryptString(int length, int rotation, int offset, boolean reverse, String source) {
        char[] input = source != null ? source.toCharArray() : null;
        char[] out = new char[length];
        // Each output char is the input char plus offset, minus charShift.
        for (int idx = 0; idx < length; idx++) {
            out[idx] = (char) (input[idx] + offset);
            out[idx] -= charShift;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(out, 0, copy, 0, length);
            // Rotates left by rotation places: for length 5 and rotation 2, positions 2 to 4 move
            // to the front and 0 to 1 to the end, so abcde becomes cdeab.
            int tail = length - rotation;
            System.arraycopy(copy, 0, out, tail, rotation);
            System.arraycopy(copy, rotation, out, 0, tail);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int idx = 0; idx < length; idx++) {
                reversed[idx] = out[length - idx - 1];
            }
            out = reversed;
        }
        return new String(out);
    }

    /**
     * Decodes a method name from the name table, each byte derived from the previous one.
     */
    private static String decodeName(byte offset, int shrink, int base) {
        byte[] table = nameTable;
        // Name length is 10 minus 3 times shrink, so 10 bytes for the call made in storageFailure.
        int length = 10 - shrink * 3;
        int value = base * 4 + 103;
        int index = offset * 4 + 4;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos;
        int step;
        if (table == null) {
            pos = 0;
            step = value;
            value = index;
        } else {
            out[0] = (byte) value;
            if (last == 0) {
                return new String(out, 0);
            }
            pos = 1;
            step = table[index];
        }
        while (true) {
            index++;
            // Each byte is the previous value plus the current step minus 7, with steps read from
            // consecutive table entries.
            value = value + step - 7;
            out[pos] = (byte) value;
            if (pos == last) {
                break;
            }
            pos++;
            step = table[index];
        }
        // The String(byte[], int) constructor turns each byte into a char whose high byte is 0.
        return new String(out, 0);
    }

    ////////
    //// Sensitive operations exposed
    ///////

    /**
     * Retrieve secure blob's key bytes.
     *
     * @return key bytes
     */
    public byte[] getKeyBytes() {
        // Decrypts from storage on each call; the caller receives plaintext and must wipe it, as
        // equals and hashCode do.
        return loadKeyData();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Requires the exact same class, so a subclass instance never compares equal to a
        // SecureKeyBlob.
        if (other == null || SecureKeyBlob.class != other.getClass()) return false;
        SecureKeyBlob that = (SecureKeyBlob) other;
        byte[] left = null;
        byte[] right = null;
        try {
            left = getKeyBytes();
            right = that.getKeyBytes();
            // Compares decrypted contents, so two blobs with different ids and ciphertexts are
            // equal when they hold the same key.
            return Arrays.equals(left, right);
        } finally {
            // Runs even if the second decryption throws, in which case only left is non-null.
            ArrayCodec.wipe(left, right);
        }
    }

    /**
     * Wipe the encrypted key and remove its parameters from key storage.
     *
     */
    public void delete() {
        // The ciphertext is cleared before the storage delete, so it is gone even if that delete
        // fails.
        ArrayCodec.clear(encryptedKey);
        try {
            keyStorage.delete(storageId);
        } catch (IdpStorageException e) {
            // Converts the checked storage exception into an unchecked IdpRuntimeException.
            throw storageFailure(e);
        }
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        byte[] key = null;
        try {
            key = getKeyBytes();
            final int prime = 31;
            int result = 1;
            // Yields 31 plus Arrays.hashCode(key), derived from the plaintext like equals, so
            // equal blobs share a hash code.
            result = prime * result + Arrays.hashCode(key);
            return result;
        } finally {
            ArrayCodec.zeroize(key);
        }
    }

    @Override
    public String toString() {
        // Always throws, so concatenating or logging a blob fails rather than producing text.
        throw new IllegalStateException();
    }

    private byte[] loadKeyData() {
        byte[] additionalData = null;
        byte[] key = null;
        Map<String, byte[]> res = null;
        CipherInput crcInput = null;
        try {
            // Reads the IV (keyOne) and additional data (keyTwo) that encryptAndStore saved under
            // this id.
            res = keyStorage.get(storageId);
            crcInput = new CipherInput(
                            res.get(ColumnNames.keyOne.getName()),
                            decryptString(3, 2, 108, true, "").intern());
            additionalData = res.get(ColumnNames.keyTwo.getName());
            key = keyCipher.decrypt(crcInput, encryptedKey, additionalData);
            // Undoes CipherUtils.wrap, returning dataLength bytes.
            return CipherUtils.unwrap(CipherUtils.CipherMode.MODE, key, dataLength);
        } catch (IdpStorageException e) {
            throw storageFailure(e);
        } finally {
            if (crcInput != null) {
                crcInput.clear();
            }
            // The wrapped plaintext and the fetched parameters are wiped whether decryption
            // succeeds or throws.
            ArrayCodec.wipe(additionalData, key);
            ArrayCodec.wipeMap(res);
        }
    }

    private byte[] encryptAndStore(byte[] keyValue) throws KeyException {
        byte[] inputVector = null;
        byte[] additionalData = null;
        CipherInput crcInput = null;
        Map<String, byte[]> stored = new HashMap<String, byte[]>();
        byte[] dataToEncrypt = null;
        try {

            // A fresh 16-byte IV and block-sized additional data are drawn for every blob.
            inputVector = randomSource.fillBytes(16);
            crcInput = new CipherInput(
                            inputVector,
                            decryptString(3, 2, 108, true, "").intern());
            additionalData = randomSource.fillBytes(keyCipher.getBlockSize());
            stored.put(ColumnNames.keyOne.getName(), inputVector);
            stored.put(ColumnNames.keyTwo.getName(), additionalData);

            // Updates when storage already holds an entry for this id and inserts otherwise, so an
            // existing row under the id is overwritten rather than duplicated.
            if (keyStorage.exists(storageId)) {
                keyStorage.update(storageId, stored);

            } else {
                keyStorage.insert(storageId, stored);
            }

            // Wraps the key for the cipher's block size; loadKeyData reverses this with unwrap and
            // dataLength.
            dataToEncrypt = CipherUtils.wrap(CipherUtils.CipherMode.MODE, keyValue, keyCipher.getBlockSize());

            byte[] res = keyCipher.encrypt(crcInput, dataToEncrypt, additionalData);
            return res;

        } catch (IdpStorageException e) {
            throw storageFailure(e);
        } finally {
            if (crcInput != null) {
                crcInput.clear();
            }
            // Wipes the IV, additional data and wrapped plaintext on success and failure alike.
            ArrayCodec.wipe(additionalData, dataToEncrypt, inputVector);
            ArrayCodec.wipeMap(stored);
        }
    }

    private long nextNonce() {
        return nonceCounter.getAndIncrement();
    }

    /**
     * Wraps a storage failure; its message is read reflectively from the exception.
     */
    private static IdpRuntimeException storageFailure(IdpStorageException e) {
        String message;
        try {
            // Looks up a no-argument method on IdpStorageException by a decoded name and calls it
            // on e; its String result becomes the wrapped exception's message.
            message = (String) IdpStorageException.class
                    .getMethod(decodeName((byte) 0, 0, 0), (Class<?>[]) null)
                    .invoke(e, (Object[]) null);
        } catch (Throwable t) {
            // For an InvocationTargetException the cause is what the invoked method threw, so that
            // is rethrown instead of the wrapper.
            Throwable cause = t.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(t);
        }
        // Keeps e as the cause of the unchecked exception.
        return new IdpRuntimeException(e, message, new Object[0]);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so any Throwable, checked or not, is thrown
        // without being declared; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
