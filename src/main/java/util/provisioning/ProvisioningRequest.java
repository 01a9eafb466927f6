/*
 * Holds and validates the parameters of one provisioning request: key info, URL, label, protocol
 * version, endpoint and an optional public key and modulus. The constructors check key-info length
 * and label against the version and, when a modulus is given, its bit size against a per-version
 * minimum. Headers and client config can be replaced through validated setters. createSession then
 * wraps the headers and config in an HttpConnection and hands it, with this request, to a
 * ProvisioningClient.
 */
package util.provisioning;

import android.text.TextUtils;

import com.welrotec.idp.mobile.otp.provisioning.b;

import java.math.BigInteger;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import util.secure.Buffer2;
import util.check.Checks;
import util.codec.DecodedString;
import util.connection.ClientConfig;
import util.http.HttpConnection;
import util.net.MapValidator;
import util.crypto8.SecureRandomHelper;
import util.CipherState.CharDecoder;

public class ProvisioningRequest extends BaseProvisioner {
    private static long key;
    private Map<String, Buffer2> keys;
    private URL url;
    private Buffer2 keyInfo;
    private String label;
    private ClientConfig config;
    private String endpoint;
    private byte[] publicKey;
    private byte[] modulus;
    // Minimum modulus size in bits per protocol version
    private static final Map<Integer, Integer> keySizes;

    static {
        // Runs before the map is built so the decoding key is set before any toString call.
        initSeed();
        keySizes = new HashMap<Integer, Integer>() {
            {
                this.put(b.d.a(), 1536);
                this.put(b.e_3.a(), 1536);
                this.put(b.f.a(), 2048);
                this.put(b.g.a(), 2048);
            }
        };
    }

    public ProvisioningRequest(Buffer2 keyInfo, URL url, String label, int version, String endpoint, byte[] publicKey, byte[] modulus) {
        this(keyInfo, url, label, version, endpoint);
        Checks.checkNotNull(new Object[]{});
        Checks.checkNotNull(new Object[]{});
        this.publicKey = (byte[]) publicKey.clone();
        this.modulus = (byte[]) modulus.clone();
        // Must follow the assignments above, since the check reads modulus and the inherited
        // status.
        this.checkKeySize();
    }

    private void checkKeySize() {
        if (!keySizes.containsKey(status)) {
            throw new IllegalArgumentException(toString("").intern());
        }
        // The sign argument 1 reads the bytes as unsigned, so leading zero bytes lower the bit
        // length; 256 bytes whose top bit is set give 2048 and pass a 2048 minimum.
        if (new BigInteger(1, modulus).bitLength() < keySizes.get(status).intValue()) {
            throw new IllegalArgumentException(toString("").intern());
        }
    }

    // Decodes an encoded string constant; the first four chars are the seed
    private static String toString(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = CharDecoder.decode(key, chars);

        // Each char from index 4 on is XORed with one of the first four chars (index 5 uses
        // decoded[1]) and with (index - 4) times key; the char cast keeps only the low 16 bits.
        for (int index = 4; index < decoded.length; ++index) {
            decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * key);
        }

        return new String(decoded, 4, decoded.length - 4);
    }

    @Override
    public ResultStep createSession(String value) {
        Map<String, Buffer2> map = this.getKeys();
        // getKeys returns the stored map itself, so this put stays in the request's headers after
        // the call.
        if (getState() == b.g.a()) {
            map.put(toString("").intern(), new DecodedString(toString("").intern()));
        }

        HttpConnection connection = new HttpConnection(map, this.getConfig());
        return new ProvisioningClient(this, connection, new SecureRandomHelper(), value);
    }

    public ClientConfig getConfig() {
        return this.config;
    }

    public byte[] getPublicKey() {
        return this.publicKey;
    }

    public Map<String, Buffer2> getKeys() {
        return keys;
    }

    public String getLabel() {
        return this.label;
    }

    public void setKeys(Map<String, Buffer2> keys) {
        // The map is validated but not copied, so later changes by the caller reach the stored
        // headers.
        if (keys == null) {
            throw new IllegalArgumentException(toString("").intern());
        }
        MapValidator.validate(keys);
        this.keys = keys;
    }

    public Buffer2 getKeyInfo() {
        return keyInfo;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public void setConfig(ClientConfig config) {
        if (config == null) {
            throw new IllegalArgumentException(toString("").intern());
        }
        this.config = config;
    }

    public URL getUrl() {
        return this.url;
    }

    public byte[] getModulus() {
        return this.modulus;
    }

    private ProvisioningRequest(Buffer2 keyInfo, URL url, String label, int version, String endpoint) {
        super(version);
        Checks.checkNotNull(keyInfo);
        Checks.checkNotNull(url);
        Checks.checkNotNull(endpoint);
        // Versions up to 3 need key info of 2 to 14 units, versions from 5 need 6 to 32 and a
        // non-empty label, and version 4 has no length bound; version 5 with length 4 is rejected.
        if (version <= 3 && (keyInfo.getLength() < 2 || keyInfo.getLength() > 14)) {
            throw new IllegalArgumentException(toString("").intern());
        } else if (version >= 5 && (keyInfo.getLength() < 6 || keyInfo.getLength() > 32)) {
            throw new IllegalArgumentException(toString("").intern());
        } else if (TextUtils.isEmpty(label) && version >= 5) {
            throw new IllegalArgumentException(toString("").intern());
        } else {
            this.keys = new HashMap<>();
            this.config = new ClientConfig();
            // The stored copy keeps later changes to the caller's buffer from reaching this
            // request.
            this.keyInfo = keyInfo.copy();
            this.url = url;
            this.label = label;
            this.endpoint = endpoint;
        }
    }

    static void initSeed() {
        key = 305875568759647325L;
    }
}
