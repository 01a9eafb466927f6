/*
 * Shows an existing payment card in a form where its nickname, billing address, phones and default
 * flag can be changed and saved, or the card deleted. onCreateView embeds a FormListFragment and
 * calls readArguments, which passes the serialized card to fillForm. fillForm does its filling
 * inside the form adapter's sections-complete listener, where it also starts a card type lookup
 * and a postal code lookup and registers zip code and country listeners. The static index fields
 * address rows of the adapter's item list, and PostalCodeCallback and its listeners write back
 * into this fragment's package-visible fields.
 */
package util.addcard;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.optimus.edittextfield.EditTextField;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.BillingAddress;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CardTypeDetailsDTO;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.EditPaymentCardParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.tabs.TabFragmentHost;
import util.payment3.CardInfo2;
import util.address2.PostalAddress;
import util.base2.BaseFragment2;
import util.form.FormsBo;
import util.form2.FormListFragment;
import util.form2.FormsAdapter;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Also registers as a TabFragmentHost listener, but all four tab callbacks at the end are empty
 * and onSaveTabFragmentInstance returns null.
 */
@Deprecated
public class EditCardFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    /**
     * Positions of rows in the form adapter's formItems list, read here, in PostalCodeCallback and
     * in NeighborhoodPickListener. They are static and not final, so changing one moves every
     * reader to another row. Their order must match the rows that the UpdateCreditCards form
     * builds.
     */
    public static int nicknameIndex = 0;
    public static int cardTypeIndex = 1;
    public static int cardNumberIndex = 2;
    public static int firstNameIndex = 3;
    public static int middleNameIndex = 4;
    public static int lastNameIndex = 5;
    public static int maternalNameIndex = 6;
    public static int countryIndex = 7;
    public static int postalCodeIndex = 8;
    public static int stateIndex = 9;
    public static int cityIndex = 10;
    public static int settlementIndex = 11;
    public static int neighborhoodIndex = 12;

    /**
     * Free-text neighborhood row, shown only when the other-neighborhood choice is active
     * (neighborhoodId "-2").
     */
    public static int otherNeighborhoodIndex = 13;
    public static int streetIndex = 14;
    public static int exteriorNumberIndex = 15;
    public static int interiorNumberIndex = 16;
    public static int buildingIndex = 17;
    public static int adjacentStreet1Index = 18;
    public static int adjacentStreet2Index = 19;
    public static int phoneIndex = 20;
    public static int businessPhoneIndex = 21;
    public static int mobilePhoneIndex = 22;
    public static int defaultSwitchIndex = 23;
    /**
     * Passed to setTAG in onCreateView.
     */
    private static String screenTag = AppConstants.AnalyticsScreen.EDIT_CARD.getScreenName();
    /**
     * Assigned in readArguments to the adapter's formItems list, and only when the "PCD" argument
     * is present. If it stays null, the save case in onClick does nothing.
     */
    List<FormsBo> formRows;
    /**
     * Used only to turn the card type code into a display name in fillForm.
     */
    PriceUtils formUtils;

    NestedScrollView rootView = null;
    FrameLayout editCardsContainer = null;
    FormListFragment checkoutForm = null;
    /**
     * Nickname the card had when it was loaded. It is sent as the current nickname on edit and is
     * the value passed to deletePaymentCard.
     */
    String currentNickname = null;
    String pendingValue = null;
    String cardId = null;
    String savedNeighborhood = null;
    /**
     * True until the first postal code answer arrives. PostalCodeCallback skips overwriting the
     * location fields on that answer, so the loaded billing address stays on screen, and then sets
     * this to false.
     */
    boolean isFirstLoad = true;
    /**
     * Applied as a LengthFilter to the street input in fillForm.
     */
    private int maxStreetLength = 100;
    private Button saveButton = null;
    private Button deleteButton = null;
    private TextView termsLink = null;
    /**
     * Read from the arguments in onCreateView. It hides the delete button and chooses which
     * analytics event a successful save reports.
     */
    private boolean isCheckout = false;
    /**
     * Written by PostalCodeCallback on each successful lookup.
     */
    PostalCodeDto postalCodeData = null;
    /**
     * Built from the billing address in fillForm, replaced from postal data on lookup success, and
     * set to null on lookup failure. When present, save takes the settlement id and name from it.
     * Otherwise save sends id "0" and the typed settlement.
     */
    PostalAddress settlementHelper = null;
    /**
     * Number and type of the loaded card. Save sends these unchanged, so the form cannot alter
     * them.
     */
    private CardInfo2 cardInfo = null;
    private PaymentCardPresenter cardService = null;
    /**
     * Collects request fields. The state and neighborhood ids are set in fillForm and by
     * PostalCodeCallback; the remaining fields are filled on save.
     */
    EditPaymentCardParams editCardParams = null;
    /**
     * Entries offered by the neighborhood selection dialog. PostalCodeCallback always puts the
     * other-neighborhood label in the last slot.
     */
    String[] neighborhoodNames = null;
    String[] settlementNames = null;
    /**
     * "-2" marks the other-neighborhood choice. Save sends this id unless the neighborhood row
     * value is "Otra Colonia".
     */
    String neighborhoodId = "";
    /**
     * Created on the first fetchPostalCode call that happens while the fragment is added and
     * visible, then reused for every later lookup.
     */
    AtgAdapterClient.ResponseListener postalCodeCallback;



    /**
     * Static, so every instance shares it. It holds the country currently chosen and decides
     * whether postal lookups run.
     */
    private static String currentCountry = "";
    /**
     * Save rejects shorter codes; for example, "1234" (4 characters) sets the format error and
     * stops.
     */
    private int minPostalCodeLength = 5;

    /**
     * A number of exactly this length gets the four-group mask; any other length gets the 3-4-4-4
     * mask.
     */
    public static int cardNumberLength = 16;

    /**
     * Compared after parentheses and spaces are removed: "(55) 1234 5678" becomes "5512345678",
     * which has 10 characters and passes.
     */
    private int minPhoneLength = 10;
    /**
     * Compared with the card id to set the default switch and to hide the delete button for the
     * default card.
     */
    private String defaultCardId;
    EditTextField otherNeighborhoodField = null;

    /**
     * Builds the listener for the card BIN lookup started in fillForm. On error it clears the card
     * type row value, puts an error under the card number and removes the number field's icons. On
     * success it stores the returned type in the card type row, clears the error and shows that
     * type's icon at the end of the number field. Both paths hide the progress dialog.
     */
    private AtgAdapterClient.ResponseListener createCardTypeCallback() {
        return new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                formRows.get(cardTypeIndex).setValue("");
                ((TextInputLayout) formRows.get(cardNumberIndex).getView()).setError(getString(R.string.manange_cards_error));
                ((TextInputEditText)formRows.get(cardNumberIndex).getView().findViewById(R.id.form_input)).setCompoundDrawables(null,null,null, null);
                hideProgressDialog();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                CardTypeDetailsDTO cardDetails = (CardTypeDetailsDTO)atgAdapterDto;
                String cardType = cardDetails.getCardType();
                formRows.get(cardTypeIndex).setValue(cardType);
                ((TextInputLayout) formRows.get(cardNumberIndex).getView()).setError("");
                ((TextInputEditText)formRows.get(cardNumberIndex).getView().findViewById(R.id.form_input)).setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(getContext(), AddCardFragment.getCardIconResId(cardType)), null);
                hideProgressDialog();
            }
        };
    }

    /**
     * Stores the card under key "PCD" with putSerializable, plus the default card id and the
     * checkout flag. readArguments and onCreateView read them back under the same keys.
     */
    public static EditCardFragment newInstance(String defaultCardId, boolean isCheckout, CreditCard item) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("PCD",item);
        bundle.putString("defaultCardId",defaultCardId);
        bundle.putBoolean("isCheckout",isCheckout);
        EditCardFragment fragment = new EditCardFragment();
        fragment.setArguments(bundle);
        return fragment;

    }



    /**
     * Looks up the five location inputs by row index and starts a postal lookup for value. The
     * callback captures these views the first time it is built, so later lookups write to those
     * same views. If the fragment is not added and visible on the first call, postalCodeCallback
     * is still null when it is passed to requestPostalCodeData.
     */
    private void fetchPostalCode(String value) {

        TextInputEditText neighborhood = ((TextInputEditText) formRows.get(neighborhoodIndex).getView().findViewById(R.id.form_input));
        TextInputEditText otherNeighborhood = ((TextInputEditText) formRows.get(otherNeighborhoodIndex).getView().findViewById(R.id.form_input));
        TextInputEditText settlement = ((TextInputEditText) formRows.get(settlementIndex).getView().findViewById(R.id.form_input));
        TextInputEditText state = ((TextInputEditText) formRows.get(stateIndex).getView().findViewById(R.id.form_input));
        TextInputEditText postalCode = ((TextInputEditText) formRows.get(postalCodeIndex).getView().findViewById(R.id.form_input));

        if (postalCodeCallback == null) {
            if (isAdded() && isVisible()) {
                postalCodeCallback = new PostalCodeCallback(this, settlement, otherNeighborhood, neighborhood, state, postalCode);
            }
        }
        cardService.requestPostalCodeData(postalCodeCallback, value, getResources());
    }

    /**
     * All work runs inside the form adapter's sections-complete listener, so the row views are
     * touched only when that listener fires. It writes each value twice: as text in the view and
     * as the row value. Save reads the row values through getValue, not the view text.
     */
    private void fillForm(final BillingAddress billingAddress, final CreditCard card) {
        checkoutForm.adapter.getFormsAdapter().setSectionsListener(new FormsAdapter.SectionsDoneListener() {
            @Override
            public void onSectionsComplete() {
                cardId = card.getCardId();
                // cardInfo is built from the card here; save later reads its type and number.
                cardInfo = new CardInfo2();
                cardInfo.setCardNumber(card.getCardNumber());
                cardInfo.setCardType(card.getCardType());
                cardInfo.setCardTypeName(formUtils.getCardTypeName(card.getCardType()));
                ((TextInputEditText)formRows.get(nicknameIndex).getView().findViewById(R.id.form_input)).setText(card.getCardNickname());

                // For example, a 16-digit number gets "XXXX XXXX XXXX ####", while a 15-digit one
                // gets "XXX XXXX XXXX ####".
                if (cardInfo.getCardNumber().length() == cardNumberLength) {
                    EditText cardNum = ((TextInputEditText)formRows.get(cardNumberIndex).getView().findViewById(R.id.form_input));
                    cardNum.setText(PriceUtils.applyMask(cardInfo.getCardNumber(), "XXXX XXXX XXXX ####"));
                } else {
                    EditText cardNum = ((TextInputEditText)formRows.get(cardNumberIndex).getView().findViewById(R.id.form_input));
                    cardNum.setText(PriceUtils.applyMask(cardInfo.getCardNumber(), "XXX XXXX XXXX ####"));
                }

                ((TextInputEditText)formRows.get(cardTypeIndex).getView().findViewById(R.id.form_input)).setText(cardInfo.getCardTypeName());

                // Seeds settlementHelper from the stored address, so save has a settlement id even
                // when no postal lookup succeeds.
                settlementHelper = new PostalAddress();
                settlementHelper.setFromBillingAddress(billingAddress);


                ((TextInputEditText)formRows.get(firstNameIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getFirstName());
                ((TextInputEditText)formRows.get(middleNameIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getMiddleName());
                ((TextInputEditText)formRows.get(lastNameIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getLastName());
                ((TextInputEditText)formRows.get(maternalNameIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getMaternalName());
                ((TextView)formRows.get(countryIndex).getView().findViewById(R.id.picker_form)).setText(billingAddress.getCountry());
                ((TextInputEditText)formRows.get(postalCodeIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getPostalCode());
                ((TextInputEditText)formRows.get(stateIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getState());
                ((TextInputEditText)formRows.get(cityIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getCity());
                ((TextInputEditText)formRows.get(settlementIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getSettlement());
                // The card type row is hidden but keeps a value, set below and by the BIN lookup
                // callback.
                formRows.get(cardTypeIndex).getView().setVisibility(View.GONE);
                cardService.requestBin(cardInfo.getCardNumber(), createCardTypeCallback());

                // Set before the zip code and country listeners are registered, because both
                // compare against it.
                currentCountry = billingAddress.getCountry();

                // The sentinel id "-2" means the stored neighborhood was typed freely. The
                // neighborhood field then shows the other-neighborhood label, and the free-text
                // row is revealed holding the stored name. getNeighborhoodId must not be null
                // here.
                if (billingAddress.getNeighborhoodId().equals("-2")) {

                    neighborhoodId = "-2";
                    ((TextInputEditText)formRows.get(neighborhoodIndex).getView().findViewById(R.id.form_input)).setText(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood));
                    checkoutForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.VISIBLE);
                    ((LinearLayout)formRows.get(otherNeighborhoodIndex).getView()).setVisibility(View.VISIBLE);
                    formRows.get(otherNeighborhoodIndex).getView().setVisibility(View.VISIBLE);
                    ((TextInputEditText)formRows.get(otherNeighborhoodIndex).getView().findViewById(R.id.form_input)).setVisibility(View.VISIBLE);
                    ((TextInputEditText)formRows.get(otherNeighborhoodIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getNeighborhood());
                    formRows.get(otherNeighborhoodIndex).setValue(billingAddress.getNeighborhood());
                } else {
                    // Any other id is kept as it is, and save sends it unless the user picks
                    // something else.
                    neighborhoodId = billingAddress.getNeighborhoodId();
                    ((TextInputEditText)formRows.get(neighborhoodIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getNeighborhood());

                }

                ((TextInputEditText)formRows.get(streetIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getStreet());
                ((TextInputEditText)formRows.get(streetIndex).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxStreetLength)});
                ((TextInputEditText)formRows.get(exteriorNumberIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getExteriorNumber());
                ((TextInputEditText)formRows.get(interiorNumberIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getInteriorNumber());
                ((TextInputEditText)formRows.get(buildingIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getBuilding());
                ((TextInputEditText)formRows.get(adjacentStreet1Index).getView().findViewById(R.id.form_input)).setText(billingAddress.getAdjacentStreet1());
                ((TextInputEditText)formRows.get(adjacentStreet2Index).getView().findViewById(R.id.form_input)).setText(billingAddress.getAdjacentStreet2());
                ((TextInputEditText)formRows.get(phoneIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getPhoneNumber());
                ((TextInputEditText)formRows.get(businessPhoneIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getBusinessPhoneNumber());
                ((TextInputEditText)formRows.get(mobilePhoneIndex).getView().findViewById(R.id.form_input)).setText(billingAddress.getMobilePhoneNumber());

                // Compared case-insensitively here but case-sensitively when hiding the delete
                // button below.
                if (defaultCardId.equalsIgnoreCase(card.getCardId())) {
                    ((Switch)formRows.get(defaultSwitchIndex).getView().findViewById(R.id.switch_form)).setChecked(true);

                } else {
                    ((Switch)formRows.get(defaultSwitchIndex).getView().findViewById(R.id.switch_form)).setChecked(false);
                }

                // Kept so save and delete can identify the card by the nickname it had on load.
                currentNickname = card.getCardNickname();
                // These ids go straight into the request; PostalCodeCallback may overwrite them
                // after a later lookup.
                editCardParams.setStateId(billingAddress.getStateId());
                editCardParams.setNeighborhoodId(billingAddress.getNeighborhoodId());

                // Row values mirror the texts set above, since save builds the request from them.
                formRows.get(nicknameIndex).setValue(card.getCardNickname());
                formRows.get(cardTypeIndex).setValue(card.getCardType());
                formRows.get(cardNumberIndex).setValue(card.getCardNumber());
                formRows.get(firstNameIndex).setValue(billingAddress.getFirstName());
                formRows.get(middleNameIndex).setValue(billingAddress.getMiddleName());
                formRows.get(lastNameIndex).setValue(billingAddress.getLastName());
                formRows.get(maternalNameIndex).setValue(billingAddress.getMaternalName());
                formRows.get(countryIndex).setValue(billingAddress.getCountry());
                formRows.get(postalCodeIndex).setValue(billingAddress.getPostalCode());
                formRows.get(stateIndex).setValue(billingAddress.getState());
                formRows.get(cityIndex).setValue(billingAddress.getCity());
                formRows.get(settlementIndex).setValue(billingAddress.getSettlement());
                // Matches the view text chosen above: the label for "-2", otherwise the stored
                // name.
                formRows.get(neighborhoodIndex).setValue(billingAddress.getNeighborhoodId().equalsIgnoreCase("-2") ? CommonUtils.getStringSafe(R.string.delivery_other_neighborhood) : billingAddress.getNeighborhood());
                formRows.get(streetIndex).setValue(billingAddress.getStreet());
                formRows.get(exteriorNumberIndex).setValue(billingAddress.getExteriorNumber());
                formRows.get(interiorNumberIndex).setValue(billingAddress.getInteriorNumber());
                formRows.get(buildingIndex).setValue(billingAddress.getBuilding());
                formRows.get(adjacentStreet1Index).setValue(billingAddress.getAdjacentStreet1());
                formRows.get(adjacentStreet2Index).setValue(billingAddress.getAdjacentStreet2());
                formRows.get(phoneIndex).setValue(billingAddress.getPhoneNumber());
                formRows.get(businessPhoneIndex).setValue(billingAddress.getBusinessPhoneNumber());
                formRows.get(mobilePhoneIndex).setValue(billingAddress.getMobilePhoneNumber());
                // Stored as a string. Save parses it with Boolean.parseBoolean, so only "true" in
                // any case marks the card as default.
                formRows.get(defaultSwitchIndex).setValue(card.getReliable()+"");

                // The default card cannot be deleted from here.
                if (defaultCardId.equals(card.getCardId())) {
                    deleteButton.setVisibility(View.GONE);
                }

                // The neighborhood field stays enabled and clickable but not focusable. A tap then
                // reaches the click listener that PostalCodeCallback installs instead of opening
                // the keyboard.
                EditText neighborhood = ((TextInputEditText)formRows.get(neighborhoodIndex).getView().findViewById(R.id.form_input));
                neighborhood.setEnabled(true);
                neighborhood.setKeyListener(checkoutForm.adapter.getFormsAdapter().keyListener);
                neighborhood.setOnClickListener(null);
                neighborhood.setFocusable(false);
                neighborhood.setClickable(true);
                neighborhood.setFocusableInTouchMode(false);
                // The state field is made tap-only in the same way.
                EditText stateItem = ((TextInputEditText)formRows.get(stateIndex).getView().findViewById(R.id.form_input));
                stateItem.setEnabled(true);
                stateItem.setFocusable(false);
                stateItem.setClickable(true);
                stateItem.setFocusableInTouchMode(false);

                // A postal lookup runs only when the country equals one of the four
                // default-country strings.
                if (currentCountry.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_ac)) ||
                        currentCountry.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_av)) ||
                        currentCountry.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_ra)) ||
                        currentCountry.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country))
                        ) {
                    fetchPostalCode(billingAddress.getPostalCode());
                }


                // Captured here so the zip code listener reads this same view each time it fires.
                EditText postalCode = ((TextInputEditText)formRows.get(postalCodeIndex).getView().findViewById(R.id.form_input));

                // Each zip code change re-runs the lookup under the same four-country check, using
                // the field's current text rather than newZipCode.
                checkoutForm.adapter.getFormsAdapter().setZipCodeListener(new FormsAdapter.ZipCodeListener() {
                    @Override
                    public void onZipCodeChanged(String newZipCode) {

                        if (currentCountry.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_ac)) ||
                                currentCountry.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_av)) ||
                                currentCountry.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_ra)) ||
                                currentCountry.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country))
                                ) {
                            fetchPostalCode(postalCode.getText().toString());
                        }
                    }
                });

                // Keeps currentCountry in step with the picker. Switching to the default country
                // starts a lookup with an empty code; switching to any other country clears and
                // unlocks the location fields.
                checkoutForm.adapter.getFormsAdapter().setCountryListener(new FormsAdapter.CountryListener() {
                    @Override
                    public void onCountryChosen(String country) {

                        // Only do this if we're changing the country
                        if (!country.equals(currentCountry)) {
                            if (country.equals(CommonUtils.getStringSafe(R.string.default_country))) {
                                fetchPostalCode("");
                            } else {
                                EditText neighborhood = ((TextInputEditText)formRows.get(neighborhoodIndex).getView().findViewById(R.id.form_input));
                                EditText otherNeighborhood = ((TextInputEditText)formRows.get(otherNeighborhoodIndex).getView().findViewById(R.id.form_input));
                                EditText settlement = ((TextInputEditText)formRows.get(settlementIndex).getView().findViewById(R.id.form_input));
                                EditText state = ((TextInputEditText)formRows.get(stateIndex).getView().findViewById(R.id.form_input));
                                EditText postalCode = ((TextInputEditText)formRows.get(postalCodeIndex).getView().findViewById(R.id.form_input));
                                EditText city = ((TextInputEditText)formRows.get(cityIndex).getView().findViewById(R.id.form_input));
                                neighborhood.setOnClickListener(null);
                                neighborhood.setEnabled(true);
                                neighborhood.setText("");
                                neighborhood.setFocusable(true);

                                settlement.setOnClickListener(null);
                                settlement.setEnabled(true);
                                settlement.setText("");
                                settlement.setFocusable(true);
                                otherNeighborhood.setText("");
                                otherNeighborhood.setVisibility(View.GONE);

                                neighborhoodId = "-2";
                                checkoutForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);

                                state.setOnClickListener(null);
                                state.setEnabled(true);
                                state.setText("");
                                state.setFocusable(true);

                                postalCode.setOnClickListener(null);
                                postalCode.setEnabled(true);
                                postalCode.setText("");
                                postalCode.setFocusable(true);

                                city.setOnClickListener(null);
                                city.setEnabled(true);
                                city.setText("");
                                city.setFocusable(true);
                            }
                        }
                        // Updated even when the country did not change, so the next comparison
                        // uses the latest pick.
                        currentCountry = country;
                    }
                });

                // Passes an empty Callback2, so nothing here reacts to the result of this fetch.
                cardService.showLoadingAndFetch(new PaymentCardPresenter.Callback2() {
                }, getResources());
            }
        });
    }


    /**
     * Works only when arguments exist. formRows and formUtils are assigned before fillForm, whose
     * deferred listener uses both. defaultCardId is read after fillForm returns, and it is read
     * only inside that listener.
     */
    public void readArguments() {
        if (getArguments() != null) {

            if (getArguments().containsKey("PCD")) {
                // The card must be present and carry a billing address; both are dereferenced
                // without checks.
                CreditCard card = (CreditCard)getArguments().getSerializable("PCD");
                BillingAddress billingAddress = card.getBillingAddress();
                formRows = checkoutForm.adapter.getFormsAdapter().formItems;
                formUtils = new PriceUtils();
                String firstName = billingAddress.getFirstName();
                fillForm(billingAddress, card);

            }
            if (getArguments().containsKey("defaultCardId")) {
                defaultCardId = getArguments().getString("defaultCardId");

            }
        }
    }

    /**
     * Dispatches on the clicked view's id among the delete button, the save button and the terms
     * link.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEditCardsDelete:
                // Asks for confirmation first. Accepting deletes the card identified by
                // currentNickname, and cancelling only dismisses the dialog.
                AppSession.getInstance().getRemoteConfig().showAlert(false,"",getString(R.string.elimina_tdc), getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cardService.deletePaymentCard(new AtgAdapterClient.ResponseListener() {
                            @Override
                            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                                ScreenManager.getInstance().hideLoading();

                                // When the failing endpoint is reported as the postal code
                                // endpoint, the postal code error text replaces the description.
                                if (endpoint.toString().equals(ApiClient.Endpoint.GetPostalCodeData.toString())) {
                                    atgAdapterDto.getStatus().setErrorDescription(getContext().getResources().getString(R.string.manage_cards_error_cp));
                                }
                                // Falls back to the generic error text when the server sends no
                                // description.
                                if (atgAdapterDto.getStatus().getErrorDescription() == null)
                                    atgAdapterDto.getStatus().setErrorDescription(getContext().getResources().getString(R.string.register_msg_error));
                                AppSession.getInstance().getRemoteConfig().showAlert(true, "", atgAdapterDto.getStatus().getErrorDescription(), getContext().getResources().getString(R.string.register_btn_alert_ok), null);
                            }

                            @Override
                            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

                                ScreenManager.getInstance().hideLoading();

                                // Status 0 counts as deleted: the alert's button goes to the home
                                // tab. Any other code shows the error alert and stays on this
                                // screen.
                                if(atgAdapterDto.getStatus().getStatusCode() == 0){
                                    if (atgAdapterDto.getStatus().getErrorDescription() == null)
                                        atgAdapterDto.getStatus().setErrorDescription(getContext().getResources().getString(R.string.delete_card_msg_ok));
                                    AppSession.getInstance().getRemoteConfig().showAlert(false,"",atgAdapterDto.getStatus().getErrorDescription(), getContext().getResources().getString(R.string.register_btn_alert_ok),new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ScreenManager.getInstance().goToHomeTab();
                                        }
                                    });
                                }else{

                                    if (atgAdapterDto.getStatus().getErrorDescription() == null)
                                        atgAdapterDto.getStatus().setErrorDescription(getContext().getResources().getString(R.string.register_msg_error));
                                    AppSession.getInstance().getRemoteConfig().showAlert(false,"",atgAdapterDto.getStatus().getErrorDescription(), getContext().getResources().getString(R.string.register_btn_alert_ok),null);

                                }

                            }
                        }, currentNickname, getResources());
                    }
                }, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                break;
            // Save runs only after the form adapter's own validation passes. It then applies two
            // length checks of its own and returns early on the first failure, with an error on
            // that row.
            case R.id.btnEditCardsSave:
                if (formRows != null) {
                    if (checkoutForm.adapter.validateForm()) {
                        List<FormsBo> forms = checkoutForm.adapter.getFormsAdapter().formItems;
                        ///validaciones
                        EditText phone = (EditTextField) forms.get(phoneIndex).getView().findViewById(R.id.form_input);
                        // Strips "(", ")" and spaces before counting. Other separators, such as
                        // "-", still count toward the length.
                        String phoneClean = phone.getText().toString().replace("(", "");
                        phoneClean = phoneClean.replace(")", "");
                        phoneClean = phoneClean.replace(" ", "");
                        if (phoneClean.length() < minPhoneLength) {
                            ((TextInputLayout) forms.get(phoneIndex).getView()).setError(getString(R.string.txt_lenght_phone));
                            return;
                        }

                        EditText postal = (EditTextField) forms.get(postalCodeIndex).getView().findViewById(R.id.form_input);
                        String postalCodeClean = postal.getText().toString();

                        // The postal code is counted as typed, with no characters removed.
                        if (postalCodeClean.length() < minPostalCodeLength) {
                            ((TextInputLayout) forms.get(postalCodeIndex).getView()).setError(getString(R.string.format_incorrect_two));
                            postal.requestFocus();
                            return;
                        }

                        // The new nickname comes from the row value, while currentNickname
                        // identifies which card to change.
                        editCardParams.setNewNickname(forms.get(nicknameIndex).getValue());
                        editCardParams.setCurrentNickname(currentNickname);
                        editCardParams.setCreditCardType(cardInfo.getCardType());
                        editCardParams.setCreditCardNumber(cardInfo.getCardNumber());
                        editCardParams.setFirstName(forms.get(firstNameIndex).getValue());
                        editCardParams.setMiddleName(forms.get(middleNameIndex).getValue());
                        editCardParams.setLastName(forms.get(lastNameIndex).getValue());
                        editCardParams.setMaternalName(forms.get(maternalNameIndex).getValue());
                        editCardParams.setCountry(forms.get(countryIndex).getValue());
                        editCardParams.setPostalCode(forms.get(postalCodeIndex).getValue());
                        editCardParams.setState(forms.get(stateIndex).getValue());
                        editCardParams.setCity(forms.get(cityIndex).getValue());
                        // Uses the settlement from the latest successful lookup, or from the
                        // loaded address, when one exists; otherwise it uses id "0" and the typed
                        // text.
                        if (settlementHelper != null) {
                            editCardParams.setSettlementId(settlementHelper.getSettlementId());
                            editCardParams.setSettlement(settlementHelper.getSettlement());
                        } else {
                            editCardParams.setSettlementId("0");
                            editCardParams.setSettlement(forms.get(settlementIndex).getValue());
                        }
                        // Both are dereferenced without null checks, so both rows must hold a
                        // value before saving.
                        final String neighborhood = forms.get(neighborhoodIndex).getValue();
                        final String otherNeighborhood = forms.get(otherNeighborhoodIndex).getValue();

                        String logneighborhood = "onClick: neighborhood=[" + neighborhood + "]";
                        String logotherNeighborhood = "onClick: otherNeighborhood=[" + otherNeighborhood + "]";
                        // A neighborhood value of "Otra Colonia" forces id "-2". Any other value
                        // sends the tracked neighborhoodId. An empty value falls back to
                        // settlementHelper's neighborhood, or to "" when there is no helper.
                        if (neighborhood.equalsIgnoreCase("Otra Colonia")) {
                            editCardParams.setNeighborhoodId("-2");
                            editCardParams.setNeighborhood(neighborhood);
                            editCardParams.setOtherNeighborhood(!otherNeighborhood.isEmpty() ? otherNeighborhood : "");
                        } else {
                            editCardParams.setNeighborhoodId(neighborhoodId);
                            editCardParams.setNeighborhood(!neighborhood.isEmpty() ? neighborhood : (settlementHelper != null ? settlementHelper.getNeighborhood() : ""));
                            editCardParams.setOtherNeighborhood(!otherNeighborhood.isEmpty() ? otherNeighborhood : "");
                        }
                        editCardParams.setStreetName(forms.get(streetIndex).getValue());
                        editCardParams.setExteriorNumber(forms.get(exteriorNumberIndex).getValue());
                        editCardParams.setInteriorNumber(forms.get(interiorNumberIndex).getValue());
                        editCardParams.setBuilding(forms.get(buildingIndex).getValue());
                        editCardParams.setAdjacentStreet1(forms.get(adjacentStreet1Index).getValue());
                        editCardParams.setAdjacentStreet2(forms.get(adjacentStreet2Index).getValue());
                        editCardParams.setParticularPhoneNumber(forms.get(phoneIndex).getValue());
                        editCardParams.setBusinessPhoneNumber(forms.get(businessPhoneIndex).getValue());
                        editCardParams.setMobilePhoneNumber(forms.get(mobilePhoneIndex).getValue());

                        // Parses the switch row value; any value other than "true" in some case
                        // sends false.
                        editCardParams.setIsDefault(Boolean.parseBoolean(forms.get(defaultSwitchIndex).getValue()));
                        cardService.editPaymentCard(new AtgAdapterClient.ResponseListener() {
                            @Override
                            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                                // Transport or server failure: hides loading and shows the
                                // description, or the generic error text.
                                ScreenManager.getInstance().hideLoading();

                                if (atgAdapterDto.getStatus().getErrorDescription() == null)
                                    atgAdapterDto.getStatus().setErrorDescription(getContext().getResources().getString(R.string.register_msg_error));
                                AppSession.getInstance().getRemoteConfig().showAlert(true, "", atgAdapterDto.getStatus().getErrorDescription(), getContext().getResources().getString(R.string.register_btn_alert_ok), null);

                            }

                            @Override
                            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

                                // A status code of 0 shows the success alert, any other code an
                                // error alert. The loading indicator is hidden on every success
                                // response, whatever the code.
                                if (atgAdapterDto.getStatus().getStatusCode() == 0) {
                                    if (atgAdapterDto.getStatus().getErrorDescription() == null)
                                        atgAdapterDto.getStatus().setErrorDescription(getContext().getResources().getString(R.string.register_msg_ok));
                                    // The success message is also sent to analytics, as a checkout
                                    // edit or a plain edit depending on isCheckout.
                                    if (isCheckout) {
                                        AnalyticsManager.getInstance().trackCheckoutCardEdited(atgAdapterDto.getStatus().getErrorDescription());
                                    } else {
                                        AnalyticsManager.getInstance().trackCardEdited(atgAdapterDto.getStatus().getErrorDescription());
                                    }

                                    AppSession.getInstance().getRemoteConfig().showAlert(false, "", atgAdapterDto.getStatus().getErrorDescription(), getContext().getResources().getString(R.string.register_btn_alert_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ScreenManager.getInstance().goToHomeTab();
                                        }
                                    });
                                } else {
                                    if (atgAdapterDto.getStatus().getErrorDescription() == null)
                                        atgAdapterDto.getStatus().setErrorDescription(getContext().getResources().getString(R.string.register_msg_error));
                                    AppSession.getInstance().getRemoteConfig().showAlert(true, "", atgAdapterDto.getStatus().getErrorDescription(), getContext().getResources().getString(R.string.register_btn_alert_ok), null);
                                }
                                ScreenManager.getInstance().hideLoading();
                            }
                        }, editCardParams, getResources());
                    }
                }
                break;
            case R.id.txtTermsConditionsEdit:
                // Opens the terms URL from resources with a plain VIEW intent, leaving the choice
                // of app to the system.
                Intent urlIntent = new Intent("android.intent.action.VIEW", Uri.parse(getActivity().getResources().getString(R.string.register_url_terms)));
                startActivity(urlIntent);
                break;
        }
    }

    /**
     * Order matters here. cardService, editCardParams and checkoutForm are created before
     * readArguments, because readArguments reads checkoutForm's adapter and fillForm's listener
     * uses the other two. isCheckout is read after readArguments.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (NestedScrollView) inflater.inflate(R.layout.fragment_edit_cards, container, false);
        setTAG(screenTag);
        // The scroll root takes focus before its children, and any touch on it requests focus.
        // Tapping outside an input therefore moves focus off the fields; returning false lets the
        // touch continue to scrolling.
        rootView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        saveButton = rootView.findViewById(R.id.btnEditCardsSave);
        deleteButton = rootView.findViewById(R.id.btnEditCardsDelete);
        termsLink = rootView.findViewById(R.id.txtTermsConditionsEdit);
        editCardsContainer = rootView.findViewById(R.id.fr_edit_cards);
        cardService = new PaymentCardPresenter();
        cardService.setContext(getActivity());
        editCardParams = new EditPaymentCardParams();
        checkoutForm = FormListFragment.newInstance(FormParams.SupportedForm.UpdateCreditCards);
        // Focus starts on the save button rather than on the first input.
        saveButton.setFocusable(true);
        saveButton.requestFocus();
        // The form fragment is placed into the fr_edit_cards container inside this layout.
        getFragmentManager().beginTransaction().add(editCardsContainer.getId(), checkoutForm).commit();
        readArguments();
        if (getArguments() != null && getArguments().containsKey("isCheckout")) {
            isCheckout = getArguments().getBoolean("isCheckout");
        }
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The delete button is hidden in checkout mode, in addition to the default-card case
        // handled in fillForm.
        if (isCheckout) {
            deleteButton.setVisibility(View.GONE);
        }
        termsLink.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the navigation and sets the header title each time the fragment resumes.
        interactionListener.showNavigation(true);
        interactionListener.initCustomHeader(false, false, false, false, false, getString(R.string.manage_cards_edit_cards), false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard when the fragment stops, using the root view's window token.
        if (rootView != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }

}
