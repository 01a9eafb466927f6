/*
 * Drives a screen for entering a new delivery address. onCreateView reads the fragment arguments
 * and creates a DeliveryAddressPresenter, then initView embeds a FormListFragment and attaches
 * listeners to its FormsAdapter. Those listeners reach form fields by fixed positions in formItems
 * (5 is the country field, 6 the postal code, and 7 to 20 the fields that depend on them). They
 * call the presenter's postal-code lookup and address search, and the results fill pickers or
 * reopen the fields for typing. The accept button runs local checks and then passes the form to
 * presenter.addAddress. The static current field lets other code call refresh, which prefills a
 * postal code passed in through the arguments.
 */
package util.address4;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.checkout9.DeliveryCheckoutFragment;
import util.config.FirebaseManager;
import util.form.FormsBo;
import util.form2.FormListFragment;
import util.form2.FormsAdapter;
import util.navigation2.AnalyticsManager;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;

public class AddNewDeliveryAddressFragment extends BaseFragment2 implements DeliveryAddressView, TabFragmentHost.TabFragmentListener, DeliveryAddressRefreshable{
    /**
     * Assigned in onCreateView, so it holds the most recently created instance, reachable only
     * through the DeliveryAddressRefreshable interface (for example, to call refresh).
     */
    public static DeliveryAddressRefreshable current;
    private FrameLayout container;
    /**
     * Child form whose adapter's formItems list is read by fixed index throughout this class, so
     * any change to the order of the DeliveryAddress form's fields shifts the meaning of every
     * index used here.
     */
    private FormListFragment formFragment;
    private View rootView;

    private Button acceptButton;
    private TextView termsLabel;
    /**
     * Created in onCreateView before initView runs, so the listeners installed there find it set
     * when they fire.
     */
    private DeliveryAddressPresenter presenter;

    /**
     * Passed unchanged to presenter.addAddress when the form is submitted.
     */
    private boolean isGuest = false;
    private boolean isEditing = false;
    /**
     * Read from the ADD_ADDRESS_FOR_EVENT argument in onCreateView. When it is true, initView
     * shows and wires the option selector.
     */
    private boolean isForEvent = false;
    /**
     * Set through setGiftRegistry and read by initView when the form fragment is created, so it
     * only has an effect if it is set before onCreateView.
     */
    private boolean isGiftRegistry = false;
    /**
     * Overwritten by the CELEBRATE_LIST argument whenever arguments exist, and
     * Bundle.getStringArray returns null when that key is missing.
     */
    private String[] celebrateList = new String[]{};
    private TextInputLayout selectOptionLayout;
    private EditText selectOptionField;
    /**
     * Postal code handed in under DeliveryCheckoutFragment.CP_CODE_KEY. refresh acts only when
     * this value is non-empty.
     */
    private String presetPostalCode = "";

    /**
     * Page reported by getScreenName. It is Checkout_1 unless the keyTrackingPhase argument
     * supplies another value.
     */
    private CheckoutPage trackingPhase = CheckoutPage.Checkout_1;


    /**
     * Only the tag is set here. All other setup waits for onCreateView.
     */
    public AddNewDeliveryAddressFragment(){
        setTAG("AddNewDeliveryAddressFragment");
    }

    /**
     * The presenter callback treats a result whose runtime class is exactly PostalCodeDto as
     * success and anything else as failure. A subclass of PostalCodeDto would therefore take the
     * failure branch.
     */
    private void requestPostalCode(String cpCode) {
        presenter.fetchPostalCode((result, nsUrl) -> {
            if(result.getClass()==PostalCodeDto.class) {
                // Adapter callbacks are switched off and old picker options and presenter lists
                // are dropped before the fields are filled programmatically.
                formFragment.adapter.getFormsAdapter().setCallbacksEnabled(false);
                formFragment.adapter.getFormsAdapter().clearPickerOptions();
                presenter.setCheckPostalCode(false);
                presenter.clearLists();
                PostalCodeDto dto = (PostalCodeDto) result;

                // The array has one more slot than the list, and the last slot holds the "other
                // neighborhood" label. For example, three returned neighborhoods give an array of
                // four, with the other option at index 3.
                String[] neighborhoods = new String[dto.neighborhoodList.size()+1];
                for(int i=0; i<dto.neighborhoodList.size(); i++){
                    neighborhoods[i] = dto.neighborhoodList.get(i).getNeighborhoodName();
                }
                neighborhoods[dto.neighborhoodList.size()] = CommonUtils.getStringSafe(R.string.delivery_other_neighborhood);
                formFragment.adapter.getFormsAdapter().setNeighborhoodOptions(neighborhoods);

                // Position 7 receives the state name and position 9 the settlement name; both have
                // their errors cleared and are then disabled so they cannot be edited. Position 10
                // receives the neighborhood name and becomes a picker: its key listener is
                // removed, taps go to neighborhoodClickListener, and
                // setFocusableInTouchMode(false) lets a touch trigger the click instead of
                // focusing the field.
                List<FormsBo> items = formFragment.adapter.getFormsAdapter().formItems;
                ((TextInputEditText)(items.get(7).getView().findViewById(R.id.form_input))).setText(dto.stateName);
                (items.get(7)).setValue(dto.stateName);
                ((TextInputLayout)(items.get(7).getView())).setErrorEnabled(false);
                ((TextInputLayout)(items.get(7).getView())).setError(null);

                ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setText(dto.settlementName);
                (items.get(9)).setValue(dto.settlementName);
                ((TextInputLayout)(items.get(9).getView())).setErrorEnabled(false);
                ((TextInputLayout)(items.get(9).getView())).setError(null);

                ((TextInputEditText)(items.get(7).getView().findViewById(R.id.form_input))).setEnabled( false );
                ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setEnabled( false );
                // The postal-code error is cleared only when that view is a TextInputLayout,
                // because the cast would otherwise throw.
                if (items.get(6).getView() instanceof TextInputLayout) {
                    ((TextInputLayout)(items.get(6).getView())).setError(null);
                    ((TextInputLayout)(items.get(6).getView())).setErrorEnabled( false );
                }

                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setText(dto.neighborhoodName);
                (items.get(10)).setValue(dto.neighborhoodName);
                ((TextInputLayout)(items.get(10).getView())).setError(null);
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setEnabled( true );
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setKeyListener(null);
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setOnClickListener(formFragment.adapter.getFormsAdapter().neighborhoodClickListener);
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setFocusableInTouchMode(false);


            }else{
                // In the failure branch, the state picker gets CommonUtils.mexicoStates, and the
                // dependent fields are reopened for manual entry below.
                formFragment.adapter.getFormsAdapter().setPickerOptions( CommonUtils.mexicoStates );
                List<FormsBo> items = formFragment.adapter.getFormsAdapter().formItems;
                // When the postal-code view is a TextInputLayout, the entered value is tracked as
                // a validation error and a warning is shown. countrySelectedListener is then
                // called to empty the postal-code field, picker options are cleared, callbacks are
                // switched back on, and the presenter's postal-code check and lists are reset.
                if (items.get(6).getView() instanceof TextInputLayout) {
                    AnalyticsManager.getInstance().trackAddressEvent(DeliveryAddressPresenter.LABEL_VALIDATION, DeliveryAddressPresenter.LABEL_COMPLETE_FORM, DeliveryAddressPresenter.LABEL_ERROR, items.get(6).getValue());
                    showWarningAlertNotification(getResources().getString(R.string.alert_cp_invalid));
                    formFragment.adapter.getFormsAdapter().countrySelectedListener.onCountrySelected();
                    formFragment.adapter.getFormsAdapter().clearPickerOptions();
                    formFragment.adapter.getFormsAdapter().setCallbacksEnabled(true);
                    presenter.setCheckPostalCode(false);
                    presenter.clearLists();
                }

                // The state field is enabled but not focusable, so it accepts taps without taking
                // typed input.
                if (items.get(7).getView().findViewById(R.id.form_input) instanceof TextInputEditText) {
                    ((TextInputEditText)(items.get(7).getView().findViewById(R.id.form_input))).setEnabled( true );
                    ((TextInputEditText)(items.get(7).getView().findViewById(R.id.form_input))).setFocusable( false );
                } else {
                    ((TextInputEditText)(items.get(7).getView().findViewById(R.id.form_input))).setEnabled( true );
                    ((TextInputEditText)(items.get(7).getView().findViewById(R.id.form_input))).setFocusable( false );
                }
                if (items.get(9).getView().findViewById(R.id.form_input) instanceof TextInputEditText) {
                    ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setEnabled( true );
                } else {
                    ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setEnabled( true );
                }

                // The neighborhood field is turned back into free text, the reverse of the success
                // branch: the adapter's keyListener is restored, the click handler is removed, and
                // focus is allowed again.
                if (items.get(10).getView().findViewById(R.id.form_input) instanceof TextInputEditText) {
                    ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setEnabled( true );
                } else {
                    ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setEnabled( true );
                }

                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setKeyListener(formFragment.adapter.getFormsAdapter().keyListener);
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setOnClickListener(null);
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setFocusable( true );
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setFocusableInTouchMode( true );
            }
        }, cpCode);
    }

    /**
     * Both getActivity() and getView() are dereferenced, so this only works while the fragment is
     * attached and its view exists.
     */
    private void hideKeyboard4() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Returns trackingPhase, which comes from the arguments or the Checkout_1 default.
     */
    @Override
    public CheckoutPage getScreenName() {
        return trackingPhase;
    }

    /**
     * Shows the message with one OK button. Pressing OK dismisses the alert and then leaves this
     * screen for the home tab.
     */
    @Override
    public void showMessage7(Object message7) {
        DialogUtils.showSimpleAlert(getActivityContext(), "", message7, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Navigation happens only if the fragment still has an activity when the
                        // button is pressed, because it may have been detached while the dialog
                        // was open.
                        if(getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                            ScreenManager.getInstance().goToHomeTab();
                        }
                    }
                });
    }

    /**
     * Same alert as showMessage7, but pressing OK only dismisses the dialog and the user stays on
     * the form.
     */
    @Override
    public void showError(Object error) {
        DialogUtils.showSimpleAlert(getActivityContext(), "", error, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public void initView(View V){
        container = V.findViewById(R.id.fr_delivery_new);
        // isGiftRegistry is read at this point, which is why setGiftRegistry has to be called
        // before the view is created.
        formFragment = FormListFragment.newInstanceWithGiftRegistry( FormParams.SupportedForm.DeliveryAddress, isGiftRegistry );
        // commit() schedules the add, and the listener setup below goes straight through
        // formFragment.adapter without waiting for the transaction.
        getFragmentManager().beginTransaction().add( container.getId(), formFragment).commit();
        // Runs when the adapter reports its sections. It loads the country picker options,
        // preselects CommonUtils.countries[0] in both the view and the stored value, and enables
        // the neighborhood field.
        formFragment.adapter.getFormsAdapter().setSectionsListener( () -> {
            formFragment.adapter.getFormsAdapter().setPickerOptions( CommonUtils.countries );
            List<FormsBo> items = formFragment.adapter.getFormsAdapter().formItems;
            ((TextInputEditText)(items.get(5).getView().findViewById(R.id.form_input))).setEnabled( true );
            ((TextInputEditText)(items.get(5).getView().findViewById(R.id.form_input))).setFocusable( false );
            ((TextInputEditText)(items.get(5).getView().findViewById(R.id.form_input))).setText(CommonUtils.countries[0]);
            (items.get(5)).setValue(CommonUtils.countries[0]);
            items.set(5, (items.get(5)));
            // The country field stays enabled only when FirebaseManager reports isSaleGuatemala.
            // Otherwise it is locked to the first country.
            if(!FirebaseManager.getInstance().isSaleGuatemala()) {
                ((TextInputEditText)(items.get(5).getView().findViewById(R.id.form_input))).setEnabled( false );
            }

            ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setEnabled( true );
        });


        // Empties the postal code's text, error and stored value, and resets the presenter's
        // postal-code check. It is called when the country changes, on a failed postal-code
        // lookup, and at the start of every address-search result.
        formFragment.adapter.getFormsAdapter().setCountrySelectedListener( () -> {
            List<FormsBo> items = formFragment.adapter.getFormsAdapter().formItems;
            ((TextInputEditText)(items.get(6).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputLayout)(items.get(6).getView())).setErrorEnabled(false);
            ((TextInputLayout)(items.get(6).getView())).setError(null);
            (items.get(6)).setValue( null );

            // Cleared before the keyboard is hidden, so the next postal-code entry is not treated
            // as already checked by the presenter.
            presenter.setCheckPostalCode(false);
            hideKeyboard4();
        });

        // Empties the text of positions 7 to 10 and 12 to 20, then applies the length limits and
        // visibility rules for the selected country. It runs first on every zip-code entry.
        formFragment.adapter.getFormsAdapter().setPostalCodeErrorListener( () -> {
            List<FormsBo> items = formFragment.adapter.getFormsAdapter().formItems;

            ((TextInputEditText)(items.get(7).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(8).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(12).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(13).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(14).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(15).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(16).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(17).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(14).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(18).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(19).getView().findViewById(R.id.form_input))).setText("");
            ((TextInputEditText)(items.get(20).getView().findViewById(R.id.form_input))).setText("");


            // equals is called on the country value at position 5, so that value must already be
            // set. The second country gets a different state hint and 8-character limits on 18 to
            // 20, and the input views of 14, 19 and 20 are hidden. Any other country gets limits
            // of 13, 13 and 10 with those views shown. The postal code is limited to 5 characters
            // in both cases.
            if(items.get(5).getValue().equals(CommonUtils.countries[1])) {
                ((TextInputLayout)(items.get(7).getView())).setHint( "Departamento *" );

                ((TextInputEditText)(items.get(18).getView().findViewById(R.id.form_input))).setFilters( new InputFilter[]{new InputFilter.LengthFilter(8)} );
                ((TextInputEditText)(items.get(19).getView().findViewById(R.id.form_input))).setFilters( new InputFilter[]{new InputFilter.LengthFilter(8)} );
                ((TextInputEditText)(items.get(19).getView().findViewById(R.id.form_input))).setVisibility( View.GONE );

                ((TextInputEditText)(items.get(20).getView().findViewById(R.id.form_input))).setFilters( new InputFilter[]{new InputFilter.LengthFilter(8)} );
                ((TextInputEditText)(items.get(20).getView().findViewById(R.id.form_input))).setVisibility( View.GONE );

                ((TextInputEditText)(items.get(14).getView().findViewById(R.id.form_input))).setVisibility( View.GONE );
                ((TextInputEditText)(items.get(6).getView().findViewById(R.id.form_input))).setFilters( new InputFilter[]{new InputFilter.LengthFilter(5)} );
            } else {
                ((TextInputEditText)(items.get(18).getView().findViewById(R.id.form_input))).setFilters( new InputFilter[]{new InputFilter.LengthFilter(13)} );
                ((TextInputEditText)(items.get(19).getView().findViewById(R.id.form_input))).setFilters( new InputFilter[]{new InputFilter.LengthFilter(13)} );
                ((TextInputEditText)(items.get(19).getView().findViewById(R.id.form_input))).setVisibility( View.VISIBLE );

                ((TextInputEditText)(items.get(20).getView().findViewById(R.id.form_input))).setFilters( new InputFilter[]{new InputFilter.LengthFilter(10)} );
                ((TextInputEditText)(items.get(20).getView().findViewById(R.id.form_input))).setVisibility( View.VISIBLE );

                ((TextInputEditText)(items.get(14).getView().findViewById(R.id.form_input))).setVisibility( View.VISIBLE );

                ((TextInputLayout)(items.get(7).getView())).setHint( "Estado *" );
                ((TextInputEditText)(items.get(6).getView().findViewById(R.id.form_input))).setFilters( new InputFilter[]{new InputFilter.LengthFilter(5)} );
            }

            // The bound i<21 covers positions 6 through 20, so fifteen fields lose their error
            // text and error display.
            for (int i = 6; i<21; i++ ) {
                ((TextInputLayout)(items.get(i).getView())).setError("");
                ((TextInputLayout)(items.get(i).getView())).setErrorEnabled(false);
            }
        });

        // Converts the displayed neighborhood and settlement choices into the keys the presenter
        // expects, then runs an address search whose result depends on searchType.
        formFragment.adapter.getFormsAdapter().setAddressChangeListener( (searchType, cpCode, neighborhoodName, settlementName) -> {
            List<FormsBo> items = formFragment.adapter.getFormsAdapter().formItems;

            // The mapping runs only when the presenter already holds a non-empty neighborhood list
            // and a name was passed. Otherwise the name goes to the search unchanged.
            if(presenter.getNeighborhoods() != null && presenter.getNeighborhoods().size() > 0 && neighborhoodName != null) {
                for (String entry: presenter.getNeighborhoods()) {
                    if (entry.substring(entry.indexOf(":") + 1).equals(neighborhoodName)){
                        // A neighborhood entry is stored as "key:label". The entry whose label
                        // equals the shown name is replaced by its part before the first colon, so
                        // "12:Centro" yields "12".
                        neighborhoodName = entry.substring(0, entry.indexOf(":"));
                        // Stops at the first match, so when two entries share a label, the earlier
                        // entry's key is used.
                        break;
                    }
                }
            }

            // settlementName arrives as the index of the selected entry
            if(presenter.getSettlements() != null && presenter.getSettlements().size() > 0 && settlementName != null) {
                // Integer.parseInt throws on non-numeric text, and get throws on an index outside
                // the list. For example, settlements ["4:Norte", "7:Sur"] with settlementName "1"
                // pick "7:Sur", which becomes "7".
                String neighborhood = presenter.getSettlements().get( Integer.parseInt(settlementName));
                settlementName = neighborhood.substring(0, neighborhood.indexOf(":") );
            }

            // Every response first resets the postal-code field through countrySelectedListener.
            // Only a result whose class is exactly AddressAndPCSearchDto goes on to re-enable
            // callbacks and reach the switch. A searchType not listed in the switch changes
            // nothing else.
            presenter.searchAddress((result, nsUrl) -> {
                formFragment.adapter.getFormsAdapter().countrySelectedListener.onCountrySelected();
                if(result.getClass()==AddressAndPCSearchDto.class) {
                    formFragment.adapter.getFormsAdapter().setCallbacksEnabled(true);
                    AddressAndPCSearchDto dto = (AddressAndPCSearchDto) result;
                    switch(searchType){
                        // Both postal-code search types share this case. When codes come back, the
                        // list is stored as pending names, the check flag is set, and the first
                        // code is written into the zip's stored value and its text, so a result of
                        // ["A", "B"] shows "A".
                        case "anotherCPCode":
                        case "cpCodes":
                            if(dto.getCpCodes()!=null && dto.getCpCodes().size()>0){
                                showDoneAlertNotification(getResources().getString(R.string.alert_generated_cp), 0);
                                presenter.setPendingNames(dto.getCpCodes());
                                presenter.setCheckPostalCode(true);
                                formFragment.adapter.getFormsAdapter().setFormValue(dto.getCpCodes().get(0), FormsAdapter.ZIP_FIELD_ID);
                                ((TextInputEditText)(items.get(6).getView().findViewById(R.id.form_input))).setText(dto.getCpCodes().get(0));
                                AnalyticsManager.getInstance().trackAddressEvent(DeliveryAddressPresenter.LABEL_AUTO_ASSIGNMENT, DeliveryAddressPresenter.LABEL_COMPLETE_FORM, DeliveryAddressPresenter.LABEL_SUCCESS, dto.getCpCodes().get(0));
                            }
                            break;
                        // The raw "key:label" entries are kept in the presenter so the
                        // address-change listener can map a chosen label back to its key. The
                        // picker shows only the labels, plus the trailing "other neighborhood"
                        // option.
                        case "neighbourHoodData":
                            if(dto.getNeighbourhood()!=null && dto.getNeighbourhood().size()>0){
                                presenter.setNeighborhoods(dto.getNeighbourhood());
                                String[] neighbours = new String[dto.getNeighbourhood().size()+1];
                                for(int i=0; i<dto.getNeighbourhood().size(); i++){
                                    neighbours[i] = dto.getNeighbourhood().get(i).substring(dto.getNeighbourhood().get(i).indexOf(":") + 1);
                                }
                                neighbours[dto.getNeighbourhood().size()] = CommonUtils.getStringSafe(R.string.delivery_other_neighborhood);
                                formFragment.adapter.getFormsAdapter().setNeighborhoodOptions( neighbours );
                                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setEnabled( true );
                                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setKeyListener(null);
                                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setOnClickListener(formFragment.adapter.getFormsAdapter().neighborhoodClickListener);
                                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setFocusableInTouchMode( false );

                                // Empties the neighborhood field and every later position up to
                                // 20, eleven fields in all, so nothing chosen under the previous
                                // list remains.
                                for( int i = 10; i < 21; i++){
                                    ((TextInputEditText)(items.get(i).getView().findViewById(R.id.form_input))).setText("");
                                    ((TextInputLayout)(items.get(i).getView())).setError("");
                                    ((TextInputLayout)(items.get(i).getView())).setErrorEnabled(false);

                                }
                            }
                            break;

                        // Municipalities follow the same "key:label" pattern, and the picker is
                        // attached to position 9.
                        case "munipos":
                            if(dto.getMunicipality()!=null && dto.getMunicipality().size()>0){
                                presenter.setMunicipalities(dto.getMunicipality());
                                // Unlike the neighborhood array, this one has no extra slot, so n
                                // municipalities give exactly n options.
                                String[] munis = new String[dto.getMunicipality().size()];
                                for(int i=0; i<dto.getMunicipality().size(); i++){
                                    munis[i] = dto.getMunicipality().get(i).substring(dto.getMunicipality().get(i).indexOf(":") + 1);
                                }
                                formFragment.adapter.getFormsAdapter().setMunicipalityOptions( munis );
                                ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setEnabled( true );
                                ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setKeyListener(null);
                                ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setOnClickListener(formFragment.adapter.getFormsAdapter().municipalityClickListener);
                                ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setFocusableInTouchMode( false );

                                // Starts at 8, so positions 8 through 20 are emptied. This
                                // includes the neighborhood field, which depends on the chosen
                                // municipality.
                                for( int i = 8; i < 21; i++){
                                    ((TextInputEditText)(items.get(i).getView().findViewById(R.id.form_input))).setText("");
                                    ((TextInputLayout)(items.get(i).getView())).setError("");
                                    ((TextInputLayout)(items.get(i).getView())).setErrorEnabled(false);

                                }
                            }
                            break;
                    }
                }

            }, searchType, cpCode, neighborhoodName, settlementName);
        });

        // Every zip entry first runs postalCodeErrorListener to empty the dependent fields and
        // apply the country rules. Then the first country triggers the remote lookup, the
        // isSaleGuatemala flag switches to local state options, and any other case stops after the
        // reset.
        formFragment.adapter.getFormsAdapter().setZipCodeListener( zipCode -> {
            formFragment.adapter.getFormsAdapter().postalCodeErrorListener.onPostalCodeError();
            List<FormsBo> items = formFragment.adapter.getFormsAdapter().formItems;
            if (items.get(5).getValue().equals(CommonUtils.countries[0])) {
                requestPostalCode(zipCode);
            } else if (FirebaseManager.getInstance().isSaleGuatemala()) {
                // Presenter lists and old picker options are dropped before the state picker
                // receives CommonUtils.guatemalaStates. The state field is enabled without focus,
                // and the neighborhood field returns to free typing.
                presenter.clearLists();
                formFragment.adapter.getFormsAdapter().clearPickerOptions();
                formFragment.adapter.getFormsAdapter().setPickerOptions(CommonUtils.guatemalaStates);

                ((TextInputEditText)(items.get(7).getView().findViewById(R.id.form_input))).setEnabled( true );
                ((TextInputEditText)(items.get(7).getView().findViewById(R.id.form_input))).setFocusable( false );

                ((TextInputEditText)(items.get(9).getView().findViewById(R.id.form_input))).setEnabled( true );

                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setEnabled( true );
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setKeyListener(formFragment.adapter.getFormsAdapter().keyListener);
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setOnClickListener(null);
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setFocusable( true );
                ((TextInputEditText)(items.get(10).getView().findViewById(R.id.form_input))).setFocusableInTouchMode( true );
            }
        });

        // checkoutClickListener and termsClickListener are instance field initializers, so they
        // are already set when initView attaches them here.
        acceptButton = V.findViewById(R.id.btnAceptarRegister);
        acceptButton.setOnClickListener(checkoutClickListener);

        termsLabel = V.findViewById(R.id.terms_conditions_label);
        termsLabel.setOnClickListener(termsClickListener);

        selectOptionLayout = V.findViewById(R.id.layoutSelectoOption);
        selectOptionField = V.findViewById(R.id.edtSelectOption);
        // When isForEvent is false, the selector is neither made visible nor given a click
        // handler.
        if(isForEvent){
            selectOptionLayout.setVisibility(View.VISIBLE);
            selectOptionField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new CommonUtils is created on each tap. The chosen option is written both
                    // to the field and to the presenter's celebrity name.
                    CommonUtils commonUtils = new CommonUtils();
                    commonUtils.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                        @Override
                        public void onOptionSelected(String selectedOption, int position) {
                            selectOptionField.setText(selectedOption);
                            presenter.setCelebrityName(selectedOption);
                        }
                    });

                    // celebrateList is passed as is, and it may be null when the CELEBRATE_LIST
                    // argument was missing.
                    commonUtils.showOptionDialog(getContext(), "", 0, celebrateList, getContext().getResources().getString(R.string.gift_registry_select_option));
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_new_delivery_addressess, container, false);
        // Assigned before any setup runs, so current points at this instance even while its view
        // is still being built.
        current = this;
        NestedScrollView scrollView = rootView.findViewById(R.id.nested_scroll_add_addresses);
        // With FOCUS_BEFORE_DESCENDANTS and touch-mode focus, the scroll view can take focus
        // itself. The touch listener requests it on every touch and returns false so the scroll
        // still receives the event, which takes focus away from an active field.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocusFromTouch();
                return false;
            }
        });

        // Arguments are read before initView, because initView uses isForEvent and celebrateList.
        // trackingPhase and presetPostalCode change only when their keys are present.
        if(getArguments() != null){
            isForEvent = getArguments().getBoolean("ADD_ADDRESS_FOR_EVENT", false);
            celebrateList = getArguments().getStringArray("CELEBRATE_LIST");
            if (getArguments().containsKey("keyTrackingPhase")) {
                trackingPhase = (CheckoutPage) getArguments().getSerializable("keyTrackingPhase");
            }
            if (getArguments().containsKey( DeliveryCheckoutFragment.CP_CODE_KEY )) {
                presetPostalCode = getArguments().getString(DeliveryCheckoutFragment.CP_CODE_KEY);
            }
        }

        presenter = new DeliveryAddressPresenter(this);
        // Event id and event-address mode reach the presenter only when AppSession has a current
        // event. isForEvent has already been read from the arguments above.
        if(AppSession.getCurrentEvent()!=null){
            presenter.setEventId(AppSession.getCurrentEvent().getEventId());
            presenter.setEventAddress(isForEvent);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes it restores the navigation bar and a header showing only
        // the add-address title, so the header is rebuilt after returning from other screens.
        interactionListener.showNavigation(true);
        interactionListener.initCustomHeader(false, false, false, false, false, getString(R.string.add_address_title), false);
    }

    @Override
    public void hideLoader() {
        // Dismisses the progress dialog opened by the accept button before addAddress.
        hideProgressDialog();
    }

    /**
     * The adapter's isFormValid check runs first. Only after it passes are the country-specific
     * phone and postal-code lengths checked, and the first failing check sets an error and returns
     * before anything is submitted.
     */
    private View.OnClickListener checkoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            List<FormsBo> items = formFragment.adapter.getFormsAdapter().formItems;
            if(items != null && formFragment.adapter.getFormsAdapter().isFormValid()) {

                // Both variables read the same input at position 18. Only the type of the
                // reference differs.
                AppCompatEditText edtNumExt = items.get(18).getView().findViewById(R.id.form_input);
                TextInputEditText edtCellphone = items.get(18).getView().findViewById(R.id.form_input);
                // For the second country, the raw text must be at least 8 characters, spaces
                // included, or the Guatemala phone-length error is shown.
                if (items.get(5).getValue().equals(CommonUtils.countries[1])) {
                    if(edtNumExt.getText().toString().length() < 8){
                        ((TextInputLayout)(items.get(18).getView())).setError(getString(R.string.txt_lenght_phone_guate));
                        return;
                    }
                } else if (items.get(5).getValue().equals(CommonUtils.countries[0])) {
                    // For the first country, parentheses and spaces are removed before counting,
                    // so "(55) 1234 5678" becomes "5512345678", which is 10 characters and passes.
                    if(edtCellphone.getText().toString().replace("(", "").replace(")", "").replace(" ", "").length() < 10){
                        ((TextInputLayout)(items.get(18).getView())).setError(getString(R.string.txt_lenght_phone));
                        return;
                    }
                }

                // The postal code is length-checked only for the first country. Fewer than 5
                // characters sets an error and moves focus to the field.
                TextInputEditText edtCp = items.get(6).getView().findViewById(R.id.form_input);
                if (items.get(5).getValue().equals(CommonUtils.countries[0])) {
                    if(edtCp.getText().toString().length() < 5) {
                        ((TextInputLayout)(items.get(6).getView())).setError(getString(R.string.format_incorrect_two));
                        edtCp.requestFocus();
                        return;
                    }
                }


                // The progress dialog appears before the presenter call, and hideLoader is the
                // view method that closes it.
                showProgressDialog(null);
                presenter.addAddress(formFragment, getResources(), isGuest);
            } else {
                // An invalid form shows no message here and is only tracked. The OPC page is used
                // when ChannelChecker reports that channel, and Checkout_1 otherwise.
                if(ChannelChecker.isOpcChannel()) {
                    AnalyticsManager.getInstance().trackCheckoutStep(CheckoutPage.OPC.toString(), ErrorMessage.RequiredInformationAddress.toString(), AppSession.getInstance().getLoggedCustomerId());
                } else {
                    AnalyticsManager.getInstance().trackCheckoutStep(CheckoutPage.Checkout_1.toString(), ErrorMessage.RequiredInformation.toString(), AppSession.getInstance().getLoggedCustomerId());
                }
            }
        }
    };

    private View.OnClickListener termsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The terms URL comes from a string resource and opens through an ACTION_VIEW intent
            // in whichever app handles it.
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_url_terms)));
            startActivity(myIntent);
        }
    };

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns the existing root view so the tab host can reuse it. The bundle is not used.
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

    @Override
    public void setGiftRegistry(boolean ongiftRegistry) {
        // Only takes effect if called before onCreateView, because initView reads the flag when it
        // creates the form fragment.
        isGiftRegistry = ongiftRegistry;
    }

    @Override
    public void setSelectedAddress(String ongiftRegistryAddressId) {
        // A non-null id is saved as the preferred address, while null deletes the saved
        // preference.
        if(ongiftRegistryAddressId != null) {
            savePreferedAddress(ongiftRegistryAddressId);
        } else {
            deletePreferedAddress();
        }
    }

    @Override
    public void refresh() {
        // Prefilling happens only when a preset postal code exists, the form fragment exists, its
        // list holds items and the fragment is added, so calling refresh early does nothing.
        if (presetPostalCode != null &&
                formFragment != null &&
                !presetPostalCode.isEmpty() &&
                formFragment.adapter.getFormsAdapter().formItems.size() >= 6) {
            List<FormsBo> items = formFragment.adapter.getFormsAdapter().formItems;
            if (items.get(6) != null && isAdded()) {
                showDoneAlertNotification(getResources().getString(R.string.alert_generated_cp), 0);
                // Mirrors the cpCodes search branch: the single preset code becomes the pending
                // list, and the check flag is set before the value is written.
                presenter.setPendingNames( SingletonLists.singletonList(presetPostalCode) );
                presenter.setCheckPostalCode(true);
                formFragment.adapter.getFormsAdapter().setFormValue(presetPostalCode, FormsAdapter.ZIP_FIELD_ID);
                ((TextInputEditText)(items.get(6).getView().findViewById(R.id.form_input))).setText(presetPostalCode);
                AnalyticsManager.getInstance().trackAddressEvent(DeliveryAddressPresenter.LABEL_AUTO_ASSIGNMENT, DeliveryAddressPresenter.LABEL_COMPLETE_FORM, DeliveryAddressPresenter.LABEL_SUCCESS, presetPostalCode);
                // The lookup runs after the code is shown, so a successful response fills the
                // state, settlement and neighborhood as a typed zip would.
                requestPostalCode(presetPostalCode);
            }
        }
    }
}
