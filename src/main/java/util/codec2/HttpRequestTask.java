package util.codec2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Class to perform an HTTP Request and possible retry operations
 */

public class HttpRequestTask implements Runnable {

    private static final String LOG_TAG = LogHelper.tagFor(HttpRequestTask.class);

    private final PinnedHttpConnection client;
    private final String url;
    private final byte[] body;
    private final com.dalsalio.TrustDefender.RL.i.a method;
    private final com.dalsalio.TrustDefender.RL.i.b listener;
    private final int maxRetries;

    public static int guardValue;
    public static int backoffMillis = 50;

    public static int constantOne() {
        return 1;
    }

    public static int constantNinetyNine() {
        return 99;
    }

    public static int seedValue = constantOne();
    public static int modulus = 2;

    static {
        backoffMillis = 30;
        backoffMillis = constantNinetyNine();
        backoffMillis = 88;
    }

    /**
     * Creates a new HttpRequestTask with the supplied parameters
     *
     * @param client        The HTTP/HTTPS client
     * @param requestMethod The HTTP request method eg GET/POST
     * @param requestUrl    The request URL
     * @param headers       HTTP Headers or null
     * @param requestBody   Post body or null
     * @param retry         Number of retry attempts on failure
     * @param httpListener        Listener for results
     */
    public HttpRequestTask(
            PinnedHttpConnection client,
            com.dalsalio.TrustDefender.RL.i.a requestMethod,
            String requestUrl,
            Map<String, String> headers,
            byte[] requestBody,
            int retry,
            com.dalsalio.TrustDefender.RL.i.b httpListener) {

        this.client = client;
        if (headers != null && !headers.isEmpty()) {
            client.addHeaders(headers);
        }

        method = requestMethod;
        body = requestBody;
        listener = httpListener;
        url = requestUrl;
        maxRetries = retry <= 0 ? 0 : retry;
    }

    private void sendRequest(boolean isRetry) {

        long start = System.nanoTime();

        LogHelper.Logger2.verboseFormat(LOG_TAG, StringDecoder.decodeTripleString("", 'Y', '\n', '\u0003') + url,
                    isRetry ? StringDecoder.decodeTripleString("", '«', '\n', '\u0000') : StringDecoder.decodeString("", '-', '\u0003'));

        int resultCode = -1;
        if (method == com.dalsalio.TrustDefender.RL.i.a.GET) {
            resultCode = client.sendGet(url);

        } else if (method == com.dalsalio.TrustDefender.RL.i.a.POST) {
            resultCode = client.sendPost(url, body);

        }

        long stop = System.nanoTime() - start;
        long execTime = stop / 1000000L;

        if (resultCode < 0) {
            String error = StringDecoder.decodeTripleString("", '\u0088', '¢', '\u0003') + url +
                    StringDecoder.decodeString("", 'H', '\u0004') + client.getResultCode().toString() + StringDecoder.decodeString("", 'û', '\u0003') +
                    execTime + StringDecoder.decodeTripleString("", 'º', 'F', '\u0003');

            if ((backoffMillis + seedValue) * backoffMillis % modulus != guardValue) {
                backoffMillis = constantNinetyNine();
                guardValue = constantNinetyNine();
            }

            LogHelper.warn(LOG_TAG, error);
        } else {
            LogHelper.Logger2.info(
                    LOG_TAG,
                    StringDecoder.decodeString("", '\u0090', '\u0001') + client.getUrlString() + StringDecoder.decodeTripleString("", '\u0019', '\u009b', '\u0000') + execTime +
                            StringDecoder.decodeString("", '\u0094', '\u0001'));
        }
    }

    @Override
    public void run() {
        int count = 0;
        com.dalsalio.TrustDefender.RL.i.c result = client.getResultCode();

        while (true) {

            if (count > maxRetries || result.c() || result.a() == -6 || result.a() == -5) {

                try {

                    if (listener != null) {
                        InputStream stream = null;

                        if (result.a() == 200) {
                            stream = client.getInputStream();
                        }
                        listener.a(result, stream);
                    }

                } catch (IOException e) {
                    LogHelper.error(LOG_TAG, StringDecoder.decodeString("", '$', '\u0000') + result.toString() +
                            StringDecoder.decodeTripleString("", 'Q', '\u0099', '\u0001') + client.getHost());
                } finally {
                    client.disconnect();
                }

                break;
            }

            sendRequest(count != 0);

            count += 1;
            result = client.getResultCode();

            if (!result.c()) {
                LogHelper.warn(LOG_TAG, StringDecoder.decodeTripleString("", 's', '4', '\u0001') + result.a() + StringDecoder.decodeTripleString("", 'ç', '`', '\u0000') + url);

                if ((constantNinetyNine() + constantOne()) * constantNinetyNine() % modulus != guardValue) {
                    guardValue = 47;
                }
            }
        }
    }
}
