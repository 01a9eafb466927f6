/*
 * Builds a fixed, read-only set of parameter key strings once, when the class loads, so other code
 * can check key names against it.
 */
package com.melvalor.android.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Set of allowed parameter keys.
 */
class AllowedKeys {
    static final Set<String> allowedKeys;

    static {
        String[] keys = new String[]{
                "timestamp",
                ".d", ".on", ".ov",
                ".an", ".av", ".mbv",
                ".s", "userId", "company",
                "action", ".ri", ".top",
                "_ak", "_ds", ".se",
                "_anon", ".anonId", ".aaId",
                ".testMessages", ".cStat", ".pv",
                ".item", ".itemAction", ".lineItem",
                ".order", ".review"
        };
        // The HashSet gives fast lookups, and a key listed twice in the array would become a
        // single entry.
        Set<String> set = new HashSet<>(Arrays.asList(keys));
        // The wrapper makes any add or remove throw UnsupportedOperationException.
        allowedKeys = Collections.unmodifiableSet(set);
    }
}
