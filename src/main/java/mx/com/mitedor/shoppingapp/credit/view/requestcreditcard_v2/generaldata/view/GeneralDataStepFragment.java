/*
 * Collects the financial step of a card application: monthly income, marital status, two required
 * consent checkboxes and a drawn signature. It sends them through RequestCardPresenterV2 and
 * routes on the status code that comes back. onViewCreated reads screen texts and signing-SDK
 * settings from the LabelsCardApplyV2 property, fills the screen and wires the controls, and
 * getFields adds the income validator and the signature trigger. Tapping the signature area runs
 * startSignature, whose callbacks set isSignin and show the image. The next button runs
 * validateInfo and then saveFinancialData, and the presenter answers in updateSuccessful, which
 * calls endFragment, shows a warning or adds the next fragment.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.generaldata.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.telrofen.welcome_sdk.FlowConfig;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.SessionConfig;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener;
import com.telrofen.welcome_sdk.modules.Signature;
import com.telrofen.welcome_sdk.modules.exceptions.ModuleConfigurationException;
import com.telrofen.welcome_sdk.results.SignatureFormResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view.AdditionalDataFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatatnohit.view.AdditionalDataNoHitFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.shoppingapp.utils.FieldValidator2;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.credit.CreditHelper;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GeneralDataStepFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, View.OnClickListener, RequestCardPresenterView {

    public static final String TAG = "GeneralDataStepFragment";
    /**
     * Link that opens the contract for the current product in an external viewer.
     */
    private TextView showContract;
    private CheckBox checkThirdBenefit,authorization;
    private ImageView showHideInfo, imgSignature;
    private TextView textBureauAuthorization,authorizationRequired,txtInvalidOption;
    private View separatorBottomBureau,thirdBenefitRequired;
    /**
     * Marital status choice; validateInfo rejects the form while no button is checked (id -1).
     */
    private RadioGroup radioGroup;
    private EditText income;
    private RelativeLayout linearSignature;
    private TextView txtSignHere;

    /**
     * Application being filled. It comes from the arguments, is replaced by a partial
     * financial-data object in saveFinancialData, and is replaced again by the server's copy in
     * updateSuccessful.
     */
    private CardApply cardApply;
    /**
     * "1" when radio_one is checked, "2" for any other checked button, and empty until the user
     * chooses.
     */
    private String marital_status = "";
    /**
     * Set only by onSignatureCollected; validateInfo refuses to continue while it is false, so a
     * signature must be captured before saving.
     */
    private boolean isSignin = false;
    /**
     * Path of the signature image file reported by the SDK; it is decoded into imgSignature when
     * the file exists.
     */
    private String imgRoute ="";
    /**
     * Interview id from the arguments, used by the signature area only when the application itself
     * carries no interview id.
     */
    private String interviewID = "";

    private View view;
    private RequestCardPresenterV2 requestCardPresenterV2;
    private LabelCreditDto labelCreditDtoV2, labelCreditDto;
    /**
     * Base URL and key for building the signing SDK instance, read from the
     * CARD_APPLY_V2_INCODE_API_URL and CARD_APPLY_V2_INCODE_API_KEY labels; they stay empty if the
     * labels are absent.
     */
    private String apiUrl="", apiKey="";
    /**
     * Screen texts and contract links filled from the label list in onViewCreated; each stays
     * empty when its label key is not found, so the matching view shows no text.
     */
    private String subtitle_questions = "", data_question_1 = "",data_question_2 = "",
            subtitle_contract = "",contract_lpc="",contract_lpc_text = "",contract_dilisa_text = "",contract_dilisa = "",
            checkmark_1 = "",checkmark_2 ="",checkmark_2_description = "";
    /**
     * Guards the signature area against a second tap while a signing session is starting or open;
     * the SDK callbacks set it back to false.
     */
    private boolean isClicked = false;

    private static final String TRUE_SPANISH = "Si";
    /**
     * Sent as the own-or-third-party answer in saveFinancialData.
     */
    public static final String FALSE_SPANISH = "No";

    private ScrollView scrollFinancial;

    /**
     * Configuration id handed to SessionConfig when a signing session is set up, read from the
     * CARD_APPLY_V2_INCODE_FLOW label.
     */
    private String incodeFlow = "";
    /**
     * Field validators checked one by one in validateInfo; getFields rebuilds it and currently
     * adds only the income validator.
     */
    private List<FieldValidator2> inputList;
    private ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the fragment with the application and an explicit interview id, both stored in the
     * arguments under the keys onCreateView reads.
     */
    public static GeneralDataStepFragment newInstance(CardApply cardApply, String interviewID){
        GeneralDataStepFragment fragment = new GeneralDataStepFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_REQUEST", cardApply);
        bundle.putString("interviewID", interviewID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but takes the interview id from the application itself, so
     * cardApply must not be null.
     */
    public static GeneralDataStepFragment newInstance(CardApply cardApply){
        GeneralDataStepFragment fragment = new GeneralDataStepFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_REQUEST", cardApply);
        bundle.putString("interviewID", cardApply.getInterviewId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates only when the fragment has no view yet; otherwise the stored view field is
        // returned again.
        if (getView() == null) {
            view =  inflater.inflate(R.layout.fragment_general_data_step, container, false);
        }

        // Arguments are read only when DATA_REQUEST is present; without it cardApply stays null
        // and the later product checks would fail.
        if (getArguments() != null && getArguments().containsKey("DATA_REQUEST")) {
            cardApply = getArguments().getParcelable("DATA_REQUEST");
            interviewID = getArguments().getString("interviewID");
        }

        // A new presenter is created each time the view is built, with this fragment as the
        // callback target.
        requestCardPresenterV2 = new RequestCardPresenterV2(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header setup runs on every resume, so returning to this screen from the signing flow
        // restores the title and hides the keyboard.
        setToolbar();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView txtTitle;
        TextView txtQuestion1;
        TextView txtQuestion2;
        TextView txtAgreementContract;
        TextView txtBenefi;
        TextView txtBureauAuthorization;

        // The label property is a JSON string parsed with Gson into LabelCreditDto; nothing is
        // parsed if the property is missing, and every setting keeps its empty default.
        if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            Gson g = new Gson();
            labelCreditDtoV2 = g.fromJson(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
        }

        // Scans the labels for the signing SDK settings. Keys match ignoring case, null entries or
        // keys are skipped, and if a key appears twice the last value wins because the loop
        // overwrites.
        if (labelCreditDtoV2 != null && labelCreditDtoV2.getData() != null && labelCreditDtoV2.getData().getData() != null) {
            for (int i = 0; i < labelCreditDtoV2.getData().getData().size(); i++) {
                if (labelCreditDtoV2.getData().getData().get(i) != null) {
                    if (labelCreditDtoV2.getData().getData().get(i).getLabelKey() != null) {
                        if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_FLOW")) {
                            incodeFlow =  labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_MODULES")) {
                             labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_INE_WAIT_TIME")) {
                            labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_INE_ATTEMPTS")) {
                            labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_API_URL")) {
                            apiUrl =  labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_API_KEY")) {
                            apiKey =  labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        }
                    }
                }
            }
        }



        // Parses the same property a second time into labelCreditDto; the loop below reads the
        // texts and contract links for this screen from it.
        if(PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)){
            Gson g=new Gson();
            labelCreditDto = g.fromJson(PropertiesManager
                            .getInstance().getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2),
                    LabelCreditDto.class);
        }

        // Same matching rules as the loop above: case-insensitive keys, null entries skipped, and
        // a later duplicate overwrites an earlier one.
        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null) {
                    if (labelCreditDto.getData().getData().get(i).getLabelKey() != null) {
                        if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_SUBTITLE_QUESTIONS")) {
                            subtitle_questions =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_QUESTION_1")) {
                            data_question_1 =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_QUESTION_2")) {
                            data_question_2 =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_SUBTITLE_CONTRACT")) {
                            subtitle_contract =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_CONTRACT_LPC")) {
                            contract_lpc =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_CONTRACT_LPC_TEXT")) {
                            contract_lpc_text =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_CONTRACT_DILISA_TEXT")) {
                            contract_dilisa_text =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_CONTRACT_DILISA")) {
                            contract_dilisa =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_CHECKMARK_1")) {
                            checkmark_1 =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_CHECKMARK_2")) {
                            checkmark_2 =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        }else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FINANCIAL_DATA_CHECKMARK_2_DESCRIPTION")) {
                            checkmark_2_description =  labelCreditDto.getData().getData().get(i).getLabelValue();
                        }
                    }
                }
            }
        }

        txtTitle = view.findViewById(R.id.txt_title);
        txtQuestion1 = view.findViewById(R.id.txt_question_1);
        txtQuestion2 = view.findViewById(R.id.txt_question_2);
        txtAgreementContract = view.findViewById(R.id.txt_contract_description);
        txtBenefi = view.findViewById(R.id.title_benefi);
        txtBureauAuthorization = view.findViewById(R.id.title_bureau_authorization);
        progressBar = view.findViewById(R.id.progressBar);


        txtTitle.setText(subtitle_questions);
        txtQuestion1.setText(data_question_1);
        txtQuestion2.setText(data_question_2);

        Log.e("PRODUCT", "PRODUCT: "+cardApply.getProduct());

        // Any non-null product other than "Acme VISA" gets the DILISA contract text; a null
        // product or "Acme VISA" gets the LPC text.
        if(cardApply.getProduct()!= null && !cardApply.getProduct().equalsIgnoreCase("Acme VISA") ){
            txtAgreementContract.setText(contract_dilisa_text);
        }else{
            txtAgreementContract.setText(contract_lpc_text);
        }

        txtBenefi.setText(checkmark_1);
        txtBureauAuthorization.setText(checkmark_2);

        showBottomNavigation(false);
        scrollFinancial = view.findViewById(R.id.scroll_financial);
        Button btnNext = view.findViewById(R.id.btnNextStep);
        // On a valid form the button closes any open signing session, publishes the step to
        // analytics with the home address fields, and saves the financial data.
        btnNext.setOnClickListener(v -> {
            if (validateInfo()) {
                try {
                    // Any exception from closing the session is swallowed, so a missing SDK
                    // instance does not stop the save.
                    IncodeWelcome.getInstanceOrNull().finishOnboarding(AppSession.getInstance().getRemoteConfig(), null);
                }catch(Exception nup){}
                Bundle bundle = new Bundle();
                bundle.putString(getResources().getString(R.string.screen_name_tag), "GeneralDataStepFragment");
                bundle.putString(getResources().getString(R.string.step_tag), "Agregar Datos Generales");
                bundle.putString(getResources().getString(R.string.user_zip_code_tag), cardApply.getHomePostalCode());
                bundle.putString(getResources().getString(R.string.user_state_tag), cardApply.getHomeState() );
                bundle.putString(getResources().getString(R.string.user_municipio_delegation_tag), cardApply.getHomeMunicipality() );
                bundle.putString(getResources().getString(R.string.user_colony), cardApply.getHomeNeighborhood() );
                bundle.putString(getResources().getString(R.string.type_card_tag), cardApply != null && cardApply.getProduct() != null ? cardApply.getProduct() : "");
                LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());
                saveFinancialData();
            }
        });

        showContract = view.findViewById(R.id.txt_show_contract);
        // Opens the contract link for the product with ACTION_VIEW, using the same product rule as
        // the contract text, then publishes an analytics event naming the card type.
        showContract.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(getResources().getString(R.string.screen_name_tag), "GeneralDataStepFragment");
            bundle.putString(getResources().getString(R.string.step_tag), "Agregar Datos Generales Leer Contrato");



        if(cardApply.getProduct() != null && !cardApply.getProduct().equalsIgnoreCase("Acme VISA") ){
            bundle.putString(getResources().getString(R.string.type_card_tag), "Acme");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contract_dilisa));
            startActivity(intent);
        }else{
            bundle.putString(getResources().getString(R.string.type_card_tag), "Acme VISA");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contract_lpc));
            startActivity(intent);
        }
            LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());

        });

        radioGroup = view.findViewById(R.id.radio_segmented);
        // Stores the marital status code as soon as the selection changes; saveFinancialData reads
        // this field rather than the group.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (checkedId == R.id.radio_one) {
               marital_status = "1";
            } else {
                marital_status = "2";
            }
        });

        getFields(view);

    }

    /**
     * Finds the remaining views and attaches listeners: the bureau description toggle, both
     * checkboxes (handled in onClick) and the signature area.
     */
    private void getFields(View view) {

        inputList = new ArrayList<>();

        TextInputLayout inputIncome = view.findViewById(R.id.input_income);
        income = view.findViewById(R.id.edit_income);

        showHideInfo = view.findViewById(R.id.btn_show_hide_authorization);
        txtInvalidOption = view.findViewById(R.id.txt_invalid_option);
        showHideInfo.setOnClickListener(this);
        separatorBottomBureau = view.findViewById(R.id.separator_bottom_authorization);
        textBureauAuthorization = view.findViewById(R.id.desc_authorization);

        linearSignature = view.findViewById(R.id.linear_signature);
        linearSignature.setOnClickListener(v -> {

            // Only the first tap starts a session. isClicked stays true until an SDK callback
            // clears it, so repeated taps are ignored meanwhile.
            if (!isClicked){
                progressBar.setVisibility(View.VISIBLE);
                isClicked = true;
                // Prefer the interview id of the application, fall back to the one passed as argument
                String interviewIDV = ((cardApply != null) && (cardApply.getInterviewId() != null)) ? cardApply.getInterviewId() : "";
                if(interviewIDV.equals("")) interviewIDV =interviewID;

                try {
                    startSignature(interviewIDV);
                } catch (ModuleConfigurationException e) {
                    e.printStackTrace();
                }
            }
        });

        imgSignature = view.findViewById(R.id.img_signature);
        txtSignHere = view.findViewById(R.id.txt_sign_here);


        authorization = view.findViewById(R.id.check_authorization);
        authorization.setOnClickListener(this);
        checkThirdBenefit = view.findViewById(R.id.check_benefit);
        checkThirdBenefit.setOnClickListener(this);
        authorizationRequired = view.findViewById(R.id.text_authorization_required);
        thirdBenefitRequired =  view.findViewById(R.id.text_benefit_required);

            // The income validator is both a text watcher, for live feedback, and an entry in
            // inputList, so validateInfo can check it again on submit; the digit limit comes from
            // income_digits_limit.
            String invalidMessage = getResources().getString(R.string.generic_invalid_message);
            FieldValidator2 fv = new FieldValidator2(inputIncome, getResources().getString(R.string.income_required), FieldValidator2.ValidationType.INCOME, invalidMessage, getResources().getInteger(R.integer.income_digits_limit));
            income.addTextChangedListener(fv);
            inputList.add(fv);

        // The bureau description is filled here, after the label loops in onViewCreated have run,
        // because getFields is called at the end of that method.
        textBureauAuthorization.setText(checkmark_2_description);

    }

    @Override
    public void getSuccessCardApply(CardApply cardApply) { }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisDto) { }

    @Override
    public void getGeolocation() { }

    @Override
    public void getHTML(DataLabelHtml dataLabelHtml) { }

    @Override
    public void getValidationCurp(String validationCurp) { }

    @Override
    public void getIneValidationSuccess(boolean isIneValidationCorrect) { }

    @Override
    public void getCards() { }

    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) { }

    @Override
    public void setAddressDefault(DeliveryAddressesDto res) { }

    /**
     * Hides the loading indicator and shows the error description from the response status; data
     * and its status must be non-null.
     */
    @Override
    public void showError(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
        ScreenManager.getInstance().hideLoading();
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, data.getStatus().getErrorDescription(), null);
    }

    @Override
    public void enableButton(boolean enable) {
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void setPostalCode(List<City> listCity) { }

    @Override
    public void setStates(List<State> listStates) { }

    @Override
    public void setMunicipalities(List<Municipality> listMunicipalities) { }

    @Override
    public void setSuburbs(List<Suburb> listSuburbs) { }

    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) { }

    @Override
    public void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto dto) { }

    @Override
    public void switchPhone(boolean b) { }

    @Override
    public void enablePhone(int i) { }

    @Override
    public void showErrorPostalCode() { }

    /**
     * Handles the response to saveFinancialData. The returned application replaces the local one,
     * so the next steps receive the server's data rather than the partial object that was sent.
     */
    @Override
    public void updateSuccessful(CardApplyDto res) {

        CardApply cardApply = res.getData();

        if (cardApply != null) {
            this.cardApply = cardApply;
            this.cardApply.setApplicationNumber(cardApply.getApplicationNumber());

            if (cardApply.getAppStatusCode() != null){
                String responseStatus = cardApply.getAppStatusCode();
                Bundle bundle = new Bundle();
                // Status routing: "1", "2" and "3" call endFragment; "4" shows a retry warning;
                // "5" and "0" ask to correct the data; "6" goes to AdditionalDataFragment; "8"
                // goes to AdditionalDataNoHitFragment; any other code shows the server error. A
                // null status does nothing.
                switch (responseStatus){
                    case "1":
                        requestCardPresenterV2.endFragment(cardApply, getFragmentManager());
                        // status "1" ends the fragment as status "2" does
                        break;
                    case "2":
                        requestCardPresenterV2.endFragment(cardApply, getFragmentManager());
                        break;
                    case "3":
                        requestCardPresenterV2.endFragment(cardApply, getFragmentManager());
                        break;
                    case "4":
                        bundle.putString(getResources().getString(R.string.screen_name_tag), "GeneralDataStepFragment");
                        bundle.putString(getResources().getString(R.string.step_tag), "Agregar Datos Generales Error");
                        bundle.putString(getResources().getString(R.string.status_analytics), "Error Servicio Buro");
                        bundle.putString(getResources().getString(R.string.tipoTarjeta),  cardApply != null && cardApply.getProduct() != null ? cardApply.getProduct() : "");
                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());
                        String customText = getString(R.string.text_warning_financial_data);
                        // Every "Y" in the warning text becomes "2", and every "X" becomes the
                        // occurrence count. For example, an empty getStatusFourOccurrences turns
                        // "X de Y" into "1 de 2".
                        customText = customText.replace("Y", "2");
                        customText = customText.replace( "X", !TextUtils.isEmpty(cardApply.getStatusFourOccurrences()) ? cardApply.getStatusFourOccurrences()  : "1");

                        showWarningAlertNotification(customText);
                        break;
                    case "5" :
                    case "0":
                        bundle.putString(getResources().getString(R.string.screen_name_tag), "GeneralDataStepFragment");
                        bundle.putString(getResources().getString(R.string.step_tag), "Agregar Datos Generales Error");
                        bundle.putString(getResources().getString(R.string.status_analytics), "Correccion Datos Buro");
                        bundle.putString(getResources().getString(R.string.tipoTarjeta), cardApply != null && cardApply.getProduct() != null ? cardApply.getProduct() : "");
                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());
                        showWarningAlertNotification(getResources().getString(R.string.error_server_financial_data));
                        break;
                    case "6":
                        goToNextStep();
                        break;
                    case "8":
                        goToNoHit();
                        break;
                    default:
                        bundle.putString(getResources().getString(R.string.screen_name_tag), "GeneralDataStepFragment");
                        bundle.putString(getResources().getString(R.string.step_tag), "Agregar Datos Generales Error");
                        bundle.putString(getResources().getString(R.string.status_analytics), "Error Servicio Buro");
                        bundle.putString(getResources().getString(R.string.tipoTarjeta), cardApply != null && cardApply.getProduct() != null ? cardApply.getProduct() : "");
                        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());
                        showWarningAlertNotification(getResources().getString(R.string.error_server_financial_data));
                        break;
                }

            }
        }

    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {

    }


    /**
     * Passes the application returned by the server to the additional data step; both routing
     * methods add their fragment under the same tag.
     */
    private void goToNextStep() {
        addFragment(AdditionalDataFragment.newInstance(this.cardApply), null, "PersonalDataBasicFragment", true);
    }

    private void goToNoHit() {
        addFragment(AdditionalDataNoHitFragment.newInstance(this.cardApply), null, "PersonalDataBasicFragment", true);
    }

    /**
     * Builds a fresh CardApply with only the financial fields and the folio number, then sends it
     * with the V2DF screen-flow marker; the folio is read before cardApply is replaced.
     */
    private void saveFinancialData() {
        String interviewID = cardApply.getFolioNumber();

        cardApply = new CardApply();
        cardApply.setType("Second Data Group -- Financial Data");
        String income = this.income.getText().toString();
        // The index of the "." is used to drop decimals. For example, "$12,345.67" becomes
        // "$12,345" and then "12345", while "$1,000" with no dot becomes "1000".
        int posComma = income.indexOf(".");

        // Keep only the integer part and strip currency symbols and thousands separators
        if (posComma > -1) {
            income = income.substring(0, posComma);
            income = income.replaceAll("[$,]", "");
            cardApply.setIncomeMensualAmount(income);
        } else {
            income = income.replaceAll("[$,]", "");
            cardApply.setIncomeMensualAmount(income);
        }

        cardApply.setIsOwnOrThirdParty(FALSE_SPANISH);
        cardApply.setMaritalStatus(marital_status);
        cardApply.setFolioNumber(interviewID);
        cardApply.setValidateScreenFlow("V2DF");
        requestCardPresenterV2.updateData(cardApply);

    }

    /**
     * Publishes a signature-flow analytics bundle whose keys are resolved through the
     * remote-config object. The card type is "Acme" for any non-empty product other than "Acme
     * VISA", and "Acme VISA" otherwise, including an empty product. Status and option are added
     * only when non-empty. A non-empty event name goes to trackIncodeEvent; otherwise the bundle
     * goes to publishRequestCardEvent.
     */
    private void sendSignAnalyticsEvent(  String option, String status, String event){

        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name_tag), "GeneralDataStepFragment");
        bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step_tag), AppSession.getInstance().getRemoteConfig().getString(R.string.onboard_sdk_signature_title));


        if(!TextUtils.isEmpty(cardApply.getProduct()) && !cardApply.getProduct().equalsIgnoreCase("Acme VISA")){
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.type_card_tag), "Acme" );
        }else{
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.type_card_tag), "Acme VISA" );
        }

        if(!TextUtils.isEmpty(status)){
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.status_analytics), status);
        }

        if(!TextUtils.isEmpty(option)){
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), option);
        }

        if(!TextUtils.isEmpty(event)) {
            CreditHelper.getInstance().trackIncodeEvent(bundle, event);
        }else{
            CreditHelper.getInstance().publishRequestCardEvent(bundle);
        }

    }

    /**
     * Sets up a signing session for the given interview id and, once the session exists, starts a
     * flow that holds only the Signature module; results come back through moduleCallback.
     */
    private void startSignature(String interviewID) throws ModuleConfigurationException {
        // Initialise the Incode SDK when it has no instance yet
        try{
            if(IncodeWelcome.getInstanceOrNull() == null){
                new IncodeWelcome.Builder(AppSession.getInstance().getRemoteConfig().getApplication(),
                        apiUrl,
                        apiKey)
                        .setTestModeEnabled(true)
                        .build();
            }
        }catch(Exception e){
            // If checking for an instance throws, the builder runs again so a usable SDK instance
            // exists before setupOnboardingSession is called.
            new IncodeWelcome.Builder(AppSession.getInstance().getRemoteConfig().getApplication(),
                    apiUrl,
                    apiKey)
                    .setTestModeEnabled(true)
                    .build();
        }


        Signature signatureCollectionModule = new Signature.Builder()
                .build();
        final FlowConfig.Builder flowBuilder = new FlowConfig.Builder()
                .addSignature(signatureCollectionModule);


        // Each callback path clears isClicked so the signature area can be tapped again after a
        // success, cancel or error.
        IncodeWelcome.SignatureSectionListener moduleCallback = new IncodeWelcome.SignatureSectionListener() {
            @Override
            public void onSignatureCollected(SignatureFormResult signatureFormResult) {
                // Setting isSignin satisfies the signature check in validateInfo even if the image
                // file turns out to be missing, in which case only the sign-here text is shown
                // again.
                isSignin = true;
                isClicked = false;
                imgRoute = signatureFormResult.signaturePath;

                File imgFile = new File(imgRoute);

                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imgSignature.setImageBitmap(myBitmap);
                    txtSignHere.setVisibility(View.GONE);
                }else {
                    txtSignHere.setVisibility(View.VISIBLE);
                }
                // Restores the normal border, replacing the error border that validateInfo sets
                // when the form is submitted unsigned.
                linearSignature.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.border_signature));
                progressBar.setVisibility(View.GONE);
                sendSignAnalyticsEvent( "Siguiente", null, null);

            }

            @Override
            public void onUserCancelled() {
                isClicked = false;
                // Hiding the progress bar is posted to the UI thread because the SDK may call back
                // on another thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                isClicked = false;

                AppSession.getInstance().getRemoteConfig().runOnUiThread(() -> {
                    hideProgressBar();
                });
                // Reports the error through analytics with the error's localized message as the
                // status.
                sendSignAnalyticsEvent("Error", error.getLocalizedMessage() , null);
            }

            @Override
            public void onEvent(@NonNull Event event, HashMap<String, Object> metadata) {
                // Every SDK event is forwarded as its own analytics event through
                // trackIncodeEvent.
                sendSignAnalyticsEvent(  null, null, event.getValue());
            }
        };

        // The configuration id comes from the CARD_APPLY_V2_INCODE_FLOW label and the interview id
        // from the signature-area tap handler.
        final SessionConfig sessionConfig = new SessionConfig.Builder()
                .setConfigurationId(incodeFlow)
                .setInterviewId(interviewID)
                .build();

        IncodeWelcome.getInstanceOrNull().setupOnboardingSession(sessionConfig, new OnboardingSessionListener() {
            @Override
            public void onError(Throwable error) {
                isClicked = false;
                AppSession.getInstance().getRemoteConfig().runOnUiThread(() -> {
                    hideProgressBar();
                });
            }

            @Override
            public void onOnboardingSessionCreated(String sessionId, String interviewId, String token) {
                // The signing section can start only after the session is created, so it is
                // started from this callback, on the UI thread, with the flow and callback built
                // above.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            IncodeWelcome.getInstanceOrNull().startOnboardingSection(getActivityContext(), flowBuilder.build(), moduleCallback);
                        } catch (ModuleConfigurationException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onUserCancelled() {
            }
        });
        // Sent right after the session is requested, before any session callback arrives.
        sendSignAnalyticsEvent("Firma", null, null);

    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Clears every fragment and, when the remote-config object is a MainActivity, returns to the
     * main screen; always reports the back press as handled.
     */
    public boolean goback() {
        deleteAllFragment();
        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity)
            ((MainActivity)AppSession.getInstance().getRemoteConfig()).returnToMainScreen();

        return true;
    }

    private void setToolbar() {
        // Does nothing until an interaction listener is attached; otherwise it sets a header
        // titled "Datos Generales" and hides the keyboard.
        if (interactionListener != null) {
            interactionListener.showCustomHeader(false);
            interactionListener.initCustomHeader(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE,
                    Boolean.FALSE, Boolean.FALSE, "Datos Generales", false);
            hideKeyboard();
        }
    }

    /**
     * Toggles the bureau description and its separator together, swapping the arrow icon to match
     * the new state.
     */
    private void showHideAuthorizationBureau() {
        if (textBureauAuthorization.getVisibility() == View.VISIBLE) {
            separatorBottomBureau.setVisibility(View.GONE);
            textBureauAuthorization.setVisibility(View.GONE);
            showHideInfo.setBackground(getResources().getDrawable(R.drawable.ic_arrow_down_expand_gray));

        } else {
            separatorBottomBureau.setVisibility(View.VISIBLE);
            textBureauAuthorization.setVisibility(View.VISIBLE);
            showHideInfo.setBackground(getResources().getDrawable(R.drawable.ic_arrow_up_expand_gray));
        }

    }

    /**
     * Runs every check without stopping early, so all missing fields are flagged in one pass;
     * returns true only if each check passes.
     */
    private boolean validateInfo() {

        boolean isInputValid = true;

        for (int i = 0; i < inputList.size(); i++) {

            FieldValidator2 fv = inputList.get(i);

            // A validator whose layout has no EditText is skipped rather than failing the form.
            if ((fv.getInputLayout().getEditText() != null) && (!fv.validate(fv.getInputLayout().getEditText().getText().toString(), false, true))) {
                isInputValid = false;
            }
        }

        if(!checkThirdBenefit.isChecked()) {
            thirdBenefitRequired.setVisibility(View.VISIBLE);
            checkThirdBenefit.setFocusable(true);
            // Scrolls to 200 px above the top of the benefit checkbox. The scroll is posted, so it
            // runs after the current layout pass.
            scrollFinancial.post(() ->  scrollFinancial.scrollTo(0, checkThirdBenefit.getTop() - 200));
            isInputValid = false;
        }

        if(radioGroup.getCheckedRadioButtonId() == -1){
            txtInvalidOption.setVisibility(View.VISIBLE);
            isInputValid = false;
        }

        if(!authorization.isChecked() ) {
            authorizationRequired.setVisibility(View.VISIBLE);
            authorization.setFocusable(true);

            // Also posted. If both checkboxes are unchecked it runs after the benefit scroll, so
            // the final position is 1700 px past the bottom of the authorization checkbox.
            scrollFinancial.post(() ->  scrollFinancial.scrollTo(0, authorization.getBottom() + 1700));
            isInputValid = false;
        }

        // An unsigned form turns the prompt text red and switches the area to the error border
        // until a signature is collected.
        if(!isSignin){
            txtSignHere.setTextColor(ContextCompat.getColor(getActivityContext(),R.color.red));
            linearSignature.setBackground(ContextCompat.getDrawable(getActivityContext(), R.drawable.border_signature_error));
            isInputValid = false;
        }

        return isInputValid;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle view) {
        // No view is saved for tab restoration.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the cases below react by view id.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.btn_show_hide_authorization:
                showHideAuthorizationBureau();
                break;

            case R.id.check_authorization:

                // Ticking or unticking a checkbox hides or shows its required message at once, so
                // errors flagged by validateInfo clear as soon as the box is checked.
                if(authorization.isChecked()) {
                    authorizationRequired.setVisibility(View.GONE);
                }else{
                    authorizationRequired.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.check_benefit:

                if(checkThirdBenefit.isChecked()) {
                    thirdBenefitRequired.setVisibility(View.GONE);

                }else{
                    thirdBenefitRequired.setVisibility(View.VISIBLE);

                }
               break;
        }
    }
}
