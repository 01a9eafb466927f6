/*
 * Loads further pages of a list that sits inside a NestedScrollView. onScrollChange watches for
 * the bottom of the scroll content while the LinearLayoutManager reports the last item on screen.
 * loadMore then advances the page number held in the shared params object and sends the request
 * through AtgRepository, with this object as the response listener. The loading flag blocks a
 * second request until onSuccessResponse or onErrorResponse clears it, hasError stops paging for
 * good, and results, errors and loading state go to the NestedPaginationView callback.
 */
package util.listing;

import android.content.Context;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetGiftListGuestViewDto;
import mx.com.mitedor.atgadapterclient.params.BaseParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GrListGuestViewParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PredeterminateListProductParams;
import mx.com.mitedor.shoppingapp.R;

import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class NestedScrollPaginator<Params extends BaseParams> implements NestedScrollView.OnScrollChangeListener,
        AtgAdapterClient.ResponseListener {
    private LinearLayoutManager layoutManager;
    private Context context;
    private ApiClient.Endpoint requestType;
    /**
     * Changed in place: each loadMore advances its page field, so the caller's object always holds
     * the last page requested.
     */
    private Params params;
    private boolean loading = false;
    /**
     * Only ever set to true in this class, so once a failed or empty page is seen, this instance
     * requests no more pages.
     */
    private boolean hasError = false;
    private NestedPaginationView callback;

    public NestedScrollPaginator(Context context, LinearLayoutManager layoutManager, NestedPaginationView callback,
                                 ApiClient.Endpoint requestType, Params params) {
        this.context = context;
        this.requestType = requestType;
        this.params = params;
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    /**
     * Picks the request by requestType. requestType must match the Params subtype, because only
     * the event search case checks with instanceof and the other two cast directly.
     */
    private void loadMore() {
        EventSearchParams eventParams;
        PredeterminateListProductParams predeterminateParams;
        GrListGuestViewParams guestParams;
        switch (requestType) {
            case GetEventsBySearchableAdvance:
                // With a mismatched params type no request is sent and loading stays false, so the
                // next scroll tries again.
                if (params instanceof EventSearchParams) {
                    eventParams = (EventSearchParams) params;
                    loading = true;
                    if (callback != null) {
                        callback.setLoading(true);
                    }
                    // Example: pageNum "2" becomes "3"; a null or empty value starts at "1".
                    if (eventParams.getPageNum() != null && !eventParams.getPageNum().isEmpty()) {
                        int currentPage = Integer.parseInt(eventParams.getPageNum());
                        eventParams.setPageNum(String.valueOf(++currentPage));
                    } else {
                        eventParams.setPageNum("1");
                    }
                    AtgRepository.getInstance().postIneValidation((EventSearchParams) params, this);

                }
                break;
            case GetPredeterminedProductList:
                predeterminateParams = (PredeterminateListProductParams) params;
                loading = true;
                if (callback != null) {
                    callback.setLoading(true);
                }
                // A null currentPage is read as "1" and then incremented, so the first request in
                // this case goes out for page "2".
                int currentPage = Integer.parseInt(predeterminateParams.getCurrentPage() != null ? predeterminateParams.getCurrentPage() : "1");
                predeterminateParams.setCurrentPage(String.valueOf(++currentPage));
                AtgRepository.getInstance().getPredeterminedListProducts(predeterminateParams, this);
                break;
            case GetGiftListGuestView:
                guestParams = (GrListGuestViewParams) params;
                loading = true;
                if (callback != null) {
                    callback.setLoading(true);
                }
                // Same rule as the event search: "4" becomes "5", and a null or empty value
                // becomes "1".
                if (guestParams.getCurrentPage() != null && !guestParams.getCurrentPage().isEmpty()) {
                    int currentGuestPage = Integer.parseInt(guestParams.getCurrentPage());
                    guestParams.setCurrentPage(String.valueOf(++currentGuestPage));
                } else {
                    guestParams.setCurrentPage("1");
                }
                AtgRepository.getInstance().addPredeterminedList(guestParams, this);
                break;
            // Any other endpoint sends nothing and leaves loading false.
            default:
        }

    }

    public Context getContext() {
        return context;
    }

    /**
     * Clears loading so a later scroll can retry. Only an error that has a body sets hasError; a
     * null body shows the generic message and still lets paging retry. With no callback, nothing
     * is shown and hasError stays false.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseError) {
        loading = false;
        if (callback != null) {
            callback.setLoading(false);
            if (responseError != null) {
                callback.showError(responseError.getStatus().getErrorDescription());
                hasError = true;
            } else {
                callback.showError(getContext().getString(R.string.generic_error));
            }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        // Scroll position has advanced since the last event
        boolean hasScrolledUp = scrollY > oldScrollY;

        // The last child of the scroll view is its content, and diff is how far it can scroll.
        // Example: content 3000 px tall in a 1200 px view gives diff 1800, so scrollY 1800 means
        // the bottom was reached.
        View view = v.getChildAt(v.getChildCount() - 1);
        if (view != null) {
            int diff = (view.getMeasuredHeight() - v.getMeasuredHeight());
            // This is scrolled down
            if (scrollY >= diff && hasScrolledUp) {
                // The layout manager must also report the last item: 5 children from position 15
                // with 20 items gives 20 >= 20. The loading and hasError checks stop repeated
                // scroll events from sending duplicate requests.
                if (visibleItemCount + pastVisibleItems >= totalItemCount && !loading && !hasError) {
                    loadMore();
                }
            }
        }
    }

    /**
     * Clears loading on every path. For the guest view endpoint, a null or empty category list
     * counts as the end of the data: hasError is set and showResult is skipped. Other endpoints
     * pass any successful response on. A failed response stops paging without an error message,
     * and with no callback the response is not read at all.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (endpoint == ApiClient.Endpoint.GetGiftListGuestView) {
            loading = false;
            if (callback != null) {
                callback.setLoading(false);
                if (response.isSuccessful()) {
                    GetGiftListGuestViewDto responseGiftGuest = (GetGiftListGuestViewDto) response;
                    if (responseGiftGuest.getCategoryItemsInfo() != null && !responseGiftGuest.getCategoryItemsInfo().isEmpty()) {
                        callback.showResult(endpoint, response);
                    } else {
                        hasError = true;
                    }

                } else {
                    hasError = true;
                }
            }
        } else {
            loading = false;
            if (callback != null) {
                callback.setLoading(false);
                if (response.isSuccessful()) {
                    callback.showResult(endpoint, response);
                } else {
                    hasError = true;
                }
            }
        }

    }

    /**
     * Implemented by the screen that shows the list; setLoading wraps each request, first true and
     * then false.
     */
    public interface NestedPaginationView {
        void showResult(ApiClient.Endpoint endpoint, AtgAdapterDto response);

        void showError(String error);

        void setLoading(boolean value);
    }
}
