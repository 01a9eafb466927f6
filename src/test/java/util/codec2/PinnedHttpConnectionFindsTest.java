package util.codec2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedHttpConnectionFindsTest {

    /** A server that answers every request with a redirect to another secure host; dropped.example drops it unanswered. */
    private static final class RedirectingConnection extends HttpsURLConnection {
        private URL current;

        RedirectingConnection(URL url) {
            super(url);
            current = url;
        }

        @Override
        public void setRequestMethod(String method) {
            this.method = method;
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            if (getURL().getHost().equals("dropped.example")) {
                throw new IOException("Connection reset");
            }
            if (!getInstanceFollowRedirects()) {
                return HTTP_MOVED_TEMP;
            }
            try {
                current = new URL("pinnedtest://other.example/final");
            } catch (java.net.MalformedURLException e) {
                throw new IllegalStateException(e);
            }
            return HTTP_OK;
        }

        @Override
        public URL getURL() {
            return current;
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(new byte[0]);
        }

        @Override
        public Certificate[] getServerCertificates() {
            return new Certificate[0];
        }

        @Override
        public String getCipherSuite() {
            return null;
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    private static boolean handlerInstalled;

    private static synchronized void installHandler() {
        if (handlerInstalled) {
            return;
        }
        URL.setURLStreamHandlerFactory(protocol -> !"pinnedtest".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new RedirectingConnection(url);
            }

            @Override
            protected URLConnection openConnection(URL url, Proxy proxy) {
                return new RedirectingConnection(url);
            }
        });
        handlerInstalled = true;
    }

    @Test
    public void redirectIsNotFollowedPastThePinCheck() {
        installHandler();
        PinnedHttpConnection connection = new PinnedHttpConnection(null, null, 1000);

        int code = connection.sendGet("pinnedtest://pinned.example/start");

        assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, code);
    }

    @Test
    public void aConnectionDroppedBeforeTheAnswerIsAFailure() {
        installHandler();
        PinnedHttpConnection connection = new PinnedHttpConnection(null, null, 1000);

        int code = connection.sendGet("pinnedtest://dropped.example/start");

        assertEquals(-1, code);
    }
}
