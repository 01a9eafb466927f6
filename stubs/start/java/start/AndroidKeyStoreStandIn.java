// Stand-in for the Android Keystore system (the "AndroidKeyStore" security provider that a device's keystore service
// backs, absent under Robolectric): a KeyStore of key pairs kept in memory by alias, and an "RSA" KeyPairGenerator
// that makes a pair under the alias of the spec it is given (KeyPairGeneratorSpec or KeyGenParameterSpec, read through
// their getKeystoreAlias()). Without it PropertiesManager stores no encrypted property (the user's e-mail, password).
package start;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStoreStandIn extends java.security.Provider {

    static final Map<String, KeyPair> PAIRS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Android Keystore stand-in (in memory)");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Registers the provider once per process (key pairs of an earlier test stay usable). */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /** Takes the provider away again (as on a host without a keystore) and forgets its key pairs. */
    public static synchronized void uninstall() {
        Security.removeProvider("AndroidKeyStore");
        PAIRS.clear();
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no keystore alias in " + params, e);
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(2048);
                KeyPair pair = rsa.generateKeyPair();
                PAIRS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = PAIRS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[]{c};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = PAIRS.get(alias);
            return pair == null ? null : new Certificate("X.509") {
                @Override
                public byte[] getEncoded() {
                    return pair.getPublic().getEncoded();
                }

                @Override
                public void verify(PublicKey key) {
                }

                @Override
                public void verify(PublicKey key, String sigProvider) {
                }

                @Override
                public String toString() {
                    return "stand-in certificate of " + alias;
                }

                @Override
                public PublicKey getPublicKey() {
                    return pair.getPublic();
                }
            };
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return PAIRS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the KeyPairGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the KeyPairGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("keys are made by the KeyPairGenerator");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            PAIRS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(PAIRS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return PAIRS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return PAIRS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return PAIRS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, KeyPair> e : PAIRS.entrySet()) {
                if (e.getValue().getPublic().equals(cert.getPublicKey())) {
                    return e.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
