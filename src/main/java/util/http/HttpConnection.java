package util.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.welrotec.idp.mobile.core.IdpNetworkException;

import util.codec.DecodedString;
import util.connection.ClientConfig;
import util.secure.Buffer2;

/**
 * HTTP client of the provisioning: posts requests with the configured extra headers and
 * returns the answers as secure text.
 */
public class HttpConnection {

    private final Map<String, Buffer2> headers;
    private final ClientConfig config;
    private Map<String, List<String>> responseHeaders;

    public HttpConnection(Map<String, Buffer2> headers, ClientConfig config) {
        this.headers = headers == null ? new HashMap<String, Buffer2>() : headers;
        this.config = config == null ? new ClientConfig() : config;
    }

    /** Plain http is refused. */
    public boolean allowsInsecure() {
        return false;
    }

    /** Posts a text message (UTF-8). */
    public DecodedString sendMessage(URL url, String message) throws IdpNetworkException {
        return send(url, message.getBytes(StandardCharsets.UTF_8));
    }

    /** Posts the bytes and returns the answer body. */
    public DecodedString send(URL url, byte[] body) throws IdpNetworkException {
        HttpURLConnection connection = null;
        try {
            connection = open(url, Collections.<String, String>emptyMap());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return new DecodedString(read(connection), true);
        } catch (IOException e) {
            throw new IdpNetworkException(e, "request to " + url + " failed");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Gets the resource; a 404 ends in FileNotFoundException. */
    public ByteArrayInputStream get(URL url, Map<String, String> requestHeaders) throws IOException {
        HttpURLConnection connection = open(url, requestHeaders);
        try {
            return new ByteArrayInputStream(read(connection));
        } finally {
            connection.disconnect();
        }
    }

    /** Headers of the last answer. */
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    private HttpURLConnection open(URL url, Map<String, String> requestHeaders) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(config.getTimeout());
        connection.setReadTimeout(config.getTimeout());
        for (Map.Entry<String, Buffer2> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue().toString());
        }
        for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return connection;
    }

    private byte[] read(HttpURLConnection connection) throws IOException {
        connection.getResponseCode();
        responseHeaders = connection.getHeaderFields();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
