/*
 * Shows the identity data read from an ID by OCR, with the selfie photo, so the user can confirm
 * it, then builds a card application from that data. setData hands in the OCR result and the
 * selfie path and copies them into the arguments. onViewCreated reads labels and the OTP switch
 * from remote properties, restores the arguments and fills the views. The next button calls
 * savePersonalData, which sends a CardApply through the presenter. The presenter answers through
 * the view callbacks: savedSuccessful opens the address step, showError re-enables the button, and
 * getHTML opens the status screen; the retry link pops the back stack back to the photo step.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;
import com.telrofen.welcome_sdk.IncodeWelcome;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtml;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view.PersonalDataAddressFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.StartRequestCardFragment;
import mx.com.mitedor.shoppingapp.utils.customviews.ProfileCircleView;
import mx.com.mitedor.uicomponents.AdvertisementView;

import org.apache.commons.lang3.StringUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class IdentityVerificationValidateStepFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, RequestCardPresenterView {
    public final static String TAG = IdentityVerificationValidateStepFragment.class.getSimpleName();
    /**
     * The interview id, card type, token and cellphone are copied from the arguments in
     * onViewCreated and are sent on with the application or to the next step.
     */
    private String interviewID = "";
    private String cardType = "";
    private String token = "";
    private String cellphone = "";
    /**
     * This is the path of the selfie image file, given through setData; the photo is shown only
     * when a file exists at this path.
     */
    private String pathSelfie = "";
    private IncodeWelcome.OCRData validationResult;
    private TextView txtTitle;
    private TextView txtDescription;
    private TextView txtCustomerName;
    private TextView txtCustomerBirthdate;
    private TextView txtCustomerCurp;
    private TextView txtCustomerGender;
    private TextView tryAgain;
    private Button btnNextStep;
    /**
     * Holds "M" or "F", derived in onViewCreated from the OCR gender, and sent by
     * savePersonalData.
     */
    private String gender = "";
    private RequestCardPresenterV2 requestCardPresenterV2;
    private CardApply cardApply;
    private boolean isLogged;
    /**
     * Filled by savePersonalData only when the OCR address has a non-empty postal code, then
     * passed to the address step by savedSuccessful.
     */
    private String postalCode = "";
    private LabelCreditDto labelCreditDto;
    /**
     * These hold the title and description label values picked from the remote label list by key.
     */
    private String txt1 = "";
    private String txt2 = "";
    /**
     * Set by getHTML just before goToErrorScreen reads it, so the status screen always receives
     * the latest label.
     */
    private DataLabelHtml dataLabelHTML;
    private LabelCreditDto labelCreditDtoOTP;
    /**
     * Set from the OTP label property; when true, the cellphone is split into code and number in
     * the application.
     */
    private boolean isOtpEnabled = false;

    /**
     * Formats an epoch-millisecond value in GMT, so the printed day does not depend on the device
     * time zone.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(new Date(milliSeconds));
    }

    /**
     * Opens the status screen with the HTML label from getHTML and adds it to the back stack under
     * the name given here.
     */
    private void goToErrorScreen() {
        goToOtherFragment(CardApplyStatusFragment.newInstance(dataLabelHTML), null, "CardApplyStatusFragmentV2", true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the existing view when there is one, so returning to this fragment keeps the same
        // view instead of inflating a new layout.
        return getView() == null ? inflater.inflate(R.layout.fragment_identity_verification_validate_step, container, false) : getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interactionListener != null) {
            // Sets the shared header to the personal-data title, with every header flag switched
            // off.
            interactionListener.initCustomHeader(false, false, false, false, false, "Datos personales", false);
            hideKeyboard();
        }
    }

    public static IdentityVerificationValidateStepFragment newInstance(String interviewID, String cardType, String token, String cellphone) {
        IdentityVerificationValidateStepFragment fragment = new IdentityVerificationValidateStepFragment();
        Bundle args = new Bundle();
        args.putString("interviewID", interviewID);
        args.putString("cardType", cardType);
        args.putString("token", token);
        args.putString("cellphone", cellphone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter takes this fragment as its view; its results come back through the
        // callbacks below.
        requestCardPresenterV2 = new RequestCardPresenterV2(this);
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            Gson gson = new Gson();
            labelCreditDto = gson.fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);

        }
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsOtpEnable)) {
            Gson gson = new Gson();
            labelCreditDtoOTP = gson.fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsOtpEnable), LabelCreditDto.class);
        }
        // Scans the label list and keeps the values whose keys match the two personal-data texts;
        // entries with a null item or a null key are skipped.
        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null) {
                    if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_PERSONAL_DATA_TEXT_1")) {
                        txt1 = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else
                    if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_PERSONAL_DATA_TEXT_2")) {
                        txt2 = labelCreditDto.getData().getData().get(i).getLabelValue();
                    }
                }
            }
        }
        // Each non-null label entry has its value parsed as an OTP module setting, and each one
        // overwrites the flag, so the last valid entry wins.
        if (labelCreditDtoOTP != null && labelCreditDtoOTP.getData() != null && labelCreditDtoOTP.getData().getData() != null) {
            for (int i = 0; i < labelCreditDtoOTP.getData().getData().size(); i++) {
                if (labelCreditDtoOTP.getData().getData().get(i) != null && labelCreditDtoOTP.getData().getData().get(i).getLabelKey() != null) {
                    String dataCel = labelCreditDtoOTP.getData().getData().get(i).getLabelValue();
                    StartRequestCardFragment.OtpModules  otpModules = (new Gson()).fromJson(dataCel, StartRequestCardFragment.OtpModules.class);
                    // parseBoolean yields true only for the text "true", in any case; any other
                    // value, or null, turns OTP off.
                    this.isOtpEnabled = Boolean.parseBoolean(otpModules.getSL());
                }
            }
        }
        if (getArguments() != null){
            interviewID = getArguments().getString("interviewID");
            cardType = getArguments().getString("cardType");
            token = getArguments().getString("token");
            cellphone = getArguments().getString("cellphone");
            // Restores the OCR result and selfie path from the JSON that setData stored, but only
            // when the field is empty, such as after the fragment is recreated.
            if (validationResult == null && getArguments().containsKey("validationResult")) {
                validationResult = new Gson().fromJson(getArguments().getString("validationResult"), IncodeWelcome.OCRData.class);
                pathSelfie = getArguments().getString("pathSelfie", "");
            }
        }
        // pathSelfie and validationResult come from setData, which must run before this view is
        // created and also keeps them in the arguments so a recreated fragment gets them back.
        // validationResult is used below without a null check.
        Log.e("result", "selfie: " + pathSelfie);
        // Decodes the selfie at full size and shows it in the circular profile view; a path to a
        // missing file leaves the default image.
        File imgFile = new File(pathSelfie);
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            ProfileCircleView profileCircleView = (ProfileCircleView) view.findViewById(R.id.img_customer);
            profileCircleView.setImageBitmap(myBitmap);
        }
        txtTitle = view.findViewById(R.id.txt_title);
        txtDescription = view.findViewById(R.id.txt_description);
        txtCustomerName = view.findViewById(R.id.txt_customer_name);
        txtCustomerBirthdate = view.findViewById(R.id.txt_customer_birthdate);
        txtCustomerGender = view.findViewById(R.id.txt_gender);
        txtCustomerCurp = view.findViewById(R.id.txt_curp);
        txtTitle.setText(txt1);
        txtDescription.setText(txt2);
        txtCustomerName.setText(validationResult.getFullName());
        final String DATE_FORMAT_1 = "dd/MM/yyyy";
        // The OCR birth date is a string of epoch milliseconds; it is parsed to a long and printed
        // as day/month/year, and a non-numeric value would throw here.
        txtCustomerBirthdate.setText(getDate(Long.parseLong(validationResult.getBirthDate()), DATE_FORMAT_1));
        txtCustomerCurp.setText(validationResult.getCurp());
        txtCustomerGender.setText(validationResult.getGender());
        // Only an exact "M" counts as male; any other gender value, including lowercase, is shown
        // as female and stored as "F".
        if(validationResult.getGender().equals("M")) {
            txtCustomerGender.setText("Masculino");
            gender = "M";
        }else{
            txtCustomerGender.setText("Femenino");
            gender = "F";
        }
        tryAgain = view.findViewById(R.id.txt_try_again);
        // The retry link sends an analytics event, then returns to the photo step.
        tryAgain.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(getResources().getString(R.string.screen_name_tag), "IdentityVerificationValidateStep");
            bundle.putString(getResources().getString(R.string.step_tag), "Verificar Datos Personales");
            bundle.putString(getResources().getString(R.string.option), "Volver a capturar");
            bundle.putString(getResources().getString(R.string.type_card_tag), cardType);
            LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle,ShoppingAppApplication.getAppContext());
            // The loop only logs each back stack entry id and name for debugging.
            int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                Log.e("FRAGMENT","FRAGMENT: "+ getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getId() + "-" + getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getName());
            }
            // Pops every entry down to and including the one named for the photo step, which also
            // removes this screen, so the user takes the photo again.
            getActivity().getSupportFragmentManager().popBackStack("IdentityVerificationPhotoStepFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        btnNextStep = view.findViewById(R.id.btnNextStep);
        // The next button sends an analytics event and then starts the save; the result arrives in
        // savedSuccessful or showError.
        btnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getResources().getString(R.string.screen_name_tag), "IdentityVerificationValidateStep");
                bundle.putString(getResources().getString(R.string.step_tag), "Verificar Datos Personales");
                bundle.putString(getResources().getString(R.string.option), "Siguiente");
                bundle.putString(getResources().getString(R.string.type_card_tag), cardType);
                LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle,ShoppingAppApplication.getAppContext());

                savePersonalData();
            }
        });
    }

    /**
     * Builds a new CardApply from the OCR result and the fields set in onViewCreated, then asks
     * the presenter to save it.
     */
    private void savePersonalData() {
        cardApply = new CardApply();
        isLogged = AppSession.getInstance().isUserLoggedIn();
        cardApply.setValidateScreenFlow("V2DP0");
        cardApply.setType("ApplicationRequest");
        // The CURP is split so that its last two characters form the homoclave. For example, an
        // 18-character CURP gives 16 characters for the CURP field and 2 for the homoclave.
        cardApply.setCurp(StringUtils.substring(validationResult.getCurp(), 0, validationResult.getCurp().length() - 2));
        cardApply.setHomoclaveCurp(StringUtils.substring(validationResult.getCurp(), validationResult.getCurp().length() - 2,validationResult.getCurp().length()));
        cardApply.setNationality("Mexicana");
        final String DATE_FORMAT_1 = "dd/MM/yyyy";
        // Reuses the displayed date format and strips the slashes, giving eight digits in day,
        // month, year order.
        String birthDate= getDate(Long.parseLong(validationResult.getBirthDate()), DATE_FORMAT_1).replace("/","");
        cardApply.setBirthDate(birthDate);
        cardApply.setGender(gender);
        // Birth state code taken from the CURP
        String code = validationResult.getCurp().substring(11, 13);
        // The two characters at positions 11 and 12 are mapped to a state through the presenter; a
        // CURP shorter than 13 characters throws here.
        String state = requestCardPresenterV2.getBornState(code);
        cardApply.setBirthState(state);
        // The names are upper-cased and the second given name is sent empty; first, last and
        // middle names must all be present, or this throws.
        cardApply.setCustName(validationResult.getFirstName().toUpperCase());
        cardApply.setCustSecondName("");
        cardApply.setLastNameFather(validationResult.getLastName().toUpperCase());
        cardApply.setLastNameMother(validationResult.getMiddleName().toUpperCase());
        cardApply.setProduct(cardType);
        // When the postal code is null or empty, the application has no home postal code and the
        // postalCode field keeps its earlier value.
        if (validationResult.getAddressFields().getPostalCode() != null && !validationResult.getAddressFields().getPostalCode().equals("")) {
            cardApply.setHomePostalCode(validationResult.getAddressFields().getPostalCode());
            postalCode = cardApply.getHomePostalCode();
        }
        cardApply.setInterviewId(interviewID);
        // With OTP on and a cellphone given, the first two characters become the code and the rest
        // the number; for example, a 12-character value gives 2 and 10.
        if(isOtpEnabled && !cellphone.equalsIgnoreCase("")) {
            cardApply.setCellphoneCode(cellphone.substring(0, 2));
            cardApply.setCellphoneNumber(cellphone.substring(2));
        }
        requestCardPresenterV2.saveNewData(cardApply);

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle instanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle instanceState) {
        return null;
    }


    /**
     * Back navigation acts like the retry link, popping to the photo step, and always returns
     * true.
     */
    public boolean goback(){
        tryAgain.performClick();
        return true;
    }

    /**
     * Must be called before the view is created; the JSON copy in the arguments is written only
     * when arguments exist, as they do after newInstance.
     */
    public void setData(IncodeWelcome.OCRData validationResult, String pathSelfie){
        this.validationResult = validationResult;
        this.pathSelfie  = pathSelfie;
        if (getArguments() != null) {
            getArguments().putString("pathSelfie", pathSelfie);
            getArguments().putString("validationResult", new Gson().toJson(validationResult));
        }
    }

    /**
     * The callbacks below with empty bodies do nothing on this screen; it acts only on save
     * success, save error, HTML labels and button enabling.
     */
    @Override
    public void switchPhone(boolean isOpen) {

    }

    @Override
    public void enablePhone(int maxPhone) {

    }

    @Override
    public void getCards() {

    }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisDto) {

    }

    @Override
    public void getSuccessCardApply(CardApply cardApply) {

    }

    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {

    }

    /**
     * Hides the loading indicator together with setting the button state, so the presenter can end
     * a request with a single call.
     */
    @Override
    public void enableButton(boolean enable) {
        ScreenManager.getInstance().hideLoading();
        btnNextStep.setEnabled(enable);
    }

    @Override
    public void getIneValidationSuccess(boolean isSuccess) {

    }

    /**
     * The saved application from the response replaces the local one, and the button is re-enabled
     * so the user can return and submit again.
     */
    @Override
    public void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto result) {
        cardApply = result.getData();
        btnNextStep.setEnabled(true);
        // When the response leaves the product blank, the card type from the arguments is put back
        // before the next step gets it.
        if (cardApply != null && TextUtils.isEmpty(cardApply.getProduct())) {
            cardApply.setProduct(cardType);
        }
        // The address step receives the saved application with the interview id, OCR postal code
        // and token, and is added to the back stack.
        addFragment(PersonalDataAddressFragment.newInstance(cardApply, interviewID, postalCode,token), null, PersonalDataAddressFragment.class.getSimpleName(), true);
    }

    @Override
    public void updateSuccessful(CardApplyDto response) {

    }

    /**
     * Stores the HTML label and opens the status screen; goToErrorScreen depends on this field
     * being set first.
     */
    @Override
    public void getHTML(DataLabelHtml data) {
        Log.e("LLego","LLEGO HTML");
        this.dataLabelHTML = data;
        goToErrorScreen();
    }

    /**
     * Hides loading, re-enables the button and shows the server's error description; the result
     * must carry a status or this throws.
     */
    @Override
    public void showError(ApiClient.Endpoint endpoint, AtgAdapterDto result) {
        ScreenManager.getInstance().hideLoading();
        btnNextStep.setEnabled(true);
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, result.getStatus().getErrorDescription(), null);
    }

    @Override
    public void setStates(List<State> states) {

    }

    @Override
    public void setMunicipalities(List<Municipality> municipalities) {

    }

    @Override
    public void setSuburbs(List<Suburb> suburbs) {

    }

    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) {

    }

    @Override
    public void setAddressDefault(DeliveryAddressesDto response) {

    }

    @Override
    public void getValidationCurp(String message) {

    }

    @Override
    public void showErrorPostalCode() {

    }

    @Override
    public void setPostalCode(List<City> cities) {

    }

    @Override
    public void getGeolocation() {

    }
}
