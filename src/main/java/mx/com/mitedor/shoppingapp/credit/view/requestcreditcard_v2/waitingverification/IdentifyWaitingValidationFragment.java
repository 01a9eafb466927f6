/*
 * Shows a full-screen waiting dialog while an external identity-scoring SDK (IncodeWelcome) scores
 * the interview, then hands the user to the next step of the card application. Config comes from a
 * JSON label set in PropertiesManager, and per-flow data comes from the arguments bundle and from
 * setters the host calls before showing. The "flow" argument picks one of three checks: photo
 * (INE/CURP), validate (face and liveness) or generalData (government and ID). Passing checks call
 * RequestPresenterWaiting.goToOther and dismiss. Failing checks fetch FAQ HTML through
 * RequestCardPresenterV2 and then show CardApplyStatusFragment from getHTML.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.waitingverification;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;
import com.telrofen.welcome_sdk.listeners.GetUserScoreListener;
import com.telrofen.welcome_sdk.results.UserScoreResult;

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
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.generaldata.view.GeneralDataStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view.IdentityVerificationPhotoStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view.IdentityVerificationValidateStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.network.ApiClient;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.base2.BaseFragment2;

/**
 * Implements RequestCardPresenterView so RequestCardPresenterV2 can report back to it, but only
 * getValidationCurp, showError and getHTML do any work here.
 */
public class IdentifyWaitingValidationFragment extends DialogFragment implements RequestCardPresenterView {

    /**
     * Fragment tag for callers that add or find this dialog.
     */
    public static final String TAG = "IdentifyWaitingValidationFragment";
    //variables
    private String interviewID = "";
    private String cardType = "";
    private String flow = "";
    /**
     * OCR result supplied through setDataResult; the photo flow reads the CURP from it, and it is
     * forwarded to the next step fragment.
     */
    private IncodeWelcome.OCRData dataResult;
    private String token = "";
    private String selfiePath = "";
    private CardApply cardApply;
    private String curp = "";
    private String incodeFlow = "";
    private String apiUrl = "";
    private String apiKey = "";
    private String incodeModules = "";
    private String incodeWaitTimeIne = "";
    private String ineAttempts = "";
    /**
     * Maximum number of extra government-validation polls, parsed from the INE attempts label; 0
     * turns retrying off.
     */
    private int reintentos = 0;
    /**
     * Count of retries made so far; it is never reset, so the limit covers the whole life of this
     * instance.
     */
    private int tries = 0;
    /**
     * Milliseconds retryGeneralData waits before each extra poll; the first poll in each flow
     * always waits a fixed 5000 ms instead.
     */
    private int tiempoDelay = 0;
    /**
     * Module switches default to true and keep that value when the modules label is missing or
     * cannot be parsed.
     */
    private boolean isGeolocationActive = true;
    private boolean isCurpActive = true;
    private boolean isIneActive = true;
    private String documentType = "";
    /**
     * When true, a WARN status counts as passing in the ID and face/liveness checks; when false,
     * only OK passes.
     */
    private boolean isWarningActive = true;
    private String cellphone = "";

    //interfaces
    private IdentifyWaitingValidationFragment.RequestPresenterWaiting requestPresenterWaiting = null;

    //presenters
    private RequestCardPresenterV2 requestCardPresenterV2;

    //data
    private DataLabelHtml dataLabelHTML;
    /**
     * Label set parsed from the LabelsCardApplyV2 property; it stays null when that property is
     * absent.
     */
    private LabelCreditDto labelCreditDto;
    //view
    private LottieAnimationView lottieAnimationView;

    /**
     * Public no-arg constructor so the framework can recreate the fragment; use newInstance to
     * supply the arguments.
     */
    public IdentifyWaitingValidationFragment() {}

    /**
     * Return instance this fragment
     *
     * @return IdentifyWaitingValidationFragment
     */
    public static IdentifyWaitingValidationFragment newInstance(String interviewID, String cardType, String token, String flow) {
        // The four values go into the arguments bundle, which survives recreation; the values
        // given through the setters live only in fields.
        IdentifyWaitingValidationFragment fragment = new IdentifyWaitingValidationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("interviewID", interviewID);
        bundle.putString("cardType", cardType);
        bundle.putString("flow", flow);
        bundle.putString("token", token);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // DialogFragment builds the dialog with the theme returned by getTheme, so
        // R.style.FullScreenDialog applies here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        // Window.requestFeature must be called before content is added, which is why the title is
        // removed here and not later.
        if(dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is laid out to fill the screen in onStart because the dialog window exists
        // and is attached by then.
        Dialog dialog = getDialog();
        if(dialog != null) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Reuses an existing view if there is one; otherwise it inflates the waiting layout with
        // the Lottie animation.
        if (getView() == null) {
            view = inflater.inflate(R.layout.fragment_identity_waiting_validation, container, false);
        } else {
            view = getView();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Labels are stored as one JSON string; without the property every config field keeps its
        // default.
        if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            labelCreditDto = new Gson().fromJson(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
        }

        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
            // Copies the matching label values into fields by key, ignoring case; for example, a
            // CARD_APPLY_V2_INCODE_INE_ATTEMPTS label of "3" sets ineAttempts to "3". If a key
            // appears twice, the later entry wins.
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null) {
                    if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_FLOW")) {
                        incodeFlow = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_MODULES")) {
                        incodeModules = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_INE_WAIT_TIME")) {
                        incodeWaitTimeIne = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_INE_ATTEMPTS")) {
                        ineAttempts = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_API_URL")) {
                        apiUrl = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_API_KEY")) {
                        apiKey = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_ALLOW_WARNING_RESULT")) {
                        // Boolean.parseBoolean yields false for any text other than "true"
                        // (ignoring case), so a malformed value turns warnings off.
                        isWarningActive = Boolean.parseBoolean(labelCreditDto.getData().getData().get(i).getLabelValue());
                    }
                }
            }
        }

        // The modules label is itself JSON with the geolocation, CURP and INE switches; a parse
        // error is logged and the defaults stay true.
        if (incodeModules != null && !incodeModules.equals("")) {
            try {
                RequestCardPresenterV2.IncodeModules incodeModules = new Gson().fromJson(this.incodeModules, RequestCardPresenterV2.IncodeModules.class);
                isGeolocationActive = incodeModules.getGeolocation();
                isCurpActive = incodeModules.getCurp();
                isIneActive = incodeModules.getIne();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // An empty or non-numeric attempts label throws NumberFormatException, which leaves
        // reintentos at 0, so no retries are made.
        try{
            reintentos = Integer.parseInt(ineAttempts);
        }catch (Exception e){
            reintentos = 0;
        }

        // Falls back to 5000 ms when the wait-time label is empty or not a number; for example,
        // "8000" gives an 8-second gap between retries.
        try{
            tiempoDelay = Integer.parseInt(incodeWaitTimeIne);
        }catch (Exception e) {
            tiempoDelay = 5000;
        }

        // Arguments set by newInstance; flow selects the check run below.
        if (getArguments() != null) {
            interviewID = getArguments().getString("interviewID");
            cardType = getArguments().getString("cardType");
            flow = getArguments().getString("flow");
            token = getArguments().getString("token");
        }

        // The presenter reports back through the RequestCardPresenterView callbacks of this class.
        requestCardPresenterV2 = new RequestCardPresenterV2(this);
        lottieAnimationView = view.findViewById(R.id.lottieAnimation);

        // The SDK must exist before any getUserScore call, since those calls use getInstanceOrNull
        // directly. It is built from the configured URL and key when none exists, or when the
        // lookup throws.
        try{
            if(IncodeWelcome.getInstanceOrNull() == null)
                new IncodeWelcome.Builder(AppSession.getInstance().getRemoteConfig().getApplication(), apiUrl, apiKey).setTestModeEnabled(true).build();
        }catch (Exception e){
            new IncodeWelcome.Builder(AppSession.getInstance().getRemoteConfig().getApplication(), apiUrl, apiKey).setTestModeEnabled(true).build();
        }

        // A flow value other than the three below starts no check, and the dialog just keeps
        // waiting.
        if(flow.equals("photo")){
            if(dataResult != null)
                curp = dataResult.getCurp();
            // Starts the INE check on its own; its result comes back through
            // getIneValidationSuccess, which has an empty body here, so only the CURP path below
            // decides where the user goes.
            if(isIneActive)
                requestCardPresenterV2.getIneValidation(token);
            // With a CURP and the CURP module on, the presenter validates it remotely. With the
            // module off, it goes straight to getValidationCurp as passed.
            if(curp != null && !curp.equals("")){
                if(isCurpActive)
                    requestCardPresenterV2.getCurp(token, curp);
                else
                    getValidationCurp("true");
            }else{
                // Without a CURP the check cannot run, so it takes the failure exit: the FAQ HTML
                // request whose result getHTML shows on the status screen.
                requestCardPresenterV2.getCreditHtmlFaqs();
            }
        } else if(flow.equals("validate")){
            // Face and liveness are scored after the selfie step.
            validateFacialLivenessScore();
        } else if(flow.equals("generalData")){
            // Government and ID scoring, polled again as needed up to reintentos times.
            validateGeneralData();
        }
    }

    @Override
    public void onDetach() {
        // Clearing the listener makes any SDK callback that arrives after detach skip navigation,
        // because each navigation path checks it for null.
        super.onDetach();
        if (this.requestPresenterWaiting != null) {
            this.requestPresenterWaiting = null;
        }
    }

    /**
     * Validate the facial recognition and liveness results.
     */
    private void validateFacialLivenessScore() {
        // A no-arg Handler posts to the calling thread's looper, which is the main thread here;
        // the 5000 ms delay gives the SDK time before it is asked for the score.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onError dismisses the dialog, while onUserCancelled only hides the loading
                // indicator and leaves the dialog open.
                IncodeWelcome.getInstanceOrNull().getUserScore(IncodeWelcome.ScoreMode.e, interviewID, new GetUserScoreListener() {

                    @Override
                    public void onError(Throwable throwable) {
                        dismiss();
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onUserCancelled() {
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onUserScoreFetched(UserScoreResult userScore) {
                        // With warnings allowed, the check fails only if either face or liveness
                        // is FAIL. Otherwise both must be OK. For example, face WARN with liveness
                        // OK passes when isWarningActive is true and fails when it is false.
                        boolean results = isWarningActive ?
                                userScore.facialRecognitionResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.FAIL)
                                || userScore.livenessCheckResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.FAIL)
                                ? false :
                                true
                                :
                                userScore.facialRecognitionResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.OK)
                                        &&
                                        userScore.livenessCheckResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.OK)
                                        ? true : false;

                        //If the result was ok, do the user is ready to continue to the next module, else get the message errors and send to the view Finish.
                        if (results) {
                            // The SDK callback may run off the main thread, so the fragment
                            // transaction is moved onto the UI thread. If the fragment is no
                            // longer attached, nothing happens.
                            final FragmentActivity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Passes along the OCR data and selfie path kept from earlier
                                    // steps; navigation and dismiss happen only while a listener
                                    // is set.
                                    IdentityVerificationValidateStepFragment fragment = IdentityVerificationValidateStepFragment.newInstance(interviewID, cardType, token, cellphone);
                                    fragment.setData(dataResult, selfiePath);
                                    if (requestPresenterWaiting != null){
                                        requestPresenterWaiting.goToOther(fragment,null, "IdentityVerificationValidateStepFragment", true);
                                        dismiss();
                                    }
                                }
                            });
                        } else {
                            requestCardPresenterV2.getCreditHtmlFaqs();
                        }
                    }
                });
            }
        }, 5000);
    }

    /**
     * Validate the flow result for General Data.
     */
    private void validateGeneralData() {
        // Loops the waiting animation, since this flow can poll several times.
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        // The first poll always waits 5000 ms; later polls in retryGeneralData wait tiempoDelay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                IncodeWelcome.getInstanceOrNull().getUserScore(IncodeWelcome.ScoreMode.e, interviewID, new GetUserScoreListener() {

                    @Override
                    public void onError(Throwable throwable) {
                        dismiss();
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onUserCancelled() {
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onUserScoreFetched(UserScoreResult userScore) {
                        // Government validation passes on OK, or when the status key equals
                        // "ineConnectionError" (ignoring case). In that case a connection problem
                        // with the INE service counts as passed.
                        boolean results = userScore.governmentValidationResults.getStatus().second.second.equals(ResultsStatus.OK) || userScore.governmentValidationResults.getStatus().first.equalsIgnoreCase("ineConnectionError");
                        //If the result was ok, do the user is ready to continue to the next module, else get the message errors and send to the view Finish.

                        boolean isValidId = isWarningActive ?
                                userScore.idVerificationResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.OK)
                                        ||
                                        userScore.idVerificationResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.WARN) : userScore.idVerificationResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.OK);

                        // The overall status accepts WARN whatever isWarningActive says.
                        boolean isOverallStatusOk = userScore.overallStatus.equals(ResultsStatus.OK) || userScore.overallStatus.equals(ResultsStatus.WARN);

                        // Only a government failure leads to a retry; a failing ID or overall
                        // status goes straight to the FAQ exit.
                        if (results) {
                            if (isValidId) {
                                if(isOverallStatusOk){
                                    if (getActivity() == null) return;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(requestPresenterWaiting != null) {
                                                // Moves on to general data, passing the CardApply
                                                // given through setCardApply, under the tag
                                                // "FinancialDataFragment".
                                                requestPresenterWaiting.goToOther(GeneralDataStepFragment.newInstance(cardApply, interviewID),null, "FinancialDataFragment", true);
                                                dismiss();
                                            }
                                        }
                                    });
                                } else {
                                    requestCardPresenterV2.getCreditHtmlFaqs();
                                }
                            } else {
                                requestCardPresenterV2.getCreditHtmlFaqs();
                            }
                        } else {
                            // Example with reintentos = 2: the first failure moves tries from 0 to
                            // 1 and retries, the second moves it from 1 to 2 and retries, and the
                            // third fails the tries < reintentos test and goes to the FAQ exit.
                            // That makes at most three polls in total.
                            if (reintentos > 0 && tries < reintentos) {
                                tries ++;
                                retryGeneralData();
                            }else{
                                requestCardPresenterV2.getCreditHtmlFaqs();
                            }
                        }
                    }
                });
            }
        }, 5000);
    }

    /**
     * Polls again after tiempoDelay and judges the result exactly as validateGeneralData does. On
     * another government failure it schedules itself through a new Handler post, so the call stack
     * does not grow.
     */
    private void retryGeneralData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                IncodeWelcome.getInstanceOrNull().getUserScore(IncodeWelcome.ScoreMode.e, interviewID, new GetUserScoreListener() {

                    @Override
                    public void onError(Throwable throwable) {
                        dismiss();
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onUserCancelled() {
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onUserScoreFetched(UserScoreResult userScore) {
                        // Same government rule as the first poll: OK, or the "ineConnectionError"
                        // status key.
                        boolean results = userScore.governmentValidationResults.getStatus().second.second.equals(ResultsStatus.OK) || userScore.governmentValidationResults.getStatus().first.equalsIgnoreCase("ineConnectionError");
                        //If the result was ok, do the user is ready to continue to the next module, else get the message errors and send to the view Finish.

                        boolean isValidId = isWarningActive ?
                                userScore.idVerificationResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.OK)
                                        ||
                                        userScore.idVerificationResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.WARN) : userScore.idVerificationResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.OK);

                        // WARN counts as acceptable for the overall status here too.
                        boolean isOverallStatusOk = userScore.overallStatus.equals(ResultsStatus.OK) || userScore.overallStatus.equals(ResultsStatus.WARN);

                        if (results) {
                            if (isValidId) {
                                if(isOverallStatusOk){
                                    if (getActivity() == null) return;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(requestPresenterWaiting != null) {
                                                requestPresenterWaiting.goToOther(GeneralDataStepFragment.newInstance(cardApply, interviewID),null, "FinancialDataFragment", true);
                                                dismiss();
                                            }
                                        }
                                    });
                                } else {
                                    requestCardPresenterV2.getCreditHtmlFaqs();
                                }
                            } else {
                                requestCardPresenterV2.getCreditHtmlFaqs();
                            }
                        } else {
                            // Shares the tries counter with validateGeneralData, so the retry
                            // limit covers both methods together.
                            if (reintentos > 0 && tries < reintentos) {
                                tries ++;
                                retryGeneralData();
                            }else{
                                requestCardPresenterV2.getCreditHtmlFaqs();
                            }
                        }
                    }
                });
            }
        }, tiempoDelay);
    }

    /**
     * Get the curp result and continue to the next step in the flow.
     */
    @Override
    public void getValidationCurp(String curpResult){
        // Only the exact, case-sensitive string "true" passes; any other value goes to the FAQ
        // exit at once.
        if(curpResult.equals("true")){
        // Waits 5000 ms before asking for the score, the same as the other first polls.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IncodeWelcome.getInstanceOrNull().getUserScore(IncodeWelcome.ScoreMode.e, interviewID, new GetUserScoreListener() {

                    @Override
                    public void onError(Throwable throwable) {
                        dismiss();
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onUserCancelled() {
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onUserScoreFetched(UserScoreResult userScore) {
                        // Hides the loading indicator as soon as a score arrives, before the
                        // result is judged.
                        ScreenManager.getInstance().hideLoading();
                        // ID verification alone decides this step: OK passes, and WARN also passes
                        // when isWarningActive is true.
                        boolean results = isWarningActive ?
                                userScore.idVerificationResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.OK)
                                        ||
                                        userScore.idVerificationResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.WARN) : userScore.idVerificationResults.getOverallScoreAndResultStatus().second.equals(ResultsStatus.OK);

                        if (results) {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Forwards the OCR data and the document type given through
                                    // setDocumentType to the photo step.
                                    IdentityVerificationPhotoStepFragment fragment = IdentityVerificationPhotoStepFragment.newInstance(interviewID, cardType, token, cellphone);
                                    fragment.setData(dataResult);
                                    fragment.setDocumentType(documentType);
                                    if (requestPresenterWaiting != null){
                                        requestPresenterWaiting.goToOther(fragment,null, "IdentityVerificationPhotoStepFragment", true);
                                        dismiss();
                                    }
                                }
                            });
                        } else {
                            requestCardPresenterV2.getCreditHtmlFaqs();
                        }
                    }
                });
            }
        }, 5000);
    }else{
        // A CURP result other than "true" ends the flow on the status screen through the FAQ
        // request.
        requestCardPresenterV2.getCreditHtmlFaqs();
    }
}

    /**
     * Save an interaction listener of this view into a variable.
     *
     * @param changeFragmentListener param interactionListener
     */
    public void setInteractionListener (IdentifyWaitingValidationFragment.RequestPresenterWaiting changeFragmentListener) {
        // Must be set before a check finishes; otherwise passing results neither navigate nor
        // dismiss the dialog.
        requestPresenterWaiting = changeFragmentListener;
    }

    /**
     * Return an interaction listener of this view
     */
    public IdentifyWaitingValidationFragment.RequestPresenterWaiting getInteractionListener() {
        // Returns the listener, which is null after onDetach.
        return this.requestPresenterWaiting;
    }

    /**
     * Interface to know when and where an user wants to request another view.
     */
    public interface RequestPresenterWaiting {
        /**
         * Every call in this class passes null args and addToBackStack true, with the next step
         * fragment and its tag.
         */
        void goToOther(BaseFragment2 fragment, Bundle args, String tag, boolean addToBackStack);
    }

    /**
     * Read only when the general-data flow moves on, so it must be set before that flow finishes.
     */
    public void setCardApply(CardApply cardApply) {
        this.cardApply = cardApply;
    }

    /**
     * Needed before the view is created, because the photo flow reads the CURP from it in
     * onViewCreated.
     */
    public void setDataResult(IncodeWelcome.OCRData dataResult) {
        this.dataResult = dataResult;
    }

    /**
     * Selfie path forwarded to the validate step when face and liveness pass.
     */
    public void setPathSelfie(String selfie) { this.selfiePath = selfie; }

    /**
     * Forwarded to the photo step when the CURP path passes.
     */
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * Forwarded to both identity step fragments when they are created.
     */
    public void setCellphone(String cellphone) { this.cellphone = cellphone; }

    @Override
    public void showError(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // A failed CURP validation request is handled like a passed CURP, so the flow goes on to
        // ID scoring. Errors from other endpoints are ignored.
        if (endpoint == ApiClient.Endpoint.PostCurpValidation) {
            getValidationCurp("true");
        }
    }

    /**
     * Shows the status screen with the last FAQ HTML received. Without a listener it does nothing,
     * and the dialog stays open.
     */
    private void goToErrorScreen(){
        if(requestPresenterWaiting != null) {
            // Also requested with addToBackStack true, the same as the success paths.
            requestPresenterWaiting.goToOther(CardApplyStatusFragment.newInstance(dataLabelHTML), null, "CardApplyStatusFragmentV2", true);
            dismiss();
        }
    }

    /**
     * Receives the FAQ HTML that every failed check requests and uses it to open the status
     * screen.
     */
    @Override
    public void getHTML(DataLabelHtml dataLabelHtml) {
        dataLabelHTML = dataLabelHtml;
        goToErrorScreen();
    }

    /**
     * The other RequestCardPresenterView callbacks are not needed by this dialog, so their bodies
     * are empty.
     */
    @Override
    public void showProgressDialog(@Nullable String title) {}
    @Override
    public void hideProgressDialog() {}
    /**
     * Always false, because this dialog shows its own animation and no progress dialog.
     */
    @Override
    public boolean isProgressDialogVisible() { return false; }
    @Override
    public void addFragment(BaseFragment2 fragment, Bundle args, String tag, boolean addToBackStack) {}
    @Override
    public void enableButton(boolean enable) {}
    @Override
    public void getIneValidationSuccess(boolean valid) {}
    @Override
    public void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto cardApplyDto) {}
    @Override
    public void updateSuccessful(CardApplyDto cardApplyDto) {}
    @Override
    public void goToOtherFragment(BaseFragment2 fragment, Bundle args, String tag, boolean addToBackStack) {}
    @Override
    public void goBack() {}
    @Override
    public void getSuccessCardApply(CardApply cardApply) {}
    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisObj) {}
    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {}
    @Override
    public void setAddressDefault(DeliveryAddressesDto deliveryAddressesDto) {}
    @Override
    public void setStates(List<State> statesList) {}
    @Override
    public void setMunicipalities(List<Municipality> municipalityList) {}
    @Override
    public void setPostalCode(List<City> cityList) {}
    @Override
    public void setSuburbs(List<Suburb> suburbList) {}
    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) {}
    @Override
    public void getCards() {}
    @Override
    public void showAlertNotification(AdvertisementView.AlertType alertType, String title, AdvertisementView.FinishListener finishListener) {}
    @Override
    public void enablePhone(int numberToActivate)  {}
    @Override
    public void switchPhone(boolean showGender) {}
    @Override
    public void showDoneAlertNotification(String message, int posicion) {}
    @Override
    public void showErrorAlertNotification(String message) {}
    @Override
    public void showErrorPostalCode() {}
    @Override
    public void getGeolocation() {}
    @Override
    public void updateMED(String text) {}
    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {}
    @Override
    public void showWarningAlertNotification(String messge) {}
    /**
     * DialogFragment reads this when it builds the dialog, which is how the full-screen style
     * reaches onCreateDialog.
     */
    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }
}
