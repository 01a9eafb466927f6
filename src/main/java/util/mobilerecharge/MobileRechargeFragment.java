/*
 * Screen for adding or editing a saved phone number for mobile recharge: the user types a number
 * and an alias, then picks a carrier, a recharge type and a product, with each choice narrowing
 * the next. Each picker writes its choice into shared fields and into the read-only layout texts.
 * selectedCarrier's note holds the chosen type label, and selectedProduct holds the chosen
 * product. Choosing a carrier resets the type and product, and choosing a type resets the product.
 * The presenter supplies carriers and per-carrier product maps through the view interface,
 * validates on submit, and performs the add or update, reporting back through the error and
 * progress methods.
 */
package util.mobilerecharge;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.airtime2.GiftWrapItem;
import util.airtime2.SelectableItem;
import util.base2.BaseFragment2;
import util.carrier.CarrierModel;
import util.carrier.CarrierProductModel;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.rechargepresenter.MobileRechargePresenter;
import util.selector.CloseableSelectorDialog;
import util.selector.SelectionListener;

/**
 * Serves as its own focus and key listener for the phone and alias inputs, and as a tab fragment
 * that hands its root view back to the host when the tab is saved.
 */
public class MobileRechargeFragment extends BaseFragment2 implements MobileRechargeView, View.OnFocusChangeListener, View.OnKeyListener, TabFragmentHost.TabFragmentListener {
    /**
     * Analytics screen name, registered with setTAG when the view is created.
     */
    private static String screenTag = AppConstants.AnalyticsScreen.MOVILE_NUMBER.getValue();
    /**
     * Argument keys read by loadEditModel: if the list key is present the screen opens in add mode
     * with the saved numbers, otherwise the model key supplies the item to edit.
     */
    public static String listModelKey = "listModel";
    public static String modelKey = "model";

    private TextInputEditText phoneNumberInput;
    private TextInputEditText aliasInput;
    private TextInputLayout carrierLayout;
    private TextInputLayout rechargeTypeLayout;
    private TextInputLayout productLayout;
    private Button submitButton;
    private Button cancelButton;
    private TextView instructionsLabel;
    private TextInputLayout phoneNumberLayout;
    private TextInputLayout aliasLayout;

    private View rootView;
    private MobileRechargePresenter presenter;
    /**
     * Both maps go from carrier code to that carrier's products of one recharge type; a carrier
     * with no entry yields null on lookup.
     */
    private Map<String, List<CarrierProductModel>> airTimeProducts;
    private Map<String, List<CarrierProductModel>> internetProducts;
    private List<CarrierModel> carriers;
    /**
     * Besides the carrier itself, its note carries the display label of the chosen recharge type,
     * or null when none is chosen.
     */
    private CarrierModel selectedCarrier;
    private CarrierProductModel selectedProduct;
    /**
     * Item filled in on submit; an empty or null sku sends it to add, otherwise to update.
     */
    private GiftWrapItem rechargeModel;
    public final int startYear = 2015;

    /**
     * Only assigned in add mode, from the list argument, and passed to the presenter's validation;
     * it stays null when editing.
     */
    private ArrayList<GiftWrapItem> savedModels;

    /**
     * Runs after a carrier is picked: it shows the carrier name, blanks the type and product
     * fields, and presets a type and first product without writing them into those fields.
     */
    private void selectDefaultRechargeOption() {
        carrierLayout.getEditText().setText(selectedCarrier.getCarrierDisplayName());
        rechargeTypeLayout.getEditText().setText(null);
        productLayout.getEditText().setText(null);

        // The branch depends on whether each whole map has any entry; the carrier's own list then
        // supplies element 0 as the product.
        if (airTimeProducts.size() > 0) {
            selectedCarrier
                    .setNote(getResources().getString(R.string.step_0_air_time));
            selectedProduct = airTimeProducts.get(selectedCarrier.getCarrierCode()).get(0);
        } else if (internetProducts.size() > 0) {
            selectedCarrier
                    .setNote(getResources().getString(R.string.step_0_internet));
            selectedProduct = internetProducts.get(selectedCarrier.getCarrierCode()).get(0);
        } else {
            selectedCarrier.setNote(null);
            selectedProduct = null;
        }
    }

    /**
     * Writes into the product picker field, not the alias input; callers pass a product's screen
     * name.
     */
    private void setAliasText(String text) {
        productLayout.getEditText().setText(text);
    }


    /**
     * A new type invalidates the product list, so both the product text and selectedProduct are
     * cleared.
     */
    private void setRechargeTypeText(String text) {
        rechargeTypeLayout.getEditText().setText(text);
        productLayout.getEditText().setText(null);
        selectedProduct = null;
    }

    /**
     * Maps a type display label to the key stored in the model, e.g. the air-time label gives
     * "airTime", the internet label gives "internetPackage", and any other text gives "".
     */
    private String toRechargeTypeKey(String text) {

        if (text.equals(getResources().getString(R.string.step_0_air_time))) {
            return "airTime";
        } else if (text.equals(getResources().getString(R.string.step_0_internet))) {
            return "internetPackage";
        } else {
            return "";
        }
    }

    public static MobileRechargeFragment newInstance() {
        return new MobileRechargeFragment();
    }

    /**
     * Finds the product whose analytics name equals the edited item's code and shows it; the first
     * match wins, and with no match selectedProduct keeps its previous value.
     */
    private void preselectProduct(List<CarrierProductModel> productModels) {
        for (CarrierProductModel p : productModels) {
            if (p.getAnalyticsName().equals(rechargeModel.getCode())) {
                selectedProduct = p;
                setAliasText(p.getScreenName());
                break;
            }
        }

    }

    private void setupButtons() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneNumberInput.getText().toString();
                String alias = aliasInput.getText().toString();

                // Submits only when the presenter reports no errors for the typed values, current
                // selections and saved list; otherwise nothing is written to rechargeModel.
                if (!presenter.hasInputErrors(phone, alias, selectedCarrier, selectedProduct, savedModels)) {
                    // Update ui model
                    String code = selectedProduct.getAnalyticsName();
                    String brand = selectedCarrier.getCarrierCode();
                    // The stored type is the key form of the carrier's note, not the display
                    // label.
                    String rechargeType = toRechargeTypeKey(selectedCarrier.getNote());

                    rechargeModel.setSize(phone);
                    rechargeModel.setTitle(alias);
                    rechargeModel.setCode(code);
                    rechargeModel.setBrand(brand);
                    rechargeModel.setModel(rechargeType);


                    // An item without a sku is new and is added; one with a sku already exists and
                    // is updated.
                    if (rechargeModel.getSku() == null || rechargeModel.getSku().isEmpty()) {
                        presenter.addPhoneNumber(rechargeModel);
                    } else {
                        presenter.updatePhoneNumber(rechargeModel);
                        AnalyticsManager.getInstance().trackAddNewPhone(phone, brand);
                    }

                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Tapping the carrier field opens the carrier list.
     */
    private void setupCarrierPicker() {
        carrierLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarrierDialog(null);
            }
        });
    }

    private void setupProductPicker() {
        // Picker for the selected carrier's products of the chosen recharge type
        productLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Products can only be listed once a type is chosen. The note is compared with the
                // two type labels to choose a map, and any other label opens nothing.
                if (selectedCarrier != null && !TextUtils.isEmpty(selectedCarrier.getNote())) {
                    if (selectedCarrier.getNote()
                            .equals(getResources().getString(R.string.step_0_air_time))) {
                        // air time
                        showProductDialog(airTimeProducts.get(selectedCarrier.getCarrierCode()));
                    } else if (selectedCarrier.getNote()
                            .equals(getResources().getString(R.string.step_0_internet))) {
                        // internet

                        showProductDialog(internetProducts.get(selectedCarrier.getCarrierCode()));
                    }
                } else {
                    showRechargeTypeRequiredError();
                }


            }
        });
    }

    private void setupRechargeTypePicker() {
        // Picker for recharge type - Air Time or Internet Plan
        rechargeTypeLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRechargeTypeDialog(null);
            }
        });
    }

    @Override
    public void showRechargeTypeRequiredError() {
        showErrorAlert(getString(R.string.mobile_recharge_error_select_recharge_type));
    }

    @Override
    public void loadEditModel() {
        // Starts from a blank item, so with no arguments the screen stays in add mode with that
        // empty model.
        rechargeModel = new GiftWrapItem();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing list key means edit mode: the header, button text and fields are filled
            // from the passed item.
            if (!arguments.containsKey(listModelKey)) {
                interactionListener.initCustomHeader(true, false, false, false, true,
                        getString(R.string.mobile_recharge_edit_title), false);

                submitButton.setText(getString(R.string.mobile_recharge_button_update));
                rechargeModel = arguments.getParcelable(modelKey);
                rechargeTypeLayout.getEditText().setText(rechargeModel.getModel());
                carrierLayout.getEditText().setText(rechargeModel.getBrand());
                aliasInput.setText(rechargeModel.getTitle());
                phoneNumberInput.setText(rechargeModel.getSize());

                // Restores the carrier by matching codes with the item's brand and copies the
                // stored type into its note; if nothing matches, selectedCarrier stays null and no
                // product is preselected.
                for (CarrierModel m : carriers) {
                    if (m.getCarrierCode().equals(rechargeModel.getBrand())) {
                        this.selectedCarrier = m;
                        selectedCarrier.setNote(rechargeModel.getModel());
                        break;
                    }
                }

                if (selectedCarrier != null && !TextUtils.isEmpty(selectedCarrier.getNote())) {


                    // The stored type is compared against the display labels to pick the product
                    // map for preselection.
                    if (rechargeModel.getModel().equals(getString(R.string.step_0_air_time))) {
                        preselectProduct(airTimeProducts.get(selectedCarrier.getCarrierCode()));
                    } else if (rechargeModel.getModel().equals(getString(R.string.step_0_internet))) {
                        preselectProduct(internetProducts.get(selectedCarrier.getCarrierCode()));
                    }


                }
            } else {
                // Add mode: keeps the already-saved numbers for validation.
                savedModels = arguments.getParcelableArrayList(listModelKey);
            }
        }
    }

    public void showCarrierDialog(Bundle savedInstanceState) {
        String subTitle = getResources().getString(R.string.add_number_air_time_company);
        // Drops the last character of the resource string before using it as the dialog subtitle.
        subTitle = subTitle.substring(0, subTitle.length() - 1);

        final List<SelectableItem> items = new ArrayList<>();
        // Items are built in carriers order, so the dialog's selected index addresses carriers
        // directly; the current carrier, matched by code, is marked selected.
        for (CarrierModel m : carriers) {
            SelectableItem i = new SelectableItem();
            i.setLabel(m.getCarrierDisplayName());
            if (selectedCarrier != null && selectedCarrier.getCarrierCode()
                    .equals(m.getCarrierCode())) {
                i.setSelected(true);
            } else {
                i.setSelected(false);
            }
            items.add(i);
        }

        CloseableSelectorDialog.show(AppSession.getInstance().getRemoteConfig(), "EventSelector", subTitle, items, true, new SelectionListener() {
            @Override
            public void onSelected(int which) {
                // A new carrier resets type and product through the default selection.
                selectedCarrier = carriers.get(which);
                selectDefaultRechargeOption();
            }
        });
    }

    public void showProductDialog(final List<CarrierProductModel> products) {
        // A null or empty list shows the no-amounts alert instead of an empty dialog.
        if (products != null && products.size() > 0) {
            String subTitle = getResources().getString(R.string.step_0_air_time_recharge_type);
            subTitle = subTitle.substring(0, subTitle.length() - 1);

            final List<SelectableItem> items = new ArrayList<>();
            for (CarrierProductModel m : products) {
                SelectableItem i = new SelectableItem();
                i.setLabel(m.getScreenName());
                // Marks the current product as selected by comparing analytics names.
                if (selectedProduct != null && selectedProduct.getAnalyticsName()
                        .equals(m.getAnalyticsName())) {
                    i.setSelected(true);
                } else {
                    i.setSelected(false);
                }
                items.add(i);
            }

            CloseableSelectorDialog.show(getActivity(), "EventSelector", subTitle, items, true, new SelectionListener() {
                @Override
                public void onSelected(int which) {
                    // The index maps straight into the products list passed to this dialog, and
                    // the product's screen name is shown in the product field.
                    selectedProduct = products.get(which);
                    setAliasText(selectedProduct.getScreenName());
                }
            });
        } else {
            showErrorAlert(getString(R.string.mobile_recharge_error_no_amounts_available));
        }
    }

    public void showRechargeTypeDialog(Bundle savedInstanceState) {
        // A carrier must be chosen first; otherwise the carrier-required alert is shown.
        if (selectedCarrier != null) {
            String subTitle = getResources().getString(R.string.step_0_air_time_recharge_type);
            subTitle = subTitle.substring(0, subTitle.length() - 1);

            final List<SelectableItem> items = new ArrayList<>();
            SelectableItem airTimeItem = new SelectableItem();
            airTimeItem.setLabel(getResources().getString(R.string.step_0_air_time));

            SelectableItem internetItem = new SelectableItem();
            internetItem.setLabel(getResources().getString(R.string.step_0_internet));

            if (selectedCarrier.getNote() == null) {
                airTimeItem.setSelected(false);
                internetItem.setSelected(false);
            }

            // Air time is always offered, but internet only when the carrier has a non-empty
            // internet list, so the dialog holds one or two items. For example, with no internet
            // products only index 0 exists, and it maps to the air-time label.
            items.add(airTimeItem);
            List<CarrierProductModel> internetProducts = this.internetProducts.get(selectedCarrier.getCarrierCode());
            if (internetProducts != null && internetProducts.size() > 0) {
                items.add(internetItem);
            }

            CloseableSelectorDialog.show(AppSession.getInstance().getRemoteConfig(), "EventSelector", subTitle, items, true, new SelectionListener() {
                @Override
                public void onSelected(int which) {
                    // The chosen label is read back from the same items list, then shown in the
                    // type field, which also clears the product.
                    selectedCarrier.setNote(items.get(which).getLabel());
                    setRechargeTypeText(selectedCarrier.getNote());
                }
            });
        } else {
            showCarrierRequiredError();
        }
    }

    @Override
    public void showCarrierRequiredError() {
        showErrorAlert(getString(R.string.mobile_recharge_error_select_carrier));
    }

    @Override
    public void setAirTimeProducts(Map<String, List<CarrierProductModel>> products) {
        this.airTimeProducts = products;
    }

    @Override
    public void showPhoneRequiredError() {
        // Hides the instructions text while the phone field shows its error.
        instructionsLabel.setVisibility(View.GONE);
        phoneNumberLayout.setError(getString(R.string.mobile_recharge_error_phone_required));
    }

    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void showProgress() {
        ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
    }

    @Override
    public void showAmountRequiredError() {
        showErrorAlert(getString(R.string.mobile_recharge_error_select_amount));
    }

    @Override
    public void showServerError(String message) {
        // Records the failure message for analytics before showing it.
        AnalyticsManager.getInstance().trackSaveNewPhone(message);
        AppSession.getInstance().getRemoteConfig().showAlert(
                false,
                "",
                message,
                getString(R.string.mobile_recharge_picker_dialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the server error leaves this screen for the home tab.
                        ScreenManager.getInstance().goToHomeTab();
                    }
                }
        );
    }

    @Override
    public void setCarriers(List<CarrierModel> carriers) {
        this.carriers = carriers;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mobile_recharge_add_number, container, false);
        // Header set for add mode; loadEditModel replaces it with the edit title when editing.
        interactionListener.initCustomHeader(true, false, false, true, true,
                getString(R.string.mobile_recharge_add_number), false);
        setTAG(screenTag);

        phoneNumberInput = rootView.findViewById(R.id.edt_phone_number);
        aliasInput = rootView.findViewById(R.id.edt_phone_alias);
        carrierLayout = rootView.findViewById(R.id.btn_select_carrier);
        rechargeTypeLayout = rootView.findViewById(R.id.btn_select_recharge_type);
        productLayout = rootView.findViewById(R.id.btn_select_carrier_product);
        submitButton = rootView.findViewById(R.id.btn_update);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        instructionsLabel = rootView.findViewById(R.id.lbl_instructions);
        phoneNumberLayout = rootView.findViewById(R.id.til_phone_number);
        aliasLayout = rootView.findViewById(R.id.til_phone_alias);

        // The alias input accepts only the characters matched below.
        aliasInput.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                        if (charSequence.equals("")) { // for backspace
                            return charSequence;
                        }
                        // Any other insertion must consist entirely of ASCII letters,
                        // acute-accented vowels, digits, hyphens or spaces; returning "" discards
                        // the whole insertion. For example, typing "Mamá 2" is kept, but pasting
                        // "Mamá!" inserts nothing.
                        if (charSequence.toString().matches("[a-zA-Z0-9áéíóúÁÉÍÓÚ\\- ]+")) {
                            return charSequence;
                        }
                        return "";
                    }
                }
        });

        // loadEditModel, part of the view interface the presenter receives, writes to the buttons
        // and inputs, so they are looked up before the presenter is created and started.
        presenter = new MobileRechargePresenter(this);
        presenter.start();
        setupCarrierPicker();
        setupRechargeTypePicker();
        setupProductPicker();
        setupButtons();
        phoneNumberInput.setOnKeyListener(this);
        aliasInput.setOnKeyListener(this);
        phoneNumberInput.setOnFocusChangeListener(this);
        aliasInput.setOnFocusChangeListener(this);

        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Clears a field's error when it gains focus and validates it when it loses focus.
        switch (v.getId()) {
            case R.id.edt_phone_number:
                if (hasFocus) {
                    phoneNumberLayout.setError(null);
                } else {
                    // The phone number counts as invalid if it is empty, only whitespace, or fails
                    // the app's phone pattern.
                    if (TextUtils.isEmpty(phoneNumberInput.getText()) ||
                            phoneNumberInput.getText().toString().trim().isEmpty() ||
                            !phoneNumberInput.getText().toString().matches(AppConstants.phoneRegex)) {
                        showPhoneRequiredError();
                    }
                }
                break;
            case R.id.edt_phone_alias:
                if (hasFocus) {
                    aliasLayout.setError(null);
                } else {
                    // The alias only needs non-blank text here; its character set is enforced by
                    // the input filter.
                    if (TextUtils.isEmpty(aliasInput.getText()) ||
                            aliasInput.getText().toString().trim().isEmpty()) {
                        showAliasRequiredError();
                    }
                }
                break;
            default:
                Toast.makeText(getActivity(), "Se picó sobre otro componente", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any key press clears the error on the field being edited.
        switch (v.getId()) {
            case R.id.edt_phone_number:
                phoneNumberLayout.setError(null);
                break;
            case R.id.edt_phone_alias:
                aliasLayout.setError(null);
                break;
        }
        // Returning false leaves the key event unconsumed, so the text field still receives the
        // keystroke.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        // evento Custom View Open
        SharedPreferences dcc = AppSession.getInstance().getAppContext().getSharedPreferences("Site",0);
        SharedPreferences experimentId = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search",0);
        SharedPreferences sfEngine = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine",0);

        String routeDcc = "";
        String deviceIdExperimentId = "";
        String sfEngineSearchResult= "";
        

        if ((dcc.getString("DCC","")) == null || (dcc.getString("DCC","")) == ""){
            routeDcc = (dcc.getString("DCC",""));
        } else {
            // A non-empty site value has every "Site" substring removed, e.g. "XSite" becomes "X";
            // otherwise the stored value is used unchanged.
            routeDcc = (dcc.getString("DCC","")).replace("Site", "");
        }

        deviceIdExperimentId = experimentId.getString("experimentId","");
        sfEngineSearchResult = sfEngine.getString("sfEngine","");

        // Builds and publishes the custom open-view analytics event with this screen's name, the
        // profile and session ids, and the three preference values.
        Bundle afEvent = new Bundle();
        afEvent.putString(getString(R.string.name_open_view), AnalyticsManager.MOBILE_RECHARGE_SCREEN_NAME);
        afEvent.putString(getString(R.string.result_analytics), null);
        afEvent.putString("action", "customOpenView");
        afEvent.putString(getString(R.string.cat_analytics), null);
        afEvent.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        afEvent.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
        afEvent.putString("customOpenView","1");
        afEvent.putString("site", routeDcc);
        afEvent.putString("experimentId", deviceIdExperimentId);
        afEvent.putString("sfEngine", sfEngineSearchResult);
        LiverpoolAnalytics.publish(getString(R.string.customOpenView), afEvent, ShoppingAppApplication.getAppContext());
        // evento Custom View Open
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the inflated view back to the tab host so it can be kept for the tab.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void showAliasRequiredError() {
        aliasLayout.setError(getString(R.string.mobile_recharge_error_alias_required));
    }

    @Override
    public void showErrorAlert(String message) {
        // Shows a non-cancelable alert with no title; used by all of the selection-required and
        // no-amounts errors.
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", message);
    }

    @Override
    public void setInternetProducts(Map<String, List<CarrierProductModel>> products) {
        this.internetProducts = products;
    }
}
