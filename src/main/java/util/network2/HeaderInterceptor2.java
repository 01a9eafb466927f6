/*
 * An OkHttp interceptor that reads a number from a request header, sends the request on without
 * that header, and wraps the response body in a ProgressResponseBody that carries the number and
 * the listener given to the constructor. The header name that is read and the one that is removed
 * are each produced by decryptString. decryptString uses StringDecoder's shared static fields, so
 * it runs under StringDecoder's lock.
 */
package util.network2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import util.CipherState.StringDecoder;
import util.facelogin.ProgressResponseBody;

public class HeaderInterceptor2 implements Interceptor {
    private static int seed = 1;
    private static int counterState;

    private static long key;

    static void initKey() {
        key = -5194191009946097921L;
    }

    /**
     * Works on the array returned by StringDecoder.prepare. Its first four chars act as a mask:
     * each later char is XORed with the mask char at index % 4 and with key times its distance
     * past the fourth char. Only the chars after the first four make up the returned string.
     */
    private static String decryptString(String text, int seedValue) {
        char[] data = text != null ? text.toCharArray() : null;
        // The lock is needed because index and position are static fields of StringDecoder that
        // every caller shares.
        synchronized (StringDecoder.LOCK) {
            char[] decoded = StringDecoder.prepare(key, data, seedValue);
            StringDecoder.index = 4;
            while (StringDecoder.index < decoded.length) {
                StringDecoder.position = StringDecoder.index - 4;
                decoded[StringDecoder.index] ^= decoded[StringDecoder.index % 4] ^ key * StringDecoder.position;
                StringDecoder.index++;
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    static {
        // initKey has to run before any decryptString call, because the decoding reads key.
        initKey();
        decryptString("", 1 - TextUtils.indexOf("", "", 0)).intern();
        counterState = (seed + 59) % 128;
    }

    /**
     * The same listener is handed to every ProgressResponseBody this interceptor builds.
     */
    private ProgressResponseBody.ProgressListener listener;

    public HeaderInterceptor2(ProgressResponseBody.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String headerValue = original.header(decryptString("", -16777215 - Color.rgb(0, 0, 0)).intern());
        int headerNumber = 0;
        // A non-null value gives 60, which differs from 74, so parsing happens only when the
        // header is present; a missing header leaves headerNumber at 0.
        if ((headerValue != null ? 60 : 74) != 74) {
            counterState = (seed + 99) % 128;
            try {
                // A non-numeric value prints the stack trace and keeps headerNumber at 0, so the
                // request still proceeds.
                headerNumber = Integer.parseInt(headerValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The header is consumed here and not sent on to the server.
        Response originalResponse = chain.proceed(chain.request()
                .newBuilder()
                .removeHeader(decryptString("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern())
                .build());
        Response newResponse = originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), headerNumber, listener))
                .build();
        counterState = (seed + 45) % 128;
        return newResponse;

    }
}
