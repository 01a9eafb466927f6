package util.crypto3;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import util.base.security.engine.Digest;
import org.bouncycastle.crypto.KeyGenerationParameters;
import util.a.y.error.VaultException;
import util.a.y.session.CodedRuntimeException;
import util.a.y.session.KeyException;
import util.codec.ArrayCodec;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import util.digest.DigestState;
import util.digest.DigestStateB;
import util.digest.DigestStateC;
import util.hmac.Hmac;
import org.bouncycastle.crypto.CipherKeyGenerator;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import util.random.RandomSource;
import org.bouncycastle.crypto.engines.RSAEngine;

public class CipherUtil {

    private static byte data0[] = null;
    private static int stateLookup;
    private static int counter;
    private static int pos;
    private static long seed;
    private static char data1[];
    static {
        initResources ();
        counter = 0;
        pos = 1;
        seed = 8728347950787720792L;
        data1 = new char[]{};
    }

    public static byte[] transform (String algorithm, byte[] keyBlock, byte[] inputBytes) {
        Digest digest = selectEngine (algorithm);
        Hmac mac = new Hmac (digest);
        mac.init (new KeyParameter (keyBlock));
        mac.update (inputBytes, 0, inputBytes.length);
        byte[] out = new byte[digest.blockSize ()];
        mac.doFinal (out, 0);
        int x1 = counter + 37;
        pos = x1 % 128;
        if (x1 % 2 != 0) return out;
        // unexpected state: abort with a NullPointerException
        throw null;
    }

    private static Digest selectEngine (String algorithm)
    {
       pos = (counter + 31) % 128;
       Digest digest;
       if (algorithm.equals (decodeString (53, 5, '\uf7b8').intern())) {
            digest = new DigestStateB ();
            counter = (pos + 39) % 128;
       } else {
           if (algorithm.equals (decodeString (58, 7, '\u0000').intern())) {
                digest = new DigestStateC ();
                counter = (pos + 9) % 128;
           } else {
                if (!algorithm.equals (decodeString (65, 7, '\u0ecb').intern())) throw new IllegalArgumentException (decodeString (72, 22, '\u0000').intern());
                digest = new DigestState ();
                counter = (pos + 11) % 128;
           }
       }
       counter = (pos + 65) % 128;
       return digest;
    }

    public static byte[] processFinal (String algorithm, byte[] data, int offset, int size)
    {
        counter = (pos + 15) % 128;
        Digest d = selectEngine (algorithm);
        d.update (data, offset, size);
        byte[] out = new byte[d.blockSize ()];
        d.writeState (out, 0);
        int x5 = pos + 51;
        counter = x5 % 128;
        // unexpected state: abort with a NullPointerException
        if (x5 % 2 != 0) throw null;
        return out;
    }

    public static byte[] randomBytes (RandomSource randomSource) {
        CipherKeyGenerator gen = new CipherKeyGenerator ();
        gen.init(new KeyGenerationParameters (new SecureRandom()
        {
            @Override
            public void nextBytes (byte[] data)
            {
               int x0 = lastState + 113;
               stateValue = x0 % 128;
               if (x0 % 2 == 0) {
                  randomSource.fill (data);
                  int x1 = 23 / 0;
               } else randomSource.fill (data);
            }
            private static int stateValue = 1;
            private static int lastState;
         }, 168));
        byte[] result = gen.generateKey();
        int x6 = pos + 79;
        counter = x6 % 128;
        if (x6 % 2 != 0) {
            int x7 = 59 / 0;
        }
        return result;
    }

    // Decodes a string from the character table.
    private static String decodeString (int i, int n, char key)
    {
        counter = (pos + 49) % 128;
        char[] array = new char[n];
        int k = 0;
        while ((k < n ? 1 : 0) == 1) {
            int x8 = pos + 47;
            counter = x8 % 128;
            if (x8 % 2 != 0) {
                array[k] = (char) (int) ((data1[i / k] | k * seed) % key);
                k += 23;
                continue;
            }
            array[k] = (char) (int) (data1[i + k] ^ k * seed ^ key);
            k++;
        }
        String result = new String(array);
        counter = (pos + 3) % 128;
        return result;
    }

    public static byte[] rsaCrypt (byte[] privateKeyBytes, byte[] publicKeyBytes, byte[] data) throws VaultException, KeyException {
        try {
            RSAKeyParameters rsaKey = new RSAKeyParameters(false, new BigInteger(1, publicKeyBytes), new BigInteger(1, privateKeyBytes));
            RSAEngine engine = new RSAEngine();
            AsymmetricBlockCipher engine1 = new PKCS1Encoding (engine);
            SecureRandom rand = new SecureRandom ()
            {
                @Override
                public synchronized void nextBytes (byte[] data)
                {
                    ArrayCodec.fillRandom (data);
                }
            };
            byte[] result;
            try {
                ParametersWithRandom kp = new ParametersWithRandom (rsaKey, rand);
                engine1.init (true, kp);
                result = engine1.processBlock (data, 0, data.length);
            } catch (InvalidCipherTextException ex) {
                String reason;
                try {
                    reason = (String) InvalidCipherTextException.class.getMethod (decodeLookup ((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null).invoke (ex, (Object[]) null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause ();
                    if (cause != null) throw cause;
                    throw t;
                }
                throw new VaultException (reason, ex);
            } catch (CodedRuntimeException ex) {
                int key = ex.getCode ();
                String reason;
                try {
                    reason = (String) CodedRuntimeException.class.getMethod (decodeLookup ((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null).invoke (ex, (Object[]) null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause ();
                    if (cause != null) throw cause;
                    throw t;
                }
                throw new KeyException (key, reason);
            }
            int x9 = counter + 105;
            pos = x9 % 128;
            if (x9 % 2 != 0) return result;
            // unexpected state: abort with a NullPointerException
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow (thrown);
        }
    }

    public static byte[] wrap (byte[] key, byte[] key1) throws VaultException {
        BufferedCipher cipher = new BufferedCipher (key);
        byte[] result = cipher.decrypt (key1);
        pos = (counter + 99) % 128;
        return result;
    }

    private static void initResources ()
    {
        data0 = new byte[]{};
        stateLookup = 34;
    }

    // Decodes a name from the lookup table.
    private static String decodeLookup (short s, int i, int n) {
        int k = s * 3 + 103;
        byte[] bs = data0;
        int m = n * 2 + 4;
        int length = 10 - i * 3;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int j = 0;
        if (bs == null) {
            k = m + k - 7;
            m ++;
        }
        while (true) {
            bytes[j] = (byte) k;
            if (j == last) return new String (bytes, 0);
            j ++;
            k = k + bs[m] - 7;
            m ++;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow (Throwable thrown) throws T {
        throw (T) thrown;
    }

}
