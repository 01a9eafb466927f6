/*
 * Forwards payment-screen requests to the ATG repository, passing on the caller's listener so that
 * responses reach it rather than this controller. The HTML loaders first try a cache on
 * CardListener and only ask the repository when that cache call returns false.
 */
package util.credit6;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.network.AtgAdapterClient;

public class PaymentController extends BaseController{
    public void enableCardApplyModule(AtgAdapterClient.ResponseListener preGetConfigListener) {
        AtgRepository.getInstance().loadConfig("CARD_APPLY_ENABLE_MODULE", preGetConfigListener);
    }
    public void showPaymentHubInfo(AtgAdapterClient.ResponseListener preFetchHtmlListener){

        if(!CardListener.loadFromHtmlCache("HTML-PAYMENT-HUB-INFO", preFetchHtmlListener)) {
            AtgRepository.getInstance().loadHtml("HTML-PAYMENT-HUB-INFO", preFetchHtmlListener);
        }
    }

    public void loadHtmlSection(AtgAdapterClient.ResponseListener preFetchHtmlListener, String htmlId) {
        if (!CardListener.loadFromHtmlCache(htmlId, preFetchHtmlListener)) {
            AtgRepository.getInstance().loadHtml(htmlId, preFetchHtmlListener);
        }

    }
    /**
     * Uses the content cache and fetchHtml by key, unlike loadHtmlSection, which uses the HTML
     * cache and loadHtml by id.
     */
    public void loadHtmlFromKey( String key,AtgAdapterClient.ResponseListener preFetchHtmlListener) {

        if(!CardListener.loadFromContentCache(key, preFetchHtmlListener)) {
            AtgRepository.getInstance().fetchHtml(key,preFetchHtmlListener);
        }
    }
    public void loadCards(AtgAdapterClient.ResponseListener preFetchCardsListener) {
        AtgRepository.getInstance().fetchCards(preFetchCardsListener);
    }
}
