/*
 * Holds one shared, stateless banner item callback that adds no handling of its own.
 */
package util.banner;

import util.banner2.BannerInfoAdapter;

public final class EmptyBannerItemListener implements BannerInfoAdapter.InfoCallback {
    public static final EmptyBannerItemListener INSTANCE = new EmptyBannerItemListener();

    private EmptyBannerItemListener() {
    }
}
