package mx.com.mitedor.shoppingapp.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;

/**
 * The minimum-pieces rules (least and most pieces a product sells in, custom products) by SKU,
 * loaded once per session by AppDataLoader. The map is null until loaded.
 */
public class MinPiecesCache {

    private static MinPiecesCache instance;

    private Map<String, MinPiecesObject> minPieces;

    public static synchronized MinPiecesCache getInstance() {
        if (instance == null) {
            instance = new MinPiecesCache();
        }
        return instance;
    }

    /** Replaces the rules with the list the backend sent, keyed by trimmed SKU. */
    public synchronized void setMinPieces(List<MinPiecesObject> list) {
        Map<String, MinPiecesObject> map = new HashMap<>();
        if (list != null) {
            for (MinPiecesObject item : list) {
                if (item != null && item.getSku() != null) {
                    map.put(item.getSku().trim(), item);
                }
            }
        }
        minPieces = map;
    }

    public Map<String, MinPiecesObject> getMinPieces() {
        return minPieces;
    }

    public Map<String, MinPiecesObject> getMinPiecesMap() {
        return minPieces;
    }

    public Map<String, MinPiecesObject> getCache() {
        return minPieces;
    }

    public Map<String, MinPiecesObject> getMap() {
        return minPieces;
    }
}
