/*
 * Static helpers that run RxJava Predicate and Consumer functions over a collection, treating a
 * null collection as empty. Those functional interfaces may throw checked exceptions, so every
 * failure is wrapped in the unchecked CollectionException. The loop stops at the failing element.
 */
package mx.com.mitedor.shoppingapp.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class CollectionsUtils {

    public static class CollectionException extends RuntimeException {
        public CollectionException(Throwable error) {
            super(error);
        }
    }

    /**
     * Returns a new ArrayList of the matches in iteration order and leaves the input unchanged. A
     * null input gives an empty list.
     */
    public static <T> Collection<T> filterCollection (Collection<T> collection, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        if (collection != null) {
            for (T element : collection) {
                try {
                    if (predicate.test(element)) {
                        result.add(element);
                    }
                } catch (Exception e) {
                    throw new CollectionException(e);
                }
            }
        }
        return result;
    }

    /**
     * Elements before a failing one have already been consumed when the exception is thrown.
     */
    public static <T> void forEachElement (Collection<T> collection, Consumer<T> consumer) {
        if (collection != null) {
            for (T element : collection) {
                try {
                    consumer.accept(element);
                } catch (Exception e) {
                    throw new CollectionException(e);
                }
            }
        }
    }

    /**
     * Removes in place through the iterator, so the collection's iterator must support remove.
     * Elements handled before a failure stay removed.
     */
    public static <T> void removeMatching (Collection<T> collection, Predicate<T> predicate) {
        if (collection != null) {
            Iterator<T> iterator = collection.iterator();
            while (iterator.hasNext()) {
                try {
                    if (predicate.test(iterator.next())) {
                        iterator.remove();
                    }
                } catch (Exception e) {
                    throw new CollectionException(e);
                }
            }
        }
    }

    /** Same as {@link #filterCollection}. */
    public static <T> Collection<T> filter(Collection<T> collection, Predicate<T> predicate) {
        return filterCollection(collection, predicate);
    }
}
