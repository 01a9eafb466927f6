/*
 * Shows the result screen of a failed card payment and reports the failure to analytics.
 * newInstance packs the message, detail and payment into arguments. onCreate creates the
 * controller once and unpacks them, deriving codeStatus from the digits of the detail.
 * onCreateView inflates the layout once and keeps it, and onSaveTabFragmentInstance hands that
 * same view back to the tab host. onViewCreated finds the views before customizeViews fills them
 * and publishes two analytics events; the select-other-payment button switches to tab 1.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.payfailed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.debitcard.DebitCardPayment;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;

public class FailedPaymentFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    public static final String TAG = "FailedPaymentFragment";
    private FailedPaymentController mController;

    private View view;
    private ImageView ivCreditCardLogo;
    private TextView tvCreditCardName;
    private TextView tvCreditCardNumber;
    private TextView tvCreditMessageError;
    private Button btnSelectOtherPayment;

    private String message;
    private String messageDetail;
    private String codeStatus;
    /**
     * Static, so one value is shared by every instance; it is sent as the value of both analytics
     * events.
     */
    public static String mount;

    private void customizeViews() {
        // getModel() is null unless the arguments held keyPaymodel, so this screen needs a payment
        // passed through newInstance.
        CardModel infoCard = mController.getModel().getPaymentInfo();
        if (infoCard != null) {
            GlideHelper.withActivity(getActivity())
                    .load(infoCard.getTitle())
                    .placeholder(R.drawable.card_liverpool)
                    .into(ivCreditCardLogo);

            tvCreditCardName.setText(infoCard.getLegalText());
            // Keeps the last four characters of the subtitle, which must therefore have at least
            // four. For example, "4152 0000 0000 7788" gives "7788", and the next line makes it
            // "*7788".
            String formattedNumber = infoCard.getSubtitle().subSequence(infoCard.getSubtitle().length() - 4, infoCard.getSubtitle().length()).toString();
            formattedNumber = '*' + formattedNumber;
            tvCreditCardNumber.setText(formattedNumber);
        }
        tvCreditMessageError.setText(message);
        String statusAnalytics = messageDetail + "|" + message;
        // Only the tracked status is shortened; the analytics bundle gets the full text
        String trackedStatus = statusAnalytics;
        // For example, a 130-character status reaches trackPaymentError as its first 99
        // characters, while 100 or fewer pass unchanged.
        if(statusAnalytics.length() > 100)
            trackedStatus = statusAnalytics.substring(0, 99);
        AnalyticsManager.getInstance().trackPaymentError("FailedPayment",
                "Realizar Pago", "Error",
                trackedStatus, infoCard != null ? infoCard.getSubtitle() : null, mount);

        // This fragment handles the click; see onClick.
        btnSelectOtherPayment.setOnClickListener(this);

        // Stays empty when there is no card info, so the event still carries the key.
        String last4digits = "";
        if (infoCard != null)
            last4digits = last4digits + infoCard.getSubtitle().subSequence(infoCard.getSubtitle().length() - 4, infoCard.getSubtitle().length()).toString();
        Bundle payMyCreditCard = new Bundle();
        payMyCreditCard.putString(getString(R.string.screen_name), "PaymentOptionsScreen");
        payMyCreditCard.putString(getString(R.string.step), "Realizar pago");
        payMyCreditCard.putString(getString(R.string.state_analytics), "Error");
        payMyCreditCard.putString(getString(R.string.status_analytics), statusAnalytics);
        payMyCreditCard.putString(getString(R.string.last4digits), last4digits);
        payMyCreditCard.putString(getString(R.string.value), mount);
        payMyCreditCard.putString(getString(R.string.codeStatus), codeStatus);
        payMyCreditCard.putString(getString(R.string.tipoTarjeta), infoCard != null ? infoCard.getCardType() : null);
        payMyCreditCard.putString(getString(R.string.tarjetaTitular), infoCard != null ? infoCard.getDescription() : null);

        LiverpoolAnalytics.publish(getString(R.string.pagar_mi_tarjeta), payMyCreditCard, ShoppingAppApplication.getAppContext());
    }

    private void findViews(View view) {
        ivCreditCardLogo = view.findViewById(R.id.iv_credit_card_logo);
        tvCreditCardName = view.findViewById(R.id.tv_credit_card_name);
        tvCreditCardNumber = view.findViewById(R.id.tv_credit_card_number);
        btnSelectOtherPayment = view.findViewById(R.id.btn_select_other_payment);
        tvCreditMessageError = view.findViewById(R.id.text_message_failed_payment);
    }

    public static FailedPaymentFragment newInstance(String message, DebitCardPayment debitCardPayment,
                                                    String messageDetail) {
        Bundle args = new Bundle();
        args.putParcelable("keyPaymodel", debitCardPayment);
        args.putString("keyPaymentMessage", message);
        args.putString("keyPaymentMessageDetail", messageDetail);
        FailedPaymentFragment fragment = new FailedPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click routed here switches to tab 1, because the only click listener set is the
        // select-other-payment button.
        ScreenManager.getInstance().selectTab(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the controller and reads the arguments only on the first onCreate of this
        // instance.
        if (mController == null) {
            mController = new FailedPaymentController(this);
            if (getArguments() != null) {
                if (getArguments().containsKey("keyPaymodel")) {
                    mController.setModel(getArguments().getParcelable("keyPaymodel"));
                }
                if (getArguments().containsKey("keyPaymentMessage")) {
                    // containsKey already holds here, so the default message applies only when the
                    // stored value is null. The detail default also covers a missing detail key.
                    message = getArguments().getString("keyPaymentMessage", getString(R.string.text_default_error_message_payment));
                    messageDetail = getArguments().getString("keyPaymentMessageDetail", getString(R.string.text_default_error_message_detail_payment));
                    // Keeps only the digits: for example, "Error 402-B" gives "402", and a detail
                    // without digits gives an empty string. message, messageDetail and codeStatus
                    // stay null when keyPaymentMessage is absent.
                    codeStatus = messageDetail.replaceAll("[^0-9]", "");
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the inflated view keeps its state when the tab host shows this fragment again;
        // onSaveTabFragmentInstance returns the same object.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_failed_payment, container, false);
        }
        showBottomNavigation(false);
        return view;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // Must follow findViews, since customizeViews writes into the views that findViews looks
        // up.
        customizeViews();
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }
}
