package util.lazy2;

import androidx.annotation.NonNull;

import java.util.List;

import util.element.Element;
import util.lock.CacheFactory;

/**
 * Final lazy list that passes storageManager and compute to AbstractLazyList; only isEmpty is
 * overridden here.
 */
public final class LazyList extends AbstractLazyList {

    /**
     * @param storageManager A valid <code>CacheFactory</code> implementation.
     * @param compute        A function where a list elements comes from.
     */
    public LazyList(@NonNull CacheFactory storageManager,
                    @NonNull util.hc.a<? extends List<? extends Element>> compute) {
        super(storageManager, compute);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
