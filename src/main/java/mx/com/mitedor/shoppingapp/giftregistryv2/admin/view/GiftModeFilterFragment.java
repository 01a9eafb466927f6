/*
 * Gift registry filter tab that picks a delivery mode, electronic or physical, on the filter state
 * kept in the session. onCreate takes that state and fails if none was stored. The view checks the
 * radio matching its selected key, and each choice, from a radio or from its row, updates the key.
 * The key is then written back to the session, broadcast under the gift-filter action, and the
 * host moves to tab 2. The clean button replaces the state with a fresh one that keeps only the
 * order type.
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

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftfilter.GiftFilterState;
import util.navigation2.ScreenManager;

public class GiftModeFilterFragment
        extends BaseFragment2
        implements TabFragmentHost.TabFragmentListener
{

    View rootView;
    private Button cleanFiltersButton;
    private RadioButton electronicRadio;
    private RadioButton physicalRadio;
    private LinearLayout lowPriceLayout;
    private LinearLayout maxPriceLayout;
    /**
     * The same object the session holds. Mode 0 of applyFilters stores it back, while mode 1 swaps
     * in a fresh object for both.
     */
    private GiftFilterState filters;

    /**
     * Clearing uses mode 1, which resets everything except the order type.
     */
    View.OnClickListener cleanFiltersListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            applyFilters(1);
        }
    };

    /**
     * Checks the radio matching the stored key and unchecks the other one. A null key or any other
     * value leaves both radios as the layout set them.
     */
    private void syncDeliveryMode() {
        if (filters.getSelectedKey() != null) {
            switch (filters.getSelectedKey()) {
                case "physical":
                    physicalRadio.setChecked(true);
                    electronicRadio.setChecked(! physicalRadio.isChecked());
                    filters.setSelectedKey("physical");
                    break;
                case "electronic":
                    electronicRadio.setChecked(true);
                    physicalRadio.setChecked(! electronicRadio.isChecked());
                    filters.setSelectedKey("electronic");
                    break;
            }
        }
    }

    /**
     * Mode 1 builds a fresh state that copies only the order type, stores it, broadcasts it and
     * makes it the current filters, so later choices start from the reset state. Mode 0 stores and
     * broadcasts the current filters unchanged. Any other mode sends the broadcast with no filter
     * extra; every mode then selects tab 2.
     */
    private void applyFilters(int mode) {
        Intent intent = new Intent();
        intent.setAction("IntentFilter.Receive.Filters_Gift");

        switch (mode) {
            case 1:
                GiftFilterState filterResult =
                        new GiftFilterState();
                filterResult.setOrderType(filters.getOrderType());
                AppSession.getInstance().setFilterParams(filterResult);
                intent.putExtra(
                    "AbstractFilterResultFragment.KEY_FILTER_RESULTS",
                    filterResult);
                filters = filterResult;
                break;
            case 0:
                AppSession.getInstance().setFilterParams(filters);
                intent.putExtra(
                    "AbstractFilterResultFragment.KEY_FILTER_RESULTS",
                    filters);
                break;
        }
        getActivity().sendBroadcast(intent);
        ScreenManager.getInstance().selectTab(2);
    }

    /**
     * Mode 1 comes from a layout row and checks the radio itself. Mode 0 comes from the radio,
     * whose own click already checked it, so only the other radio is synced.
     */
    private View.OnClickListener createElectronicListener(int mode) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row click checks the radio itself, while a radio click has already checked it,
                // so both paths end with the electronic radio checked.
                if (mode == 1) {
                    electronicRadio.setChecked(true);
                }
                // The other radio always takes the opposite state, which keeps exactly one of the
                // two checked.
                physicalRadio.setChecked(!electronicRadio.isChecked());
                filters.setSelectedKey("electronic");
                applyFilters(0);
            }
        };
    }

    /**
     * Mirrors the electronic listener for the physical choice, with the same meaning for mode 0
     * and mode 1.
     */
    private View.OnClickListener createPhysicalListener(int mode) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 1) {
                    physicalRadio.setChecked(true);
                }
                electronicRadio.setChecked(!physicalRadio.isChecked());
                filters.setSelectedKey("physical");
                applyFilters(0);
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must store filter params in the session before this screen starts; without
        // them the screen stops with a runtime error.
        if (AppSession.getInstance().getFilterParams() == null) {
            throw new RuntimeException("No se puede iniciar esta pantalla sin haber almacenado los filtros");
        }
        filters = AppSession.getInstance().getFilterParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(
                R.layout.fragment_gift_mode_filter,
                container, false);
        bindViews();
        setListeners();
        // Runs after the listeners are set; setChecked does not fire click listeners, so restoring
        // the radios does not broadcast anything.
        syncDeliveryMode();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header and mega menu are set only when a host listener is attached.
        if (interactionListener != null) {
            interactionListener.initCustomHeader(
                    false,false, false, false,
                    false,"Mesa de regalos" , false);
            interactionListener.enableMegaMenu(false);
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns the existing root view so the tab host can keep it instead of inflating it
        // again.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    public void bindViews() {
        cleanFiltersButton =  (Button)
                rootView.findViewById(R.id.clean_filters);
        electronicRadio = (RadioButton)
                rootView.findViewById(R.id.radioButton1);
        physicalRadio = (RadioButton)
                rootView.findViewById(R.id.radioButton2);
        lowPriceLayout = (LinearLayout)
                rootView.findViewById(R.id.lnLowPrice);
        maxPriceLayout = (LinearLayout)
                rootView.findViewById(R.id.lnMaxPrice);
    }

    public void setListeners() {
        cleanFiltersButton.setOnClickListener(cleanFiltersListener);
        // The radios use mode 0 and the rows use mode 1. The low-price row selects electronic and
        // the max-price row selects physical.
        electronicRadio.setOnClickListener(createElectronicListener(0));
        physicalRadio.setOnClickListener(createPhysicalListener(0));
        lowPriceLayout.setOnClickListener(createElectronicListener(1));
        maxPriceLayout.setOnClickListener(createPhysicalListener(1));
    }

}
