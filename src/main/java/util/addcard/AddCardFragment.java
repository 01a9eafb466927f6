/*
 * Runs a screen where a customer enters a payment card and its billing address, hosting a
 * generated form fragment whose fields are reached by fixed list positions. Card-number edits and
 * scan results start a BIN lookup through the presenter. Its answer sets the card type, the card
 * icon and which expiry fields are required. Postal-code edits start a lookup that fills the
 * state, municipality and neighborhood fields and their pickers. When a delivery address is passed
 * in, a checkbox can copy it into the form, and the address fields then sit one position earlier.
 * Most callbacks read formFields, which is set only once the form adapter reports its sections
 * ready.
 */
package util.addcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CardTypeDetailsDTO;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatesListDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.clickcollect.AddressSelection;
import util.form.FormsBo;
import util.form2.FormListFragment;
import util.form2.FormsAdapter;
import util.adapters.StringListAdapter;
import util.address2.PostalAddress;
import util.address2.OrderDetails;
import util.navigation2.AnalyticsManager;
import util.navigation2.ChannelChecker;
import util.navigation2.LoaderFragment;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.otp2.AtcOtpSelector;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;
import util.ui.SelectionDialog;

@Deprecated
public class AddCardFragment extends BaseFragment2 implements View.OnClickListener, CreditCardCallback,
		FormsAdapter.CardTypeListener, TabFragmentHost.TabFragmentListener {
	/**
	 * Positions of each field in the form adapter's item list. They are static and not final, so
	 * onCreateView rewrites them for every new instance; a value left by one screen must never be
	 * trusted by the next.
	 */
	public static int SCAN_CARD_INDEX = 0;
	/**
	 * Row that holds the "use selected address" checkbox and its address label. onFormReady reads
	 * it only when a delivery address was passed in.
	 */
	private static int ADDRESS_SELECTOR_INDEX = 8;
	private static int ALIAS_INDEX = 1;
	private static int CARD_TYPE_INDEX = 2;
	private static int CARD_NUMBER_INDEX = 3;
	private static int EXPIRATION_DATE_INDEX = 4;
	private static int EXPIRATION_YEAR_INDEX = 5;
	private static int SECURITY_CODE_INDEX = 6;
	private static int CARD_HOLDER_INDEX = 7;
	private static int CARD_BRAND_INDEX = 8;
	private static int FIRST_NAME_INDEX = 9;
	/**
	 * Default position of the last-name field. onCreateView moves it to 9 when the
	 * selected-address row is part of the form.
	 */
	public static int LAST_NAME_INDEX = 10;
	private static int POSTAL_CODE_INDEX = 11;
	private static int STATE_INDEX = 12;
	private static int CITY_INDEX = 13;
	private static int DELEGATION_INDEX = 14;
	private static int NEIGHBORHOOD_INDEX = 15;
	private static int OTHER_NEIGHBORHOOD_INDEX = 16;
	private static int ADDRESS1_INDEX = 17;
	private static int EXTERIOR_NUMBER_INDEX = 18;
	private static int INTERIOR_NUMBER_INDEX = 19;
	private static int BUILDING_INDEX = 20;
	private static int ADDRESS2_INDEX = 21;
	private static int ADDRESS3_INDEX = 22;
	private static int PARTICULAR_PHONE_INDEX = 23;
	private static int PHONE_EXTENSION_INDEX = 24;
	private static int CELLULAR_PHONE_INDEX = 25;
	private static int IS_DEFAULT_INDEX = 26;
	/**
	 * Static, so the country last chosen is shared by every instance until onCreateView resets it
	 * to the default country.
	 */
	private static String selectedCountry = "";
	NestedScrollView rootLayout = null;
	/**
	 * State and settlement ids from the last postal-code lookup or copied address. buildCardData
	 * sends them with the card, and stateCode falls back to defaultStateId when no lookup data is
	 * held.
	 */
	String stateCode = null;
	String settlementCode = null;
	FrameLayout formContainer = null;
	FormListFragment cardFormFragment = null;
	/**
	 * Null until onFormReady runs. Every callback that indexes it depends on the form having
	 * reported its sections first.
	 */
	List<FormsBo> formFields = null;
	/**
	 * Filled by the presenter's states result, with one extra slot at the end left null. The state
	 * picker does nothing while stateNames is null.
	 */
	String[] stateNames = null;
	String[] stateCodes = null;
	/**
	 * Both the label and the key count as the amex type when validateAndSave checks the number
	 * length.
	 */
	String amexLabel = "American Express";
	String amexTypeKey = "americanExpress";
	/**
	 * An alias equal to this, in any case, blocks saving and shows a notice instead.
	 */
	String lpcType = "LPC";
	Boolean isNewForm = true;
	// Used to clean up address fields when selected address is checked
	Boolean isUseSelectedAddress = false;
	/**
	 * Cleared by populateAddressForm so that the next zip-code change skips its lookup; the zip
	 * listener sets it back to true when it skips one.
	 */
	Boolean isPostalCodeLookupEnabled = true;
	private Button saveButton = null;
	private TextView termsView = null;
	private CreditCardPresenter presenter = null;
	private AddressSelection addressModel;
	private PostalAddress neighborhoodData;
	/**
	 * "-2" is the neighborhood id that populateAddressForm treats as the "other neighborhood"
	 * choice, showing the free-text field.
	 */
	private String neighborhoodId = "-2";
	/**
	 * Fallback ids written into the card when no postal-code data is held, for example after a
	 * failed lookup or a change of country.
	 */
	private String defaultStateId = "0";
	private String defaultNeighborhoodId = "-1";
	private boolean isCheckout = false;
	private TextView pickerView;
	/**
	 * Number-length limits: the amex type needs exactly 15 digits, and the input filter allows up
	 * to maxLength (16) for other types.
	 */
	private int amexMaxLength = 15;
	private int maxLength = 16;
	private int defaultMaxLength = 10;
	private int expiryLength = 5;
	private boolean isFromAirTime = false;
	/**
	 * Phase reported when a scan is tracked. A "keyTrackingPhase" argument can replace it.
	 */
	private CheckoutPage trackingPhase = CheckoutPage.Checkout_2;
	private static String screenTag = AppConstants.AnalyticsScreen.ADD_CARD.getScreenName();

	/**
	 * Empty constructor needed to instantiate the fragment
	 */
	public AddCardFragment() {
		super();
	}

	/**
	 * Blanks the copied address fields and forgets the state and neighborhood ids. It is used when
	 * the selected-address checkbox is unchecked.
	 */
	private void clearForm() {
		setFieldText(LAST_NAME_INDEX, "");
		setFieldText(POSTAL_CODE_INDEX, "");
		setFieldText(STATE_INDEX, "");
		setFieldText(CITY_INDEX, "");
		stateCode = null;
		setFieldText(NEIGHBORHOOD_INDEX, "");
		neighborhoodId = null;
		setFieldText(DELEGATION_INDEX, "");
		setFieldText(ADDRESS1_INDEX, "");
		setFieldText(EXTERIOR_NUMBER_INDEX, "");
		setFieldText(INTERIOR_NUMBER_INDEX, "");
		setFieldText(BUILDING_INDEX, "");
		setFieldText(ADDRESS2_INDEX, "");
		setFieldText(ADDRESS3_INDEX, "");
	}

	/**
	 * Finds the id of the neighborhood whose name matches, ignoring case, in the last lookup
	 * result. With no lookup data or no match, neighborhoodId keeps its earlier value. A null name
	 * throws here.
	 */
	private void selectNeighborhood(String neighborhoodName) {
		if (neighborhoodData != null) {
			for (int i = 0; i < neighborhoodData.getNeighborhoods().size(); i++) {
				if (neighborhoodName.equalsIgnoreCase(neighborhoodData.getNeighborhoods().get(i).getNeighborhoodName())) {
					neighborhoodId = neighborhoodData.getNeighborhoods().get(i).getNeighborhoodId();
					break;
				}
			}
		}
	}

	/**
	 * Maps a card-type key from the BIN lookup to its icon. An empty, null or unknown key gets the
	 * fallback drawable, so "sb_deptal" also shows that icon.
	 */
	public static int getCardIconResId(String cardTYpe) {
		if (!TextUtils.isEmpty(cardTYpe)) {
			switch (cardTYpe) {
				case "LPC":
					return R.drawable.visa_liver;
				case "visa":
					return R.drawable.visa;
				case "fabricasDeFrancia":
					return R.drawable.fabricas_ic_low;
				case "americanExpress":
					return R.drawable.amex;
				case "liverpool":
					return R.drawable.dilisa_card;
				default:
					return R.drawable.mastercard;
			}
		}
		return R.drawable.mastercard;
	}

	/**
	 * At exactly six characters the prefix goes to the BIN lookup. Below six, the icon is removed
	 * and both expiry fields are hidden and not required. Lengths above six do nothing here. For
	 * example, typing "411111" calls lookupBin once, and deleting back to "41111" hides the expiry
	 * fields again.
	 */
	private void onCardNumberChanged(String value) {
		if (value.length() == 6) {
			((TextInputLayout) formFields.get(CARD_NUMBER_INDEX).getView()).setError("");
			presenter.lookupBin(value, createCardResponseCallback());
		} else if (value.length() < 6 && formFields != null && formFields.size() > 0 && formFields.get(CARD_NUMBER_INDEX) != null) {
			((TextInputEditText) formFields.get(CARD_NUMBER_INDEX).getView().findViewById(R.id.form_input)).
					setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			hideExpirationFields();
		}
	}

	/**
	 * Runs when the form adapter reports its sections. It captures the adapter's item list and
	 * then sets the initial visibility: alias, card type and the expiry fields are hidden.
	 */
	private void onFormReady() {

		formFields = cardFormFragment.adapter.getFormsAdapter().formItems;

		// Rows whose view is not yet bound return null, so the alias row is hidden only if it
		// exists.
		if ((TextInputLayout) formFields.get(ALIAS_INDEX).getView() != null)
			((TextInputLayout) formFields.get(ALIAS_INDEX).getView()).setVisibility(View.GONE);
		hideExpirationFields();
		String holder = "afterBindViewHolder: " + formFields.get(CARD_TYPE_INDEX).getValue();

		((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);

		// The scan row and the checkbox both route to this fragment's onClick.
		formFields.get(SCAN_CARD_INDEX).getView().findViewById(R.id.container_scan_card).setOnClickListener(this);
		formFields.get(CARD_TYPE_INDEX).getView().setVisibility(View.GONE);

		// Same condition onCreateView uses to choose the layout with the address row. The label
		// and checkbox exist only in that layout.
		if (addressModel != null && addressModel.getDeliveryAddress() != null && !addressModel.isClickAndCollect()) {

			((TextView) formFields.get(ADDRESS_SELECTOR_INDEX).getView().findViewById(R.id.txt_selected_address)).
					setText(getString(R.string.checkout_step2_label_address,
							PriceUtils.formatAddress(addressModel.getDeliveryAddress(), false)));

			((CheckBox) formFields.get(ADDRESS_SELECTOR_INDEX).getView().findViewById(R.id.chk_use_selected_address)).
					setOnClickListener(this);
		}
	}

	/**
	 * Builds a fresh listener for each BIN lookup. Both paths close the progress dialog, and both
	 * write the card type that validateAndSave later checks for emptiness.
	 */
	private AtgAdapterClient.ResponseListener createCardResponseCallback() {
		return new AtgAdapterClient.ResponseListener() {
			@Override
			public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
				// The error is tracked under the one-page checkout phase or under checkout step
				// two, depending on the channel.
				if (ChannelChecker.isOpc()) {
					AnalyticsManager.getInstance().trackCheckoutError(CheckoutPage.OPC.toString(),
							ErrorMessage.InvalidCard.toString(), AppSession.getInstance().getTrackingLabel());
				} else {
					AnalyticsManager.getInstance().trackCheckoutError(CheckoutPage.Checkout_2.toString(),
							ErrorMessage.InvalidCard.toString(), AppSession.getInstance().getTrackingLabel());
				}
				// Clearing the type makes validateAndSave reject the form until a later lookup
				// succeeds.
				formFields.get(CARD_TYPE_INDEX).setValue("");
				((TextInputLayout) formFields.get(CARD_NUMBER_INDEX).getView()).setError(getString(R.string.manange_cards_error));
				((TextInputEditText) formFields.get(CARD_NUMBER_INDEX).getView().
						findViewById(R.id.form_input)).
						setCompoundDrawables(null, null, null, null);
				hideProgressDialog();
			}

			@Override
			public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
				// Assumes the success payload is a CardTypeDetailsDTO; another DTO type would
				// throw a ClassCastException here.
				CardTypeDetailsDTO cardType = (CardTypeDetailsDTO) response;
				String cardId = cardType.getCardType();

				formFields.get(CARD_TYPE_INDEX).setValue(cardId);
				((TextInputLayout) formFields.get(CARD_NUMBER_INDEX).getView()).setError("");

				((TextInputEditText) formFields.get(CARD_NUMBER_INDEX).getView().findViewById(R.id.form_input)).
						setCompoundDrawablesWithIntrinsicBounds(null, null,
								ContextCompat.getDrawable(getContext(), getCardIconResId(cardId)), null);

				// The amex key and unknown keys both require the month and year fields. The three
				// keys listed in the middle show and require only the first expiry field. A null
				// cardId throws in the switch.
				switch (cardId) {
					case "americanExpress":
						showExpirationFields();
						break;
					case "fabricasDeFrancia":
					case "liverpool":
					case "sb_deptal":
						setupExpirationNotRequiredConfiguration();
						break;
					default:
						showExpirationFields();
						break;
				}

				hideProgressDialog();
			}
		};

	}

	private void doTrackScanCard() {
		AnalyticsManager.getInstance().trackScanCard(AppSession.getInstance().getUserId(), trackingPhase);
	}

	/**
	 * Copies every field value into an OrderDetails by position. The ids come from the fragment's
	 * state: with no lookup data the default state and neighborhood ids are used, otherwise the
	 * neighborhood id is looked up by the name in the neighborhood field. Card type goes through
	 * PriceUtils.mapCardType, and the default flag is parsed with Boolean.parseBoolean, so any
	 * value other than "true" (any case) gives false.
	 */
	private OrderDetails buildCardData(List<FormsBo> formFields) {
		OrderDetails card = new OrderDetails();
		card.setAlias(formFields.get(ALIAS_INDEX).getValue());
		card.setCardType(PriceUtils.mapCardType(formFields.get(CARD_TYPE_INDEX).getValue()));
		card.setCardNumber(formFields.get(CARD_NUMBER_INDEX).getValue());
		card.setSecurityCode(formFields.get(SECURITY_CODE_INDEX).getValue());
		card.setCardHolder(formFields.get(CARD_HOLDER_INDEX).getValue());
		card.setCardBrand(formFields.get(CARD_BRAND_INDEX).getValue());
		card.setFirstName(formFields.get(FIRST_NAME_INDEX).getValue());
		card.setLastName(formFields.get(LAST_NAME_INDEX).getValue());
		card.setPostalCode(formFields.get(POSTAL_CODE_INDEX).getValue());
		card.setState(formFields.get(STATE_INDEX).getValue());
		card.setCity(formFields.get(CITY_INDEX).getValue());
		card.setDelegationMunicipalityId(settlementCode);
		card.setDelegationMunicipality(formFields.get(DELEGATION_INDEX).getValue());
		card.setNeighbourhood(formFields.get(NEIGHBORHOOD_INDEX).getValue());
		if (neighborhoodData == null) {
			stateCode = defaultStateId;
			neighborhoodId = defaultNeighborhoodId;
		} else {
			selectNeighborhood(this.formFields.get(NEIGHBORHOOD_INDEX).getValue());
		}
		card.setNeighborhoodId(neighborhoodId);
		card.setStateId(stateCode);
		card.setOtherNeighborhood(formFields.get(OTHER_NEIGHBORHOOD_INDEX).getValue());
		card.setAddress1(formFields.get(ADDRESS1_INDEX).getValue());
		card.setExteriorNumber(formFields.get(EXTERIOR_NUMBER_INDEX).getValue());
		card.setInteriorNumber(formFields.get(INTERIOR_NUMBER_INDEX).getValue());
		card.setBuilding(formFields.get(BUILDING_INDEX).getValue());
		card.setAddress2(formFields.get(ADDRESS2_INDEX).getValue());
		card.setAddress3(formFields.get(ADDRESS3_INDEX).getValue());
		card.setParticularPhoneNumber(formFields.get(PARTICULAR_PHONE_INDEX).getValue());
		card.setPhoneExtension(formFields.get(PHONE_EXTENSION_INDEX).getValue());
		card.setCellularPhoneNumber(formFields.get(CELLULAR_PHONE_INDEX).getValue());
		card.setDefault(Boolean.parseBoolean(formFields.get(IS_DEFAULT_INDEX).getValue()));

		return card;
	}

	/**
	 * Starts the card scanner asking only for the number, with manual entry suppressed. Request
	 * code 666 is how onActivityResult recognises the result. Tracking is sent right after launch,
	 * not on a successful scan.
	 */
	private void launchCardScanner() {
		Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);

		scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
		scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
		scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
		scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
		scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
		scanIntent.putExtra("io.card.payment.suppressManual", true);

		startActivityForResult(scanIntent, 666);
		doTrackScanCard();
	}

	private void openTerms() {
		Intent webViewIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(getActivity().getResources().getString(R.string.register_url_terms)));
		startActivity(webViewIntent);
	}

	/**
	 * Copies a delivery address into the billing fields, then asks the presenter for that postal
	 * code's neighborhood list. The lookup flag is turned off first so the zip listener skips its
	 * own lookup once.
	 */
	private void populateAddressForm(DeliveryAddress address) {
		String holder = "populateAddressForm: " + address.toString();
		isPostalCodeLookupEnabled = false;
		setFieldText(POSTAL_CODE_INDEX, address.getPostalCode());
		setFieldText(STATE_INDEX, address.getState());
		setFieldText(CITY_INDEX, CommonUtils.replaceText(address.getCity(), "guatemalaciudad", ""));
		stateCode = address.getStateId();
		setFieldText(NEIGHBORHOOD_INDEX, address.getNeighbourhood());
		settlementCode = address.getDelegationMunicipalityId();
		// When no lookup data is held yet, the default ids are set first; an id carried by the
		// address still takes precedence below.
		if (neighborhoodData == null) {
			stateCode = defaultStateId;
			neighborhoodId = defaultNeighborhoodId;
		}
		// The address's own neighborhood id wins. Only without one is the id resolved by name
		// against the last lookup result.
		if (address.getNeighborhoodId() != null) {
			neighborhoodId = address.getNeighborhoodId();
			stateCode = address.getStateId();
		} else {
			selectNeighborhood(address.getNeighbourhood());
		}
		// With id "-2" the picker shows the "other" option and the real name moves into the
		// other-neighborhood field, which is made visible.
		if("-2".equalsIgnoreCase(neighborhoodId)){
			setFieldText(NEIGHBORHOOD_INDEX,getContext().getString(R.string.manage_cards_other_neighborhood));
			setFieldText(OTHER_NEIGHBORHOOD_INDEX,address.getNeighbourhood());
			cardFormFragment.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.VISIBLE);
			((LinearLayout)(formFields.get(NEIGHBORHOOD_INDEX).getView())).setVisibility(View.VISIBLE);
			((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).
					setVisibility(View.VISIBLE);
		}


		setFieldText(DELEGATION_INDEX, address.getDelegationMunicipality());
		setFieldText(ADDRESS1_INDEX, CommonUtils.replaceText(address.getAddress1(), "guatemala", ""));
		setFieldText(EXTERIOR_NUMBER_INDEX, address.getExteriorNumber());
		setFieldText(INTERIOR_NUMBER_INDEX, address.getInteriorNumber());
		setFieldText(BUILDING_INDEX, address.getBuilding());
		setFieldText(ADDRESS2_INDEX, address.getAddress2());
		setFieldText(ADDRESS3_INDEX, address.getAddress3());
		setFieldText(PARTICULAR_PHONE_INDEX, address.getParticularPhoneNumber());
		setFieldText(CELLULAR_PHONE_INDEX, address.getCellularPhoneNumber());
		((TextInputLayout) formFields.get(POSTAL_CODE_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(STATE_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(CITY_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(NEIGHBORHOOD_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(DELEGATION_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(ADDRESS1_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(EXTERIOR_NUMBER_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(INTERIOR_NUMBER_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(BUILDING_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(ADDRESS2_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(ADDRESS3_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(PARTICULAR_PHONE_INDEX).getView()).setError(null);
		((TextInputLayout) formFields.get(CELLULAR_PHONE_INDEX).getView()).setError(null);

		// On success, the neighborhood field becomes a tap-only picker and its options are
		// rebuilt. For three neighborhoods the array has length 4: names at 0 to 2 and the "other"
		// label at 3. State and settlement codes are then taken from the result.
		CreditCardPresenter.ResultListener results = new CreditCardPresenter.ResultListener() {
			@Override
			public void onResult(AtgAdapterDto result, ApiClient.Endpoint endPoint) {
				try {
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
					EditText editText = ((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input));
					editText.setFocusable(false);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setOnKeyListener(null);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(false);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setClickable(true);

					// A result that is not a PostalCodeDto, or is null, throws and is handled by
					// the catch below.
					PostalCodeDto colonies = (PostalCodeDto) result;
					neighborhoodData = new PostalAddress();

					neighborhoodData.loadFrom(colonies);

					String[] neighborhoods =
							new String[colonies.neighborhoodList.size() + 1];

					for (int i = 0; i < neighborhoodData.getNeighborhoods().size(); i++) {
						neighborhoods[i] = neighborhoodData.getNeighborhoods().get(i).getNeighborhoodName();
					}

					neighborhoods[colonies.neighborhoodList.size()] = getContext().getString(R.string.manage_cards_other_neighborhood);

					cardFormFragment.adapter.getFormsAdapter().setNeighborhoodOptions(neighborhoods);

					stateCode = colonies.stateId;
					settlementCode = colonies.settlementId;


				} catch (Exception e) {
					// Shows the service's error text on the postal-code field only when the status
					// carries a non-empty description. Otherwise the failure leaves no message.
					if (result != null && result.getStatus()!=null && !result.getStatus().getErrorDescription().isEmpty())
						((TextInputLayout) formFields.get(POSTAL_CODE_INDEX).getView())
								.setError(result.getStatus().getErrorDescription());
				}

			}
		};
		presenter.requestPostalCode(results, address.getPostalCode(), getResources());
	}

	/**
	 * Writes both the visible text and the model value so that validation and buildCardData see
	 * the same string. A missing row or view throws, and the exception is discarded, so the call
	 * then does nothing.
	 */
	private void setFieldText(int fieldID, String text) {
		try {
			((TextInputEditText) formFields.get(fieldID).getView().findViewById(R.id.form_input)).setText(text);
			formFields.get(fieldID).setValue(text);
		} catch (Exception e) {

		}
	}

	/**
	 * Checked copies the delivery address into the form, unchecked clears it. The caller records
	 * the checkbox state only after this returns.
	 */
	private void onUseSelectedAddressChecked(CheckBox checkBox) {

		if (checkBox.isChecked()) {
			DeliveryAddress deliveryAddress = addressModel.getDeliveryAddress();
			String holder = "populateFormFromDeliveryAddress: address={" + deliveryAddress.toString() + "}";
			populateAddressForm(deliveryAddress);
		} else {
			clearForm();
		}
	}

	/**
	 * Shows the progress dialog and builds the card from the adapter's current items. It then
	 * splits the second expiry value after its first two characters; for example "0527" gives "05"
	 * and "27". That value must hold at least two characters or substring throws.
	 */
	private void submitCard() {
		showProgressDialog(null);
		OrderDetails card = buildCardData(cardFormFragment.adapter.getFormsAdapter().formItems);

		card.toParams();

		String cardType = cardFormFragment.adapter.getFormsAdapter().formItems.get(CARD_TYPE_INDEX).getValue();
		String expDate = cardFormFragment.adapter.getFormsAdapter().formItems.get(EXPIRATION_DATE_INDEX).getValue();
		String expYear = "";
		String expMonth = "";
		if (!TextUtils.isEmpty(cardFormFragment.adapter.getFormsAdapter().formItems.get(EXPIRATION_YEAR_INDEX).getValue())) {
			expYear = cardFormFragment.adapter.getFormsAdapter().formItems.get(EXPIRATION_YEAR_INDEX).getValue().substring(0, 2);
			expMonth = cardFormFragment.adapter.getFormsAdapter().formItems.get(EXPIRATION_YEAR_INDEX).getValue().substring(2);
		}
	}

	/**
	 * Required flags and visibility change together, so the adapter's validation never demands a
	 * field the user cannot see.
	 */
	private void showExpirationFields() {
		// Show expiration fields
		formFields.get(EXPIRATION_DATE_INDEX).setRequired(true);
		formFields.get(EXPIRATION_YEAR_INDEX).setRequired(true);

		formFields.get(EXPIRATION_DATE_INDEX).getView().findViewById(R.id.form_input_layout).setVisibility(View.VISIBLE);
		formFields.get(EXPIRATION_YEAR_INDEX).getView().findViewById(R.id.form_input_layout).setVisibility(View.VISIBLE);
	}

	private void hideExpirationFields() {
		// Hide expiration fields
		formFields.get(EXPIRATION_DATE_INDEX).setRequired(false);
		formFields.get(EXPIRATION_YEAR_INDEX).setRequired(false);

		formFields.get(EXPIRATION_DATE_INDEX).getView().findViewById(R.id.form_input_layout).setVisibility(View.GONE);
		formFields.get(EXPIRATION_YEAR_INDEX).getView().findViewById(R.id.form_input_layout).setVisibility(View.GONE);
	}

	/**
	 * Checks that a card type is set, then asks the adapter whether the form is valid. If both
	 * pass, it checks the number length. Amex numbers must be exactly 15 digits. Any other type
	 * needs more than 15, so a 15-digit number of another type is rejected. Only a passing length
	 * reaches submitCard.
	 */
	private void validateAndSave() {

		boolean isValid = false;

		if (formFields.get(CARD_TYPE_INDEX).getValue().isEmpty()) {
			// pickerView is assigned only on this branch. The later requestFocus runs only when
			// this branch set it, because both depend on isValid being false.
			pickerView = formFields.get(CARD_TYPE_INDEX)
					.getView().findViewById(R.id.picker_form);
			((TextInputLayout) cardFormFragment.getView().findViewById(R.id.form_input_picker_layout)).setError(getString(R.string.manage_cards_validate_type));
			pickerView.setFocusableInTouchMode(true);
		} else {
			((TextInputLayout) cardFormFragment.getView().findViewById(R.id.form_input_picker_layout)).setError(null);
			isValid = true;
		}

		if (cardFormFragment.adapter.isFormValid() && isValid) {
			String prefixCard = "-";
			String infoSeparated = prefixCard + formFields.get(CARD_TYPE_INDEX).getValue().toString();
			if (formFields.get(CARD_TYPE_INDEX).getValue().equals(amexLabel) || formFields.get(CARD_TYPE_INDEX).getValue().equals(amexTypeKey)) {

				// Length is counted on the stored value, so for example 14 or 16 digits both show
				// the error alert.
				if ((formFields.get(CARD_NUMBER_INDEX).getValue().length() < amexMaxLength ||
						formFields.get(CARD_NUMBER_INDEX).getValue().length() > amexMaxLength)
				) {
					AppSession.getInstance().getDialogHelper().showAlert(
							false,
							"",
							getString(R.string.manange_cards_error),
							getString(R.string.register_btn_alert_ok),
							(dialog, which) -> dialog.dismiss());
				} else {
					submitCard();
				}
			} else {
				String valueLog = " DATA LENGTH -> " + formFields.get(CARD_NUMBER_INDEX).getValue().length();

				if (formFields.get(CARD_NUMBER_INDEX).getValue().length() <= amexMaxLength) {
					AppSession.getInstance().getDialogHelper().showAlert(
							false,
							"",
							getString(R.string.manange_cards_error),
							getString(R.string.register_btn_alert_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
				} else {
					submitCard();
				}
			}
		} else {
			if (!isValid) {
				pickerView.requestFocus();
			}

			// Missing information is tracked only for the one-page checkout channel; other
			// channels record nothing here.
			if (ChannelChecker.isOpc()) {
				AnalyticsManager.getInstance().trackCheckoutError(CheckoutPage.OPC.toString(),
						ErrorMessage.RequiredInformationCard.toString(), AppSession.getInstance().getTrackingLabel());
			}

		}
	}

	/**
	 * Used for the three card keys that need only the first expiry field, which stays visible and
	 * required while the second is hidden.
	 */
	private void setupExpirationNotRequiredConfiguration() {
		// Only the first expiration field is shown and required
		formFields.get(EXPIRATION_DATE_INDEX).setRequired(true);
		formFields.get(EXPIRATION_YEAR_INDEX).setRequired(false);

		formFields.get(EXPIRATION_DATE_INDEX).getView().findViewById(R.id.form_input_layout).setVisibility(View.VISIBLE);
		formFields.get(EXPIRATION_YEAR_INDEX).getView().findViewById(R.id.form_input_layout).setVisibility(View.GONE);
	}

	/**
	 * Registers two listeners: the zip-code listener that drives the postal lookup, and the
	 * presenter's states result that fills stateNames and stateCodes. Both need cardFormFragment
	 * and the presenter, so onCreateView calls this after creating them.
	 */
	public void setupPostalCodeAndStates() {
		cardFormFragment.adapter.getFormsAdapter().setZipCodeListener(
				new FormsAdapter.ZipCodeListener() {
					@Override
					public void onZipCodeChanged(String zipCode) {

						String zipLog = "CP: " + zipCode;

						((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setFocusable(false);
						((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setOnKeyListener(null);
						((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(false);

						((TextInputEditText) formFields.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						setupNeighborhoodPicker();


						// When populateAddressForm has turned the lookup off, this change is
						// skipped once and the flag is turned back on for the next change.
						if (isPostalCodeLookupEnabled) {
							presenter.requestPostalCode(new CreditCardPresenter.ResultListener() {
								@Override
								public void onResult(AtgAdapterDto result, ApiClient.Endpoint endPoint) {

									// Reads the status before any check, so a null result or
									// status throws inside this callback.
									String statusLog = " == " + result.getStatus().getErrorDescription() + "  "
											+ result.getStatus().getStatusCode();
									((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setEnabled(false);
									((TextInputEditText) formFields.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setEnabled(false);
									// Success fills the fields only when status code is 0 and the
									// selected country is the default one. Any other outcome takes
									// the fallback branch.
									if (result.getStatus().getStatusCode() == 0 &&
											selectedCountry.equals(CommonUtils.getString(R.string.default_country))) {
										((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
										((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusable(false);
										((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setOnKeyListener(null);
										((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(false);
										((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setClickable(true);

										PostalCodeDto colonies = (PostalCodeDto) result;
										neighborhoodData = new PostalAddress();

										neighborhoodData.loadFrom(colonies);

										String[] neighborhoods =
												new String[colonies.neighborhoodList.size() + 1];

										for (int i = 0; i < neighborhoodData.getNeighborhoods().size(); i++) {
											neighborhoods[i] = neighborhoodData.getNeighborhoods().get(i).getNeighborhoodName();
										}

										String neighborhoodsLog = " " + colonies.neighborhoodList.size();

										neighborhoods[colonies.neighborhoodList.size()] = getContext().getString(R.string.manage_cards_other_neighborhood);

										cardFormFragment.adapter.getFormsAdapter().setNeighborhoodOptions(neighborhoods);

										((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setText(colonies.stateName);
										((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setText(neighborhoodData.getSelectedNeighborhood());
										((TextInputEditText) formFields.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setText(colonies.settlementName);

										// Model values are set alongside the visible text so that
										// buildCardData and validation read what is shown.
										formFields.get(STATE_INDEX).setValue(neighborhoodData.getStateName());
										formFields.get(NEIGHBORHOOD_INDEX).setValue(neighborhoodData.getSelectedNeighborhood());
										formFields.get(DELEGATION_INDEX).setValue(neighborhoodData.getSettlementName());

										((TextInputLayout) formFields.get(STATE_INDEX).getView()).setError(null);
										((TextInputLayout) formFields.get(NEIGHBORHOOD_INDEX).getView()).setError(null);
										((TextInputLayout) formFields.get(DELEGATION_INDEX).getView()).setError(null);

										stateCode = colonies.stateId;
										settlementCode = colonies.settlementId;

										((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).
												setOnClickListener(cardFormFragment.adapter.getFormsAdapter().neighborhoodClickListener);

									} else {
										// Dropping the lookup data makes buildCardData and
										// populateAddressForm use the default ids.
										neighborhoodData = null;
										cardFormFragment.adapter.getFormsAdapter().setStateOptions(CommonUtils.mexicoStates);
										// While a copied address is in use, the copied state and
										// municipality are kept and locked. The flag is then reset
										// so that later failed lookups clear the fields as usual.
										if (!isUseSelectedAddress) {
											if (formFields.get(POSTAL_CODE_INDEX).getView() instanceof TextInputLayout){
												((TextInputLayout) formFields.get(POSTAL_CODE_INDEX).getView()).setError(
														CommonUtils.getString(R.string.txt_not_get_data));
											}
											((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setText("");
											((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
											((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setFocusable(false);
											((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(false);
											((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setClickable(true);

											// Outside the default country, the state field becomes
											// free text because no picker list applies there.
											if (!selectedCountry.equals(CommonUtils.getString(R.string.default_country))) {
												((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setFocusable(true);
												((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(true);
												((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setOnClickListener(null);
											}

											((TextInputEditText) formFields.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setText("");
											((TextInputEditText) formFields.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
											((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setText("");
											((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
											((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusable(true);
											((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(true);
											((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setOnClickListener(null);
										} else {
											((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setEnabled(false);
											((TextInputEditText) formFields.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setEnabled(false);

											isUseSelectedAddress = false;
										}

										// After a failed lookup the only neighborhood option is
										// "other".
										String[] neighborhoods = new String[]{getString(R.string.manage_cards_other_neighborhood)};

										cardFormFragment.adapter.getFormsAdapter().setNeighborhoodOptions(neighborhoods);
									}
								}
							}, zipCode, getResources());
						} else {
							isPostalCodeLookupEnabled = true;
						}
					}
				});

		presenter.attach(new CreditCardPresenter.ResultListener() {
			@Override
			public void onResult(AtgAdapterDto result, ApiClient.Endpoint endPoint) {
				// The loader is hidden for any result. Only a states list is stored, and the extra
				// last slot in both arrays stays null.
				LoaderFragment loaderFragment = LoaderFragment.getInstance();
				loaderFragment.hide();
				if (result != null && result instanceof ItrStatesListDto) {
					ItrStatesListDto itrResult = (ItrStatesListDto) result;

					stateNames = new String[itrResult.getStates().size() + 1];
					stateCodes = new String[itrResult.getStates().size() + 1];

					for (int i = 0; i < itrResult.getStates().size(); i++) {
						stateNames[i] = itrResult.getStates().get(i).getStateName();
						stateCodes[i] = itrResult.getStates().get(i).getStateId();
						String statesLog = " " + stateNames[i];
					}
				}
			}
		}, getResources());
	}

	/**
	 * Registers what the adapter runs when it asks for a clean form. The address fields are
	 * emptied and re-enabled, the state and neighborhood option lists are dropped, and the
	 * neighborhood field becomes typeable again with the adapter's key listener.
	 */
	public void clearFieldsOnNewForm() {
		cardFormFragment.adapter.getFormsAdapter().setClearFormListener(
				new FormsAdapter.ClearFormListener() {
					@Override
					public void onClearForm() {
						List<FormsBo> items = cardFormFragment.adapter.getFormsAdapter().formItems;
						((TextInputEditText) items.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(CITY_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(CITY_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						cardFormFragment.adapter.getFormsAdapter().setStateOptions(null);
						cardFormFragment.adapter.getFormsAdapter().setNeighborhoodOptions(null);
						((TextInputEditText) items.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input))
								.setKeyListener(cardFormFragment.adapter.getFormsAdapter().keyListener);
						((TextInputEditText) items.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setOnClickListener(null);
						((TextInputEditText) items.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusable(true);
						((TextInputEditText) items.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(true);
						((TextInputEditText) items.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(OTHER_NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(OTHER_NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(ADDRESS1_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(ADDRESS1_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(EXTERIOR_NUMBER_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(EXTERIOR_NUMBER_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(BUILDING_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(BUILDING_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(INTERIOR_NUMBER_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(INTERIOR_NUMBER_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(ADDRESS2_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(ADDRESS2_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(ADDRESS3_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(ADDRESS3_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(PARTICULAR_PHONE_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(PARTICULAR_PHONE_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(PHONE_EXTENSION_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(PHONE_EXTENSION_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
						((TextInputEditText) items.get(CELLULAR_PHONE_INDEX).getView().findViewById(R.id.form_input)).setText("");
						((TextInputEditText) items.get(CELLULAR_PHONE_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
					}

				});
	}

	/**
	 * Despite its name, this attaches the picker to the state field. Tapping it lists stateNames
	 * in a selection dialog and writes the chosen name as the field's text. Only the text is set,
	 * not the field's model value.
	 */
	public void setupNeighborhoodPicker() {
		((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker does nothing until the states result has arrived.
				if (stateNames == null) {
					return;
				}
				StringListAdapter adapter = new StringListAdapter(getContext(), R.layout.card_list_item, Arrays.asList(stateNames));
				SelectionDialog dialog = new SelectionDialog();
				dialog.setContext(getContext());
				dialog.setListener(new SelectionDialog.OnSelectionListener() {
					@Override
					public void onSelected(@NonNull SelectionDialog.Selection selection, int index) {
						((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setText(stateNames[index]);
					}
				});
				dialog.setAdapter(adapter);
				dialog.show();
			}
		});
	}

	/**
	 * Handles only the scanner's request code. A scan result fills the number field, clears its
	 * error and sends the full number to the BIN lookup. A cancelled scan arrives without the
	 * extra and changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 666) {
			if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
				CreditCard card = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
				((TextInputEditText) formFields.get(CARD_NUMBER_INDEX).getView().findViewById(R.id.form_input)).setText(card.cardNumber);
				formFields.get(CARD_NUMBER_INDEX).setErrorMessage("");

				presenter.lookupBin(card.cardNumber, createCardResponseCallback());
			}
		}
	}

	/**
	 * Single click handler for save, scan, terms and the selected-address checkbox, switching on
	 * the view id.
	 */
	@Override
	public void onClick(View v) {
		String holder = "onClick: " + v.getId();
		switch (v.getId()) {
			case R.id.btn_add_cards_save:

				// With no alias, one is derived from the last four digits, so "4111111111111111"
				// gives "TDD1111". A number shorter than four characters throws, and the exception
				// is discarded, leaving the alias empty.
				if (TextUtils.isEmpty(formFields.get(ALIAS_INDEX).getValue())) {
					try {
						String lastNumber = formFields.get(CARD_NUMBER_INDEX).getValue().substring(formFields.get(CARD_NUMBER_INDEX)
								.getValue().length() - 4);
						((TextInputEditText) formFields.get(ALIAS_INDEX).getView().findViewById(R.id.form_input)).setText("TDD" + lastNumber);
						formFields.get(ALIAS_INDEX).setValue("TDD" + lastNumber);
					} catch (Exception e) {

					}
				}
				Bundle params = new Bundle();
				params.putString(getString(R.string.screen_name),"AddCardScreen");
				params.putString(getString(R.string.step),"Intentar pagar mi tarjeta de d\u00e9bito");
				LiverpoolAnalytics.publish(getString(R.string.pagar_mi_tarjeta),params, ShoppingAppApplication.getAppContext());

				// An alias equal to the lpcType value, in any case, shows a notice and never
				// reaches validation. The tracking event below still fires either way.
				if (formFields.get(ALIAS_INDEX).getValue().equalsIgnoreCase(lpcType)) {
					AppSession.getInstance().getDialogHelper().showAlert(
							false,
							CommonUtils.getString(R.string.atencion),
							CommonUtils.getString(R.string.manage_cards_nope_lpc),
							CommonUtils.getString(R.string.aceptar),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
				} else {
					validateAndSave();
				}

				AnalyticsManager.getInstance().trackEvent("AddDebitCard", "Intentar pagar mi tarjeta de debito");
				break;
			case R.id.container_scan_card:

				launchCardScanner();
				break;
			case R.id.text_terms_conditions:
				openTerms();
				break;
			// The flag is recorded after the form is updated, so the zip listener's failure branch
			// sees the new value only on later lookups.
			case R.id.chk_use_selected_address:
				onUseSelectedAddressChecked((CheckBox) v);
				isUseSelectedAddress = ((CheckBox) v).isChecked();
				break;
		}
	}

	@Override
	public void showOtpDialog(AtcOtpSelector atcOtpSelector) {

	}

	@Override
	public void showFlowType(String currentOrderFlowType) {

	}

	/**
	 * Reads the arguments, inflates the layout, creates the presenter and builds the form
	 * fragment. The field positions are reset each time before the layout is chosen. All adapter
	 * listeners are registered right after the form fragment is created; formFields itself is
	 * filled later by onFormReady.
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTAG(screenTag);
		if (getArguments() != null) {
			isFromAirTime = getArguments().containsKey("is_from_air_time");
			isCheckout = getArguments().getBoolean("isCheckout", false);
			if(getArguments().containsKey("keyTrackingPhase")){
				trackingPhase = (CheckoutPage) getArguments().getSerializable("keyTrackingPhase");
			}
		}

		boolean addOnlyDebitCard = (getArguments() != null &&
				getArguments().containsKey("keyAddOnlyDebitCard") &&
				getArguments().getBoolean("keyAddOnlyDebitCard", false));


		rootLayout = (NestedScrollView) inflater.inflate(R.layout.fragment_add_cards, container, false);
		// The scroll root can take focus before its children, and each touch on it requests focus,
		// so tapping outside a field draws focus away from the inputs.
		rootLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.setOnTouchListener((v, event) -> {
			v.requestFocusFromTouch();
			return false;
		});
		formContainer = (FrameLayout) rootLayout.findViewById(R.id.fr_add_cards);
		saveButton = (Button) rootLayout.findViewById(R.id.btn_add_cards_save);
		termsView = (TextView) rootLayout.findViewById(R.id.text_terms_conditions);

		presenter = new CreditCardPresenter(this);
		presenter.setContext(getActivity());
		presenter.unregister();
		// Default field positions, used when the selected-address option is not shown
		LAST_NAME_INDEX = 10;
		POSTAL_CODE_INDEX = 11;
		STATE_INDEX = 12;
		CITY_INDEX = 13;
		DELEGATION_INDEX = 14;
		NEIGHBORHOOD_INDEX = 15;
		OTHER_NEIGHBORHOOD_INDEX = 16;
		ADDRESS1_INDEX = 17;
		EXTERIOR_NUMBER_INDEX = 18;
		INTERIOR_NUMBER_INDEX = 19;
		BUILDING_INDEX = 20;
		ADDRESS2_INDEX = 21;
		ADDRESS3_INDEX = 22;
		PARTICULAR_PHONE_INDEX = 23;
		PHONE_EXTENSION_INDEX = 24;
		CELLULAR_PHONE_INDEX = 25;
		IS_DEFAULT_INDEX = 26;
		// The layout with the address row is used only for a delivery address that is not
		// click-and-collect. That form also gets the arguments bundle, carrying the debit-only
		// flag under "keyAddDebitCard".
		if (getArguments() != null && getArguments().getSerializable("AddressObjectModel") != null) {
			addressModel = (AddressSelection) getArguments().getSerializable("AddressObjectModel");

			if (addressModel != null && addressModel.getDeliveryAddress() != null && !addressModel.isClickAndCollect()) {
				if (getArguments() != null)
					getArguments().putBoolean("keyAddDebitCard", addOnlyDebitCard);
				cardFormFragment = FormListFragment.newInstanceWithBundle(FormParams.SupportedForm.CreateCreditCards,
						getArguments());

				// Field positions when the selected-address option is shown
				LAST_NAME_INDEX = 9;
				POSTAL_CODE_INDEX = 10;
				STATE_INDEX = 11;
				CITY_INDEX = 12;
				DELEGATION_INDEX = 13;
				NEIGHBORHOOD_INDEX = 14;
				OTHER_NEIGHBORHOOD_INDEX = 15;
				ADDRESS1_INDEX = 16;
				EXTERIOR_NUMBER_INDEX = 17;
				INTERIOR_NUMBER_INDEX = 18;
				BUILDING_INDEX = 19;
				ADDRESS2_INDEX = 20;
				ADDRESS3_INDEX = 21;
				PARTICULAR_PHONE_INDEX = 22;
				PHONE_EXTENSION_INDEX = 23;
				CELLULAR_PHONE_INDEX = 24;
				IS_DEFAULT_INDEX = 25;
			} else {
				// Without a usable address the form is created from a tag. The tag
				// "tagEnableAddDebitCard" is passed only when debit-only is requested.
				cardFormFragment = FormListFragment.newInstanceWithTag(FormParams.SupportedForm.CreateCreditCards,
						(addOnlyDebitCard) ? "tagEnableAddDebitCard" : "");
			}

		} else {
			cardFormFragment = FormListFragment.newInstanceWithTag(FormParams.SupportedForm.CreateCreditCards,
					(addOnlyDebitCard) ? "tagEnableAddDebitCard" : "");
		}

		cardFormFragment.adapter.getFormsAdapter().setAltCards(isFromAirTime);

		setupPostalCodeAndStates();

		clearFieldsOnNewForm();

		// The form fragment is added to the container here, after its listeners are set.
		getFragmentManager().beginTransaction()
				.add(formContainer.getId(), cardFormFragment)
				.commit();

		saveButton.setOnClickListener(this);
		termsView.setOnClickListener(this);

		cardFormFragment.adapter.getFormsAdapter().setCardNumberListener(this::onCardNumberChanged);
		cardFormFragment.adapter.getFormsAdapter().setSectionsListener(this::onFormReady);
		cardFormFragment.adapter.getFormsAdapter().setCardTypeCallback(this);

		cardFormFragment.adapter.getFormsAdapter().setCardTypeListener(new FormsAdapter.CardTypeListener() {
			@Override
			public void onCardTypeChosen(String id) {
				String logId = " -> " + id;

				// Only the id "AMEX" limits the number field to 15 characters; every other id
				// allows maxLength characters.
				if ("AMEX".equals(id)) {
					((TextInputEditText) formFields.get(CARD_NUMBER_INDEX).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{
							new InputFilter.LengthFilter(amexMaxLength)
					});
				} else {
					((TextInputEditText) formFields.get(CARD_NUMBER_INDEX).getView().findViewById(R.id.form_input)).setFilters(new InputFilter[]{
							new InputFilter.LengthFilter(maxLength)
					});
				}
			}
		});
		// Sets the shared country to the default so that the comparisons in the lookup and country
		// listeners start from it.
		selectedCountry = CommonUtils.getString(R.string.default_country);
		cardFormFragment.adapter.getFormsAdapter().setCountryListener(new FormsAdapter.CountryListener() {
			@Override
			public void onCountryChosen(String id) {
				// Switching back to the default country with lookup data held restores the
				// looked-up state, neighborhood and municipality and their ids. Any other change
				// turns those fields into empty free-text fields and sets the default ids.
				if (!id.equals(selectedCountry) && id.equals(CommonUtils.getString(R.string.default_country)) && neighborhoodData != null) {
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusable(false);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setOnKeyListener(null);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(false);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setClickable(true);

					((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setText(neighborhoodData.getStateName());
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setText(neighborhoodData.getSelectedNeighborhood());
					((TextInputEditText) formFields.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setText(neighborhoodData.getSettlementName());

					formFields.get(STATE_INDEX).setValue(neighborhoodData.getStateName());
					formFields.get(NEIGHBORHOOD_INDEX).setValue(neighborhoodData.getSelectedNeighborhood());
					formFields.get(DELEGATION_INDEX).setValue(neighborhoodData.getSettlementName());

					((TextInputLayout) formFields.get(STATE_INDEX).getView()).setError(null);
					((TextInputLayout) formFields.get(NEIGHBORHOOD_INDEX).getView()).setError(null);
					((TextInputLayout) formFields.get(DELEGATION_INDEX).getView()).setError(null);

					stateCode = neighborhoodData.getStateId();
					settlementCode = neighborhoodData.getSettlementId();

				} else {
					((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setText("");
					((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
					((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setFocusable(true);
					((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(true);
					((TextInputEditText) formFields.get(STATE_INDEX).getView().findViewById(R.id.form_input)).setOnClickListener(null);

					((TextInputEditText) formFields.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setText("");
					((TextInputEditText) formFields.get(DELEGATION_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setText("");
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setEnabled(true);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusable(true);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setFocusableInTouchMode(true);
					((TextInputEditText) formFields.get(NEIGHBORHOOD_INDEX).getView().findViewById(R.id.form_input)).setOnClickListener(null);

					stateCode = defaultStateId;
					neighborhoodId = defaultNeighborhoodId;
				}

				// Recorded last, so the condition above compares the new id against the previous
				// country.
				selectedCountry = id;
			}
		});

		return rootLayout;
	}

	/**
	 * Shows the navigation bar and a header titled with the add-card string each time the screen
	 * returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		interactionListener.showNavigation(Boolean.TRUE);
		interactionListener.initCustomHeader(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, getString(R.string.manage_cards_add_cards), Boolean.FALSE);
	}

	/**
	 * Hides the soft keyboard when the screen stops, if the view was inflated.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (rootLayout != null) {

			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(getContext().INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
		}
	}

	@Override
	public void onCardTypeChosen(String id) {
		String typeLog = "typeCard:: " + id;
	}

	@Override
	public View onSaveTabFragmentInstance(Bundle outState) {
		return rootLayout;
	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

	}

	@Override
	public void onPostalCodeLoaded(PostalAddress neighborhoodInfo) {

	}

	/**
	 * While a store card is checked (RUC) its number can't be edited.
	 */
	@Override
	public void setRucEnabled(boolean disableEditText) {
		// Guards against a form that is not ready or is shorter than expected before the number
		// field is enabled or disabled.
		if (formFields != null && formFields.size() > CARD_NUMBER_INDEX && formFields.get(CARD_NUMBER_INDEX).getView() != null) {
			formFields.get(CARD_NUMBER_INDEX).getView().findViewById(R.id.form_input).setEnabled(!disableEditText);
		}
	}

	/**
	 * Tells the customer that the store card needs its RUC check before it can be saved.
	 */
	@Override
	public void showRucNotice() {
		// Alert with no title and one accept button, whose listener is null.
		DialogUtils.showSimpleAlert(getActivityContext(), "", R.string.ruc_notice, R.string.aceptar, null);
	}
}
