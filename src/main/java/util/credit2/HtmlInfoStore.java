/*
 * Saves a response listener in the AtgRepository singleton under a key, skipping the store when
 * CardListener.isStored(key, listener) returns true; storeHubInfo does this with the fixed key
 * "HTML-PAYMENT-HUB-INFO".
 */
package util.credit2;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.network.AtgAdapterClient;

public class HtmlInfoStore extends BaseController {

    public void storeHubInfo(AtgAdapterClient.ResponseListener paymentHubInfo) {

        String key = "HTML-PAYMENT-HUB-INFO";

        if (!CardListener.isStored(key, paymentHubInfo))
            AtgRepository.getInstance().store(key, paymentHubInfo);
    }

    public void storeInfo(AtgAdapterClient.ResponseListener info, String key) {

        if (!CardListener.isStored(key, info))
            AtgRepository.getInstance().store(key, info);
    }
}
