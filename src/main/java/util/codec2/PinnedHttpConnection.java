package util.codec2;

import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dalsalio.TrustDefender.RL.i.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

public class PinnedHttpConnection {
    private static final String logTag = LogHelper.tagFor(PinnedHttpConnection.class);
    private final TlsSocketFactory sslSocketFactory;
    private final Map<String, String> requestHeaders = new HashMap();
    private final c resultCode = new c(-2);
    private byte[][] keyPins;
    private byte[][] certPins;
    private final int timeoutMs;
    private URL lastUrl;
    private HttpURLConnection activeConnection;
    // Old platforms (API 19 and below) get a custom socket factory for HTTPS
    private static final boolean legacyTls;

    public PinnedHttpConnection(byte[][] certPins, byte[][] keyPins, int timeoutMs) {
        this.certPins = certPins;
        this.keyPins = keyPins;
        this.timeoutMs = timeoutMs;
        this.lastUrl = null;
        this.activeConnection = null;
        this.sslSocketFactory = legacyTls ? new TlsSocketFactory() : null;
    }

    // Returns 200 when no pins are set or the leaf certificate matches a pin, else an error code
    private int verifyCertificates(boolean chainPresent, List<Certificate> chain) {
        if (this.certPins == null && this.keyPins == null) {
            return 200;
        } else if (!chainPresent) {
            LogHelper.error(logTag, StringDecoder.decodeString("", (char) '\u00c5', (char) '\u0003'));
            return -6;
        } else if (chain != null && !chain.isEmpty()) {
            Certificate leaf = chain.get(0);
            int keyResult = this.keyPins != null ? this.matchesPublicKeyPins(leaf) : -6;
            return keyResult != 200 && this.certPins != null ? this.matchesCertPins(leaf) : keyResult;
        } else {
            LogHelper.error(logTag, StringDecoder.decodeTripleString("", (char) '\u00fd', (char) '\u008b', (char) 2));
            return -6;
        }
    }

    private static boolean hasCause(Throwable error, Class<?> type) {
        for (Throwable cause = error.getCause(); cause != null; cause = cause.getCause()) {
            if (type.isInstance(cause)) {
                return true;
            }
        }

        return false;
    }

    private void handleError(Exception error) {
        if (error.getCause() instanceof CertificateException) {
            if (hasCause(error.getCause(), CertificateNotYetValidException.class)) {
                this.resultCode.b(-10);
            } else if (hasCause(error.getCause(), CertificateExpiredException.class)) {
                this.resultCode.b(-9);
            } else if (hasCause(error.getCause(), CertificateEncodingException.class)) {
                this.resultCode.b(-8);
            } else {
                this.resultCode.b(-7);
            }
        } else if (error.getCause() instanceof CertPathBuilderException) {
            this.resultCode.b(-12);
        } else if (error.getCause() instanceof CertPathValidatorException) {
            this.resultCode.b(-13);
        } else if (error.getCause() instanceof CertStoreException) {
            this.resultCode.b(-14);
        } else if (error.getCause() instanceof CRLException) {
            this.resultCode.b(-15);
        } else if (error instanceof SSLPeerUnverifiedException) {
            this.resultCode.b(-5);
        } else if (error instanceof UnknownHostException) {
            this.resultCode.b(-3);
        } else if (error instanceof SocketTimeoutException) {
            this.resultCode.b(-4);
        } else {
            if (this.resultCode.a() != -2 && this.resultCode.a() < 0) {
                return;
            }

            this.resultCode.b(-1);
        }

    }

    private static boolean containsPin(byte[][] pins, byte[] digest) {
        if (digest != null && pins != null && pins.length != 0) {
            byte[][] pinsArray = pins;
            int pinIndex = 0;

            for (int pinCount = pins.length; pinIndex < pinCount; ++pinIndex) {
                byte[] pin = pinsArray[pinIndex];
                if (Arrays.equals(digest, pin)) {
                    return true;
                }
            }
        }

        return false;
    }

    private int matchesCertPins(Certificate certificate) {
        byte[] digest = null;

        try {
            digest = DigestUtil.computeDigest(certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            LogHelper.errorFormat(logTag, StringDecoder.decodeTripleString("", (char) '\u0093', (char) '\u00ad', (char) 0), e.toString());
            return -8;
        }

        if (digest != null && containsPin(this.certPins, digest)) {
            return 200;
        }
        StringBuilder message = new StringBuilder().append(StringDecoder.decodeString("", (char) '\u009e', (char) 3));
        String digestText;
        if (digest == null) {
            digestText = StringDecoder.decodeString("", (char) '\u00c6', (char) 4);
        } else {
            digestText = DigestUtil.toHex(digest);
        }

        message = message.append(digestText);
        LogHelper.error(logTag, message.toString());
        return -6;
    }

    private int matchesPublicKeyPins(Certificate certificate) {
        byte[] digest = DigestUtil.computeDigest(certificate.getPublicKey().getEncoded());
        if (digest != null && containsPin(this.keyPins, digest)) {
            return 200;
        }
        StringBuilder message = (new StringBuilder()).append(StringDecoder.decodeString("", (char) '(', (char) 1));
        String digestText;
        if (digest == null) {
            digestText = StringDecoder.decodeTripleString("", (char) '\u00a6', (char) 'M', (char) 0);
        } else {
            digestText = DigestUtil.toHex(digest);
        }

        message = message.append(digestText);
        LogHelper.error(logTag, message.toString());
        return -6;
    }

    private HttpURLConnection openConnection(String urlString, byte[] postBody, boolean usePost) {
        URL url;
        List<Proxy> proxies;
        try {
            String fullUrl = urlString;
            if (DigestUtil.isNotEmpty(urlString) && !urlString.startsWith(StringDecoder.decodeTripleString("", (char) '\u00bb', (char) '&', (char) 0))) {
                fullUrl = StringDecoder.decodeString("", 'Z', '\u0002') + urlString;
            }

            url = new URL(fullUrl);
            ProxySelector proxySelector = ProxySelector.getDefault();
            if (proxySelector == null) {
                LogHelper.Logger2.info(logTag, StringDecoder.decodeTripleString("", '\u00c5', '\u00f6', '\u0001'));
                proxies = new ArrayList<>(1);
                proxies.add(Proxy.NO_PROXY);
            } else {
                proxies = proxySelector.select(new URI(fullUrl));
            }
        } catch (MalformedURLException | URISyntaxException e) {
            LogHelper.Logger2.errorWithCause(logTag, StringDecoder.decodeTripleString("", '\u00cd', '5', '\u0001'), e);
            this.resultCode.b(-1);
            return null;
        } catch (SecurityException e) {
            LogHelper.Logger2.errorWithCause(logTag, StringDecoder.decodeTripleString("", '\u00a0', '\u00f4', '\u0000'), e);
            this.resultCode.b(-1);
            return null;
        }

        Exception firstError = null;
        Iterator<Proxy> proxyIterator = proxies.iterator();

        while (proxyIterator.hasNext()) {
            Proxy proxy = proxyIterator.next();
            // Only set once connected; failures before that leave nothing to disconnect
            HttpURLConnection httpConnection = null;

            try {
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection(proxy));
                if (!(connection instanceof HttpURLConnection)) {
                    LogHelper.Logger2.debug(logTag, StringDecoder.decodeString("", 'Y', '\u0000')
                            + connection.getClass().getName()
                            + StringDecoder.decodeTripleString("", '\u00a1', '\u00e3', '\u0000'));
                    continue;
                }

                if (connection instanceof HttpsURLConnection && this.sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(this.sslSocketFactory);
                }

                HttpURLConnection pendingConnection = (HttpURLConnection) connection;
                pendingConnection.setConnectTimeout(this.timeoutMs);
                pendingConnection.setReadTimeout(this.timeoutMs);
                pendingConnection.setInstanceFollowRedirects(false);
                pendingConnection.setUseCaches(false);
                pendingConnection.setDoInput(true);

                for (Map.Entry<String, String> header : this.requestHeaders.entrySet()) {
                    pendingConnection.setRequestProperty(header.getKey(), header.getValue());
                }

                if (usePost) {
                    pendingConnection.setRequestMethod(StringDecoder.decodeString("", (char) 20, (char) 1));
                    pendingConnection.setDoOutput(true);
                    if (postBody != null) {
                        OutputStream stream = pendingConnection.getOutputStream();
                        stream.write(postBody);
                        stream.flush();
                        stream.close();
                    }
                } else {
                    pendingConnection.setRequestMethod(StringDecoder.decodeString("", 'H', '\u0005'));
                    pendingConnection.setDoOutput(false);
                }

                pendingConnection.connect();
                httpConnection = pendingConnection;

                List<Certificate> certificates = null;
                if (httpConnection instanceof HttpsURLConnection) {
                    certificates = Arrays.asList(((HttpsURLConnection) httpConnection).getServerCertificates());
                }

                this.resultCode.b(this.verifyCertificates(certificates != null, certificates));
                if (this.resultCode.a() == 200) {
                    return httpConnection;
                }

                httpConnection.disconnect();
            } catch (SSLPeerUnverifiedException e) {
                LogHelper.Logger2.errorWithCause(logTag, StringDecoder.decodeString("", '\u0011', '\u0001'), e);
                this.handleError(e);
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                return null;
            } catch (IOException e) {
                if (firstError == null) {
                    firstError = e;
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            } catch (SecurityException e) {
                LogHelper.Logger2.debug(logTag, StringDecoder.decodeTripleString("", '\u00cc', '\\', '\u0001') + proxy.toString());
                if (firstError == null) {
                    firstError = e;
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            } catch (IllegalArgumentException e) {
                LogHelper.Logger2.debug(logTag, StringDecoder.decodeString("", '?', '\u0005')
                        + (proxy != null ? StringDecoder.decodeString("", '\u00f6', '\u0005') + proxy.toString() : StringDecoder.decodeString("", '\u0088', '\u0003')));
                if (firstError == null) {
                    firstError = e;
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            } catch (RuntimeException | Error e) {
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                throw e;
            }
        }

        if (firstError != null) {
            LogHelper.Logger2.errorWithCause(logTag, StringDecoder.decodeTripleString("", 'd', (char) 183, (char) 0) + urlString, firstError);
            this.handleError(firstError);
            return null;
        } else {
            return null;
        }
    }

    public int sendGet(String urlString) {
        HttpURLConnection urlConnection = this.openConnection(urlString, (byte[]) null, false);
        if (urlConnection != null) {
            this.lastUrl = urlConnection.getURL();
            this.activeConnection = urlConnection;

            try {
                int responseCode = urlConnection.getResponseCode();
                this.resultCode.b(responseCode);
                return responseCode;
            } catch (IOException e) {
                LogHelper.Logger2.errorWithCause(logTag, StringDecoder.decodeTripleString("", 'T', (char) 47, (char) 1) + urlString + StringDecoder.decodeString("", '\u00d0', '\u0004'), e);
                this.handleError(e);
            }
        } else {
            LogHelper.error(logTag, StringDecoder.decodeTripleString("", '\u00d2', '\u0086', '\u0002') + urlString);
        }

        return this.resultCode.a();
    }

    public c getResultCode() {
        return this.resultCode;
    }

    public void disconnect() {
        if (this.activeConnection != null) {
            this.activeConnection.disconnect();
            this.activeConnection = null;
        }

    }

    public String getHost() {
        return this.lastUrl == null ? null : this.lastUrl.getHost();
    }

    public void addHeaders(Map<String, String> headerMap) {
        this.requestHeaders.putAll(headerMap);
    }

    public int sendPost(String urlString, byte[] postData) {
        HttpURLConnection urlConnection = this.openConnection(urlString, postData, true);
        if (urlConnection == null) {
            return this.resultCode.a();
        } else {
            this.lastUrl = urlConnection.getURL();
            this.activeConnection = urlConnection;

            try {
                int responseCode = urlConnection.getResponseCode();
                this.resultCode.b(responseCode);
                return responseCode;
            } catch (IOException e) {
                LogHelper.Logger2.errorWithCause(logTag, StringDecoder.decodeTripleString("", '\u00f3', (char) 229, (char) 0), e);
                this.handleError(e);
                return this.resultCode.a();
            }
        }
    }

    public InputStream getInputStream() throws IOException {
        return this.activeConnection == null ? null : this.activeConnection.getInputStream();
    }

    public String getUrlString() {
        return this.lastUrl == null ? null : this.lastUrl.toString();
    }

    static {
        boolean legacy;
        if (Build.VERSION.SDK_INT <= 19) {
            legacy = true;
        } else {
            legacy = false;
        }

        legacyTls = legacy;
    }
}
