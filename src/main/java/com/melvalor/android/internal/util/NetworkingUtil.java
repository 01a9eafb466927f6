package com.melvalor.android.internal.util;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** HTTP helpers of the SDK's sender. */
public final class NetworkingUtil {
    /** No connectivity problem. */
    public static final int NO_PROBLEM = 0;
    public static final int NO_HOST = 1;
    public static final int NO_CONNECTION = 2;
    public static final int TIMED_OUT = 3;

    private NetworkingUtil() {
    }

    /** All bytes of stream (empty for a null stream); sizeHint presizes the buffer. */
    @NonNull
    public static byte[] byteArrayFromInputStream(@Nullable InputStream stream, int sizeHint) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(sizeHint, 1024));
        if (stream == null) {
            return out.toByteArray();
        }
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static SimpleDateFormat httpDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /** An HTTP date (RFC 1123), e.g. "Sun, 06 Nov 1994 08:49:37 GMT", as epoch millis; null if unreadable. */
    @Nullable
    public static Long millisFromHttpDateString(@Nullable String date) {
        if (date == null) {
            return null;
        }
        try {
            return httpDateFormat().parse(date).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    @NonNull
    public static String httpDateStringFromMillis(long millis) {
        return httpDateFormat().format(new Date(millis));
    }

    /** Which connectivity problem error shows, or NO_PROBLEM when it is some other failure. */
    public static int connectivityProblemForError(@Nullable Throwable error) {
        if (error instanceof UnknownHostException) {
            return NO_HOST;
        } else if (error instanceof ConnectException) {
            return NO_CONNECTION;
        } else if (error instanceof SocketTimeoutException) {
            return TIMED_OUT;
        }
        return NO_PROBLEM;
    }

    @Nullable
    public static Uri addQueryParams(@NonNull Map<String, String> queries, @Nullable Uri uri) {
        if (uri == null) {
            return null;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> query : queries.entrySet()) {
            builder.appendQueryParameter(query.getKey(), query.getValue());
        }
        return builder.build();
    }
}
