/*
 * Builds the HTTP stack for the network layer. Small creator methods make the header,
 * connectivity, progress and logging interceptors and the progress subject. buildClient takes
 * those interceptors as arguments and assembles them into an OkHttpClient with TLS settings and
 * 30-second timeouts, so they must exist first. buildRetrofit then wraps the finished client in a
 * Retrofit instance with RxJava 2 call adapters. The provider classes in this package reach it
 * through createCache and createStorage. Every method also steps the two static counters, which
 * all instances share without locking.
 */
package util.network3;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.StringDecoder;
import com.telrofen.welcome_sdk.commons.utils.TlsConfigurator;
import com.calnodor.codec.classify.model.data.ClassificationResult;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import util.CipherState.DecodeState2;
import util.network2.HeaderInterceptor;
import util.network2.HeaderInterceptor2;
import util.network2.NetworkConnectivityInterceptor;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

/**
 * This class provides factory methods for creating network-related objects.
 * It contains methods for building OkHttpClient, Retrofit, and various interceptors.
 */
public class NetworkFactory {
    /**
     * Both counters stay in 0..127 because every update takes modulo 128; in several creators the
     * parity of the sum decides the branch taken.
     */
    private static int counterA = 0; // Rolling counter updated on each call
    private static int counterB = 1; // Second rolling counter updated on each call
    /**
     * Read under DecodeState2.lock; decode indexes it as rows of tableWidth characters, so it must
     * hold every row*width+column position decode computes.
     */
    private static char[] charTable = {}; // Substitution table used by decode
    private static char tableWidth = 5; // Row width of the substitution table
    /**
     * Returned by getConfig; buildClient uses its own config argument rather than this field.
     */
    IncodeWelcome.SslConfig config; // TLS configuration supplied by the SDK
    boolean loggingEnabled; // Flag to enable or disable logging

    // Constructor to initialize the configuration
    public NetworkFactory(IncodeWelcome.SslConfig configuration, boolean loggingEnabled) {
        this.config = configuration;
        this.loggingEnabled = loggingEnabled;
    }

    // Builds a Retrofit instance with the provided OkHttpClient and base URL
    @NonNull
    private retrofit2.Retrofit createRetrofit(OkHttpClient client, String baseUrl) {
        // Retrofit rejects a null base URL, and a base URL with a path must end in "/" or building
        // fails. RxJava2CallAdapterFactory lets service methods return Observable, Single and
        // similar types.
        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        counterA = (counterB + 27) % 128;
        return retrofit;
    }

    // Decodes an obfuscated string: a pairwise table cipher followed by an XOR mask
     private static String decode(byte startIndex, int length, String input) {
        String output = null;
        char[] inputChars = null;
        if (input!=null) {
            inputChars = input.toCharArray();
        }
        // The loop state lives in static fields of DecodeState2, so the shared lock keeps
        // concurrent calls from overwriting each other's index and characters.
        synchronized (DecodeState2.lock) {
            char[] inputChars2 = inputChars;
            char[] buffer = charTable;
            char tblWidth = tableWidth;
            char[] resultChars = new char[length];

            int adjustedLength = length;
            // An odd length leaves one character with no partner; it only has startIndex
            // subtracted, and the pair loop stops before it.
            if (length % 2 != 0) {
                adjustedLength = length - 1;
                resultChars[adjustedLength] = (char)(inputChars2[adjustedLength] - startIndex);
            }

            if (adjustedLength > 1) {
                DecodeState2.index = 0;
                while (DecodeState2.index < adjustedLength) {
                    DecodeState2.charA = inputChars2[DecodeState2.index];
                    DecodeState2.charB = inputChars2[DecodeState2.index + 1];
                    // Two identical characters are not looked up in the table; each just has
                    // startIndex subtracted.
                    if (DecodeState2.charA == DecodeState2.charB) {
                        resultChars[DecodeState2.index] = (char)(DecodeState2.charA - startIndex);
                        resultChars[DecodeState2.index + 1] = (char)(DecodeState2.charB - startIndex);
                    } else {
                        // Each character code is split into a row and column of the table; with
                        // width 5, code 7 gives row 1, column 2, and code 12 gives row 2, column
                        // 2.
                        DecodeState2.rowA = DecodeState2.charA / tblWidth;
                        DecodeState2.colA = DecodeState2.charA % tblWidth;
                        DecodeState2.rowB = DecodeState2.charB / tblWidth;
                        DecodeState2.colB = DecodeState2.charB % tblWidth;

                        // Same column: both rows move up one with wraparound, and adding width-1
                        // avoids a negative remainder; with the codes above, rows 1 and 2 become 0
                        // and 1, so entries 2 and 7 are read.
                        if (DecodeState2.colA == DecodeState2.colB) {
                            DecodeState2.rowA = (DecodeState2.rowA + tblWidth - 1) % tblWidth;
                            DecodeState2.rowB = (DecodeState2.rowB + tblWidth - 1) % tblWidth;
                            int firstIndex = DecodeState2.rowA * tblWidth + DecodeState2.colA;
                            int secondIndex = DecodeState2.rowB * tblWidth + DecodeState2.colB;
                            resultChars[DecodeState2.index] = buffer[firstIndex];
                            resultChars[DecodeState2.index + 1] = buffer[secondIndex];
                        } else if (DecodeState2.rowA == DecodeState2.rowB) {
                            // Same row: both columns move left one with wraparound, by the same
                            // width-1 trick as the row case.
                            DecodeState2.colA = (DecodeState2.colA + tblWidth - 1) % tblWidth;
                            DecodeState2.colB = (DecodeState2.colB + tblWidth - 1) % tblWidth;
                            int firstIndex = DecodeState2.rowA * tblWidth + DecodeState2.colA;
                            int secondIndex = DecodeState2.rowB * tblWidth + DecodeState2.colB;
                            resultChars[DecodeState2.index] = buffer[firstIndex];
                            resultChars[DecodeState2.index + 1] = buffer[secondIndex];
                        } else {
                            // Otherwise the two characters form corners of a rectangle, and each
                            // takes the other's column while keeping its own row.
                            int firstIndex = DecodeState2.rowA * tblWidth + DecodeState2.colB;
                            int secondIndex = DecodeState2.rowB * tblWidth + DecodeState2.colA;
                            resultChars[DecodeState2.index] = buffer[firstIndex];
                            resultChars[DecodeState2.index + 1] = buffer[secondIndex];
                        }
                    }
                    DecodeState2.index += 2;
                }
            }

            // The mask covers all length characters, including the odd last one, after the table
            // step; XOR with a constant undoes itself when applied twice.
            for (int i = 0; i < length; i++) {
                resultChars[i] ^= 13722;
            }

            output = new String(resultChars);
        }
        return output;
    }

    // Creates the header interceptor
     HeaderInterceptor createCache() {
        HeaderInterceptor interceptor = new HeaderInterceptor();
        // counterA is at most 127, so next falls in 63..190; an odd sum returns the new
        // interceptor.
        int next = counterA + 63;
        counterB = next % 128;
        if (next % 2 != 0) {
            return interceptor;
        }
        throw null;
    }

    // Creates the interceptor bound to the application
    NetworkConnectivityInterceptor createStorage(Application application) {
        NetworkConnectivityInterceptor interceptor = new NetworkConnectivityInterceptor(application);
        counterA = (counterB + 45) % 128;
        return interceptor;
    }

    // Creates the subject that receives progress results
    Subject<ClassificationResult> emptyResult() {
        int next = counterA + 83;
        counterB = next % 128;
        if (next % 2 != 0) {
            return PublishSubject.create();
        }
        PublishSubject.create();
        throw null;
    }

    // Creates an interceptor to monitor upload/download progress
    HeaderInterceptor2 createProgressListener(Subject<ClassificationResult> classificationResultSubject) {
        // Called with an id, the bytes read so far and the total content length for each progress
        // update.
        HeaderInterceptor2 listener = new HeaderInterceptor2((id, bytesRead, contentLength, done) -> {
            counterB = (counterA + 45) % 128;
            // PublishSubject does not replay, so progress reported while nobody subscribes is
            // dropped.
            if (classificationResultSubject.hasObservers()) {
                // The percentage is rounded from float division, so 512 of 2048 bytes gives 25. A
                // contentLength of 0 makes the division infinite or NaN, which Math.round turns
                // into Integer.MAX_VALUE or 0.
                int progress = Math.round(bytesRead * 100.0F / contentLength);
                classificationResultSubject.onNext(new ClassificationResult(id, progress));
                counterA = (counterB + 89) % 128;
            }
        });
        int next = counterB + 33;
        counterA = next % 128;
        if (next % 2 == 0) {
            return listener;
        }
        throw null;
    }

    // Creates an HTTP logging interceptor for debugging network requests
    HttpLoggingInterceptor createLoggingInterceptor() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs headers and full request and response bodies; buildClient attaches this
        // interceptor only when loggingEnabled is true.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        counterA = (counterB + 83) % 128;
        return interceptor;
    }

    // Builds the OkHttpClient with the provided interceptors and configuration
    OkHttpClient buildClient(HeaderInterceptor2 headerInterceptor2,
                             HttpLoggingInterceptor loggingInterceptor,
                             HeaderInterceptor resulHeaderInterceptor,
                             NetworkConnectivityInterceptor networkConnectivityInterceptor,
                             @Nullable IncodeWelcome.SslConfig config) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Add logging interceptor if logging is enabled
        if (loggingEnabled) {
            clientBuilder.addInterceptor(loggingInterceptor);
        }

        // Configure SSL/TLS settings based on the configuration
        if (config != null) {
            counterA = (counterB + 103) % 128;
            byte firstOffset = (byte) (Drawable.resolveOpacity(0, 0) + 9);
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            decode(firstOffset, 13 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), "").intern();
            decode((byte)(View.combineMeasuredStates(0, 0) + 74), TextUtils.getOffsetBefore("", 0) + 31, "").intern();
            // A supplied config replaces the default socket factory and trust manager, and limits
            // connections to the specs it lists.
            clientBuilder.sslSocketFactory(config.getSslSocketFactory(), config.getTrustManager())
                    .connectionSpecs(config.getConnectionSpecs());
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            counterA = (counterB + 31) % 128;
            decode((byte)(TextUtils.indexOf("", '0', 0) + 10), 13 - (ViewConfiguration.getScrollBarSize() >> 8), "").intern();
            decode((byte)(TextUtils.getTrimmedLength("") + 123), Color.blue(0) + 38, "").intern();
            // Reached only when no config is given on API level 19 or lower, where
            // TlsConfigurator.enableModernTls is applied to the builder. Newer API levels without
            // a config keep OkHttp's default TLS setup.
            TlsConfigurator.enableModernTls(clientBuilder);
        } else {
            decode((byte)((ViewConfiguration.getWindowTouchSlop() >> 8) + 9), TextUtils.indexOf("", "", 0) + 13, "").intern();
            decode((byte)(115 - (ViewConfiguration.getEdgeSlop() >> 16)), Color.rgb(0, 0, 0) + 16777251, "").intern();
        }

        // Add the application, header and progress interceptors
        clientBuilder.addInterceptor(networkConnectivityInterceptor)
                .addInterceptor(resulHeaderInterceptor)
                .addInterceptor(headerInterceptor2);

        // Set timeout durations
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // OkHttp runs application interceptors in the order they were added: logging first when
        // enabled, then the connectivity, header and progress interceptors.
        return clientBuilder.build();
    }

    // Builds the Retrofit instance with the provided OkHttpClient
    retrofit2.Retrofit buildRetrofit(OkHttpClient client) {
        counterA = (counterB + 63) % 128;
        // The base URL is StringDecoder.unsetLabel, so Retrofit's base URL rules above apply to
        // that value.
        retrofit2.Retrofit retrofit = createRetrofit(client, StringDecoder.unsetLabel);
        counterA = (counterB + 75) % 128;
        return retrofit;
    }

    // Provides the configuration for the SDK
    @Nullable
    IncodeWelcome.SslConfig getConfig() {
        int current = counterB;
        int next = current + 123;
        counterA = next % 128;
        // The configuration given to the constructor, which may be null when no custom TLS setup
        // was supplied.
        IncodeWelcome.SslConfig result = config;
        if (next % 2 != 0) {
            int failure = 37 / 0;
        }
        counterA = (current + 25) % 128;
        return result;
    }
}
