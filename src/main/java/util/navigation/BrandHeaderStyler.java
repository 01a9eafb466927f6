/*
 * Chooses the header look for a brand page. A brand name containing one specific brand token
 * forces a fixed category code, and that code gets a fixed color with a dedicated header layout.
 * Any other code takes its color from the model and uses no layout.
 */
package util.navigation;

import android.text.TextUtils;

import mx.com.mitedor.shoppingapp.R;

import util.blp.HeaderView;
import util.browse2.BlpModel;

public class BrandHeaderStyler {
    private BlpModel colorProvider;
    private String brandCode;
    private String brandName;
    private HeaderView headerView;

    public BrandHeaderStyler(String brandCode, HeaderView headerView, BlpModel colorProvider, String brandName) {
        this.headerView = headerView;
        this.brandCode = brandCode;
        this.colorProvider = colorProvider;
        this.brandName=brandName;
    }

    public void applyHeaderTheme() {

        // A present brand name overrides the code given to the constructor, and brandCode keeps
        // that change for later calls.
        if(brandName!=null || !TextUtils.isEmpty(brandName)){

            if (brandName.contains("CHANEL")){
                this.brandCode="cat5590008";
            }
        }


        switch (brandCode) {
            case "cat5590008":
                this.headerView.applyHeader("#EDFBDE", R.layout.chanel_header);
                break;
            default:
                this.headerView.applyHeader(colorProvider.getColor(), null);
                break;
        }
    }

    public void clearTarget() {
        this.headerView = null;
    }
}
