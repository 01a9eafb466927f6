/*
 * Prepares an OkHttp client builder for TLS. It creates an SSLContext and limits encrypted
 * connections to TLS 1.2 on top of the MODERN_TLS spec, while still permitting cleartext
 * connections. It then installs a TlsSocketFactory that wraps the context's socket factory, paired
 * with a trust manager built from a freshly loaded default-type KeyStore. The protocol name given
 * to SSLContext comes from the private decode routine, which runs a 16-round block transform while
 * holding BlockCipher.lock.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.graphics.Color;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import util.CipherState.BlockCipher;
import util.network2.TlsSocketFactory;

public final class TlsConfigurator {
    public TlsConfigurator() {
    }

    /**
     * Configures the builder with a TLS 1.2 spec and a cleartext spec and a wrapped socket factory.
     */
    public static void enableModernTls(OkHttpClient.Builder builder) {
        try {
            // Passing three nulls to init makes the context use the default key managers, trust
            // managers and SecureRandom.
            SSLContext instance = SSLContext.getInstance(decode(new int[]{}, Color.red(0) + 7).intern());
            instance.init(null, null, null);
            // tlsVersions replaces the versions inherited from MODERN_TLS, so this spec negotiates
            // only TLS 1.2 while keeping MODERN_TLS's cipher suites.
            ConnectionSpec.Builder tlsVersions = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2);

            ConnectionSpec modernTls = tlsVersions.build();
            // CLEARTEXT is listed so plain http URLs remain usable. Without it OkHttp refuses
            // cleartext requests from this client.
            ConnectionSpec unencrypted = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build();
            List<ConnectionSpec> connectionSpecs = new ArrayList<>();
            connectionSpecs.add(modernTls);
            connectionSpecs.add(unencrypted);

            TrustManagerFactory instance2 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            KeyStore androidCAStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates the KeyStore empty, and that empty store is what
            // initialises the trust manager factory.
            androidCAStore.load(null, null);
            instance2.init(androidCAStore);
            TrustManager[] manager = instance2.getTrustManagers();

            // The cast assumes the first trust manager is an X509TrustManager. A
            // ClassCastException would escape, because it is not among the caught exceptions.
            builder.sslSocketFactory(new TlsSocketFactory(instance.getSocketFactory()), (X509TrustManager) manager[0])
                    .connectionSpecs(connectionSpecs);
        } catch (KeyManagementException e) {
            // Every checked exception is thrown before sslSocketFactory is called, so on any
            // failure the stack trace is printed and the builder is left untouched.
            e.printStackTrace();
            return;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return;
        } catch (CertificateException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        int step = lastIndex + 49;
        nextIndex = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    private static int[] cipherKey = new int[]{};
    private static int nextIndex = 1;
    private static int lastIndex = 0;

    /**
     * Reads data two ints at a time and splits each int into high and low 16-bit chars, so each
     * pair forms a 64-bit block with left and right halves. The index and the halves are static
     * fields of BlockCipher, which is why the whole routine holds BlockCipher.lock. data must hold
     * an even number of ints, because data[index + 1] is read for every block.
     */
    private static String decode(int[] data, int length) {
        synchronized (BlockCipher.lock) {
            char[] block = new char[4];
            char[] output = new char[(data.length << 1)];
            // schedule works on a per-call copy of cipherKey rather than on the shared array.
            int[] key = cipherKey.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < data.length) {
                int index = BlockCipher.index;
                block[0] = (char) (data[index] >> 16);
                block[1] = (char) data[index];
                block[2] = (char) (data[index + 1] >> 16);
                block[3] = (char) data[index + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.schedule(key);
                for (int round = 0; round < 16; round++) {
                    BlockCipher.left ^= key[round];
                    BlockCipher.right = BlockCipher.mix(BlockCipher.left) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // After the sixteenth round the last swap is undone and key[16] and key[17] are
                // mixed into the halves. The key therefore needs at least 18 entries.
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap ^ key[16];
                BlockCipher.left ^= key[17];
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                BlockCipher.schedule(key);
                int position = BlockCipher.index;
                // Each int of input yields two output chars, so block position p fills output[2p]
                // through output[2p + 3].
                output[position << 1] = block[0];
                output[(position << 1) + 1] = block[1];
                output[(position << 1) + 2] = block[2];
                output[(position << 1) + 3] = block[3];
                BlockCipher.index = position + 2;
            }
            // Only the first length chars become the string; any remaining output is dropped.
            return new String(output, 0, length);
        }
    }
}
