package util.crypto3;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The vault's block cipher runs on Bouncy Castle's AES engine and buffered cipher. */
public class BufferedCipherTest {

    @Test
    public void decryptsWhatAesEncrypted() throws Exception {
        byte[] key = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] plain = "the vault keeps these 32 bytes..".getBytes(StandardCharsets.US_ASCII);

        Cipher ecb = Cipher.getInstance("AES/ECB/NoPadding");
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        assertArrayEquals(plain, new BufferedCipher(key, true).decrypt(ecb.doFinal(plain)));
    }
}
