/*
 * Pages a RecyclerView. onScrolled calls loadMore when a downward scroll reaches the last item.
 * loadMore advances the page in the shared params and sends the request through AtgRepository with
 * this as listener. The response handlers clear the loading flag and report to the
 * RecyclerPaginationView. The page rules match NestedScrollPaginator, but the trigger is the
 * RecyclerView's own scroll events, and every successful response goes to showResult with no
 * empty-page check.
 */
package util.listing;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.BaseParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GrListGuestViewParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PredeterminateListProductParams;
import mx.com.mitedor.shoppingapp.R;

import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class RecyclerPaginator<Params extends BaseParams> extends RecyclerView.OnScrollListener implements AtgAdapterClient.ResponseListener {
    private final LinearLayoutManager layoutManager;
    private Context context;
    private ApiClient.Endpoint requestType;
    /**
     * Changed in place by loadMore, so after each request it holds the page just requested.
     */
    private Params params;
    private boolean loading = false;
    /**
     * Set only on failures and never cleared here, so after the first one this paginator stops
     * asking for pages.
     */
    private boolean hasError = false;
    private RecyclerPaginationView callback;

    public RecyclerPaginator(Context context, LinearLayoutManager layoutManager, RecyclerPaginationView callback,
                             ApiClient.Endpoint requestType, Params params) {
        this.context = context;
        this.requestType = requestType;
        this.params = params;
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    /**
     * The request is chosen by requestType, which must agree with the Params subtype: the last two
     * cases cast without an instanceof check.
     */
    private void loadMore() {
        EventSearchParams eventParams;
        PredeterminateListProductParams predeterminateParams;
        GrListGuestViewParams guestParams;
        switch (requestType) {
            case GetEventsBySearchableAdvance:
                // A params object of another type sends nothing and keeps loading false.
                if (params instanceof EventSearchParams) {
                    eventParams = (EventSearchParams) params;
                    loading = true;
                    if (callback != null) {
                        callback.setLoading(true);
                    }
                    // "7" advances to "8"; a null or empty pageNum restarts at "1".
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
                // Null is taken as "1" before the increment, so the request asks for page "2" on
                // the first load.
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
                // Increments an existing value ("1" becomes "2") and starts at "1" when it is null
                // or empty.
                if (guestParams.getCurrentPage() != null && !guestParams.getCurrentPage().isEmpty()) {
                    int currentGuestPage = Integer.parseInt(guestParams.getCurrentPage());
                    guestParams.setCurrentPage(String.valueOf(++currentGuestPage));
                } else {
                    guestParams.setCurrentPage("1");
                }
                AtgRepository.getInstance().addPredeterminedList(guestParams, this);
                break;
            default:
        }

    }

    public Context getContext() {
        return context;
    }

    /**
     * Resets loading so scrolling can retry. hasError is set only when an error body arrives; a
     * null body shows the generic error string and leaves paging open. Without a callback, nothing
     * is shown.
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
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        if (dy > 0) { //check for scroll down
            // Fires only at the list end: 8 children starting at position 32 with 40 items gives
            // 40 >= 40. The flags keep a request in flight, or a stopped list, from sending
            // another.
            if (visibleItemCount + pastVisibleItems >= totalItemCount && !loading && !hasError) {
                loadMore();
            }
        }
    }

    /**
     * Any successful response, even an empty page, goes to showResult; a failed one sets hasError
     * silently. Without a callback, loading is cleared but the response is not inspected.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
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

    /**
     * Implemented by the list screen; it sees setLoading(true) before each request and
     * setLoading(false) when the reply arrives.
     */
    public interface RecyclerPaginationView {
        void showResult(ApiClient.Endpoint endpoint, AtgAdapterDto response);

        void showError(String error);

        void setLoading(boolean value);
    }
}
