/*
 * Starts a one-time-code verification flow as soon as its view exists, choosing a selector by the
 * typeOtp argument; it has no UI of its own. The card being enrolled comes from the
 * CardEnrollFragment set with setCardSource and is copied into a CardInfo. Results come back
 * through OtpCallback implementations that forward proceed, success and back events to the
 * CardEnrollmentView listener. Arguments must be set by newInstanceWithArgs or configure, and the
 * listener by setListener, before the view is created.
 */
package util.cardenroll;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard.CardInfoVC;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode;

import util.base2.BaseFragment2;
import util.card3.CardEnrollFragment;
import util.enrollment3.CardEnrollmentView;
import util.otp2.AtOtpSelector;
import util.otp2.DefOtpSelector;
import util.otp2.OtpCallback;
import util.otp2.OtpCodeLauncher;
import util.otp4.VerificationType;

public class CardOtpFragment extends BaseFragment2 {

    /**
     * Optional source of the card data and CVV; when null, the selectors receive a null cardInfo.
     */
    private CardEnrollFragment cardSource;

    /**
     * Leaves arguments unset, so configure must be called before the view is created.
     */
    public static CardOtpFragment newInstance() {

        CardOtpFragment fragment = new CardOtpFragment();
        return fragment;
    }
    /**
     * Carries the phone and email used only by the "OTP_SL" branch.
     */
    public static CardOtpFragment newInstanceWithArgs(String typeOtp, String phoneNumber, String email) {

        Bundle args = new Bundle();
        CardOtpFragment fragment = new CardOtpFragment();

        args.putString("typeOtp", typeOtp);
        args.putString("phoneNumber", phoneNumber);
        args.putString("email", email);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Replaces all arguments, so a phone and email set by newInstanceWithArgs are dropped if both
     * are used.
     */
    public void configure(String typeOtp, Boolean isVirtual, String weakHardFlow) {
        Bundle args = new Bundle();

        args.putString("typeOtp", typeOtp);
        args.putBoolean("isVirtual", isVirtual);
        args.putString("weakHardFlow", weakHardFlow);
        setArguments(args);
    }

    public void setCardSource(CardEnrollFragment cardSource) {
        this.cardSource = cardSource;
    }

    private CardEnrollmentView listener;
    public void setListener(CardEnrollmentView listener) {
        this.listener = listener;
    }

    private String flowType = "";

    public void setFlowType(String type) {
        this.flowType = type;
    }

    private void startOtpFlow() {
        String typeOtp = getArguments().getString("typeOtp");
        String weakHardFlow = getArguments().getString("weakHardFlow");
        // getBoolean returns false when the key is missing.
        Boolean isVirtual = getArguments().getBoolean("isVirtual");
        String phoneNumber = getArguments().getString("phoneNumber");
        String email = getArguments().getString("email");
        CardEnrollFragment btmSheet = this.cardSource;
        CardInfo cardInfo = null;
        if (btmSheet != null) {
            cardInfo = toCardInfo(btmSheet.getCardInfo());
        }
        if (isVirtual == null) {
            isVirtual = false;
        }
        // A missing or empty flow is treated as "hard".
        if (weakHardFlow == null || weakHardFlow.equals("")) {
            weakHardFlow = "hard";
        }

        // Passes the card's CVV to the listener before any selector starts, so the listener must
        // already be set.
        if (this.cardSource != null) {
            listener.onTypingCvv(this.cardSource.getCvv());
        }
        // typeOtp must be non-null; a value matching none of the three branches starts nothing and
        // leaves the blank layout showing.
        if (typeOtp.equals("03-AC")) {
            AtOtpSelector btmSheet2 = new AtOtpSelector();

            btmSheet2.selectAt(cardInfo);

            btmSheet2.attachActivity(getActivity());
            // isVirtual is passed as the hard-enabled switch, and weakHardFlow as the verification
            // type.
            btmSheet2.setHardEnabled(isVirtual);
            btmSheet2.setVerificationType(weakHardFlow);

            // Proceed maps to listener.sucursal, an enable change to successOtp, and a request
            // with ChooseVerification to goBack; the remaining callbacks do nothing.
            btmSheet2.loadOptions(new OtpCallback() {
                @Override
                public void onProceed() {
                    listener.sucursal();
                }

                @Override
                public void onDismiss() {
                    Log.e("config", "config");
                }

                @Override
                public void onEnableChanged(boolean enabled) {
                    Log.e("succ", "succ");
                    listener.successOtp(enabled);
                }

                @Override
                public void onCodeReady(VerificationType type) {
                }

                @Override
                public void onOptionsReady(VerificationType type) {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onOtpRequested(DeliveryMode mode, VerificationType type) {
                    Log.e("Back", "Back: "+type);
                    if (type == VerificationType.ChooseVerification) {
                        listener.goBack();
                    }
                }
            });
        } else if (typeOtp.equals("00-DEF")) {
            DefOtpSelector btmSheet2 = new DefOtpSelector();

            // Unlike the "03-AC" branch, this selector also receives the flow type from
            // setFlowType, both at selection and as referrer.
            btmSheet2.selectDef(cardInfo, weakHardFlow, flowType);

            btmSheet2.attachActivity(getActivity());
            btmSheet2.setHardEnabled(isVirtual);
            btmSheet2.setVerificationType(weakHardFlow);
            btmSheet2.setReferrer(flowType);

            // Uses the same callback mapping as the "03-AC" branch.
            btmSheet2.loadOptions(new OtpCallback() {
                @Override
                public void onProceed() {
                    listener.sucursal();
                }

                @Override
                public void onDismiss() {
                    Log.e("config", "config");
                }

                @Override
                public void onEnableChanged(boolean enabled) {
                    Log.e("succ", "succ");
                    listener.successOtp(enabled);
                }

                @Override
                public void onCodeReady(VerificationType type) {
                }

                @Override
                public void onOptionsReady(VerificationType type) {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onOtpRequested(DeliveryMode mode, VerificationType type) {
                    Log.e("Back", "Back: "+type);
                    if (type == VerificationType.ChooseVerification) {
                        listener.goBack();
                    }
                }
            });
        } else if (typeOtp.equals("OTP_SL")) {
            // Uses only the phone and email arguments, not the card data or the weak/hard flow.
            OtpCodeLauncher btmSheet2 = new OtpCodeLauncher();
            btmSheet2.setActivity(getActivity());
            btmSheet2.selectSl(phoneNumber, email);

            btmSheet2.fetchConfig(new OtpCallback() {
                @Override
                public void onProceed() {
                    listener.sucursal();
                }

                @Override
                public void onDismiss() {
                    Log.e("config", "config");
                }

                @Override
                public void onEnableChanged(boolean enabled) {
                    Log.e("succ", "succ");
                    listener.successOtp(enabled);
                    // Only this branch removes the top back-stack entry after reporting success.
                    getActivity().getSupportFragmentManager().popBackStack();
                }

                @Override
                public void onCodeReady(VerificationType type) {
                }

                @Override
                public void onOptionsReady(VerificationType type) {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onOtpRequested(DeliveryMode mode, VerificationType type) {
                    Log.e("Back", "Back: "+type);
                    if (type == VerificationType.ChooseVerification) {
                        listener.goBack();
                    }
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getView() == null) {
            // The layout is blank because the selectors supply the visible UI.
            return inflater.inflate(R.layout.fragment_otp_blank, container, false);
        }
        return getView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so recreating the view starts a new flow.
        startOtpFlow();
    }

    /**
     * Copies the card's id, contact, number, masked and flow fields into the CardInfo type the
     * selectors take; cardInfoVc must be non-null.
     */
    private CardInfo toCardInfo(CardInfoVC cardInfoVc) {
        CardInfo cardInfo = new CardInfo();
        cardInfo.setCardId(cardInfoVc.getCardId());
        cardInfo.setCardEmail(cardInfoVc.getCardEmail());
        cardInfo.setCardType(cardInfoVc.getCardType());
        cardInfo.setCreditCardNumber(cardInfoVc.getCreditCardNumber());
        cardInfo.setEncryptedCardNumber(cardInfoVc.getEncryptedCardNumber());
        cardInfo.setEncriptedEmail(cardInfoVc.getEncriptedEmail());
        cardInfo.setEncriptedPhoneNumber(cardInfoVc.getEncriptedPhoneNumber());
        cardInfo.setMaskedEmailVPL(cardInfoVc.getMaskedEmailVPL());
        cardInfo.setMaskedPhoneNumberVPL(cardInfoVc.getMaskedPhoneNumberVPL());
        cardInfo.setWeakHardFlow(cardInfoVc.getWeakHardFlow());
        return cardInfo;
    }
}
