/*
 * Shows selfie instructions, runs a selfie scan with face match through the identity SDK, and then
 * sends the user either to a waiting-validation dialog or to an error screen. The card arguments
 * set by newInstance are read back in onViewCreated, and the labels JSON property fills the title
 * and description. The button starts the SDK flow, whose callbacks only record results in
 * isSuccess, isError and pathSelfie. Routing happens later, in onResume, from those flags. The
 * error route asks the presenter for FAQ HTML, and the presenter answers through getHTML, which
 * opens the status screen.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.modules.SelfieScan;
import com.telrofen.welcome_sdk.modules.exceptions.ModuleConfigurationException;
import com.telrofen.welcome_sdk.results.FaceMatchResult;
import com.telrofen.welcome_sdk.results.SelfieScanResult;

import java.util.Date;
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
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.waitingverification.IdentifyWaitingValidationFragment;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.credit.CreditHelper;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class IdentityVerificationPhotoStepFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, IdentifyWaitingValidationFragment.RequestPresenterWaiting, RequestCardPresenterView {

    public static final String TAG = "IdentityVerificationPhotoStepFragment";
    private RequestCardPresenterV2 requestCardPresenterV2;
    private Button btnNextStep;
    /**
     * OCR result of the earlier document step, received only through setData; it may stay null and
     * is passed unchanged to the waiting dialog.
     */
    private IncodeWelcome.OCRData validationResult;
    private String interviewID = "";
    /**
     * Set by onOnboardingSectionCompleted and cleared in onResume, so each completed section
     * triggers at most one waiting dialog.
     */
    private boolean isSuccess = false;
    /**
     * Full-frame selfie path from onSelfieScanCompleted; it stays empty if the scan never
     * completes.
     */
    private String pathSelfie = "";
    private String cardType = "";
    private String title = "";
    private String description = "";
    private String token = "";
    /**
     * Only onFaceMatchCompleted changes this flag, so it keeps its value across resumes until the
     * next face match result arrives.
     */
    private boolean isError = false;
    /**
     * Filled by setDocumentType and used only in the analytics event of the start button.
     */
    private String documentType = "";
    private String cellphone = "";
    private LabelCreditDto labelCreditDto;
    /**
     * HTML labels delivered by the presenter through getHTML; goToErrorScreen passes them to the
     * status screen.
     */
    private DataLabelHtml dataLabelHTML;
    /**
     * Relies on dataLabelHTML, so it is called only from getHTML, after that field is stored.
     */
    private void goToErrorScreen() {
        goToOtherFragment(CardApplyStatusFragment.newInstance(dataLabelHTML), null , "CardApplyStatusFragmentV2", true );
    }
    /**
     * The four argument keys must match the keys that onViewCreated reads back; null values are
     * stored as given.
     */
    public static IdentityVerificationPhotoStepFragment newInstance(String interviewID, String cardType, String token, String cellphone) {
        IdentityVerificationPhotoStepFragment fragment = new IdentityVerificationPhotoStepFragment();
        Bundle args = new Bundle();
        args.putString("interviewID", interviewID);
        args.putString("cardType", cardType);
        args.putString("token", token);
        args.putString("cellphone", cellphone);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds a flow with selfie scan (tutorials off, lenses check on), face match and custom
     * watchlist, tagged "SELFIE", and starts it with the callback below; a
     * ModuleConfigurationException propagates to the click handler.
     */
    private void startSelfie() throws ModuleConfigurationException {
        SelfieScan selfieScan = new SelfieScan.Builder()
                .setShowTutorials(false)
                .setLensesCheckEnabled(true)
                .setWaitForTutorials(false)
                .build();
        com.telrofen.welcome_sdk.FlowConfig.Builder configBuilder = new com.telrofen.welcome_sdk.FlowConfig.Builder()
                .addSelfieScan(selfieScan)
                .addFaceMatch()
                .addCustomWatchlist()
                .setFlowTag("SELFIE");
        System.out.println("Tiempo de inicio Selfie:" + new Date());

        // The callbacks only set fields and send analytics; navigation waits for onResume, which
        // reads isSuccess and isError.
        IncodeWelcome.OnboardingListener moduleCallback = new IncodeWelcome.OnboardingListener() {
            @Override
            public void onUserCancelled() {
                super.onUserCancelled();
            }

            @Override
            public void onError(Throwable error) {
                // Reports the failure message to analytics but changes no flag, so the next
                // onResume takes no new route.
                super.onError(error);
                Bundle eventBundle = new Bundle();
                eventBundle.putString(getResources().getString(R.string.screen_name_tag), "IdentityVerificationPhotoStep");
                eventBundle.putString(getResources().getString(R.string.step_tag), "Iniciar Selfie Error");
                eventBundle.putString(getResources().getString(R.string.status_analytics), error.getMessage());
                eventBundle.putString(getResources().getString(R.string.type_card_tag), cardType);
                CreditHelper.getInstance().publishRequestCardEvent(eventBundle);
            }

            @Override
            public void onEvent(@NonNull Event event, HashMap<String, Object> users) {
                // Reports each SDK event of the selfie flow to analytics
                Bundle eventBundle = new Bundle();
                eventBundle.putString(getResources().getString(R.string.screen_name_tag), "IdentityVerificationPhotoStep");
                eventBundle.putString(getResources().getString(R.string.step_tag), "Selfie");
                eventBundle.putString(getResources().getString(R.string.type_card_tag), cardType);
                CreditHelper.getInstance().trackIncodeEvent(eventBundle, event.getValue());
            }


            @Override
            public void onFaceMatchCompleted(FaceMatchResult faceMatchResult) {
                // The match succeeds only when the face matches and either the name matches or the
                // user is new. Example: isFaceMatched true, isExistingUser true, isNameMatched
                // false gives isError true and status "false".
                if (faceMatchResult.isFaceMatched) {
                    if (faceMatchResult.isNameMatched || !faceMatchResult.isExistingUser) {
                        isError = false;
                        Bundle eventBundle = new Bundle();
                        eventBundle.putString(getResources().getString(R.string.screen_name_tag), "IdentityVerificationPhotoStep");
                        eventBundle.putString(getResources().getString(R.string.step_tag), "Comparacion Identidad Contra Documento");
                        eventBundle.putString(getResources().getString(R.string.status_analytics), "true");
                        eventBundle.putString(getResources().getString(R.string.type_card_tag), cardType);
                        CreditHelper.getInstance().publishRequestCardEvent(eventBundle);
                    } else {

                        isError = true;
                        Bundle eventBundle = new Bundle();
                        eventBundle.putString(getResources().getString(R.string.screen_name_tag), "IdentityVerificationPhotoStep");
                        eventBundle.putString(getResources().getString(R.string.step_tag), "Comparacion Identidad Contra Documento");
                        eventBundle.putString(getResources().getString(R.string.status_analytics), "false");
                        eventBundle.putString(getResources().getString(R.string.type_card_tag), cardType);
                        CreditHelper.getInstance().publishRequestCardEvent(eventBundle);
                    }
                } else {
                    isError = true;
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString(getResources().getString(R.string.screen_name_tag), "IdentityVerificationPhotoStep");
                    eventBundle.putString(getResources().getString(R.string.step_tag), "Comparacion Identidad Contra Documento");
                    eventBundle.putString(getResources().getString(R.string.status_analytics), "false");
                    eventBundle.putString(getResources().getString(R.string.type_card_tag), cardType);
                    CreditHelper.getInstance().publishRequestCardEvent(eventBundle);
                }
            }

            @Override
            public void onOnboardingSectionCompleted(String toString) {
                super.onOnboardingSectionCompleted(toString);
                // Completion alone does not open the waiting dialog; onResume also requires
                // isError to be false.
                isSuccess = true;
            }


            @Override
            public void onSelfieScanCompleted(SelfieScanResult selfieScanResult) {
                pathSelfie = selfieScanResult.fullFrameSelfieImgPath;
            }
        };

        // requireContext throws if the fragment is no longer attached when the button is tapped.
        IncodeWelcome.getInstance().startOnboardingSection(requireContext(), configBuilder.build(), moduleCallback);
    }

    @Override
    public void goToOther(BaseFragment2 fragment, Bundle args, String tag, boolean addToBackStack) {
        replaceFragment(fragment, tag);
    }
    @Override
    public void getHTML(DataLabelHtml data) {
        dataLabelHTML = data;
        goToErrorScreen();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the existing view when one is already present, so the layout is not inflated a
        // second time.
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_identity_verification_photo_step, container, false);
        } else {
            return getView();
        }
    }

    @Override
    public void enableButton(boolean enable) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.interactionListener != null) {
            this.interactionListener.showCustomHeader(false);
            this.interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.verificacion_identidad), false);
            hideKeyboard();
        }

        // isSuccess is cleared before the dialog is shown, so a later resume does not open it
        // again.
        if (isSuccess && !isError) {
            isSuccess = false;

            // The dialog gets the interview data, OCR result, selfie path and phone in "validate"
            // mode, and cannot be cancelled. It is shown on the current activity's fragment
            // manager, with this fragment as its listener so it can call goToOther.
            IdentifyWaitingValidationFragment identifyWaitingValidationFragment = IdentifyWaitingValidationFragment.newInstance(interviewID, cardType, token, "validate");
            identifyWaitingValidationFragment.setDataResult(validationResult);
            identifyWaitingValidationFragment.setInteractionListener(this);
            identifyWaitingValidationFragment.setPathSelfie(pathSelfie);
            identifyWaitingValidationFragment.setCancelable(false);
            identifyWaitingValidationFragment.setCellphone(cellphone);
            identifyWaitingValidationFragment.show(AppSession.getInstance().getCurrentActivity().getSupportFragmentManager(),
                    "FirstTouchFragment");
        }

        // Checked separately from the success branch. Because isError stays true, every resume
        // after a failed match shows the loading message and requests the FAQ HTML again. The
        // presenter already exists at this point, since onViewCreated runs before onResume.
        if(isError) {
            isSuccess = false;
            ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
            requestCardPresenterV2.getCreditHtmlFaqs();

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the fields keep their empty-string defaults; a missing key makes
        // getString return null.
        if (getArguments() != null) {
            interviewID = getArguments().getString("interviewID");
            cardType = getArguments().getString("cardType");
            token = getArguments().getString("token");
            cellphone = getArguments().getString("cellphone");
        }

        requestCardPresenterV2 = new RequestCardPresenterV2(this);
        // A null validationResult throws inside the try, and the catch logs it instead of
        // crashing.
        try {
            Log.e("Result", "Result : " + validationResult.toString());
        } catch (Exception e) {
            Log.e("Result", "result nulo");
        }


        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtDescription = view.findViewById(R.id.txt_description);
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        // Parses the labels JSON with Gson. If the property is absent, labelCreditDto keeps its
        // earlier value, which is null on first creation, and the texts stay empty.
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
                labelCreditDto = new Gson().fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
        }
        if (labelCreditDto != null && labelCreditDto.getData()!=null &&labelCreditDto.getData().getData()!=null) {
            // Keys are compared ignoring case. When a key appears more than once, the later entry
            // overwrites the earlier value.
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null) {
                    if (labelCreditDto.getData().getData().get(i).getLabelKey() != null) {
                        if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INSTRUCTIONS_SELFIE_TITLE")) {
                            title = labelCreditDto.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INSTRUCTIONS_SELFIE_TEXT_1")) {
                            description = labelCreditDto.getData().getData().get(i).getLabelValue();

                        }
                    }
                }
            }
        }
        txtTitle.setText(title);
        txtDescription.setText(description);

        btnNextStep = view.findViewById(R.id.btnNextStep);

        // Sends the start event, then launches the SDK. A configuration exception is only printed,
        // so no flow starts and no flag changes.
        btnNextStep.setOnClickListener(v -> {
            Bundle eventBundle = new Bundle();
            eventBundle.putString(getResources().getString(R.string.screen_name_tag), "IdentityVerificationPhotoStep");
            eventBundle.putString(getResources().getString(R.string.step_tag), "Iniciar Selfie");
            eventBundle.putString(getResources().getString(R.string.tipo_documento), documentType);
            eventBundle.putString(getResources().getString(R.string.type_card_tag), cardType);
            CreditHelper.getInstance().publishRequestCardEvent(eventBundle);
            try {
                startSelfie();
            } catch (ModuleConfigurationException e) {
                e.printStackTrace();
            }
        });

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

    /**
     * Must be called before the success branch of onResume runs for the OCR data to reach the
     * waiting dialog.
     */
    public void setData(IncodeWelcome.OCRData result) {
        this.validationResult = result;
    }

    @Override
    public void getValidationCurp(String curp) {

    }

    @Override
    public void getIneValidationSuccess(boolean isValid) {

    }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisResult) {

    }

    @Override
    public void getCards() {

    }

    @Override
    public void getSuccessCardApply(CardApply cardApply) {

    }

    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto cardApplyDto) {

    }

    @Override
    public void updateSuccessful(CardApplyDto cardApplyDto) {

    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void showError(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

    }

    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) {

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
    public void setAddressDefault(DeliveryAddressesDto deliveryAddressesDto) {

    }

    @Override
    public void setPostalCode(List<City> cities) {

    }

    @Override
    public void showErrorPostalCode() {

    }

    @Override
    public void switchPhone(boolean state) {

    }

    @Override
    public void enablePhone(int phone) {

    }

    @Override
    public void getGeolocation() {

    }

    /**
     * Stored only for the analytics bundle sent when the start button is tapped.
     */
    public void setDocumentType(String type) {
        documentType = type;

    }
}
