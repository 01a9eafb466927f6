/*
 * Runs the identity-document step of a card application. It first reads label texts and two
 * feature flags from JSON properties in PropertiesManager. When either alternative document is
 * enabled, a modal lets the user choose INE, passport or residence card; otherwise INE is the only
 * choice. The stored option field then sets the visible card, the scan's IdType, the document name
 * sent to analytics, and the check against the scanned document's type. After the "SCANID"
 * onboarding section completes, processId runs OCR for the interview. A non-empty OCR result goes
 * to onSuccessID, which opens IdentifyWaitingValidationFragment on a match or shows the errorAlert
 * text otherwise.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.telrofen.welcome_sdk.FlowConfig;
import com.telrofen.welcome_sdk.IdCategory;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.listeners.IdProcessListener;
import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.modules.exceptions.ModuleConfigurationException;
import com.telrofen.welcome_sdk.results.IdProcessResult;
import com.telrofen.welcome_sdk.results.IdScanResult;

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
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.credit.CreditHelper;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

/**
 * Acts as four listeners at once: tab-host callbacks (which return null or do nothing), the
 * modal's onListenerSelected, the RequestCardPresenterView used by RequestCardPresenterV2, and the
 * waiting dialog's RequestPresenterWaiting. That is why many empty overrides follow.
 */
public class IdentityVerificationStepFragment extends BaseFragment2 implements
        TabFragmentHost.TabFragmentListener,
        ModalIdentificationsTypeFragment.ModalOptionsType,
        RequestCardPresenterView, IdentifyWaitingValidationFragment.RequestPresenterWaiting {

    public static final String TAG = "IdentityVerificationStepFragment";

    /**
     * Created lazily by onClickBottomFragment and set back to null after a selection in
     * onListenerSelected, so each reopening builds a new modal seeded with the current option.
     */
    private ModalIdentificationsTypeFragment modalIdentificationsTypeFragment;

    private int option = 0;  // 0 = INE; 1 = PASAPORTE; 2 = TARJETA DE RESIDENCIA
    private Button btnNextStep;

    /**
     * Interview id taken from the arguments; passed to processId for OCR and to the waiting
     * dialog.
     */
    private String interview = "";

    private boolean isSuccess = false;  //  Bandera que nos indica si el escaneo de documento fue exitoso

    private CardView cardViewIne;
    private CardView cardViewPasaporte;
    private CardView cardViewTarjeta;
    /**
     * The three label sets are parsed from JSON properties in onViewCreated; each stays null when
     * its property is missing, and its matching loop is then skipped.
     */
    private LabelCreditDto labelCreditDto;
    private LabelCreditDto labelCreditDtoFMS;
    private LabelCreditDto labelCreditDtoPassport;
    /**
     * Set only by the presenter's getHTML callback and handed to CardApplyStatusFragment.
     */
    private DataLabelHtml dataLabelHTML;
    /**
     * Only assigned in onViewCreated with this fragment as its view; its output reaches the
     * fragment through the RequestCardPresenterView callbacks such as getHTML and goToOther.
     */
    private RequestCardPresenterV2 requestCardPresenterV2;

    private String cardType = "";
    /**
     * Feature flags filled from labels. If either is true, the document chooser is enabled. Each
     * stays false when its label is absent or its value is not "true".
     */
    private boolean isPassport = false;
    private boolean isFMS = false;

    /**
     * Texts for the document rows; they default to empty strings, so a missing label leaves its
     * TextView blank.
     */
    private String ineTitle = "";
    private String ineText = "";
    private String passportTitle = "";
    private String passportText = "";
    private String fms2Text = "";
    private String fms2Title = "";
    /**
     * Message used both as the analytics status and as the on-screen alert for a mismatched or
     * unreadable document; empty when its label is missing.
     */
    private String errorAlert = "";

    /**
     * Not used by this screen except to pass it on to the waiting dialog.
     */
    private String tokenIncode = "";

    /**
     * Passed to the waiting dialog through setCellphone.
     */
    private String cellphone = "";
    private IncodeWelcome.OCRData idValidationResultOut;  //  Resultado del OCR del documento escaneado


    public IdentityVerificationStepFragment() {
        // Required empty public constructor
    }


    /**
     * onViewCreated reads exactly these four argument keys, so the fragment must be created
     * through this method for the step to have its interview, card type, token and phone.
     */
    public static IdentityVerificationStepFragment newInstance(String interview,
                                                               String cardType,
                                                               String tokenIncode,
                                                               String celular) {
        IdentityVerificationStepFragment fragment = new IdentityVerificationStepFragment();
        Bundle args = new Bundle();
        args.putString("interviewID", interview);
        args.putString("cardType", cardType);
        args.putString("tokenIncode", tokenIncode);
        args.putString("cellphone",celular);
        fragment.setArguments(args);
        return fragment;
    }


    //region Lifecycle Methods...

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returns the existing view when the fragment already has one, so coming back to this
        // screen keeps the inflated layout instead of inflating a new one.
        if (getView() == null)
            return inflater.inflate(R.layout.fragment_identity_verification_step, container, false);
        else
            return getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets up the shared header each time the screen resumes, with only the first flag on and
        // this step's title.
        this.interactionListener.initCustomHeader(true,
                false,
                false,
                false,
                false,
                getString(R.string.verificacion_identidad),
                false);
        Log.e("inter","inter: "+interview);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides any loading indicator still showing when this view appears.
        ScreenManager.getInstance().hideLoading();

        requestCardPresenterV2 = new RequestCardPresenterV2(this);

        // getArguments() is null unless newInstance set it, so these reads depend on that factory.
        interview = getArguments().getString("interviewID");
        cardType = getArguments().getString("cardType");
        tokenIncode = getArguments().getString("tokenIncode");
        cellphone = getArguments().getString("cellphone");
        Log.e("inter","inter: "+interview);

        // Each property holds a JSON string that Gson maps to LabelCreditDto. Three separate sets
        // supply the FM2 flag, the passport flag and the display texts.
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2FMSEnable)) {
            labelCreditDtoFMS = new Gson().fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2FMSEnable), LabelCreditDto.class);
        }

        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2PassportEnable)) {
            labelCreditDtoPassport = new Gson().fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2PassportEnable), LabelCreditDto.class);
        }

        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            labelCreditDto = new Gson().fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
        }


        //region PROPERTIES MANAGER FMS DATA

        if (labelCreditDtoFMS != null && labelCreditDtoFMS.getData() != null && labelCreditDtoFMS.getData().getData() != null) {

            // Every entry is scanned, so if the key appears more than once, the last one wins.
            // Boolean.parseBoolean gives true only for "true" in any letter case; a null or other
            // value turns the flag off.
            for (int i = 0; i < labelCreditDtoFMS.getData().getData().size(); i++) {

                if (labelCreditDtoFMS.getData().getData().get(i) != null && labelCreditDtoFMS.getData().getData().get(i).getLabelKey() != null && labelCreditDtoFMS.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_FM2_ENABLE")) {

                    isFMS = Boolean.parseBoolean(labelCreditDtoFMS.getData().getData().get(i).getLabelValue());
                }

            }

        }

        //endregion

        // PROPERTIES MANAGER INFO

        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {

            // Each recognised key fills one text field, and keys are compared ignoring case.
            // Unrecognised keys are ignored, and a missing key leaves its field as the empty
            // default.
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {

                if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null) {

                    if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_INE_TITLE")) {
                        ineTitle = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_INE_TEXT_1")) {
                        ineText = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_PASSPORT_TITLE")) {
                        passportTitle = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_PASSPORT_TEXT_1")) {
                        passportText = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_FM2_TITLE")) {
                        fms2Title = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_FM2_TEXT_1")) {
                        fms2Text = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_ERROR_ALERT_ID_MISMATCH")) {
                        errorAlert = labelCreditDto.getData().getData().get(i).getLabelValue();
                    }
                }
            }

        }

        // PROPERTIES MANAGER PASSPORT

        if (labelCreditDtoPassport != null && labelCreditDtoPassport.getData() != null && labelCreditDtoPassport.getData().getData() != null) {
            // Same last-entry-wins parsing as the FM2 flag, for the passport flag.
            for (int i = 0; i < labelCreditDtoPassport.getData().getData().size(); i++) {

                if (labelCreditDtoPassport.getData().getData().get(i) != null && labelCreditDtoPassport.getData().getData().get(i).getLabelKey() != null && labelCreditDtoPassport.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_PASSPORT_ENABLE")) {

                    isPassport = Boolean.parseBoolean(labelCreditDtoPassport.getData().getData().get(i).getLabelValue());
                }

            }
        }


        btnNextStep = view.findViewById(R.id.btnNextStep);
        // Publishes a scan-start analytics event with the selected document name, then starts the
        // scan. A ModuleConfigurationException from the SDK builders is printed, and no scan
        // starts.
        btnNextStep.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString(getResources()
                    .getString(R.string.screen_name_tag), "IdentityVerificationStep");
            bundle.putString(getResources()
                    .getString(R.string.step_tag),"Iniciar Escaneo Documento");
            bundle.putString(getResources().getString(R.string.tipo_documento), getDocument(option));
            bundle.putString(getResources()
                    .getString(R.string.type_card_tag), cardType);
            CreditHelper.getInstance().publishRequestCardEvent(bundle);

            try {
                startIdScan();
            } catch (ModuleConfigurationException e) {
                e.printStackTrace();
            }
        });

        // The three rows and their title and description views receive the label texts collected
        // above.
        LinearLayout linPassport = view.findViewById(R.id.linearLayoutPasaporte);
        LinearLayout linInINE = view.findViewById(R.id.linearLayoutIne);
        LinearLayout linInTARJETA = view.findViewById(R.id.linearLayoutTarjeta);

        TextView txtINE = view.findViewById(R.id.txt_title_ine);
        TextView txtPassport = view.findViewById(R.id.txt_title_passport);
        TextView txtTARJETA = view.findViewById(R.id.txt_title_fms2);

        TextView txtDescripINE = view.findViewById(R.id.txt_description_ine);
        TextView txtDescripPassport = view.findViewById(R.id.txt_description_passport);
        TextView txtDescripTARJETA = view.findViewById(R.id.txt_description_fms2);

        txtINE.setText(ineTitle);
        txtPassport.setText(passportTitle);
        txtTARJETA.setText(fms2Title);

        txtDescripINE.setText(ineText);
        txtDescripPassport.setText(passportText);
        txtDescripTARJETA.setText(fms2Text);

        cardViewIne = view.findViewById(R.id.cardViewIne);
        cardViewPasaporte = view.findViewById(R.id.cardViewPasaporte);
        cardViewTarjeta = view.findViewById(R.id.cardViewTarjeta);

        // With either alternative enabled, every row opens the chooser modal. Only the INE card
        // starts visible, because option begins at 0.
        if (isFMS || isPassport) {

            linPassport.setOnClickListener(onClickBottomFragment);
            linInINE.setOnClickListener(onClickBottomFragment);
            linInTARJETA.setOnClickListener(onClickBottomFragment);

            cardViewIne.setVisibility(View.VISIBLE);
            cardViewPasaporte.setVisibility(View.GONE);
            cardViewTarjeta.setVisibility(View.GONE);

        } else {

            // With no alternatives, the chooser is never wired, the INE card is the only card
            // shown, and the INE row layout is hidden.
            cardViewIne.setVisibility(View.VISIBLE);
            cardViewPasaporte.setVisibility(View.GONE);
            cardViewTarjeta.setVisibility(View.GONE);
            linInINE.setVisibility(View.GONE);

        }
    }

    //endregion

    //region Click Listeners...

    private void startIdScan() throws ModuleConfigurationException {

        // Options 0 (INE) and 2 (residence card) both scan as IdType.ID; only option 1 scans as
        // PASSPORT. For example, option 2 gives ID, and the later OCR check tells it apart from
        // INE by typeOfId.
        IdScan.IdType idType = this.option == 0 || this.option == 2 ? IdScan.IdType.ID : IdScan.IdType.PASSPORT;

        // Tutorials and the retake screen are turned off, so capture starts directly; the
        // front-shown-as-back check stays on.
        IdScan idScan = new IdScan.Builder()
                .setIdType(idType)
                .setShowIdTutorials(false)
                .setWaitForTutorials(false)
                .setShowRetakeScreen(false)
                .setEnableFrontShownAsBackCheck(true)  // detects when the front of the ID is shown on the back side scan
                .build(); /*Build the scan*/

        /*Configure onboarding using [FlowConfig Builder]*/
        FlowConfig flowConfig = new FlowConfig.Builder()
                .addID(idScan)
                .setFlowTag("SCANID")
                .build();  /*Build the flow*/


        // The listener waits for a section named "SCANID", the tag set on the FlowConfig above.
        // The two strings must stay equal (ignoring case), or OCR processing never starts.
        IncodeWelcome.OnboardingListener onboardingListener = new IncodeWelcome.OnboardingListener() {
            /*Handle when a section of onboarding is completed*/
            @Override
            public void onOnboardingSectionCompleted(@NonNull String sectionName) {
                super.onOnboardingSectionCompleted(sectionName);

                //  Si fue exitoso el escaneo del ID
                if (sectionName.equalsIgnoreCase("SCANID")) {

                    // Shows the loading dialog before OCR. The empty-OCR, mismatch, cancel and
                    // error paths each hide it again. The matching path leaves it showing while
                    // the waiting dialog opens.
                    ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), R.id.fragment_container);
                    // Goes through the main activity's runOnUiThread, so processId and the UI
                    // changes in its callbacks start from the UI thread.
                    AppSession.getInstance().getMainActivity().runOnUiThread(() -> {

                        startIdProcessing();

                    });

                }

            }

            /*Handle An event in the flow, event object holds the flow tag and event value*/
            @Override
            public void onEvent(@NonNull Event event, HashMap<String, Object> map) {

                // Tracks each SDK flow event with this step's screen, step and card type, passing
                // the event's value as a separate argument.
                Bundle bundle = new Bundle();
                bundle.putString(getResources()
                                .getString(R.string.screen_name_tag),
                        "IdentityVerificationStep");
                bundle.putString(getResources()
                                .getString(R.string.step_tag),
                        "Scaneo Documento");
                bundle.putString(getResources()
                        .getString(R.string.type_card_tag),  cardType);

                CreditHelper.getInstance().trackIncodeEvent(bundle, event.getValue());
            }

            /*Handle if an error occurs during the flow*/
            @Override
            public void onError(Throwable throwable) {

                // A flow error is only published as an analytics event carrying the throwable's
                // message; this callback shows no alert.
                Bundle bundle = new Bundle();
                bundle.putString(getResources()
                                .getString(R.string.screen_name_tag),
                        "IdentityVerificationStep");
                bundle.putString(getResources()
                                .getString(R.string.step_tag),
                        "Iniciar Escaneo Documento Error");
                bundle.putString(getResources().getString(R.string.tipo_documento), getDocument(option));
                bundle.putString(getResources()
                                .getString(R.string.status_analytics),
                        throwable.getMessage());
                bundle.putString(getResources()
                                .getString(R.string.type_card_tag),
                        cardType);
                CreditHelper.getInstance().publishRequestCardEvent(bundle);

            }

            // Front and back scan results are not used here; the OCR data comes from processId
            // after the whole section completes.
            @Override
            public void onIdBackCompleted(IdScanResult scanResult) {
                super.onIdBackCompleted(scanResult);

            }

            @Override
            public void onIdFrontCompleted(IdScanResult scanResult) {
                super.onIdFrontCompleted(scanResult);

            }


            // Runs OCR for the interview's IdCategory.FIRST capture. The listener's outcome
            // decides between onSuccessID, the error alert, or simply hiding the loading dialog on
            // cancel.
            private void startIdProcessing() {

                //  Cuando carga finaliza entonces llamamos a realizar el proceso de OCR del ID
                IncodeWelcome.getInstance().processId(interview, IdCategory.FIRST, new IdProcessListener() {
                    @Override
                    public void onIdProcessed(@NonNull IdProcessResult idProcessResult) {
                        Log.e("INCODE", "INCODE: process " + idProcessResult);

                        // A non-empty OCR string counts as a readable document; an empty one goes
                        // to the error branch below.
                        if (!idProcessResult.ocrData.getOcr().equalsIgnoreCase("")) {
                            System.out.println("Respuesta de inicio Validacion ID: " + new Date());

                            // save idProcessResult
                            idValidationResultOut = idProcessResult.ocrData;
                            // isSuccess is raised just before onSuccessID, which checks it and
                            // clears it again.
                            isSuccess = true;
                            idValidationResultOut.toString();

                            onSuccessID();


                        }

                        else {
                            // Ocurrió un problema al intentar analizar el documento
                            //  Mostrar mensaje
                            ScreenManager.getInstance().hideLoading();
                            // Publishes the failure with errorAlert as its status, then shows the
                            // same text as an error alert.
                            Bundle bundle = new Bundle();
                            bundle.putString(getResources()
                                            .getString(R.string.screen_name_tag),
                                    "IdentityVerificationStep");
                            bundle.putString(getResources()
                                            .getString(R.string.step_tag),
                                    "Iniciar Escaneo Documento Error");
                            bundle.putString(getResources()
                                            .getString(R.string.tipo_documento),
                                    getDocument(option));
                            bundle.putString(getResources()
                                            .getString(R.string.status_analytics),
                                    errorAlert);
                            bundle.putString(getResources()
                                            .getString(R.string.type_card_tag),
                                    cardType);
                            CreditHelper.getInstance().publishRequestCardEvent(bundle);
                            showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, errorAlert, null);
                        }
                    }

                    @Override
                    public void onUserCancelled() {

                        //  El usuario canceló el proceso de análisis de documento
                        ScreenManager.getInstance().hideLoading();
                    }

                    // Handled like an empty OCR, except that the analytics status carries the
                    // throwable's message while the alert still shows errorAlert.
                    @Override
                    public void onError(Throwable throwable) {

                        //  Ocurrió un error al analizar el documento

                        ScreenManager.getInstance().hideLoading();
                        Bundle bundle = new Bundle();
                        bundle.putString(getResources()
                                        .getString(R.string.screen_name_tag),
                                "IdentityVerificationStep");
                        bundle.putString(getResources()
                                        .getString(R.string.step_tag),
                                "Iniciar Escaneo Documento Error");
                        bundle.putString(getResources().getString(R.string.tipo_documento), getDocument(option));
                        bundle.putString(getResources()
                                        .getString(R.string.status_analytics),
                                throwable.getMessage());
                        bundle.putString(getResources()
                                        .getString(R.string.type_card_tag),
                                cardType);
                        CreditHelper.getInstance().publishRequestCardEvent(bundle);
                        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, errorAlert, null);

                    }
                });


            }

        };

        // Starts the scan section; requireContext() throws if the fragment is no longer attached.
        // All results come back only through the listener built above.
        IncodeWelcome.getInstance().startOnboardingSection(requireContext(), flowConfig, onboardingListener);

    }

    //region onSuccessID
    private void onSuccessID() {
        // Because the flag is checked and cleared at once, a second call without a new successful
        // OCR does nothing, and the waiting dialog opens at most once per result.
        if (isSuccess) {

            isSuccess = false;

            // typeOfId is read from the extended OCR JSON. If the lookup yields null,
            // String.valueOf turns it into the text "null", which, like any unmatched text, maps
            // to 1.
            String typeOfId = String.valueOf(idValidationResultOut.getExtendedOcrJsonData().get("typeOfId"));

            //  Validamos en este punto si el documento escaneado corresponde al documento seleccionado
            //  VoterIdentification -> INE
            //  ResidenceDocument -> TARJETA DE RESIDENCIA
            //  cualquier otro -> PASAPORTE

            int documentType = 1;
            if (typeOfId.equals("VoterIdentification")) {
                documentType = 0;
            } else if (typeOfId.equals("ResidenceDocument")) {
                documentType = 2;
            }

            // Compares the scan against the option chosen in the modal. For example, option 0 with
            // typeOfId "VoterIdentification" gives documentType 0 and continues. Option 0 with any
            // unmatched typeOfId gives 1 and shows errorAlert.
            if (this.option == documentType) {

                // The waiting dialog receives the stored OCR data, the document name and the
                // phone. The user cannot dismiss it, and it reports back through this fragment as
                // its RequestPresenterWaiting listener.
                IdentifyWaitingValidationFragment fragmentWaiting = IdentifyWaitingValidationFragment.newInstance(interview, cardType, tokenIncode, "photo");
                fragmentWaiting.setDataResult(idValidationResultOut);
                fragmentWaiting.setDocumentType(getDocument(option));  //  Indicamos que documento se seleccionó
                fragmentWaiting.setCancelable(false);
                fragmentWaiting.setInteractionListener(this);
                fragmentWaiting.setCellphone(cellphone);
                fragmentWaiting.show(AppSession.getInstance().getMainActivity().getSupportFragmentManager(), "IdentifyWaitingValidationFragment");

            } else {

                //  Documento no coincide con el seleccionado

                ScreenManager.getInstance().hideLoading();
                // On a mismatch, the error is published with errorAlert as its status and the same
                // text is shown. option is left unchanged, so the next button press scans for the
                // same document again.
                Bundle bundle = new Bundle();
                bundle.putString(getResources()
                                .getString(R.string.screen_name_tag),
                        "IdentityVerificationStep");
                bundle.putString(getResources()
                                .getString(R.string.step_tag),
                        "Iniciar Escaneo Documento Error");
                bundle.putString(getResources()
                                .getString(R.string.tipo_documento),
                        getDocument(option));
                bundle.putString(getResources()
                                .getString(R.string.status_analytics),
                        errorAlert);
                bundle.putString(getResources()
                                .getString(R.string.type_card_tag),
                        cardType);
                CreditHelper.getInstance().publishRequestCardEvent(bundle);

                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, errorAlert, null);

            }
        }
    }
    //endregion

    private View.OnClickListener onClickBottomFragment = v -> {

        // The modal is built only when none exists, seeded with the current option. The flags and
        // listener are set on every click so they reflect the current state.
        if (modalIdentificationsTypeFragment == null) {
            modalIdentificationsTypeFragment = ModalIdentificationsTypeFragment.newInstance(this.option);
        }
        modalIdentificationsTypeFragment.setOptions(isFMS, isPassport);
        modalIdentificationsTypeFragment.setListener(this);
        modalIdentificationsTypeFragment.show(AppSession.getInstance().getMainActivity().getSupportFragmentManager(), "ActionBottomDialog");

    };

    @Override
    public void onListenerSelected(int optionSelect) {

        // The selection is stored first, so getDocument, startIdScan and the mismatch check all
        // use it. A value outside 0 to 2 is stored but leaves the cards as they were.
        this.option = optionSelect;

        switch (optionSelect) {
            case 0:
                // Ine
                cardViewIne.setVisibility(View.VISIBLE);
                cardViewPasaporte.setVisibility(View.GONE);
                cardViewTarjeta.setVisibility(View.GONE);
                break;
            case 1:
                // PASAPORTE
                cardViewIne.setVisibility(View.GONE);
                cardViewPasaporte.setVisibility(View.VISIBLE);
                cardViewTarjeta.setVisibility(View.GONE);
                break;
            case 2:
                // Tarjeta
                cardViewIne.setVisibility(View.GONE);
                cardViewPasaporte.setVisibility(View.GONE);
                cardViewTarjeta.setVisibility(View.VISIBLE);
                break;

        }

        // Dismisses and drops the modal, so the next click builds a fresh one seeded with the new
        // option.
        if (modalIdentificationsTypeFragment != null) {

            modalIdentificationsTypeFragment.dismiss();
            modalIdentificationsTypeFragment = null;

        }


    }

    //endregion


    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // No view is handed back for tab saving, and the tab restore, present and dismiss
        // callbacks below do nothing.
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceStateForFragment) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }


    /**
     * Presenter callback: stores the HTML label data and goes straight to the status screen.
     */
    @Override
    public void getHTML(DataLabelHtml dataLabelHTML) {

        Log.e("LLego", "LLEGO HTML");
        this.dataLabelHTML = dataLabelHTML;

        goToErrorScreen();
    }

    /**
     * Hides loading, then pushes CardApplyStatusFragment with the stored HTML, adding it to the
     * back stack under "CardApplyStatusFragmentV2".
     */
    private void goToErrorScreen() {
        ScreenManager.getInstance().hideLoading();
        goToOtherFragment(CardApplyStatusFragment.newInstance(dataLabelHTML), null, "CardApplyStatusFragmentV2", true);
    }


    /**
     * Presenter navigation request: only the fragment and tag are used. The bundle and
     * addToBackStack arguments are ignored, and replaceFragment does the swap.
     */
    @Override
    public void goToOther(BaseFragment2 fragment, Bundle bundle, String backstackTag, boolean addToBackStack) {
        ScreenManager.getInstance().hideLoading();
        replaceFragment(fragment, backstackTag);
    }

    /**
     * This and the presenter callbacks that follow it, through showErrorPostalCode, have no effect
     * on this screen.
     */
    @Override
    public void showError(ApiClient.Endpoint endpoint, AtgAdapterDto error) {

    }

    @Override
    public void updateSuccessful(CardApplyDto cardApplyDto) {

    }

    @Override
    public void enablePhone(int status) {

    }

    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) {

    }

    @Override
    public void getSuccessCardApply(CardApply cardApply) {

    }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisResponse) {

    }

    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void getValidationCurp(String resultCurp) {

    }

    @Override
    public void getGeolocation() {

    }

    @Override
    public void setStates(List<State> stateList) {

    }

    @Override
    public void setMunicipalities(List<Municipality> listMunicipalities) {

    }

    @Override
    public void setSuburbs(List<Suburb> suburbs) {

    }

    @Override
    public void switchPhone(boolean active) {

    }

    @Override
    public void savedSuccessful(ApiClient.Endpoint service, CardApplyDto cardApplyDto) {

    }

    @Override
    public void setPostalCode(List<City> cities) {

    }

    @Override
    public void showErrorPostalCode() {

    }

    /**
     * Maps option to the document name used in analytics and the waiting dialog: 0 gives INE, 1
     * PASAPORTE and 2 TARJETA. Any other value falls back to INE, the same as the initial default.
     */
    private String getDocument(int option) {

        String typeDocument = "INE";
        switch (option) {
            case 0:
                // Ine
                typeDocument = "INE";
                break;
            case 1:
                // PASAPORTE
                typeDocument = "PASAPORTE";
                break;
            case 2:
                // DOCUMENTO DE RESIDENCIA
                typeDocument = "TARJETA";
                break;
            default:
                typeDocument = "INE";
        }

        return typeDocument;
    }

    /**
     * Like the other empty callbacks, this and the three overrides after it take no action on this
     * screen.
     */
    @Override
    public void getIneValidationSuccess(boolean isSuccess) {

    }

    @Override
    public void getCards() {

    }

    @Override
    public void setAddressDefault(DeliveryAddressesDto res) {

    }

    @Override
    public void enableButton(boolean value) {

    }

}
