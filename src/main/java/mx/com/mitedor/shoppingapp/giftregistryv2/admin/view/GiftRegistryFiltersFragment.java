/*
 * Shows the gift filter state held in AppSession as an editable screen: the price order radios and
 * rows, and rows that open separate screens for general categories, message categories, gift mode
 * and bonification. onCreate takes the shared GiftFilterState and requires that one was stored
 * first. onCreateView binds the views, hides rows for the current list type and ownPurchased flag,
 * wires the listeners and reflects the stored choices. Each order tap or "clean filters" tap goes
 * through sendFilters. That method writes the filter back to AppSession, broadcasts it with an
 * Intent and pops this screen, so every such tap applies and leaves at once.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.giftfilter.FilterConstants;
import util.giftfilter.GiftFilterState;
import util.giftregistry3.ResultHandler;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class GiftRegistryFiltersFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * The inflated layout, kept so onSaveTabFragmentInstance can return the same view to the tab
     * host.
     */
    View rootView;
    private Button cleanFiltersButton;
    private RadioButton lowPriceRadio,highPriceRadio;
    private LinearLayout giftModeLayout;
    private LinearLayout categoryLayout;
    private LinearLayout messageLayout;
    private LinearLayout bonificationLayout;
    private LinearLayout maxPriceLayout;
    private LinearLayout lowPriceLayout;
    private TextView categoriesText, deliveryModeText, messageText, bonusText;
    private ResultHandler resultHandler;
    /**
     * Read from the "ownPurchased" argument in onCreateView; when true, bindViews hides the gift
     * mode and message rows.
     */
    private Boolean ownPurchased = false;
    /**
     * The same object held by AppSession, taken in onCreate; order listeners change it in place
     * before sendFilters stores and broadcasts it.
     */
    private GiftFilterState giftFilter = null;

    View.OnClickListener bonificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GiftBonificationFilterFragment cgf = new GiftBonificationFilterFragment();
            ScreenManager.getInstance().showFragmentWithTag(cgf,"GiftBonificationFilterFragment",
                    true,null);

        }
    };

    /**
     * The "messageCategory" type passed here is the same key showSelectedFilters uses to pick
     * which categories appear in messageText.
     */
    View.OnClickListener messageCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScreenManager.getInstance().showFragmentWithTag(
                    GiftCategoryFilterFragment.newInstance("messageCategory","GiftRegistryFiltersFragment"),
                    "GiftCategoryFilterFragment",true,null);
        }
    };
    /**
     * "generalCategory" matches the key showSelectedFilters uses to fill categoriesText.
     */
    View.OnClickListener generalCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ScreenManager.getInstance().showFragmentWithTag(
                    GiftCategoryFilterFragment.newInstance("generalCategory","GiftRegistryFiltersFragment"),
                    "GiftCategoryFilterFragment",true,null);
        }
    };
    View.OnClickListener giftModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GiftModeFilterFragment cgf = new GiftModeFilterFragment();
            ScreenManager.getInstance().showFragmentWithTag(cgf,"GiftModeFilterFragment",
                    true,null);
        }
    };

    View.OnClickListener cleanFiltersClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Action 1 discards every chosen filter except the list type, then broadcasts and
            // closes this screen.
            sendFilters(1);
        }
    };




    /**
     * The arguments bundle starts empty, so ownPurchased stays false unless a caller adds the
     * "ownPurchased" boolean to it before the view is created.
     */
    public static GiftRegistryFiltersFragment newInstance() {
        Bundle args = new Bundle();
        GiftRegistryFiltersFragment fragment = new GiftRegistryFiltersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 0 publishes the current filters, 1 resets them keeping only the list type
	private void sendFilters(int accion) {

        // Both branches store the filter in AppSession before broadcasting it, so the receiver and
        // later screens read the same object. popBackStack runs for any action value; a value
        // other than 0 or 1 closes the screen without storing or broadcasting anything.
        Intent intent = new Intent();
        intent.setAction("IntentFilter.Receive.Filters_Gift");

        switch (accion){

            case 1:
                GiftFilterState newGiftFilter = new GiftFilterState();
                // The fresh GiftFilterState keeps only the list type, so the reset filter stays
                // tied to the same list while all other fields take the class defaults.
                newGiftFilter.setListType(giftFilter.getListType());
                AppSession.getInstance().setGiftFilter(newGiftFilter);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", newGiftFilter);
                getActivity().sendBroadcast(intent);
                break;

            case 0:
                AppSession.getInstance().setGiftFilter(giftFilter);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", giftFilter);
                getActivity().sendBroadcast(intent);

                break;
        }

        ScreenManager.getInstance().popBackStack();
    }


    /**
     * price is 1 when the listener is attached to a price row and 0 when it is attached to the
     * radio itself; see setListeners.
     */
    private View.OnClickListener ascendingOrderListener(int price) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping a radio checks it by itself. Tapping the row does not, so only the row
                // path checks it here.
                if (price == 1)
                    lowPriceRadio.setChecked(true);

                // Keeps the two radios exclusive, because they are set by hand rather than by a
                // group. Example: a tap on the low price row checks lowPriceRadio, so
                // highPriceRadio becomes unchecked; a tap on the radio has already checked it,
                // giving the same result.
                highPriceRadio.setChecked(!lowPriceRadio.isChecked());

                // The order is written on the shared filter, and sendFilters(0) then publishes it
                // and pops the screen, so the user returns as soon as an order is picked.
                giftFilter.setOrder(FilterConstants.ASCENDING_ORDER);
                sendFilters(0);


            }
        };
    }
    /**
     * Mirror of ascendingOrderListener: 1 is for the max price row, 0 for highPriceRadio, and the
     * low radio is set to the opposite state.
     */
    private View.OnClickListener descendingOrderListener(int price) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (price == 1)
                    highPriceRadio.setChecked(true);

                lowPriceRadio.setChecked(!highPriceRadio.isChecked());
                giftFilter.setOrder(FilterConstants.DESCENDING_ORDER);
                sendFilters(0);

            }
        };
    }

    /**
     * Restores the screen from giftFilter. Text views are only ever made visible here; a filter
     * without a value leaves the matching view as the layout set it.
     */
    private void showSelectedFilters() {
        if (giftFilter.getOrder() != null){

            // Only "ascending" and "descending" are matched; any other order value leaves both
            // radios unchanged. setChecked does not fire the OnClickListeners, so restoring the
            // radios does not trigger sendFilters.
            switch (giftFilter.getOrder().getValue()){

                case "ascending":
                    lowPriceRadio.setChecked(true);
                    highPriceRadio.setChecked(!lowPriceRadio.isChecked());
                    break;
                case "descending":
                    highPriceRadio.setChecked(true);
                    lowPriceRadio.setChecked(!highPriceRadio.isChecked());
                    break;

            }

        }
        // This check also guards joinCategoryNames, which calls list.size() without a null check;
        // hasCategoryOfType returns false for a null list.
        if (hasCategoryOfType("generalCategory", giftFilter.getCategories())){

            categoriesText.setText(joinCategoryNames("generalCategory", giftFilter.getCategories()));
            categoriesText.setVisibility(View.VISIBLE);

        }

        if (hasCategoryOfType("messageCategory", giftFilter.getCategories())){

            messageText.setText(joinCategoryNames("messageCategory", giftFilter.getCategories()));
            messageText.setVisibility(View.VISIBLE);

        }
        if (giftFilter.getBonification() != null){

            String bonusStatus = "";

            // Only the value "1", in any case, shows the "applies" label; any other non-null value
            // shows the "does not apply" label.
            if ("1".equalsIgnoreCase(giftFilter.getBonification()))
                bonusStatus = getString(R.string.gift_registry_title_apply_bonification);
            else
                bonusStatus = getString(R.string.gift_registry_title_no_apply_bonification);

            bonusText.setText(bonusStatus);
            bonusText.setVisibility(View.VISIBLE);}
        if (giftFilter.getDeliveryMode() != null){

            // The electronic label is the default: only "physical", in any case, switches to the
            // physical label.
            int f_id = R.string.gift_registry_title_electronic;
            if ("physical".equalsIgnoreCase(giftFilter.getDeliveryMode()))
                f_id = R.string.gift_registry_title_physical;

            String deliveryMode = getString(f_id);
            deliveryModeText.setText(deliveryMode);
            deliveryModeText.setVisibility(View.VISIBLE);}
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);

        // Precondition: the caller must store a GiftFilterState in AppSession before opening this
        // screen, or creation fails with this exception.
        if (AppSession.getInstance().getGiftFilter() == null)
            throw new RuntimeException("No se puede iniciar esta pantalla sin haber almacenado" +
                    " los filtros");
        else
            giftFilter = AppSession.getInstance().getGiftFilter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        interactionListener.initCustomHeader(false, true, false, false, false,
                getString(R.string.gift_registry_admin_title), false);
        
        rootView = inflater.inflate(R.layout.fragment_admin_gift_registry_filters, container, false);

        // Created once and kept when the view is created again for the same fragment instance.
        if (resultHandler == null)
            resultHandler = new ResultHandler();

        // Must be read before bindViews, which decides row visibility from ownPurchased.
        if (getArguments() != null && getArguments().containsKey("ownPurchased")) {
            ownPurchased = getArguments().getBoolean("ownPurchased", false);
        }

        // Order matters: bindViews must run first because the other steps use the bound views.
        // hideFiltersForListType runs after it so its hiding overrides the rows that bindViews
        // made visible again, and showSelectedFilters runs last, once the views exist.
        bindViews();
        hideFiltersForListType();
        setListeners();
        showSelectedFilters();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interactionListener != null) {
            // Runs on each resume and replaces the header set in onCreateView with this one.
            interactionListener.initCustomHeader(true, false, true, true, true, "", false,
                    true, "Mesa de regalos");
            interactionListener.enableMegaMenu(false);
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }


    /**
     * The three handled list types hide the same three rows: gift mode, message and bonification.
     * Other list types, and a missing list type, leave the rows as bindViews set them; the
     * category and price rows always stay visible.
     */
    public void hideFiltersForListType() {

        if (giftFilter != null && giftFilter.getListType() != null){

            switch (giftFilter.getListType()){
                case PREDETERMINATE_LIST:
                    giftModeLayout.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.GONE);
                    bonificationLayout.setVisibility(View.GONE);
                    break;
                case GIFTS_RECIVED:
                    giftModeLayout.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.GONE);
                    bonificationLayout.setVisibility(View.GONE);
                    break;
                case ACCOUNT_STATUS:
                    giftModeLayout.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.GONE);
                    bonificationLayout.setVisibility(View.GONE);
                    break;
            }
        }

    }

    public void bindViews() {
        cleanFiltersButton = (Button) rootView.findViewById(R.id.clean_filters);
        lowPriceRadio = (RadioButton) rootView.findViewById(R.id.radio_menor_precio);
        highPriceRadio = (RadioButton) rootView.findViewById(R.id.radio_mayor_precio);
        giftModeLayout = (LinearLayout) rootView.findViewById(R.id.lnGiftMode);
        categoryLayout = (LinearLayout) rootView.findViewById(R.id.lnCategory);
        messageLayout = (LinearLayout) rootView.findViewById(R.id.lnMessage);
        bonificationLayout = (LinearLayout) rootView.findViewById(R.id.lnBonification);
        maxPriceLayout = (LinearLayout) rootView.findViewById(R.id.lnMaxPrice);
        lowPriceLayout = (LinearLayout) rootView.findViewById(R.id.lnLowPrice);
        categoriesText = (TextView) rootView.findViewById(R.id.text_array_categories);
        deliveryModeText = (TextView) rootView.findViewById(R.id.text_select_delivery_mode);
        messageText = (TextView) rootView.findViewById(R.id.text_message_selected);
        bonusText = (TextView) rootView.findViewById(R.id.text_bonus_selected);
        // Every bind first makes these two rows visible again, then hides them when ownPurchased
        // is true. The bonification row is not reset here.
        giftModeLayout.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.VISIBLE);

        if (ownPurchased) {
            giftModeLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
        }


    }
    /**
     * Joins the names of the categories whose type matches, ignoring case, separated by ", ".
     * Example: [general "Hogar", message "Boda", general "Cocina"] with "generalCategory" gives
     * "Hogar, Cocina". An empty list, or a list with no match, gives "".
     */
    public String joinCategoryNames(String type, List<Category> list) {
        StringBuilder builder = new StringBuilder();
        // Shortcut for a single matching element. A single element that does not match falls past
        // both branches and returns the empty builder.
        if (list.size() == 1 && list.get(0).getTypeCategory().equalsIgnoreCase(type))
            return list.get(0).getName();

        if (list.size() > 1){
            for (int i = 0; i < list.size(); i++){
                Category category = list.get(i);

                if (!category.getTypeCategory().equalsIgnoreCase(type))
                    continue;

                if (builder.length() > 0)
                    builder.append(", ");
                builder.append(category.getName());

            }
        }

        return builder.toString();

    }

    /**
     * Returns false for a null or empty list; otherwise returns true at the first category whose
     * type equals the given type, ignoring case.
     */
    public boolean hasCategoryOfType(String type, List<Category> list) {

        if (list != null && !list.isEmpty()) {
            for (Category category : list)
                if (category.getTypeCategory().equalsIgnoreCase(type))
                    return true;
        }
        return false;

    }
    public void setListeners() {
        cleanFiltersButton.setOnClickListener(cleanFiltersClickListener);
        // The radios pass 0 because a tap on them already checks them; the rows below pass 1 so
        // the listener checks the radio itself.
        lowPriceRadio.setOnClickListener(ascendingOrderListener(0));
        highPriceRadio.setOnClickListener(descendingOrderListener(0));
        giftModeLayout.setOnClickListener(giftModeClickListener);
        categoryLayout.setOnClickListener(generalCategoryClickListener);
        messageLayout.setOnClickListener(messageCategoryClickListener);
        bonificationLayout.setOnClickListener(bonificationClickListener);
        // The max price row maps to descending order and the low price row maps to ascending, the
        // same as their radios.
        maxPriceLayout.setOnClickListener(descendingOrderListener(1));
        lowPriceLayout.setOnClickListener(ascendingOrderListener(1));
    }





}
