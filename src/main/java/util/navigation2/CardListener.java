package util.navigation2;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Keeps the credit screens' answers that do not change during a session (HTML pages, labels,
 * switches) by key. A lookup that finds the key answers the listener at once and returns true,
 * so the caller skips the request; otherwise it returns false and the caller asks the backend.
 */
public class CardListener {

    private static final Map<String, AtgAdapterDto> cache = new HashMap<>();

    private CardListener() {
    }

    public static synchronized void cacheResponse(AtgAdapterDto dto, String key) {
        if (dto != null && key != null) {
            cache.put(key, dto);
        }
    }

    public static void logHtml(AtgAdapterDto dto, String key) {
        cacheResponse(dto, key);
    }

    public static void applyLabels(AtgAdapterDto dto, String key) {
        cacheResponse(dto, key);
    }

    public static void cacheLabels(AtgAdapterDto dto, String key) {
        cacheResponse(dto, key);
    }

    public static synchronized void clear() {
        cache.clear();
    }

    /** Answers the listener from the cache; false when the key has no answer yet. */
    public static boolean hasCachedResponse(String key, AtgAdapterClient.ResponseListener listener) {
        AtgAdapterDto dto;
        synchronized (CardListener.class) {
            dto = cache.get(key);
        }
        if (dto == null) {
            return false;
        }
        if (listener != null) {
            listener.onSuccessResponse(endpointOf(key), dto);
        }
        return true;
    }

    private static ApiClient.Endpoint endpointOf(String key) {
        for (ApiClient.Endpoint endpoint : ApiClient.Endpoint.values()) {
            if (endpoint.name().equals(key)) {
                return endpoint;
            }
        }
        return null;
    }

    public static boolean hasCachedHtml(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }

    public static boolean hasCachedLabel(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }

    public static boolean loadCachedLabel(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }

    public static boolean loadCachedLabels(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }

    public static boolean loadFromHtmlCache(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }

    public static boolean loadFromContentCache(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }

    public static boolean isConfigLoaded(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }

    public static boolean deliverCachedLabels(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }

    public static boolean isStored(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }

    public static boolean isHandled(String key, AtgAdapterClient.ResponseListener listener) {
        return hasCachedResponse(key, listener);
    }
}
