package util.net;

import java.util.Map;

/**
 * Checks the extra headers of a provisioning request.
 */
public final class MapValidator {

    private MapValidator() {
    }

    public static void validate(Map<String, ?> headers) {
        for (Map.Entry<String, ?> header : headers.entrySet()) {
            if (header.getKey() == null || header.getKey().isEmpty() || header.getValue() == null) {
                throw new IllegalArgumentException("invalid header " + header.getKey());
            }
        }
    }
}
