/*
 * Decides whether adding or registering a card runs a SOFT, HARD or zero-friction flow, and shows
 * an OTP dialog when one is required. Construction loads two switches into static fields shared by
 * every instance. The RUC switch comes from a timed preference cache or from a configuration
 * request. The OTP toggle comes from a status promise. Submit methods send the card to the RUC
 * service, and Function1 adapter classes route each result to a public on* method that wraps a
 * private handler.
 */
package util.authcode;

import android.os.Bundle;
import android.text.TextUtils;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.common.base.Strings;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import kotlin.Unit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.v5.configuration.ConfigurationResponseDto;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode;
import mx.com.mitedor.shoppingapp.clean.modules.ruc.repository.RepositoryRucTypeResponse;
import mx.com.mitedor.shoppingapp.clean.modules.ruc.repository.RucTypeLoader;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.source.AppSource;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.credit3.SecurityLevel;
import util.credit3.ToggleState;
import util.credit3.YesNo;
import util.crypto5.AesCipher;
import util.dispatch.Promise;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.otp2.AtcOtpSelector;
import util.otp2.OtpCallback;
import util.otp4.VerificationType;
import util.repository.ObservableSource;
import util.stores.StoresFragment;

public class RucPresenter extends BasePresenter2<RucView> {

    /**
     * Either submit method sets this and nothing clears it, so isProcessStarted stays true for the
     * presenter's lifetime.
     */
    private boolean processStarted;
    private RucContinuation flowCallback;
    private Promise<YesNo> subscription;
    /**
     * Holds the last recorded flow. handleSoftOrHardResponse sets SOFT or HARD, applyZeroFriction
     * sets ZERO_FRICTION, and handleResponse leaves it unchanged. While it is null,
     * getFlowTypeName reports no RUC process.
     */
    private SecurityLevel flowType;
    /**
     * Created at the first HARD OTP prompt and reused by later prompts from this presenter.
     */
    private AtcOtpSelector rucDialog;
    /**
     * Cache lifetime in minutes for the stored RUC switch; it is static, so a remote value loaded
     * by any instance applies to all.
     */
    private static int switchIntervalMinutes = 60;
    private static boolean rucSwitchEnabled;
    /**
     * rucOnFlag holds the OTP toggle and flowFlagSet marks that the toggle has arrived, so "off"
     * and "not yet known" stay distinct.
     */
    static boolean rucOnFlag;
    /**
     * Set at the end of init without waiting for either asynchronous load.
     */
    private static boolean configLoaded;
    static boolean flowFlagSet;
    /**
     * Becomes true once the switch is known from the cache or from either configuration callback;
     * awaitConfig polls it.
     */
    private static boolean configFetched;
    /**
     * Counts the polls awaitConfig has already spent; it is never reset, so after 15 polls later
     * calls return at once.
     */
    private int retryCount;

    private RucPresenter() {
        init();
    }

    private String getPreference(String key) {
        return PropertiesManager.getInstance().getValue(key);
    }

    /**
     * AES-encrypts the UTF-8 bytes with the app key, Base64-encodes them and strips line breaks to
     * give a single-line value. Any exception, including one from a null input, yields an empty
     * string.
     */
    private String encryptAndEncode(String phone) {
        String encodedResult;
        try {
            byte[] encryptedValue = AesCipher.encrypt(phone.getBytes(StandardCharsets.UTF_8), AppConstants.getAesKey());
            encodedResult = AesCipher.encodeBase64(encryptedValue).replace("\n", "");
        } catch (Exception e) {
            encodedResult = "";
        }
        return encodedResult;
    }

    public static RucPresenter create(RucView view) {
        return (view == null) ? new RucPresenter() : new RucPresenter(view);
    }

    /**
     * The remote interval must be applied before isConfigCached compares the cache age against it.
     * Only a stale or missing cache sends the configuration request, whose answer arrives in
     * onSuccessResponse or onErrorResponse. The OTP status request is sent every time.
     */
    private void init() {
        if (FirebaseManager.getInstance().getRucSwitchTimeInterval() != null) {
            switchIntervalMinutes = FirebaseManager.getInstance().getRucSwitchTimeInterval();
        }
        if (!isConfigCached()) {
            getWebServiceManager().getRucConfiguration(this);
        }
        RucTypeLoader.Companion.get().getOtpStatus().thenAsync(AnalyticsFlagCallback.INSTANCE);
        configLoaded = true;
    }

    // The stored switch value is reused while it is younger than the configured interval.
    private boolean isConfigCached() {
        String lastTimestamp = getPreference("LAST_RUC_SWITCH_LOADED_TIMESTAMP");

        if (lastTimestamp != null && !lastTimestamp.isEmpty()) {
            Date last = new Date();
            last.setTime(Long.parseLong(lastTimestamp));

            Date now = new Date();

            // Example: the default 60 minutes gives a limit of 3,600,000 ms. A timestamp saved 30
            // minutes ago loads RUC_SWITCH_VALUE and marks the config as fetched. One saved 61
            // minutes ago returns false and forces a request.
            if (now.getTime() - last.getTime() < switchIntervalMinutes * 60L * 1000L) {
                rucSwitchEnabled = Boolean.parseBoolean(getPreference("RUC_SWITCH_VALUE"));
                configFetched = true;
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Handles a submitCard response. SOFT records the flow and resumes through flowCallback. HARD
     * records the flow, hides progress and, when the toggle is on, opens the OTP dialog with the
     * encrypted card number. ERROR shows the service message. Any other flow type leaves the view
     * untouched.
     */
    private Object handleSoftOrHardResponse(CardData cardData, RepositoryRucTypeResponse rucTypeResponseDto) {
        if (SecurityLevel.SOFT == rucTypeResponseDto.getRucFlowType()) {
            view.showFlowType(SecurityLevel.SOFT.getValue());
            flowType = SecurityLevel.SOFT;
            flowCallback.proceed();
        } else if (SecurityLevel.HARD == rucTypeResponseDto.getRucFlowType()) {
            view.showFlowType(SecurityLevel.HARD.getValue());
            flowType = SecurityLevel.HARD;
            view.hideProgressDialog();
            // Only rucOnFlag is checked here, so a toggle that has not arrived yet counts as off.
            if (rucOnFlag) {
                showOtpFlow(rucTypeResponseDto.getPhone(), rucTypeResponseDto.getEmail(), encryptAndEncode(cardData.getPhone()), "");
            } else {
                flowCallback.proceed();
            }
        } else if (SecurityLevel.ERROR == rucTypeResponseDto.getRucFlowType()) {
            view.hideProgressDialog();
            view.showErrorAlertNotification(rucTypeResponseDto.getError());
        }
        return null;
    }

    private Unit showError(Throwable err) {
        view.hideProgressDialog();
        view.showErrorAlertNotification(err.getMessage());
        return null;
    }

    /**
     * AnalyticsFlagCallback calls this when the OTP status resolves. Any state other than ON, e.g.
     * OFF, stores false, and flowFlagSet records that a value arrived.
     */
    static Object applyOtpStatus(ToggleState toggleState) {
        rucOnFlag = toggleState == ToggleState.ON;
        flowFlagSet = true;
        return null;
    }

    /**
     * flowType becomes ZERO_FRICTION whatever the answer; the listener gets true only for Yes, so
     * No or null both report false.
     */
    private YesNo applyZeroFriction(FrictionListener frictionListener, YesNo zeroFrictionDto) {
        boolean result = zeroFrictionDto == YesNo.Yes;
        flowType = SecurityLevel.ZERO_FRICTION;
        frictionListener.onFrictionResult(result);
        return null;
    }

    /**
     * Handles a registration response. Unlike handleSoftOrHardResponse, it records no flowType,
     * requires flowFlagSet as well as rucOnFlag, sends no encrypted number, and passes the card
     * type to the dialog.
     */
    private Object handleResponse(boolean sendWithoutMail, CardData cardData, RepositoryRucTypeResponse rucTypeResponseDto) {
        if (SecurityLevel.SOFT == rucTypeResponseDto.getRucFlowType()) {
            view.showFlowType(SecurityLevel.SOFT.getValue());
            flowCallback.proceed();
        } else if (SecurityLevel.HARD == rucTypeResponseDto.getRucFlowType()) {
            view.showFlowType(SecurityLevel.HARD.getValue());
            view.hideProgressDialog();
            if (flowFlagSet && rucOnFlag) {
                // When sendWithoutMail is set, an empty email address is passed to the selector.
                if (sendWithoutMail) {
                    showOtpFlow(rucTypeResponseDto.getPhone(), "", "", cardData.getCardType());
                } else {
                    showOtpFlow(rucTypeResponseDto.getPhone(), rucTypeResponseDto.getEmail(), "", cardData.getCardType());
                }
            } else {
                flowCallback.proceed();
            }
        } else if (SecurityLevel.ERROR == rucTypeResponseDto.getRucFlowType()) {
            view.hideProgressDialog();
            view.showErrorAlertNotification(rucTypeResponseDto.getError());
        }
        return null;
    }

    private Unit handleError(Throwable message) {
        view.hideProgressDialog();
        view.showErrorAlertNotification(message.getMessage());
        return null;
    }

    private void savePreference(String key, String value) {
        PropertiesManager.getInstance().saveString(key, value);
    }

    /**
     * The selector is configured before it is shown, and the callback is attached only when a view
     * exists. Without a view, the selector is prepared but never displayed.
     */
    private void showOtpFlow(String primaryAddress, String secondaryAddress, String phone, String cardType) {
        if (rucDialog == null) {
            rucDialog = new AtcOtpSelector();
        }

        rucDialog.selectAtc(primaryAddress, secondaryAddress, phone, cardType);
        if (view != null) {
            view.showOtpDialog(rucDialog);
            rucDialog.setCallback(new OtpCallback() {
                @Override
                public void onOptionsReady(VerificationType verificationType) {
                    //no-op
                }

                @Override
                public void onCodeReady(VerificationType verificationType) {
                    //no-op
                }

                // Clears both loading indicators and replaces the screen with the stores fragment
                // under the tag "stores".
                @Override
                public void onProceed() {
                    view.hideProgressDialog();
                    ScreenManager.getInstance().hideLoading();
                    StoresFragment fragment = new StoresFragment();
                    view.goToOtherFragment(fragment, null, "stores", true);
                }

                @Override
                public void onDismiss() {
                    view.hideProgressDialog();
                }

                // Any enable change resumes the caller's flow, whatever the value of isEnabled.
                @Override
                public void onEnableChanged(boolean isEnabled) {
                    flowCallback.proceed();
                }

                @Override
                public void onOtpRequested(DeliveryMode requestedDeliveryMode, VerificationType verificationType) {
                    view.hideProgressDialog();
                }

                @Override
                public void onError() {
                    view.hideProgressDialog();
                }
            });
		}
    }

    /**
     * Stamps the card with the device tracking id and the app source code, then sends every card
     * field. Responses reach onFlowResponse and failures reach onFlowError through the adapter
     * classes.
     */
    public void submitCard(CardData cardData) {
        processStarted = true;
        cardData.setToken(CommonUtils.getDeviceTrackingId());
        cardData.setSessionId(AppSource.Shapp.getCode());
        ObservableSource.INSTANCE.getRucService().requestRucType(cardData.getPhone(), cardData.getCardId(), cardData.getCvv(), cardData.getMonth(),
                cardData.getYear(), cardData.getSessionId(), cardData.getCardType(), cardData.getToken()).thenAsync(new RucResponseCallback(this, cardData))
                .catchAsync(new RucErrorCallback(this));
    }

    /**
     * Example: "PremiumCard" matches "premiumcard" and gives PREMIUM_CARD_TYPE's name. Null, empty
     * and SUBURBIA codes keep the unknown-type label.
     */
    public String getCardTypeName(String cardType) {
        String cardTypeLabel = "Tipo Desconocido";
        if(cardType != null) {
            if(isKnownCardType(cardType)) {
                if(CardType.LPC_TYPE.getCode().equalsIgnoreCase(cardType)) {
                    cardTypeLabel = CardType.LPC_TYPE.getName();
                } else if(CardType.LIVERPOOL_TYPE.getCode().equalsIgnoreCase(cardType)) {
                    cardTypeLabel = CardType.LIVERPOOL_TYPE.getName();
                } else if(CardType.PREMIUM_CARD_TYPE.getCode().equalsIgnoreCase(cardType)) {
                    cardTypeLabel = CardType.PREMIUM_CARD_TYPE.getName();
                } else if(CardType.FABRICAS_DE_FRANCIA_TYPE.getCode().equalsIgnoreCase(cardType)) {
                    cardTypeLabel = CardType.FABRICAS_DE_FRANCIA_TYPE.getName();
                } else if(CardType.DILISA_TYPE.getCode().equalsIgnoreCase(cardType)) {
                    cardTypeLabel = CardType.DILISA_TYPE.getName();
                }

            }
        }
        return cardTypeLabel;
    }

    /**
     * Any SecurityLevel other than the three handled cases reports ERROR's label.
     */
    public String getFlowTypeName() {
        String flowTypeLabel = "Sin Proceso RUC";
        if(flowType != null) {
            switch (flowType) {
                case ZERO_FRICTION:
                    flowTypeLabel = SecurityLevel.ZERO_FRICTION.getLabel();
                    break;
                case SOFT:
                    flowTypeLabel = SecurityLevel.SOFT.getLabel();
                    break;
                case HARD:
                    flowTypeLabel = SecurityLevel.HARD.getLabel();
                    break;
                default:
                    flowTypeLabel = SecurityLevel.ERROR.getLabel();
                    break;
            }
        }
        return flowTypeLabel;
    }

    public boolean isProcessStarted() {
        return processStarted;
    }

    /** Card flows of the RUC run: the OTP switch has been read and is on. */
    public boolean isCardsEnabled() {
        return flowFlagSet && rucOnFlag;
    }

    /**
     * Becomes true as soon as any presenter finishes init, even while the switch request is
     * pending; call awaitConfig to wait for the value.
     */
    public boolean isConfigLoaded() {
        return configLoaded;
    }

    /**
     * Cancels the pending check before starting a new one. A missing session user id is filled
     * from the stored email, and then the encrypted email is sent.
     */
    public void startRucFlow(FrictionListener frictionListener, String email) {
        if (subscription != null) {
            subscription.cancel(false);
        }

        if (Strings.isNullOrEmpty(AppSession.getInstance().getUserId())) {
            AppSession.getInstance().setUserId(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));
        }

        String emailEncrypted = encryptAndEncode(email);
        subscription = ObservableSource.INSTANCE.getZeroFrictionService().checkZeroFriction(emailEncrypted).thenAsync(new ZeroFrictionCallback(this, frictionListener));
    }

    /**
     * Matches case-insensitively against five CardType codes; null and empty input return false.
     */
    public boolean isKnownCardType(String cardType) {
        return !TextUtils.isEmpty(cardType) && (cardType.equalsIgnoreCase(CardType.LPC_TYPE.getCode())
                || cardType.equalsIgnoreCase(CardType.DILISA_TYPE.getCode()) || cardType.equalsIgnoreCase(CardType.LIVERPOOL_TYPE.getCode())
                || cardType.equalsIgnoreCase(CardType.PREMIUM_CARD_TYPE.getCode()) || cardType.equalsIgnoreCase(CardType.FABRICAS_DE_FRANCIA_TYPE.getCode()));
    }

    /**
     * Blocks the calling thread. Each call sleeps 100 ms, increments retryCount and recurses while
     * retryCount is below 15. The wait therefore ends after at most 15 sleeps, about 1.5 s, and
     * returns the current switch, which is false if nothing has loaded.
     */
    public boolean awaitConfig() {
        if (!configFetched) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            retryCount++;
            if (retryCount < 15) {
                return awaitConfig();
            }
        }

        return rucSwitchEnabled;

    }

    /**
     * Publishes the registro_tarjeta event only while the RUC switch is on, so nothing is sent
     * before the switch loads.
     */
    public void publishAnalytics(Bundle analyticsBundle) {
        if (rucSwitchEnabled) {
            LiverpoolAnalytics.publish("registro_tarjeta", analyticsBundle, ShoppingAppApplication.getAppContext());
        }
    }

    /**
     * Must be set before any response arrives, because SOFT results, skipped OTPs and OTP enable
     * changes call it directly.
     */
    public void setFlowCallback(final RucContinuation callback) {
        this.flowCallback = callback;
    }

    private RucPresenter(RucView view) {
        super(view);
        init();
    }

    public void attachView(RucView view){
        this.view = view;
    }

    /**
     * Stamps the card the same way as submitCard, but the request omits the phone. Responses reach
     * onFlowResult and failures reach onFlowFailure.
     */
    public void submitCardForRegistration(CardData cardData, boolean sendWithoutMail) {
        processStarted = true;
        cardData.setToken(CommonUtils.getDeviceTrackingId());
        cardData.setSessionId(AppSource.Shapp.getCode());
        ObservableSource.INSTANCE.getRucService().requestRegistrationRucType(cardData.getCardId(),
                cardData.getSessionId(), cardData.getCardType(), cardData.getToken(),
                cardData.getCvv(), cardData.getMonth(), cardData.getYear()).thenAsync(
                        new RucSuccessCallback(this, sendWithoutMail, cardData)).catchAsync(new RucFailureCallback(this));
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto dto) {
        if (operation == ApiClient.Endpoint.GetRucConfiguration) {
            savePreference("RUC_SWITCH_VALUE", String.valueOf(false));
            rucSwitchEnabled = false;
            savePreference("LAST_RUC_SWITCH_LOADED_TIMESTAMP", String.valueOf(new Date().getTime()));
            configFetched = true;
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto dto) {
        // Only a complete configuration chain updates and caches the switch. A partial chain keeps
        // the previous value, yet still sets configFetched. A DTO of another type sets nothing.
        if (operation == ApiClient.Endpoint.GetRucConfiguration) {
            if (dto instanceof ConfigurationResponseDto) {
                ConfigurationResponseDto config = (ConfigurationResponseDto) dto;
                if (config.getConfiguration() != null
                        && config.getConfiguration().getGenericConfiguration() != null
                        && config.getConfiguration().getGenericConfiguration().getSiteConfiguration() != null
                        && config.getConfiguration().getGenericConfiguration().getSiteConfiguration().getUniqueClientRegistryConfiguration() != null) {
                    rucSwitchEnabled = Boolean.parseBoolean(config.getConfiguration().getGenericConfiguration().getSiteConfiguration().getUniqueClientRegistryConfiguration().getIsRUCEnabled());
                    savePreference("RUC_SWITCH_VALUE", String.valueOf(rucSwitchEnabled));
                    savePreference("LAST_RUC_SWITCH_LOADED_TIMESTAMP", String.valueOf(new Date().getTime()));
                }
                if (AppSession.getInstance().getUserId() == null || AppSession.getInstance().getUserId().isEmpty()) {
                    AppSession.getInstance().setUserId(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));
                }
                configFetched = true;
            }
        }
    }

/**
 * These public entry points serve the adapter classes; each delegates to a private handler and
 * returns null.
 */
public Object onFlowResponse(CardData cardData, RepositoryRucTypeResponse rucTypeResponseDto) {
    this.handleSoftOrHardResponse(cardData, rucTypeResponseDto);
    
    return null;
}

public Unit onFlowError(Throwable err) {
    this.showError(err);
    
    return null;
}

public YesNo onZeroFriction(FrictionListener frictionListener, YesNo zeroFrictionDto) {
    this.applyZeroFriction(frictionListener, zeroFrictionDto);
    
    return null;
}

public Object onFlowResult(boolean sendWithoutMail, CardData cardData, RepositoryRucTypeResponse rucTypeResponseDto) {
    this.handleResponse(sendWithoutMail, cardData, rucTypeResponseDto);
    
    return null;
}

public Unit onFlowFailure(Throwable message) {
    this.handleError(message);
    
    return null;
}
}
