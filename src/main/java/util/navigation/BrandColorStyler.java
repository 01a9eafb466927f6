/*
 * Applies brand-specific colors through the listener. For one brand value, each method sets a
 * circle tint, a store-location color at size 16, or carbon text styling. For any other brand,
 * only applyCarbonColor acts, falling back to unstyled black text at size 16.
 */
package util.navigation;

import net.quarerio.pif.R;

public class BrandColorStyler {
    util.blp.BlpViewListener listener;
    String brand;

    public BrandColorStyler(util.blp.BlpViewListener listener, String brand) {
        this.listener = listener;
        this.brand     = brand;
    }

    public void applyPrimaryColor() {
        // brand must be non-null, because a switch on a null String throws.
        switch (brand) {
            case "CHANEL":
                this.listener.setCircleTint(R.color.black);
                break;
        }
    }

    public void applyGrayColor() {
        switch (brand) {
            case "CHANEL":
                this.listener.setStoreLocation(mx.com.mitedor.shoppingapp.R.color.gray1, 16);
                break;
        }
    }

    public void applyCarbonColor() {
        switch (brand) {
            case "CHANEL":
                this.listener.applyTextStyle(true, 16, R.color.carbon);
                break;
            default:
                this.listener.applyTextStyle(false, 16, R.color.black);
                break;
        }
    }

    public void clearTarget() {
        // The apply methods dereference listener when they act, so they should not run after this.
        listener = null;
    }

    public void dispose() {

    }
}
