/*
 * Drives a type-ahead suggestion list in a RecyclerView. Typed text goes through onQueryChanged to
 * requestSuggestions, which asks the shared repository for suggestions with this view as the
 * callback, and onSuccessResponse loads the reply into the TypeAheadModel and refreshes the
 * adapter. An empty query fetches quick links only if no request has been made yet; after that it
 * only clears the list. Taps on suggestions, headers and the scanner come back through the
 * listener from createListener, which stores the choice in shared preferences, hides the search
 * bar when the context supports it, and navigates through the inherited gotoTypeAhead.
 */
package util.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadDto;
import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.atgadapterclient.params.browse.TypeAheadParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.widgets.scanner.BarcodeScannerFragment;
import mx.com.mitedor.shoppingapp.searchbar.view.SearchBarFragment;

import util.base2.BaseController;
import util.invoice4.CreateInvoiceFragment;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.typeahead.TypeAheadAdapter;
import util.typeahead.TypeAheadModel;

/**
 * Type-Ahead UI component
 * <p>
 * Shows the suggestions in the given {@link RecyclerView}. Use onQueryChanged with the new words of the search bar
 * to request suggestions from the backend; a selected suggestion is reported to the {@link SuggestionListener}.
 * <p>
 * If the context implements {@link SearchBarFragment.SearchBarListener}, it is told when the search bar has to be hidden.
 */
public class TypeAheadView  extends BaseController implements BarcodeScannerFragment.ResultListener{
    private TypeAheadModel suggestionData;
    private TypeAheadAdapter adapter;
    public Context ctx;
    public RecyclerView recyclerView;
    private SuggestionListener suggListener;
    private SearchBarFragment.SearchBarListener searchBarCallback;
    private ImageView searchImage;
    /**
     * The last text passed to requestSuggestions, without the added "*"; it is empty until then.
     */
    private String query = "";
    /**
     * Has three states: null until the first request, false after the quick-links request, and
     * true after any text request. Only null lets an empty query fetch quick links.
     */
    private Boolean searchNotActive;
    /**
     * Holds the last reply whose status code was 0; once it is set, an empty query only clears the
     * list.
     */
    private TypeAheadDto lastResponse;

    public TypeAheadView(Context context,RecyclerView recyclerView) {
        ctx = context;
        suggestionData = new TypeAheadModel();
        // The listener is built before searchBarCallback is assigned, which works because its
        // callbacks read that field only when they are invoked.
        adapter = new TypeAheadAdapter(suggestionData, createListener());

        try {
            // A context that does not implement SearchBarListener fails this cast, so the field
            // stays null and the showSearchBar calls are skipped.
            searchBarCallback = (SearchBarFragment.SearchBarListener) ctx;
        } catch (Exception ignored) {
            searchBarCallback = null;
        }
        this.recyclerView = recyclerView;
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(ctx,
                RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(llm);
    }

    /**
     * query is updated first, so both emptiness checks test the same text. A non-empty input such
     * as "mesa" is sent as "mesa*" while query stays "mesa". An empty input requests quick links
     * only while searchNotActive is null; otherwise it clears the list if a reply has already
     * arrived.
     */
    private void requestSuggestions(String inp) {
        query = inp;
        TypeAheadParams params = new TypeAheadParams();

        if(!(inp.isEmpty()) && !query.isEmpty()) {
            searchNotActive = true;

            inp += "*";
            params.setSearchString(inp);
            AtgRepository.getInstance().requestTypeAhead(this, params);
        }else if(searchNotActive == null){
            searchNotActive = false;
            params.setType("quickLinks");

            AtgRepository.getInstance().requestTypeAhead(this, params);
        }else if(lastResponse != null){
            refreshSuggestions();
        }
    }

    public void onQueryChanged(String query){
        if(query.length() >= 1)
            requestSuggestions(query);
        else {
            // The list is cleared using the previous query, and only then does
            // requestSuggestions("") reset query to empty.
            suggestionData.setLoggedIn(true);
            suggestionData.setSuggestions(null);
            suggestionData.setQuery(this.query);
            adapter.notifyDataSetChanged();
            requestSuggestions("");
        }

        // searchImage is tinted without a null check, so setSearchIcon must be called before any
        // text arrives.
        if(query.length() > 0){
            searchImage.setColorFilter(CommonUtils.getColorCompat(R.color.rosaLiverpool), PorterDuff.Mode.SRC_IN);
        }else {
            searchImage.setColorFilter(CommonUtils.getColorCompat(R.color.gray2));
        }
    }

    /**
     * Removes the item through the inherited deleteHistoric and empties the list. No new request
     * is made, so the list stays empty until the next query.
     */
    public void onSuggestionDeleted(TypeAheadSuggestions data){
        deleteHistoric(data);
        suggestionData.setLoggedIn(true);
        suggestionData.setSuggestions(null);
        suggestionData.setQuery(this.query);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the current query but drops the suggestions, so the adapter redraws an empty list.
     */
    public void refreshSuggestions(){
        suggestionData.setLoggedIn(true);
        suggestionData.setSuggestions(null);
        suggestionData.setQuery(this.query);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each callback reads the enclosing fields at call time. onSuggestionSelected calls
     * suggListener without a null check, so setListener must come first.
     */
    public TypeAheadAdapter.TypeAheadListener createListener() {
        return new TypeAheadAdapter.TypeAheadListener() {
            @Override
            public void onSuggestionSelected(TypeAheadSuggestions data) {
                suggListener.onItemSelected(data.getLabel());
            }

            @Override
            public void onSuggestionDeleted(TypeAheadSuggestions data) {
                // The callbacks write to one shared preferences file. apply updates the in-memory
                // values at once and writes to disk in the background, before navigation starts.
                SharedPreferences.Editor spsd = ctx.getSharedPreferences("", Context.MODE_PRIVATE).edit();
                spsd.putString("Search", suggestionData.getQuery());
                spsd.putString("Categoria", data.getLabel());
                spsd.putBoolean("isHistory", true);
                spsd.apply();
                if (searchBarCallback != null)
                    searchBarCallback.showSearchBar(false);
                // A null or empty label is sent as an empty search string.
                gotoTypeAhead(data, !TextUtils.isEmpty(data.getLabel()) ? data.getLabel() : "", true);
            }

            @Override
            public void onAutocomplete(TypeAheadSuggestions data) {
                // Qualified with TypeAheadView.this because this anonymous class has its own
                // onSuggestionDeleted, which opens results instead of deleting.
                TypeAheadView.this.onSuggestionDeleted(data);
            }

            @Override
            public void onScannerClicked() {
                openBarcodeScanner();
            }

            @Override
            public void onSuggestionRemoved(TypeAheadSuggestions data, String searchString) {
                // Closes the current screen before storing the label and navigating.
                ScreenManager.getInstance().closeCurrent();
                SharedPreferences.Editor spsd = ctx.getSharedPreferences("", Context.MODE_PRIVATE).edit();
                spsd.putString("list", data.getLabel());
                spsd.apply();
                if (searchBarCallback != null)
                    searchBarCallback.showSearchBar(false);
                gotoTypeAhead(data, searchString, true);
            }

            @Override
            public void onSuggestionOpened(TypeAheadSuggestions data, String searchString) {
                // Here navigation runs before the search bar is hidden and the preferences are
                // written.
                gotoTypeAhead(data, searchString, true);
                if (searchBarCallback != null)
                    searchBarCallback.showSearchBar(false);
                SharedPreferences.Editor spsd = ctx.getSharedPreferences("", Context.MODE_PRIVATE).edit();
                spsd.putString("Categoria", data.getLabel());
                spsd.putBoolean("isSuggestion", true);
                spsd.apply();


            }

            @Override
            public int onHistoryPosition(Integer position) {
                // A null position throws NullPointerException when putInt unboxes it; otherwise
                // the same value is returned unchanged.
                suggestionData.setResultCount(position);
                SharedPreferences.Editor spsd = ctx.getSharedPreferences("", Context.MODE_PRIVATE).edit();
                spsd.putInt("historyPosition", position);
                spsd.apply();
                return position;
            }

            @Override
            public void onHeaderSelected(TypeAheadSuggestions data, String searchString) {

                SharedPreferences.Editor spsd = ctx.getSharedPreferences("", Context.MODE_PRIVATE).edit();
                spsd.putString("Categoria", data.getLabel());
                spsd.putBoolean("isSuggestion", true);
                spsd.apply();
                ScreenManager.getInstance().closeCurrent();
                if (searchBarCallback != null)
                    searchBarCallback.showSearchBar(false);
                // Without a breadcrumb, the header's own label becomes the search string;
                // otherwise the caller's searchString is used.
                if (data.getBreadCrumb() == null)
                    gotoTypeAhead(data, data.getLabel(), true);
                else
                    gotoTypeAhead(data, searchString, true);
            }
        };
    }

    public void setListener(SuggestionListener listener) {
        this.suggListener = listener;
    }
    /** The shell sets the suggestion listener and sends the typed text under these names. */
    public void setSuggestionListener(SuggestionListener listener) {
        setListener(listener);
    }

    public void search(String query) {
        onQueryChanged(query);
    }

    public void setSearchIcon(ImageView icon) {
        this.searchImage = icon;
    }

    public void openBarcodeScanner() {
        if (searchBarCallback != null)
            searchBarCallback.showSearchBar(false);
        BarcodeScannerFragment barcodeScannerFragment = new BarcodeScannerFragment();
        // The scanned code comes back to this view through onCodeReceived.
        barcodeScannerFragment.resultListener = this;
        barcodeScannerFragment.setScanMode(CreateInvoiceFragment.initialPage);
        ScreenManager.getInstance().addFragment(barcodeScannerFragment, "ScanBarcodeFragment");
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint ep, AtgAdapterDto response) {
        // The reply is cast without a check, so any other AtgAdapterDto subtype throws
        // ClassCastException. A non-zero status code leaves both the list and lastResponse
        // unchanged.
        TypeAheadDto data = (TypeAheadDto) response;
        if (data.getStatus().getStatusCode() != 0)
            return;
        lastResponse = data;
        // loggedIn is true only for an empty query, as with the quick-links reply, and the total
        // result count is stored as the page number.
        suggestionData.setLoggedIn(query.isEmpty());
        suggestionData.setSuggestions(data.getSuggestions());
        suggestionData.setQuery(this.query);
        suggestionData.setPageNumber(data.getTotalNumResults());
        adapter.notifyDataSetChanged();
    }

    /**
     * Errors leave the current list and lastResponse untouched.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint ep, AtgAdapterDto response) {

    }

    @Override
    public void onCodeReceived(String code) {
        // Closes the current screen first, then routes the scanned code with "scanner" as its
        // origin.
        ScreenManager.getInstance().closeCurrent();
        this.requestGoTo(code, "", "", "scanner", "", "", "", "");
    }

    /**
     * Receives the label of a tapped suggestion.
     */
    public interface SuggestionListener {
        void onItemSelected(String text);
    }
}
