/*
 * Checkout step 1 for choosing a delivery address. onAttach sends an ecommerce checkout hit and
 * re-arms shouldLoad. onCreateView reads order and bag data from the arguments, tracks each
 * product, then either forwards to AddressesShipmentCcFragment when the session's "eddMethod"
 * equals 2 or creates or rebinds a DeliveryAddressStepFragment presenter. onResume publishes an
 * open-view analytics event with site, experiment and engine values from shared preferences.
 */
package mx.com.mitedor.shoppingapp.checkout.step1.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.checkout6.DeliveryAddressStepFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.sizes.ClothingSizeEntry;

public class Step1Fragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private static String fragmentTag = AppConstants.AnalyticsScreen.STEP_1.getScreenName();
    public boolean grConvertible;
    public BaseFragment2.FragmentInteractionListener fragmentListener;
    public Boolean isDigital;
    public Boolean onlyDigital;
    protected String orderId = "";
    /**
     * Reset to true in onAttach and cleared once the click-and-collect redirect is shown. A later
     * onCreateView without a new attach therefore builds the address presenter instead of
     * redirecting again.
     */
    private boolean shouldLoad = true;

    private DeliveryAddressStepFragment presenter;

    private View rootView;
    private ArrayList<BagItem> bagItems;

    private ScreenManager navigator;

    public Step1Fragment() {
        this.setTAG(fragmentTag);
        // Starting with an empty list keeps bagItems non-null when there are no arguments.
        bagItems = new ArrayList<>();
        navigator = ScreenManager.getInstance();
    }

    /**
     * Same per-product tracking as the click-and-collect screen, with STEP1 action and label. It
     * sends the catalogRefId as the analytics category and the product's real quantity in both
     * events.
     */
    private void trackBagItems() {
        if (bagItems != null && bagItems.size() > 0) {
            ArrayList<ClothingSizeEntry> cse = AppSession.getCustomSizes();
            for (BagItem item : bagItems) {
                for (BagProduct product : item.getProducts()) {

                    String sizeValue = "";
                    // With no matching custom-size entry the values stay "null" and "N". A
                    // case-insensitive id match sets "Y" and the entry's recommendation, or "" if
                    // that is empty, and the last match wins.
                    String recommendedSize = "null";
                    String recommenderApplied = "N";

                    if (!TextUtils.isEmpty(product.getSelectedVariants().getSize())) {
                        sizeValue = product.getSelectedVariants().getSize();
                    }

                    if (cse.size() > 0) {
                        for (ClothingSizeEntry entry : cse) {
                            if (!TextUtils.isEmpty(entry.getProductId())) {
                                if (product.getProductId().equalsIgnoreCase(entry.getProductId())) {
                                    //case where selectedSize is empty or null
                                    if (!TextUtils.isEmpty(entry.getRecommendedSize())) {
                                        recommendedSize = entry.getRecommendedSize();
                                    } else {
                                        recommendedSize = "";
                                    }
                                    recommenderApplied = "Y";
                                }
                            }
                        }
                    }
                    AnalyticsManager.getInstance().trackCheckoutEvent(AnalyticsManager.CHECKOUT_EVENT,
                            AnalyticsManager.CHECKOUT_CATEGORY,
                            AnalyticsManager.STEP1_ACTION,
                            AnalyticsManager.STEP1_LABEL,
                            product.getProductId(),
                            product.getCatalogRefId(),
                            product.getBasicInformation().getItemDisplayName(),
                            product.getBasicInformation().getQuantity().toString(),
                            recommendedSize,
                            recommenderApplied,
                            sizeValue);
                    String eventLabel = AnalyticsManager.STEP1_LABEL;
                    String sfEngine = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE).getString("sfEngine", "");
                    Bundle data = new Bundle();
                    data.putString(getString(R.string.eventCategory), AnalyticsManager.CHECKOUT_CATEGORY);
                    data.putString(getString(R.string.eventAction), AnalyticsManager.STEP1_ACTION);
                    data.putString(getString(R.string.eventLabel), eventLabel);
                    data.putString(getString(R.string.talla), sizeValue);
                    data.putString(getString(R.string.recommendedSize), recommendedSize);
                    data.putString(getString(R.string.recommenderAttribution), recommenderApplied);
                    data.putString(getString(R.string.category_analytics), product.getCatalogRefId());
                    data.putString(getString(R.string.sku_specific), product.getSku());
                    data.putString(getString(R.string.sku_generic), product.getProductId());
                    data.putString(getString(R.string.productName), product.getBasicInformation().getItemDisplayName());
                    data.putString(getString(R.string.deliveryMethod), (null));
                    data.putString(getString(R.string.paymentMethod), (null));
                    data.putString(getString(R.string.promotions), (product.getPromotions() != null && !product.getPromotions().isEmpty()
                            ? product.getPromotions().get(0).getPromoDescription() : null));
                    data.putString(getString(R.string.qty_analytics), product.getBasicInformation().getQuantity().toString());
                    data.putString("sfEngine", sfEngine);
                    LiverpoolAnalytics.publish(getString(R.string.checkout), data, ShoppingAppApplication.getAppContext());
                }
            }
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs on each attach, so every attach sends one more checkout hit and allows one more
        // redirect.
        this.shouldLoad = true;
        Tracker tracker = AnalyticsManager.getInstance().getTracker();

        ProductAction productAction = new ProductAction("checkout");
        productAction.setProductActionList(AnalyticsManager.CHECKOUT_STEP);

        tracker.send(new HitBuilders.EventBuilder()
                .setProductAction(productAction)
                .setCategory(AnalyticsManager.ECOMMERCE_CATEGORY)
                .setAction(AnalyticsManager.ECOMMERCE_STEP1_ACTION)
                .build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure while hiding the loading indicator is ignored so the view is still built.
        try {
            navigator.hideLoading();
        } catch (Exception e) {
            /* pass */
        }

        this.fragmentListener = this.interactionListener;
        this.fragmentListener.initCustomHeader(
                false, false, false, false, false,
                CommonUtils.getStringSafe(R.string.title_dir_envio), false);

        rootView = inflater.inflate(R.layout.fragment_step1, container, false);

        // Missing keys fall back to "" and false. Without any arguments, no tracking runs and
        // bagItems keeps its earlier value.
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id", "");
            isDigital = getArguments().getBoolean("isDigital", false);
            onlyDigital = getArguments().getBoolean("onlyDigital", false);
            grConvertible = getArguments().getBoolean("isGRconvertible", false);

            if (getArguments().containsKey("arrayItems")) {
                bagItems = getArguments().getParcelableArrayList("arrayItems");
            } else {
                bagItems = new ArrayList<>();
            }

            trackBagItems();
        } else {
            orderId = "";
            isDigital = false;
            onlyDigital = false;
            grConvertible = false;
        }

        // The redirect check uses equals(2), which compares with an Integer. A stored Integer 2
        // matches, while a Long 2 or the text "2" does not and falls through to the address
        // presenter.
        if(AppSession.getInstance().getSessionParams().get("eddMethod") != null && this.shouldLoad){

            if(AppSession.getInstance().getSessionParams().get("eddMethod").equals(2)){
                this.shouldLoad=false;
                AddressesShipmentCcFragment addressesShipmentCcFragment= new AddressesShipmentCcFragment();
                Bundle bundleCC = new Bundle();
                bundleCC.putString("order_id",orderId);
                // The flags travel as fields on the new fragment, while the order id and items go
                // in its arguments bundle.
                addressesShipmentCcFragment.isDigital=this.isDigital;
                addressesShipmentCcFragment.onlyDigital=this.onlyDigital;
                addressesShipmentCcFragment.grConvertible=this.grConvertible;
                bundleCC.putParcelableArrayList("arrayItems",this.bagItems);
                ScreenManager.getInstance().showFragmentWithBundle(addressesShipmentCcFragment,
                        "AddressesShipmentCCFragment",bundleCC);

            }else{
                // A newly built presenter gets no setupList call here; a reused one is rebound to
                // the new view and context and then reloads its list.
                if (presenter == null) {
                    presenter = new DeliveryAddressStepFragment(rootView, this.getContext(),isDigital,onlyDigital,grConvertible);
                } else {
                    presenter.setRootView(rootView);
                    presenter.setContext(this.getContext());
                    presenter.setupList();
                }
                // Bag items and order id are pushed on every view creation, after the presenter is
                // ready.
                presenter.setBagItems(bagItems);
                presenter.setOrderId(orderId);
            }
        }else{
            // Used when no "eddMethod" is set or the redirect has already happened since the last
            // attach; same presenter setup as above.
            if (presenter == null) {
                presenter = new DeliveryAddressStepFragment(rootView, this.getContext(),isDigital,onlyDigital,grConvertible);
            } else {
                presenter.setRootView(rootView);
                presenter.setContext(this.getContext());
                presenter.setupList();
            }
            presenter.setBagItems(bagItems);
            presenter.setOrderId(orderId);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the site code from the "Site" preferences, plus the search experiment id and
        // sfEngine, each defaulting to "".
        String DCC = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE).getString("DCC", "");
        String experimentId =  AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE).getString("experimentId", "");
        String sfEngine =  AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE).getString("sfEngine", "");

        if (DCC != null && DCC != "") {
            // Strips "Site" from the stored code, so for example "mainSite" becomes "main".
            DCC = DCC.replace("Site", "");
        }

        String sizeValue = "";
        String recommendedSize = "";

        ArrayList<ClothingSizeEntry> cse = AppSession.getCustomSizes();

        for (BagItem item : bagItems) {
            for (BagProduct product : item.getProducts()) {

                if (!TextUtils.isEmpty(product.getSelectedVariants().getSize())) {
                    sizeValue = product.getSelectedVariants().getSize();
                }

                if (cse.size() > 0) {
                    for (ClothingSizeEntry entry : cse) {
                        if (!TextUtils.isEmpty(entry.getProductId())) {
                            if (product.getProductId().equalsIgnoreCase(entry.getProductId())) {
                                //case where selectedSize is empty or null
                                if (!TextUtils.isEmpty(entry.getRecommendedSize())) {
                                    recommendedSize = entry.getRecommendedSize();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Builds the open-view event for this step on every resume, with profile and session ids
        // from PropertiesManager, and publishes it under the customOpenView name.
        Bundle dataWAnalytic = new Bundle();
        dataWAnalytic.putString(getString(R.string.name_open_view), AnalyticsManager.STEP1_VIEW_NAME);
        dataWAnalytic.putString(getString(R.string.result_analytics),  null);
        dataWAnalytic.putString(getString(R.string.category_analytics), null);
        dataWAnalytic.putString("action", "customOpenView");
        dataWAnalytic.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        dataWAnalytic.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
        dataWAnalytic.putString("customOpenView", "1");
        dataWAnalytic.putString("site",  DCC);
        dataWAnalytic.putString("experimentId",  experimentId);
        dataWAnalytic.putString("sfEngine",  sfEngine);
        LiverpoolAnalytics.publish(getString(R.string.customOpenView), dataWAnalytic, ShoppingAppApplication.getAppContext());

    }
}
