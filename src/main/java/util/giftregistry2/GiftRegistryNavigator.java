package util.giftregistry2;

import android.os.Bundle;

import util.base2.BaseController;

/**
 * Controller to handle navigation to fragments related to Gift Registry module.
 */
public class GiftRegistryNavigator extends BaseController {

    /**
     * Requests navigation to the option buy gift registry screen.
     */
    public void goToOptionBuyGift(Bundle args, String barCode) {
        requestGoTo(args, barCode, "optionbuygiftregistry");
    }

    public void navigateToBuyGift(String eventCode, String barCode) {
        if (eventCode.equalsIgnoreCase("")) {
            requestGoTo(barCode, eventCode, "", "optionbuygiftregistry", "gift","","","");
        } else {
            requestGoTo(null, eventCode, "optionbuygiftregistry");
        }
    }
}
