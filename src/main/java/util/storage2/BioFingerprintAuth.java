/*
 * Handles activation checks and deactivation for fingerprint users kept in the shared blob store.
 * isActivated asks the store whether a record exists; deactivate goes through verifyFingerprint,
 * which deletes the record's key-store alias, removes the record, and wipes every key once the
 * store is empty. Failures are rewrapped by toAuthException, which reads the cause and message of
 * the caught exception through reflective getters whose names are rebuilt by decodeString. The
 * class also serves as its own UserActivation.
 */
package util.storage2;

import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import java.nio.charset.Charset;
import java.util.Map;

import util.activation.UserActivation;
import util.activation.UserActivationProvider;
import util.codec.ArrayCodec;

/**
 * Biometric fingerprint authentication mode backed by the blob store.
 */
public class BioFingerprintAuth implements com.welrotec.idp.mobile.authentication.b, UserActivation, UserActivationProvider
{
    /**
     * Initialized before the static block, so the value set by initFields is not overwritten
     * afterwards.
     */
    private static byte[] stringTable = null;
    private static int keySeed;

    static {
        initFields();
        charTable = new char[] {};
    }

    private static char[] charTable;

    /**
     * Rebuilds a string from the slice of charTable described by p: p[0] offset, p[1] length, p[2]
     * amount subtracted from every char, p[3] left rotation.
     */
    private static String decodeChars(boolean reverse, String flags, int[] p)
    {
        byte flagBytes[]=(flags!=null)?flags.getBytes(Charset.forName("ISO-8859-1")):null;
        int off=p[0],len=p[1],subtract=p[2],shift=p[3];
        char buf[]=new char[len];
        System.arraycopy(charTable,off,buf,0,len);
        if(flagBytes!=null){
            char newbuf[]=new char[len];
            char prev=(char)0;
            for(int k=0;k<len;k++){
                if(flagBytes[k]==1){
                    // Each char becomes twice its value plus its flag minus the previous result;
                    // buf {3,5} with flags {1,0} gives 7, then 10-7=3.
                    newbuf[k]=(char)((buf[k]<<1)+1-prev);
                }else{
                    newbuf[k]=(char)((buf[k]<<1)-prev);
                }
                prev=newbuf[k];
            }
            buf=newbuf;
        }
        if(shift>0){
            char shiftbuf[]=new char[len];
            System.arraycopy(buf,0,shiftbuf,0,len);
            // Rotates left by shift: with len 5 and shift 2, "abcde" becomes "cdeab".
            System.arraycopy(shiftbuf,0,
                    buf,len-shift,shift);
            System.arraycopy(shiftbuf,shift,
                    buf,0,len-shift);
        }
        if(reverse)
        {
            char newbuf[]=new char[len];
            for(int k=0;k<len;k++){
                newbuf[k]=buf[len-k-1];
            }
            buf=newbuf;
        }
        if(subtract>0)
        {
            for(int k=0;k<len;k++){
                buf[k]-=p[2];
            }
        }
        return new String(buf);
    }

    @Override
    public int a()
    {
        return 2;
    }

    @Override
    public void deactivate(String fingerprint) throws IdpAuthException {
        try
        {
            verifyFingerprint(fingerprint);
        }
        catch (final Exception ex)
        {
            // Any exception, an IdpAuthException from verifyFingerprint included, is caught and
            // rewrapped with its hash code as the error code.
            throw toAuthException(ex.hashCode(), Exception.class, ex);
        }
    }

    @Override
    public boolean isActivated(String userId) throws IdpAuthException
    {
        final BlobStore blobStore = InstanceHolder.getInstance();
        ArrayCodec.requireNonNullAll(blobStore);
        try
        {
            return blobStore.contains(userId);
        }
        catch (final Exception ex)
        {
            throw toAuthException(ex.hashCode(), Exception.class, ex);
        }
    }

    @Override
    public UserActivation getUserActivation()
    {
        // The same object serves as the activation the provider interface returns.
        return this;
    }

    /**
     * Removes the user's record and its key; clears all keys once no record is left.
     */
    public void verifyFingerprint(String fingerprint) throws IdpAuthException
    {
        ArrayCodec.requireNonEmptyStrings(fingerprint);
        try
        {
            final BlobStore blobStore = InstanceHolder.getInstance();
            ArrayCodec.requireNonNullAll(blobStore);
            // An unknown fingerprint raises BioFingerprintException with codes 4000 and 6214
            // instead of succeeding silently.
            if (!blobStore.contains(fingerprint))
            {
                throw new BioFingerprintException(4000, 6214, decodeChars(true, "", new int[] {}).intern());
            }
            Map blob = blobStore.get(fingerprint);
            ArrayCodec.requireNonNullAll(blob);
            // The KEY_ALIAS column holds a key-store alias as bytes; an empty array means there is
            // no key to delete.
            final byte[] fingerprintBuffer = (byte[])blob.get(BlobStore.ColumnNames.KEY_ALIAS.columnName());
            if (fingerprintBuffer.length > 0)
            {
                // Decodes the alias bytes with the platform default charset.
                String authToken = new String(fingerprintBuffer);
                ArrayCodec.requireNonEmptyStrings(authToken);
                KeyStoreManager.getInstance().deleteKey(authToken);
            }
            blobStore.remove(fingerprint);
            // Once the last record is gone, every key-store key is deleted too.
            if (blobStore.keys().isEmpty())
            {
                KeyStoreManager.getInstance().deleteAllKeys();
            }
        }
        catch (final IdpStorageException ex)
        {
            // Only storage failures are converted here, keeping their subcode as the auth error
            // code.
            throw toAuthException(ex.getSubcode(), IdpStorageException.class, ex);
        }
    }

    /** Wraps a caught exception, reading its cause and message through reflection. */
    private static IdpAuthException toAuthException(int code, Class<?> type, Exception source)
    {
        // keySeed 177 & 7 gives 1, so the cause getter name is decoded with offset 1, length 0 and
        // key 0, and the message name with offset 0, length 1 and key 0.
        byte causeLengthSeed = (byte) (keySeed & 7);
        byte causeIndexSeed = (byte) (causeLengthSeed - 1);
        Throwable cause = (Throwable) invokeGetter(type, decodeString(causeLengthSeed, causeIndexSeed, (byte) causeIndexSeed), source);
        byte messageLengthSeed = (byte) 0;
        byte messageIndexSeed = (byte) (messageLengthSeed + 1);
        String message = (String) invokeGetter(type, decodeString(messageLengthSeed, messageIndexSeed, (byte) (messageIndexSeed - 1)), source);
        return new IdpAuthException(code, cause, message, new Object[] {source});
    }

    /** Calls a no-argument method by name, rethrowing the cause of any failure. */
    private static Object invokeGetter(Class<?> type, String name, Object target)
    {
        try
        {
            // A null parameter-types array selects the no-argument method, and a null argument
            // array invokes it with none.
            return type.getMethod(name, (Class<?>[]) null).invoke(target, (Object[]) null);
        }
        catch (Throwable t)
        {
            // Reflective calls wrap the getter's own failure in InvocationTargetException, so that
            // cause is rethrown when present.
            Throwable cause = t.getCause();
            if (cause != null)
            {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(t);
        }
    }

    /** Decodes a byte string from the string table. */
    private static String decodeString(int offset, int length, int xorkey)
    {
        byte[] table = stringTable;
        // Output size is 10 - offset*2 and table reads start at length*7+4; the cause lookup
        // yields 8 bytes read from index 4, the message lookup 10 bytes from index 11.
        int index = length * 7 + 4;
        int size = 10 - offset * 2;
        int value = xorkey * 4 + 103;
        byte[] decoded = new byte[size];
        int pos = 0;
        int delta;
        // Without a table the first byte comes from the loop, seeded with size and using the index
        // itself as delta; with a table the seed byte is emitted first.
        if (table == null)
        {
            value = size;
            delta = index;
        }
        else
        {
            decoded[pos++] = (byte) value;
            if (pos == size)
            {
                return new String(decoded, 0);
            }
            delta = table[index];
        }
        while (true)
        {
            index++;
            // Each byte is the previous value plus the table delta minus 9, a running sum.
            value = value + delta - 9;
            decoded[pos++] = (byte) value;
            if (pos == size)
            {
                break;
            }
            delta = table[index];
        }
        // The hibyte-0 String constructor maps each byte straight to a char in 0..255.
        return new String(decoded, 0);
    }

    private static void initFields()
    {
        stringTable = new byte[] {};
        keySeed = 177;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
