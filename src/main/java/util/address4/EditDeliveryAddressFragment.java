package util.address4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.form.FormsBo;
import util.form2.FormListFragment;
import util.form2.FormsAdapter;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.tracking4.CheckoutPage;

/**
 * Serves as the DeliveryAddressView that the presenter created in onCreateView reports to. Of the
 * TabFragmentHost hooks, only onSaveTabFragmentInstance does any work.
 */
public class EditDeliveryAddressFragment extends BaseFragment2 implements DeliveryAddressView, TabFragmentHost.TabFragmentListener {

    /**
     * An address whose neighbourhood id equals this value, compared ignoring case, shows the
     * "other neighbourhood" text in item 10 and its real neighbourhood name in the free-text item
     * 11.
     */
    public static String NO_NEIGHBOURHOOD_ID = "-2";
    private FrameLayout container;
    private DeliveryAddress address;
    private FormListFragment addressForm;
    private View rootView;
    private Button acceptButton, deleteButton;
    private TextView termsLabel;
    private DeliveryAddressPresenter presenter;
    /**
     * Read from the "isCheckoutAddress" argument. It is passed to presenter.editAddress, and while
     * it is true onResume skips the address-view analytics event.
     */
    private Boolean isCheckoutAddress = false;
    /**
     * Read only in initView, when the form fragment is created, so a value given through
     * setGiftRegistry takes effect only if it arrives before onCreateView.
     */
    private boolean giftRegistry = false;
    /**
     * Stays true until the first fetchPostalCode response comes in. While it is true,
     * clearAddressFields does nothing, and the first response only fills the neighbourhood
     * options, leaving the state, settlement and neighbourhood text loaded by fillForm untouched.
     */
    private boolean firstPostalCodeLoad = true;
    /**
     * Consumed by the first later PostalCodeDto response, which then sets the other-neighbourhood
     * layout from the edited address. Each response after that hides the layout.
     */
    private boolean initialNeighbourhoodPending = true;
    /**
     * Defaults to Checkout_1 and is replaced by the "keyTrackingPhase" argument when that key is
     * present. getScreenName returns it.
     */
    private CheckoutPage trackingPhase = CheckoutPage.Checkout_1;

    public EditDeliveryAddressFragment() {
        setTAG("EditDeliveryAddressFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false. The same view is kept in rootView and handed back by
        // onSaveTabFragmentInstance.
        rootView = inflater.inflate(R.layout.fragment_edit_delivery_addressess, container, false);

        final Bundle arguments = this.getArguments();
        // Without arguments, address stays null and the flags keep their defaults. With arguments
        // but no "addressToEdit" entry, an empty DeliveryAddress is edited instead.
        if(arguments != null) {
            if (arguments.getSerializable("addressToEdit") != null)
                address = (DeliveryAddress) arguments.getSerializable("addressToEdit");
            else
                address = new DeliveryAddress();
            isCheckoutAddress = arguments.getBoolean("isCheckoutAddress", false);

            if (arguments.containsKey("keyTrackingPhase")) {
                // containsKey is checked first, so a missing key keeps the default phase. A key
                // stored with a null value sets trackingPhase to null.
                trackingPhase = (CheckoutPage)arguments.getSerializable("keyTrackingPhase");
            }
        }

        NestedScrollView nestedScrollView = rootView.findViewById(R.id.nested_scroll_edit_addressess);
        // FOCUS_BEFORE_DESCENDANTS together with a focusable scroll view lets the container itself
        // hold focus. The touch listener moves focus to it on any touch, taking focus away from
        // the input being edited, and returning false leaves the event to the normal scrolling.
        nestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        nestedScrollView.setFocusable(true);
        nestedScrollView.setFocusableInTouchMode(true);
        nestedScrollView.setOnTouchListener((view, motionEvent) -> {
            view.requestFocusFromTouch();
            return false;
        });
        // The presenter must exist before initView, because the listeners registered there call
        // it.
        presenter = new DeliveryAddressPresenter(this);
        initView(rootView);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the navigation and sets the header title each time the fragment resumes. The
        // analytics event is sent only outside checkout.
        interactionListener.showNavigation(Boolean.TRUE);
        interactionListener.initCustomHeader(Boolean.FALSE,
                Boolean.FALSE,
                Boolean.FALSE,
                Boolean.FALSE,
                Boolean.FALSE,
                getString(R.string.edit_address_title), Boolean.FALSE);
        if (!isCheckoutAddress) {
            AnalyticsManager.getInstance().trackAddressView();
        }
    }

    private void openTermsUrl(View v) {
        // Builds a VIEW intent from the terms URL string resource. startActivity throws
        // ActivityNotFoundException when no installed app can open it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getActivity().getResources().getString(R.string.register_url_terms)));
        startActivity(i);
    }

    /**
     * Attached to the terms label in initView.
     */
    public View.OnClickListener termsClickListener = v -> openTermsUrl(v);

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the live root view and writes nothing into outState.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Runs through the zip code listener with the entered postal code s. It first fires the
     * adapter's postalCodeErrorListener, which initView wires to clearAddressFields. It then looks
     * up s when item 5 equals countries[0]. Otherwise, when FirebaseManager.isSaleGuatemala()
     * holds, it switches the fields to manual entry without a lookup; in any other case the
     * clearing is all that happens.
     */
    private void onCountryChanged(String s) {
        addressForm.adapter.getFormsAdapter().postalCodeErrorListener.onPostalCodeError();
        if (addressForm.adapter.getFormsAdapter().formItems.get(5).getValue().equals(CommonUtils.countries[0])) {
            // Before a result is applied, every response turns off adapter callbacks, clears the
            // picker options and resets the presenter's check flag and lists. Callbacks stay off
            // after a PostalCodeDto response; they come back on in the invalid-code branch below
            // and in the search callback of onAddressFieldsChanged.
            presenter.fetchPostalCode((atgAdapterDto, endpoint) -> {
                addressForm.adapter.getFormsAdapter().setCallbacksEnabled(false);
                addressForm.adapter.getFormsAdapter().clearPickerOptions();
                presenter.setCheckPostalCode(false);
                presenter.clearLists();
                // On the first response only the neighbourhood options are set. State, settlement
                // and neighbourhood text stay as fillForm wrote them. If that first result is not
                // a PostalCodeDto, nothing changes, but the flag is still cleared.
                if (firstPostalCodeLoad) {
                    firstPostalCodeLoad = false;
                    String[] neighborhoods;
                    // getClass() == demands exactly PostalCodeDto. A subclass instance would take
                    // the same path as a failed lookup.
                    if (atgAdapterDto.getClass() == PostalCodeDto.class) {
                        PostalCodeDto postalCodeDto = (PostalCodeDto) atgAdapterDto;
                        // One slot per neighbourhood plus a last one for the "other" option. For
                        // example, three neighbourhoods give a length-4 array: names at indices 0
                        // to 2 and the other option at index 3.
                        neighborhoods = new String[((PostalCodeDto) atgAdapterDto).neighborhoodList.size() + 1];
                        for (int i = 0; i < postalCodeDto.neighborhoodList.size(); i++) {
                            neighborhoods[i] = postalCodeDto.neighborhoodList.get(i).getNeighborhoodName();
                        }
                        neighborhoods[postalCodeDto.neighborhoodList.size()] = CommonUtils.getStringSafe(R.string.delivery_other_neighborhood);
                        addressForm.adapter.getFormsAdapter().setNeighborhoodOptions(neighborhoods);
                    }
                } else {
                    // Later responses rebuild the options and also overwrite the state, settlement
                    // and neighbourhood fields from the result.
                    if (atgAdapterDto.getClass() == PostalCodeDto.class) {
                        PostalCodeDto postalCodeDto = (PostalCodeDto) atgAdapterDto;
                        String[] neighborhoods = new String[postalCodeDto.neighborhoodList.size() + 1];
                        for (int i = 0; i < postalCodeDto.neighborhoodList.size(); i++) {
                            neighborhoods[i] = postalCodeDto.neighborhoodList.get(i).getNeighborhoodName();
                        }
                        neighborhoods[postalCodeDto.neighborhoodList.size()] = CommonUtils.getStringSafe(R.string.delivery_other_neighborhood);
                        List<FormsBo> formItems = addressForm.adapter.getFormsAdapter().formItems;
                        TextWatcher tw = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        };
                        ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input)).addTextChangedListener(tw);
                        ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input)).setText("");
                        // The state (item 7) and settlement (item 9) are written both to the view
                        // text and to the item value, then disabled so they cannot be edited
                        // against the postal code.
                        addressForm.adapter.getFormsAdapter().setNeighborhoodOptions(neighborhoods);
                        ((TextInputEditText) formItems.get(7).getView().findViewById(R.id.form_input)).setText(postalCodeDto.stateName);
                        formItems.get(7).setValue(postalCodeDto.stateName);
                        ((TextInputEditText) formItems.get(9).getView().findViewById(R.id.form_input)).setText(postalCodeDto.settlementName);
                        formItems.get(9).setValue(postalCodeDto.settlementName);
                        formItems.get(7).getView().findViewById(R.id.form_input).setEnabled(false);
                        formItems.get(9).getView().findViewById(R.id.form_input).setEnabled(false);
                        // The postal code error is cleared only when item 6's view is a
                        // TextInputLayout.
                        if (formItems.get(6).getView() instanceof TextInputLayout) {
                            ((TextInputLayout) formItems.get(6).getView()).setError(null);
                            ((TextInputLayout) formItems.get(6).getView()).setErrorEnabled(false);
                        }
                        // The first option is preselected. With an empty neighbourhood list the
                        // array holds only the "other" option, so that option is what gets
                        // selected.
                        formItems.get(10).setValue(neighborhoods[0]);
                        ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input)).setText(neighborhoods[0]);
                        formItems.get(10).getView().findViewById(R.id.form_input).setEnabled(true);
                        ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input)).setKeyListener(null);
                        formItems.get(10).getView().findViewById(R.id.form_input).setOnClickListener(addressForm.adapter.getFormsAdapter().neighborhoodClickListener);
                        formItems.get(10).getView().findViewById(R.id.form_input).setFocusableInTouchMode(false);
                        // The first full response shows or hides the other-neighbourhood layout
                        // based on the edited address's neighbourhood id. A null id leaves the
                        // layout's visibility unchanged. Every later response hides it.
                        if (initialNeighbourhoodPending) {
                            initialNeighbourhoodPending = false;
                            if (address != null && address.getNeighborhoodId() != null) {
                                if (address.getNeighborhoodId().equalsIgnoreCase(NO_NEIGHBOURHOOD_ID)) {
                                    addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.VISIBLE);
                                    addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.VISIBLE);
                                } else {
                                    addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
                                    addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
                            addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // Any result other than a PostalCodeDto counts as an invalid postal code:
                        // the state options are cleared and the fields are opened for manual
                        // typing.
                        addressForm.adapter.getFormsAdapter().setStateOptions(null);
                        List<FormsBo> formItems = addressForm.adapter.getFormsAdapter().formItems;
                        if (formItems.get(6).getView() instanceof TextInputLayout) {
                            // The error event records the code the user entered.
                            // countrySelectedListener, wired in initView to clearPostalCodeField,
                            // then empties the postal code field and hides the keyboard. This
                            // whole block runs only when item 6's view is a TextInputLayout.
                            AnalyticsManager.getInstance().trackPostalCodeEvent(DeliveryAddressPresenter.LABEL_VALIDATION,
                                    DeliveryAddressPresenter.LABEL_COMPLETE_FORM,
                                    DeliveryAddressPresenter.LABEL_ERROR,
                                    formItems.get(6).getValue());
                            showWarningAlertNotification(getResources().getString(R.string.alert_cp_invalid));
                            addressForm.adapter.getFormsAdapter().countrySelectedListener.onCountrySelected();
                            addressForm.adapter.getFormsAdapter().clearPickerOptions();
                            addressForm.adapter.getFormsAdapter().setCallbacksEnabled(true);
                            presenter.setCheckPostalCode(false);
                            presenter.clearLists();
                        }
                        // Manual mode: the state stays enabled but not focusable, the settlement
                        // becomes editable, and the neighbourhood gets its key listener back and
                        // loses the picker click handler.
                        formItems.get(7).getView().findViewById(R.id.form_input).setEnabled(true);
                        formItems.get(7).getView().findViewById(R.id.form_input).setFocusable(false);
                        formItems.get(9).getView().findViewById(R.id.form_input).setEnabled(true);
                        formItems.get(10).getView().findViewById(R.id.form_input).setEnabled(true);
                        ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input)).setKeyListener(addressForm.adapter.getFormsAdapter().keyListener);
                        formItems.get(10).getView().findViewById(R.id.form_input).setOnClickListener(null);
                        formItems.get(10).getView().findViewById(R.id.form_input).setFocusable(true);
                        formItems.get(10).getView().findViewById(R.id.form_input).setFocusableInTouchMode(true);
                        addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
                        addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
                    }
                }
            }, s);
        } else {
            // Same manual mode as an invalid postal code, but without a lookup or a warning. The
            // neighbourhood text is restored from the edited address when it has a neighbourhood
            // id.
            if (FirebaseManager.getInstance().isSaleGuatemala()) {
                addressForm.adapter.getFormsAdapter().setCallbacksEnabled(false);
                addressForm.adapter.getFormsAdapter().clearPickerOptions();
                presenter.setCheckPostalCode(false);
                presenter.clearLists();
                addressForm.adapter.getFormsAdapter().setStateOptions(null);
                List<FormsBo> formItems = addressForm.adapter.getFormsAdapter().formItems;
                formItems.get(7).getView().findViewById(R.id.form_input).setEnabled(true);
                formItems.get(7).getView().findViewById(R.id.form_input).setFocusable(false);
                formItems.get(9).getView().findViewById(R.id.form_input).setEnabled(true);
                formItems.get(10).getView().findViewById(R.id.form_input).setEnabled(true);
                ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input)).setKeyListener(addressForm.adapter.getFormsAdapter().keyListener);
                formItems.get(10).getView().findViewById(R.id.form_input).setOnClickListener(null);
                formItems.get(10).getView().findViewById(R.id.form_input).setFocusable(true);
                formItems.get(10).getView().findViewById(R.id.form_input).setFocusableInTouchMode(true);
                if (address.getNeighborhoodId() != null) {
                    ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input)).setText(address.getNeighbourhood());
                    formItems.get(10).setValue(address.getNeighbourhood());
                }
                addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
                addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing happens when the adapter has no items or isFormValid() fails. The checks run in
     * order and stop at the first failure, which is shown on its field: phone length for
     * countries[1] or countries[0], then postal code length. Only when all pass is the request
     * sent.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<FormsBo> formItems = addressForm.adapter.getFormsAdapter().formItems;
            if(formItems != null) {
                if (addressForm.adapter.isFormValid()) {
                    AppCompatEditText tf = formItems.get(18).getView().findViewById(R.id.form_input);
                    // Item 18's raw text needs at least 8 characters when item 5 equals
                    // countries[1].
                    if (formItems.get(5).getValue().equals(CommonUtils.countries[1]) && tf.getText().toString().length() < 8) {
                        ((TextInputLayout) formItems.get(18).getView()).setError(getString(R.string.txt_lenght_phone_guate));
                        return;
                    }
                    // Parentheses and spaces are removed before counting. For example, "(55) 1234
                    // 567" becomes "551234567", which has 9 characters, so it is rejected.
                    if(formItems.get(5).getValue().equals(CommonUtils.countries[0]) && tf.getText().toString()
                            .replace("(", "")
                            .replace(")", "")
                            .replace(" ", "")
                            .length() < 10) {
                        ((TextInputLayout) formItems.get(18).getView()).setError(getString(R.string.txt_lenght_phone));
                        return;
                    }
                    tf = formItems.get(6).getView().findViewById(R.id.form_input);
                    // Fewer than 5 characters in the postal code sets an error and moves focus to
                    // the field.
                    if (tf.getText().toString().length() < 5) {
                        ((TextInputLayout) formItems.get(6).getView()).setError(getString(R.string.format_incorrect_two));
                        tf.requestFocus();
                        return;
                    }
                    // The progress dialog stays up until hideLoader is called.
                    showProgressDialog(getString(R.string.dialog_msg_load));
                    // A non-empty repository id is sent as the address id. If it is null or "",
                    // getAddressId() is used instead.
                    presenter.editAddress(addressForm, getResources(), address.getNickName(), !TextUtils.isEmpty(address.getRepositoryId()) ? address.getRepositoryId() : address.getAddressId(), isCheckoutAddress);
                }
            }
        }
    };


    /**
     * Asks for confirmation first. Only the delete button then shows the progress dialog and calls
     * the presenter with the address's nickname, and cancel just closes the dialog.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtils.showSimpleAlertWithButtons(getActivityContext(), R.string.atencion, R.string.address_delete_message,
                    R.string.eliminar, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog(getString(R.string.msg_loader_removing));
                            presenter.deleteAddress(address.getNickName());
                        }
                    }, R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    };

    /**
     * Turns the displayed names back into ids before searching. The neighbourhood name is matched
     * against presenter.getNeighborhoods(), which the "munipos" branch below fills. deleg_mun is
     * used as an index into presenter.getSettlements(), which the "neighbourHoodData" branch
     * fills.
     */
    private void onAddressFieldsChanged(String searchStr, String state, String neighbourHood, String deleg_mun) {
        List<FormsBo> formItems = addressForm.adapter.getFormsAdapter().formItems;
        if (presenter.getNeighborhoods() != null && presenter.getNeighborhoods().size() > 0 && neighbourHood != null) {
            for (String entry : presenter.getNeighborhoods()) {
                // The entry whose name after ':' equals the text wins. Example: "Centro" with
                // entries "7:Centro Norte" and "9:Centro" gives "9". Every entry must contain ':',
                // or substring(0, -1) throws.
                if (entry.substring(entry.indexOf(":") + 1).equals(neighbourHood)) {
                    neighbourHood = entry.substring(0, entry.indexOf(":"));
                    break;
                }
            }
        }

        if (presenter.getSettlements() != null && presenter.getSettlements().size() > 0 && deleg_mun != null) {
            // deleg_mun must be a valid index written as digits. For example, with settlements
            // ["12:Centro", "15:Norte"], "1" selects "15:Norte" and the id becomes "15". A
            // non-numeric value throws NumberFormatException, and an index outside the list throws
            // IndexOutOfBoundsException.
            deleg_mun = presenter.getSettlements().get(Integer.parseInt(deleg_mun));
            deleg_mun = deleg_mun.substring(0, deleg_mun.indexOf(":"));
        }
        // Every response first fires countrySelectedListener, which empties the postal code field,
        // before its type is checked. Only an exact AddressAndPCSearchDto re-enables callbacks and
        // is applied. searchStr must not be null, because a switch on a null String throws.
        presenter.searchAddress((atgAdapterDto, endpoint) -> {
            addressForm.adapter.getFormsAdapter().countrySelectedListener.onCountrySelected();
            if (atgAdapterDto.getClass() == AddressAndPCSearchDto.class) {
                addressForm.adapter.getFormsAdapter().setCallbacksEnabled(true);
                AddressAndPCSearchDto addressAndPCSearchDto = (AddressAndPCSearchDto) atgAdapterDto;
                switch (searchStr) {
                    case "neighbourHoodData":
                        // The "id:name" results become the settlements list. The options shown are
                        // the names after ':' plus the "other" option. The neighbourhood field
                        // switches to picker mode, and fields 10 to 20 lose their text and errors.
                        if (addressAndPCSearchDto.getNeighbourhood() != null && addressAndPCSearchDto.getNeighbourhood().size() > 0) {
                            presenter.setSettlements(addressAndPCSearchDto.getNeighbourhood());
                            String[] delegs = new String[addressAndPCSearchDto.getNeighbourhood().size() + 1];
                            for (int i = 0; i < addressAndPCSearchDto.getNeighbourhood().size(); i++) {
                                delegs[i] = addressAndPCSearchDto.getNeighbourhood().get(i).substring(addressAndPCSearchDto.getNeighbourhood().get(i).indexOf(":") + 1);
                            }
                            delegs[addressAndPCSearchDto.getNeighbourhood().size()] = CommonUtils.getStringSafe(R.string.delivery_other_neighborhood);
                            addressForm.adapter.getFormsAdapter().setNeighborhoodOptions(delegs);
                            formItems.get(10).getView().findViewById(R.id.form_input).setEnabled(true);
                            ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input)).setKeyListener(null);
                            formItems.get(10).getView().findViewById(R.id.form_input).setOnClickListener(addressForm.adapter.getFormsAdapter().neighborhoodClickListener);
                            formItems.get(10).getView().findViewById(R.id.form_input).setFocusableInTouchMode(false);
                            // Runs for indices 10 through 20. Each item's view must be a
                            // TextInputLayout containing a TextInputEditText form_input, or the
                            // casts throw.
                            for (int i = 10; i < 21; i++) {
                                ((TextInputEditText) formItems.get(i).getView().findViewById(R.id.form_input)).setText("");
                                ((TextInputLayout) formItems.get(i).getView()).setError("");
                                ((TextInputLayout) formItems.get(i).getView()).setErrorEnabled(false);
                            }
                        }
                        break;
                    case "munipos":
                        //Search municipality
                        if (addressAndPCSearchDto.getMunicipality() != null && addressAndPCSearchDto.getMunicipality().size() > 0) {
                            // Municipality results are stored as the presenter's neighborhoods
                            // list, which onAddressFieldsChanged later uses to map a neighbourhood
                            // name back to its id.
                            presenter.setNeighborhoods(addressAndPCSearchDto.getMunicipality());
                            // This array has one slot per result, and no "other" option is
                            // written into it.
                            String[] mun = new String[addressAndPCSearchDto.getMunicipality().size()];
                            for (int i = 0; i < addressAndPCSearchDto.getMunicipality().size(); i++) {
                                mun[i] = addressAndPCSearchDto.getMunicipality().get(i).substring(addressAndPCSearchDto.getMunicipality().get(i).indexOf(":") + 1);
                            }
                            addressForm.adapter.getFormsAdapter().setMunicipalityOptions(mun);
                            formItems.get(9).getView().findViewById(R.id.form_input).setEnabled(true);
                            ((TextInputEditText) formItems.get(9).getView().findViewById(R.id.form_input)).setKeyListener(null);
                            formItems.get(9).getView().findViewById(R.id.form_input).setOnClickListener(addressForm.adapter.getFormsAdapter().municipalityClickListener);
                            formItems.get(9).getView().findViewById(R.id.form_input).setFocusableInTouchMode(false);
                            // Clearing starts at item 8, so the city and everything after it are
                            // emptied along with the municipality.
                            for (int i = 8; i < 21; i++) {
                                ((TextInputEditText) formItems.get(i).getView().findViewById(R.id.form_input)).setText("");
                                ((TextInputLayout) formItems.get(i).getView()).setError("");
                                ((TextInputLayout) formItems.get(i).getView()).setErrorEnabled(false);
                            }
                        }
                        break;
                    case "anotherCPCode":
                    case "cpCodes":
                        //cp codes updated
                        if (addressAndPCSearchDto.getCpCodes() != null && addressAndPCSearchDto.getCpCodes().size() > 0) {
                            // The first returned code fills the postal code both through
                            // setFormValue on ZIP_FIELD_ID and in item 6's text. The whole list
                            // goes to presenter.setPendingNames, and the check flag is turned on.
                            showDoneAlertNotification(getResources().getString(R.string.alert_generated_cp), 0);
                            presenter.setPendingNames(addressAndPCSearchDto.getCpCodes());
                            presenter.setCheckPostalCode(true);
                            addressForm.adapter.getFormsAdapter().setFormValue(addressAndPCSearchDto.getCpCodes().get(0), FormsAdapter.ZIP_FIELD_ID);
                            ((TextInputEditText) formItems.get(6).getView().findViewById(R.id.form_input)).setText(addressAndPCSearchDto.getCpCodes().get(0));
                            AnalyticsManager.getInstance().trackPostalCodeEvent(DeliveryAddressPresenter.LABEL_AUTO_ASSIGNMENT, DeliveryAddressPresenter.LABEL_COMPLETE_FORM, DeliveryAddressPresenter.LABEL_SUCCESS, addressAndPCSearchDto.getCpCodes().get(0));
                        }
                        break;
                }
            }
        }, searchStr, state, neighbourHood, deleg_mun);
    }

    /**
     * Runs when the adapter's sections listener fires. It copies the address into both the view
     * text and the value of each item. Any exception, such as a null country or a view of another
     * type, is printed and stops the filling, so the items after that point keep their previous
     * content.
     */
    private void fillForm() {
        try {
            List<FormsBo> formItems = addressForm.adapter.getFormsAdapter().formItems;
            ((TextInputEditText) formItems.get(0).getView().findViewById(R.id.form_input)).setText(address.getNickName());
            formItems.get(0).setValue(address.getNickName());
            ((TextInputEditText) formItems.get(1).getView().findViewById(R.id.form_input)).setText(address.getFirstName());
            formItems.get(1).setValue(address.getFirstName());
            ((TextInputEditText) formItems.get(2).getView().findViewById(R.id.form_input)).setText(address.getMiddleName());
            formItems.get(2).setValue(address.getMiddleName());
            ((TextInputEditText) formItems.get(3).getView().findViewById(R.id.form_input)).setText(address.getPaternalLastname());
            formItems.get(3).setValue(address.getPaternalLastname());
            ((TextInputEditText) formItems.get(4).getView().findViewById(R.id.form_input)).setText(address.getMaternalLastname());
            formItems.get(4).setValue(address.getMaternalLastname());
            ((TextInputEditText) formItems.get(6).getView().findViewById(R.id.form_input)).setText(address.getPostalCode());
            formItems.get(6).setValue(address.getPostalCode());
            ((TextInputEditText) formItems.get(7).getView().findViewById(R.id.form_input)).setText(address.getState());
            formItems.get(7).setValue(address.getState());
            ((TextInputEditText) formItems.get(5).getView().findViewById(R.id.form_input)).setText(address.getCountry());
            formItems.get(5).setValue(address.getCountry());
            ((TextInputEditText) formItems.get(8).getView().findViewById(R.id.form_input)).setText(address.getCity());
            // For countries[1] the state field gets a different hint and the city is disabled. The
            // postal code is limited to 5 characters in both branches.
            if (address.getCountry().equals(CommonUtils.countries[1])) {
                ((TextInputLayout) formItems.get(7).getView()).setHint("Departamento *");
                formItems.get(8).getView().findViewById(R.id.form_input).setEnabled(false);
                ((TextInputEditText) formItems.get(6).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            } else {
                ((TextInputEditText) formItems.get(6).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
            ((TextInputEditText) formItems.get(8).getView().findViewById(R.id.form_input)).setText(address.getCity());
            formItems.get(8).setValue(address.getCity());
            ((TextInputEditText) formItems.get(9).getView().findViewById(R.id.form_input)).setText(address.getDelegationMunicipality());
            formItems.get(9).setValue(address.getDelegationMunicipality());
            // With the NO_NEIGHBOURHOOD_ID id, item 10 shows the "other neighbourhood" text and
            // the stored neighbourhood name goes into item 11, which is made visible below.
            if (address.getNeighborhoodId() != null) {
                ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input))
                        .setText(((address.getNeighborhoodId().equalsIgnoreCase(NO_NEIGHBOURHOOD_ID)) ? getString(R.string.delivery_other_neighborhood) : address.getNeighbourhood()));
                formItems.get(10).setValue(((address.getNeighborhoodId().equalsIgnoreCase(NO_NEIGHBOURHOOD_ID)) ? getString(R.string.delivery_other_neighborhood) : address.getNeighbourhood()));
            }
            if (address.getNeighborhoodId() != null && address.getNeighborhoodId().equalsIgnoreCase(NO_NEIGHBOURHOOD_ID)) {
                addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.VISIBLE);
                addressForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.VISIBLE);
                ((LinearLayout) formItems.get(11).getView()).setVisibility(View.VISIBLE);
                formItems.get(11).getView().setVisibility(View.VISIBLE);
                formItems.get(11).getView().findViewById(R.id.form_input).setVisibility(View.VISIBLE);
                ((TextInputEditText) formItems.get(11).getView().findViewById(R.id.form_input)).setText(address.getNeighbourhood());
                formItems.get(11).setValue(address.getNeighbourhood());
            }
            ((TextInputEditText) formItems.get(12).getView().findViewById(R.id.form_input)).setText(CommonUtils.replaceLiteral(address.getAddress1(), "guatemala", ""));
            formItems.get(12).setValue(address.getAddress1());
            ((TextInputEditText) formItems.get(13).getView().findViewById(R.id.form_input)).setText(address.getExteriorNumber());
            formItems.get(13).setValue(address.getExteriorNumber());
            ((TextInputEditText) formItems.get(15).getView().findViewById(R.id.form_input)).setText(address.getBuilding());
            formItems.get(15).setValue(address.getBuilding());
            ((TextInputEditText) formItems.get(16).getView().findViewById(R.id.form_input)).setText(address.getAddress2());
            formItems.get(16).setValue(address.getAddress2());
            ((TextInputEditText) formItems.get(17).getView().findViewById(R.id.form_input)).setText(address.getAddress3());
            formItems.get(17).setValue(address.getAddress3());
            ((TextInputEditText) formItems.get(14).getView().findViewById(R.id.form_input)).setText(address.getInteriorNumber());
            formItems.get(14).setValue(address.getInteriorNumber());
            // Compared against the literal "Guatemala", not CommonUtils.countries. In this branch
            // the interior number is hidden and the three phone fields are limited to 8
            // characters.
            if(address.getCountry().equals("Guatemala")) {
                formItems.get(14).getView().findViewById(R.id.form_input).setVisibility(View.GONE);
                ((TextInputEditText) formItems.get(18).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                ((TextInputEditText) formItems.get(19).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                ((TextInputEditText) formItems.get(20).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                ((TextInputEditText) formItems.get(6).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

                // Drops the first three characters, applies CommonUtils.replaceLiteral to ")",
                // then removes spaces. A non-empty value shorter than three characters throws, and
                // the catch ends the filling.
                String particular = ((address.getParticularPhoneNumber() != null && !address.getParticularPhoneNumber().isEmpty()) ?
                        CommonUtils.replaceLiteral(address.getParticularPhoneNumber().substring(3), ")", "").replace(" ", "") :
                        "");
                ((TextInputEditText) formItems.get(18).getView().findViewById(R.id.form_input)).setText(particular);
                formItems.get(18).setValue(particular);

                String office = ((address.getBusinessPhoneNumber() != null && !address.getBusinessPhoneNumber().isEmpty()) ? CommonUtils.replaceLiteral(address.getBusinessPhoneNumber().substring(3), ")", "").replace(" ", "") : "");
                ((TextInputEditText) formItems.get(19).getView().findViewById(R.id.form_input)).setText(office);
                formItems.get(19).setValue(office);

                // The cellular number drops only its first two characters. A one-character value
                // throws in the same way.
                String cellular = (address.getCellularPhoneNumber() != null && !address.getCellularPhoneNumber().isEmpty()) ? address.getCellularPhoneNumber().substring(2) : "";
                ((TextInputEditText) formItems.get(20).getView().findViewById(R.id.form_input)).setText(cellular);
                formItems.get(20).setValue(cellular);

            } else {
                ((TextInputEditText) formItems.get(18).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                ((TextInputEditText) formItems.get(19).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                ((TextInputEditText) formItems.get(20).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                ((TextInputEditText) formItems.get(6).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                // Outside that branch the phones keep their stored form, with limits of 13, 13 and
                // 10 characters.
                formItems.get(14).getView().findViewById(R.id.form_input).setVisibility(View.VISIBLE);
                ((TextInputEditText) formItems.get(18).getView().findViewById(R.id.form_input)).setText(address.getParticularPhoneNumber());
                ((TextInputEditText) formItems.get(19).getView().findViewById(R.id.form_input)).setText(address.getBusinessPhoneNumber());
                ((TextInputEditText) formItems.get(20).getView().findViewById(R.id.form_input)).setText(address.getCellularPhoneNumber());
                formItems.get(18).setValue(address.getParticularPhoneNumber());
                formItems.get(19).setValue(address.getBusinessPhoneNumber());
                formItems.get(20).setValue(address.getCellularPhoneNumber());
                // Fires the zip code listener registered in initView, which starts the postal code
                // lookup in onCountryChanged. firstPostalCodeLoad is still true at this point, so
                // the clearing step there does nothing and the first response keeps the values
                // written above. The other branch makes no lookup.
                addressForm.adapter.getFormsAdapter().zipCodeListener.onZipCodeChanged(address.getPostalCode());
            }

            ((Switch) formItems.get(21).getView().findViewById(R.id.switch_form)).setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reached through countrySelectedListener. Empties item 6's text and value, clears its error,
     * resets the presenter's check flag and hides the keyboard.
     */
    private void clearPostalCodeField() {
        List<FormsBo> formItems = addressForm.adapter.getFormsAdapter().formItems;
        ((TextInputEditText) formItems.get(6).getView().findViewById(R.id.form_input)).setText("");
        ((TextInputLayout) formItems.get(6).getView()).setErrorEnabled(false);
        ((TextInputLayout) formItems.get(6).getView()).setError(null);
        formItems.get(6).setValue(null);
        presenter.setCheckPostalCode(false);
        hideKeyboard5();
    }

    private void clearAddressFields() {
        // Skipped until the first postal code response has arrived, so the lookup started by
        // fillForm does not erase the loaded address. Only view text is cleared here; no item
        // value is reset.
        if (!firstPostalCodeLoad) {
            List<FormsBo> formItems = addressForm.adapter.getFormsAdapter().formItems;
            ((TextInputEditText) formItems.get(7).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(9).getView().findViewById(R.id.form_input)).setText("");
            addressForm.adapter.getFormsAdapter().setStateOptions(null);
            ((TextInputEditText) formItems.get(10).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(12).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(13).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(14).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(15).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(16).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(17).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(14).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(18).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(19).getView().findViewById(R.id.form_input)).setText("");
            ((TextInputEditText) formItems.get(20).getView().findViewById(R.id.form_input)).setText("");
            // For countries[1] the city (item 8) keeps its text and only the state hint changes.
            // Otherwise the city is emptied as well and the hint is changed back.
            if (formItems.get(5).getValue().equals(CommonUtils.countries[1])) {
                ((TextInputLayout) formItems.get(7).getView()).setHint("Departamento *");
            } else {
                ((TextInputEditText) formItems.get(8).getView().findViewById(R.id.form_input)).setText("");
                ((TextInputLayout) formItems.get(7).getView()).setHint("Estado *");
            }
            // Clears errors on items 6 through 20. Each view must be a TextInputLayout.
            for (int i = 6; i < 21; i++) {
                ((TextInputLayout) formItems.get(i).getView()).setError("");
                ((TextInputLayout) formItems.get(i).getView()).setErrorEnabled(false);
            }
        }
    }

    private void onAddressSavedDialogClosed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The dialog is always dismissed. The jump to the home tab happens only while the fragment
        // is still attached to an activity.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            ScreenManager.getInstance().goToHomeTab();
        }
    }

    private void initView(View view) {
        container = view.findViewById(R.id.fr_delivery_edit);
        // Built with the current giftRegistry value. commit() only schedules the add, so
        // addressForm.adapter must already exist when the factory returns, because the listeners
        // are registered on it right away.
        addressForm = FormListFragment.newInstanceWithGiftRegistry(FormParams.SupportedForm.DeliveryAddress, giftRegistry);
        getFragmentManager().beginTransaction().add(this.container.getId(), addressForm).commit();
        // Registers each form event with its handler. These lambdas are the links the comments
        // above refer to: sections ready runs fillForm, country selected runs
        // clearPostalCodeField, postal code error runs clearAddressFields, address change runs
        // onAddressFieldsChanged, and zip code runs onCountryChanged.
        addressForm.adapter.getFormsAdapter().setSectionsListener(() -> fillForm());
        addressForm.adapter.getFormsAdapter().setCountrySelectedListener(() -> clearPostalCodeField());
        addressForm.adapter.getFormsAdapter().setPostalCodeErrorListener(() -> clearAddressFields());
        addressForm.adapter.getFormsAdapter().setAddressChangeListener((searchStr, state, neighbourHood, deleg_mun) -> onAddressFieldsChanged(searchStr, state, neighbourHood, deleg_mun));
        addressForm.adapter.getFormsAdapter().setZipCodeListener(s -> onCountryChanged(s));

        acceptButton = view.findViewById(R.id.btnAceptarRegister);
        acceptButton.setOnClickListener(saveClickListener);
        deleteButton = view.findViewById(R.id.btnDeleteAddress);
        deleteButton.setVisibility(View.GONE);
        // After these two calls the delete button ends up visible.
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(deleteClickListener);
        termsLabel = view.findViewById(R.id.terms_conditions_label);
        termsLabel.setOnClickListener(termsClickListener);
    }

    private void hideKeyboard5() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the fragment's root view for the window token, so it needs getActivity() and
        // getView() to be non-null when called.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public CheckoutPage getScreenName() {
        // Returns Checkout_1 unless the arguments supplied another phase.
        return this.trackingPhase;
    }

    @Override
    public void showError(Object object) {
        // The OK button only dismisses the dialog; the user stays on the form.
        DialogUtils.showSimpleAlert(getActivityContext(), "",
                object, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
    }

    @Override
    public void showMessage7(Object object) {
        // Unlike showError, OK here goes through onAddressSavedDialogClosed and leaves for the
        // home tab.
        DialogUtils.showSimpleAlert(getActivityContext(), "",
                object, getString(R.string.button_ok),
                (dialogInterface, i) -> {
                    onAddressSavedDialogClosed(dialogInterface, i);
                });
    }

    @Override
    public void hideLoader() {
        // Closes the dialog shown by the save and delete actions.
        hideProgressDialog();
    }

    @Override
    public void setGiftRegistry(boolean giftRegistry) {
        this.giftRegistry = giftRegistry;
    }

    @Override
    public void setSelectedAddress(String addressId) {
        // A non-null id is saved as the preferred address. A null id removes the stored
        // preference.
        if (addressId != null) {
            savePreferedAddress(addressId);
        } else {
            deletePreferedAddress();
        }
    }
}
