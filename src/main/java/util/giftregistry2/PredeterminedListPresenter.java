/*
 * Loads predetermined gift lists, updates item quantities and opens a list's article detail
 * screen. Requests go through the base controller's web-services manager, with this presenter as
 * listener, after a progress dialog is shown. Successful, non-null replies for the list and add
 * endpoints are cast and handed to the PredeterminedListView from the constructor. Other
 * endpoints, and every error, get only the base handling, since there is no error override.
 */
package util.giftregistry2;

import android.os.Bundle;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddPredeterminatedListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPredeterminedListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PredeterminedItemInfo;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PredeterminateListParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;
import util.navigation2.ScreenManager;
import util.giftregistry4.PredeterminedGift;

public class PredeterminedListPresenter extends BaseController {
    private PredeterminedListView view;

    //region methods
    private void onPredeterminedAdded(AddPredeterminatedListDto response) {
        // The view is not null-checked, so the constructor must receive one before an add reply
        // arrives.
        this.view.onAdded(response);
    }

    private void handlePredeterminedList(GetPredeterminedListDto response) {
        // Passes the item list straight through, so an empty list still reaches the view.
        this.view.showPredeterminedItems(response.getPredeterminedItemInfo());
    }
    //endregion

    //region services call methods
    public void loadPredeterminedList(String eventType) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.progress_text_loading_info), R.id.fragment_container);
        // Only the event type is set on the params before the fetch.
        PredeterminateListParams params = new PredeterminateListParams();
        params.setEventType(eventType);
        this.getWebServicesManager().fetchPredeterminedList(params, this);
    }

    public void updatePredeterminedList(String quantity, String itemId) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.progress_text_updating_info), R.id.fragment_container);
        // Arguments go to updatePredeterminedItem as quantity first, then itemId.
        this.getWebServicesManager().updatePredeterminedItem(quantity, itemId, this);
    }

    public void openArticleDetail(PredeterminedGift predeterminedGift) {
        Bundle bundle = new Bundle();
        // The gift is stored under LIST_ARTICLE_MODEL, and the navigation destination and title
        // are passed as keys to requestGoTo.
        bundle.putParcelable("LIST_ARTICLE_MODEL", predeterminedGift);
        requestGoTo(bundle, "default_detail_list", "default_list");
    }

    /** "Ver más" of a predetermined list: opens its articles. */
    public void openGiftRegistry(PredeterminedGift predeterminedGift) {
        openArticleDetail(predeterminedGift);
    }
    //endregion

    //region base2 methods
    @Override
    public void onSuccessResponse(Endpoint requestType, AtgAdapterDto response) {
        super.onSuccessResponse(requestType, response);
        switch (requestType) {
            // isSuccessful gates both cases; a reply of another DTO type for these endpoints would
            // throw ClassCastException.
            case AddPredeterminedList:
                if (response != null && response.isSuccessful())
                    onPredeterminedAdded((AddPredeterminatedListDto) response);
                break;
            case GetPredeterminedList:
                if (response != null && response.isSuccessful())
                    handlePredeterminedList((GetPredeterminedListDto) response);
                break;
        }
    }
    //endregion

    //region constructor
    public PredeterminedListPresenter(PredeterminedListView view) {
        this.view = view;
    }
    //endregion

    //region callbacks
    public interface PredeterminedListView {
        void onAdded(AddPredeterminatedListDto response);

        void showPredeterminedItems(List<PredeterminedItemInfo> predeterminedItemInfo);
    }
    //endregion
}
