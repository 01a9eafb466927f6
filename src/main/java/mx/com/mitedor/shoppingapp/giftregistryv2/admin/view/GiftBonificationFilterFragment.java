/*
 * Lets the user set the gift-registry filter's label to "1" or "0", using two radio buttons and
 * two surrounding layouts, or reset the filter with a clean button. onCreate takes the shared
 * GiftFilterState from AppSession. onCreateView inflates the layout, binds the views, wires the
 * listeners and re-checks the radio that matches the stored label. Every selection or reset goes
 * through sendFilterResult. It stores the state back in AppSession, broadcasts it and selects tab
 * 2 in ScreenManager. bindViews must run before setListeners and restoreRadioSelection, because
 * both use the fields it fills.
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

public class GiftBonificationFilterFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    View rootView;
    /**
     * Working filter state. After a reset it is replaced by a new object, and that object is also
     * the one stored in AppSession.
     */
    private GiftFilterState filters;

    private Button cleanButton;
    private RadioButton radioButton1,radioButton2 ;
    private LinearLayout lowPriceLayout,maxPriceLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen has no default filter of its own, so the state must already be stored in
        // AppSession; otherwise creation stops with a RuntimeException.
        if(AppSession.getInstance().getFilterParams() == null){
            throw new RuntimeException("No se puede iniciar esta pantalla sin haber almacenado los filtros");
        }
        this.filters = AppSession.getInstance().getFilterParams();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_gift_bonification_filter, container, false);
        this.bindViews();
        this.setListeners();
        // Runs after bindViews so the radio fields are set; it shows a label chosen earlier
        // whenever the view is rebuilt.
        restoreRadioSelection();

        return this.rootView;
    }



    /**
     * Reset path: sendFilterResult(1) replaces the state with one that keeps only the order type.
     */
    View.OnClickListener cleanFiltersListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendFilterResult(1);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The header and menu are configured only when a host listener is present: the title is
        // "Mesa de regalos", every flag is false, and the mega menu is turned off.
        if(this.interactionListener != null){
            interactionListener.initCustomHeader(false, false, false, false, false, "Mesa de regalos", false);
            interactionListener.enableMegaMenu(false);
        }
    }

    /**
     * Label "1" checks radioButton1 and "0" checks radioButton2, and the other button is set to
     * the opposite, so one button ends up checked. A null label or any other value leaves both
     * buttons as inflated. The setLabel calls write back the same value the switch matched.
     */
    private void restoreRadioSelection(){
        if(filters.getLabel()!=null){
            switch (filters.getLabel()){
                case "1":
                    radioButton1.setChecked(true);
                    radioButton2.setChecked(!radioButton1.isChecked());
                    filters.setLabel("1");
                    break;
                case "0":
                    radioButton2.setChecked(true);
                    radioButton1.setChecked(!radioButton2.isChecked());
                    filters.setLabel("0");
                    break;
            }
        }
    }
    /**
     * Hands the tab host the current root view; nothing is written to the Bundle.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        return this.rootView;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }


    /**
     * Must run after inflation, since every lookup goes through rootView.
     */
    public void bindViews(){
        this.cleanButton = this.rootView.findViewById(R.id.clean_filters);
        this.radioButton1 = this.rootView.findViewById(R.id.radioButton1);
        this.radioButton2 = this.rootView.findViewById(R.id.radioButton2);
        this.lowPriceLayout = this.rootView.findViewById(R.id.lnLowPrice);
        this.maxPriceLayout = this.rootView.findViewById(R.id.lnMaxPrice);

    }

    public void setListeners(){
        this.cleanButton.setOnClickListener(cleanFiltersListener);
        // Argument 0 is for a radio button, which has already toggled itself by the time onClick
        // runs. Argument 1 is for the surrounding layout, which has to check the radio button by
        // hand.
        this.radioButton1.setOnClickListener(createOptionOneListener(0));
        this.radioButton2.setOnClickListener(createOptionZeroListener(0));
        // Tapping lnLowPrice selects label "1", and tapping lnMaxPrice selects label "0".
        this.lowPriceLayout.setOnClickListener(createOptionOneListener(1));
        this.maxPriceLayout.setOnClickListener(createOptionZeroListener(1));
    }

    /**
     * Case 0 publishes the current filters unchanged. Case 1 builds a new GiftFilterState that
     * carries over only the order type, so a reset clears the label but keeps the sort order. Any
     * other value broadcasts the intent with no extra. The radio buttons are not touched here.
     */
    private void sendFilterResult(int case_) {

        Intent intent = new Intent();
        intent.setAction("IntentFilter.Receive.Filters_Gift");

        switch (case_) {
            case 0:
                AppSession.getInstance().setFilterParams(this.filters);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", this.filters);
                break;
            case 1:
                GiftFilterState state = new GiftFilterState();
                state.setOrderType(this.filters.getOrderType());
                AppSession.getInstance().setFilterParams(state);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", state);
                this.filters = state;
                break;
        }
        // The action string and extra key are the same ones the category filter screen uses, so
        // results from both screens arrive in one form.
        getActivity().sendBroadcast(intent);
        ScreenManager.getInstance().selectTab(2);
    }

    /**
     * With option 1 (a layout tap) radioButton1 is checked by hand; with option 0 the button has
     * already toggled itself. radioButton2 is then set to the opposite, and the label "1" is
     * applied and sent at once, with no confirm step. For example, tapping lnLowPrice while "0" is
     * selected checks radioButton1, unchecks radioButton2, sets label "1" and broadcasts.
     */
    private View.OnClickListener createOptionOneListener(final int option){

        View.OnClickListener optionListener = new View.OnClickListener() {
            public void onClick(View view) {
                if(option == 1)
                    radioButton1.setChecked(true);
                radioButton2.setChecked(!radioButton1.isChecked());
                filters.setLabel("1");
                sendFilterResult(0);
            }
        };
        return optionListener;
    }

    /**
     * Mirror of createOptionOneListener: it checks radioButton2 for a layout tap, unchecks
     * radioButton1, sets label "0" and sends the result immediately.
     */
    private View.OnClickListener createOptionZeroListener(final int option){

        View.OnClickListener optionListener = new View.OnClickListener() {
            public void onClick(View view) {
                if(option == 1)
                    radioButton2.setChecked(true);
                radioButton1.setChecked(!radioButton2.isChecked());
                filters.setLabel("0");
                sendFilterResult(0);
            }
        };
        return optionListener;
    }
}
