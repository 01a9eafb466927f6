package mx.com.mitedor.shoppingapp.common;

/**
 * Holds data the app loads once per session in the background (see {@link AppDataLoader}); MainActivity keeps one
 * for the session's lifetime. The loaded data itself is kept by its caches (MinPiecesCache).
 */
public abstract class AppDataHolder {

    /** Whether the minimum-pieces rules have been loaded. */
    public boolean isMinPiecesLoaded() {
        return MinPiecesCache.getInstance().getCache() != null;
    }
}
