/*
 * Holds an iterable of resolver objects and a cache from e keys to DetectionModes, both set once
 * by the constructor.
 */
package util.resolution;

import kotlin.reflect.jvm.internal.impl.descriptors.e;

import util.detection.DetectionModes;
import kotlin.jvm.internal.Intrinsics;
import util.lock.Cache;
import util.lock.CacheFactory;

public final class SamWithReceiverResolverImpl implements SamWithReceiverResolvers {
    private final Iterable<Object> samWithReceiverResolvers;
    private final Cache<e, DetectionModes> cache;

    public SamWithReceiverResolverImpl(CacheFactory storageManager, Iterable<? extends Object> samWithReceiverResolvers) {
        // Both arguments must be non-null; a null one throws before any field is set.
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(samWithReceiverResolvers, "samWithReceiverResolvers");
        // The unchecked cast keeps the same iterable object, only viewed with Object elements.
        this.samWithReceiverResolvers = (Iterable<Object>) samWithReceiverResolvers;
        // Each instance gets its own map from the factory.
        this.cache = storageManager.createMap();
    }

}
