/*
 * Binds the PayPal payment entry of the one-page checkout. It shows the account holder's name and
 * a monthly-instalments button, and reports the chosen finance option to the checkout view.
 * promoText is shared by init, bind, applyPromotion and the dialog listener: it starts as the
 * button's layout text and is replaced by the chosen term-and-amount text with its trailing label
 * removed. When the data has exactly one finance option it is applied on bind; otherwise the user
 * picks one from a dialog, and the picked position indexes the same option list.
 */
package util.ah;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.cart.PaymentInfo;
import util.config.FirebaseManager;
import util.checkout4.PayPalAdapter;
import util.checkout4.PayPalDialog;
import util.component.PdpComponent;

public class PayPalHolder extends PdpComponent<PaymentInfo, OnePageCheckoutView> {

    /**
     * Payment data from the last bind; applyPromotion and the dialog listener both index its
     * finance option list.
     */
    private PaymentInfo financeOptionData;
    /**
     * Text last sent through showMessage3, and passed to the dialog as its current choice.
     */
    private String promoText;

    private TextView paypalText;
    private TextView changeLink;
    private TextView monthsInfoLabel;
    private TextView monthsButton;

    public PayPalHolder(View parent, OnePageCheckoutView parentView) {
        super(parent,parentView);
    }

    private View.OnClickListener createPaypalClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentView() != null) {
                    // The null check precedes the cast because unboxing a null value would throw.
                    if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null && (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) {
                        AppSession.getInstance().getSessionParams().put("expressCheckoutNavigation", true);
                    }
                    getParentView().showPromoMessage("paypal");
                }
            }
        };
    }

    private View.OnClickListener createPromotionClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentView() != null) {
                    // The dialog receives promoText as the current selection, alongside the
                    // payment data that holds the options.
                    PayPalDialog.show(AppSession.getInstance().getRemoteConfig(),
                            "PromotionsPayPalDialog",
                            promoText,
                            financeOptionData,
                            true,
                            new PayPalAdapter.PayPalOptionListener() {
                                @Override
                                public void onOptionSelected(String option, int position) {
                                    // The option text goes to the checkout view before the button
                                    // text gains its label, so the message holds only the term and
                                    // amount.
                                    getParentView().showMessage3(option);
                                    monthsButton.setBackground(getView().getResources().getDrawable(R.drawable.gray_border));
                                    monthsButton.setText(option + " " + AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.opc_lbl_promotions_paypal));
                                    // strip the appended promotions label again
                                    promoText = monthsButton.getText().toString().substring(0, monthsButton.getText().toString().length() - 11);
                                    // position must index getPayPalFinanceOptions in the order the
                                    // dialog listed the options; otherwise a different finance
                                    // option would be reported than the one tapped.
                                    PayPalFinanceOption payPalFinanceOption = financeOptionData.getPayPalFinanceOptions().get(position);
                                    getParentView().showPayPalFinance(payPalFinanceOption);
                                }
                            });
                }
            }
        };
    }

    /**
     * Acts only when there is exactly one option. With none or several, the button and promoText
     * keep their current values and the choice is left to the dialog.
     */
    private void applyPromotion() {
        if (financeOptionData.getPayPalFinanceOptions() != null && financeOptionData.getPayPalFinanceOptions().size() == 1) {
            monthsButton.setBackground(getView().getResources().getDrawable(R.drawable.gray_border));
            // The finance term is passed twice, once to pick the plural form and once as its
            // format argument. The formatted amount and the promotions label follow, separated by
            // spaces.
            String promotionText = AppSession.getInstance().getRemoteConfig().getResources().getQuantityString(R.plurals.opc_promotion_paypal, financeOptionData.getPayPalFinanceOptions().get(0).getFinanceTerm(), financeOptionData.getPayPalFinanceOptions().get(0).getFinanceTerm()) + " " + ShoppingAppUtils.formatCurrencyString(financeOptionData.getPayPalFinanceOptions().get(0).getFinanceAmount()) + " " + AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.opc_lbl_promotions_paypal);
            monthsButton.setText(promotionText);
            // strip the appended promotions label again
            promoText = monthsButton.getText().toString().substring(0, monthsButton.getText().toString().length() - 11);
            PayPalFinanceOption payPalFinanceOption = financeOptionData.getPayPalFinanceOptions().get(0);
            getParentView().showPayPalFinance(payPalFinanceOption);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Red border when true and no background when false; it highlights the entry instead of
        // hiding it.
        paypalText.setBackground(visible ? getView().getResources().getDrawable(R.drawable.red_border) : null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Red border when enabled and gray border otherwise, the same gray that a chosen option
        // leaves on the button.
        monthsButton.setBackground(enabled ? getView().getResources().getDrawable(R.drawable.red_border) : getView().getResources().getDrawable(R.drawable.gray_border));
    }

    @Override
    public void init(View parent) {
        if (parent == null) return;
        paypalText = parent.findViewById(R.id.text_paymal_payment_method);
        changeLink = parent.findViewById(R.id.change);
        monthsInfoLabel = parent.findViewById(R.id.lbl_info_months);
        monthsButton = parent.findViewById(R.id.btn_months);
        // Seeds promoText with the button's layout text, so showMessage3 has a value when no
        // option has been applied.
        promoText = monthsButton.getText().toString();
    }

    @Override
    public void bind(PaymentInfo data) {
        this.financeOptionData = data;
        paypalText.setOnClickListener(createPaypalClickListener());

        changeLink.setOnClickListener(createPaypalClickListener());
        // The months UI appears only when the FirebaseManager flag is on and the PayPal details
        // carry a non-empty first name.
        if (FirebaseManager.getInstance().isNewPaypal() && data.getPayPalDetails() != null && !TextUtils.isEmpty(data.getPayPalDetails().getPaypalFirstName())) {
            // Runs before showMessage3 below, so a single auto-applied option is the text that
            // gets reported.
            applyPromotion();
            String userName = data.getPayPalDetails().getPaypalFirstName() + " " + data.getPayPalDetails().getPaypalLastName();
            paypalText.setText(userName);
            monthsInfoLabel.setVisibility(View.VISIBLE);
            monthsButton.setVisibility(View.VISIBLE);
            monthsButton.setOnClickListener(createPromotionClickListener());
            getParentView().showMessage3(promoText);
        } else {
            // The name is cleared and the months UI hidden; promoText and the button's listener
            // keep any earlier value.
            paypalText.setText("");
            monthsInfoLabel.setVisibility(View.GONE);
            monthsButton.setVisibility(View.GONE);
        }
    }
}
