package com.telrofen.welcome_sdk.commons.utils;

/** String checks of the CURP and address screens. */
public final class StringUtils2 {
    private StringUtils2() {}

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    /** The non-blank parts joined with the separator. */
    public static String joinWithSeparator(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (!isBlank(p)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(p.trim());
            }
        }
        return sb.toString();
    }
}
