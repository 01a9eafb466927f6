/*
 * Provides static null checks that either return their argument unchanged or throw. requireSet
 * throws IllegalStateException naming the missing type's canonical name. The other methods throw
 * NullPointerException through Objects.requireNonNull, some with a fixed message. Returning the
 * argument lets a caller check and assign in one expression.
 */
package util.inject;

import java.util.Objects;

public final class Preconditions {
    public static <T> void requireSet(T instance, Class<T> type) {
        if (instance == null) {
            String canonicalName = type.getCanonicalName();
            throw new IllegalStateException(canonicalName + " must be set");
        }
    }

    public static <T> T checkNonNull(T reference) {
        Objects.requireNonNull(reference);
        return reference;
    }

    public static <T> T checkNonNullWithMessage(T reference,String message) {
        Objects.requireNonNull(reference,message);
        return reference;
    }

    public static <T> T checkComponentResult(T reference) {
        Objects.requireNonNull(reference, "Cannot return null from a non-@Nullable component method");
        return reference;
    }

    public static <T> T checkProvidedResult(T reference) {
        Objects.requireNonNull(reference, "Cannot return null from a non-@Nullable @Provides method");
        return reference;
    }

}
