package util.navigation2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.Blp;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.BlpDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.EndecaHomeDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpRecord;
import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsCategoryData;
import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsListingData;
import mx.com.mitedor.atgadapterclient.dto.browse.search.Redirection;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SearchDto;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SuggestionsData;
import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableStatisticsDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventDetailsResponseDto;
import mx.com.mitedor.atgadapterclient.params.browse.BlpParams;
import mx.com.mitedor.atgadapterclient.params.browse.ProductDetailsParams;
import mx.com.mitedor.atgadapterclient.params.browse.SearchParams;
import mx.com.mitedor.atgadapterclient.params.gifttable.GetEventDetailsParams;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ModalCollectionPdpActivity;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ProductDetailFragment;
import mx.com.mitedor.shoppingapp.browse.pdp.view.SellerDetailFragment;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.widgets.scanner.BarcodeScannerFragment;
import mx.com.mitedor.shoppingapp.common.widgets.scanner.ScanEventsFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.StartRequestCardFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistryAdminFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistryFiltersFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftSuggestionFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftTableOptionFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.PredeterminedListDetailFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.PredeterminedListFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.SuspendedGiftRegistryFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.AddGuestDialogFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.AgeFilterFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.AssistanceFilterFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.CompanionsToApproveFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.GroupFilterFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.GuestFilterFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.GuestFormFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.GuestGroupsFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.GuestListFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.GuestNotificationsDialog;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.ImportGuestDialogFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.ReminderSendingFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.SearchGuestFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.SelectGroupDialogFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.tools.GiftregistryToolsFragment;
import mx.com.mitedor.shoppingapp.gifttable.view.GiftTableDetailFragment;
import mx.com.mitedor.shoppingapp.gifttable.view.GiftTableSearchFragment;
import mx.com.mitedor.shoppingapp.groupid.view.GroupIdPdpFragment;
import mx.com.mitedor.shoppingapp.orders.view.OrdersFragment;
import mx.com.mitedor.shoppingapp.utils.AppUtils;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;

import util.profile.MyAccountFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view.AdditionalDataFragment;
import util.airtime.AirTimeFragment;
import util.bag.BagCache;
import util.base2.BaseActivity2;
import util.browse2.BlpModel;
import util.browse2.BrowseMapper;
import util.blp.BlpFragment;
import util.carddata.CardApplication;
import util.clp.CategoryFragment;
import util.config.FirebaseManager;
import util.credit6.CreditFragment;
import util.credit4.CreditCardFragment;
import util.delivery2.PreferredDeliveryFragment;
import util.listing.EventStatus;
import util.giftevents.EventInfoFragment;
import util.giftevents.OtherGiftTablesFragment;
import util.giftevents.EditEventFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.financialdata.view.FinancialDataFragment;
import util.giftregistry9.GiftRegistrySelectCategoryFragment;
import util.giftregistry11.EventSearchGiftRegistryFragment;
import util.giftregistry11.GiftRegistrySearchFragment;
import util.giftregistry11.GiftRegistryListFragment;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.plp.NullSearchFragment;
import util.plp.ProductListingFragment;
import util.search.SearchAttribution;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view.SelectCardFragment;
import util.shoppingbag.ShoppingBagFragment;
import util.myshoppings.ShoppingsFragment;
import util.tablemanage.AddOrEditTableDialog;
import util.tablemanage.AssignGuestFragment;
import util.tablemanage.EditTableGuestFragment;
import util.tablemanage.ManageTablesFragment;
import util.digitalwallet.DigitalWalletFragment;
import util.wishlist4.WishlistFragment;
import util.wishlist4.WishListFragment;
import com.google.gson.reflect.TypeToken;
import util.additionaldata2.AdditionalDataFragment2;
import util.selectcard.SelectCardFragment2;

/**
 * The logic manager is used as the main logic flow that controls the flow of many views and
 * performs the actions needed to navigate between them
 */
public class LogicViewsManager {

    private static final String LOG_TAG = "LogicViewsManager";

    /**
     * Same object as ScreenManager.getInstance(), which some methods also call directly; most page
     * changes and the loading dialog in this class are driven through it.
     */
    public ScreenManager screen;
    /**
     * Origin tag of the current navigation, set by requestGoTo from its from argument and
     * overwritten by gotoTypeAhead, goToClp and the product pages. The value "DEEPLINK" makes
     * failures reset to home instead of alerting and turns on deep-link analytics. The value
     * "notification" is rewritten to a fixed tag before it reaches product screens as fromPdp.
     */
    private String fromV;
    /**
     * SKU sent with the next product-detail request built by goToPdp. Both pdpListenerLogic
     * callbacks reset it to an empty string, so a value given through setPlpSkuid applies to one
     * request only.
     */
    private String plpSkuid;
    /**
     * Becomes true only in gotoTypeAhead, and is reset to false by requestGoTo and
     * goToPdpCollections. While it is true, the goTo and verify methods add suggestionSave to the
     * stored search history and pass the search origin on to the pages.
     */
    private Boolean saveSearch = false;

    /**
     * Suggestion chosen in type-ahead, read by the history and analytics code. requestGoTo sets it
     * to null at the start of every non-empty request.
     */
    private TypeAheadSuggestions suggestionSave;
    /**
     * Text the user typed before choosing the suggestion. It is used as the analytics search
     * string and, when non-empty, takes precedence over the server's term as SEARCH_STRING on
     * listing pages.
     */
    private String originalSearchTerm;
    String encryptedFullUrl;
    //boolean que indica si es escaneo
    private boolean isScanner ;
    //cadena que representa el escaneo
    private String stringScanner ;
    /**
     * Set by requestGoTo for "clp" destinations whose extra equals "gift" in any case, and handed
     * to the category page as showSuggestButton.
     */
    private boolean isCLPGT = false;
    /**
     * True when requestGoTo last received status "home"; the product error callbacks then skip the
     * error alert.
     */
    private boolean isHomeRequest = false;


    /**
     * Creates a new instance of logic views manager
     */
    public LogicViewsManager() {
        this.screen = ScreenManager.getInstance();
    }

    /**
     * Moves or appends a suggestion to the end of the search history, which is kept as a JSON list
     * under key "Historic" and holds at most 10 entries. Two entries count as equal when their
     * Gson serializations match, so an existing copy is removed first and the item moves to the
     * newest slot instead of being duplicated. Example: with 10 stored entries and a new item, the
     * list reaches 11 and index 0, the oldest, is dropped. With 10 entries that already include
     * the item, the size stays at 10.
     */
    private void addHistoric(TypeAheadSuggestions hist) {

        ScreenManager.getInstance().resetMainBar(hist.getLabel());
        SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences(
                "Historic", Context.MODE_PRIVATE);
        String json = prefs.getString("Historic", null);
        List<TypeAheadSuggestions> historic;
        Gson gson = new Gson();
        if (json != null) {
            // The anonymous TypeToken subclass keeps the generic List<TypeAheadSuggestions> type
            // at run time, so Gson builds suggestion objects rather than generic maps.
            Type type = new TypeToken<List<TypeAheadSuggestions>>() {
            }.getType();
            historic = gson.fromJson(json, type);

            Boolean exist = false;
            int deleteID = 0;
            for (int i = 0; i < historic.size(); i++) {
                // Comparing serialized JSON treats two distinct objects with identical field
                // values as the same entry; the loop stops at the first match, so only one copy is
                // removed.
                if (gson.toJson(historic.get(i), TypeAheadSuggestions.class).equals(gson.toJson(hist, TypeAheadSuggestions.class))) {
                    exist = true;
                    deleteID = i;
                    break;
                }
            }
            if (exist) historic.remove(deleteID);
        } else {
            historic = new ArrayList<>();
        }
        historic.add(hist);

        // One removal is enough when the stored list held at most 10 entries, because each call
        // adds a single item.
        if (historic.size() > 10) {
            historic.remove(0);
        }

        json = gson.toJson(historic);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("Historic", json);
        // commit writes synchronously on the calling thread, so the updated history is on disk
        // when the method returns.
        prefsEditor.commit();

    }

    /**
     * Clears the value written by saveLastAddressTemporal; for SharedPreferences, putting a null
     * string has the same effect as removing the key.
     */
    protected void deleteAddressTemporal() {
        SharedPreferences.Editor editor = AppSession.getInstance().getAppContext().getSharedPreferences("ADDRESS_ACTUAL", Context.MODE_PRIVATE).edit();
        editor.putString("ADDRESS_ACTUAL", null);
        editor.commit();
    }


    /**
     * Removes a suggestion from the "Historic" list, using the same JSON-equality rule as
     * addHistoric; only the first match is removed. When nothing is stored yet, an empty JSON
     * array is written. When no entry matches, the list is written back unchanged.
     */
    protected void deleteHistoric(TypeAheadSuggestions hist) {
        SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences(
                "Historic", Context.MODE_PRIVATE);
        String json = prefs.getString("Historic", null);
        List<TypeAheadSuggestions> historic;
        Gson gson = new Gson();
        if (json != null) {
            Type type = new TypeToken<List<TypeAheadSuggestions>>() {
            }.getType();
            historic = gson.fromJson(json, type);

            Boolean exist = false;
            int deleteID = 0;

            for (int i = 0; i < historic.size(); i++) {
                String jsonHistoric = gson.toJson(historic.get(i), TypeAheadSuggestions.class);
                String jsonHist = gson.toJson(hist, TypeAheadSuggestions.class);

                if (jsonHistoric.equals(jsonHist)) {
                    exist = true;
                    deleteID = i;
                    break;
                }
            }
            if (exist) historic.remove(deleteID);
        } else {
            historic = new ArrayList<>();
        }


        json = gson.toJson(historic);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("Historic", json);
        prefsEditor.commit();

    }


    /**
     * obtenemos la ultima categoria que se guardo en local
     */
    protected String getLastCategoryViewed() {
        // Returns the category id last stored by saveLastCategoryViewed, or null when none exists.
        // Saving requires a logged-in user, so users who never logged in always get null.
        Context context = AppSession.getInstance().getAppContext();
        SharedPreferences mPrefs = context.getSharedPreferences("CATEGORY_VIEWED",
                Context.MODE_PRIVATE);
        String categorie = mPrefs.getString("CATEGORY_VIEWED",
                null);
        return categorie;
    }

    /**
     * obtenemos la lista de los ultimos 12 pdp guardados en local
     */
    protected ArrayList<String> getRecentlyViewedProducts() {
        // Parses the comma-separated "PDPViewed" value written by saveLastPdpViewed into a list
        // ordered oldest first. Example: "p1,,p2" splits into ["p1", "", "p2"] and the empty item
        // is removed, giving ["p1", "p2"]; a stored "" gives an empty list. The result is always a
        // new ArrayList, so callers may add and remove items.
        Context context = AppSession.getInstance().getAppContext();
        SharedPreferences mPrefs = context.getSharedPreferences("PDPViewed",
                Context.MODE_PRIVATE);
        String products = mPrefs.getString("PDPViewed",
                null);
        if (products == null) {
            return new ArrayList<>();
        } else {
            ArrayList<String> productsList;
            // A value without a comma is treated as a single product id; both paths produce a
            // mutable ArrayList.
            if (products.contains(",")) {
                String[] newPdps = products.split(",");
                productsList = new ArrayList<String>(
                        Arrays.asList(newPdps));
            } else {
                productsList = new ArrayList<String>();
                productsList.add(products);
            }

            // Removing through the iterator deletes the empty ids without a
            // ConcurrentModificationException.
            Iterator<String> iter = productsList.iterator();
            while (iter.hasNext()) {
                if (iter.next().equalsIgnoreCase(""))
                    iter.remove();
            }

            return productsList;
        }
    }


    /**
     * Builds the callback for a BLP request. blpCategory is captured so it can be saved as the
     * last category and passed on as the category key once the page loads.
     */
    private AtgAdapterClient.ResponseListener blpListenerLogic(final String blpCategory) {

        return new AtgAdapterClient.ResponseListener() {

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {
                // A failure inside hideLoading is ignored, so the redirect or alert below still
                // runs.
                try {
                    screen.hideLoading();
                } catch (Exception e) {

                }

                // Deep-link navigations fall back to the home screen. Other navigations show an
                // alert with the server's error description, or the generic connection message
                // when the description is null.
                if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                    screen.resetToHome();
                else
                    AppSession.getInstance()
                            .getRemoteConfig()
                            .showAlert(true,
                                    CommonUtils.getStringSafe(R.string.error),
                                    (atgDto.getStatus().getErrorDescription() != null) ? atgDto.getStatus().getErrorDescription() : CommonUtils.getStringSafe(R.string.msg_error_connection));
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {
                // Status code 0 is the success case, and only then is the response cast to BlpDto.
                if (atgDto.getStatus().getStatusCode() == 0) {
                    saveLastCategoryViewed(blpCategory);
                    try {
                        screen.hideLoading();
                    } catch (Exception e) {

                    }
                    BlpDto dto = ((BlpDto) atgDto);
                    // A null targeter means there is no BLP content, so a notice alert is shown
                    // instead of an empty page.
                    if(dto.getTargeter() != null){
                        verifyResponseBLP(dto.getTargeter(), blpCategory);
                    }else{
                        AppSession.getInstance().getRemoteConfig().showAlert(true,
                                CommonUtils.getStringSafe(R.string.aviso),
                                (atgDto.getStatus().getErrorDescription() != null) ? atgDto.getStatus().getErrorDescription() : CommonUtils.getStringSafe(R.string.msg_error_connection));

                    }



                } else {
                    AppSession.getInstance().getRemoteConfig().showAlert(true,
                            CommonUtils.getStringSafe(R.string.error), CommonUtils.getStringSafe(R.string.msg_error_connection));
                }
            }
        };

    }

    /**
     * Handles a "coupon" destination by storing the code through AppSession.setPhoneNumber and
     * then opening the shopping bag. When the bag is already the current fragment, its onStart is
     * called again instead of stacking a second bag. An empty code does nothing. Any exception,
     * such as having no current fragment, is swallowed and no navigation happens.
     */
    private void getCoupon(String code) {
        if (!code.isEmpty()) {
            AppSession.getInstance().setPhoneNumber(code);
            try {
                if (ScreenManager.getInstance().getCurrentFragment().getClass() != ShoppingBagFragment.class) {
                    // The gift registry back stack is popped before the bag is shown.
                    ScreenManager.getInstance().popGiftRegistryBackStack();
                    ScreenManager.getInstance().showFragment(new ShoppingBagFragment(), ShoppingBagFragment.CLASS_TAG);
                } else {
                    ScreenManager.getInstance().getCurrentFragment().onStart();
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * redirije a la pagina de BLP
     ***/
    private void goToBlp(String categoryId) {

        // Search analytics for a BLP reached from a suggestion are sent only when both the typed
        // text and the suggestion are known, that is, after gotoTypeAhead. The result count is
        // reported as "0", and the product id comes from the suggestion.
        if(originalSearchTerm != null && suggestionSave!= null){
            SharedPreferences prefs = AppSession.getInstance().getAppContext()
                    .getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);
            AnalyticsManager.getInstance().trackSearchSfEngine(originalSearchTerm, "0",
                    TextUtils.isEmpty(suggestionSave.getLabel()) ? "" : suggestionSave.getLabel(),
                    "",
                    suggestionSave.getProductId(), "N");
        }

        BlpParams blpParams = new BlpParams(categoryId);
        // The page opens later, in blpListenerLogic, once the response arrives.
        AtgRepository.getInstance().getBlp(blpListenerLogic(categoryId),blpParams);
    }

    /**
     * redirecciona a una pagina de clp
     *
     * @param categoryId
     * @param category  es el json del dto de clp
     */
    private void goToClp(String categoryId, ProductsCategoryData category) {
        // Saves the category, then builds a CategoryFragment whose search-origin fields depend on
        // saveSearch. Example: with saveSearch true, label "Tenis" and breadcrumb "Deportes",
        // prevSearchId becomes "Tenis" followed by the type_search_suggested_in string and
        // "Deportes", and pushEnabled is set to true. With saveSearch false, prevSearchId is
        // empty, pushEnabled is false and pendingTitle receives the empty sourceId.
        saveLastCategoryViewed(categoryId);
        Bundle data = new Bundle();
        // Setting fromV to "clp" makes a later listing in this flow count as NAVIGATION in
        // verifyResponse's search attribution.
        fromV = "clp";
        data.putString("fromPdp", "clp");

        try {
            screen.hideLoading();
        } catch (Exception e) {

        }
        // String.valueOf on a missing argument yields the text "null", which is why the check
        // below rejects both "" and "null". Example: with no BLP_NAME argument the value is "null"
        // and ancestorCategory is left unset.
        String ancestorCategory = String.valueOf(screen.arguments.get("BLP_NAME"));

        CategoryFragment clp = new CategoryFragment();
        clp.searchQuery = categoryId;

        if(!ancestorCategory.isEmpty() && !ancestorCategory.equalsIgnoreCase("null")) {
            clp.ancestorCategory = ancestorCategory;
        }

        clp.category = category;
        clp.showSuggestButton = isCLPGT;
        clp.parentPath = (saveSearch) ? suggestionSave.getLabel() : "";
        clp.prevSearchId = (saveSearch) ? suggestionSave.getLabel() + CommonUtils.getStringSafe(R.string.type_search_suggested_in) + suggestionSave.getBreadCrumb() : "";
        clp.sourceId = (saveSearch)?originalSearchTerm:"";

        if (TextUtils.isEmpty(clp.prevSearchId)) {
            AppConstants.pushEnabled = false;
            AppConstants.pendingTitle = clp.sourceId;
        } else {
            AppConstants.pushEnabled = true;
            AppConstants.pendingTitle = clp.prevSearchId;
        }

        // On first launch the fragment is shown after a five-second delay (postDelayed takes
        // milliseconds), and isFirstLaunch is cleared inside the runnable; later calls show it
        // immediately. goToPlp, verifyResponseBLP and verifyResponsePdp use the same pattern.
        if (MainActivity.isFirstLaunch) {
            // A final local copy lets the anonymous Runnable capture the fragment.
            final CategoryFragment fra = clp;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    MainActivity.isFirstLaunch = false;
                    screen.showFragmentWithTag(fra, "clp", true, null);


                }
            }, 5000);
        } else {
            MainActivity.isFirstLaunch = false;
            screen.showFragmentWithTag(clp, "clp", true, null);
        }

        // History is written right after the fragment is requested, so the suggestion is recorded
        // even while the first-launch delay is still pending.
        if (saveSearch) {
            addHistoric(suggestionSave);
        }
    }

    /**
     * redirecciona a la lista de regalos del evento obtenido
     *
     * @param eventNo
     */
    private void goToGift(String eventNo) {

        // The event type is always sent as "1", together with the given event number.
        GetEventDetailsParams params = new GetEventDetailsParams();
        params.setEvent_type(String.valueOf(1));
        params.setEvent_no(eventNo);

        AtgRepository.getInstance().getEventDetails(new AtgAdapterClient.ResponseListener() {

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {

                ScreenManager.getInstance().hideLoading();

                AppSession.getInstance()
                        .getRemoteConfig()
                        .showAlert(true,
                                CommonUtils.getStringSafe(R.string.error),
                                atgDto.getStatus().getErrorDescription());

                try {
                    screen.hideLoading();
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {

                ScreenManager.getInstance().hideLoading();
                // Only a non-null response with status 0 opens the detail page. Other statuses
                // just hide the loading dialog, with no alert.
                if (atgDto != null && atgDto.getStatus().getStatusCode() == 0) {

                    GetEventDetailsResponseDto response = (GetEventDetailsResponseDto) atgDto;
                    Fragment screenFragment = new  GiftTableDetailFragment();

                    Bundle data = new Bundle();
                    // The fragment receives GiftTableSelection 1 and the full response object
                    // through its arguments.
                    data.putInt("GiftTableSelection", 1);
                    data.putSerializable("GiftTableDto", response);
                    screenFragment.setArguments(data);

                    screen.showFragmentWithTag(screenFragment, "GiftTableSelection", true, null);
                }

                try {
                    screen.hideLoading();
                } catch (Exception e) {

                }

            }
        }, params);


    }

    /**
     * Shows the null-search page. The response's null-page content is wrapped in an EndecaHomeDto
     * and saved through AppSession.saveEndecaResponse. The typed term, or "" when it is null, goes
     * into the bundle together with the whole SearchDto. Any exception, for example a response
     * without PLP results while the term is being read, is printed and no page opens.
     */
    private void goToNullSearch(SearchDto searchDto) {
        try {

            EndecaHomeDto data = new EndecaHomeDto();
            data.setHomePageContent(searchDto.getNullPageContent());

            AppSession.saveEndecaResponse(data);

            Bundle bundle = new Bundle();
            String word = searchDto.getPlpResults().getPlpState().getOriginalSearchTerm();

            bundle.putString("SEARCH_STRING", (word == null ? "" : word));
            bundle.putSerializable("DATA", searchDto);

            screen.showFragmentWithTag(new NullSearchFragment(), "PlpNullSearchFragment", true, bundle);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redirecciona ala pagina de detail de pdp seleccionado.
     *
     * @param productId
     */
    private void goToPdp(String productId, Boolean hibrido) {
        // Blacklisted ids from FirebaseManager are compared ignoring case. A match returns the
        // user to home, and no request is sent.
        for (String blacklist : FirebaseManager.getInstance().getProductsBlackList())
            if (blacklist.equalsIgnoreCase(productId)) {

                ScreenManager.getInstance().resetToHome();
                return;
            }

        ProductDetailsParams params = new ProductDetailsParams();
        params.setProductId(productId);
        params.setHybridProduct(hibrido);
        // Attaches the SKU held in plpSkuid, which is null if it was never set.
        params.setSkuId(plpSkuid);

        // The detail page opens later: pdpListenerLogic hands the response to verifyResponsePdp.
        AtgRepository.getInstance().getProductDetails(pdpListenerLogic(productId), params);

    }

    /**
     * Redirecciona ala pagina de gid seleccionado.
     *
     * @param productId
     */
    private void goToPdpGID(String productId, Boolean isMac) {
        // Opens the group-id product page directly, with no network call, so loading is hidden
        // first. The fragment receives only isMac, productId and fromPdp.
        try {
            screen.hideLoading();
        } catch (Exception e) {
        }

        for (String blacklist : FirebaseManager.getInstance().getProductsBlackList())
            if (blacklist.equalsIgnoreCase(productId)) {

                ScreenManager.getInstance().resetToHome();
                return;
            }

        Bundle data = new Bundle();
        data.putBoolean("isMac", isMac);
        data.putString("productId", productId);

        // A "notification" origin is replaced with a fixed tag before it goes to the page as
        // fromPdp. The change to fromV stays in place for later callbacks.
        if (!TextUtils.isEmpty(fromV) && fromV.equalsIgnoreCase("notification")) {
            fromV = "campa\u00f1a";
        }

        data.putString("fromPdp", fromV);

        // Fragment.instantiate builds the fragment by class name through its no-argument
        // constructor.
        Fragment pdp = Fragment.instantiate(AppSession.getInstance().getAppContext(),
                GroupIdPdpFragment.class.getName());


        screen.showFragmentWithTag(pdp, "PdpGIDFragment", true, data);

        if (saveSearch) {
            addHistoric(suggestionSave);
        }
    }

    /**
     * redirecciona a una pagina de plp
     *
     * @param categoryId
     * @param results    datos del listado de productos
     * @param suggestions
     * @param obj
     */
    private void goToPlp(String categoryId, ProductsListingData results, SuggestionsData suggestions, Serializable obj) {

        // Opens the product listing page and sends search analytics. The bundle carries the
        // category id, the listing data, the suggestions and the full response. When the current
        // screen is a seller page, its state also goes in under MODEL; otherwise MODEL is null.
        // SEARCH_STRING and SEARCH_STRING_TYPED start empty and are filled only by the tracking
        // branches below.
        saveLastCategoryViewed(categoryId);

        try {
            screen.hideLoading();
        } catch (Exception e) {

        }

        SellerDetailFragment.SellerDetailState state = null;

        // The seller page state is captured before the new fragment covers that page.
        if (ScreenManager.getInstance().getCurrentFragment() instanceof SellerDetailFragment)
            state = ((SellerDetailFragment) ScreenManager.getInstance().getCurrentFragment()).getState();


        final ProductListingFragment plp = new ProductListingFragment();
        Bundle data = new Bundle();
        data.putString("CATEGORY_ID", categoryId);
        data.putParcelable("DATA", results);
        data.putSerializable("Plp", obj);
        data.putParcelable("SUGGESTIONS", suggestions);
        data.putString("SEARCH_STRING", "");
        data.putString("SEARCH_STRING_TYPED", "");
        // fromPlp is set only for type-ahead navigations.
        if (saveSearch)
            data.putString("fromPlp", fromV);

        data.putParcelable("MODEL", state);

        /*
        Inicio de actualizacion de tracking Plp
         */
        String Search_String = "";
        String FilterText = "";
        String Position = "";

        // The "WaysToPDP" preferences hold the flags isHistory, isSuggestion, isSearchBrands,
        // isSearchTerms and isSearchCategories, plus position values. They choose which position
        // key is read and how the filter text is built.
        SharedPreferences prefs = AppSession.getInstance().getAppContext()
                .getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);

        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The server's original search term is stored under "Search" before the flags are read.
        prefsEditor.putString("Search", results.getPlpState().getOriginalSearchTerm());
        prefsEditor.apply();

        // The default position is the integer historyPosition, 0 when absent; most branches below
        // replace it.
        Position = String.valueOf(prefs.getInt("historyPosition", 0));

        // When the listing came from a typed search, both search strings take the typed text if it
        // is non-empty, and the server's original term otherwise. The first flag that is true
        // decides the position key and the filter text. With no flag set, the position is empty
        // and the server term is the search string. Example: with isSuggestion true, label "Tenis"
        // and breadcrumb "Deportes", the filter text is "Tenis en Deportes".
        if(results.getPlpState() != null && !TextUtils.isEmpty(results.getPlpState().getOriginalSearchTerm())){
            data.putString("SEARCH_STRING", (originalSearchTerm!= null && !TextUtils.isEmpty(originalSearchTerm))
                    ? originalSearchTerm
                    : results.getPlpState().getOriginalSearchTerm());

            data.putString("SEARCH_STRING_TYPED", (originalSearchTerm!= null && !TextUtils.isEmpty(originalSearchTerm))
                    ? originalSearchTerm
                    : results.getPlpState().getOriginalSearchTerm());

            if (prefs.getBoolean("isHistory", false)) {
                Position = prefs.getString("searchQuickLinksSelectedItemPosition", "");
                FilterText = (!TextUtils.isEmpty(suggestionSave.getBreadCrumb()) && !suggestionSave.getBreadCrumb().equals("Todos los departamentos")) ? suggestionSave.getLabel() + " en " + suggestionSave.getBreadCrumb() :
                        results.getPlpState().getOriginalSearchTerm();
            } else if (prefs.getBoolean("isSuggestion", false)) {
                Position = prefs.getString("searchQuickLinksSelectedItemPosition", "");
                FilterText = setSuggestionText(suggestionSave.getLabel(), suggestionSave.getBreadCrumb());
            } else if (prefs.getBoolean("isSearchBrands", false)) {
                Position = prefs.getString("searchBrandsItemSelectedPosition", "");
                Search_String = originalSearchTerm;
                FilterText = setSuggestionText(suggestionSave.getLabel(), suggestionSave.getBreadCrumb());
            } else if (prefs.getBoolean("isSearchTerms", false)) {
                Position = prefs.getString("searchTermsSelectedItemPosition", "");
                Search_String = originalSearchTerm;
                FilterText = setSuggestionText(suggestionSave.getLabel(), suggestionSave.getBreadCrumb());
            } else {
                Position = "";
                Search_String = results.getPlpState().getOriginalSearchTerm();
            }

            // The reported count is totalNumRecs from the PLP state, the product id is empty and
            // the last argument is "N".
            AnalyticsManager.getInstance().trackSearchSfEngine(Search_String,
                    String.valueOf(results.getPlpState().getTotalNumRecs()),
                    FilterText,
                    Position,
                    "",
                    "N");

        }else if(suggestionSave != null && !TextUtils.isEmpty(suggestionSave.getLabel())){
            // With no server search term, the suggestion label drives tracking. The search string
            // is empty when the typed text equals the label, and is the typed text otherwise. The
            // isSearchCategories flag replaces it with the typed text and adds a position and a
            // filter text. SEARCH_STRING then becomes the label.
            Search_String = originalSearchTerm.equals(suggestionSave.getLabel()) ? "" : originalSearchTerm;

            if (prefs.getBoolean("isSearchCategories", false)) {
                Position = prefs.getString("searchCategoriesSelectedItemPosition", "");
                Search_String = originalSearchTerm;
                FilterText = setSuggestionText(suggestionSave.getLabel(), suggestionSave.getBreadCrumb());
            }

            AnalyticsManager.getInstance().trackSearchSfEngine(Search_String,
                    String.valueOf(results.getPlpState().getTotalNumRecs()),
                    FilterText,
                    Position,
                    "",
                    "N");
            data.putString("SEARCH_STRING", suggestionSave.getLabel().toString());
            data.putString("SEARCH_STRING_TYPED", (originalSearchTerm!= null && !TextUtils.isEmpty(originalSearchTerm))
                    ? originalSearchTerm
                    : results.getPlpState().getOriginalSearchTerm());
        }


        /*
        Fin de actualizacion de tracking Plp
         */

        if (MainActivity.isFirstLaunch) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    MainActivity.isFirstLaunch = false;
                    screen.showFragmentWithTag(plp, "plp", true, data);


                }
            }, 5000);
        } else {
            MainActivity.isFirstLaunch = false;
            screen.showFragmentWithTag(plp, "plp", true, data);
        }
        if (saveSearch)
            addHistoric(suggestionSave);

    }

    /**
     * Builds the filter text from a label and a breadcrumb. Examples: ("Tenis", "Deportes") gives
     * "Tenis en Deportes"; ("", "Deportes") gives ""; ("Tenis", "") gives "Tenis". A null label
     * with an empty breadcrumb returns null.
     */
    private String setSuggestionText(String suggestion, String breadCrumb) {
        String suggestionText = suggestion;
        if (!TextUtils.isEmpty(suggestion) && !TextUtils.isEmpty(breadCrumb))
            suggestionText = suggestion + " en " + breadCrumb;
        else if (!TextUtils.isEmpty(breadCrumb)) {
            suggestionText = "";
        }
        return suggestionText;
    }

    /**
     * True only when cardApply is non-null and getIncomeMensualAmount, getIsOwnOrThirdParty,
     * getMortgageCreditAccount and getAutomotiveCreditAccount are all non-empty. A null or ""
     * value in any of them gives false.
     */
    private boolean validateFinancialData(CardApply cardApply) {
        boolean validate = false;
        if (cardApply != null) {
            String assets = !TextUtils.isEmpty(cardApply.getIncomeMensualAmount()) ? cardApply.getIncomeMensualAmount() : "";
            String isOwnOrThirdParty = !TextUtils.isEmpty(cardApply.getIsOwnOrThirdParty()) ? cardApply.getIsOwnOrThirdParty() : "";
            String mortgageCreditAccount = !TextUtils.isEmpty(cardApply.getMortgageCreditAccount()) ? cardApply.getMortgageCreditAccount() : "";
            String automotiveCreditAccount = !TextUtils.isEmpty(cardApply.getAutomotiveCreditAccount()) ? cardApply.getAutomotiveCreditAccount() : "";

            if (!assets.isEmpty() && !isOwnOrThirdParty.isEmpty() && !mortgageCreditAccount.isEmpty() && !automotiveCreditAccount.isEmpty()) {
                validate = true;
            }
        }

        return validate;
    }

    /**
     * Opens the credit-card application screen that matches the step id from
     * validateRequestCreditCardFromRequest and passes cardApply to the new fragment. Nothing
     * happens when cardApply is null or when the current fragment's activity is not a
     * BaseActivity2, because navigation goes through that activity's goToOtherFragment.
     */
    private void validateFragment(int cardApplyStepId, CardApply cardApply) {
        if (cardApply != null) {
            Bundle data = new Bundle();
            data.putParcelable("DATA_REQUEST", cardApply);
            if (screen != null && screen.getCurrentFragment() != null && screen.getCurrentFragment().getActivity() instanceof BaseActivity2) {
                // default shares its code with case 1, so any id other than 0, 2, 3, 4 and 5,
                // negatives included, opens AdditionalDataFragment2 the same way step 1 does; step
                // 0 does nothing.
                switch (cardApplyStepId) {
                    case 0:
                        break;
                    default:
                    case 1:
                        ((BaseActivity2) screen.getCurrentFragment().getActivity()).goToOtherFragment(AdditionalDataFragment2.newInstanceWithNextView(cardApply, false, true), null, "AdditionalDataFragment", true);
                        break;
                    case 2:
                        ((BaseActivity2) screen.getCurrentFragment().getActivity()).goToOtherFragment(SelectCardFragment2.newWithNextView(cardApply, true, "PersonalDataBasicFragment"), null, "SelectCardFragment", true);
                        break;
                    case 3:
                        ((BaseActivity2) screen.getCurrentFragment().getActivity()).goToOtherFragment(SelectCardFragment2.newWithNextView(cardApply, true, "PersonalDataAddressFragment"), null, "SelectCardFragment", true);
                        break;
                    case 4:
                        // Step 4 goes straight to FinancialDataFragment when the app status is
                        // "4", "5" or "6". Any other status, null included, goes through
                        // SelectCardFragment2 with FinancialDataFragment as its next view.
                        if (cardApply.getAppStatusCode() != null && (cardApply.getAppStatusCode().equalsIgnoreCase("4") || cardApply.getAppStatusCode().equalsIgnoreCase("5") || cardApply.getAppStatusCode().equalsIgnoreCase("6"))) {
                            ((BaseActivity2) screen.getCurrentFragment().getActivity()).goToOtherFragment(FinancialDataFragment.newInstance(cardApply), null, "FinancialDataFragment", true);
                        } else {
                            ((BaseActivity2) screen.getCurrentFragment().getActivity()).goToOtherFragment(SelectCardFragment2.newWithNextView(cardApply, true, "FinancialDataFragment"), null, "SelectCardFragment", true);
                        }
                        break;
                    case 5:
                        // Step 5 opens AdditionalDataFragment2 when the screen-flow code equals
                        // the ADDITIONALDATA code ignoring case, and AdditionalDataFragment
                        // otherwise; a null flow takes the second path.
                        if (cardApply.getValidateScreenFlow() != null && cardApply.getValidateScreenFlow().equalsIgnoreCase(CardApplyStep.ADDITIONALDATA.getCode())) {
                            ((BaseActivity2) screen.getCurrentFragment().getActivity()).goToOtherFragment(AdditionalDataFragment2.newInstanceWithNextView(cardApply, false, true), null, "AdditionalDataFragment", true);
                        } else {
                            ((BaseActivity2) screen.getCurrentFragment().getActivity()).goToOtherFragment(AdditionalDataFragment.newInstance(cardApply), null, "AdditionalDataFragment", true);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Maps an application's status code and screen-flow code to a CardApplyStep id, which
     * validateFragment's switch then uses. The result is 0 when cardApply or its screen flow is
     * null. The conditions are tested in order and the first match wins, so reordering them
     * changes results. Example: status "5" with any flow yields FINANCIALDATA. Status "6" with a
     * flow other than the FINANCIALDATA code yields ADDITIONALDATA, and status "1" with such a
     * flow yields CARDAPPLYSTATUS.
     */
    private int validateRequestCreditCardFromRequest(CardApply cardApply) {
        int cardApplyStepId = 0;
        if (cardApply != null) {
            // appStatusCode and appStatus hold the same value: the status code, or "" when it is
            // null or empty.
            String appStatusCode = !TextUtils.isEmpty(cardApply.getAppStatusCode()) ? cardApply.getAppStatusCode() : "";
            String validateScreenFlow = cardApply.getValidateScreenFlow();
            String financialDataCode = CardApplyStep.FINANCIALDATA.getCode();
            String appStatus = !TextUtils.isEmpty(cardApply.getAppStatusCode()) ? cardApply.getAppStatusCode() : "";

            if (validateScreenFlow != null) {
                if (appStatus.equals("4") && validateFinancialData(cardApply)){
                    cardApplyStepId = CardApplyStep.FINANCIALDATA.getId();
                } else if (appStatus.equals("5")) {
                    cardApplyStepId = CardApplyStep.FINANCIALDATA.getId();
                } else if (appStatus.equals("4") && validateScreenFlow.equalsIgnoreCase(financialDataCode)) {
                    cardApplyStepId = CardApplyStep.FINANCIALDATA.getId();
                } else if (appStatus.equals("7") && validateScreenFlow.equalsIgnoreCase(financialDataCode)) {
                    cardApplyStepId = CardApplyStep.FINANCIALDATA.getId();
                } else if (appStatus.equals("0") && validateScreenFlow.equalsIgnoreCase(financialDataCode)) {
                    cardApplyStepId = CardApplyStep.FINANCIALDATA.getId();
                } else if (validateScreenFlow.equalsIgnoreCase(financialDataCode) && validateFinancialData(cardApply)) {
                    cardApplyStepId = CardApplyStep.ADDITIONALDATA.getId();
                } else if (validateScreenFlow.equalsIgnoreCase(financialDataCode)) {
                    cardApplyStepId = CardApplyStep.FINANCIALDATA.getId();
                } else if (appStatusCode.equals("1") || appStatusCode.equals("2") || appStatusCode.equals("3")) {
                    cardApplyStepId = CardApplyStep.CARDAPPLYSTATUS.getId();
                } else if ((appStatusCode.equals("4") || appStatusCode.equals("5")) && validateScreenFlow.equals(CardApplyStep.FINANCIALDATA.getCode())) {
                    cardApplyStepId = CardApplyStep.FINANCIALDATA.getId();
                } else if (appStatusCode.equals("5") && validateScreenFlow.equals(CardApplyStep.ADDITIONALDATAREFERENCES.getCode())) {
                    cardApplyStepId = CardApplyStep.ADDITIONALDATAREFERENCES.getId();
                } else if (appStatusCode.equals("6")) {
                    cardApplyStepId = CardApplyStep.ADDITIONALDATA.getId();
                } else {
                    // The fallback returns the step after the recorded flow, that is, its id plus
                    // one. Example: a flow whose id is 2 yields 3.
                    cardApplyStepId = CardApplyStep.getIdByCode(validateScreenFlow) + 1;
                }
            }

        }
        return cardApplyStepId;
    }

    /**
     * True when the application's status code is anything other than "0"; a null or empty code is
     * read as "" and also gives true. False when the application or its CardApply is null.
     */
    private boolean validateStatus(CardApplication cardApplication) {
        if (cardApplication != null && cardApplication.getCardApply() != null) {
            String status = !TextUtils.isEmpty(cardApplication.getCardApply().getAppStatusCode()) ? cardApplication.getCardApply().getAppStatusCode() : "";
            if (!status.equalsIgnoreCase("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * With an application, jumps to the step computed from it. Without one, opens
     * SelectCardFragment unless it is already the current fragment. Loading is hidden in both
     * cases.
     */
    private void requestCreditCard(CardApplication cardApplication) {
        if (cardApplication != null) {
            validateFragment(validateRequestCreditCardFromRequest(cardApplication.getCardApply()), cardApplication.getCardApply());
        } else if (!(ScreenManager.getInstance().getCurrentFragment() instanceof SelectCardFragment)) {
            SelectCardFragment selectCardFragment = new SelectCardFragment();
            screen.showFragmentWithTag(selectCardFragment, "SelectCardFragment", true, null);
        }
        try {
            screen.hideLoading();
        } catch (Exception e) {

        }
    }

    /**
     * Verifies if the user belongs to the the fragment that he wants to go and if it is positive validation go to the view
     *
     * @param frag
     * @param eventData
     */
    private void verifyGoToDeepLinksGR(String frag, EventInfoDto eventData) {

        // When the MainActivity's fragment manager already holds a GiftRegistryAdminFragment,
        // loading is hidden and the deep link opens nothing else.
        if (frag != null && eventData != null) {
            List<Fragment> fragments = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().getFragments();
            if (fragments != null && AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof GiftRegistryAdminFragment) {
                        try {
                            screen.hideLoading();
                        } catch (Exception e) {
                        }
                        return;
                    }
                }
            }

            // The event is saved as the current event before the switch, so each destination below
            // runs with it already stored.
            AppSession.saveCurrentEvent(eventData);

            switch (frag) {
                case "listadeinvitados":
                    try {
                        screen.hideLoading();
                    } catch (Exception e) {
                    }
                    requestGoTo(null, "guest_list_principal", "DEEPLINK");
                    break;
                case "gestiondemesa":
                    // The table organizer needs statistics first. It opens only if the response is
                    // non-null, and loading is hidden after either result.
                    AtgRepository.getInstance().getTableStatistics(eventData.getEventId(), new AtgAdapterClient.ResponseListener() {
                        @Override
                        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                            try {
                                screen.hideLoading();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {

                            if( dto!= null ) {
                                TableStatisticsDto tStatistics = (TableStatisticsDto) dto;
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("keyTablestatistics",
                                        tStatistics.getTableStatistics());
                                requestGoTo(bundle, "organizador_mesa",
                                        "ToolForMyEventFragment");
                            }
                            try {
                                screen.hideLoading();
                            } catch (Exception e) {
                            }

                        }
                    });

                    break;
                case "listaderegalos":
                    try {
                        screen.hideLoading();
                    } catch (Exception e) {
                    }
                    // Events whose status equals the SuspendedForTime label, ignoring case, open
                    // SuspendedGiftRegistryFragment; other events open GiftRegistryAdminFragment
                    // under the same tag.
                    ScreenManager.getInstance().showFragment((!eventData.getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel()))? new GiftRegistryAdminFragment() : SuspendedGiftRegistryFragment.newInstance(), "HomeAdminGiftRegistryFragment");
                    break;
                case "herramientasparamievento":
                    try {
                        screen.hideLoading();
                    } catch (Exception e) {
                    }
                    requestGoTo(null, "gift_tools", "DEEPLINK");
                    break;
            }
        } else {
            try {
                screen.hideLoading();
            } catch (Exception e) {
            }
            // Also reached when the requested event id is not among the user's events, because the
            // caller then passes null.
            AppSession.getInstance().getRemoteConfig().showAlert(true, "", "No tienes permiso para ver este evento");
        }
    }

    /**
     * Central dispatcher for search responses. A null response or a non-zero status only hides
     * loading. When the response has a Redirection, its kind selects the goTo call; otherwise the
     * lower-cased page type does. name is the search key captured by listenerLogic, and it is also
     * used as the deep-link analytics label.
     */
    private void verifyResponse(SearchDto atgDto, String name) {
        if (atgDto != null) {
            if (atgDto.getStatus().getStatusCode() == 0) {
                if(atgDto.getRedirection() != null){
                    String tipo = "";
                    Redirection r = atgDto.getRedirection();
                    // The kind is forced to "home" when name is "home", and to "web external" when
                    // getRedirectToWeb is true; getRedirectToWeb is checked for null before it is
                    // unboxed.
                    if (name.equalsIgnoreCase("home") ) {
                        tipo = "home";
                    } else {
                        if (r.getRedirectToWeb() != null && r.getRedirectToWeb()) {
                            tipo = "web external";
                        } else {
                            tipo = r.getType();
                        }
                    }
                    // Collection redirections open the group-id page, and "mac collection" sets
                    // isMac. Deep-link analytics are sent only when fromV equals "DEEPLINK".
                    if ("collection".equals(tipo)) {
                        goToPdpGID(r.getTo(), false);
                        if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                            AnalyticsManager.getInstance().trackDeepLink("GROUPID", name);
                    } else  if ("mac collection".equals(tipo)) {
                        goToPdpGID(r.getTo(), true);
                        if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                            AnalyticsManager.getInstance().trackDeepLink("GROUPID", name);
                    }else if ("blp".equals(tipo)) {
                        // A BLP title of "label en breadcrumb" is prepared only when the
                        // suggestion, its breadcrumb and its label are all present.
                        if (suggestionSave != null && suggestionSave.getBreadCrumb() != null && suggestionSave.getLabel()!= null) {
                            AppConstants.pendingTitle = suggestionSave.getLabel() + " en " + suggestionSave.getBreadCrumb();
                        }

                        goToBlp(r.getTo());

                        if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                            AnalyticsManager.getInstance().trackDeepLink("BLP", name);

                    } else if ("clp".equals(tipo)) {
                        // A CLP redirection starts a new category search (page 1, 40 items), whose
                        // response comes back through listenerLogic and this method again.
                        SearchParams searchParams = new SearchParams();
                        searchParams.setCategoryId(r.getTo());
                        searchParams.setPageNumber(1);
                        searchParams.setNumberOfItemsperPage(40);

                        AtgRepository.getInstance().search(listenerLogic(r.getTo()), searchParams);

                        if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                            AnalyticsManager.getInstance().trackDeepLink("CLP", name);

                    } else if ("plp".equals(tipo)) {
                        // A PLP redirection becomes a forced-PLP search that includes the user's
                        // nearby and favorite stores when they are set, plus the redirection's
                        // refinements.
                        SearchParams searchParams = new SearchParams();

                        if( !TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
                            searchParams.setNearByStore(StoreSelection.getInstance().nearByStore);
                        if( !TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
                            searchParams.setFavoriteStore(StoreSelection.getInstance().favoriteStore);

                        searchParams.setForcePlp(true);
                        searchParams.setCategoryId(r.getTo());

                        if(r.getRefinement() != null){
                            searchParams.setRefinementOptions(r.getRefinement());
                        }

                        searchParams.setPageNumber(1);
                        searchParams.setSortOption("");
                        searchParams.setSearchString("");
                        searchParams.setNumberOfItemsperPage(40);

                        AtgRepository.getInstance().search(listenerLogic(r.getTo()), searchParams);

                    }else if ("pdp".equals(tipo)) {
                        // The hybrid flag defaults to false when it is null.
                        goToPdp(r.getTo(), r.getHybrid() != null ? r.getHybrid() : false);
                        if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                            AnalyticsManager.getInstance().trackDeepLink("PDP", name);
                    } else if ("web".equals(tipo)) {

                        // "web" opens the redirection's getTo target through an ACTION_VIEW
                        // intent, while "web external" below uses getRedirectionUrl instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(r.getTo()));
                        screen.startProgressActivity(intent);

                    } else if ("home".equals(tipo)) {

                        ScreenManager.getInstance().resetToHome();

                        if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                            AnalyticsManager.getInstance().trackDeepLink(AnalyticsManager.PAGE_HOME, "");

                    } else if ("gift".equals(tipo)) {
                        goToGift(r.getTo());
                    } else if ("web external".equals(tipo)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(r.getRedirectionUrl()));
                        screen.startProgressActivity(intent);
                    }
                } else{

                    String tipo = "";
                    // Without a redirection, name "home" forces the home screen; otherwise the
                    // server's page type decides.
                    if (name!=null && name.equalsIgnoreCase("home")) {
                        tipo = "home";
                    } else {

                        tipo = atgDto.getPageType().toLowerCase();
                    }
                    if ("home".equals(tipo)) {
                        ScreenManager.getInstance().resetToHome();
                        if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                            AnalyticsManager.getInstance().trackDeepLink(AnalyticsManager.PAGE_HOME, "");

                        screen.hideLoading();
                    } else if ("blp".equals(tipo)) {
                        try {
                            screen.hideLoading();
                        } catch (Exception e) {

                        }

                        // BLP results that arrive inside a search response are mapped straight to
                        // the BLP page, with no second request.
                        if (atgDto.getBlpResults() != null) {

                            if (atgDto.getBlpResults().getBlp() != null) {
                                verifyResponseBLP(atgDto.getBlpResults().getBlp(), name);
                            }
                        }
                    } else if (
                            (!"plp".equals(tipo) && atgDto.getNullSearch())
                                    || "clp".equals(tipo) ){
                        // This block runs for a CLP page, or for any non-PLP page flagged as a
                        // null search. A CLP goes to handleCLP, and a null search goes to the
                        // null-search page.
                        if ("clp".equals(tipo)) {
                            handleCLP(atgDto,name);
                        } else if("collection".equals(tipo) && atgDto.getRedirection() != null){
                            if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                                AnalyticsManager.getInstance().trackDeepLink("GROUPID", name);
                            goToPdpCollections(atgDto.getRedirection().getTo(),"",
                                    atgDto.getRedirection().getHybrid()!= null? atgDto.getRedirection().getHybrid() : false);
                        }else if("blp".equals(tipo) && atgDto.getRedirection() != null){
                            if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                                AnalyticsManager.getInstance().trackDeepLink("BLP", name);

                            goToBlp(atgDto.getRedirection().getTo());
                        }else if(atgDto.getNullSearch()){
                            goToNullSearch(atgDto);
                            screen.hideLoading();
                        }
                    } else if (atgDto.getPlpResults() != null) {
                        // With exactly one product, the listing is skipped and the user lands on
                        // that product. In type-ahead flows, "|" plus the primary string is first
                        // appended to fromV.
                        if (atgDto.getPlpResults().getRecords().size() == 1) {

                            if(saveSearch){
                                fromV += "|" + AppSession.getInstance().getAppContext().getString(R.string.primary);
                            }

                            PlpRecord record = atgDto.getPlpResults().getRecords().get(0);

                            // Si  GroupType es collection o mac collection, nos redirigimos a Pdp colecciones
                            if(record.getGroupType() != null && (record.getGroupType().equalsIgnoreCase("collection") || record.getGroupType().equalsIgnoreCase("mac collection"))){
                                goToPdpGID(record.getProductId(), record.getGroupType().equalsIgnoreCase("mac collection") );
                                if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                                    AnalyticsManager.getInstance().trackDeepLink("GROUPID", name);
                            }else{
                                SharedPreferences prefs = AppSession.getInstance().getAppContext()
                                        .getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);
                                String FilterText = "";
                                String Position = "";
                                String Search_String = "";
                                // The tracked fields depend on whether the suggestion label equals
                                // the product id, whether the suggestion lacks a category, and the
                                // isHistory flag. Example: when the label equals the product id
                                // and isHistory is false, the search string is the product id and
                                // the filter text is empty. With isHistory true, the search string
                                // is empty and the filter text is the label.
                                boolean isHistoric = prefs.getBoolean("isHistory", false);

                                if (suggestionSave != null && suggestionSave.getLabel() != null && suggestionSave.getLabel().equals(record.getProductId())) {
                                    if (isHistoric) {
                                        FilterText = suggestionSave.getLabel();
                                    } else {
                                        FilterText = "";
                                    }
                                    AnalyticsManager.getInstance().trackSearchSfEngine(isHistoric ? "" : record.getProductId(),
                                            "1",
                                            FilterText,
                                            "",
                                            record.getProductId(),
                                            "N");
                                } else {
                                    if (suggestionSave != null && TextUtils.isEmpty(suggestionSave.getCategoryId())) {
                                        Search_String = isHistoric ? "" : suggestionSave.getLabel();
                                        FilterText = isHistoric ? suggestionSave.getLabel() : "";
                                        AnalyticsManager.getInstance().trackSearchSfEngine(Search_String,
                                                "1",
                                                FilterText,
                                                "",
                                                record.getProductId(),
                                                "N");

                                    } else {
                                        // The position comes from historyPosition or Position,
                                        // depending on isHistory, and defaults to 1.
                                        Position = String.valueOf(prefs.getInt(isHistoric ? "historyPosition" : "Position", 1));

                                        if (suggestionSave != null) {
                                            Search_String = isHistoric ? "" : suggestionSave.getLabel();
                                            FilterText = suggestionSave.getLabel() + " en " + suggestionSave.getBreadCrumb();

                                            AnalyticsManager.getInstance().trackSearchSfEngine(Search_String,
                                                    "1",
                                                    FilterText,
                                                    Position,
                                                    "",
                                                    "N");
                                        }
                                    }
                                }


                                goToPdp(record.getProductId(), record.getHybrid() != null ? record.getHybrid() : false);
                                if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                                    AnalyticsManager.getInstance().trackDeepLink("PDP", name);
                            }
                            // A scan that leads to a single product is tracked with that product
                            // id and true.
                            if(isScanner){
                                AnalyticsManager.getInstance().trackScanner( stringScanner, record.getProductId(), true);
                            }
                        } else {
                            // Several records are tracked as "plp", and zero records as a failed
                            // scan. In both cases the listing still opens below whenever a PLP
                            // state exists.
                            if(isScanner && atgDto.getPlpResults().getRecords().size() > 1){
                                AnalyticsManager.getInstance().trackScanner( stringScanner, "plp", true);
                            }else if(isScanner && atgDto.getPlpResults().getRecords().size() == 0){
                                AnalyticsManager.getInstance().trackScanner( stringScanner, "", false);
                            }

                            // The search origin is NAVIGATION when fromV is empty, "clp" or
                            // "Menu_Departamentos". Otherwise it is SEARCH when name is empty and
                            // SAYT when it is not. Example: fromV "scanner" with name "tenis"
                            // gives SAYT.
                            SearchAttribution.SearchOrigin searchOriginTemp = SearchAttribution.SearchOrigin.NAVIGATION;
                            if(!TextUtils.isEmpty(fromV) && !fromV.equals("clp") && !fromV.equals("Menu_Departamentos")) {
                                searchOriginTemp = TextUtils.isEmpty(name) ? SearchAttribution.SearchOrigin.SEARCH : SearchAttribution.SearchOrigin.SAYT;
                            }

                            if(atgDto.getPlpResults() != null
                                    && atgDto.getPlpResults().getPlpState() != null  ){
                                // The search context (origin, state id and area) is stored in
                                // AppUtils before the listing opens.
                                AppUtils.getInstance()
                                        .setSearchContext(
                                                searchOriginTemp,
                                                atgDto.getPlpResults().getPlpState().getId(),
                                                atgDto.getPlpResults().getPlpState().getArea());

                                goToPlp(atgDto.getPlpResults().getPlpState().getCategoryId(), atgDto.getPlpResults(), atgDto.getSuggestions(),atgDto);
                                if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                                    AnalyticsManager.getInstance().trackDeepLink("PLP", name);
                            }else{
                                goToNullSearch(atgDto);
                                screen.hideLoading();
                            }
                        }
                    }  else {

                        // A response with no PLP results and no handled page type records a failed
                        // scan for scanner flows, then hides loading.
                        if(isScanner){
                            AnalyticsManager.getInstance().trackScanner( stringScanner, "", false);
                        }

                        try {
                            screen.hideLoading();
                        } catch (Exception e) {

                        }

                    }
                }
            } else {

                try {
                    screen.hideLoading();
                } catch (Exception e) {

                }

            }
        } else {

            try {
                screen.hideLoading();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Converts the Blp with BrowseMapper and opens BlpFragment with the model, the BLP name and
     * the category key as BLP_CAT. In type-ahead flows the suggestion is saved to history, and
     * BLP_SEARCH is fromV, or "Search-" plus the label when fromV is empty. A null Blp opens
     * nothing; the callers hide the loading dialog before calling.
     */
    private void verifyResponseBLP(Blp blp, String name ) {
        if (blp != null) {

            final BlpModel model = BrowseMapper.toBlpPage(blp);

            Bundle data = new Bundle();
            if(saveSearch){

                addHistoric(suggestionSave);
                data.putString("BLP_SEARCH", (TextUtils.isEmpty(fromV) ? "Search-" + suggestionSave.getLabel() : fromV));
            }
            data.putParcelable("BLP_MODEL", model);
            data.putString("BLP_NAME", blp.getBlpName());
            data.putString("BLP_CAT", name);

            if (MainActivity.isFirstLaunch) {
                // A final alias lets the delayed Runnable capture the bundle.
                final Bundle fra = data;
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MainActivity.isFirstLaunch = false;
                        screen.showFragmentWithTag(
                                Fragment.instantiate(AppSession.getInstance().getAppContext(), BlpFragment.class.getName()), "blp", true, fra);


                    }
                }, 5000);
            } else {
                MainActivity.isFirstLaunch = false;
                screen.showFragmentWithTag(
                        Fragment.instantiate(AppSession.getInstance().getAppContext(), BlpFragment.class.getName()), "blp", true, data);
            }

        }
    }

    /**
     * On success, records the product as recently viewed and its first-level parent as the last
     * category, and saves history in type-ahead flows. It then opens ProductDetailFragment and
     * sends a Google Analytics product-detail screen view. The page receives the whole DTO as Gson
     * JSON under productData, and name under productId. A null DTO or a non-success status only
     * hides loading.
     */
    private void verifyResponsePdp(final ProductDetailDto pdp, final String name) {

        if (pdp != null) {

            if (pdp.getStatus().getStatusCode() == AtgAdapterDto.SupportedStatus.Success.getStatusCode()) {

                saveLastPdpViewed(pdp.getProductInfo().getProductId());
                saveLastCategoryViewed(pdp.getProductInfo().getFirstLevelParent());

                if(saveSearch){
                    addHistoric(suggestionSave);
                }

                // Errors while showing the page are swallowed, so the analytics hit below is still
                // sent.
                try {
                    screen.hideLoading();

                    final ProductDetailFragment pi = new ProductDetailFragment();

                    Bundle data = new Bundle();
                    Gson g = new Gson();
                    data.putString("productId", name);
                    data.putString("productData", g.toJson(pdp));
                    // Both notification and deep-link origins are replaced with a fixed tag here,
                    // so fromV no longer equals "DEEPLINK" afterwards.
                    if (!TextUtils.isEmpty(fromV) &&
                            (fromV.equalsIgnoreCase("notification") ||
                                    fromV.equalsIgnoreCase("DEEPLINK"))){
                        fromV = "campa\u00f1a";
                    }
                    data.putString("fromPdp", fromV);



                    // The arguments are attached to the fragment directly, which is why
                    // showFragmentWithTag receives null.
                    pi.setArguments(data);

                    if (MainActivity.isFirstLaunch) {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                MainActivity.isFirstLaunch = false;
                                screen.showFragmentWithTag(pi, "pdp", true, null);


                            }
                        }, 5000);
                    } else {
                        MainActivity.isFirstLaunch = false;
                        screen.showFragmentWithTag(pi, "pdp", true, null);
                    }

                } catch (Exception e) {

                }

                // The enhanced-ecommerce product uses empty strings for missing fields; its brand
                // is always empty and its variant is the default SKU.
                Product p = new Product()
                        .setId(!TextUtils.isEmpty(pdp.getProductInfo().getProductId()) ? pdp.getProductInfo().getProductId() : "")
                        .setName(!TextUtils.isEmpty(pdp.getProductInfo().getDisplayName()) ? pdp.getProductInfo().getDisplayName() : "")
                        .setCategory(!TextUtils.isEmpty(pdp.getProductInfo().getFirstLevelParent()) ? pdp.getProductInfo().getFirstLevelParent() : "")
                        .setBrand("")
                        .setVariant(!TextUtils.isEmpty(pdp.getProductInfo().getDefaultSkuId()) ? pdp.getProductInfo().getDefaultSkuId() : "");

                ProductAction action = new ProductAction("detail");
                HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

                builder.addProduct(p).setProductAction(action);
                // Recommendations are added as impressions with 1-based positions. Example: three
                // recommended items get positions 1, 2 and 3 in RECOMMENDATIONS_LIST.
                int pos = 0;
                if (pdp.getRecommendations() != null && pdp.getRecommendations().getRecommendedItems() != null) {
                    for (RecommendedItem recItem : pdp.getRecommendations().getRecommendedItems()) {
                        pos++;
                        Product temp = new Product()
                                .setId(!TextUtils.isEmpty(recItem.getProductId()) ? recItem.getProductId() : "")
                                .setName(!TextUtils.isEmpty(recItem.getDisplayName()) ? recItem.getDisplayName() : "")
                                .setCategory(!TextUtils.isEmpty(pdp.getProductInfo().getFirstLevelParent()) ? pdp.getProductInfo().getFirstLevelParent() : "")
                                .setBrand("")
                                .setPosition(pos);
                        builder.addImpression(temp, AnalyticsManager.RECOMMENDATIONS_LIST);
                    }
                }

                // The screen name set on the tracker applies to this hit and to later hits from
                // the same tracker.
                Tracker t = AnalyticsManager.getInstance().getTracker();
                t.setScreenName(AnalyticsManager.PDP_SCREEN_NAME);
                t.send(builder.build());


            } else {
                try {
                    screen.hideLoading();
                } catch (Exception e) {

                }
            }
        } else {

            try {
                screen.hideLoading();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Callback for product-detail requests. categoryId holds the product id given to goToPdp and
     * becomes productId in the page arguments. On error, verifyResponse(null, …) only hides
     * loading; after that, deep links return home and other non-home requests show the server's
     * error. Both callbacks clear plpSkuid.
     */
    private AtgAdapterClient.ResponseListener pdpListenerLogic(final String categoryId) {

        return new AtgAdapterClient.ResponseListener() {

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {
                verifyResponse(null, categoryId);

                if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                    screen.resetToHome();
                else if (!isHomeRequest) {
                    isHomeRequest = false;
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils
                            .getStringSafe(R.string.error), atgDto.getStatus().getErrorDescription());
                }

                plpSkuid = "";

            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {

                // A non-zero status shows the generic connection error and does not open the page.
                if (atgDto.getStatus().getStatusCode() == 0) {
                    ProductDetailDto dto = (ProductDetailDto) atgDto;
                    verifyResponsePdp(dto, categoryId);
                } else {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils
                            .getStringSafe(R.string.error), CommonUtils.getStringSafe(R.string.msg_error_connection));

                }
                plpSkuid = "";
            }
        };

    }


    /**
     * Public callback for search requests. name is the search key passed on to verifyResponse.
     * Errors hide loading, then either return deep links home or show the server's error
     * description. On success with status 0, the response is dispatched first, and then a
     * non-empty search attribution token from the PLP metadata is saved.
     */
    public AtgAdapterClient.ResponseListener listenerLogic(final String name) {

        return new AtgAdapterClient.ResponseListener() {

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {

                String mensaje = "onErrorResponse: " + atgDto.getStatus().getErrorDescription();

                verifyResponse(null, name);
                if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                    screen.resetToHome();
                else
                    AppSession.getInstance()
                            .getRemoteConfig()
                            .showAlert(true, CommonUtils.getStringSafe(R.string.error),
                                    atgDto.getStatus().getErrorDescription());

            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {

                if (atgDto.getStatus().getStatusCode() == 0) {

                    SearchDto dto = (SearchDto) atgDto;

                    String mensaje = "onSuccessResponse: " + dto.getPageType();

                    verifyResponse(dto, name);
                    if( dto.getPlpResults() != null && dto.getPlpResults().getMetadata() != null && dto.getPlpResults().getMetadata().getSearchAttributionToken()!= null &&
                            !dto.getPlpResults().getMetadata().getSearchAttributionToken().isEmpty()){

                        Context appContext = AppSession.getInstance().getAppContext();

                        SharedPreferences preferences;

                        // The token has its own "searchAttributionToken" preferences file, and
                        // apply writes it asynchronously.
                        preferences = appContext.getSharedPreferences("searchAttributionToken", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("searchAttributionToken", dto.getPlpResults().getMetadata().getSearchAttributionToken());
                        editor.apply();
                    }

                } else {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils
                            .getStringSafe(R.string.error), CommonUtils.getStringSafe(R.string.msg_error_connection));

                }
            }
        };

    }

    /**
     * Opens a collection product in ModalCollectionPdpActivity instead of a fragment. saveSearch
     * is cleared first, so verifyResponsePdpCollections saves no history for this request.
     * Blacklisted ids go to home without a request, and isMac is sent as the hybrid flag.
     */
    public void goToPdpCollections(String gId, String name, Boolean isMac) {
        saveSearch = false;

        try {
            screen.showMessageDialog("", R.id.fragment_container);

        } catch (Exception e) {
        }

        for (String blacklist : FirebaseManager.getInstance().getProductsBlackList())
            if (blacklist.equalsIgnoreCase(gId)) {

                ScreenManager.getInstance().resetToHome();
                return;
            }

        ProductDetailsParams params = new ProductDetailsParams();
        params.setProductId(gId);
        params.setHybridProduct(isMac);

        AtgRepository.getInstance().getProductDetails(pdpListenerLogicCollections(gId, name), params);

    }


    /**
     * The callback passes (categoryId, nameCollection) into verifyResponsePdpCollections' (name,
     * categoryId) parameters, so the activity receives the group id as productId and the
     * collection name as idCollection. plpSkuid is not touched here.
     */
    private AtgAdapterClient.ResponseListener pdpListenerLogicCollections(final String categoryId,
                                                                          final String nameCollection) {

        return new AtgAdapterClient.ResponseListener() {

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {
                verifyResponsePdpCollections(null, categoryId, nameCollection);
                if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
                    screen.resetToHome();
                else if (!isHomeRequest) {
                    isHomeRequest = false;
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils
                            .getStringSafe(R.string.error), atgDto.getStatus().getErrorDescription());
                }


            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgDto) {

                if (atgDto.getStatus().getStatusCode() == 0) {
                    ProductDetailDto dto = (ProductDetailDto) atgDto;
                    verifyResponsePdpCollections(dto, categoryId, nameCollection);
                } else {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils
                            .getStringSafe(R.string.error), CommonUtils.getStringSafe(R.string.msg_error_connection));

                }
            }
        };

    }


    /**
     * On success, records the product and its first-level parent as recently viewed, hides loading
     * and starts the activity. It starts from the activity returned by getRemoteConfig, passing
     * productData as JSON and collections set to true. A null DTO or a non-success status only
     * hides loading.
     */
    private void verifyResponsePdpCollections(final ProductDetailDto pdp, final String name,
                                              final String categoryId) {
        if (pdp != null) {

            if (pdp.getStatus().getStatusCode() == AtgAdapterDto.SupportedStatus.Success.getStatusCode()) {

                saveLastPdpViewed(pdp.getProductInfo().getProductId());
                saveLastCategoryViewed(pdp.getProductInfo().getFirstLevelParent());

                try {
                    screen.hideLoading();
                } catch (Exception e) {

                }

                ModalCollectionPdpActivity modal = new ModalCollectionPdpActivity();
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(),
                        modal.getClass());
                Bundle data = new Bundle();
                Gson g = new Gson();
                data.putString("productId", name);
                data.putString("productData", g.toJson(pdp));
                data.putBoolean("collections", true);
                data.putString("idCollection", categoryId);

                intent.putExtras(data);

                if (saveSearch)
                    addHistoric(suggestionSave);


                AppSession.getInstance().getRemoteConfig().startActivity(intent);

            } else {
                try {
                    screen.hideLoading();
                } catch (Exception e) {

                }
            }
        } else {

            try {
                screen.hideLoading();
            } catch (Exception e) {

            }

        }
    }

    /**
     * When CLP results are missing, an error alert is shown and loading stays up until its OK
     * button hides it. Otherwise an invalid category id is replaced by "" and goToClp opens the
     * page with the results.
     */
    private void handleCLP(SearchDto atgDto, String name) {

        if( !TextUtils.isEmpty(fromV) && fromV.equals("DEEPLINK"))
            AnalyticsManager.getInstance().trackDeepLink("CLP", name);

        Bundle data = new Bundle();
        data.putString("fromPdp", "clp");
        if (atgDto.getClpResults() == null) {
            AppSession.getInstance().getRemoteConfig()
                    .showAlert(true, CommonUtils.getStringSafe(R.string.error),
                            CommonUtils.getStringSafe(R.string.msg_error_connection),
                            AppSession.getInstance().getAppContext().getString(R.string.alert_default_ok_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                screen.hideLoading();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        } else {
            String categoryId = isCategoryIdInvalid(atgDto) ? "" : atgDto.getClpResults().getCategoryId();
            goToClp(categoryId, atgDto.getClpResults());
        }
    }

    /**
     * True when the CLP results are missing or their category id is null or empty.
     */
    private boolean isCategoryIdInvalid(final SearchDto atgDto) {
        return (atgDto.getClpResults() == null || atgDto.getClpResults().getCategoryId() == null || TextUtils.isEmpty(atgDto.getClpResults().getCategoryId()));
    }

    /**
     * Guarda la ultima cateogira que vio en local
     *
     * @param cat
     */
    private void saveLastCategoryViewed(String cat) {

        // The last category is stored only for logged-in users, and a null category is ignored.
        if (cat != null && AppSession.getInstance().isUserLoggedIn()) {
            Context context = AppSession.getInstance().getAppContext();
            SharedPreferences mPrefs = context.getSharedPreferences("CATEGORY_VIEWED",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("CATEGORY_VIEWED", cat);
            editor.commit();
        }
    }

    /**
     * Stores a temporary address string under "ADDRESS_ACTUAL"; null is ignored, and
     * deleteAddressTemporal clears the value.
     */
    public void saveLastAddressTemporal(String direc) {
        if (direc != null) {
            Context context = AppSession.getInstance().getAppContext();
            SharedPreferences mPrefs = context.getSharedPreferences("ADDRESS_ACTUAL",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("ADDRESS_ACTUAL", direc);
            editor.commit();
        }
    }

    /**
     * Keeps the 12 most recently viewed product ids for logged-in users, newest last and without
     * duplicates, because an existing copy is removed before the id is appended. Example: stored
     * p1..p12 plus a new p13 gives 13 entries; the loop copies p13 down to p2, reversing gives
     * p2..p13, and p1 is dropped. Viewing p5 again moves it to the end and the count stays at 12.
     */
    public void saveLastPdpViewed(String productId) {
        if (AppSession.getInstance().isUserLoggedIn() && !TextUtils.isEmpty(productId)) {

            Context context = AppSession.getInstance().getAppContext();
            SharedPreferences mPrefs = context.getSharedPreferences("PDPViewed",
                    Context.MODE_PRIVATE);
            List<String> pdps = getRecentlyViewedProducts();

            for (int i = 0; i < pdps.size(); i++) {

                if (pdps.get(i).equals(productId)) {
                    pdps.remove(i);
                    break;
                }
            }

            pdps.add(productId);
            int sizePdps = 12;
            if (pdps.size() == 1) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("PDPViewed", productId);
                editor.commit();

            } else if (pdps.size() > sizePdps) {
                List<String> newPdps = new ArrayList<String>();
                // Walks back from the end and collects at most 12 ids; count stops the copy and i
                // keeps the index in range.
                for (int i = pdps.size() - 1, count = 0; i >= 0 && count < sizePdps; i--, count++) {
                    newPdps.add(pdps.get(i));
                }
                Collections.reverse(newPdps);
                String products = TextUtils.join(",", newPdps);
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("PDPViewed", products);
                editor.commit();
            } else {
                String products = TextUtils.join(",", pdps);
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("PDPViewed", products);
                editor.commit();
            }
        }
    }

    /**
     * Remote flag that decides between ShoppingsFragment and OrdersFragment for "myorders".
     */
    private boolean isMyShoppingsEnable() {
        return FirebaseManager.getInstance().getEnableMyShoppings();
    }

    /**
     * Must be called before the goToPdp request it is meant for, because the next product-detail
     * callback resets the value.
     */
    public void setPlpSkuid(String id) {
        this.plpSkuid = id;
    }

    /**
     * Handles a chosen search suggestion: stores it with the typed text, shows loading, then
     * routes by the suggestion's web-redirect flag, its showView and its type. progress true uses
     * showLoadingDialogCopy, and false uses showMessageDialog. The checks run in order: showView
     * "collection", "mac collection" and "blp" win over type, and type wins over the clp, plp, pdp
     * and video showViews. Example: showView "blp" with type "brand" goes to the BLP.
     */
    protected void gotoTypeAhead(TypeAheadSuggestions item, String origin, boolean progress) {
        saveSearch = true;
        suggestionSave = item;
        originalSearchTerm = origin;
        if (progress) {
            try {
                screen.showLoadingDialogCopy("", R.id.fragment_container);

            } catch (Exception e) {
            }
        } else {
            screen.showMessageDialog("", R.id.fragment_container);


        }

        // showView is lower-cased, with null becoming "", while type is compared exactly as given.
        String showView = suggestionSave.getShowView() != null ? suggestionSave.getShowView().toLowerCase() : "";

        String type = suggestionSave.getType();

        // Web redirects are saved to history here directly, because requestGoTo then clears
        // saveSearch and suggestionSave.
        if (suggestionSave.getRedirectsToWeb() && !TextUtils.isEmpty(suggestionSave.getRedirectionUrl())) {

            addHistoric(suggestionSave);
            requestGoTo(item.getRedirectionUrl(), "web", "", "search", "", "", "", "");
            try {
                screen.hideLoading();
            } catch (Exception e) {
            }

        } else if ("collection".equals(showView)) {
            // A collection suggestion sets fromV to search_tag plus the typed text, "|" and the
            // primary string; "mac collection" keeps the previous fromV.
            fromV = AppSession.getInstance().getAppContext().getString(R.string.search_tag) + origin + "|" + AppSession.getInstance().getAppContext().getString(R.string.primary);
            goToPdpGID(suggestionSave.getProductId(), false);

        } else if ("mac collection".equals(showView)) {
            goToPdpGID(suggestionSave.getProductId(), true);

        } else if ("dynamicFacet_Marca".equals(type)) {
            // Brand-facet suggestions only hide loading, and nothing navigates.
            try {
                screen.hideLoading();
            } catch (Exception e) {
            }
        }else if ("dynamicFacet_Marca".equals(type)) {
            try {
                screen.hideLoading();
            } catch (Exception e) {
            }

        } else if ("blp".equals(showView)) {
            try {
                screen.hideLoading();
            } catch (Exception e) {

            }
            // Among BLP suggestions, the "searchTerms" type runs a text search on the label; other
            // types load the BLP by category id.
            if ("searchTerms".equals(type)) {
                SearchParams searchParams = new SearchParams();
                if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
                    searchParams.setNearByStore(StoreSelection.getInstance().nearByStore);
                if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
                    searchParams.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
                searchParams.setSearchString(suggestionSave.getLabel());
                searchParams.setNumberOfItemsperPage(40);
                AtgRepository.getInstance().search(listenerLogic(suggestionSave.getLabel()), searchParams);

            }  else {
                goToBlp(suggestionSave.getCategoryId());
            }
        } else if ("brand".equals(type)) {
            // Brand, searchTerms and quickLinks suggestions run a text search on the label with 40
            // items per page, including the user's stores when they are set.
            SearchParams searchParams = new SearchParams();
            if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
                searchParams.setNearByStore(StoreSelection.getInstance().nearByStore);
            if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
                searchParams.setFavoriteStore(StoreSelection.getInstance().favoriteStore);

            searchParams.setSearchString(suggestionSave.getLabel());
            searchParams.setNumberOfItemsperPage(40);
            AtgRepository.getInstance().search(listenerLogic(suggestionSave.getLabel()), searchParams);
        } else if ("searchTerms".equals(type) || "quickLinks".equals(type)) {
            SearchParams searchParams = new SearchParams();
            if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
                searchParams.setNearByStore(StoreSelection.getInstance().nearByStore);
            if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
                searchParams.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
            searchParams.setSearchString(suggestionSave.getLabel());
            searchParams.setNumberOfItemsperPage(40);
            AtgRepository.getInstance().search(listenerLogic(suggestionSave.getLabel()), searchParams);
        } else if ("category".equals(type)) {

            // A category suggestion without an id falls back to a text search on the label with
            // forcePlp false and fromV set to "Search-" plus the label. A suggestion with an id
            // runs a bare category search.
            if( TextUtils.isEmpty(suggestionSave.getCategoryId())){

                fromV = "Search-"+ suggestionSave.getLabel();

                SearchParams searchParams = new SearchParams();
                if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
                    searchParams.setNearByStore(StoreSelection.getInstance().nearByStore);
                if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
                    searchParams.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
                searchParams.setForcePlp(false);
                searchParams.setCategoryId(suggestionSave.getCategoryId());
                searchParams.setPageNumber(1);
                searchParams.setSortOption("");
                searchParams.setSearchString(suggestionSave.getLabel());
                searchParams.setNumberOfItemsperPage(40);
                AtgRepository.getInstance().search(listenerLogic(suggestionSave.getCategoryId()), searchParams);

            }else {
                fromV = AppSession.getInstance().getAppContext().getString(R.string.search_tag)
                        + origin;
                SearchParams search = new SearchParams();
                search.setCategoryId(suggestionSave.getCategoryId());
                AtgRepository.getInstance().search(listenerLogic(suggestionSave.getCategoryId()), search);
            }
        } else if ("product".equals(type)) {
            fromV = AppSession.getInstance().getAppContext().getString(R.string.search_tag) + origin + "|" + AppSession.getInstance().getAppContext().getString(R.string.primary);
            // This product branch sends analytics itself only when the typed text equals the
            // label, reporting a count of "1".
            if( originalSearchTerm.equals(suggestionSave.getLabel()))
                AnalyticsManager.getInstance().trackSearchSfEngine("",
                        "1",
                        suggestionSave.getLabel(),
                        "",
                        suggestionSave.getProductId(),
                        "N");
            goToPdp(suggestionSave.getProductId(), (suggestionSave.getHybrid() != null) ? suggestionSave.getHybrid() : false);
        } else if ("clp".equals(showView)) {
            fromV = suggestionSave.getLabel();
            SearchParams search = new SearchParams();
            search.setCategoryId(suggestionSave.getCategoryId());
            AtgRepository.getInstance().search(listenerLogic(suggestionSave.getCategoryId()), search);
        } else if ("plp".equals(showView)) {
            fromV = suggestionSave.getLabel();

            SearchParams searchParams = new SearchParams();
            if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
                searchParams.setNearByStore(StoreSelection.getInstance().nearByStore);
            if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
                searchParams.setFavoriteStore(StoreSelection.getInstance().favoriteStore);

            searchParams.setForcePlp(true);
            searchParams.setCategoryId(suggestionSave.getCategoryId());

            // The suggestion's navigation state is sent as refinement options.
            if (suggestionSave.getNavigationState() != null) {
                searchParams.setRefinementOptions(suggestionSave.getNavigationState());
            }

            searchParams.setPageNumber(1);
            searchParams.setSortOption("");
            searchParams.setSearchString("");
            searchParams.setNumberOfItemsperPage(40);

            AtgRepository.getInstance().search(listenerLogic(suggestionSave.getCategoryId()), searchParams);
        } else if ("pdp".equals(showView)) {
            fromV = AppSession.getInstance().getAppContext().getString(R.string.search_tag) + origin + "|" + AppSession.getInstance().getAppContext().getString(R.string.primary);
            goToPdp(suggestionSave.getProductId(), (suggestionSave.getHybrid() != null) ? suggestionSave.getHybrid() : false);
        } else if ("video".equals(showView)) {
            try {
                screen.hideLoading();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Identifica la propiedad type, se evalua y redirecciona a la pagina en conrecto
     *
     * @param name identificador del destino
     * @param tipo pdp/plp/clp
     * @param codigo codigo adicional del destino
     * @param from origen de la navegacion
     * @param extra dato adicional del destino
     * @param status estado de la solicitud
     */
    public void requestGoTo(String name, String tipo, String codigo, String from, String extra, String status, String encryptedFullUrl, String st) {

        // An empty or null tipo returns before any state changes. status and from must be
        // non-null, because both are compared directly below.
        if (TextUtils.isEmpty(tipo))
            return;

        // isHomeRequest and the scanner flag are reset on every call, so values from an earlier
        // navigation do not reach this one's callbacks.
        isHomeRequest = status.equalsIgnoreCase("home");
        isScanner = false;
        fromV = from;
        if (from.equals("scanner")) {
            isScanner = true;
            // For scanner origins, name is the scanned text, kept for scanner analytics in
            // verifyResponse.
            stringScanner = name;
        }

        // Lower-casing lets callers pass types in any case; the literals compared below are lower
        // case or are lower-cased too.
        String type = tipo.toLowerCase();
        // Loading is shown for every type except "my cards", "credit", and a "web" type that does
        // not come from a notification.
        if (!"my cards".equals(type) && !"credit".equals(type) && (!"web".equals(type) || from.equals("notification"))) {
            try {
                screen.showMessageDialog("", R.id.fragment_container);

            } catch (Exception e) {
            }
        }

        // Type-ahead state is cleared, so search history and suggestion analytics stay off for
        // this navigation.
        saveSearch = false;
        suggestionSave = null;
        if ("collection".equals(type)) {
            goToPdpGID(name, false);

        } else if ("mac collection".equals(type)) {
            goToPdpGID(name, true);

        } else if ("search".equals(type)) {
            // Free-text search; trackSearch is sent as soon as the request starts, before any
            // result arrives.
            SearchParams searchParam = new SearchParams();
            searchParam.setSearchString(name);
            searchParam.setNumberOfItemsperPage(40);
            AtgRepository.getInstance().search(listenerLogic(name), searchParam);
            AnalyticsManager.getInstance().trackSearch(name);

        } else if ("clpgiftregistry".equals(type)) {
            // Gift-registry category searches use forcePlp false, so the server may answer with a
            // CLP page.
            SearchParams searchParams = new SearchParams();
            searchParams.setCategoryId(name);
            searchParams.setNumberOfItemsperPage(40);
            searchParams.setForcePlp(false);

            AtgRepository.getInstance().search(listenerLogic(name), searchParams);
        } else if ("blp".equals(type)) {
            goToBlp(name);

        } else if ("clp".equals(type)) {
            // isCLPGT is true only when extra equals "gift" ignoring case.
            isCLPGT = !TextUtils.isEmpty(extra) && extra.equalsIgnoreCase("gift");
            if (suggestionSave != null && suggestionSave.getBreadCrumb() != null && suggestionSave.getLabel()!= null) {
                AppConstants.pendingDeepLink = suggestionSave.getBreadCrumb();
                AppConstants.pendingTitle = suggestionSave.getLabel() + " en " + suggestionSave.getBreadCrumb();
            }
            SearchParams search = new SearchParams();
            search.setCategoryId(name);
            search.setNumberOfItemsperPage(40);
            search.setForcePlp(false);


            AtgRepository.getInstance().search(listenerLogic(name), search);
        } else if ("plp".equals(type)) {

            SearchParams searchParams = new SearchParams();

            if( !TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
                searchParams.setNearByStore(StoreSelection.getInstance().nearByStore);
            if( !TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
                searchParams.setFavoriteStore(StoreSelection.getInstance().favoriteStore);

            searchParams.setForcePlp(true);

            searchParams.setPageNumber(1);
            searchParams.setSortOption("");
            searchParams.setNumberOfItemsperPage(40);

            // codigo carries the refinement options, and encryptedFullUrl and st are copied only
            // when non-null. The params are stored in AppSession before the request is sent.
            if (codigo != null)
                searchParams.setRefinementOptions(codigo);
            if(encryptedFullUrl!=null)
                searchParams.setEncryptedFullUrl(encryptedFullUrl);
            if(st!=null)
                searchParams.setSt(st);


            AppSession.getInstance().setSearchParams(searchParams);

            // desde el escaner o una plp el destino es un texto de busqueda, no una categoria
            if ("scanner".equals(from)  || "plp".equals(from)) {
                searchParams.setSearchString(name);
                searchParams.setCategoryId("");
                AtgRepository.getInstance().search(listenerLogic(name), searchParams);
            }

            else {
                searchParams.setCategoryId(name);
                searchParams.setSearchString("");

                AtgRepository.getInstance().search(listenerLogic(name), searchParams);
            }


        }else if ("sellerpage".equals(type)) {

            // Seller pages run a forced-PLP search filtered by name as the seller id.
            SearchParams searchParams = new SearchParams();


            searchParams.setForcePlp(true);

            searchParams.setPageNumber(1);
            searchParams.setNumberOfItemsperPage(40);

            searchParams.setSellerId(name);
            AtgRepository.getInstance().search(listenerLogic(name), searchParams);

        }
        else if ("pdp".equals(type)) {
            // codigo is the hybrid flag. Boolean.parseBoolean returns true only for "true" in any
            // case, so null or any other text means false.
            goToPdp(name, Boolean.parseBoolean(codigo));
        } else if ("video".equals(type)) {
            try {
                screen.hideLoading();
            } catch (Exception e) {
            }
            // A non-null extra is used as the video source; otherwise name is.
            screen.openVideo((extra != null) ? extra:name);
        } else if ("web".equals(type)) {

            try {
                screen.hideLoading();
            } catch (Exception e) {
            }
            // Notification links open inside the modal web view, started for a result with the
            // PROGRESS_DIALOG ordinal as request code. Other links go out through an ACTION_VIEW
            // intent via startProgressActivity.
            if(from.equals("notification")){
                ModalWebViewNavigationActivity modal = new ModalWebViewNavigationActivity();
            Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), modal.getClass());
            Bundle data = new Bundle();
            data.putString("url", name);
            data.putString("title", "");
            intent.putExtras(data);
            AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.RequestCode.PROGRESS_DIALOG.ordinal());
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(name));
            screen.startProgressActivity(intent);
        }


        } else if (type.equals("externalLink".toLowerCase()) || type.equals("web external".toLowerCase())) {
            // Because the literals are lower-cased to match the lower-cased type, "externalLink"
            // in any case and "web external" both open name as an external URL.
            try {
                screen.hideLoading();
            } catch (Exception e) {

            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(name));
            screen.startProgressActivity(intent);

        } else if (type.equals("innerLink".toLowerCase())) {
            try {
                screen.hideLoading();
            } catch (Exception e) {
            }
            // Inner links open name in the modal web view with an empty title.
            ModalWebViewNavigationActivity modal = new ModalWebViewNavigationActivity();
            Intent intent = new Intent(AppSession.getInstance()
                    .getRemoteConfig(), modal.getClass());
            Bundle data = new Bundle();
            data.putString("url", name);
            data.putString("title", "");
            intent.putExtras(data);
            AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.RequestCode.PROGRESS_DIALOG.ordinal());

        } else if ("home".equals(type)) {
            ScreenManager.getInstance().collapseBottomBar();

        } else if ("gift".equals(type)) {
            goToGift(name);
        } else if ("coupon".equals(type)) {
            getCoupon(name);
        } else if ("default_list".equals(type)) {

            try {
                screen.hideLoading();
            } catch (Exception e) {
            }

            screen.showFragmentWithTag(new PredeterminedListFragment(), "DefaultListFragment", true, null);

        } else if ("gift_suggestion".equals(type)) {

            try {
                screen.hideLoading();
            } catch (Exception e) {
            }

            screen.showFragmentWithTag(new GiftSuggestionFragment(), "GiftSuggestionFragment", true, null);

        } else if ("default_detail_list".equals(type)) {

            try {
                screen.hideLoading();
            } catch (Exception e) {
            }

            screen.showFragmentWithTag(new PredeterminedListDetailFragment(), "DefaultListDetailFragment", true, null);

        } else if ("my cards".equals(type)) {

            // "my cards" shows the card carousel unless a CreditCardFragment is already current;
            // no loading dialog was shown for this type.
            if (!(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment)) {
                MainActivity activity = (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) ? (MainActivity) AppSession.getInstance().getRemoteConfig() : null;
                screen.showFragment(CreditCardFragment.getInstance(), "CardCarrouselFragment");
            }
        } else if ("request card".equals(type)) {
            goToRequestCreditCard(status);
        } else if ("credit".equals(type)) {
            // "credit" first marks MainActivity as coming from credit, then shows the card
            // carousel and selects tab 2 when it is not already showing.
            if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity)
                ((MainActivity)AppSession.getInstance().getRemoteConfig()).setFromCredit(true);

            if (!(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment)) {
                MainActivity activity = (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) ? (MainActivity) AppSession.getInstance().getRemoteConfig() : null;

                screen.showFragment(CreditCardFragment.getInstance(), "CardCarrouselFragment");

                if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity)
                    ((MainActivity) AppSession.getInstance().getRemoteConfig()).selectBottomBarTab(2);
            }

        }  else if ("my account".equals(type)) {
            try {
                screen.hideLoading();
            } catch (Exception e) {
            }

            MyAccountFragment myAccountFragment = new MyAccountFragment();

            screen.showFragment(myAccountFragment, "MyAccountFragmentV2");

        }  else if ("air time".equals(type)) {
            try {
                screen.hideLoading();
            } catch (Exception e) {
            }

            AirTimeFragment airTimeCard = new AirTimeFragment();

            screen.showFragment(airTimeCard, "air time");

        }
        else if ("summaryproducts".equals(type)) {

            try {
                screen.hideLoading();
            } catch (Exception e) {

            }

            screen.showFragment(new ShoppingBagFragment(), ShoppingBagFragment.CLASS_TAG);

        } else if ("checkout".equals(type)) {

            // Checkout reloads the bag first. An error or an empty bag opens the bag page, and a
            // bag with at least one item opens one-page checkout.
            BagCache.getInstance().loadBag(new AtgAdapterClient.ResponseListener() {
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {

                    try {
                        // If the dialog is not showing yet, a second check runs one second later
                        // and hides the dialog if it has appeared by then.
                        if (screen.isLoadingActive())
                            screen.hideLoading();
                        else
                            new Handler().postDelayed(new Thread() {
                                public void run() {
                                    if (ScreenManager.getInstance().isLoadingActive())
                                        ScreenManager.getInstance().hideLoading();
                                }
                            }, 1000);
                    } catch (Exception e) {

                    }

                    screen.showFragment(new ShoppingBagFragment(), ShoppingBagFragment.CLASS_TAG);
                }

                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {

                    BagDetailsDto bagResponse = ((BagDetailsDto) dto);
                    if (bagResponse.getShoppingBagSumary() != null && bagResponse.getShoppingBagSumary().getTotalItems() > 0) {
                        try {
                            screen.hideLoading();
                        } catch (Exception e) {

                        }

                        OnePageCheckoutFragment fragment = new OnePageCheckoutFragment();

                        screen.showFragment(fragment, "OnePageCheckoutFragment");

                    } else {

                        try {
                            if (screen.isLoadingActive())
                                screen.hideLoading();
                            else
                                new Handler().postDelayed(new Thread() {
                                    public void run() {
                                        if (ScreenManager.getInstance().isLoadingActive())
                                            ScreenManager.getInstance().hideLoading();
                                    }
                                }, 1000);
                        } catch (Exception e) {

                        }

                        screen.showFragment(new ShoppingBagFragment(), ShoppingBagFragment.CLASS_TAG);
                    }
                }
            });
        } else if ("myorders".equals(type)) {
            try {
                screen.hideLoading();
            } catch (Exception e) {

            }

            // isMyShoppingsEnable chooses the screen, and only OrdersFragment receives name as the
            // order id with IS_DEEPLINK set.
            if (isMyShoppingsEnable()) {
                screen.showFragment(ShoppingsFragment.newInstance(), "MyShoppingsFragment");
            } else {
                Bundle args = new Bundle();
                args.putBoolean("CIE_ORDER", false);
                args.putString("ORDER_ID", name);
                args.putBoolean("IS_DEEPLINK", true);

                screen.showFragment(OrdersFragment.newInstance(args), "OrdersFragment");
            }
        } else if ("iam_celebrated".equals(type)) {

            try {
                screen.hideLoading();

            } catch (Exception e) {
            }

            // codigo is parsed as a boolean and passed on as iam_celebrated.
            Boolean notArrivedEvents = Boolean.parseBoolean(codigo);

            GiftTableSearchFragment giftSearchFragment = new GiftTableSearchFragment();
            Bundle args = new Bundle();
            args.putBoolean("iam_celebrated", notArrivedEvents);
            screen.showFragmentWithBundle(giftSearchFragment, "GiftTableSearchFragment", args);
        } else if ("milistaderegalos".equals(type)) {
            screen.showFragment(GiftRegistryListFragment.newInstance(name), "MyGiftRegistryFragment");
        } else if ("eWallet".equalsIgnoreCase(type)) {
            DigitalWalletFragment digitalWalletFragment = new DigitalWalletFragment();
            screen.showFragment(digitalWalletFragment, "DigitalWalletAccountFragment");

        } else if ("pedidos".equals(type)) {

            try {
                screen.hideLoading();
            } catch (Exception e) {

            }

            Bundle arguments = new Bundle();
            // A status equal to the remote SomsOrderStatusDelivered value shows the delivery
            // status. Any other status, or an empty one, opens order tracking with GO_TRACKING
            // set.
            if (!TextUtils.isEmpty(status) && status.equals(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.SomsOrderStatusDelivered))) {
                arguments.putString("orderId", name);
                arguments.putString("sku", codigo);
                screen.showDeliveryStatus(arguments);
            } else {
                arguments.putString("ORDER_ID", name);
                arguments.putString("sku", codigo);
                arguments.putBoolean("GO_TRACKING", true);
                screen.showOrdersOrMyShoppings(arguments);
            }

        }  else if ("notification".equals(type)) {

            try {
                screen.hideLoading();
            } catch (Exception e) {

            }

            screen.showCoupons();

        } else if ("cuponera".equals(type)) {

            // Coupons are shown only to logged-in users when the one-page coupon flag is on; other
            // users see notifications.
            if (AppSession.getInstance().isUserLoggedIn() && FirebaseManager.getInstance().isOnePageCouponsEnable())
                screen.showCoupons();
            else
                screen.showNotifications();

        } else if ("credito".equals(type)) {
            // Outside a CreditCardFragment, this hides loading and the bottom bar, and stores a
            // JSON true through PropertiesManager when name is "solicitudOnline" or
            // "ComparadorCredito". When a CreditCardFragment is current, nothing happens.
            if (!(ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment)) {
                screen.hideLoading();
                if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                    if (!TextUtils.isEmpty(name) && name.equals("solicitudOnline")) {
                        PropertiesManager.getInstance().saveString("solicitudOnline", new Gson().toJson(true));
                    }
                    if (!TextUtils.isEmpty(name) && name.equals("ComparadorCredito")) {
                        PropertiesManager.getInstance().saveString("ComparadorCredito", new Gson().toJson(true));
                    }
                    screen.setBottomBarVisible(false);
                }
            }

        } else if ("credito_v2".equals(type)) {
            // Outside the credit screens, only an activity whose class is exactly MainActivity
            // (getClass().equals excludes subclasses) hides the bottom bar, selects tab 2 and
            // opens the credit section with status. On a credit screen, the section is reopened
            // and the current fragment opens its card manager; that fragment is CreditFragment
            // whenever it is not CreditCardFragment.
            if (!(ScreenManager.getInstance()
                    .getCurrentFragment() instanceof CreditCardFragment) && !(ScreenManager.getInstance()
                    .getCurrentFragment() instanceof CreditFragment)) {

                if (AppSession.getInstance().getRemoteConfig().getClass().equals(MainActivity.class)) {
                    MainActivity activity = (MainActivity) AppSession.getInstance().getRemoteConfig();
                    screen.setBottomBarVisible(false);
                    activity.selectBottomBarTab(2);
                    activity.openCreditSection(true, status);
                }
            } else{
                if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
                    ((MainActivity)AppSession.getInstance().getRemoteConfig()).openCreditSection(true, status);
                }

                if (ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment){

                    ((CreditCardFragment)ScreenManager.getInstance().getCurrentFragment()).openCreditCardManager();
                }else{

                    ((CreditFragment)ScreenManager.getInstance().getCurrentFragment()).openCardManager();
                }

            }

        } else if("request_card_v2".equals(type)){

            // StartRequestCardFragment is opened with status unless it is already the current
            // fragment.
            if (!(ScreenManager.getInstance().getCurrentFragment() instanceof StartRequestCardFragment)) {
                screen.showFragmentWithTag(StartRequestCardFragment.newInstance(status, true),
                        "SelectCardFragment", true, null);
            }
            try {
                    screen.hideLoading();
            } catch (Exception e) {

            }
        } else if ("request card".equals(type)) {
            goToRequestCreditCard(status);
        } else if ("wish list".equals(type)){
            screen.hideLoading();
            ScreenManager.getInstance().showFragment(WishListFragment.newInstance(), WishListFragment.TAG);

        }else{
            try {
                screen.hideLoading();
            } catch (Exception e) {

            }
        }

    }

    /**
     * When a credit screen is current, that fragment opens its card manager. Elsewhere, the same
     * MainActivity-only path as "credito_v2" runs with code as the credit section argument.
     * Loading is hidden at the end.
     */
    private void goToRequestCreditCard(String code) {
        if ((ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment) || (ScreenManager.getInstance().getCurrentFragment() instanceof CreditFragment)) {

            if (ScreenManager.getInstance().getCurrentFragment() instanceof CreditCardFragment) {
                ((CreditCardFragment) ScreenManager.getInstance().getCurrentFragment()).openCreditCardManager();
            }
            if (ScreenManager.getInstance().getCurrentFragment() instanceof CreditFragment) {
                ((CreditFragment) ScreenManager.getInstance().getCurrentFragment()).openCardManager();
            }
        } else {

            if (AppSession.getInstance().getRemoteConfig().getClass().equals(MainActivity.class)) {
                MainActivity activity = (MainActivity) AppSession.getInstance().getRemoteConfig();
                screen.setBottomBarVisible(false);
                activity.selectBottomBarTab(2);
                activity.openCreditSection(true, code);
            }

        }
        try {
            screen.hideLoading();
        } catch (Exception e) {
        }
    }

    /**
     * Identifica la propiedad type, se evalua y redirecciona a la pagina en conrecto
     */
    public void requestGoToDeepLinksGR(Bundle data) {

        // Acts only when the bundle holds both IDENTIFIER and GO_TO_FRAGMENT_GR. It loads the
        // user's events with the stored email and profile id and saves them in AppSession. It then
        // finds the event whose id matches IDENTIFIER ignoring case and hands it, with the
        // destination key, to verifyGoToDeepLinksGR. A missing event, a null response or an error
        // leads to the permission alert.
        String eventId = "";
        String frag = "";

        if (data != null && data.containsKey("IDENTIFIER")) {
            eventId = data.getString("IDENTIFIER");
        }

        if (data != null && data.containsKey("GO_TO_FRAGMENT_GR")) {
            frag = data.getString("GO_TO_FRAGMENT_GR");
        }

        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(frag)) {

            screen.showMessageDialog("Recuperando Informaci\u00f3n", R.id.fragment_container);

            String donID = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
            String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);

            // Final copies let the anonymous callback capture the event id and the destination.
            final String eventIdTemp = eventId;
            final String fragTemp = frag;

            AtgRepository.getInstance().getUserEvents(email, donID, new AtgAdapterClient.ResponseListener() {
                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {

                    verifyGoToDeepLinksGR(null, null);
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {

                    EventInfoDto eventResult = null;

                    if (dto != null) {
                        GetUserEventsDto response = (GetUserEventsDto) dto;
                        AppSession.saveUserEvents(response);
                        // A null total counts as 0, which skips the event search.
                        int totalEvents = (response.getTotalEvents() != null ) ? response.getTotalEvents() : 0;

                        if(totalEvents > 0&&  response.getEventList()!= null){
                            for(EventInfoDto eventItem : response.getEventList()){
                                if(eventItem.getEventId().equalsIgnoreCase(eventIdTemp)) {
                                    eventResult = eventItem;
                                    break;
                                }
                            }
                        }

                        verifyGoToDeepLinksGR(fragTemp, eventResult);

                    } else {
                        verifyGoToDeepLinksGR(null, null);
                    }
                }
            });

        }
    }


    /**
     * Runs a forced-PLP search (page 1, 40 items, empty sort). When codigo is "scanner" or "plp",
     * name is searched as text; otherwise name is a category id and status is sent as the seller
     * id. No loading dialog is shown and fromV is not changed here.
     */
    public void requsetGoTo(String name, String tipo, String codigo, String status) {
        SearchParams searchParams = new SearchParams();

        searchParams.setForcePlp(true);

        searchParams.setPageNumber(1);
        searchParams.setSortOption("");

        searchParams.setNumberOfItemsperPage(40);

        if ("scanner".equals(codigo) || "plp".equals(codigo)) {
            searchParams.setSearchString(name);
            searchParams.setCategoryId("");
            AtgRepository.getInstance().search(listenerLogic(name), searchParams);
        }
        else {
            searchParams.setCategoryId(name);
            searchParams.setSearchString("");
            searchParams.setSellerId(status);
            AtgRepository.getInstance().search(listenerLogic(name), searchParams);
        }
    }


    /**
     * Opens a gift-registry, guest-list, table or wishlist screen chosen by name, passing data as
     * the fragment's arguments through showFragmentWithTag. name must be non-null, because a
     * switch on a null String throws NullPointerException. Unknown keys do nothing.
     */
    public void requestGoTo(Bundle data, String name, String status) {

        switch (name) {

            case "guest_list_principal":
                GuestListFragment guestList = new GuestListFragment();
                screen.showFragmentWithTag(guestList, "GuestListPrincipalScreenFragment", true, data);
                break;
            case "wishlistdetail":

                // The wishlist detail opens only when it is enabled remotely and is not already
                // showing.
                if( FirebaseManager.getInstance().isWishListEnable() && !(ScreenManager.getInstance().getCurrentFragment() instanceof WishlistFragment) ) {
                    screen.showFragment(WishlistFragment.Companion.newInstance(data), "GuestWishListFragment");
                }
                break;
            case "gift_create_table":
                GiftRegistrySelectCategoryFragment createTableFrag = new GiftRegistrySelectCategoryFragment();
                screen.showFragmentWithTag(createTableFrag, "GiftRegistrySelect1Fragment", true, data);
                break;
            case "import_dialog":
                ImportGuestDialogFragment importGuestDialog = new ImportGuestDialogFragment();
                // Dialog fragments are shown through the support fragment manager of the activity
                // returned by getRemoteConfig. They get the bundle only where setArguments is
                // called, as with AddOrEditTableDialog and GuestNotificationsDialog.
                importGuestDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ImportGuestDialog");
                break;
            case "gift_filter_manager":
                screen.showFragmentWithTag(new GuestFilterFragment(), "GiftManagerFilterFragment", true, data);
                break;
            case "gift_other_table":
                OtherGiftTablesFragment otherGiftTableFrag = new OtherGiftTablesFragment();
                screen.showFragmentWithTag(otherGiftTableFrag, "OtherGiftTableMenuFragment", true, data);
                break;
            case "guest_edit":

                Fragment addAcompanistFrag = new GuestFormFragment();
                screen.showFragmentWithTag(addAcompanistFrag, "AddAndEditNewGuestFragment", true, data);
                break;

            case "acompanist_edit":
                AddGuestDialogFragment dialogFragment = new AddGuestDialogFragment();
                dialogFragment.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "AddAndEditNewGuestDialog");
                break;
            case "delivery_preferences":

                screen.showFragmentWithTag(new PreferredDeliveryFragment(), "GiftDeliveryPreferencesFragment", true, data);
                break;
            case "add_guest_table":

                screen.showFragmentWithTag(new AssignGuestFragment(), "GuestListWithoutTableFragment", true, data);
                break;
            case "edit_table_guest":

                screen.showFragmentWithTag(EditTableGuestFragment.newInstance(), "EditTableGuestFragment", true, data);
                break;
            case "add_edit_table":

                AddOrEditTableDialog addOrEditTableDialog = new AddOrEditTableDialog();
                addOrEditTableDialog.setArguments(data);

                addOrEditTableDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "AddOrEditTableDialog");
                break;
            case "filter_assistance":


                screen.showFragmentWithTag(new AssistanceFilterFragment(), "FilterAssistanceFragment", true, data);
                break;
            case "guest_to_approve":
                Fragment regFrag = new CompanionsToApproveFragment();
                regFrag.setArguments(data);
                screen.showFragmentWithTag(regFrag, "CompanionsToApproveFragment", true, data);

                break;
            case "event_search_gift":
                EventSearchGiftRegistryFragment resultSearch = new EventSearchGiftRegistryFragment();

                screen.showFragmentWithTag(resultSearch, "EventSearchGiftRegistryFragment", true, data);
                break;
            case "gift_table_options":
                GiftTableOptionFragment giftTableOptionFrag = new GiftTableOptionFragment();
                screen.showFragmentWithTag(giftTableOptionFrag, "GiftTableOptionFragment", true, data);
                break;


            case "scanner":
                    screen.hideLoading();

                    BarcodeScannerFragment fragment = BarcodeScannerFragment.newInstance(99);

                    screen.showFragment(fragment, "ScanBarcodeFragment");
                    break;

            case "send_reminder":
            screen.showFragmentWithTag(new ReminderSendingFragment(), "ReminderSendingFragment",
                    true, data);
            break;

            case "lis_guest_groups":
                new GuestGroupsFragment().setArguments(data);
                screen.showFragmentWithTag(new GuestGroupsFragment(), "GroupsOfGuestsFragment", true, data);
                break;

            case "update_event":
                screen.showFragmentWithTag(EditEventFragment.newInstance(data), "UpdateEventDataFragment", true, data);
                break;

        case "result_search_gift_registry":
            GiftRegistrySearchFragment resultGiftRegistry = new GiftRegistrySearchFragment();

            screen.showFragmentWithTag(resultGiftRegistry, "GiftRegistryFragment", true, data);
            break;

        case "gift_tools":
            GiftregistryToolsFragment  tools = new GiftregistryToolsFragment();

            screen.showFragmentWithTag(tools, "ToolForMyEventFragment", true, data);
            break;
            case "gitf_info_event":

                EventInfoFragment fragmen = new EventInfoFragment();
                fragmen.setArguments(data);
                screen.showFragmentWithTag(fragmen, "InfoEventFragment", true, data);

                break;
            case "organizador_mesa" :
                Fragment managerTableFragment = ManageTablesFragment.newInstance(data);
                screen.showFragmentWithTag(managerTableFragment, "ManageTableFragment", true, data);
            break;
            case "selectGiftTable":
                // Requires "keyTo" in data. The fragment is added on top of fragment_container,
                // not replaced, with custom animations and a named back-stack entry, so the
                // previous page stays underneath.
                if ((data != null) && data.containsKey("keyTo")) {

                    screen.hideLoading();
                    ScanEventsFragment scanEventsFragment = new ScanEventsFragment();

                    AppSession.getInstance().setAnalyticsTracker(scanEventsFragment);

                    scanEventsFragment.setArguments(data);
                    AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out)
                            .add(R.id.fragment_container, scanEventsFragment).addToBackStack("SelectGiftTableFragment").commit();

                }
                break;
            case "giftregistry":
                // This destination replaces the current fragment rather than adding a new one.
                screen.replaceFragmentWithTag(new GiftRegistryFiltersFragment(), "GiftRegistryFiltersFragment", true, data);
                break;
            case "select_group":
                new SelectGroupDialogFragment().show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "SelectGroupAndCreateDialog");
                break;
            case "filter_group":
                screen.showFragmentWithTag(new GroupFilterFragment(), "FilterGroupFragment", true, data);
                break;
            case "filter_age":
                screen.showFragmentWithTag(new AgeFilterFragment(), "FilterAgeFragment", true, data);
                break;
            case "notification_guest":
                GuestNotificationsDialog notificationsDialog = new GuestNotificationsDialog();
                notificationsDialog.setArguments(data);
                notificationsDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "GuestNotificationsDialog");
                break;
            case "default_list":
                // The default list opens without the given data.
                screen.showFragmentWithTag(new PredeterminedListFragment(), "DefaultListFragment", true, null);
                break;
            case "search_guest":
                screen.showFragmentWithTag(new SearchGuestFragment(), "SearchGuestFragment", true, data);
                break;
            case "default_detail_list":
                screen.showFragmentWithTag(new PredeterminedListDetailFragment(), "DefaultListDetailFragment", true, data);
                break;
            default:
                break;
        }

    }
}
