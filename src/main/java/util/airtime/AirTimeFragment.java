/*
 * Shows the phone numbers to recharge, lets the user pick a recharge type and an amount for each
 * phone through selector dialogs, and then moves on to card selection or checkout. onCreateView
 * creates the presenter and adapter once, wires the views, and then asks the presenter for phones.
 * The presenter answers through the AirtimeView callbacks, such as showPhoneList and goToPayment.
 * Picker choices are written directly into the GiftWrapItem held by the adapter's model and shown
 * by refreshing the adapter. The action bar is hidden on resume and shown again when the back
 * button is pressed.
 */
package util.airtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.tabs.TabFragmentHost;
import util.airtime2.AirtimeData;
import util.airtime2.GiftWrapItem;
import util.airtime2.SelectableItem;
import util.airtime3.AirtimeCardSelectFragment;
import util.airtime4.AirTimeCheckoutFragment;
import util.base2.BaseFragment2;
import util.mobilerecharge.MobileRechargeFragment;
import util.navigation2.AnalyticsManager;
import util.otp2.AtcOtpSelector;
import util.selector.CloseableSelectorDialog;

public class AirTimeFragment extends BaseFragment2 implements AirtimeView, TabFragmentHost.TabFragmentListener {

    private AirtimePresenter presenter;
    private View rootView;
    private AirTimeAdapter adapter;

    /**
     * Compared case-insensitively in onItemAction with the action string the row holder sends.
     */
    private final String editAction = "at_edit";
    private final String deleteAction = "at_delete";
    /**
     * Label sent with the add-phone analytics event.
     */
    private final String addPhoneLabel = "Agregar Telefono";


    /**
     * Must run after setupAdapter, because the recycler takes the adapter field as it is at this
     * moment.
     */
    private void initViews(View view){
        Button btnNext = view.findViewById(R.id.btn_continue_step0_air_time);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        RecyclerView recycler = view.findViewById(R.id.recycler_step0_airtime);
        // Fixed size means adapter changes don't resize the recycler itself; with nested scrolling
        // off, the list does not take nested scroll gestures from its parent.
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);

        btnNext.setOnClickListener(v -> {
            // Validation and the choice of next screen are left to the presenter.
            presenter.validateAndContinue();
        });

        backButton = view.findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
                // Undoes the hide done in onResume; the cast assumes the host is an
                // AppCompatActivity, and the action bar is not null-checked.
                ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                bar.show();
            }
        });

        ConstraintLayout addPhone = view.findViewById(R.id.btn_add_phone_step0_air_time);
        addPhone.setOnClickListener(v -> onAddPhoneClicked(v));

        // Tracked each time the views are built, so once per onCreateView.
        AnalyticsManager.getInstance().trackCustomEvent(
                AnalyticsManager.EVENT_RECHARGE_START,
                AnalyticsManager.ACTION_START_RECHARGE,
                AnalyticsManager.SCREEN_AIR_TIME,
                "Recarga",
                "Iniciar Recarga");
    }

    ImageView backButton;

    /**
     * Opens the number screen for one phone, passing the item as a Parcelable under the key that
     * screen defines.
     */
    private void openMobileNumber(GiftWrapItem gif){
        Bundle bundle = new Bundle();
        bundle.putParcelable(MobileRechargeFragment.modelKey, gif);
        MobileRechargeFragment fragment = new MobileRechargeFragment();
        goToOtherFragment(fragment, bundle, "MobileNumberFragment",true);
    }


        /**
         * Only logs analytics and asks the presenter to save state; opening the number screen is
         * done by saveBundle, the AirtimeView callback further down.
         */
        private void onAddPhoneClicked(View addPhone) {
        AnalyticsManager.getInstance().trackCustomEvent(
                AnalyticsManager.EVENT_ADD_PHONE,
                AnalyticsManager.ADD_PHONE,
                AnalyticsManager.SCREEN_AIR_TIME,
                AnalyticsManager.ADD_PHONE,
                addPhoneLabel
        );


        presenter.saveState();
    }

    private void setupAdapter(){
        // Keeps the existing adapter, and so its model and picks, when onCreateView runs again on
        // the same fragment instance.
        if (adapter != null) {
            return;
        }
        adapter = new AirTimeAdapter();
        adapter.setListener(new AirTimeAdapter.Listener() {
            @Override
            public void showAmountPicker(GiftWrapItem gif) {
                // Returns silently when the item or its air-time plans are missing.
                if (gif == null || gif.getGiftWrap() == null || gif.getGiftWrap().getAirTimePlans() == null) { return; }

                List<SelectableItem> items = new ArrayList<>();
                // The title is the string resource with its last character cut off; an empty
                // resource string would make substring(0, -1) throw.
                String title = getResources().getString(R.string.step_0_air_time_amount).substring(0, getResources().getString(R.string.step_0_air_time_amount).length() - 1);
                for (int i = 0; i < gif.getGiftWrap().getAirTimePlans().size();i++) {
                    SelectableItem item = new SelectableItem();
                    item.setLabel(gif.getGiftWrap().getAirTimePlans().get(i).getDisplayName());
                    // A plan shows as selected when the item's code equals that plan's SKU; with a
                    // null code, no row is selected.
                    if (gif.getCode() != null && gif.getCode().equals(gif.getGiftWrap().getAirTimePlans().get(i).getSku())) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                    items.add(item);
                }
                // The returned index works for both items and plans because items were built in
                // plan order; the chosen SKU becomes the item's code.
                CloseableSelectorDialog.show(getActivity(), "EventSelector", title, items, true, index -> {
                    gif.setCode(gif.getGiftWrap().getAirTimePlans().get(index).getSku());
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void showTypePicker(GiftWrapItem gif) {
                String title = getResources().getString(R.string.step_0_air_time_recharge_type).substring(0, getResources().getString(R.string.step_0_air_time_recharge_type).length() - 1);
                List<SelectableItem> items = new ArrayList<>();
                SelectableItem airTimeItem = new SelectableItem();
                airTimeItem.setLabel(getResources().getString(R.string.step_0_air_time));
                // The stored model is compared with the displayed label text, so the type is kept
                // as that label; a null model would throw here.
                airTimeItem.setSelected(gif.getModel().equals(getResources().getString(R.string.step_0_air_time)));
                SelectableItem internetItem = new SelectableItem();
                internetItem.setLabel(getResources().getString(R.string.step_0_internet));
                internetItem.setSelected(gif.getModel().equals(getResources().getString(R.string.step_0_internet)));
                items.add(airTimeItem);
                items.add(internetItem);
                CloseableSelectorDialog.show(getActivity(), "EventSelector", title, items, true, index -> {
                    // Clearing the code drops a SKU picked from the other type's plan list.
                    gif.setModel(items.get(index).getLabel());
                    gif.setCode(null);
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onItemAction(String action, GiftWrapItem gif) {
                // Edit opens the number screen at once, while delete first asks for confirmation;
                // onRemove below deletes with no prompt.
                if (action.equalsIgnoreCase(editAction)) {
                    openMobileNumber(gif);
                } else if (action.equalsIgnoreCase(deleteAction)) {
                    DialogUtils.showSimpleAlertWithButtons(getContext(), "",
                            getString(R.string.step_0_air_time_delete_message), getString(R.string.mobile_recharge_picker_dialog_ok), (dialog, which) -> {
                                presenter.deletePhone(gif);
                            }, getString(R.string.mobile_recharge_picker_dialog_cancel), null);
                }
            }

            @Override
            public void onRemove(GiftWrapItem gif) {
                presenter.deletePhone(gif);
            }

            @Override
            public void showInternetAmountPicker(GiftWrapItem gif) {
                // Same as showAmountPicker but over internet plans; both write the chosen SKU into
                // the same code field.
                if (gif == null || gif.getGiftWrap() == null || gif.getGiftWrap().getInternetPlans() == null) { return; }

                List<SelectableItem> items = new ArrayList<>();
                String title = getResources().getString(R.string.step_0_air_time_amount).substring(0, getResources().getString(R.string.step_0_air_time_amount).length() - 1);
                for (int i = 0; i < gif.getGiftWrap().getInternetPlans().size();i++) {
                    SelectableItem item = new SelectableItem();
                    item.setLabel(gif.getGiftWrap().getInternetPlans().get(i).getDisplayName());
                    if (gif.getCode() != null && gif.getCode().equals(gif.getGiftWrap().getInternetPlans().get(i).getSku())) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                    items.add(item);
                }
                CloseableSelectorDialog.show(getActivity(), "EventSelector", title, items, true, index -> {
                    gif.setCode(gif.getGiftWrap().getInternetPlans().get(index).getSku());
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }

    public AirTimeFragment() {
    }

    @Override
    public void showOtpDialog(AtcOtpSelector otpSelector) {
        otpSelector.show(getActivity());
    }

    @Override
    public void showPhoneList(AirtimeData model) {
        // Replaces the whole model and redraws every row; the list stays empty until this is first
        // called.
        adapter.setModel(model);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void goToPayment(AirtimeData model, Boolean showCheckout) {
        Bundle bundle = new Bundle();
        // showCheckout is unboxed here, so a null Boolean throws before the model is checked.
        if (showCheckout && model != null) {
            ArrayList<String> sizes = new ArrayList<>();
            for (GiftWrapItem sbl : model.getPhones()) {
                if (sbl.isSelected()) {
                    sizes.add(sbl.getSize());
                }
            }
            // Both destinations receive the whole model under the same "airTimeModel" key.
            bundle.putParcelable("airTimeModel", model);
            goToNewFragment(new AirTimeCheckoutFragment(), bundle, "AirtimeCheckoutFragment",false, true);
        } else if (!showCheckout && model != null){
            bundle.putParcelable("airTimeModel", model);
            goToNewFragment(new AirtimeCardSelectFragment(), bundle, "Step1SelectCardAirTimeF",false, true);
        } else {
            // Reached whenever the model is null.
            showErrorAlert("error de datos vacíos");
        }
    }

    @Override
    public void showMessage4(String message) {
        showDoneAlertNotification(message, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step0_select_numbers_air_time, container, false);
        showBottomNavigation(false);
        // Made before setupAdapter because the adapter listener calls the presenter; it is kept if
        // the view is recreated.
        if (presenter == null) {
            presenter = new AirtimePresenter(this);
        }
        setupAdapter();
        initViews(rootView);
        // Called last so the adapter exists when the presenter answers with showPhoneList.
        presenter.requestPhones();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden on every resume; the back button handler shows it again.
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.hide();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the tab host the view inflated in onCreateView, which is null until then.
        return rootView;
    }



    @Override
    public void saveBundle(Bundle bundle) {
        // Opens the same screen with the same tag as openMobileNumber, but with a bundle built by
        // the caller.
        MobileRechargeFragment fragment = new MobileRechargeFragment();
        goToOtherFragment(fragment, bundle, "MobileNumberFragment",true);
    }

    @Override
    public void showErrorAlert(String message) {
        showErrorAlertNotification(message);
    }

    @Override
    public void showFlowType(String flowType) {

    }

    // RucView: this screen shows no RUC notice nor a card field to enable.
    @Override
    public void showRucNotice() {
    }

    /**
     * Left empty for the same reason as showRucNotice.
     */
    @Override
    public void setRucEnabled(boolean disableEditText) {
    }
}
