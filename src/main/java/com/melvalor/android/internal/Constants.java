package com.melvalor.android.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Locale and charset the SDK uses whatever the device language. */
final class Constants {
    static final Locale LOCALE_POSIX = Locale.ROOT;
    static final Charset CHARSET_UTF_8 = StandardCharsets.UTF_8;

    private Constants() {
    }
}
