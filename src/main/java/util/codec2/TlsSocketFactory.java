package util.codec2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    public static int guardValue;
    public static int stepState;
    public static int one = 1;
    public static int modulus = constantTwo();

    public static int constantTwo() {
        return 2;
    }

    public static int constantTwoAlt() {
        return 2;
    }

    private static final String LOG_TAG = LogHelper.tagFor(TlsSocketFactory.class);
    private SSLSocketFactory delegate;

    static {
        stepState = 76;
        stepState = constantTwoAlt();
    }

    public TlsSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance(StringDecoder.decodeTripleString("", '7', 'Ï', '\u0000'));
            context.init(null, null, null);
            delegate = context.getSocketFactory();

        } catch (GeneralSecurityException generalSecurityException) {
            LogHelper.Logger2.error(LOG_TAG, StringDecoder.decodeTripleString("", ' ', '\"', '\u0002'));
        }
    }

    public static int constantOne() {
        return 1;
    }

    private Socket enableTls(Socket socket) {

        boolean isSSLSocket = socket instanceof SSLSocket;

        if ((stepState + one) * stepState % modulus != guardValue) {
            stepState = constantTwoAlt();
            guardValue = 50;
        }

        if (isSSLSocket) {
            try {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{StringDecoder.decodeTripleString("", '?', '#', '\u0001')});
            } catch (IllegalArgumentException iaex) {
                LogHelper.Logger2.warn(LOG_TAG, StringDecoder.decodeString("", '\u0083', '\u0003'));
            }
        }

        return socket;
    }


    @Override
    public String[] getDefaultCipherSuites() {
        if ((stepState + one) * stepState % modulus != guardValue) {
            stepState = constantTwoAlt();
            guardValue = constantTwoAlt();
        }

        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        String[] cipherSuites = delegate.getSupportedCipherSuites();

        if (stepState * (constantOne() + stepState) % modulus != 0) {
            stepState = 2;
            guardValue = 50;
        }

        return cipherSuites;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket newSocket = delegate.createSocket(socket, host, port, autoClose);
        return enableTls(newSocket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        if ((stepState + one) * stepState % modulus != guardValue) {
            guardValue = 59;
            stepState = 93;
        }

        Socket socket = delegate.createSocket(host, port);

        return enableTls(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {

        if ((stepState + one) * stepState % constantTwo() != guardValue) {
            stepState = constantTwoAlt();
            guardValue = 24;
        }

        Socket socket = delegate.createSocket(host, port);

        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {

        if (stepState * (one + stepState) % modulus != 0) {
            stepState = 63;
            guardValue = 68;
        }

        Socket socket = delegate.createSocket(address, port, localAddress, localPort);

        return enableTls(socket);
    }
}
