/*
 * Holds one shared, stateless banner click listener that adds no handling of its own.
 */
package util.banner;

import util.adapters.BannerAdapter;

public final class EmptyBannerClickListener implements BannerAdapter.BannerClickListener {
    public static final EmptyBannerClickListener INSTANCE = new EmptyBannerClickListener();

    private EmptyBannerClickListener() {
    }
}
