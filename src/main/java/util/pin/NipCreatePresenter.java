/*
 * Loads this screen's configuration labels one at a time, submits the NIP and the lockout report,
 * and builds analytics events for NipCreateView. startLabelLoad seeds eight labels with resource
 * defaults, and each step asks the label cache and falls back to the remote repository on a miss.
 * onSuccessResponse and onErrorResponse route each reply by endpoint to onLabelsLoaded or
 * onNipResponse. labelIndex, labelKey and labelValue describe the single label in flight, so only
 * one label request may be pending at a time.
 */
package util.pin;

import android.os.Bundle;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BasePresenter2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class NipCreatePresenter extends BasePresenter2<NipCreateView> {


    public NipCreatePresenter(NipCreateView view) {
        super(view);
    }

    /**
     * Set by setPin just before saveNip and sent unchanged.
     */
    private String pin = "";


    /**
     * Chooses changeNip over setNip and picks the create or change wording in every tracking step.
     */
    private boolean isChange = false;

    private String cardKey = "";
    private String cardNumber = "";

    /**
     * Working list that is handed to onConfigLoaded; each value is overwritten in place as its
     * reply arrives.
     */
    private final ArrayList<NipLabel> labels = new ArrayList<>();
    /**
     * Position of the label currently being fetched; only advanceLabels moves it forward.
     */
    private int labelIndex = 0;
    /**
     * Key and default value of the label in flight; onLabelsLoaded uses the key to find a match
     * and the value as its fallback.
     */
    private String labelKey = "";
    private String labelValue = "";

    /**
     * Adds the fields shared by every event: the screen name with create or change wording, the
     * cleaned card digits from the subtitle, the promo code and the legal text. It then publishes
     * the bundle, so callers must put their step entry in first.
     */
    private void trackCommon(Bundle bundle, CardModel card) {
        // General
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.screen_name), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_change_screen, isChange ? "Cambiar" : "Crear"));

        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.card_lastDigits_tag), CreditHelper.getInstance().cleanCardNumber(card.getSubtitle()));
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.tarjetaTitular), card.getPromoCode());
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.type_card_tag), card.getLegalText());

        CreditHelper.getInstance().publishNipEvent(bundle);

    }

    /**
     * Records the key and default before any lookup, since the reply handler reads them. When the
     * cache lookup returns false, a remote request is made with this presenter as the listener.
     */
    private void loadLabel(String label, String defaultValue) {
        labelKey = label;
        labelValue = defaultValue;
        boolean cachedLabel = CardListener.loadCachedLabel(labelKey, this);
        if (!cachedLabel) {
            AtgRepository.getInstance().getCreditLabel(labelKey, this);
        }
    }

    private void loadCurrentLabel() {
        loadLabel(labels.get(labelIndex).getKey(), labels.get(labelIndex).getValue());
    }

    /**
     * Starts from the default and replaces it with the value of the first response label whose key
     * matches. A null response or missing data keeps the default. Either way the list is updated
     * and loading moves on, so one failed label never stops the sequence.
     */
    private void onLabelsLoaded(AtgAdapterDto response) {
        String resultValue = labelValue;
        if (response != null) {
            // Relies on label replies being LabelCreditDto; any other type would throw
            // ClassCastException here.
            LabelCreditDto labelCreditDto = (LabelCreditDto) response;
            if (labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
                for (Label label : labelCreditDto.getData().getData()) {
                    if (label.labelKey.equals(labelKey)) {
                        resultValue = label.labelValue;
                        break;
                    }
                }
            }
        }
        labels.get(labelIndex).setValue(resultValue);
        advanceLabels();
    }

    /**
     * A non-null response means the save succeeded. Null, which both routers pass on an error or a
     * non-zero status, means failure.
     */
    private void onNipResponse(AtgAdapterDto response) {
        getView().hideProgressDialog();
        if (response != null) {
            getView().onNipSaved();
        } else {
            getView().onSecurityError();
        }
    }

    /**
     * With eight labels, the replies move the index from 0 to 8. After the eighth, 8 is not below
     * 8, so the progress dialog closes and the view receives the list.
     */
    private void advanceLabels() {
        labelIndex++;
        if (labelIndex < labels.size()) {
            loadCurrentLabel();
        } else {
            getView().hideProgressDialog();
            getView().onConfigLoaded(labels);
        }
    }

    /**
     * Clears earlier state so that repeated calls begin again from the first label. Each default
     * comes from the string resource of the same name as its key.
     */
    public void startLabelLoad() {
        labelIndex = 0;
        labels.clear();

        labels.add(new NipLabel("NIP_TIMEOUT_FORM", AppSession.getInstance().getAppContext().getString(R.string.NIP_TIMEOUT_FORM)));
        labels.add(new NipLabel("NIP_TIME_EXCEEDED_TITLE", AppSession.getInstance().getAppContext().getString(R.string.NIP_TIME_EXCEEDED_TITLE)));
        labels.add(new NipLabel("NIP_TIME_EXCEEDED_LOCK", AppSession.getInstance().getAppContext().getString(R.string.NIP_TIME_EXCEEDED_LOCK)));
        labels.add(new NipLabel("NIP_BTN_BACK_TO_TOP", AppSession.getInstance().getAppContext().getString(R.string.NIP_BTN_BACK_TO_TOP)));
        labels.add(new NipLabel("NIP_CONFIRM_ATTEMPTS", AppSession.getInstance().getAppContext().getString(R.string.NIP_CONFIRM_ATTEMPTS)));
        labels.add(new NipLabel("NIP_ATTEMPTS_TO_CONFIRM_EXCEEDED_LOCK", AppSession.getInstance().getAppContext().getString(R.string.NIP_ATTEMPTS_TO_CONFIRM_EXCEEDED_LOCK)));
        labels.add(new NipLabel("NIP_ATTEMPTS_TO_CONFIRM_EXCEEDED_TITLE", AppSession.getInstance().getAppContext().getString(R.string.NIP_ATTEMPTS_TO_CONFIRM_EXCEEDED_TITLE)));
        labels.add(new NipLabel("NIP_ATTEMPTS_TO_CONFIRM_EXCEEDED_ALERT", AppSession.getInstance().getAppContext().getString(R.string.NIP_ATTEMPTS_TO_CONFIRM_EXCEEDED_ALERT)));


        // This dialog is closed only in advanceLabels, after the last label.
        getView().showProgressDialog("");
        loadCurrentLabel();
    }

    /**
     * Reports to the server that confirmation attempts ran out for cardKey. Success and error are
     * handled the same way, so the view's lockout step runs whatever the server replies.
     */
    public void submitConfirmation() {
        getView().showProgressDialog("");

        AtgRepository.getInstance().notifyNipAttemptsExceeded(cardKey, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint serviceName, AtgAdapterDto response) {
                getView().hideProgressDialog();
                getView().onAttemptsExceeded();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint serviceName, AtgAdapterDto response) {
                getView().hideProgressDialog();
                getView().onAttemptsExceeded();
            }
        });
    }

    /**
     * The result comes back through onSuccessResponse or onErrorResponse under NipChange or
     * NipSet.
     */
    public void saveNip() {
        if (isChange) {
            AtgRepository.getInstance().changeNip(this, cardKey, pin);
        } else {
            AtgRepository.getInstance().setNip(this, cardKey, pin);
        }
    }

    /**
     * Each track method puts a step string, formatted with a create or change word chosen by
     * isChange, under the step key, then adds the shared fields through trackCommon.
     */
    public void trackNoConsecutive(CardModel card) {
        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.step), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_validate_no_consecutive_change_step, isChange ? "cambiar" : "crear"));
        trackCommon(bundle, card);
    }

    public void trackNoData(CardModel card) {
        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.step), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_validate_no_data_change_step, isChange ? "cambiar" : "crear"));
        trackCommon(bundle, card);
    }

    public void trackNoEquals(CardModel card) {
        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.step), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_validate_no_equals_change_step, isChange ? "cambiar" : "crear"));
        trackCommon(bundle, card);
    }

    public void trackStart(CardModel card) {
        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.step), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_start_change_step, isChange ? "Cambio" : "Crear"));
        trackCommon(bundle, card);
    }

    public void trackSuccess(CardModel card) {
        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.step), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_success_change_step, isChange ? "Cambio" : "Creación"));
        trackCommon(bundle, card);
    }

    /**
     * This step takes no format argument, so its wording is the same for both flows.
     */
    public void trackSystemError(CardModel card) {
        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.step), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_system_error_step));
        trackCommon(bundle, card);
    }

    public void trackTimeExpired(CardModel card) {
        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.step), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_time_expired_change_step, isChange ? "cambiar" : "crear"));
        trackCommon(bundle, card);

    }

    public void trackValidate(CardModel card) {
        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.step), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_validate_change_step, isChange ? "Cambio" : "Crear"));
        trackCommon(bundle, card);
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardKey(String cardKey) {
        this.cardKey = cardKey;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    /**
     * Failures on the NIP endpoints become onNipResponse(null), which leads to the security error.
     * A failure on the label endpoint falls back to the default through onLabelsLoaded(null), and
     * other endpoints are ignored.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint serviceName, AtgAdapterDto response) {
        if (serviceName != ApiClient.Endpoint.NipSet && serviceName != ApiClient.Endpoint.NipChange) {
            if (serviceName == ApiClient.Endpoint.GetLabelsCredit) {
                onLabelsLoaded(null);
            }
        } else {
            onNipResponse(null);
        }
    }

    /**
     * A reply counts as success only when it has a status with code 0. A missing response, a
     * missing status or any other code takes the same failure paths as onErrorResponse; for
     * example, NipSet with status code 1 ends in onSecurityError. Other endpoints are ignored in
     * both branches.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint serviceName, AtgAdapterDto response) {
        if (response == null || response.getStatus() == null || response.getStatus().getStatusCode() != 0) {
            switch (serviceName) {
                case NipSet:
                    onNipResponse(null);
                    break;
                case NipChange:
                    onNipResponse(null);
                    break;
                case GetLabelsCredit:
                    onLabelsLoaded(null);
                    break;
                default:
                    break;
            }
            return;
        }
        switch (serviceName) {
            case NipSet:
                onNipResponse(response);
                break;
            case NipChange:
                onNipResponse(response);
                break;
            case GetLabelsCredit:
                onLabelsLoaded(response);
                break;
            default:
                break;
        }
    }
}
