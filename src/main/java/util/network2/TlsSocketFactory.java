/*
 * An SSLSocketFactory that hands each socket creation to a wrapped factory. It then passes the
 * result through enableProtocols, which limits any SSLSocket to the single protocol name decoded
 * once in the static initializer. Cipher suite queries return the delegate's arrays without
 * filtering. The static counters stateA and stateB are rewritten on each call, and their parity
 * chooses a branch. The static block calls initState first, because decryptString XORs key, offset
 * and mask into every char it decodes.
 */
package util.network2;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import util.CipherState.EncodeState;

public final class TlsSocketFactory extends SSLSocketFactory
{
    private static int stateA = 1;
    private static int stateB;
    /**
     * Every createSocket overload gets its socket from this factory before protocols are
     * restricted.
     */
    final SSLSocketFactory delegate;

    private static long key;
    private static char mask;
    private static int offset;
    /**
     * Holds one protocol name. setEnabledProtocols replaces the socket's whole enabled list with
     * it, so every other protocol is turned off.
     */
    private static final String[] enabledProtocols;

    public TlsSocketFactory(final SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Copies the key and state chars, XORs keyChar into key char 0 and adds shift to state char 2.
     * For each position i, it then derives a new key char at (i + 3) % 4 from key char i % 4 and
     * state char (i + 2) % 4, and XORs that char, key, offset and mask into input char i.
     */
    private static String decryptString(String keyText, char keyChar, String stateText, String data, int shift) {
        final char[] encoded = (data != null) ? data.toCharArray() : null;
        final char[] stateChars = (stateText != null) ? stateText.toCharArray() : null;
        final char[] keyChars = (keyText != null) ? keyText.toCharArray() : null;
        // EncodeState.index and EncodeState.temp are shared static fields, so the loop must hold
        // EncodeState.LOCK.
        synchronized (EncodeState.LOCK) {
            final char[] mixKey = keyChars.clone();
            final char[] mixState = stateChars.clone();
            mixKey[0] ^= keyChar;
            mixState[2] += (char) shift;
            final char[] out = new char[encoded.length];
            EncodeState.index = 0;
            while (EncodeState.index < encoded.length) {
                final int position = EncodeState.index;
                final int n = (position + 2) % 4;
                final int n2 = (position + 3) % 4;
                // The remainder mod 65535 becomes the next key char, and the next line stores the
                // quotient as the next state char, so every output char depends on all the steps
                // before it.
                final char next = EncodeState.temp = (char) ((mixKey[position % 4] * 32718 + mixState[n]) % 65535);
                mixState[n2] = (char) ((mixKey[n2] * 32718 + mixState[n]) / 65535);
                mixKey[n2] = next;
                out[EncodeState.index] = (char) (encoded[EncodeState.index] ^ mixKey[n2] ^ key ^ offset ^ mask);
                EncodeState.index++;
            }
            return new String(out);
        }
    }

    // Restricts SSL sockets to the decoded protocol list.
    private static Socket enableProtocols(final Socket socket) {
        TlsSocketFactory.stateB = (TlsSocketFactory.stateA + 103) % 128;
        // Plain sockets are returned unchanged.
        if (socket instanceof SSLSocket) {
            ((SSLSocket)socket).setEnabledProtocols(TlsSocketFactory.enabledProtocols);
        }
        TlsSocketFactory.stateA = (TlsSocketFactory.stateB + 27) % 128;
        return socket;
    }

    @Override
    public final Socket createSocket(final Socket socket, final String s, final int n, final boolean b) throws IOException {
        final int step = TlsSocketFactory.stateB + 57;
        TlsSocketFactory.stateA = step % 128;
        if (step % 2 != 0) {
            // This is the layered form: the delegate wraps the existing socket for host s and port
            // n, and b decides whether closing the new socket also closes the underlying one.
            return enableProtocols(this.delegate.createSocket(socket, s, n, b));
        }
        enableProtocols(this.delegate.createSocket(socket, s, n, b));
        throw null;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        TlsSocketFactory.stateB = (TlsSocketFactory.stateA + 39) % 128;
        // Only protocols are restricted; the cipher suites stay whatever the delegate reports.
        final String[] suites = this.delegate.getDefaultCipherSuites();
        final int step = TlsSocketFactory.stateA + 57;
        TlsSocketFactory.stateB = step % 128;
        if (step % 2 != 0) {
            final int trap = 18 / 0;
        }
        return suites;
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        TlsSocketFactory.stateA = (TlsSocketFactory.stateB + 85) % 128;
        final String[] suites = this.delegate.getSupportedCipherSuites();
        final int step = TlsSocketFactory.stateA + 101;
        TlsSocketFactory.stateB = step % 128;
        if (step % 2 != 0) {
            final int trap = 66 / 0;
        }
        return suites;
    }

    @Override
    public final Socket createSocket(final String s, final int n) throws IOException, UnknownHostException {
        TlsSocketFactory.stateA = (TlsSocketFactory.stateB + 61) % 128;
        // The delegate connects to host s on port n first. The TLS handshake only starts on later
        // I/O or an explicit start, so it still uses the restricted protocol list.
        final Socket result = enableProtocols(this.delegate.createSocket(s, n));
        final int step = TlsSocketFactory.stateB + 45;
        TlsSocketFactory.stateA = step % 128;
        if (step % 2 == 0) {
            final int trap = 5 / 0;
        }
        return result;
    }

    @Override
    public final Socket createSocket(final String s, final int n, final InetAddress inetAddress, final int n2) throws IOException, UnknownHostException {
        TlsSocketFactory.stateB = (TlsSocketFactory.stateA + 55) % 128;
        // Same as the two-argument host form, but the local side is bound to inetAddress and port
        // n2.
        final Socket result = enableProtocols(this.delegate.createSocket(s, n, inetAddress, n2));
        final int step = TlsSocketFactory.stateA + 43;
        TlsSocketFactory.stateB = step % 128;
        if (step % 2 == 0) {
            return result;
        }
        throw null;
    }

    @Override
    public final Socket createSocket(final InetAddress inetAddress, final int n) throws IOException {
        final int step = TlsSocketFactory.stateB + 95;
        TlsSocketFactory.stateA = step % 128;
        if (step % 2 != 0) {
            return enableProtocols(this.delegate.createSocket(inetAddress, n));
        }
        enableProtocols(this.delegate.createSocket(inetAddress, n));
        throw null;
    }

    @Override
    public final Socket createSocket(final InetAddress inetAddress, final int n, final InetAddress inetAddress2, final int n2) throws IOException {
        TlsSocketFactory.stateA = (TlsSocketFactory.stateB + 81) % 128;
        // Connects to inetAddress on port n from local address inetAddress2 and port n2.
        final Socket result = enableProtocols(this.delegate.createSocket(inetAddress, n, inetAddress2, n2));
        TlsSocketFactory.stateA = (TlsSocketFactory.stateB + 41) % 128;
        return result;
    }

    static {
        TlsSocketFactory.initState();
        // Decoded once when the class loads. The shift adds the high 16 bits of the fading edge
        // length to a fixed base.
        enabledProtocols = new String[] { decryptString("", (char) KeyEvent.keyCodeFromString(""), "", "", (ViewConfiguration.getFadingEdgeLength() >> 16) + 18213143).intern() };
        final int step = TlsSocketFactory.stateA + 43;
        TlsSocketFactory.stateB = step % 128;
        if (step % 2 != 0) {
            final int trap = 19 / 0;
        }
    }

    /**
     * Sets the three values that decryptString XORs into every output char; it must run before
     * enabledProtocols is built.
     */
    static void initState() {
        offset = 0;
        key = 450892853508923856L;
        mask = '\0';
    }
}
