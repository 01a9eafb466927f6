/*
 * Styles a HeaderStyleView according to a brand string given at construction. One brand value
 * changes the header and tabs, and every other brand leaves the view untouched. applyStyle and
 * resetStyle are independent, and each pushes its settings straight to the view.
 */
package util.callback3;

import mx.com.mitedor.shoppingapp.R;

public class HeaderStyleApplier {
    private HeaderStyleView view;
    private String brand;

    public HeaderStyleApplier(HeaderStyleView view, String brand) {
        this.view = view;
        this.brand = brand;
    }

    /**
     * The brand must not be null, since a switch on a null string throws. For the matching brand,
     * layout, visibility, colors and divider are all set before refreshHeaderView, so the refresh
     * sees every change.
     */
    public void applyStyle() {
        switch (brand) {
            case "CHANEL":
                view.setHeaderLayout(R.layout.chanel_header);
                view.showHeaderTitle();
                view.hideSearchBar();
                view.hideLogo();
                view.setButtonStyles(net.quarerio.pif.R.color.black, R.drawable.button_complete_black_no_radius, R.drawable.button_black_border_no_radius);
                view.setTitleColor(net.quarerio.pif.R.color.black);
                view.setBackgroundColor(android.graphics.Color.BLACK);
                view.clearHeaderOverrides();
                view.showHeaderDivider();
                view.refreshHeaderView();
                break;
            default:
                break;
        }
    }

    public void resetStyle() {
        switch (brand) {
            case "CHANEL":
                view.setTabColors(net.quarerio.pif.R.color.black, R.color.gray4);
                view.setIndicatorColor(net.quarerio.pif.R.color.black);
                break;
            default:
                break;
        }
    }
}
