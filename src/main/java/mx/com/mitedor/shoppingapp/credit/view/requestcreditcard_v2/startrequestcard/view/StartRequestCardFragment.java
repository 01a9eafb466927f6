/*
 * Runs the entry screen of the card application: it reads label and module settings from
 * PropertiesManager as JSON, fills the banner texts for the chosen card, and decides where the
 * applicant goes next. A guest is sent to LoginActivity first, while a logged-in user triggers
 * RequestCardPresenterV2.getCardApplyStatus, whose result in getSuccessCardApply either opens the
 * saved step's fragment or starts an identity-verification onboarding session. When that session
 * is created, its interview id and token are stored, a device location may be fetched and sent
 * through the presenter, and the accept button is enabled. Tapping accept then requires a verified
 * phone through CardOtpFragment when OTP is on, and passes interview, token, card type and phone
 * to the geolocation or identity-verification step. The flags isGeolocation, updateLocation and
 * isBackSuccessFromOTP, together with the button's enabled state, carry this progress across the
 * asynchronous callbacks.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.telrofen.welcome_sdk.CommonConfig;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.SessionConfig;
import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard.CardInfoVC;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtml;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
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
import mx.com.mitedor.shoppingapp.controls.noticeprivacy.NoticePrivacyv2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view.AdditionalDataFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatareferences.view.AdditionalDataReferencesFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatatnohit.view.AdditionalDataNoHitFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.generaldata.view.GeneralDataStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view.IdentityVerificationStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view.PersonalDataAddressFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view.SelectCardFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.waitingverification.IdentifyGeolocationFragment;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.utils.FieldValidator2;

import util.base2.BaseFragment2;
import util.cardenroll.CardOtpFragment;
import util.config.FirebaseManager;
import util.enrollment3.CardEnrollmentView;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.stores.StoresFragment;
import util.tabs.TabFragmentHost;

/**
 * Acts as the presenter's view and as the OTP fragment's listener, through setListener(this). Many
 * interface callbacks are empty; the ones with bodies handle card status, geolocation, errors, OTP
 * success and store navigation.
 */
public class StartRequestCardFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, RequestCardPresenterView , CardEnrollmentView {


    public static final String TAG = StartRequestCardFragment.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult for LoginActivity; onActivityResult acts only
     * on results carrying this code.
     */
    private final static int GET_LOGIN_CODE_GUEST_CREDIT = 101;
    private Button btnAccept;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private NoticePrivacyv2 noticePrivacyv2;
    private BroadcastReceiver locationSwitchStateReceiver;
    private RequestCardPresenterView requestCardPresenterView;
    private RequestCardPresenterV2 requestCardPresenterV2;
    /**
     * isGeolocationActive is the feature switch read from the modules label and starts true, so
     * location is used unless the config turns it off. fromComparator is read only to build the
     * analytics step text.
     */
    private boolean fromComparator, isLogged, isGeolocationActive = true;
    /**
     * Label texts default to empty strings, so a missing label leaves its TextView blank.
     * tokenIncode is filled when the onboarding session is created and is forwarded with every
     * geolocation call and next-step fragment.
     */
    private String cardType, typeCard = "", descripcionCard = "", title = "", description1 = "", description2 = "", tokenIncode = "";
    /**
     * Interview id of the onboarding session. While it is empty, a tap on accept by a logged-in
     * user takes neither branch and does nothing.
     */
    private String interview = "";
    private TextView txtTypeCard, txtDescriptionCard, txtTitle, txtDescription1, txtDescription2;
    private ImageView bannerTarjeta;
    private LinearLayout linear_otp;
    private TextInputLayout edit_cellphone_number;
    private LabelCreditDto labelCreditDto;
    private LabelCreditDto labelCreditDtoOTP;


    private final String[] permissions = {
       Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Set when the login activity returns without RESULT_OK, so that onResume hides the loading
     * dialog that was left up for the login.
     */
    private boolean isLogin = false;
    /**
     * isGeolocation turns true once coordinates are handed to the presenter, and accept then skips
     * IdentifyGeolocationFragment. updateLocation stays true while a fix is still awaited;
     * clearing it makes later fixes and the timeout no-ops.
     */
    private boolean isGeolocation = false;
    private boolean updateLocation = true;
    /**
     * Onboarding SDK settings filled from the CARD_APPLY_V2 labels; startIncode passes apiUrl,
     * apiKey and incodeFlow to the SDK builders, and incodeModules is parsed for the geolocation
     * switch.
     */
    private String incodeFlow = "",  apiUrl = "",  apiKey = "", incodeModules = "";
    private LocationListener locationListener;
    private LocationManager locationManager;
    private String incodeWaitTimeIne = "", ineAttempts = "";
    /**
     * Parsed from the OTP label in onViewCreated; it decides whether the phone field is shown and
     * whether accept routes through CardOtpFragment.
     */
    private boolean isOtpEnabled = false;
    private List<FieldValidator2> inputList;
    private boolean isInit = true;
    private boolean isBackSuccessFromOTP = false; //Indica si el # de celular ya fue validado por OTP
    /**
     * Number that last passed OTP, stored by successOtp. Accept compares the field against it to
     * decide whether OTP must run again.
     */
    private String phoneNumber = "";

    /**
     * Gives cardType a default that matches the first branch of the banner check in onViewCreated
     * (the comparison ignores case) and starts as a guest until the session is read.
     */
    public StartRequestCardFragment() {
        // Required empty public constructor
        cardType = "Liverpool Visa";
        isLogged = false;
    }

    /**
     * Sets card type and entry point directly on the new instance. cardType selects the banner and
     * label keys, and fromComparator selects the analytics step text.
     */
    public static StartRequestCardFragment newInstance(String cardType, boolean fromComparator) {
        StartRequestCardFragment fragment = new StartRequestCardFragment();
        fragment.cardType = cardType;
        fragment.fromComparator = fromComparator;

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBottomNavigation(false);
        if(PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            labelCreditDto = new Gson().fromJson(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
        }
        if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsOtpEnable)){
            labelCreditDtoOTP = new Gson().fromJson(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsOtpEnable), LabelCreditDto.class);
        }
        // Each OTP label entry with a non-null key is parsed as OtpModules JSON, and its SL value
        // sets isOtpEnabled, so with several entries the last one wins. Boolean.parseBoolean gives
        // true only for "true" in any letter case; null or any other text turns OTP off.
        if (labelCreditDtoOTP != null && labelCreditDtoOTP.getData() != null && labelCreditDtoOTP.getData().getData() != null){
            for (int i = 0; i < labelCreditDtoOTP.getData().getData().size() ; i++) {
                if (labelCreditDtoOTP.getData().getData().get(i) != null && labelCreditDtoOTP.getData().getData().get(i).getLabelKey() != null) {
                      String jString = labelCreditDtoOTP.getData().getData().get(i).getLabelValue();
                      OtpModules otpModules = new Gson().fromJson(jString, OtpModules.class);
                      isOtpEnabled = Boolean.parseBoolean(otpModules.getSL());
                }
            }
        }
        // Keys are matched case-insensitively. Unknown keys are ignored, a repeated key keeps its
        // last value, and a missing key leaves its field at the empty default.
        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
            for (int i = 0; i < labelCreditDto.getData().getData().size() ; i++) {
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
                    }
                }
            }
        }

        // The modules label holds JSON; if parsing throws, the stack trace is printed and
        // isGeolocationActive keeps its default of true.
        if (incodeModules != null && !incodeModules.equals("")) {
            try {
                RequestCardPresenterV2.IncodeModules incodeModulesBody = new Gson().fromJson(incodeModules, RequestCardPresenterV2.IncodeModules.class);
                isGeolocationActive = incodeModulesBody.getGeolocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The presenter gets this fragment as its view, so its results come back through
        // getSuccessCardApply, getGeolocation and showError below.
        requestCardPresenterV2 = new RequestCardPresenterV2(this);
        linear_otp = view.findViewById(R.id.linear_otp);
        edit_cellphone_number = view.findViewById(R.id.edit_cellphone_number);
        bannerTarjeta = view.findViewById(R.id.banner_tarjeta);
        noticePrivacyv2 = view.findViewById(R.id.notice_privacy);
        txtTypeCard = view.findViewById(R.id.txt_type_card);
        txtDescriptionCard = view.findViewById(R.id.txt_description_card);
        txtTitle = view.findViewById(R.id.txt_title);
        txtDescription1 = view.findViewById(R.id.txt_description_1);
        txtDescription2 = view.findViewById(R.id.txt_description_2);

        // Selects the banner and the label key set by card type. A fragment built with the
        // no-argument constructor takes this branch, because its default cardType equals this
        // literal when case is ignored.
        if (cardType.equalsIgnoreCase("Liverpool VISA")) {
            bannerTarjeta.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.banner_visa));
            noticePrivacyv2.populateLabels(true);

            // Same key lookup as the configuration loop above, applied to this card's welcome
            // texts; the else branch reads the parallel set of keys for the other card.
            if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {

                for (int i = 0; i < labelCreditDto.getData().getData().size() ; i++) {
                    if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null) {

                        if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_LPC_IMAGE_TITLE")) {
                            typeCard = labelCreditDto.getData().getData().get(i).getLabelValue();

                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_LPC_IMAGE_TEXT")) {
                            descripcionCard = labelCreditDto.getData().getData().get(i).getLabelValue();

                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_LPC_TITLE")) {
                            title = labelCreditDto.getData().getData().get(i).getLabelValue();

                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_LPC_TEXT_1")) {
                            description1 = labelCreditDto.getData().getData().get(i).getLabelValue();

                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_LPC_TEXT_2")) {
                            description2 = labelCreditDto.getData().getData().get(i).getLabelValue();
                        }
                    }
                }
            }
        } else {
            bannerTarjeta.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.banner_departamental));
            noticePrivacyv2.populateLabels(false);

            if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {

                for (int i = 0; i < labelCreditDto.getData().getData().size() ; i++) {
                    if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null) {

                        if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_DILISA_IMAGE_TITLE")) {
                            typeCard = labelCreditDto.getData().getData().get(i).getLabelValue();

                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_DILISA_IMAGE_TEXT")) {
                            descripcionCard = labelCreditDto.getData().getData().get(i).getLabelValue();

                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_DILISA_TITLE")) {
                            title = labelCreditDto.getData().getData().get(i).getLabelValue();

                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_DILISA_TEXT_1")) {
                            description1 = labelCreditDto.getData().getData().get(i).getLabelValue();

                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_DILISA_TEXT_2")) {
                            description2 = labelCreditDto.getData().getData().get(i).getLabelValue();
                        }
                    }
                }
            }
        }
        // Runs after either branch, so any text whose key was absent is shown as an empty string.
        txtTypeCard.setText(typeCard);
        txtDescriptionCard.setText(descripcionCard);
        txtTitle.setText(title);
        txtDescription1.setText(description1);
        txtDescription2.setText(description2);

        // Refreshed from the session here and again in onActivityResult after a successful login.
        isLogged = AppSession.getInstance().isUserLoggedIn();
        // The fused callback exists only when geolocation is on; requestLocation is reached only
        // on that path, from startIncode or the GPS receiver.
        if(isGeolocationActive) {
            locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
            // Fused-location result handler. It does not send coordinates; it unregisters the GPS
            // receiver, clears updateLocation so the platform listener and timeout ignore further
            // fixes, and stops the platform updates.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);

                    unregisterReceiver();
                    updateLocation = false;
                    if (locationManager != null && locationListener != null) {
                        locationManager.removeUpdates(locationListener);
                        locationListener = null;
                    }
                }
            };
        }

        btnAccept = view.findViewById(R.id.btnAccept);
        // Starts disabled; it is enabled after onboarding and location handling, when login is
        // cancelled, on a handled error, or by a valid phone entry in the OTP field.
        btnAccept.setEnabled(false);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics are published before branching, so every tap is recorded whether it
                // leads to login, OTP or the next step.
                Bundle data = new Bundle();
                data.putString(getResources().getString(R.string.screen_name_tag), "InitRequestCreditCard");
                data.putString(getResources().getString(R.string.step_tag), "Antes De Comenzar");
                data.putString(getResources().getString(R.string.type_card_tag), cardType);
                LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), data, ShoppingAppApplication.getAppContext());
                //Llamar al login
                if (!isLogged) {
                    // Guest path: the loading dialog stays up until onActivityResult handles the
                    // login result.
                    ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
                    Bundle loginBundle = new Bundle();
                    loginBundle.putString("screenName", "LoginScreen");
                    loginBundle.putString("step", "Login");
                    LiverpoolAnalytics.publish(getString(R.string.login_tag), loginBundle, ShoppingAppApplication.getAppContext());
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), GET_LOGIN_CODE_GUEST_CREDIT);
                } else if (!interview.equals("")) {
                    // Skips OTP when the field still holds the number already verified. Example:
                    // after successOtp stored 5512345678, the same text keeps isBackSuccessFromOTP
                    // true, while editing it to 5512345679 sets it false and OTP runs again.
                    if(!phoneNumber.equalsIgnoreCase("") && phoneNumber.equalsIgnoreCase(edit_cellphone_number.getEditText().getText().toString())) {
                        isBackSuccessFromOTP = true;
                    } else {
                        isBackSuccessFromOTP = false;
                    }
                    // With OTP on and no verified number, only a valid phone opens CardOtpFragment
                    // under the OTP_SL key; an invalid one leaves the field error shown and the
                    // button disabled.
                    if (isOtpEnabled && !isBackSuccessFromOTP) {
                        boolean isValidPhone = validatePhone(edit_cellphone_number.getEditText().getText().toString());
                        if (isValidPhone) {
                            CardOtpFragment otpFragment = CardOtpFragment.newInstanceWithArgs("OTP_SL", edit_cellphone_number.getEditText().getText().toString(), "");
                            otpFragment.setListener(StartRequestCardFragment.this);
                            addFragment(otpFragment, "OtpFragment");
                        }
                    } else {
                        ScreenManager.getInstance().hideLoading();
                        //Se valida si el servicio de geolocalización esta activo y se dio permiso para usarlo
                        if (isGeolocationActive && !isGeolocation) {
                            // isGeolocation false means no coordinates were sent, so the applicant
                            // first passes through IdentifyGeolocationFragment. With coordinates
                            // sent, the flow goes straight to identity verification with the same
                            // interview, token, card type and phone.
                            IdentifyGeolocationFragment fragment = IdentifyGeolocationFragment.newInstance(interview, cardType, tokenIncode, edit_cellphone_number.getEditText().getText().toString());
                            addFragment(fragment, "IdentifyGeolocationFragment");
                        } else {
                            addFragment(IdentityVerificationStepFragment.newInstance(interview, cardType, tokenIncode, edit_cellphone_number.getEditText().getText().toString()), "IdentityVerificationStepFragment");
                        }
                    }
                }
            }
        });

        /***Campo OTP **/
        inputList = new ArrayList<>();

        // The OTP field is shown and validated only when OTP is enabled; otherwise it is hidden
        // and the phone text passed on at accept is whatever the hidden field holds.
        if (isOtpEnabled) {
            linear_otp.setVisibility(View.VISIBLE);
            // FieldValidator2 is registered as a text watcher and shows the required or invalid
            // message, with the digit limit read from the phone_digits_limit resource.
            FieldValidator2 officePhoneInput = new FieldValidator2(edit_cellphone_number,
                    getResources().getString(R.string.office_phone_required),
                    FieldValidator2.ValidationType.NUMBER,
                    getResources().getString(R.string.generic_invalid_message),
                    getResources().getInteger(R.integer.phone_digits_limit));
            edit_cellphone_number.getEditText().addTextChangedListener(officePhoneInput);
            // Second watcher: after each edit it re-runs validatePhone, so the button's enabled
            // state follows the current text.
            edit_cellphone_number.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String editedValue = edit_cellphone_number.getEditText().getText().toString();
                    validatePhone(editedValue);
                }
            });
            inputList.add(officePhoneInput);
        } else {
            linear_otp.setVisibility(View.GONE);
        }

        // The loading dialog shown here is hidden later by the login-cancel path, by the presenter
        // callbacks, or once onboarding and location handling finish.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
        // A guest is sent to login immediately; a logged-in user gets the status lookup, whose
        // answer arrives in getSuccessCardApply or, on failure, in showError for GetCardApplyV2.
        if (!isLogged) {
            isInit = false;
            Bundle loginBundle = new Bundle();
            loginBundle.putString("screenName", "LoginScreen");
            loginBundle.putString("step", "Login");
            LiverpoolAnalytics.publish(getString(R.string.login_tag), loginBundle, ShoppingAppApplication.getAppContext());
            startActivityForResult(new Intent(getContext(), LoginActivity.class), GET_LOGIN_CODE_GUEST_CREDIT);
        } else {
            isInit = true;
            requestCardPresenterV2.getCardApplyStatus();
            sendRequestAnalyticsEvent();
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the existing view when the fragment already has one, and otherwise inflates the
        // layout without attaching it to the container.
        View view = getView();
        if (getView() == null) {
            view = inflater.inflate(R.layout.fragment_start_request_card, container, false);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the session flag is re-read and the button disabled while the presenter's
        // login runs. On any other result, loading is hidden, isLogin is set for onResume, and
        // accept is enabled, so a tap relaunches login.
        if (requestCode == GET_LOGIN_CODE_GUEST_CREDIT) {
            if (resultCode == Activity.RESULT_OK) {
                ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
                isLogged = AppSession.getInstance().isUserLoggedIn();
                btnAccept.setEnabled(false);
                requestCardPresenterV2.login();

            } else {
                ScreenManager.getInstance().hideLoading();
                isLogin = true;
                btnAccept.setEnabled(true);
            }
        }
    }

    private void setToolbar() {
        // Does nothing until the host listener is attached; onResume calls it on each return to
        // the screen to restore the header and hide the keyboard.
        if (interactionListener != null) {
            interactionListener.initCustomHeader(true, false, false, false, false, "Solicitud de tarjeta", false);
            hideKeyboard();
            setHasOptionsMenu(false);
        }
    }

    private void setBroadcastGPS() {
        // Watches location provider changes on the context returned by AppSession's
        // getRemoteConfig(). When the GPS provider becomes enabled, it re-arms updateLocation,
        // unregisters itself and retries requestLocation. It is created and registered at most
        // once per fragment, because requestLocation checks the field, which is never cleared.
        final LocationManager manager = (LocationManager) AppSession.getInstance().getRemoteConfig().getSystemService(AppSession.getInstance().getRemoteConfig().LOCATION_SERVICE);
        locationSwitchStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        updateLocation = true;
                        unregisterReceiver();
                        requestLocation();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // A second action string is added to the same filter, so either broadcast reaches
        // onReceive, which still acts only on PROVIDERS_CHANGED_ACTION.
        filter.addAction("android.intent.action.PROVIDER_CHANGED");
        AppSession.getInstance().getRemoteConfig().registerReceiver(locationSwitchStateReceiver, filter);
    }

    /**
     * Called from several places, including onPause and each location success path, so it can run
     * when nothing is registered. Any exception, such as the one thrown when the receiver is not
     * registered, is swallowed.
     */
    private void unregisterReceiver() {
        try {
            AppSession.getInstance().getRemoteConfig().unregisterReceiver(locationSwitchStateReceiver);
        }catch (Exception e) {

        }
    }

    /**
     * Tries sources from cheapest to most active: a cached fix from the best enabled provider,
     * then the fused last location, then live fused and platform updates with a 20 s cutoff. Every
     * success path sends latitude and longitude as strings, with tokenIncode, to
     * presenter.getGeolocation.
     */
    private void requestLocation() {

        // Best provider is picked for fine accuracy at low power among enabled providers only;
        // null means none qualifies.
        Criteria myCriteria = new Criteria();
        myCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        myCriteria.setPowerRequirement(Criteria.POWER_LOW);

        String bestProvider = locationManager.getBestProvider(myCriteria, true);
        // locationListener must be assigned before getLastKnownLocation() below, because that
        // method registers this same listener for providers that lack a cached fix.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The updateLocation check makes only the first fix count; the fused callback or
                // an earlier fix clears it, and later deliveries are ignored.
                if (location != null && updateLocation) {
                    // If the fused path is still live, its updates are removed and its references
                    // cleared, so the fused callback cannot fire after this fix.
                    if (mLocationCallback != null && mFusedLocationClient != null) {
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                        mLocationCallback = null;
                        mFusedLocationClient = null;
                        locationListener = null;
                        ScreenManager.getInstance().hideLoading();
                    }
                    unregisterReceiver();
                    isGeolocation = true;
                    requestCardPresenterV2.getGeolocation(tokenIncode, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                    updateLocation = false;
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {
                isGeolocation = false;
                ScreenManager.getInstance().hideLoading();
                btnAccept.setEnabled(true);
            }
        };
        Location location = null;
        if (bestProvider != null)
            location = locationManager.getLastKnownLocation(bestProvider);

        // A cached fix is sent right away without registering any listener; the presenter's
        // getGeolocation or showError callback then hides loading and enables accept.
        if (location != null) {
            isGeolocation = true;
            requestCardPresenterV2.getGeolocation(tokenIncode, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        } else {
            String provider2 = "";
            if (bestProvider == null || !bestProvider.equalsIgnoreCase("")) {
                provider2 = getLastKnownLocation();
            } else {
                provider2 = bestProvider;

            }

            // A null or empty provider name means no source can serve a fix, so the else branch
            // lets the applicant continue without location.
            if(provider2 != null && !provider2.equalsIgnoreCase("")) {
                try {
                    // Fused path: one low-power update is requested while getLastLocation runs in
                    // parallel; a null cached result falls back to requestNewLocationData with
                    // high accuracy.
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setNumUpdates(1);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(AppSession.getInstance().getRemoteConfig());
                    mFusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {

                            // The cached fused location, or null when the fused provider has none.
                            Location location = task.getResult();
                            if (location == null) {
                                requestNewLocationData();
                            } else {
                                unregisterReceiver();
                                ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
                                isGeolocation = true;
                                requestCardPresenterV2.getGeolocation(tokenIncode, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                                updateLocation = false;
                            }
                        }
                    });
                    // Callers run on the main thread (startIncode through runOnUiThread, or the
                    // receiver's onReceive), so Looper.myLooper() gives the main looper for the
                    // callback.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

                    // The platform listener also listens on provider2 with no minimum time or
                    // distance, so whichever source delivers first wins through the updateLocation
                    // flag.
                    locationManager.requestLocationUpdates(provider2, 0, 0, locationListener);

                    // After 20000 ms (20 s), if no fix has cleared updateLocation, the platform
                    // listener is removed and the loading dialog hidden; a fix that already
                    // arrived turns this into a no-op.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (updateLocation) {
                                locationManager.removeUpdates(locationListener);
                                ScreenManager.getInstance().hideLoading();
                                locationListener = null;
                            }
                        }
                    }, 20000);

                    // Registers the GPS switch receiver only on the first pass, so turning GPS on
                    // later restarts this method.
                    if (locationSwitchStateReceiver == null) {
                        setBroadcastGPS();
                    }
                } catch (Exception e) {
                    e.toString();
                }
            } else {
                // No usable provider: loading is hidden and accept enabled, with isGeolocation
                // false so the tap routes through IdentifyGeolocationFragment.
                ScreenManager.getInstance().hideLoading();
                btnAccept.setEnabled(true);
                isGeolocation = false;
            }

        }

    }

    /**
     * Scans enabled providers and returns the one whose cached fix has the smallest accuracy
     * radius, or an empty string when none has a fix. Example: gps at 12 m and network at 30 m
     * returns "gps". Each provider without a fix gets locationListener registered, so this must
     * run after that listener is set.
     */
    private String getLastKnownLocation() {
        String lastKnownLocation = "";
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener);
            }else if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
                lastKnownLocation = provider;
            }
        }
        if(lastKnownLocation.equalsIgnoreCase("")) {
            return "";
        } else {
            return lastKnownLocation;
        }
    }

    /**
     * Single high-accuracy fused update with a 5 ms interval and no fastest-interval limit; its
     * result reaches mLocationCallback, which only stops the other listeners.
     */
    private void requestNewLocationData() {

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

    }

    @Override
    public void onPause() {
        // Drops the GPS switch receiver while the screen is not in the foreground.
        super.onPause();
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbar();
        // Hides the loading dialog that was left up before the cancelled login returned.
        if (isLogin) {
            ScreenManager.getInstance().hideLoading();
        }

        // Returning from a successful OTP screen replays the accept tap, so the flow moves on to
        // the geolocation or identity step without another tap.
        if (isBackSuccessFromOTP) {
            ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
            btnAccept.performClick();
        }

        // Runs on every resume, so the in-app event is tracked each time the screen comes back.
        startInAppMessage();
    }

    @Override
    public void enablePhone(int visibility) {

    }

    @Override
    public void switchPhone(boolean visibility) {

    }

    @Override
    public void getCards() {
        requestCardPresenterV2.getCardApplyStatus();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    public void goback() {
        // Clears the fragment stack first, then asks the activity to navigate back only when the
        // AppSession object is a MainActivity.
        deleteAllFragment();
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).navigateBack();
        }
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    @Override
    public void showError(ApiClient.Endpoint endpoint, AtgAdapterDto errorMessage) {
        if(endpoint == ApiClient.Endpoint.PostGeolocationIncode || endpoint == ApiClient.Endpoint.GetCardApplyV2) {
            ScreenManager.getInstance().hideLoading();
            btnAccept.setEnabled(true);
        }
    }

    @Override
    public void enableButton(boolean enable) {

    }

    @Override
    public void setPostalCode(List<City> cities) {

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
    public void showErrorPostalCode() {

    }

    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) {

    }

    @Override
    public void getSuccessfulAdditionalData(AdditionalData response) {

    }

    @Override
    public void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto response) {

    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData response) {

    }

    @Override
    public void updateSuccessful(CardApplyDto response) {

    }

    @Override
    public void getGeolocation() {
        ScreenManager.getInstance().hideLoading();
        btnAccept.setEnabled(true);
    }

    @Override
    public void getSuccessCardApply(CardApply response) {
        if (response != null && response.getValidateScreenFlow() != null) {
            String stepScreen = "", screenFlow = response.getValidateScreenFlow();
            if (response.getAppStatusCode().equalsIgnoreCase("1") || response.getAppStatusCode().equalsIgnoreCase("2")) {
                stepScreen = "CardApplyStatus";
            } else {
                // Maps the saved screen to the one that follows it. Example: V2DP0 leads to V2DP1
                // (PersonalDataAddressFragment), and V2DP1 leads to V2DF
                // (GeneralDataStepFragment). Unknown values become SelectCard, which
                // validateStepFragment has no case for, so its default restarts onboarding.
                switch (screenFlow) {
                    case "DA1":
                        stepScreen = "DA2";
                        break;
                    case "DA2":
                        stepScreen = "V2CP";
                        break;
                    case "V2CP":
                        stepScreen = "CardApplyStatus";
                        break;
                    case "V2DF":
                        // After V2DF, status code "8" routes to the no-hit additional-data screen;
                        // any other code routes to DA1.
                        if(response.getAppStatusCode().equalsIgnoreCase("8")) {
                            stepScreen = "NOHIT";
                        } else {
                            stepScreen = "DA1";
                        }
                        break;
                    case "V2DP0":
                        stepScreen = "V2DP1";
                        break;
                    case "V2DP1":
                        stepScreen = "V2DF";
                        break;
                    default:
                        stepScreen = "SelectCard";
                        break;
                }
            }
            validateStepFragment(stepScreen, response);

        } else {
            startIncode();
        }
    }

    /**
     * Opens the fragment for a step code, passing the CardApply through each fragment's
     * newInstance; codes without a case fall into the default branch.
     */
    private void validateStepFragment(String value, CardApply data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_REQUEST", data);

        switch (value) {

            case "CardApplyStatus":
                CardApplyStatusFragment statusFragment = CardApplyStatusFragment.newInstance(data);
                goToOtherFragment(statusFragment, null, "CardApplyStatusFragmentV2", true);
                break;
            case "NOHIT":
                AdditionalDataNoHitFragment noHitFragment = AdditionalDataNoHitFragment.newInstance(data);
                goToOtherFragment(noHitFragment, null, "AdditionalDataNoHitFragment", true);
                break;
            case "V2DF":
                GeneralDataStepFragment generalDataFragment = GeneralDataStepFragment.newInstance(data);
                goToOtherFragment(generalDataFragment, null, "GeneralDataStepFragment", true);
                break;
            case "DA1":
                AdditionalDataFragment additionalDataFragment = AdditionalDataFragment.newInstance(data);
                goToOtherFragment(additionalDataFragment, null, "AdditionalDataFragment", true);
                break;
            case "V2CP":
                SelectCardFragment selectCardFragment = SelectCardFragment.newInstance(data);
                goToOtherFragment(selectCardFragment, null, "SelectCardFragmentV2", true);
                break;
            case "DA2":
                AdditionalDataReferencesFragment referencesFragment = AdditionalDataReferencesFragment.newInstance(data);
                goToOtherFragment(referencesFragment, null, "AdditionalDataReferencesFragment", true);
                break;
            case "V2DP1":
                PersonalDataAddressFragment addressFragment = PersonalDataAddressFragment.newInstance(data);
                goToOtherFragment(addressFragment, null, "PersonalDataAddressFragment", true);
                break;
            // Fallback: the card type is taken from the response's product before onboarding, so
            // later analytics and next-step fragments use that product.
            default:
                ScreenManager.getInstance().hideLoading();
                cardType = data.getProduct();
                startIncode();
                break;
        }
    }

    /**
     * Returns true only when the text is all digits, at least 10 characters long and not in the
     * consecutive or repeated list, and sets the button and the field error to match. Example:
     * "1234567890" passes the first check but fails the second, so the button ends disabled with
     * an error. An empty string fails on length.
     */
    private boolean validatePhone(String phone) {
        boolean isValid = true;
        if (validateNumbers(phone) && validateLength(phone, 10)) {
            btnAccept.setEnabled(true);
        } else {
            edit_cellphone_number.setError(getString(R.string.numero_celular_invalido));
            btnAccept.setEnabled(false);
            isValid = false;
        }
        // Checks the field text rather than the argument; both callers pass the field text, so the
        // two agree.
        if (!valConsecutive(edit_cellphone_number.getEditText().getText().toString())) {
            btnAccept.setEnabled(false);
            edit_cellphone_number.setError(getString(R.string.numero_celular_invalido));
            isValid = false;
        }
        return isValid;
    }

    // Rechaza números con dígitos consecutivos o repetidos
    private Boolean valConsecutive(String phone) {
        // Only whole-string matches are rejected: "1234567890" fails, while "1234567899" or an
        // 11-digit run passes this check.
        if (Arrays.asList(new String[]{"1234567890", "2345678901", "3456789012", "4567890123", "5678901234",
                "6789012345", "7890123456", "8901234567", "9012345678", "0123456789", "0987654321", "9876543210",
                "8765432109", "7654321098", "6543210987", "5432109876", "4321098765", "3210987654", "2109876543",
                "1098765432", "1111111111", "2222222222", "3333333333", "4444444444", "5555555555", "6666666666",
                "7777777777", "8888888888", "9999999999", "0000000000"}).contains(phone)) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    private boolean validateLength(String value, int minLength) {
        // Checks only a minimum length; the upper bound comes from the FieldValidator2 digit
        // limit.
        return value.length() >= minLength;
    }

    private boolean validateNumbers(String value) {
        // The * quantifier also matches an empty string, so emptiness is caught by validateLength
        // instead.
        return Pattern.compile("^[0-9]*$").matcher(value).matches();
    }

    private void startIncode() {
        // SDK Initialization
        try {
            // The SDK is built with the endpoint and key read from labels, with test mode off; the
            // instance fetched below relies on this build having succeeded.
            new IncodeWelcome.Builder(AppSession.getInstance().getRemoteConfig().getApplication(), apiUrl, apiKey).setTestModeEnabled(false).build();

            // The configuration id comes from the flow label, so the label decides which
            // onboarding flow the session uses.
            SessionConfig sessionConfig = new SessionConfig.Builder()
                    .setConfigurationId(incodeFlow)
                    .build();

            CommonConfig commonConfig = new CommonConfig.Builder()
                    // Configura si se muestra el botón de cerrar
                    .setShowCloseButton(true)
                    .setShowExitConfirmation(true)
                    .build();

            IncodeWelcome.getInstanceOrNull().setCommonConfig(commonConfig);
            IncodeWelcome.getInstanceOrNull().setupOnboardingSession(sessionConfig, new OnboardingSessionListener() {
                @Override
                public void onOnboardingSessionCreated(String token, String interviewId, String response) {
                    System.out.println("Respuesta de inicio OnBoarding: " + new Date());
                    interview = interviewId;
                    tokenIncode = token;
                    //Validación de permiso de ubicación
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isGeolocationActive) {
                                // Location is requested only when fine location is granted and
                                // the system would show no rationale for either location
                                // permission. Otherwise the user continues without location, and
                                // IdentifyGeolocationFragment asks for the permission.
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                    //request permission location
                                    requestLocation();
                                } else {
                                    //no permission
                                    btnAccept.setEnabled(true);
                                    // Without permission, accept is enabled with isGeolocation
                                    // false, so the tap goes to IdentifyGeolocationFragment.
                                    ScreenManager.getInstance().hideLoading();
                                    isGeolocation = false;
                                }
                            } else {
                                // Geolocation switched off by config: the screen is unblocked
                                // directly, and the accept tap goes straight to identity
                                // verification.
                                ScreenManager.getInstance().hideLoading();
                                btnAccept.setEnabled(true);
                            }
                        }
                    });
                    //Fin de validación de permiso de ubicación
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onUserCancelled() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendRequestAnalyticsEvent() {
        // Example: fromComparator true yields the step "Iniciar Solicitud Comparador Tarjetas";
        // false yields "Iniciar Solicitud Conoce Tu Tarjeta".
        String step = "Iniciar Solicitud " + (fromComparator ? "Comparador Tarjetas" : "Conoce Tu Tarjeta");

        Bundle data = new Bundle();
        data.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name_tag), "StartRequestFragment");
        data.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step_tag), step);
        data.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.type_card_tag), (cardType));
        LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.request_card_tag), data, ShoppingAppApplication.getAppContext());
    }

    private void startInAppMessage() {
        // The custom event is tracked only when the in-app messages flag is on.
        if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            Event customEvent = EventManager.customEvent("requestCredit_");
            customEvent.track();
        }
    }

    @Override
    public void getIneValidationSuccess(boolean response) {

    }

    @Override
    public void getLexisNexisResult(LexisNexisDto response) {

    }

    @Override
    public void failPayment(AtgAdapterDto errorMessage) {

    }

    @Override
    public void successPayment(PaymentDto data) {

    }

    @Override
    public void onTypedCardNumber(String number) {

    }

    @Override
    public void onTypedDate(String date) {

    }

    @Override
    public void onTypedInvalidDate() {

    }

    @Override
    public void onTypedCvv(String cvv) {

    }

    @Override
    public void onValidateCreditCardNumberSuccess(CardInfoVC cardInfoVC) {

    }

    @Override
    public void onValidateCreditCardNumberError(ApiClient.Endpoint ep, AtgAdapterDto error) {

    }

    @Override
    public void onValidateSuccess() {

    }

    @Override
    public void onShowProvisioningError(int value) {

    }

    @Override
    public void onShowWrongNumber() {

    }

    @Override
    public void onShowError(ApiClient.Endpoint ep, AtgAdapterDto error) {

    }

    @Override
    public void onEnrollmentSuccess() {

    }

    @Override
    public void onTypingCardNumber(String number) {

    }

    @Override
    public void onTypingDate(String date) {

    }

    @Override
    public void onTypingCvv(String cvv) {

    }

    @Override
    public void onFocusCvv() {

    }

    @Override
    public void onFocusCardNumber() {

    }

    @Override
    public void onShowError(String value) {

    }

    @Override
    public void onFocusExpiration() {

    }

    @Override
    public void onAddCreditCard(CreditCardsListDto cardsList) {

    }

    @Override
    public void onValidateSms(EnrollmentDto enrollment) {

    }

    @Override
    public void getHTML(DataLabelHtml textHtml) {

    }

    @Override
    public void setAddressDefault(DeliveryAddressesDto address) {

    }

    @Override
    public void getValidationCurp(String response) {

    }

    @Override
    public void successOtp(boolean response) {
        if (response) {
            isBackSuccessFromOTP = true;
            phoneNumber = edit_cellphone_number.getEditText().getText().toString();
        }
    }

    @Override
    public void sucursal() {
        // Shows the stores list through the shared ScreenManager under the tag "stores".
        ScreenManager.getInstance().showFragment(Fragment.instantiate(AppSession.getInstance().getAppContext(), StoresFragment.class.getName(), null), "stores");
    }

    /**
     * Gson target for the OTP label value: each field maps one JSON key by its SerializedName, and
     * this fragment reads only the SL value to decide isOtpEnabled.
     */
    public class OtpModules{
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("00-DEF")
        String def;

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("01-SL")
        String sl;

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("02-HP")
        String hp;

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("03-AC")
        String ac;

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("04-CN")
        String cn;

        public String getAC() {
            return ac;
        }

        public void setAC(String ac) {
            this.ac = ac;
        }

        public String getCN() {
            return cn;
        }

        public void setCN(String cn) {
            this.cn = cn;
        }

        public String getDef() {
            return def;
        }

        public void setDef(String def) {
            this.def = def;
        }

        public String getHP() {
            return hp;
        }

        public void setHP(String hp) {
            this.hp = hp;
        }

        /**
         * Raw text of the "01-SL" key; null when the key is absent, which Boolean.parseBoolean
         * turns into false.
         */
        public String getSL() {
            return sl;
        }

        public void setSL(String sl) {
            this.sl = sl;
        }
    }


}
