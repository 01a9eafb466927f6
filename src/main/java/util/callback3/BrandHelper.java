package util.callback3;

import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

/**
 * Applies a brand's own look to a product detail: load() before the page is bound sets what the
 * presenter needs (one gallery page), attach() once it is bound shows the brand header and black
 * buttons and texts. Brands without their own look are left as they are.
 */
public class BrandHelper {
    private final ProductActionListener listener;
    private final boolean branded;

    public BrandHelper(ProductActionListener listener, String brand) {
        this.listener = listener;
        this.branded = brand != null && brand.toUpperCase().contains("CHANEL");
    }

    public void load() {
        if (branded) {
            listener.setPageCount(1);
        }
    }

    public void attach() {
        if (branded) {
            listener.setCustomHeader(R.layout.chanel_header);
            listener.updateButtonColors(R.color.black, R.drawable.button_complete_black_no_radius, R.drawable.black_border_bottom);
            listener.setButtonTextColor(R.color.black);
            listener.setTextColors(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.black));
        }
    }
}
