/*
 * Builds the filter list from two parallel string arrays, one of labels and one of values. It
 * inflates one row per entry and checks the radio button whose value equals the store type given
 * in the arguments. Tapping a row, or any checked-state change on its radio button, calls
 * selectStoreType. That method sets RESULT_OK on the host activity with the chosen value. It then
 * calls finish and overridePendingTransition on the object returned by AppSession's
 * getRemoteConfig.
 */
package mx.com.mitedor.shoppingapp.storelocator.view.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

public class StoreLocatorFilterFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private static String screenTag = AppConstants.AnalyticsScreen.STORE_LOCATOR_FILTER.getScreenName();
    private View rootView;
    /**
     * Starts as "*" and is compared with each row value to decide which radio button starts
     * checked.
     */
    private String selectedStoreType = "*";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store_locator_filters, container, false);
        setTAG(screenTag);

        String[] storesTypeLabels = getResources().getStringArray(R.array.store_locator_type_label);
        String[] storesTypeValues = getResources().getStringArray(R.array.store_locator_type_value);

        ViewGroup containerStoresFilters = rootView.findViewById(R.id.container_store_types);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Whenever arguments exist this replaces the "*" default, so the caller must supply a
            // value under "storeType".
            selectedStoreType = arguments.getString("storeType");
        }

        // Labels and values are read at the same index, so both resources must list their entries
        // in the same order. The value array must be at least as long as the label array.
        for (int i = 0; i < storesTypeLabels.length; i++) {
            String label = storesTypeLabels[i];
            String value = storesTypeValues[i];
            View item = inflater.inflate(R.layout.fragment_store_locator_filters_items, containerStoresFilters, false);
            ((TextView) item.findViewById(R.id.txt_store_type_item_label)).setText(label);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectStoreType(value);
                }
            });

            RadioButton radioButton = item.findViewById(R.id.rdb_store_type_item_radio);
            // Only matching rows start checked. For example, when no arguments are passed the
            // default "*" checks the row whose value is "*", if one exists.
            if (selectedStoreType.equals(value)) {
                radioButton.setChecked(true);
            }

            // The listener is attached after the initial setChecked, so preselecting a row does
            // not itself call selectStoreType.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    selectStoreType(value);
                }
            });

            containerStoresFilters.addView(item);
        }

        return rootView;
    }

    /**
     * Returns the already inflated view and writes nothing into outState.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Stores the value under the same "storeType" key the activity was launched with and sets it
     * as the host activity's result before the two finishing calls.
     */
    private void selectStoreType(String storeType) {
        Intent intent = new Intent();
        intent.putExtra("storeType", storeType);
        getActivity().setResult(Activity.RESULT_OK, intent);

        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_out);
    }
}
