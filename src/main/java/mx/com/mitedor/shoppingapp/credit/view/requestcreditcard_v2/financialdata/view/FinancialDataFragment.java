/*
 * Runs the financial-data step of a credit-card application: it shows the form, checks it and
 * sends it to FinancialDataPresenter, then reacts to the status code the presenter reports back.
 * The flow starts in onCreate, which builds the presenter. onViewCreated asks the presenter for
 * nationalities and then calls initViews. initViews binds the widgets and validators through
 * getFields and fills them from the CardApply passed in the arguments. On "next", validateInfo
 * checks the form; if it passes, saveFinancialData copies the form into the shared cardApply and
 * hands it to the presenter. The presenter answers through updateSuccessful, which either moves to
 * another screen or shows a warning.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.financialdata.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabel;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.controls.stepper.StepListener;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view.AdditionalDataFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.financialdata.presenter.FinancialDataPresenter;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldatabasic.view.PersonalDataBasicFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view.SelectCardFragment;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;
import mx.com.mitedor.shoppingapp.utils.FieldValidator2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.dialog4.DialogHelper;

/**
 * Implements the callbacks FinancialDataPresenter calls back into, and the tab-host listener whose
 * save hook hands back the cached view.
 */
public class FinancialDataFragment extends BaseFragment2 implements FinancialDataView,
		TabFragmentHost.TabFragmentListener {

	public static final String TAG = "FinancialDataFragment";
	/**
	 * The "No" value written into CardApply's yes/no fields; fillForm treats any stored value
	 * other than TRUE_SPANISH as a "no".
	 */
	public static final String FALSE_SPANISH = "No";
	/**
	 * The "Si" value written for a selected "yes" button and compared case-insensitively when the
	 * form is filled back in.
	 */
	private static final String TRUE_SPANISH = "Si";
	/**
	 * Highlights step 4 in the stepper and is converted by CardApplyStep.getCodeById into the
	 * screen-flow code saved with the application.
	 */
	private static final int STEP_NUMBER = 4;

	/**
	 * Inflated once and kept, so onCreateView and onSaveTabFragmentInstance hand back the same
	 * hierarchy when the fragment's view is rebuilt.
	 */
	private View view;
	private ImageView showHideInfo;
	private CheckBox checkThirdBenefit, authorization;
	private View thirdBenefitRequired, separatorBottomBureau;
	private TextView ownerCreditCardRequired, houseCreditRequired, carCreditRequired, authorizationRequired, textBureauAuthorization;
	private RadioGroup rgOwnerCard, rgHouseCredit, rgCarCredit;
	private RadioButton ownerCardYes, ownerCardNo, houseCreditYes, houseCreditNo, carCreditYes, carCreditNo;
	private ScrollView scrollFinancial;
	private TextInputLayout textInputLayoutCurp;
	private TextInputLayout textInputLayoutDigitsCard;
	private EditText nationality;
	private EditText curp;
	private EditText income;
	private EditText digitsCard;

	/**
	 * Kept as fields because they are added to and removed from inputList as the nationality and
	 * card-owner answers change.
	 */
	private FieldValidator2 curpValidator;
	private FieldValidator2 digitsValidator;

	/**
	 * The validators that must pass before saving. The nationality, CURP and income validators
	 * start in the list; CURP leaves it for a non-"México" nationality, and the card-digits
	 * validator joins only after "yes" on card ownership.
	 */
	private List<FieldValidator2> inputList;
	/**
	 * Set only by validateInfo and read right after it in onClick, so it is never read before
	 * being assigned.
	 */
	private Boolean completeInfo;

	private FinancialDataPresenter presenter;
	/**
	 * The application being built across the steps; it is read from the arguments, filled by
	 * saveFinancialData and passed to the next screens.
	 */
	private CardApply cardApply;
	/**
	 * Holds the message-limit label the presenter returns; when it is still empty, the status "4"
	 * warning uses "2" instead.
	 */
	private String occurrencesTotal = "";
	/**
	 * Becomes 1 once the default branch of updateSuccessful runs. From then on each "next" press
	 * publishes a retry analytics event before validating; nothing shown sets it back to 0.
	 */
	private int restartBureau = 0;
	/**
	 * Tells goback whether to call navigateBack. It is set from the FROM_3_POINT argument or by
	 * any non-null presenter response.
	 */
	private boolean updateData = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate so it already exists when onViewCreated calls getNationalitites.
		presenter = new FinancialDataPresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The NEXT_VIEW check is nested inside the DATA_REQUEST check, so a bundle with NEXT_VIEW
		// but no DATA_REQUEST always inflates normally.
		if (getArguments() != null && getArguments().containsKey("DATA_REQUEST")) {
			cardApply = getArguments().getParcelable("DATA_REQUEST");

			if (getArguments() != null && getArguments().containsKey("NEXT_VIEW")) {
				if (getArguments().getBoolean("NEXT_VIEW", false)) {
					// The flag is cleared before the target is compared, so the skip happens at
					// most once per argument bundle. A later recreation then inflates normally.
					getArguments().putBoolean("NEXT_VIEW", false);
					if (!getArguments().getString("NEXT_VIEW_VALUE", "").equalsIgnoreCase("FinancialDataFragment")) {
						// A null view means Android skips onViewCreated, so neither the
						// nationality request nor initViews runs for this pass.
						return null;
					}
				}
			}
		}

		// Reuses the cached hierarchy, so widget state and listeners bound earlier survive a trip
		// through the back stack.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_financial_data, container, false);
		}
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (view == null) {
			return;
		}

		showBottomNavigation(false);
		// Nationalities are requested before initViews, and the answer lands in setNationalities,
		// which writes to the nationality widget that getFields assigns.
		presenter.getNationalitites();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		setToolbar();
	}

	private void setToolbar(){
		// The header and keyboard are left alone until an interaction listener is attached.
		if(interactionListener != null) {
			interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.header_request_creditcard_df), false);
			hideKeyboard();
		}
	}

	private void initViews(){

		if (this.view == null){
			return;
		}

		// Only positions 1 and 2 are wired: they go back to card selection or basic personal data
		// with the current cardApply. Tapping any other position does nothing.
		Stepper step = this.view.findViewById(R.id.header_request_steps);
		step.setStep(STEP_NUMBER, new StepListener() {
			@Override
			public void onStepSelected(int position) {
				if(position == 1) {
					goToOtherFragment(SelectCardFragment.newInstance(cardApply), null, "SelectCardFragmentV2", false);
				} else if(position == 2) {
					goToOtherFragment(PersonalDataBasicFragment.newInstance(cardApply), null, "PersonalDataBasicFragment", false);
				}
			}
		});

		// Must run before fillForm, because fillForm writes into the widgets and inputList that
		// getFields creates.
		getFields(view);

		if(getArguments() != null) {
			if(getArguments().containsKey("DATA_REQUEST")) {
				// Reads the application again, even though onCreateView already did, so fillForm
				// works on the object currently in the arguments.
				cardApply = getArguments().getParcelable("DATA_REQUEST");
				fillForm();
			}
			if (getArguments().containsKey("FROM_3_POINT")) {
				// Coming in with FROM_3_POINT true lets goback navigate back before any save has
				// happened.
				updateData = getArguments().getBoolean("FROM_3_POINT", false);
			}
		}

	}

	private void fillForm() {
		if (cardApply !=null) {
			String nationalitySelected = cardApply.getNationality();
			if(nationalitySelected != null) {
				nationality.setText(nationalitySelected);
				// The case-insensitive match against "México" shows the CURP field and adds its
				// validator. Any other stored nationality hides the field and drops the validator,
				// so CURP is not required.
				if(nationalitySelected.equalsIgnoreCase("México")) {
					textInputLayoutCurp.setVisibility(View.VISIBLE);
					String curpAssign = cardApply.getCurp() + cardApply.getHomoclaveCurp();
					// The field is filled only when both CURP parts are non-null. For example, a
					// 16-character base plus a 2-character homoclave gives the 18-character value
					// that saveFinancialData splits again later.
					if(cardApply.getCurp() != null && cardApply.getHomoclaveCurp() != null){
						curp.setText(curpAssign);
						if (!inputList.contains(curpValidator)) {
							inputList.add(curpValidator);
						}
					}
				} else {
					textInputLayoutCurp.setVisibility(View.GONE);
					if (inputList.contains(curpValidator)) {
						inputList.remove(curpValidator);
					}
				}
			}

			// An income with no stored value leaves the field blank rather than writing "null"
			// into it.
			if(cardApply.getIncomeMensualAmount() != null) {
				income.setText(cardApply.getIncomeMensualAmount());
			}

			if(cardApply.getIsOwnOrThirdParty() != null){
				if(cardApply.getIsOwnOrThirdParty().equalsIgnoreCase(TRUE_SPANISH)){
					checkThirdBenefit.setChecked(true);
				} else {
					checkThirdBenefit.setChecked(true);
				}
			}

			if(cardApply.getIsCreditCardOwner() != null){
				if(cardApply.getIsCreditCardOwner().equalsIgnoreCase( TRUE_SPANISH)){
					ownerCardYes.setChecked(true);
					// Showing the digits field here does not add digitsValidator to inputList.
					// Only a click on the "yes" button adds it, so restored digits are not
					// re-checked on "next".
					textInputLayoutDigitsCard.setVisibility(View.VISIBLE);
					if(cardApply.getOwnedCardLastFourDigits() != null && !cardApply.getOwnedCardLastFourDigits().isEmpty()) {
						digitsCard.setText(cardApply.getOwnedCardLastFourDigits());
					}
				} else {
					ownerCardNo.setChecked(true);
					textInputLayoutDigitsCard.setVisibility(View.GONE);
				}
			}

			// The house and car answers use the same rule: a value equal to "Si" selects "yes",
			// any other non-null value selects "no", and null leaves both buttons unchecked.
			if(cardApply.getMortgageCreditAccount() != null){
				if(cardApply.getMortgageCreditAccount().equalsIgnoreCase(TRUE_SPANISH)){
					houseCreditYes.setChecked(true);
				} else {
					houseCreditNo.setChecked(true);
				}
			}

			if(cardApply.getAutomotiveCreditAccount() != null){
				if(cardApply.getAutomotiveCreditAccount().equalsIgnoreCase(TRUE_SPANISH)){
					carCreditYes.setChecked(true);
				} else {
					carCreditNo.setChecked(true);
				}
				// The authorization box is ticked only when a car-credit answer was stored, which
				// marks the application as having already passed this step once.
				authorization.setChecked(true);
			}

			// With a stored status code of "5", the main inputs are locked so the restored values
			// are resent as they are.
			if(cardApply.getAppStatusCode() != null && cardApply.getAppStatusCode().equalsIgnoreCase("5")) {
				blockComponents();
			}
		}
	}

	/**
	 * Leaves the radio groups, the authorization box and the next button enabled, so the answers
	 * that are not locked can still be changed and sent.
	 */
	private void blockComponents(){
		nationality.setEnabled(false);
		curp.setEnabled(false);
		income.setEnabled(false);
		checkThirdBenefit.setEnabled(false);
	}

	private void getFields(View view){
		FieldValidator2 nationalityValidator, incomeValidator;
		// The single message used by the CURP, income and digits validators when their text fails
		// the format check, as opposed to being empty.
		String invalidMessage = getResources().getString(R.string.generic_invalid_message);

		// Rebuilt on every call, so validators from an earlier binding never stay in the list.
		inputList = new ArrayList<>();
		TextInputLayout textInputLayoutNationality = view.findViewById(R.id.input_nationality);
		TextInputLayout textInputLayoutIncome = view.findViewById(R.id.input_income);

		textInputLayoutCurp = (TextInputLayout) view.findViewById(R.id.input_curp);
		textInputLayoutDigitsCard = (TextInputLayout) view.findViewById(R.id.input_digits_credit_card);

		nationality = (EditText) view.findViewById(R.id.edit_nationality);
		curp = (EditText) view.findViewById(R.id.edit_curp);
		income = (EditText) view.findViewById(R.id.edit_income);
		digitsCard = (EditText) view.findViewById(R.id.edit_digits_credit_card);
		showHideInfo = (ImageView) view.findViewById(R.id.btn_show_hide_authorization);
		// Every clickable widget uses the fragment as its listener, and onClick tells them apart
		// by view id.
		showHideInfo.setOnClickListener(this);
		separatorBottomBureau = view.findViewById(R.id.separator_bottom_authorization);
		textBureauAuthorization = (TextView) view.findViewById(R.id.desc_authorization);
		checkThirdBenefit = (CheckBox) view.findViewById(R.id.check_third_benefit);
		checkThirdBenefit.setOnClickListener(this);

		rgOwnerCard = (RadioGroup) view.findViewById(R.id.radiogroup_owner_card);
		ownerCardYes = (RadioButton) view.findViewById(R.id.owner_card_yes);
		ownerCardYes.setOnClickListener(this);
		ownerCardNo = (RadioButton) view.findViewById(R.id.owner_card_no);
		ownerCardNo.setOnClickListener(this);
		rgHouseCredit = (RadioGroup) view.findViewById(R.id.radiogroup_house_credit);
		houseCreditYes = (RadioButton) view.findViewById(R.id.house_credit_yes);
		houseCreditYes.setOnClickListener(this);
		houseCreditNo = (RadioButton) view.findViewById(R.id.house_credit_no);
		houseCreditNo.setOnClickListener(this);
		rgCarCredit = (RadioGroup) view.findViewById(R.id.radiogroup_car_credit);
		carCreditYes = (RadioButton) view.findViewById(R.id.car_credit_yes);
		carCreditYes.setOnClickListener(this);
		carCreditNo = (RadioButton) view.findViewById(R.id.car_credit_no);
		carCreditNo.setOnClickListener(this);
		authorization = (CheckBox) view.findViewById(R.id.check_authorization);
		authorization.setOnClickListener(this);
		scrollFinancial = (ScrollView) view.findViewById(R.id.scroll_financial);
		thirdBenefitRequired = view.findViewById(R.id.text_third_benefit_required);
		ownerCreditCardRequired = (TextView) view.findViewById(R.id.text_owner_credit_card_required);
		houseCreditRequired = (TextView) view.findViewById(R.id.text_house_credit_required);
		carCreditRequired = (TextView) view.findViewById(R.id.text_car_credit_required);
		authorizationRequired = (TextView) view.findViewById(R.id.text_authorization_required);

		view.findViewById(R.id.button_next_step).setOnClickListener(this);

		nationalityValidator  = new FieldValidator2(textInputLayoutNationality, getResources().getString(R.string.nationality_required));
		nationality.addTextChangedListener(nationalityValidator);
		// The form starts with México and a visible CURP field; fillForm or the nationality dialog
		// can change that later.
		nationality.setText("México");
		textInputLayoutCurp.setVisibility(View.VISIBLE);
		inputList.add(nationalityValidator);

		// Checks the text as a CURP, with the length limit taken from the curp_characters_limit
		// integer resource.
		curpValidator = new FieldValidator2(textInputLayoutCurp, getResources().getString(R.string.curp_required), FieldValidator2.ValidationType.CURP, invalidMessage, getResources().getInteger(R.integer.curp_characters_limit));
		curp.addTextChangedListener(curpValidator);
		inputList.add(curpValidator);

		incomeValidator = new FieldValidator2(textInputLayoutIncome, getResources().getString(R.string.income_required), FieldValidator2.ValidationType.INCOME, invalidMessage, getResources().getInteger(R.integer.income_digits_limit));
		income.addTextChangedListener(incomeValidator);
		inputList.add(incomeValidator);

		// Created and attached to the text field here but kept out of inputList, so the card
		// digits are only checked after the owner answer is "yes".
		digitsValidator = new FieldValidator2(textInputLayoutDigitsCard, getResources().getString(R.string.four_last_digits_required), FieldValidator2.ValidationType.NUMBER, invalidMessage, getResources().getInteger(R.integer.credit_card_digits_limit));
		digitsCard.addTextChangedListener(digitsValidator);

		// Sets the unselected look on each yes/no pair and the listeners that restyle them when
		// the choice changes.
		initOwnerCardRadio();
		initHouseCreditRadio();
		initCarCreditRadio();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.btn_show_hide_authorization:
				showHideAuthorizationBureau();
				break;

			case R.id.button_next_step:
				// Publishes the retry event with the address data already held in cardApply before
				// the form is checked again.
				if (restartBureau == 1) {
					Bundle d5Bundle = new Bundle();
					d5Bundle.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
					d5Bundle.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
					d5Bundle.putString(getResources().getString(R.string.state_tag), "Reintento Servicio Buro");
					d5Bundle.putString(getResources().getString(R.string.request_number_tag), cardApply.getApplicationNumber());
					d5Bundle.putString(getResources().getString(R.string.user_gender_tag), cardApply.getGender());
					d5Bundle.putString(getResources().getString(R.string.user_zip_code_tag), cardApply.getHomePostalCode());
					d5Bundle.putString(getResources().getString(R.string.user_state_tag), cardApply.getHomeState());
					d5Bundle.putString(getResources().getString(R.string.user_city_tag), cardApply.getHomeCity());
					d5Bundle.putString(getResources().getString(R.string.user_delegation_tag), cardApply.getHomeMunicipality());
					d5Bundle.putString(getResources().getString(R.string.user_colony), cardApply.getHomeNeighborhood());
					d5Bundle.putString(getResources().getString(R.string.user_nationality), cardApply.getNationality());
					d5Bundle.putString(getResources().getString(R.string.user_enterprise_g_tag), "");
					d5Bundle.putString(getResources().getString(R.string.user_ent_ocupation), "");

					LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), d5Bundle, ShoppingAppApplication.getAppContext());
				}

				// Analytics is published even when the form then fails validation; saving happens
				// only when every check has passed.
				validateInfo();

				if(completeInfo){
					saveFinancialData();
				}
				break;

			case R.id.check_third_benefit:
				// Shows or hides the required-field notice for the third-party box as soon as it
				// changes, not just when "next" is pressed.
				if(checkThirdBenefit.isChecked()){
					thirdBenefitRequired.setVisibility(View.GONE);
				} else {
					thirdBenefitRequired.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.owner_card_yes:
				// Card ownership makes the last four digits required. The contains check keeps
				// repeated "yes" taps from adding the validator twice.
				textInputLayoutDigitsCard.setVisibility(View.VISIBLE);
				if (!inputList.contains(digitsValidator)) {
					inputList.add(digitsValidator);
				}
				ownerCreditCardRequired.setVisibility(View.GONE);
				break;

			case R.id.owner_card_no:
				textInputLayoutDigitsCard.setVisibility(View.GONE);
				// Clearing the digits makes saveFinancialData store "" for them after a "no"
				// answer.
				digitsCard.setText("");
				// List.remove does nothing when the validator is absent, so tapping "no" more than
				// once is harmless.
				inputList.remove(digitsValidator);
				ownerCreditCardRequired.setVisibility(View.GONE);
				break;

			case R.id.house_credit_yes:
			case R.id.house_credit_no:
				houseCreditRequired.setVisibility(View.GONE);
				break;

			case R.id.car_credit_yes:
			case R.id.car_credit_no:
				carCreditRequired.setVisibility(View.GONE);
				break;

			case R.id.check_authorization:
				if(authorization.isChecked()){
					authorizationRequired.setVisibility(View.GONE);
				} else {
					authorizationRequired.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	private void validateInfo(){
		// Starts true, and each failed check below sets it false. Every check still runs, so all
		// errors are shown at once.
		completeInfo = true;
		FieldValidator2 validator;
		for (int i = 0; i < inputList.size(); i++) {
			validator = inputList.get(i);
			// A layout whose EditText is null is skipped, so that validator counts as passing.
			if (validator.getInputLayout().getEditText() != null) {
				boolean isValid = validator.validate(validator.getInputLayout().getEditText().getText().toString(), false, true);
				if (!isValid ) {
					completeInfo = false;
				}
			}
		}

		// An unticked third-party box shows its notice and scrolls to 200 pixels above the box.
		if (!checkThirdBenefit.isChecked()) {
			thirdBenefitRequired.setVisibility(View.VISIBLE);
			completeInfo = false;
			checkThirdBenefit.setFocusable(true);
			// Scrolling is posted to the scroll view's queue so it runs after the visibility
			// changes above have been laid out.
			scrollFinancial.post(new Runnable() {
				@Override
				public void run() {
					scrollFinancial.scrollTo(0, checkThirdBenefit.getTop()-200);
				}
			});
		}

		// getCheckedRadioButtonId returns -1 when no button in the group is selected, so an
		// unanswered question blocks saving.
		if (rgOwnerCard.getCheckedRadioButtonId() == -1) {
			ownerCreditCardRequired.setVisibility(View.VISIBLE);
			completeInfo = false;
		}

		if (rgHouseCredit.getCheckedRadioButtonId() == -1) {
			houseCreditRequired.setVisibility(View.VISIBLE);
			completeInfo = false;
		}

		if (rgCarCredit.getCheckedRadioButtonId() == -1) {
			carCreditRequired.setVisibility(View.VISIBLE);
			completeInfo = false;
		}

		if (!authorization.isChecked()) {
			authorizationRequired.setVisibility(View.VISIBLE);
			completeInfo = false;
			authorization.setFocusable(true);
			// If both boxes are unticked, this posted scroll runs after the one for the
			// third-party box, so the final position comes from the authorization box.
			scrollFinancial.post(new Runnable() {
				@Override
				public void run() {
					scrollFinancial.scrollTo(0, authorization.getBottom()+1700);
				}
			});
		}
	}

	@Override
	public void setMaxOcurrences(DataLabel dataLabel) {
		// A null label leaves any earlier value in place; otherwise the label text replaces it,
		// even when that text is empty.
		if(dataLabel != null) {
			occurrencesTotal = dataLabel.getLabelValue();
		}
	}

	@Override
	public void updateSuccessful(CardApply response) {
		if(response != null) {
			// Any non-null response, whatever its status, lets goback navigate back afterwards.
			updateData = true;
			// Only the application number is copied from the response; the rest of cardApply stays
			// as saveFinancialData built it.
			cardApply.setApplicationNumber(response.getApplicationNumber());
			if(response.getAppStatusCode() != null) {
				Bundle d5Bundle = new Bundle();
				// Codes "1", "2" and "3" open the status screen with the response; "6" moves on to
				// additional data with cardApply; "4", "0" and "5" show a warning and stay here.
				// Any other code, including an empty one, locks the inputs and arms the retry
				// event.
				switch (response.getAppStatusCode()) {
					case "1":
					case "2":
					case "3":
						// Picks the analytics state label for the code the switch matched, one of
						// the three values above.
						String status = "";
						if(response.getAppStatusCode().equals("1")) {
							status = "Solicitud Aprobada";
						}
						if(response.getAppStatusCode().equals("2")) {
							status = "Solicitud Rechazada";
						}
						if(response.getAppStatusCode().equals("3")) {
							status = "Solicitud En Revision";
						}
						d5Bundle.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
						d5Bundle.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
						d5Bundle.putString(getResources().getString(R.string.state_tag), status);
						d5Bundle.putString(getResources().getString(R.string.request_number_tag), response.getApplicationNumber());
						d5Bundle.putString(getResources().getString(R.string.user_gender_tag), cardApply.getGender());
						d5Bundle.putString(getResources().getString(R.string.user_zip_code_tag), cardApply.getHomePostalCode());
						d5Bundle.putString(getResources().getString(R.string.user_state_tag), cardApply.getHomeState());
						d5Bundle.putString(getResources().getString(R.string.user_city_tag), cardApply.getHomeCity());
						d5Bundle.putString(getResources().getString(R.string.user_delegation_tag), cardApply.getHomeMunicipality());
						d5Bundle.putString(getResources().getString(R.string.user_colony), cardApply.getHomeNeighborhood());
						d5Bundle.putString(getResources().getString(R.string.user_nationality), cardApply.getNationality());
						d5Bundle.putString(getResources().getString(R.string.user_ent_ocupation), "");

						LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), d5Bundle, ShoppingAppApplication.getAppContext());
						endFragment(response);
						break;

					case "6":
						d5Bundle.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
						d5Bundle.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
						d5Bundle.putString(getResources().getString(R.string.state_tag), "Error Datos Buro");
						d5Bundle.putString(getResources().getString(R.string.request_number_tag), response.getApplicationNumber());
						d5Bundle.putString(getResources().getString(R.string.user_gender_tag), cardApply.getGender());
						d5Bundle.putString(getResources().getString(R.string.user_zip_code_tag), cardApply.getHomePostalCode());
						d5Bundle.putString(getResources().getString(R.string.user_state_tag), cardApply.getHomeState());
						d5Bundle.putString(getResources().getString(R.string.user_city_tag), cardApply.getHomeCity());
						d5Bundle.putString(getResources().getString(R.string.user_delegation_tag), cardApply.getHomeMunicipality());
						d5Bundle.putString(getResources().getString(R.string.user_colony), cardApply.getHomeNeighborhood());
						d5Bundle.putString(getResources().getString(R.string.user_nationality), cardApply.getNationality());
						d5Bundle.putString(getResources().getString(R.string.user_ent_ocupation), "");

						LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), d5Bundle, ShoppingAppApplication.getAppContext());
						goToNextStep();
						break;

					case "4":
						d5Bundle.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
						d5Bundle.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
						d5Bundle.putString(getResources().getString(R.string.state_tag), "Error Datos Buro");
						d5Bundle.putString(getResources().getString(R.string.request_number_tag), response.getApplicationNumber());
						d5Bundle.putString(getResources().getString(R.string.user_gender_tag), cardApply.getGender());
						d5Bundle.putString(getResources().getString(R.string.user_zip_code_tag), cardApply.getHomePostalCode());
						d5Bundle.putString(getResources().getString(R.string.user_state_tag), cardApply.getHomeState());
						d5Bundle.putString(getResources().getString(R.string.user_city_tag), cardApply.getHomeCity());
						d5Bundle.putString(getResources().getString(R.string.user_delegation_tag), cardApply.getHomeMunicipality());
						d5Bundle.putString(getResources().getString(R.string.user_colony), cardApply.getHomeNeighborhood());
						d5Bundle.putString(getResources().getString(R.string.user_nationality), cardApply.getNationality());
						d5Bundle.putString(getResources().getString(R.string.user_ent_ocupation), "");

						LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), d5Bundle, ShoppingAppApplication.getAppContext());
						// String.replace swaps every "Y" for the configured message limit ("2" when
						// none arrived) and every "X" for the occurrence count, so any capital X or
						// Y in the message wording itself is replaced too. An empty count from the
						// response is shown as "1".
						showWarningAlertNotification(getString(R.string.text_warning_financial_data).replace("Y", TextUtils.isEmpty(occurrencesTotal) ? "2" : occurrencesTotal).
								replace("X", TextUtils.isEmpty(response.getStatusFourOccurrences()) ? "1" : response.getStatusFourOccurrences()));
						break;

					case "0":
					case "5":
						d5Bundle.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
						d5Bundle.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
						d5Bundle.putString(getResources().getString(R.string.state_tag), "Correccion Datos Buro");
						d5Bundle.putString(getResources().getString(R.string.request_number_tag), response.getApplicationNumber());
						d5Bundle.putString(getResources().getString(R.string.user_gender_tag), cardApply.getGender());
						d5Bundle.putString(getResources().getString(R.string.user_zip_code_tag), cardApply.getHomePostalCode());
						d5Bundle.putString(getResources().getString(R.string.user_state_tag), cardApply.getHomeState());
						d5Bundle.putString(getResources().getString(R.string.user_city_tag), cardApply.getHomeCity());
						d5Bundle.putString(getResources().getString(R.string.user_delegation_tag), cardApply.getHomeMunicipality());
						d5Bundle.putString(getResources().getString(R.string.user_colony), cardApply.getHomeNeighborhood());
						d5Bundle.putString(getResources().getString(R.string.user_nationality), cardApply.getNationality());
						d5Bundle.putString(getResources().getString(R.string.user_ent_ocupation), "");

						LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), d5Bundle, ShoppingAppApplication.getAppContext());
						showWarningAlertNotification(getResources().getString(R.string.error_server_financial_data));
						break;

					default:
						d5Bundle.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
						d5Bundle.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
						d5Bundle.putString(getResources().getString(R.string.state_tag), "Error Servicio Buro");
						d5Bundle.putString(getResources().getString(R.string.request_number_tag), response.getApplicationNumber());
						d5Bundle.putString(getResources().getString(R.string.user_gender_tag), cardApply.getGender());
						d5Bundle.putString(getResources().getString(R.string.user_zip_code_tag), cardApply.getHomePostalCode());
						d5Bundle.putString(getResources().getString(R.string.user_state_tag), cardApply.getHomeState());
						d5Bundle.putString(getResources().getString(R.string.user_city_tag), cardApply.getHomeCity());
						d5Bundle.putString(getResources().getString(R.string.user_delegation_tag), cardApply.getHomeMunicipality());
						d5Bundle.putString(getResources().getString(R.string.user_colony), cardApply.getHomeNeighborhood());
						d5Bundle.putString(getResources().getString(R.string.user_nationality), cardApply.getNationality());
						d5Bundle.putString(getResources().getString(R.string.user_ent_ocupation), "");

						LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), d5Bundle, ShoppingAppApplication.getAppContext());
						// Marks the bureau call for a retry, so the next "next" press publishes
						// the retry event first.
						restartBureau = 1;
						// Locks the inputs so the retry resends the data that has just failed.
						blockComponents();
						showWarningAlertNotification(getResources().getString(R.string.error_server_financial_data));
						break;
				}

			}
		}
	}

	private void initOwnerCardRadio(){
		// The initial look shows both buttons unselected, in the accent text color on the "_a"
		// backgrounds.
		ownerCardYes.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
		ownerCardNo.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
		ownerCardYes.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
		ownerCardNo.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));

		// The selected button gets its "_b" background and white text, and the other goes back to
		// "_a" with accent text. The house and car groups below use the same scheme.
		rgOwnerCard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.owner_card_yes){
					ownerCardYes.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
					ownerCardNo.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
					ownerCardYes.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
					ownerCardNo.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
				} else if (checkedId == R.id.owner_card_no){
					ownerCardYes.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
					ownerCardYes.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
					ownerCardNo.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
					ownerCardNo.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				}
			}
		});
	}

	private void initHouseCreditRadio(){
		houseCreditYes.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
		houseCreditNo.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
		houseCreditYes.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
		houseCreditNo.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));

		rgHouseCredit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.house_credit_yes){
					houseCreditYes.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
					houseCreditNo.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
					houseCreditYes.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
					houseCreditNo.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
				} else if (checkedId == R.id.house_credit_no){
					houseCreditYes.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
					houseCreditYes.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
					houseCreditNo.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
					houseCreditNo.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				}
			}
		});
	}

	private void initCarCreditRadio(){
		carCreditYes.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
		carCreditNo.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
		carCreditYes.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
		carCreditNo.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));

		rgCarCredit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.car_credit_yes){
					carCreditYes.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_b));
					carCreditNo.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_a));
					carCreditYes.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
					carCreditNo.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
				} else if (checkedId == R.id.car_credit_no){
					carCreditYes.setBackground(getResources().getDrawable(R.drawable.boton_segmented_a_a));
					carCreditYes.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
					carCreditNo.setBackground(getResources().getDrawable(R.drawable.boton_segmented_b_b));
					carCreditNo.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				}
			}
		});
	}

	@Override
	public void setNationalities(CatalogsType catalogs) {
		// The message-limit request is chained off the nationality answer, so setMaxOcurrences is
		// only called after the catalogs arrive.
		presenter.getMaxOcurrences("CARD_APPLY_MSG_LIMIT_STATUS_4");

		if(catalogs != null && catalogs.getNationality() != null) {
			List<CatalogType> nationalities = catalogs.getNationality();
			final List<String> nationalityNames = new ArrayList<>();

			if(nationalities != null) {
				for (CatalogType catalogType : nationalities) {
					// Collects each catalog entry's map value, in catalog order, as the text shown
					// in the picker.
					nationalityNames.add(catalogType.getMapValue());
				}
			}

			// The picker is attached only when a nationality catalog arrived; otherwise tapping
			// the field opens nothing.
			nationality.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = getResources().getString(R.string.title_nationalities);
					// A list of one name or none is passed as null instead of the list itself.
					DialogHelper.showListDialog(title, nationalityNames.size()>1?nationalityNames:null, getActivity(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the index of the tapped row, so it points into
							// nationalityNames in the same order.
							String nationalitySelected = nationalityNames.get(which);
							nationality.setText(nationalitySelected);
							// The CURP is cleared on every change of nationality, so a value typed
							// for México never goes out with another nationality.
							curp.setText("");
							if(nationalitySelected.equalsIgnoreCase("México")) {
								textInputLayoutCurp.setVisibility(View.VISIBLE);
								if (!inputList.contains(curpValidator)) {
									inputList.add(curpValidator);
								}
							} else {
								textInputLayoutCurp.setVisibility(View.GONE);
								inputList.remove(curpValidator);
							}
						}
					});
				}
			});
		}
	}

	// Maps the two-letter state code of a CURP to the state name
	private String getBornState(String statePosition) {
		// Starts empty and stays empty when no code matches or the JSON fails to parse.
		String bornState = "";
		try {
			String jsonString = "{\n" +
					"    \"states\": [\n" +
					"        { \"name\": \"AGUASCALIENTES\", \"code\": \"AS\" },\n" +
					"        { \"name\": \"BAJA CALIFORNIA\", \"code\": \"BC\" },\n" +
					"        { \"name\": \"BAJA CALIFORNIA SUR\", \"code\": \"BS\" },\n" +
					"        { \"name\": \"CAMPECHE\", \"code\": \"CC\" },\n" +
					"        { \"name\": \"COAHUILA\", \"code\": \"CL\" },\n" +
					"        { \"name\": \"COLIMA\", \"code\": \"CM\" },\n" +
					"        { \"name\": \"CHIAPAS\", \"code\": \"CS\" },\n" +
					"        { \"name\": \"CHIHUAHUA\", \"code\": \"CH\" },\n" +
					"        { \"name\": \"DISTRITO FEDERAL\", \"code\": \"DF\" },\n" +
					"        { \"name\": \"DURANGO\", \"code\": \"DG\" },\n" +
					"        { \"name\": \"GUANAJUATO\", \"code\": \"GT\" },\n" +
					"        { \"name\": \"GUERRERO\", \"code\": \"GR\" },\n" +
					"        { \"name\": \"HIDALGO\", \"code\": \"HG\" },\n" +
					"        { \"name\": \"JALISCO\", \"code\": \"JC\" },\n" +
					"        { \"name\": \"MÉXICO\", \"code\": \"MC\" },\n" +
					"        { \"name\": \"MICHOACÁN\", \"code\": \"MN\" },\n" +
					"        { \"name\": \"MORELOS\", \"code\": \"MS\" },\n" +
					"        { \"name\": \"NAYARIT\", \"code\": \"NT\" },\n" +
					"        { \"name\": \"NUEVO LEÓN\", \"code\": \"NL\" },\n" +
					"        { \"name\": \"OAXACA\", \"code\": \"OC\" },\n" +
					"        { \"name\": \"PUEBLA\", \"code\": \"PL\" },\n" +
					"        { \"name\": \"QUERÉTARO\", \"code\": \"QT\" },\n" +
					"        { \"name\": \"QUINTANA ROO\", \"code\": \"QR\" },\n" +
					"        { \"name\": \"SAN LUIS POTOSÍ\", \"code\": \"SP\" },\n" +
					"        { \"name\": \"SINALOA\", \"code\": \"SL\" },\n" +
					"        { \"name\": \"SONORA\", \"code\": \"SR\" },\n" +
					"        { \"name\": \"TABASCO\", \"code\": \"TC\" },\n" +
					"        { \"name\": \"TAMAULIPAS\", \"code\": \"TS\" },\n" +
					"        { \"name\": \"TLAXCALA\", \"code\": \"TL\" },\n" +
					"        { \"name\": \"VERACRUZ\", \"code\": \"VZ\" },\n" +
					"        { \"name\": \"YUCATÁN\", \"code\": \"YN\" },\n" +
					"        { \"name\": \"ZACATECAS\", \"code\": \"ZS\" }\n" +
					"    ]\n" +
					"}";

			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray stateArray = jsonObject.getJSONArray("states");
			String code = "";
			String name = "";
			// Walks the state array in order and returns at the first case-insensitive match. For
			// example, "JC" or "jc" gives "JALISCO", while an unknown code ends the loop and
			// returns "".
			for (int j = 0; j < stateArray.length(); j++) {

				Object aux = jsonObject.getJSONArray("states").get(j);
				code = ((JSONObject)aux).getString("code");
				name = ((JSONObject)aux).getString("name");

				if (code.equalsIgnoreCase(statePosition)) {
					return name;
				}
			}
			bornState = "";

		} catch (JSONException e) {
		}
		return bornState;
	}

	private void endFragment(CardApply cardApplyResponse) {
		Fragment statusFragment = new CardApplyStatusFragment();
		// Replaces whatever is in fragment_container and adds the change to the back stack, so
		// pressing back returns to this form.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, statusFragment);
		ft.addToBackStack(null);
		Bundle bundle = new Bundle();
		bundle.putParcelable("cardApply", cardApplyResponse);
		// The arguments are attached before commit, so the status fragment finds the response
		// under "cardApply" when it is created.
		statusFragment.setArguments(bundle);
		ft.commit();
	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

	}

	@Override
	public View onSaveTabFragmentInstance(Bundle bundle) {
		// Hands the tab host the cached hierarchy instead of writing anything into the bundle.
		return view;
	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle bundle) {

	}

	private void goToNextStep(){
		// Passes the shared cardApply, which updateSuccessful has just stamped with the
		// application number.
		goToOtherFragment(AdditionalDataFragment.newInstance(cardApply), null, "AdditionalDataFragment", true);
	}

	private void saveFinancialData(){

		// A missing application is replaced by an empty CardApply, so the address fields sent to
		// analytics are the empty object's values.
		if(cardApply == null) {
			cardApply = new CardApply();
		}
		String validateScreenFlow = CardApplyStep.getCodeById(STEP_NUMBER);
		cardApply.setValidateScreenFlow(validateScreenFlow);
		String completeCurp = curp.getText().toString();
		cardApply.setNationality(nationality.getText().toString());

		// An empty field, as for a nationality other than México, stores blank CURP parts and
		// birth state.
		if (!completeCurp.isEmpty()) {
			// These substrings need at least 18 characters, otherwise String.substring throws. For
			// an 18-character CURP, characters 0–15 are the base, 16–17 the homoclave, and 11–12
			// the state code passed to getBornState.
			String completeHomoclaveC = completeCurp.substring(16, 18);
			String curpC = completeCurp.substring(0, 16);
			String completeBornState = completeCurp.substring(11, 13);
			String bornState = "";

			bornState = getBornState(completeBornState);

			cardApply.setCurp(curpC);
			cardApply.setHomoclaveCurp(completeHomoclaveC);
			cardApply.setBirthState(bornState);
		} else {
			cardApply.setCurp("");
			cardApply.setHomoclaveCurp("");
			cardApply.setBirthState("");
		}

		// Drops everything from the first dot on, then strips "$" and ",". For example,
		// "$12,345.67" becomes "12345" and "$8,000" becomes "8000".
		int indexPoint = income.getText().toString().indexOf(".");
		if(indexPoint > -1) {
			String incomeFilteredP = income.getText().toString().substring(0, indexPoint);
			incomeFilteredP = incomeFilteredP.replaceAll("[$,]", "");
			cardApply.setIncomeMensualAmount(incomeFilteredP);
		} else {
			String incomeFiltered = income.getText().toString();
			incomeFiltered = incomeFiltered.replaceAll("[$,]", "");
			cardApply.setIncomeMensualAmount(incomeFiltered);
		}

		// A "yes" answer stores TRUE_SPANISH; "no" or no answer stores FALSE_SPANISH. The house
		// and car answers below follow the same rule.
		String isCreditCardOwner = rgOwnerCard.getCheckedRadioButtonId() == ownerCardYes.getId()? TRUE_SPANISH : FALSE_SPANISH;
		cardApply.setIsCreditCardOwner(isCreditCardOwner);
		// Null or empty digits become "", so the field is never null in what is sent.
		cardApply.setOwnedCardLastFourDigits(digitsCard.getText() != null && !digitsCard.getText().toString().isEmpty()? digitsCard.getText().toString() : "");
		cardApply.setIsOwnOrThirdParty(FALSE_SPANISH);
		cardApply.setMortgageCreditAccount(rgHouseCredit.getCheckedRadioButtonId() == houseCreditYes.getId()? TRUE_SPANISH : FALSE_SPANISH);
		cardApply.setAutomotiveCreditAccount(rgCarCredit.getCheckedRadioButtonId() == carCreditYes.getId()? TRUE_SPANISH : FALSE_SPANISH);
		// These fields are reset to "" on every save, whatever earlier steps or responses put in
		// them.
		cardApply.setAppMensaje("");
		cardApply.setAppStatus("");
		cardApply.setCustSecondName("");
		cardApply.setEmployeeNumber("");
		cardApply.setHomeNumberInterior("");
		cardApply.setHomeStreetAfter("");
		cardApply.setHomeStreetBefore("");
		cardApply.setPassword("");
		cardApply.setStatusFourOccurrences("");

		// This analytics event is published before the save request and does not wait for the
		// presenter's answer.
		Bundle d1Bundle = new Bundle();
		d1Bundle.putString(getResources().getString(R.string.screen_name_tag), "FinancialDataScreen");
		d1Bundle.putString(getResources().getString(R.string.step_tag), "Datos Financieros");
		d1Bundle.putString(getResources().getString(R.string.user_gender_tag), cardApply.getGender());
		d1Bundle.putString(getResources().getString(R.string.user_zip_code_tag), cardApply.getHomePostalCode());
		d1Bundle.putString(getResources().getString(R.string.user_state_tag), cardApply.getHomeState());
		d1Bundle.putString(getResources().getString(R.string.user_city_tag), cardApply.getHomeCity());
		d1Bundle.putString(getResources().getString(R.string.user_delegation_tag), cardApply.getHomeMunicipality());
		d1Bundle.putString(getResources().getString(R.string.user_colony), cardApply.getHomeNeighborhood());
		d1Bundle.putString(getResources().getString(R.string.user_nationality), cardApply.getNationality());

		LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), d1Bundle, ShoppingAppApplication.getAppContext());

		// The presenter's answer arrives in updateSuccessful, which picks the next screen from the
		// status code.
		presenter.saveFinancialData(cardApply);
	}

	/**
	 * With empty arguments, onCreateView and initViews find no DATA_REQUEST, so the form shows
	 * only the defaults from getFields.
	 */
	public static FinancialDataFragment newInstance() {
		FinancialDataFragment fragment = new FinancialDataFragment();
		Bundle arguments = new Bundle();
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * DATA_REQUEST is read both in onCreateView and in initViews, where it fills the form.
	 */
	public static FinancialDataFragment newInstance(CardApply cardApply) {
		FinancialDataFragment fragment = new FinancialDataFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelable("DATA_REQUEST", cardApply);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * from3Point becomes updateData in initViews, so goback can navigate back before anything is
	 * saved.
	 */
	public static FinancialDataFragment newInstance(CardApply cardApply, boolean from3Point) {
		FinancialDataFragment fragment = new FinancialDataFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelable("DATA_REQUEST", cardApply);
		arguments.putBoolean("FROM_3_POINT", from3Point);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * When isNextStep is true, onCreateView inflates only if nextStep equals
	 * "FinancialDataFragment", case-insensitively; otherwise that first view creation returns
	 * null.
	 */
	public static FinancialDataFragment newInstance(CardApply cardApply, Boolean isNextStep, String nextStep) {
		FinancialDataFragment fragment = new FinancialDataFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelable("DATA_REQUEST", cardApply);
		arguments.putBoolean("NEXT_VIEW", isNextStep);
		arguments.putString("NEXT_VIEW_VALUE", nextStep);
		fragment.setArguments(arguments);
		return fragment;
	}

	private void showHideAuthorizationBureau(){
		// Visibility of the description decides which way it toggles. The separator follows the
		// description, and the arrow points up while the text is showing.
		if (textBureauAuthorization.getVisibility() == View.VISIBLE){
			separatorBottomBureau.setVisibility(View.GONE);
			textBureauAuthorization.setVisibility(View.GONE);
			showHideInfo.setBackground(getResources().getDrawable(R.drawable.ic_arrow_down_expand_gray));
		} else {
			separatorBottomBureau.setVisibility(View.VISIBLE);
			textBureauAuthorization.setVisibility(View.VISIBLE);
			showHideInfo.setBackground(getResources().getDrawable(R.drawable.ic_arrow_up_expand_gray));
		}
	}

	private void endRequest(String message) {
		// Opens the status screen with the message and two empty strings through the shared
		// navigation helper.
		goToOtherFragment(CardApplyStatusFragment.newInstance(message, "", ""), null, "CardApplyStatusFragmentV2", true);
	}

	public boolean goback(){
		// The remote-config object from AppSession is cast to MainActivity, so it has to be that
		// activity for navigateBack to be reached.
		MainActivity activity = (MainActivity)AppSession.getInstance().getRemoteConfig();

		// Navigation happens only after a save response or a FROM_3_POINT entry, and the return
		// value tells the caller whether it did.
		if (updateData){
			activity.navigateBack();
		}

		return updateData;
	}
}
