package util.callback3;

import mx.com.mitedor.shoppingapp.R;

/**
 * Applies a brand's own look to a listing: load() before the listing's view exists chooses the
 * brand's header layout, attach() afterwards shows it. Brands without their own look are left as
 * they are.
 */
public class MelvalorHelper {
    private final PlpCustomizationListener listener;
    private final String brand;

    public MelvalorHelper(PlpCustomizationListener listener, String brand) {
        this.listener = listener;
        this.brand = brand;
    }

    private Integer headerLayout() {
        return "CHANEL".equalsIgnoreCase(brand) ? Integer.valueOf(R.layout.chanel_header) : null;
    }

    public void load() {
        Integer header = headerLayout();
        if (header != null) {
            listener.setHeaderLayoutRes(header);
        }
    }

    public void attach() {
        listener.setCustomHeader(headerLayout());
    }
}
