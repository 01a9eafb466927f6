package util.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import util.asn1.PublicKeyInfo;
import util.xv.BlockKeyGenerator;

/** The secure-token module's own copies of the key derivation and of the encrypted-content structure. */
public class TokenKeyCopiesTest {

    @Test
    public void derivesPbkdf2KeyOverTwoBlocks() {
        // RFC 6070: HMAC-SHA1, 4096 rounds, 25 bytes (two blocks of 20).
        BlockKeyGenerator generator = new BlockKeyGenerator(new SHA1Digest());
        generator.init("passwordPASSWORDpassword".getBytes(StandardCharsets.US_ASCII),
                "saltSALTsaltSALTsaltSALTsaltSALTsalt".getBytes(StandardCharsets.US_ASCII), 4096);
        KeyParameter key = (KeyParameter) generator.generateDerivedParameters(200);
        assertArrayEquals(Hex.decode("3d2eec4fe41c849b80c8d83662c0e44a8b291a964cf2f07038"), key.getKey());
    }

    @Test
    public void readsBackTheImplicitlyTaggedContent() throws Exception {
        ASN1ObjectIdentifier type = new ASN1ObjectIdentifier("1.2.840.113549.1.7.1");
        PublicKeyInfo info = new PublicKeyInfo(type,
                new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.1.2")),
                new DEROctetString(new byte[] {1, 2, 3}));
        byte[] encoded = info.getEncoded();

        PublicKeyInfo read = PublicKeyInfo.fromObject(ASN1Primitive.fromByteArray(encoded));
        assertEquals(type, read.getAlgorithm());
        assertArrayEquals(encoded, read.getEncoded());
    }

    @Test
    public void returnsTheStoredParameters() {
        PublicKeyInfo info = new PublicKeyInfo(new ASN1ObjectIdentifier("1.2.840.113549.1.7.1"),
                new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.1.2")),
                new DEROctetString(new byte[] {1, 2, 3}));
        assertArrayEquals(new byte[] {1, 2, 3}, info.getParameters().getOctets());
    }
}
