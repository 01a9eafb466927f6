package com.melvalor.android.internal.util;

import androidx.annotation.Nullable;

/** String checks for values the app hands to the SDK. */
public final class StringUtil {
    /** Longest attribute value kept. */
    public static final int MAX_VALUE_LENGTH = 256;

    private StringUtil() {
    }

    /** Non-null and not blank. */
    public static boolean isValid(@Nullable String value) {
        return value != null && value.trim().length() > 0;
    }

    /** The value trimmed, or null when it is null or blank (logged under name). */
    @Nullable
    public static String trimString(String name, @Nullable String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            Logger.log(2000, "StringUtil", null, "Ignoring blank ", name);
            return null;
        }
        return trimmed;
    }

    /** The value cut to MAX_VALUE_LENGTH characters (logged under name when cut). */
    @Nullable
    public static String truncate(String name, @Nullable String value) {
        if (value == null || value.length() <= MAX_VALUE_LENGTH) {
            return value;
        }
        Logger.log(2000, "StringUtil", null, "Truncating ", name, " to ", MAX_VALUE_LENGTH, " characters");
        return value.substring(0, MAX_VALUE_LENGTH);
    }

    public static boolean onlyAlphaNumericCharsInString(@Nullable String value) {
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isLetterOrDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
