/*
 * Click-and-collect screen for checkout step 1. onCreateView reads the order id and bag items from
 * the arguments, sends analytics for each product, then creates or rebinds a
 * ClickCollectStep1Presenter and asks it for the store list. openStatesSelector opens
 * StatesClickNCollectActivity for a result. onActivityResult passes the chosen state to the same
 * presenter and reloads the stores. rootView and presenter persist across view re-creation, so
 * onActivityResult relies on onCreateView having created the presenter.
 */
package mx.com.mitedor.shoppingapp.checkout.step1.view;

import android.content.Context;
import android.content.Intent;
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
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.StatesInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.checkout6.ClickCollectStep1Presenter;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.sizes.ClothingSizeEntry;

public class AddressesShipmentCcFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * The analytics screen name for this step doubles as the fragment tag set in the constructor.
     */
    private static String fragmentTag = AppConstants.AnalyticsScreen.STEP_1_CC.getScreenName();
    public ArrayList<BagItem> bagItems = new ArrayList<>();

    public BaseFragment2.FragmentInteractionListener fragmentListener;

    /**
     * Step1Fragment assigns grConvertible, isDigital and onlyDigital directly before showing this
     * fragment. They reach the presenter only through its constructor, so later changes do not
     * affect an existing presenter.
     */
    public boolean grConvertible;
    public Boolean isDigital;
    public Boolean onlyDigital;
    protected String orderId = "";

    private ClickCollectStep1Presenter presenter;

    private View rootView;

    public AddressesShipmentCcFragment() {
        this.setTAG(fragmentTag);
    }

    /**
     * For every product of every bag item, this works out the selected size, the recommended size
     * and a recommender flag, then sends one event through AnalyticsManager and one through
     * LiverpoolAnalytics. It does nothing when bagItems is null or empty. It expects
     * AppSession.getCustomSizes() to return a non-null list.
     */
    private void trackBagItems(){
        if (bagItems != null && bagItems.size() > 0){
            ArrayList<ClothingSizeEntry> cse = AppSession.getCustomSizes();
            for (BagItem item : bagItems){
                for (BagProduct product : item.getProducts()){
                    String sizeValue = "";
                    // Defaults when no custom-size entry matches: the literal text "null" and flag
                    // "N".
                    String recommendedSize = "null";
                    String recommenderApplied = "N";

                    if(!TextUtils.isEmpty(product.getSelectedVariants().getSize())){
                        sizeValue = product.getSelectedVariants().getSize();
                    }

                    if(cse.size()>0){
                        // Product ids are compared case-insensitively, and every matching entry
                        // overwrites the previous one, so the last match wins. For example,
                        // product "abc1" with an entry "ABC1" recommending "M" yields "M" and "Y";
                        // a matching entry with an empty recommendation yields "" and "Y".
                        for (ClothingSizeEntry entry : cse){
                            if(!TextUtils.isEmpty(entry.getProductId())){
                                if(product.getProductId().equalsIgnoreCase(entry.getProductId())){
                                    //case where selectedSize is empty or null
                                    if(!TextUtils.isEmpty(entry.getRecommendedSize())){
                                        recommendedSize =  entry.getRecommendedSize();
                                    }else{
                                        recommendedSize =  "";
                                    }
                                    recommenderApplied =  "Y";
                                }
                            }
                        }
                    }
                    // Action and label are both CLICK_COLLECT_ACTION here, and the real quantity
                    // is sent as text.
                    AnalyticsManager.getInstance().trackCheckoutEvent(AnalyticsManager.CHECKOUT_EVENT,
                            AnalyticsManager.CHECKOUT_CATEGORY,
                            AnalyticsManager.CLICK_COLLECT_ACTION,
                            AnalyticsManager.CLICK_COLLECT_ACTION,
                            product.getProductId(),
                            product.getCatalogRefId(),
                            product.getBasicInformation().getItemDisplayName(),
                            product.getBasicInformation().getQuantity().toString(),
                            recommendedSize,
                            recommenderApplied,
                            sizeValue);
                    String eventLabel = AnalyticsManager.CLICK_COLLECT_ACTION;
                    // The sfEngine value comes from the private preferences file "sfEngine" and is
                    // "" when absent.
                    String sfEngine = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE).getString("sfEngine", "");
                    Bundle data = new Bundle();
                    data.putString(getString(R.string.eventCategory), AnalyticsManager.CHECKOUT_CATEGORY);
                    data.putString(getString(R.string.eventAction), AnalyticsManager.CLICK_COLLECT_ACTION);
                    data.putString(getString(R.string.eventLabel), eventLabel);
                    data.putString(getString(R.string.incommingView), "");
                    data.putString(getString(R.string.viewType), (null));
                    data.putString(getString(R.string.deliveryMethod), "");
                    data.putString(getString(R.string.talla), sizeValue);
                    data.putString(getString(R.string.recommendedSize), recommendedSize);
                    data.putString(getString(R.string.recommenderAttribution), recommenderApplied);
                    data.putString(getString(R.string.category_analytics), AnalyticsManager.CHECKOUT_CATEGORY);
                    data.putString(getString(R.string.sku_specific), product.getSku());
                    data.putString(getString(R.string.sku_generic), product.getProductId());
                    data.putString(getString(R.string.productName), product.getBasicInformation().getItemDisplayName());
                    // This reuses the deliveryMethod key written a few lines up, and
                    // Bundle.putString replaces values, so the published bundle carries null for
                    // it.
                    data.putString(getString(R.string.deliveryMethod), (null));
                    data.putString(getString(R.string.paymentMethod), (null));
                    data.putString(getString(R.string.promotions), (product.getPromotions() != null && !product.getPromotions().isEmpty()
                            ? product.getPromotions().get(0).getPromoDescription() : null));
                    // This bundle reports the constant DEFAULT_QUANTITY, while the
                    // AnalyticsManager event above carries the product's own quantity.
                    data.putString(getString(R.string.qty_analytics), AnalyticsManager.DEFAULT_QUANTITY);
                    data.putString("sfEngine", sfEngine);
                    LiverpoolAnalytics.publish(getString(R.string.checkout), data, ShoppingAppApplication.getAppContext());
                }
            }
        }
    }

    /**
     * Returns the view built by the last onCreateView call, which is null before the first one.
     */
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

    /**
     * Uses the object from AppSession.getRemoteConfig() as the launching context and for the
     * transition animation. The request code is the MODAL ordinal, which onActivityResult matches.
     */
    public void openStatesSelector(){
        Context context = AppSession.getInstance().getRemoteConfig();
        Intent statesSelector = new Intent(context, StatesClickNCollectActivity.class);

        startActivityForResult(statesSelector, ScreenManager.Destination.MODAL.ordinal());
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling the selector returns null data, so only a real state pick reaches the
        // presenter.
        if(requestCode == ScreenManager.Destination.MODAL.ordinal()){
            if(data != null) {
                Bundle result = data.getExtras();
                // The "STATE_CNC" key matches the extra written by StatesClickNCollectActivity.
                // The extras bundle is assumed non-null whenever data is present.
                if (result.getSerializable("STATE_CNC") != null) {
                    StatesInfo stateSelected = (StatesInfo) result.getSerializable("STATE_CNC");

                    AnalyticsManager.getInstance().trackStateSelected(stateSelected.getStateId());

                    // The presenter is rebound to the current view and context before receiving
                    // the state, since the view may have been re-created since the selector
                    // opened.
                    presenter.setRootView(rootView);
                    presenter.setContext(this.getContext());
                    presenter.setSelectedStateId(stateSelected.getStateId());
                    presenter.setSelectedStateName(stateSelected.getStateName());
                    presenter.setupStoresList();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsManager.getInstance().trackClickCollectView();

        // A missing order_id argument leaves the order id as "".
        if (getArguments() != null && getArguments().containsKey("order_id")) {
            orderId = getArguments().getString("order_id");
        } else {
            orderId = "";
        }

        // This branch calls getArguments() without a null check, so the fragment must be given an
        // arguments bundle; Step1Fragment supplies one through showFragmentWithBundle.
        if(getArguments().containsKey("arrayItems")) {
            bagItems = getArguments().getParcelableArrayList("arrayItems");
        }else {
            bagItems = new ArrayList<>();
        }

        // Runs on every view creation, so returning to this screen sends the product events again.
        trackBagItems();

        // initCustomHeader needs interactionListener from BaseFragment2 to be set by this point.
        this.fragmentListener = this.interactionListener;
        this.fragmentListener.initCustomHeader(false, false,  false, false, false, CommonUtils.getStringSafe(R.string.title_dir_entrega), false);

        rootView = inflater.inflate(R.layout.fragment_addresses_shipment_cc, container, false);

        // The presenter is built once and afterwards only pointed at the new view and context.
        // That keeps the flags it got at construction.
        if(presenter == null) {
            presenter = new ClickCollectStep1Presenter(rootView, this.getContext(), this,isDigital,onlyDigital,grConvertible);
        } else {
            presenter.setRootView(rootView);
            presenter.setContext(this.getContext());
        }

        // The order id is set before setupStoresList so the store load sees it.
        presenter.setOrderId(orderId);
        presenter.setupStoresList();

        Tracker tracker = AnalyticsManager.getInstance().getTracker();
        ProductAction productAction = new ProductAction("checkout").setProductActionList(AnalyticsManager.CHECKOUT_STEP);
        tracker.send(new HitBuilders.EventBuilder()
                .setProductAction(productAction)
                .setCategory(AnalyticsManager.ECOMMERCE_CATEGORY)
                .setAction(AnalyticsManager.ECOMMERCE_CLICK_COLLECT_ACTION)
                .build());

        // Removes the "collectByCar" session entry each time this screen's view is created.
        AppSession.getInstance().getSessionParams().remove("collectByCar");
        return rootView;
    }

    public void launchIntent(Intent newIntent) {
        startActivity(newIntent);
    }
}
