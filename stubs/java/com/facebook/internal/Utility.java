// Stand-in for the Facebook SDK (com.facebook.android facebook-core/-login; served, but it refuses to
// work uninitialized and, initialized, calls graph.facebook.com, which this machine must not):
// only the Mapper type the wishlist mapper implements.
package com.facebook.internal;

public final class Utility {

    private Utility() {
    }

    public interface Mapper<T, K> {
        K apply(T item);
    }
}
