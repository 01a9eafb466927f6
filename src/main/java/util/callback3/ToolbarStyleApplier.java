/*
 * Sets toolbar styling on a ToolbarStyle according to the brand string given at construction.
 * Unlike the header applier, every brand gets a tab mode: one brand gets mode 5 and all others get
 * mode 2.
 */
package util.callback3;

import android.graphics.Color;

import mx.com.mitedor.shoppingapp.R;

public class ToolbarStyleApplier {
    private ToolbarStyle view;
    private String brand;

    public ToolbarStyleApplier(ToolbarStyle view, String brand) {
        this.view = view;
        this.brand = brand;
    }

    public void applyStyle() {
        switch (brand) {
            case "CHANEL":
                view.setHeaderLayout(R.layout.chanel_header);
                view.setTabMode(5);
                break;
            default:
                view.setTabMode(2);
                break;
        }
    }

    /**
     * For the matching brand, reset also forces black text and hides the divider. Other brands
     * only get tab mode 2 again.
     */
    public void resetStyle() {
        switch (brand) {
            case "CHANEL":
                view.setTextColor(Color.BLACK);
                view.setTabMode(5);
                view.setDividerVisible(false);
                break;
            default:
                view.setTabMode(2);
                break;
        }
    }
}
