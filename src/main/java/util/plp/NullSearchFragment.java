/*
 * Shows the screen for a search that returned no products. It displays a message with the query in
 * bold and a tappable help link, suggestion chips built from the result's related-query and
 * did-you-mean lists, home-style banners and product carousels, and a campaign carousel. onCreate
 * reads the query and the SearchDto from the arguments, and onCreateView turns that result into
 * chips. Tapping a chip builds a category type-ahead suggestion and opens it through
 * TypeAheadNavigator. showHomeContent fills recommendationsLayout from an EndecaHomeDto, while
 * onResume registers a campaign handler that turns the first campaign it receives into a second
 * carousel. The static searchType label is passed to every analytics call here and switches to
 * "did you mean" once suggestions exist.
 */
package util.plp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.EndecaHomeDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.HomePageContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.TimerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SearchDto;
import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BannerItemListener;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.searchbar.view.SearchBarFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.banner3.BannerGridLayout;
import util.banner3.BannerStackLayout;
import util.banner3.CountdownBanner;
import util.banner3.HomeBannerCarousel;
import util.banner3.VideoBannerView;
import util.base2.BaseFragment2;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.bottomsheet.HelpBottomSheet;
import util.browse.HomeNavigator;
import util.navigation2.AnalyticsManager;
import util.recommendation.RecommendationData;
import util.search.TypeAheadNavigator;
import util.tabs.TabFragmentHost;

public class NullSearchFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Static, so the label is shared by all instances; onCreate resets it, showChips overwrites
     * it, and every analytics call in this class passes it on.
     */
    public static String searchType= "null search";
    /**
     * Static title of the carousel last tracked; set from the campaign's "Titulo" or from a home
     * carousel's name just before the carousel-click event.
     */
    public static String carouselTitle= "";

    private HomeNavigator navigator;
    private SearchBarFragment.SearchBarListener headlineListener;
    /**
     * Written only by saveScrollPosition; the constructor starts it at 0.
     */
    private int scrollY;
    private View rootView = null;
    /**
     * Public copy of the value getSavedPosition last read from preferences.
     */
    public int position = 0;
    private LinearLayout recommendationsLayout;
    /**
     * Campaign whose data last contained "Items"; item clicks compare its id with the item's
     * campaign id to decide whether to report a click-through.
     */
    private Campaign salesForceCampaign;
    private TypeAheadNavigator analyticsHelper;
    /**
     * Keys under which the campaign handler is registered and removed; which one is used depends
     * on whether the user is logged in at that moment.
     */
    private String loginCarouselKey = "carruselSupNullSearchLogin";
    private String guestCarouselKey = "carruselSupNullSearchGuest";

    private String searchString = "";

    /**
     * Null-search response passed in the "DATA" argument; onCreateView and showChips read its
     * related-query and did-you-mean lists.
     */
    public SearchDto searchResult;

    private LinearLayout chipsLayout, didYouMeanLayout;

    public NullSearchFragment() {
        scrollY = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on each creation because the static label may still hold the value left by an
        // earlier instance.
        searchType = "null search";

        if (getArguments() != null) {
            try {
                searchString = getArguments().getString("SEARCH_STRING");
                searchResult = (SearchDto) getArguments().getSerializable("DATA");

                // Switches the label only when both lists exist and at least one has entries; if
                // either list is null, the label stays "null search" even when the other list has
                // suggestions.
                if (searchResult.getDidYouMean() != null && searchResult.getRelatedQueries() != null && (!searchResult.getDidYouMean().isEmpty()
                        || !searchResult.getRelatedQueries().isEmpty())) {
                    searchType =  "did you mean";
                }

                // Reports zero results with flag "N". Any exception from reading the arguments or
                // tracking is caught, so searchType keeps whatever value it had reached.
                util.navigation2.AnalyticsManager.getInstance().trackSearchResults(searchString,"0","","","","N",
                        searchType,"typeahead");

            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView expects searchResult to be set, since the chip logic below reads it without
        // a null check.
        rootView = inflater.inflate(R.layout.fragment_plp_null_search, container, false);
        TextView txtResult = rootView.findViewById(R.id.txt_result);
        navigator = new HomeNavigator(this);
        TextView searchBar = rootView.findViewById(R.id.text_search_bar_plp);
        recommendationsLayout = rootView.findViewById(R.id.recomendationsLayout);

        chipsLayout = rootView.findViewById(R.id.linear_chips_search);

        txtResult.setText(buildNoResultsText(searchString, getString(R.string.txt_helper)));

        // Without a link movement method, the ClickableSpan added by buildNoResultsText would not
        // respond to taps.
        txtResult.setMovementMethod(LinkMovementMethod.getInstance());

        didYouMeanLayout = rootView.findViewById(R.id.lyt_did_you_mean);

        searchBar.setOnClickListener(this::focusSearchBar);

        showBottomNavigation(false);

        // Chip source by case: a null related list uses did-you-mean alone; an empty related list
        // uses did-you-mean; a null or empty did-you-mean list uses related; otherwise the two are
        // merged.
        if (searchResult.getRelatedQueries() != null) {
            if (searchResult.getRelatedQueries().isEmpty()) {
                showChips(searchResult.getDidYouMean());
            } else if (searchResult.getDidYouMean() == null || searchResult.getDidYouMean().isEmpty()) {
                showChips(searchResult.getRelatedQueries());
            } else {
                // Appends did-you-mean entries only while the list has fewer than 6 items; e.g. 4
                // related plus 5 suggestions gives 6 chips, while 7 related gets no additions and
                // all 7 show.
                List<String> listCombined = searchResult.getRelatedQueries();
                for (int i = 0; i < searchResult.getDidYouMean().size(); i++) {
                    if (listCombined.size() < 6) {
                        listCombined.add( searchResult.getDidYouMean().get(i));
                    }
                }

                showChips(listCombined);
            }
        } else if (searchResult.getDidYouMean() != null) {
            // Related queries are null here, so only the did-you-mean suggestions apply
            showChips(searchResult.getDidYouMean());
        }

        // Created before the view is returned, so chip click handlers, which can only fire later,
        // find it set.
        analyticsHelper = new TypeAheadNavigator();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.interactionListener.initCustomHeader(true, false,
                true, true, true, "Acme Go", false);
        this.interactionListener.showTitleHeader(0);
        // Registered on every resume; the handler removes itself after the first campaign it
        // receives.
        registerCampaignHandler();

        resetNavigator();
    }

    /**
     * Hands input to the search bar fragment hosted in the activity; if that fragment is not
     * found, nothing happens.
     */
    private void focusSearchBar(View view) {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager();
            SearchBarFragment mFragment = (SearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fr_search_bar);

            if (mFragment != null) {
                mFragment.searchEditText.requestFocus();
                mFragment.searchEditText.setCursorVisible(true);
                mFragment.searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                // Swaps the navigation bar for the editable search bar before the keyboard opens.
                mFragment.navigationBar.setVisibility(View.GONE);
                mFragment.newSearchBar.setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the soft keyboard open, because requesting focus alone does not always
                // show it.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showBottomNavigation(false);

                if(headlineListener!=null){
                    headlineListener.onSearchBarFocused(true);
                }
            }

        }
    }

    /**
     * Runs a new search from a chip. The chip text needs at least two characters. The method hides
     * the keyboard using the search bar's window, builds a category suggestion JSON with the
     * trimmed chip text as label, parses it with Gson, opens it through TypeAheadNavigator, and
     * then reports the selection with flag "Y".
     */
    private void onRelatedQueryClick(TextView txtAutoSuggest, @NonNull View v) {
        if (!txtAutoSuggest.getText().toString().isEmpty() && txtAutoSuggest.getText().toString().length() > 1 ) {
            AnalyticsManager.getInstance().trackSearchEvent(txtAutoSuggest.getText().toString());

            SearchBarFragment mFragment = (SearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fr_search_bar);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFragment.searchEditText.getWindowToken(), 0);
            if (txtAutoSuggest.getText() != null) {
                String label = !TextUtils.isEmpty(txtAutoSuggest.getText().toString()) ? txtAutoSuggest.getText().toString().trim() : "";
                // Keys are left unquoted, and every field except the label is fixed, so chips
                // differ only in the label they send.
                String txtSuggestion = "{label: \"" + label + "\",\n" +
                        "type: \"category\",\n" +
                        "categoryId: \"\",\n" +
                        "showView: \"CLP\",\n" +
                        "breadCrumb: \"Todos los departamentos\",\n" +
                        "redirectsToWeb: false" +
                        "}";


                Gson gson = new Gson();

                TypeAheadSuggestions suggestion = gson.fromJson(txtSuggestion, TypeAheadSuggestions.class);

                analyticsHelper.openTypeAhead(suggestion,txtAutoSuggest.getText().toString());

                // The position comes from the "Position" preference read by getSavedPosition,
                // which defaults to 1.
                util.navigation2.AnalyticsManager.getInstance().trackSearchResults(searchString, "0", label, String.valueOf(getSavedPosition()), "", "Y",
                        searchType,searchType);
            }
        }
    }

    /**
     * Follows the same steps as onRelatedQueryClick; showChips binds it only when related queries
     * are null and did-you-mean suggestions exist.
     */
    private void onDidYouMeanClick(TextView txtAutoSuggest, @NonNull View v) {
        if (!txtAutoSuggest.getText().toString().isEmpty() && txtAutoSuggest.getText().toString().length() > 1) {
            AnalyticsManager.getInstance().trackSearchEvent(txtAutoSuggest.getText().toString());

            SearchBarFragment mFragment = (SearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fr_search_bar);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFragment.searchEditText.getWindowToken(), 0);
            if (txtAutoSuggest.getText() != null) {
                String label = !TextUtils.isEmpty(txtAutoSuggest.getText().toString()) ? txtAutoSuggest.getText().toString().trim() : "";
                String txtSuggestion = "{label: \"" + label + "\",\n" +
                        "type: \"category\",\n" +
                        "categoryId: \"\",\n" +
                        "showView: \"CLP\",\n" +
                        "breadCrumb: \"Todos los departamentos\",\n" +
                        "redirectsToWeb: false" +
                        "}";


                Gson gson = new Gson();

                TypeAheadSuggestions suggestion = gson.fromJson(txtSuggestion, TypeAheadSuggestions.class);

                analyticsHelper.openTypeAhead(suggestion,txtAutoSuggest.getText().toString());

                util.navigation2.AnalyticsManager.getInstance().trackSearchResults(searchString, "0", label, String.valueOf(getSavedPosition()), "", "Y",
                        searchType,searchType);
            }
        }
    }

    private void resetNavigator() {
        if (navigator != null) {
            navigator.loadHome();
        }
    }

    /**
     * Shared click listener for every banner kind. Collection banners open with type "collection"
     * and send no event; other banners open with their own type and also send a banner-click
     * event.
     */
    private BannerItemListener createBannerListener() {
        return (bannerItem, pageName) -> {
            if (bannerItem.isCollection()) {
                navigator.goToHome(bannerItem.getRedirectsTo(), "collection", bannerItem.getRefinement(), bannerItem.getVideo());
            } else {
                navigator.goToHome(bannerItem.getRedirectsTo(), bannerItem.getType(), bannerItem.getRefinement(), bannerItem.getVideo());

                util.navigation2.AnalyticsManager.getInstance().trackBannerClick(bannerItem.getCampaign(), searchType,
                        getString(R.string.navegacion));

            }
        };
    }

    /**
     * Each banner method adds a view to recommendationsLayout only while the fragment is attached
     * and has a context; this one also skips null content.
     */
    private void showBannerCarousel(BannerContent content) {
        if (isAdded() && getContext() != null && content != null) {
            HomeBannerCarousel carousel = new HomeBannerCarousel(getContext(), content, createBannerListener());
            recommendationsLayout.addView(carousel);
        }
    }

    private void showBannerGrid(BannerContent content) {
        if (isAdded() && getContext() != null) {
            BannerGridLayout gridLayout = new BannerGridLayout(getContext(), content, createBannerListener());
            recommendationsLayout.addView(gridLayout);
        }
    }

    private void showBannerStack(BannerContent content) {
        if (isAdded() && getContext() != null) {
            BannerStackLayout banner = new BannerStackLayout(getContext(), content, createBannerListener());
            recommendationsLayout.addView(banner);
        }
    }

    private void showBannerVideo(BannerContent bannerContent) {
        if (isAdded() && getContext() != null) {
            VideoBannerView videoview =new VideoBannerView(getContext(), bannerContent, createBannerListener());
            recommendationsLayout.addView(videoview);
        }
    }

    /**
     * Skips the carousel when there are too few items and limits how many it shows. Min defaults
     * to 6 and max to 12 when zero, and max is capped at 12. For example, with min 0 and max 20, 8
     * items all show, while 5 items add nothing.
     */
    private void showCarousel(CarouselContent carouselContent, String typeCarousel) {
        if (isAdded() && getContext() != null) {

            Boolean hasMoreLink = !TextUtils.isEmpty(carouselContent.getMoreLinkCategory());

            int minRecords = carouselContent.getMinNumRecords() != 0 ? carouselContent.getMinNumRecords() : 6;

            int maxRecords = carouselContent.getMaximumNumRecords() != 0 ? carouselContent.getMaximumNumRecords() : 12;
            //If the max records are higher than 12, will be resetted
            maxRecords = maxRecords > 12 ? 12 : maxRecords;

            if (carouselContent.getRecommendedItems().size() < minRecords) {
                return;
            }

            List<RecommendedItem> recomendedList = new ArrayList<>();

            for (int i = 0; i < carouselContent.getRecommendedItems().size(); i++) {
                if (carouselContent.getRecommendedItems().get(i) != null) {
                    if (i < maxRecords) {
                        recomendedList.add(carouselContent.getRecommendedItems().get(i));
                    }
                    // Every non-null item gets its 1-based index as its position, including items
                    // past maxRecords that are dropped.
                    carouselContent.getRecommendedItems().get(i).setPosition(i + 1);
                }
            }
            // Replaces the content's list with the trimmed one, so the impression loop below sees
            // at most maxRecords items.
            carouselContent.setRecommendedItems(recomendedList);

            CarouselView carouselView = new CarouselView(getContext(),
                    carouselContent,
                    createItemListener(),
                    hasMoreLink,
                    true,
                    true,
                    3.0,
                    "home",
                    typeCarousel);

            //Hide the pager
            carouselView.hidePager();

            recommendationsLayout.addView(carouselView);

            // Builds one Google Analytics screen view carrying a product-detail action and one
            // impression per shown item, with positions counted from 1.
            ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);
            HitBuilders.ScreenViewBuilder event = new HitBuilders.ScreenViewBuilder().setProductAction(productAction);

            int pos = 0;
            for (RecommendedItem ri : carouselContent.getRecommendedItems()) {

                if (ri == null)
                    return;

                pos++;

                if (pos <= maxRecords) {
                    event.addImpression(new Product()
                            .setId(!TextUtils.isEmpty(ri.getProductId()) ? ri.getProductId() : "")
                            .setName(!TextUtils.isEmpty(ri.getDisplayName()) ? ri.getDisplayName() : "")//Name of the product.
                            .setBrand("")
                            .setPosition(pos)//Position of the product in a list.
                        , AnalyticsManager.IMPRESSION_LIST);//set impression list
                }
            }

            // Sent under the shared screen name from AnalyticsManager, not a name specific to this
            // screen.
            Tracker mTracker = AnalyticsManager.getInstance().getTracker();
            mTracker.setScreenName(AnalyticsManager.SCREEN_NAME);
            mTracker.send(event.build());
        }

    }

    private void showTimer(TimerContent countdownContent) {
        if (isAdded() && getContext() != null && countdownContent != null) {
            CountdownBanner countdown = new CountdownBanner(countdownContent, getContext(), createBannerListener());
            recommendationsLayout.addView(countdown);
        }
    }

    /**
     * Routes a carousel tap. Items whose group type is "collection" or "mac collection" open as
     * collections; other items, and items without a group type, open as a product page. When the
     * item has a default SKU, it is given to the navigator first.
     */
    private CarouselListener createItemListener() {
        return new CarouselListener() {
            @Override
            public void onItemClicked(RecommendedItem item, String pageName) {

                String categoryAnalytics = AppSession.getInstance().getAppContext().getString(R.string.category) + "|" + AppSession.getInstance().getAppContext().getString(R.string.secondary);

                if (!TextUtils.isEmpty(item.getGroupType())) {

                    if (!TextUtils.isEmpty(item.getDefaultSkuId())) {
                        navigator.setPlpSkuid(item.getDefaultSkuId());
                    }

                    if (item.getGroupType().toLowerCase().equalsIgnoreCase("collection") || item.getGroupType().toLowerCase().equalsIgnoreCase("mac collection")) {

                        navigator.requestGoTo(item.getProductId(), "collection", "", categoryAnalytics, "", "NullSearch",
                                "", "");
                    } else {

                        navigator.requestGoTo(item.getProductId(), "pdp", "", categoryAnalytics, "", "NullSearch",
                                "", "");
                    }
                } else {
                    navigator.requestGoTo(item.getProductId(), "pdp", "", categoryAnalytics, "", "NullSearch",
                            "", "");
                }

                // Reports a campaign click-through only when the item carries the id of the
                // campaign stored by showSalesForceCampaign.
                if (!TextUtils.isEmpty(item.getSalesForceCampaign())) {

                    Screen screen = Melvalor.getInstance().getScreenForActivity(getActivity());
                    if (screen != null && salesForceCampaign != null && salesForceCampaign.getCampaignId().equalsIgnoreCase(item.getSalesForceCampaign())) {
                        screen.trackClickthrough(salesForceCampaign);
                    }

                }

                // A stored "position" preference takes precedence over the item's own position;
                // the item's position is used only when the key is absent.
                SharedPreferences pref = getContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);

                if (item.getMarketPlace() != null) {

                    // When the marketplace flag is set, the seller label is the marketplace seller
                    // or a fixed store name, and the list name starts with "searchResults-". A
                    // null flag falls to the else branch, which prefixes the search string
                    // instead.
                    util.navigation2.AnalyticsManager.getInstance().trackSearchEventWithSession("", pageName,
                            "searchResults-" + item.getCategory() + "|secondary",
                            item.getMarketPlace() ? "MarketPlace - " + item.getSeller() : "Acme",
                            item.getCategory(),
                            String.valueOf(pref.getInt("position", item.getPosition())),
                            item.getBrand(),
                            item.getProductId(),
                            String.valueOf(CommonUtils.getRecommendedListPrice(item)),
                            String.valueOf(CommonUtils.getRecommendedDisplayPrice(item)),
                            item.getDisplayName(), "", "",
                            searchType);
                } else {

                    util.navigation2.AnalyticsManager.getInstance().trackSearchEventWithSession("", pageName,
                            searchString + "-" + item.getCategory() + "|secondary",
                            "Acme",
                            item.getCategory(),
                            String.valueOf(pref.getInt("position", item.getPosition())),
                            item.getBrand(),
                            item.getProductId(),
                            String.valueOf(CommonUtils.getRecommendedListPrice(item)),
                            String.valueOf(CommonUtils.getRecommendedDisplayPrice(item)),
                            item.getDisplayName(), "", "",
                            searchType
                    );

                }

            }

            // Empty, so more-link taps do nothing on this screen.
            @Override
            public void onMoreLinkClicked(RecommendationData item) {

            }
        };
    }

    /**
     * Parses the campaign's JSON and, if it has "Items", fills the campaign container with a
     * carousel of them. A JSONException, for example a missing "name", "imageUrl", "url", "_id",
     * "listPrice" or "price" key on any item, stops parsing before the carousel is built.
     */
    private void showSalesForceCampaign(Campaign campaign) {
        LinearLayout containerCarrusel = rootView.findViewById(R.id.view_carrusel_sales_force);
        containerCarrusel.removeAllViews();
        String titulo;
        JSONObject dataJSON;

        try {


            dataJSON = campaign.getData();


            if (dataJSON.has("Items")) {
                // Stored before the items are parsed, so later item clicks can match against this
                // campaign's id.
                salesForceCampaign = campaign;
                ArrayList<RecommendedItem> recommendedItemArrayList = new ArrayList<>();
                RecommendedItem recommendedItem;
                if (dataJSON.has("Titulo")) {
                    titulo = dataJSON.getString("Titulo");

                } else {
                    titulo = "";
                }

                carouselTitle = titulo;

                JSONArray itemsJsonArray = dataJSON.getJSONArray("Items");
                if (itemsJsonArray != null) {

                    for (int i = 0; i < itemsJsonArray.length(); i++) {
                        JSONObject objetoJson = itemsJsonArray.getJSONObject(i);
                        if (objetoJson != null) {

                            String nameProduct = objetoJson.getString("name");
                            String urlImage = objetoJson.getString("imageUrl");
                            String urlPDP = !TextUtils.isEmpty(objetoJson.getString("url")) ? objetoJson.getString("url") : "";
                            String productId = "";
                            String defaultSkuId = "";
                            // The product id comes from the last URL segment. With no URL, it
                            // falls back to "_id", and then to the first "skuIds" entry when that
                            // array is non-empty.
                            if (!TextUtils.isEmpty(urlPDP)) {
                                productId = CommonUtils.getUriLastSegment(urlPDP);
                            } else {
                                if (!TextUtils.isEmpty(objetoJson.getString("_id"))) {
                                    productId = objetoJson.getString("_id");
                                }
                            }
                            // The SKU id comes from the URL or, when there is none, from "_id". It
                            // is kept on the item only when it differs from the product id,
                            // ignoring case.
                            if (!TextUtils.isEmpty(urlPDP)) {
                                defaultSkuId = CommonUtils.getSkuIdFromUrl(urlPDP);
                            } else {
                                if (!TextUtils.isEmpty(objetoJson.getString("_id"))) {
                                    defaultSkuId = objetoJson.getString("_id");
                                }
                            }
                            if (TextUtils.isEmpty(urlPDP)) {
                                if (objetoJson.has("skuIds")) {
                                    JSONArray skuIds = objetoJson.getJSONArray("skuIds");
                                    if (skuIds.length() > 0) {
                                        productId = skuIds.getString(0);
                                    }
                                }
                            }

                            // The JSON "listPrice" becomes the item's promo price and "price"
                            // becomes its list price.
                            Double promoPrice = objetoJson.getDouble("listPrice");
                            Double listPrice = objetoJson.getDouble("price");


                            recommendedItem = new RecommendedItem();
                            recommendedItem.setDisplayName(nameProduct);
                            recommendedItem.setProductId(productId);

                            if (!productId.equalsIgnoreCase(defaultSkuId)) {
                                recommendedItem.setDefaultSkuId(defaultSkuId);
                            }
                            recommendedItem.setListPrice(listPrice);
                            recommendedItem.setLargeImage(urlImage);
                            recommendedItem.setPromoPrice(promoPrice);
                            recommendedItem.setSalesForceCampaign(campaign.getCampaignId());
                            recommendedItem.setPosition(i + 1);
                            String category = "";

                            // Uses the "_id" of the last category entry, then keeps only its first
                            // segment before ">" or, failing that, "|"; e.g. "A>B" and "A|B" both
                            // become "A".
                            if (objetoJson.has("categories")) {
                                JSONArray catArray = objetoJson.getJSONArray("categories");
                                if (catArray.length() > 0) {
                                    JSONObject subCat = catArray.getJSONObject(catArray.length() - 1);
                                    if (!TextUtils.isEmpty(subCat.getString("_id"))) {
                                        category = subCat.getString("_id");
                                    }

                                }
                            }

                            if (category.contains(">")) {
                                String[] categoryStrings = category.split(">");

                                if (categoryStrings.length > 0) {
                                    category = categoryStrings[0];
                                }

                            } else if (category.contains("|")) {
                                String[] categoryStrings = category.split("\\|");

                                if (categoryStrings.length > 0) {
                                    category = categoryStrings[0];
                                }
                            }

                            recommendedItem.setCategory(category);

                            // The brand is the last entry of dimensions.Brand, or empty when that
                            // array is empty; items without that key get no brand set.
                            if (objetoJson.has("dimensions")) {
                                JSONObject objectInfo = objetoJson.getJSONObject("dimensions");
                                if (objectInfo.has("Brand")) {
                                    JSONArray brandArray = objectInfo.getJSONArray("Brand");
                                    String brand = "";
                                    if (brandArray.length() > 0) {
                                        brand = brandArray.getString(brandArray.length() - 1);
                                    }
                                    recommendedItem.setBrand(brand);
                                }
                            }

                            recommendedItemArrayList.add(recommendedItem);



                        }
                    }

                    // The carousel event counts all parsed items and is sent before the view is
                    // built.
                    util.navigation2.AnalyticsManager.getInstance().trackCarouselClick(searchString, carouselTitle, searchType,
                            String.valueOf(recommendedItemArrayList.size()),"");
                    CarouselContent carouselContent = new CarouselContent();
                    // Max is set to the item count and min to 0, so the carousel gets every parsed
                    // item; prices are hidden.
                    carouselContent.setMaximumNumRecords(recommendedItemArrayList.size());
                    carouselContent.setMinNumRecords(0);
                    carouselContent.setMoreLinkCategory("");
                    carouselContent.setMoreLinkStaticTextField("");
                    carouselContent.setName(titulo);
                    carouselContent.setShowPrices(false);
                    carouselContent.setRecommendedItems(recommendedItemArrayList);
                    CarouselView carouselView = new CarouselView(getContext(),
                            carouselContent,
                            createItemListener(),
                            false,
                            false,
                            true,
                            3.0,
                            "home",
                            "carousel");

                    //Hide the pager
                    carouselView.hidePager();

                    containerCarrusel.addView(carouselView);

                }
            }

        } catch (JSONException e) {
            // Malformed campaign data: the container stays empty
        }
    }
    /**
     * Registers for the campaign slot that matches the login state. On the first campaign, the
     * handler builds the carousel, records an impression and unregisters itself for that slot.
     * trackAction then reports the "NullSearch" action to the screen.
     */
    private void registerCampaignHandler() {
        Screen screen = Melvalor.getInstance().getScreenForActivity(getActivity());
        if (screen != null) {
            screen.setCampaignHandler(new CampaignHandler() {
                @Override
                public void handleCampaign(@NonNull Campaign campaign) {
                    showSalesForceCampaign(campaign);
                    screen.trackImpression(campaign);
                    screen.setCampaignHandler(null, AppSession.getInstance().isUserLoggedIn() ? loginCarouselKey : guestCarouselKey);
                }
            }, AppSession.getInstance().isUserLoggedIn() ? loginCarouselKey : guestCarouselKey);
            screen.trackAction("NullSearch");
        }
    }

    /**
     * Clears earlier recommendation views, so calling again replaces content instead of appending.
     * Handled types are "timer", "banner" (carousel, video, stack, grid) and "carousel"; other
     * types and unknown banner types add nothing.
     */
    public void showHomeContent(EndecaHomeDto dto) {
        recommendationsLayout.removeAllViews();

        for (HomePageContent homePageContent : dto.getHomePageContent()) {
            if (homePageContent.getType().equals("timer")) {
                showTimer(homePageContent.getTimerContent());
            } else if (homePageContent.getType().equals("banner")) {
                BannerContent bannerContent = homePageContent.getBannerContent();

                // Carousel and video are exclusive branches; stack and grid are checked
                // separately, but one type string can match only one of the four.
                if (bannerContent.getBannerType() != null && bannerContent.getBannerType().equals("carousel")) {
                    showBannerCarousel(bannerContent);
                } else if(bannerContent.getBannerType() != null && bannerContent.getBannerType().equals("video")){
                    showBannerVideo(bannerContent);
                }

                if (bannerContent.getBannerType() != null && bannerContent.getBannerType().equals("stack")) {
                    showBannerStack(bannerContent);
                }

                if (bannerContent.getBannerType() != null && bannerContent.getBannerType().equals("grid")) {
                    showBannerGrid(bannerContent);
                }
            } else if (homePageContent.getType().equals("carousel")) {

                // The title and item count are tracked before the null check on the carousel
                // content below.
                carouselTitle  = homePageContent.getCarouselContent().getName();

                util.navigation2.AnalyticsManager.getInstance().trackCarouselClick(searchString, carouselTitle, searchType,
                        String.valueOf(homePageContent.getCarouselContent().getRecommendedItems().size()),"");
                CarouselContent carouselContent = homePageContent.getCarouselContent();
                if (carouselContent != null) {
                    showCarousel(carouselContent, homePageContent.getType());
                }

            }
        }
    }
    /**
     * The host activity must implement SearchBarListener; otherwise attaching fails with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // this makes sure the container activity has implemented the callback interface.
        try {
            headlineListener = (SearchBarFragment.SearchBarListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * The tab hooks keep no state: nothing is restored, no view is saved (null is returned), and
     * present and dismiss events are ignored.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
    }

    /**
     * Stores the scroll offset of the recommendations layout, and only in scrollY.
     */
    public void saveScrollPosition() {
        scrollY = recommendationsLayout.getScrollY();
    }

    /**
     * Reads the key "Position" from the "WaysToPDP" preferences, defaulting to 1, and also copies
     * it into the position field.
     */
    public int getSavedPosition() {
        SharedPreferences pref = getActivityContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);
        position = pref.getInt("Position", 1);
        return position;
    }

    /**
     * Builds one chip per suggestion; a null or empty list leaves the section untouched.
     * Related-query click handling is used whenever the result's related list is non-null, and
     * did-you-mean handling only when it is null; if both lists are null, the section stays
     * hidden.
     */
    public void showChips(List<String> listSuggestions) {

        if(didYouMeanLayout!=null && listSuggestions != null && !listSuggestions.isEmpty() ) {
            didYouMeanLayout.setVisibility(View.GONE);
            if (searchResult.getRelatedQueries() != null) {
                didYouMeanLayout.setVisibility(View.VISIBLE);
                chipsLayout.removeAllViews();
                for (String suggestion : listSuggestions) {
                    // Each chip is inflated from item_null_search and sized 32dp high and
                    // content-wide. A null suggestion shows as empty text, and building any chip
                    // sets searchType to "did you mean".
                    View item = LayoutInflater.from(getContext()).inflate(R.layout.item_null_search, null);

                    final TextView txtAutoSuggest = item.findViewById(R.id.text_chip_search);
                    ViewGroup.LayoutParams params = txtAutoSuggest.getLayoutParams();
                    params.height = CommonUtils.dpToPxXdpi(32.0F);
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    txtAutoSuggest.setGravity(Gravity.CENTER_VERTICAL);
                    txtAutoSuggest.setText(suggestion != null ? suggestion : "");
                    txtAutoSuggest.setOnClickListener(v -> onRelatedQueryClick(txtAutoSuggest, v));
                    searchType = "did you mean";
                    chipsLayout.addView(item);
                }
            } else if (searchResult.getDidYouMean() != null) {
                didYouMeanLayout.setVisibility(View.VISIBLE);
                chipsLayout.removeAllViews();
                for (String suggestion : listSuggestions) {

                    View item = LayoutInflater.from(getContext()).inflate(R.layout.item_null_search, null);

                    final TextView txtAutoSuggest = item.findViewById(R.id.text_chip_search);
                    ViewGroup.LayoutParams params = txtAutoSuggest.getLayoutParams();
                    params.height = CommonUtils.dpToPxXdpi(32.0F);
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    txtAutoSuggest.setGravity(Gravity.CENTER_VERTICAL);
                    txtAutoSuggest.setText(suggestion != null ? suggestion : "");
                    txtAutoSuggest.setOnClickListener(v -> onDidYouMeanClick(txtAutoSuggest, v));
                    searchType = "did you mean";

                    chipsLayout.addView(item);
                }
            } else {
                didYouMeanLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats R.string.search_null_results with the query and helper text. When the query is
     * non-empty, it bolds the query and turns the text from the first occurrence of the txt_helper
     * string to the end into a clickable, underlined, accent-colored link that opens
     * HelpBottomSheet.
     */
    public SpannableString buildNoResultsText(String searchString, String helperText) {

        String template = getString(R.string.search_null_results, searchString, helperText);

        SpannableString spannableString = new SpannableString(template);

        if (searchString != null && !searchString.isEmpty()) {
            try {
                // If the helper text does not occur in the template, indexOf returns -1; setSpan
                // then throws, and the catch below returns the text with only the spans already
                // set.
                int firstPosition = template.indexOf(getString(R.string.txt_helper));
                int secondPosition;

                StyleSpan bold = new StyleSpan(Typeface.BOLD);
                // The bold span runs from the first occurrence of the query to one character past
                // it; e.g. the query "tv" at index 12 spans 12 to 15.
                spannableString.setSpan(bold, template.indexOf(searchString), template.indexOf(searchString) + searchString.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        new HelpBottomSheet().show(getParentFragmentManager(), ProductListingFragment.class.getName());
                    }
                };

                // The link spans run to the end of the template, so any text after the helper
                // string is also part of the link.
                secondPosition = template.length();
                spannableString.setSpan(clickableSpan,
                        firstPosition,
                        secondPosition,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                spannableString.setSpan(underlineSpan,
                        firstPosition,
                        secondPosition,
                        0);

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
                spannableString.setSpan(foregroundColorSpan,
                        firstPosition,
                        secondPosition,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.getMessage();
            }

        }

        return spannableString;
    }
}
