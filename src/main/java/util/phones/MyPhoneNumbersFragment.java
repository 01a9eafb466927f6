/*
 * Lists the user's saved phone numbers as inflated rows, each with a carrier logo, alias,
 * formatted number, plan label and edit and delete actions. A presenter created in onCreateView
 * drives the screen through the PhoneNumbersView callbacks. Carriers, air-time plans and internet
 * plans arrive through setters and are kept in fields that row binding reads later. Because
 * bindPhoneItem and its helpers look up airTimePlans (and sometimes internetPlans), those maps
 * must be set before showPhoneNumbers runs, or the lookup throws a NullPointerException. The
 * loading overlay is tracked by one flag, so repeated show or hide calls do nothing extra.
 */
package util.phones;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.airtime5.AirTimePresenter;
import util.base2.BaseFragment2;
import util.mobilerecharge.MobileRechargeFragment;
import util.mobilerecharge.ProductListAdapter;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;
import util.airtime6.CarrierModel;
import util.airtime6.CarrierProductModel;
import util.airtime6.PhoneModel;
import util.ui.SelectionDialog;

public class MyPhoneNumbersFragment extends BaseFragment2 implements PhoneNumbersView, TabFragmentHost.TabFragmentListener {
    /**
     * Analytics screen name, handed to setTAG when the view is created.
     */
    private static String screenTag = AppConstants.AnalyticsScreen.PHONE_NUMBER.getScreenName();
    private View rootView;
    private AirTimePresenter presenter;
    private LinearLayout phoneListLayout;
    private List<CarrierModel> carriers;
    private Map<String, List<CarrierProductModel>> airTimePlans;
    private Map<String, List<CarrierProductModel>> internetPlans;
    /**
     * Holder whose actions panel is currently open; showActionsPanel uses it so that only one row
     * shows its actions at a time.
     */
    private PhoneItemHolder selectedItem;
    /**
     * Sent as the event label in the analytics event fired when the add-phone button is tapped.
     */
    private String addPhoneLabel = "Agregar Telefono";
    /**
     * True while this fragment has shown the loading dialog, so that show and hide each act only
     * once per cycle.
     */
    private boolean loadingShown = false;
    /**
     * Maps the lowercased carrier code to a bundled logo drawable, e.g. "Telcel" becomes "telcel"
     * and gives logo_telcel, while any code outside the five cases gets the default drawable. The
     * code must not be null; bindPhoneItem calls this only after checking the carrier.
     */
    private void loadCarrierLogo(ImageView imageView, String carrierCode) {
        String imageName = carrierCode.toLowerCase();
        int imageId;
        switch (imageName) {
            case "telcel":
                imageId = R.drawable.logo_telcel;
                break;
            case "unefon":
                imageId = R.drawable.logo_unefon;
                break;
            case "nextel":
                imageId = R.drawable.logo_nextel;
                break;
            case "movistar":
                imageId = R.drawable.logo_movistar;
                break;
            case "iusacell":
                imageId = R.drawable.logo_iusacell;
                break;
            default:
                imageId = R.drawable.logo_att;
        }
        // Picasso shows a placeholder while loading and a not-available image if the resource
        // fails, and takes the placeholder from the application context held by AppSession.
        Picasso.get().load(imageId)
                .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp)).error(R.drawable.ic_placeholder_not_available_image_plp)
                .into(imageView);
    }

    public static MyPhoneNumbersFragment newInstance() {
        return new MyPhoneNumbersFragment();
    }

    /**
     * Collects the row's views into a new holder, fills alias and number, and wires the listeners.
     * Rows missing a carrier or an alias are hidden.
     */
    private void bindPhoneItem(PhoneModel phone, View aPhoneItem) {
        PhoneItemHolder holder = new PhoneItemHolder();
        holder.planButton = aPhoneItem.findViewById(R.id.rly_button_plan);
        holder.carrierLogo = aPhoneItem.findViewById(R.id.img_carrier_logo);
        holder.aliasText = aPhoneItem.findViewById(R.id.txt_phone_alias);
        holder.numberText = aPhoneItem.findViewById(R.id.txt_phone_number);
        holder.actionsPanel = aPhoneItem.findViewById(R.id.lly_phone_item_actions);
        holder.deleteButton = aPhoneItem.findViewById(R.id.lly_delete_button);
        holder.editButton = aPhoneItem.findViewById(R.id.lly_edit_button);
        holder.itemLayout = aPhoneItem.findViewById(R.id.lly_phone_item);

        // Formats the alias into a string resource even when it is null, so the text is set before
        // the visibility decision below.
        holder.aliasText.setText(getString(R.string.mobile_recharge_txt_phone_alias_label, phone.getAlias()));
        if (phone.getPhoneNumber() != null) {
            String number = phone.getPhoneNumber();

            // Takes the first two characters as the country code, e.g. "525512345678" gives "52"
            // and "5512345678". A number shorter than two characters throws here.
            String countryCode = number.substring(0, 2);
            String numberWithoutCountryCode = number.substring(2);

            Resources aResources = this.getResources();
            holder.numberText.setText(aResources.getString(R.string.mobile_recharge_txt_phone_number_label, countryCode, numberWithoutCountryCode));
        }

        // An alias holding the literal text "null" is treated as no alias for display: visibility,
        // logo and plan label are left untouched, but the listeners are still attached.
        if (phone.getCarrier() != null && phone.getAlias() != null) {
            if (!phone.getAlias().equalsIgnoreCase("null")) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                loadCarrierLogo(holder.carrierLogo, phone.getCarrier());
                updatePlanLabel(phone, holder);
            }

            setupItemClick(aPhoneItem, holder, phone);
            setupPlanButton(phone, holder);
            setupEditButton(phone, holder);
            setupDeleteButton(phone, holder);

        } else { // no alias or no carrier: hide the item
            holder.itemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the add area records an analytics event, opens a new MobileRechargeFragment under
     * the tag "AddMobileNumber", and asks the host to hide the main menu.
     */
    private void setupAddPhoneButton() {
        LinearLayout addPhoneButton = rootView.findViewById(R.id.lly_add_phone);

        addPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackCustomEvent(AnalyticsManager.EVENT_CATEGORY, AnalyticsManager.EVENT_SECTION,
                        AnalyticsManager.EVENT_ACTION, AnalyticsManager.EVENT_SECTION, addPhoneLabel);

                MobileRechargeFragment addNumberFragment = new MobileRechargeFragment();
                ScreenManager.getInstance().showFragment(addNumberFragment, "AddMobileNumber");
                interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
            }
        });
    }


    @Override
    public void setAirTimePlans(Map<String, List<CarrierProductModel>> stringListMap) {
        airTimePlans = stringListMap;
    }

    @Override
    public void showPhoneNumbers(List<PhoneModel> models) {
        // Clears existing rows so that a repeated call replaces the list instead of appending to
        // it.
        if (phoneListLayout.getChildCount() > 0) {
            phoneListLayout.removeAllViewsInLayout();
        }

        LayoutInflater inflater = (LayoutInflater) phoneListLayout.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        for (PhoneModel aPhone : models) {
            // Inflates with the list as parent, so layout params resolve, but without attaching;
            // the row is added only after binding.
            View phoneItem = inflater.inflate(R.layout.fragment_my_phone_numbers_cell_number, phoneListLayout, false);
            bindPhoneItem(aPhone, phoneItem);
            phoneListLayout.addView(phoneItem);
        }
    }

    @Override
    public void hideProgressDialog() {
        // Hides the loading dialog only if this fragment showed it, then clears the flag so a
        // second call does nothing.
        if (loadingShown) {
            ScreenManager.getInstance().hideLoading();
            loadingShown = false;
        }
    }

    @Override
    public void showProgressDialog4() {
        if (!loadingShown) {
            // The loading text is shown as a message dialog in the fragment_container area; the
            // flag stops a second dialog from stacking.
            ScreenManager.getInstance().showMessageDialog(getString(R.string.loading_doting), R.id.fragment_container);

            loadingShown = true;
        }
    }

    @Override
    public void reloadPhoneNumbers() {
        // Reloading starts from the carriers request, not from loadPhones.
        presenter.loadCarriers();
    }

    @Override
    public void showErrorAndReload(String message) {
        // Shows a non-cancelable-style alert whose OK button triggers reloadPhoneNumbers.
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", message,
                getString(R.string.mobile_recharge_picker_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reloadPhoneNumbers();
                    }
                });
    }

    @Override
    public void setCarriers(List<CarrierModel> carriers) {
        this.carriers = carriers;
    }

    @Override
    public void hidePhoneList() {
        phoneListLayout.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Sets the tag, hides the bottom navigation, gives the title and add button their left
        // icons, then creates the presenter and asks it for phones.
        setTAG(screenTag);
        rootView = inflater.inflate(R.layout.fragment_my_phone_numbers, container, false);
        showBottomNavigation(false);

        TextView myPhonesTitle = rootView.findViewById(R.id.txt_my_phones_title);
        // Both icon views are null-checked, so a layout without them still inflates cleanly.
        if (myPhonesTitle != null) {
            myPhonesTitle.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(getContext(), R.drawable.ic_tiempo_aire),
                    null,
                    null,
                    null
            );
        }

        TextView addPhoneButton = rootView.findViewById(R.id.txt_my_phones_add_phone_button);
        if (addPhoneButton != null) {
            addPhoneButton.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(getContext(), R.drawable.ic_plus_circle),
                    null,
                    null,
                    null
            );
        }

        // The list container is looked up before the presenter exists, so any callback from
        // loadPhones finds it assigned.
        phoneListLayout = rootView.findViewById(R.id.lly_phone_list);
        // A new presenter is built on every view creation and replaces the previous one.
        presenter = new AirTimePresenter(this);
        presenter.loadPhones();

        setupAddPhoneButton();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the data again each time the fragment resumes, then sets the custom header with
        // the cell_phones title.
        reloadPhoneNumbers();
        interactionListener.initCustomHeader(true, false, false, false, true, getString(R.string.cell_phones), false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void showErrorAlert(String message) {
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", message);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {


    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Chooses the plan list by comparing the phone's plan type with the localized air-time and
     * internet labels that updatePlanLabel stored. The picker returns silently if the type is
     * missing or matches neither, or if the carrier has no list.
     */
    public void showPlanPicker(final PhoneModel phone, final PhoneItemHolder holder) {
        if (phone == null || phone.getPlanType() == null)
            return;

        List<CarrierProductModel> plans = null;
        if (phone.getPlanType().equals(getString(R.string.step_0_air_time_ingl))) {
            plans = airTimePlans.get(phone.getCarrier());
        } else if (phone.getPlanType().equals(getString(R.string.step_0_internet_ingl))) {
            plans = internetPlans.get(phone.getCarrier());
        }

        if (plans == null)
            return;

        ProductListAdapter adapter = new ProductListAdapter<>(
                this.getContext(),
                R.layout.fragment_mobile_recharge_product_item,
                plans
        );

        SelectionDialog.OnSelectionListener listener = new SelectionDialog.OnSelectionListener() {
            @Override
            public void onSelected(SelectionDialog.Selection selection, int position) {
                if (selection == null)
                    return;

                // Converts the chosen option into a plan, shows its screen name on the row, and
                // stores its analytics name as the phone's default SKU, the key that
                // updatePlanLabel matches on.
                CarrierProductModel aPlan = CarrierProductModel.fromOption(selection);
                setPlanLabel(holder, aPlan.getScreenName());
                String msg = "onItemClick: before ->" + phone.toString();
                // This changes only the in-memory phone model; nothing in this listener passes it
                // to the presenter.
                phone.setDefaultSku(aPlan.getAnalyticsName());
                msg = "onItemClick: after ->" + phone.toString();
            }
        };

        SelectionDialog aPicker = new SelectionDialog();
        // The dialog gets the activity as its context, not the fragment context used for the
        // adapter.
        aPicker.setContext(this.getActivity());
        aPicker.setListener(listener);
        aPicker.setAdapter(adapter);
        aPicker.show();
    }

    @Override
    public void setInternetPlans(Map<String, List<CarrierProductModel>> internetPlans) {
        this.internetPlans = internetPlans;
    }

    /**
     * Asks for confirmation first; only OK calls presenter.deletePhone, and Cancel just closes the
     * alert.
     */
    private void setupDeleteButton(final PhoneModel phone, final PhoneItemHolder holder) {
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", getString(R.string.mobile_recharge_delete_message), getString(R.string.mobile_recharge_picker_dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deletePhone(phone);

                            }
                        }, getString(R.string.mobile_recharge_picker_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            }
        });
    }

    private void setupEditButton(final PhoneModel phone, PhoneItemHolder holder) {
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the phone to a new MobileRechargeFragment as a parcelable request model
                // under the key "model", using the tag "EditCardsFragment".
                Bundle bun = new Bundle();
                bun.putParcelable("model", phone.toRequestModel());
                ScreenManager.getInstance().showFragmentWithBundle(MobileRechargeFragment.newInstance(), "EditCardsFragment", bun);
            }
        });
    }

    /**
     * Attaches the picker only when the carrier has at least one air-time plan; otherwise the
     * button gets no click listener, even if internet plans exist.
     */
    private void setupPlanButton(final PhoneModel phone, final PhoneItemHolder holder) {
        List<CarrierProductModel> container = airTimePlans.get(phone.getCarrier());
        if (container != null && container.size() > 0) {
            holder.planButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPlanPicker(phone, holder);
                }
            });
        } else {
            String msg = "setUpPlanButtonAction: No se encontraron productos para el carrier de c\u00f3digo:" + phone.getCarrier();
        }
    }

    private void setupItemClick(View aPhoneItem, final PhoneItemHolder holder, final PhoneModel phone) {
        aPhoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "onClick: " + v.toString();

                showActionsPanel(holder, phone);
            }
        });
    }

    /**
     * Opens this row's panel and closes the previous one. Tap A opens A; tap B hides A and opens
     * B; tapping B again changes nothing, because B is selected and visible.
     */
    private void showActionsPanel(PhoneItemHolder holder, PhoneModel phone) {
        LinearLayout panel = holder.actionsPanel;

        if (selectedItem == null || panel.getVisibility() == View.GONE) {
            if (selectedItem != null) {
                selectedItem.actionsPanel.setVisibility(View.GONE);
            }

            selectedItem = holder;
            holder.actionsPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the label from the phone's default SKU, searching air-time plans first and then
     * internet plans. The first plan whose analytics name matches sets the label and records the
     * plan type. Otherwise the default not-displayed label is used.
     */
    private void updatePlanLabel(PhoneModel phone, PhoneItemHolder holder) {


        // Without carriers, or with an unknown carrier code below, the default label is shown and
        // no plan type is set, so showPlanPicker later returns early for this phone.
        if (carriers == null) {
            setPlanLabel(holder, getString(R.string.mobile_recharge_error_label_not_displayed_default));
            return;
        }

        CarrierModel foundModel = null;
        // The first carrier whose code equals the phone's carrier wins.
        for (CarrierModel aCarrier : carriers) {
            if (aCarrier.getCarrierCode().equals(phone.getCarrier())) {
                foundModel = aCarrier; //retrieve the carrier
                break;
            }
        }

        if (foundModel == null) {
            setPlanLabel(holder, getString(R.string.mobile_recharge_error_label_not_displayed_default));
            return;
        }

        List<CarrierProductModel> plans = null;
        plans = airTimePlans.get(foundModel.getCarrierCode()); //retrieve plans by carrier code (telcel for example)
        if (plans != null) {
            for (CarrierProductModel aPlan : plans) {
                if (aPlan.getAnalyticsName() != null && aPlan.getAnalyticsName().equals(phone.getDefaultSku())) {
                    setPlanLabel(holder, aPlan.getScreenName());
                    // The plan type is stored as the localized resource text because
                    // showPlanPicker compares against those same strings.
                    phone.setPlanType(getString(R.string.step_0_air_time_ingl));
                    return;
                }
            }
        }

        // This is reached only when no air-time plan matched, and it needs internetPlans to be
        // set.
        plans = internetPlans.get(foundModel.getCarrierCode()); //retrieve plans by carrier code (telcel for example)
        if (plans != null) {
            for (CarrierProductModel aPlan : plans) {
                if (aPlan.getAnalyticsName() != null && aPlan.getAnalyticsName().equals(phone.getDefaultSku())) {
                    setPlanLabel(holder, aPlan.getScreenName());
                    phone.setPlanType(getString(R.string.step_0_internet_ingl));
                    return;
                }
            }
        }

        //if no plans were found display default not found
        setPlanLabel(holder, getString(R.string.mobile_recharge_error_label_not_displayed_default));
    }

    /**
     * The label is found inside the plan button on every call, not cached in the holder.
     */
    private void setPlanLabel(PhoneItemHolder holder, String text) {
        TextView label = holder.planButton.findViewById(R.id.txt_item_btn_plan_label);
        label.setText(text);
    }
}
