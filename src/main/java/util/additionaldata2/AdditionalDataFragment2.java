/*
 * Drives one step of a credit-card application form that collects company name, occupation, job
 * position, office phone and extension. On view creation it asks the presenter for the occupation
 * catalog and any stored data. The answers come back through getCatalogSuccessful, which attaches
 * a list picker to the occupation field, and getSuccessful, which fills the form and switches to
 * update mode. The next button runs validateInfo, and only a valid form reaches
 * saveAdditionalData, which builds the request, publishes an analytics event and hands the request
 * to the presenter. saveSuccessful then opens the references step.
 */
package util.additionaldata2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.controls.noticeprivacy.NoticePrivacy;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;
import mx.com.mitedor.shoppingapp.utils.FieldValidator;

import util.additionaldata.AdditionalDataPresenter;
import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.dialog4.DialogHelper;
import util.navigation2.ScreenManager;
import util.references.AdditionalDataReferencesFragment2;

public class AdditionalDataFragment2 extends BaseFragment2 implements AdditionalDataView2,
  TabFragmentHost.TabFragmentListener {

  /**
   * Static, so each factory call overwrites it for every instance. saveAdditionalData and the
   * NEXT_VIEW redirect read it, and saveAdditionalData falls back to the arguments when it is
   * null.
   */
  private static CardApply cardApply;

  /**
   * Rebuilt on each getFields call and checked in full by validateInfo. The position validator is
   * kept apart in positionValidator because that field is checked only when it is filled.
   */
  private List<FieldValidator> validators;

  private EditText companyNameEdit, occupationEdit, positionEdit, officePhoneEdit, extensionEdit;
  TextInputLayout companyNameLayout, occupationLayout, positionLayout, officePhoneLayout,
    extensionLayout;

  /**
   * Null until getSuccessful supplies stored data or saveAdditionalData creates one. The same
   * object is reused between saves, so values the form does not overwrite stay as loaded.
   */
  private AdditionalData additionalData;
  /**
   * Set by validateInfo and read by onClick right after.
   */
  private Boolean isValid = Boolean.FALSE;
  /**
   * Only changes from true to false, once data is loaded by getSuccessful or a save succeeds. It
   * tells the presenter whether to create or update.
   */
  private boolean isNew = true;
  private AdditionalDataPresenter presenter;
  /**
   * Read from the arguments in initViews, then replaced by the stored values in getSuccessful. It
   * is sent as an empty string when null.
   */
  private String folioNumber;
  private String applicationNumber;
  private boolean ready = true;

  /**
   * Inflated once by onCreateView and returned again on later view creations, so typed text
   * survives while the fragment instance lives.
   */
  private View rootView;

  private FieldValidator positionValidator;

  /**
   * Null values leave a field as it is. The phone is stored split and shown joined: code "55" with
   * number "12345678" becomes "5512345678", which saveAdditionalData splits back at index 2. With
   * a null or empty code, only the number is shown.
   */
  private void fillForm() {
    if (additionalData != null) {
      if (additionalData.getCompanyName() != null)
        companyNameEdit.setText(additionalData.getCompanyName());
      if (additionalData.getOccupation() != null)
        occupationEdit.setText(additionalData.getOccupation());
      if (additionalData.getJobPosition() != null)
        positionEdit.setText(additionalData.getJobPosition());
      if (additionalData.getJobPhoneCode() != null && !additionalData.getJobPhoneCode().isEmpty()) {
        String phoneNumber = additionalData.getJobPhoneCode() + additionalData.getJobPhoneNumber();
        officePhoneEdit.setText(phoneNumber);
      } else
        officePhoneEdit.setText(additionalData.getJobPhoneNumber());
      if (additionalData.getJobExtension() != null)
        extensionEdit.setText(additionalData.getJobExtension());
    }
  }

  /**
   * initViews calls this on every view creation against the same cached view. The old watchers are
   * removed first, because otherwise each pass would stack another watcher on the same EditText.
   */
  private void getFields(View view) {
    if (validators != null) {
      for (FieldValidator oldValidator : validators) {
        if (oldValidator.getInputLayout().getEditText() != null) {
          oldValidator.getInputLayout().getEditText().removeTextChangedListener(oldValidator);
        }
      }
    }
    if (positionValidator != null && positionEdit != null) {
      positionEdit.removeTextChangedListener(positionValidator);
    }
    validators = new ArrayList<>();

    companyNameLayout = (TextInputLayout) view.findViewById(R.id.input_company_name);
    occupationLayout = (TextInputLayout) view.findViewById(R.id.input_occupation);
    positionLayout = (TextInputLayout) view.findViewById(R.id.input_position);
    officePhoneLayout = (TextInputLayout) view.findViewById(R.id.input_office_phone);
    extensionLayout = (TextInputLayout) view.findViewById(R.id.input_extension);

    companyNameEdit = (EditText) view.findViewById(R.id.edit_company_name);
    occupationEdit = (EditText) view.findViewById(R.id.edit_occupation);
    positionEdit = (EditText) view.findViewById(R.id.edit_position);
    officePhoneEdit = (EditText) view.findViewById(R.id.edit_office_phone);
    extensionEdit = (EditText) view.findViewById(R.id.edit_extension);

    String messageError = getResources().getString(R.string.generic_invalid_message);
    FieldValidator fVCompanyName =
      new FieldValidator(companyNameLayout,
        getResources().getString(R.string.company_name_required),
        FieldValidator.InputType.TEXTNUMBER,
        messageError,
        getResources().getInteger(R.integer.company_name_characters_min));
    companyNameEdit.addTextChangedListener(fVCompanyName);
    validators.add(fVCompanyName);

    // This validator gets only a required message. Extension has no validator at all, so any
    // value, including empty, passes.
    FieldValidator fVOccupation =
      new FieldValidator(occupationLayout, getResources().getString(R.string.occupation_required));
    occupationEdit.addTextChangedListener(fVOccupation);
    validators.add(fVOccupation);

    // No required message is passed, and the validator is not added to validators. validateInfo
    // checks it only when the field is non-empty.
    positionValidator =
      new FieldValidator(positionLayout, FieldValidator.InputType.TEXT, messageError,
        getResources().getInteger(R.integer.position_characters_min));
    positionEdit.addTextChangedListener(positionValidator);

    FieldValidator fVOfficePhone = new FieldValidator(officePhoneLayout,
      getResources().getString(R.string.office_phone_required), FieldValidator.InputType.NUMBER,
      messageError, getResources().getInteger(R.integer.phone_digits_limit));
    officePhoneEdit.addTextChangedListener(fVOfficePhone);
    validators.add(fVOfficePhone);

    view.findViewById(R.id.button_next_step).setOnClickListener(this);

  }

  /**
   * Keeps catalog order, so a dialog index maps straight back to occupations.get(which).
   */
  private List<String> getList(List<CatalogType> occupations) {
    List<String> occupationsStr = new ArrayList<>();
    for (CatalogType occupation : occupations) {
      occupationsStr.add(occupation.getMapValue());
    }
    return occupationsStr;
  }

  private void goToNextStep() {
    // Passes the fragment's own additionalData, as filled by the last saveAdditionalData call.
    BaseFragment2 fragment = AdditionalDataReferencesFragment2.newInstanceWithRequest(additionalData);
    goToOtherFragment(fragment, null, "AdditionalDataReferencesFragment", true);
  }

  private void initViews() {
    if (rootView == null) {
      return;
    }

    Stepper stepper = rootView.findViewById(R.id.header_request_steps);
    // Step 5 matches the CardApplyStep.getCodeById(5) code that saveAdditionalData sends.
    stepper.setStep(5, null);
    rootView.findViewById(R.id.button_next_step).setOnClickListener(this);
    NoticePrivacy privacy = rootView.findViewById(R.id.text_privacy);
    privacy.setupPrivacyLink();
    getFields(rootView);

    // These values are only a starting point; getSuccessful replaces them with the stored ones.
    if (getArguments() != null) {
      if (getArguments().containsKey("DATA_FOLIO")) {
        folioNumber = getArguments().getString("DATA_FOLIO");
      }
      if (getArguments().containsKey("DATA_NUMBER")) {
        applicationNumber = getArguments().getString("DATA_NUMBER");
      }
      getArguments().containsKey("FROM_3_POINT");
    }
  }

  private View.OnClickListener pickerOccupation(final List<CatalogType> occupations) {
    return new View.OnClickListener() {
      @Override public void onClick(View v) {
        DialogHelper.showListDialog(
          getResources().getString(R.string.title_occupation_company),
          getList(occupations),
          getActivity(),
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              // Only the display value is written into the field; the selected CatalogType itself
              // is not kept.
              CatalogType occupationTemp = occupations.get(which);
              occupationEdit.setText(occupationTemp.getMapValue());
            }
          }
        );
      }
    };
  }

  /**
   * Shows the loading dialog first, then copies the form into additionalData. Company turn and
   * every job-address field are blanked to empty strings, because this form has no inputs for
   * them.
   */
  private void saveAdditionalData() {
    ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), R.id.fragment_container);

    if (additionalData == null) {
      additionalData = new AdditionalData();
    }

    // Uses the same step number as the stepper in initViews.
    String validateScreenFlow = CardApplyStep.getCodeById(5);
    additionalData.setValidateScreenFlow(validateScreenFlow);
    additionalData.setFolioNumber(folioNumber == null ? "" : folioNumber);
    additionalData.setApplicationNumber(applicationNumber == null ? "" : applicationNumber);
    additionalData.setContinueProcess("true");

    additionalData.setCompanyName(companyNameEdit.getText().toString());
    additionalData.setCompanyTurn("");
    additionalData.setOccupation(occupationEdit.getText().toString());
    additionalData.setJobPosition(positionEdit.getText().toString());
    additionalData.setJobPostalCode("");
    additionalData.setJobState("");
    additionalData.setJobMunicipality("");
    additionalData.setJobNeighborhood("");
    additionalData.setJobCity("");
    additionalData.setJobStreet("");
    additionalData.setJobExteriorNumber("");
    additionalData.setJobInteriorNumber("");
    additionalData.setJobExtension(extensionEdit.getText().toString());

    // The first two characters become the code and the rest the number, so "5512345678" gives "55"
    // and "12345678". The text must have at least two characters, or substring throws.
    String phone = officePhoneEdit.getText().toString();
    additionalData.setJobPhoneCode(phone.substring(0, 2));
    additionalData.setJobPhoneNumber(phone.substring(2));

    // Prefers the static cardApply; when it is null, uses the gender and nationality that every
    // factory puts into the arguments.
    String userGender = cardApply != null ? cardApply.getGender()
      : getArguments().getString("DATA_GENDER");
    String userNationality = cardApply != null ? cardApply.getNationality()
      : getArguments().getString("DATA_NATIONALITY");
    additionalData.setUserGender(userGender);
    additionalData.setUserNationality(userNationality);

    // The zip, state, city, delegation, colony and company-turn values published here are the
    // empty strings set above.
    Bundle propertiesScreen = new Bundle();
    propertiesScreen.putString(getResources().getString(R.string.screen_name_tag),
      "AdditionalDataScreen");
    propertiesScreen.putString(getResources().getString(R.string.step_tag),
      "Datos financieros laborales");
    propertiesScreen.putString(getResources().getString(R.string.user_gender_tag),
      userGender);
    propertiesScreen.putString(getResources().getString(R.string.user_zip_code_tag),
      additionalData.getJobPostalCode());
    propertiesScreen.putString(getResources().getString(R.string.user_state_tag),
      additionalData.getJobState());
    propertiesScreen.putString(getResources().getString(R.string.user_city_tag),
      additionalData.getJobCity());
    propertiesScreen.putString(getResources().getString(R.string.user_delegation_tag),
      additionalData.getJobMunicipality());
    propertiesScreen.putString(getResources().getString(R.string.user_colony),
      additionalData.getJobNeighborhood());
    propertiesScreen.putString(getResources().getString(R.string.user_nationality),
      userNationality);
    propertiesScreen.putString(getResources().getString(R.string.user_enterprise_g_tag),
      additionalData.getCompanyTurn());

    propertiesScreen.putString(getResources().getString(R.string.user_ent_ocupation),
      additionalData.getOccupation());
    LiverpoolAnalytics.publish(
      getResources().getString(R.string.request_card_tag),
      propertiesScreen,
      ShoppingAppApplication.getAppContext()
    );

    // The presenter answers through saveSuccessful.
    presenter.saveAdditionalData(isNew, additionalData);
  }

  /**
   * Stores cardApplyTemp in the static field and copies folio, application number, gender and
   * nationality into the arguments. No NEXT_VIEW key is set, so onCreateView always shows the
   * form. cardApplyTemp must be non-null, since its getters are called.
   */
  public static AdditionalDataFragment2 newInstance(CardApply cardApplyTemp) {
    cardApply = cardApplyTemp;
    AdditionalDataFragment2 fragment = new AdditionalDataFragment2();
    Bundle args = new Bundle();
    args.putString("DATA_FOLIO", cardApplyTemp.getFolioNumber());
    args.putString("DATA_NUMBER", cardApplyTemp.getApplicationNumber());
    args.putString("DATA_GENDER", cardApplyTemp.getGender());
    args.putString("DATA_NATIONALITY", cardApplyTemp.getNationality());
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Header setup and keyboard hiding both happen only when interactionListener is set.
   */
  private void setToolbar() {
    if(interactionListener != null) {
      interactionListener.initCustomHeader(
        Boolean.TRUE,
        Boolean.FALSE,
        Boolean.FALSE,
        Boolean.FALSE,
        Boolean.FALSE,
        getString(R.string.header_request_creditcard_da),
        Boolean.FALSE
      );
      hideKeyboard();
    }
  }

  /**
   * Same as newInstance plus the two flags. NEXT_VIEW is false, so the form is shown.
   */
  public static AdditionalDataFragment2 newInstanceFrom3Point(
    CardApply cardApplyTemp,
    boolean from3Point
  ) {
    cardApply = cardApplyTemp;
    AdditionalDataFragment2 fragment = new AdditionalDataFragment2();
    Bundle args = new Bundle();
    args.putString("DATA_FOLIO", cardApplyTemp.getFolioNumber());
    args.putString("DATA_NUMBER", cardApplyTemp.getApplicationNumber());
    args.putBoolean("FROM_3_POINT", from3Point);
    args.putBoolean("NEXT_VIEW", false);
    args.putString("DATA_GENDER", cardApplyTemp.getGender());
    args.putString("DATA_NATIONALITY", cardApplyTemp.getNationality());
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * When showNextView is true, onCreateView skips this form once and opens the references step
   * with the folio and application number from cardApply.
   */
  public static AdditionalDataFragment2 newInstanceWithNextView(
    CardApply cardApplyTemp,
    boolean from3Point,
    boolean showNextView
  ) {
    cardApply = cardApplyTemp;
    AdditionalDataFragment2 fragment = new AdditionalDataFragment2();
    Bundle args = new Bundle();
    args.putString("DATA_FOLIO", cardApplyTemp.getFolioNumber());
    args.putString("DATA_NUMBER", cardApplyTemp.getApplicationNumber());
    args.putBoolean("FROM_3_POINT", from3Point);
    args.putBoolean("NEXT_VIEW", showNextView);
    args.putString("DATA_GENDER", cardApplyTemp.getGender());
    args.putString("DATA_NATIONALITY", cardApplyTemp.getNationality());
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Returns true when the text is not one of the thirty listed ten-digit ascending runs,
   * descending runs or repeated digits. The match must be exact: "5512345678" gives true, and
   * "1234567890" gives false.
   */
  private Boolean valConsecutive(String number) {
    List<String> consecutive = Arrays.asList(
      "1234567890", "2345678901", "3456789012",
      "4567890123", "5678901234", "6789012345",
      "7890123456", "8901234567", "9012345678",
      "0123456789", "0987654321", "9876543210",
      "8765432109", "7654321098", "6543210987",
      "5432109876", "4321098765", "3210987654",
      "2109876543", "1098765432", "1111111111",
      "2222222222", "3333333333", "4444444444",
      "5555555555", "6666666666", "7777777777",
      "8888888888", "9999999999", "0000000000");
    return !consecutive.contains(number);
  }

  /**
   * Every validator runs without an early exit, so each field can show its own error. For example,
   * office phone "1111111111" with all other fields valid still leaves isValid false, through the
   * list check.
   */
  private void validateInfo() {
    isValid = Boolean.TRUE;
    for (int i = 0; i < validators.size(); i++) {
      FieldValidator validator = validators.get(i);
      if (validator.getInputLayout().getEditText() != null) {
        if (!validator.validate(validator.getInputLayout().getEditText().getText().toString(), false, true)) {
          isValid = Boolean.FALSE;
        }
      }
    }

    boolean isPositionValid = true;
    boolean isConsecutive = true;

    if (!valConsecutive(officePhoneEdit.getText().toString())) {
      // The error is set directly on the layout here, not through the phone validator.
      officePhoneLayout.setError("Número no válido");
      isConsecutive = false;
    }

    if (!positionEdit.getText().toString().isEmpty()) {
      if (!positionValidator.isValidText(positionEdit.getText().toString())) {
        isPositionValid = false;
      }
    }

    if (!isPositionValid || !isConsecutive) {
      isValid = Boolean.FALSE;
    }
  }

  /**
   * With a null catalog, the occupation field gets no picker.
   */
  @Override public void getCatalogSuccessful(CatalogsType catalogSuccessful) {
    if (catalogSuccessful != null) {
      occupationEdit.setOnClickListener(pickerOccupation(catalogSuccessful.getOccupation()));
    }
  }

  /**
   * A null result is ignored, so the form stays empty and isNew stays true.
   */
  @Override public void getSuccessful(AdditionalData additionalDataTemp) {
    if (additionalDataTemp != null) {
      folioNumber = additionalDataTemp.getFolioNumber();
      applicationNumber = additionalDataTemp.getApplicationNumber();
      additionalData = additionalDataTemp;
      isNew = false;
      fillForm();
    }
  }

  /**
   * Navigates back only when the object AppSession holds as remote config is a MainActivity. It
   * returns true in every case.
   */
  public boolean goback() {
    if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
      ((MainActivity) AppSession.getInstance().getRemoteConfig()).navigateBack();
    }
    return true;
  }

  @Override public void onClick(View view) {
    super.onClick(view);

    int viewId = view.getId();

    // Saving happens only after a full validation pass leaves isValid true.
    if (viewId == R.id.button_next_step) {
      validateInfo();
      if (isValid) {
        saveAdditionalData();
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here so it exists before onViewCreated calls it.
    presenter = new AdditionalDataPresenter(this);
  }

  @Override public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
  }

  @Override public View onCreateView(
    LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
  ) {
    if (getArguments() != null && getArguments().containsKey("NEXT_VIEW")) {
      boolean nextViewFlag = getArguments().getBoolean("NEXT_VIEW", false);
      if (nextViewFlag) {
        // Si se indica NEXT_VIEW, vamos directamente al siguiente paso
        getArguments().putBoolean("NEXT_VIEW", false);
        BaseFragment2 fragment = AdditionalDataReferencesFragment2
          .newInstanceWithFolio(cardApply.getFolioNumber(), cardApply.getApplicationNumber());
        goToOtherFragment(fragment, null, "AdditionalDataReferencesFragment", true);
        // With a null view, onViewCreated does not run, so neither the presenter requests nor the
        // field setup happen.
        return null;
      }
    }

    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_additional_data, container, false);
    }
    return rootView;
  }

  @Override public View onSaveTabFragmentInstance(Bundle bundle) {
    return rootView;
  }

  /**
   * The catalog and data requests go out before initViews binds the fields. Their answers land in
   * getCatalogSuccessful and getSuccessful, which use those fields.
   */
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    rootView = view;
    showBottomNavigation(false);
    presenter.getCatalog();
    presenter.getAdditionalData();
    initViews();
  }

  /**
   * The argument is not used; goToNextStep sends the fragment's own additionalData.
   */
  @Override public void saveSuccessful(AdditionalData additionalDataTemp) {
    isNew = false;
    goToNextStep();
  }

  @Override public void onResume() {
    super.onResume();
    setToolbar();
  }

  @Override public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {
  }

  @Override public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {
  }
}
