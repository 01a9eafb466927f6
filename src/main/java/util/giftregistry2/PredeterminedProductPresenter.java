/*
 * Loads predetermined-list products and updates item quantities through the web-services manager,
 * showing a progress dialog before each request and hiding it after each reply. Successful
 * product-list replies fill a category list cached for the presenter's lifetime and push non-empty
 * item lists to the view. Successful add replies are forwarded to the view as well. The view may
 * be null, because each view call is guarded.
 */
package util.giftregistry2;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddPredeterminatedListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ArticleDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPredeterminedProductListDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PredeterminateListProductParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;
import util.navigation2.ScreenManager;

public class PredeterminedProductPresenter extends BaseController {
    private PredeterminedProductView view;
    /**
     * Filled from the first reply whose category list is non-empty. getCategories returns this
     * same list, so changes made by callers show up here.
     */
    private List<Category> categories = new ArrayList<>();

    //region methods
    private void notifyPredeterminedAdded(AddPredeterminatedListDto response) {
        if (this.view != null)
            this.view.onAdded(response);
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void handleProductList(GetPredeterminedProductListDto response) {

        // The first fill copies the categories; later replies ignore their own category list and
        // only clear the checked state of the cached ones. Example: with two cached categories, a
        // second reply unchecks both and its category list is not used.
        if (categories.isEmpty()) {
            categories.addAll(response.getCategoryList());
        } else {
            for (Category category : categories) {
                category.setChecked(false);
            }
        }
        if (this.view != null) {
            // An empty item list leaves the view untouched.
            if (!response.getItemsInfo().isEmpty()) {
                this.view.showProducts(response.getItemsInfo());
            }
        }
    }
    //endregion

    //region services call methods
    public void updateProductList(String itemId, String quantity) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.progress_text_updating_info), R.id.fragment_container);
        // Arguments go to updatePredeterminedItem as itemId first, then quantity.
        this.getWebServicesManager().updatePredeterminedItem(itemId, quantity, this);
    }

    public void loadProductList(PredeterminateListProductParams params) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.progress_text_updating_info), R.id.fragment_container);
        this.getWebServicesManager().fetchPredeterminedProducts(params, this);
    }
    //endregion

    //region base2 methods
    @Override
    public void onErrorResponse(Endpoint requestType, AtgAdapterDto errorMessage) {
        super.onErrorResponse(requestType, errorMessage);
        // Hides the dialog after the base handling on both paths, whatever the endpoint.
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void onSuccessResponse(Endpoint requestType, AtgAdapterDto response) {
        super.onSuccessResponse(requestType, response);
        ScreenManager.getInstance().hideLoading();
        switch (requestType) {
            case GetPredeterminedProductList:
                if (response != null && response.isSuccessful())
                    handleProductList((GetPredeterminedProductListDto) response);
                break;
            case AddPredeterminedList:
                if (response != null && response.isSuccessful())
                    notifyPredeterminedAdded((AddPredeterminatedListDto) response);
                break;
        }
    }
    //endregion

    //region constructor
    public PredeterminedProductPresenter(PredeterminedProductView view) {
        this.view = view;
    }
    //endregion

    //region callbacks
    public interface PredeterminedProductView {
        void onAdded(AddPredeterminatedListDto response);

        void showProducts(List<ArticleDto> itemsInfo);
    }
    //endregion
}
