/*
 * Shows the payment section of the one-page checkout. It clears a container, picks a payment
 * holder from the payment info, inflates its layout, binds it, and then sets up the separate
 * wallet row from the same info. The constructor calls bindViews first, which finds both the
 * container and the wallet row. showPaymentMethod is the entry point; the wallet row's click
 * handlers keep the status object captured at bind time, so their decisions reflect the data of
 * the last showPaymentMethod call.
 */
package util.checkout;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.ah.CashPaymentHolder;
import util.ah.CvvCardHolder;
import util.ah.ExternalCardHolder;
import util.ah.PaymentMethodHolder;
import util.ah.PayPalHolder;
import util.ah.TrustCardHolder;
import util.ah.WalletCardHolder;
import util.authcode.RucPresenter;
import util.cart.PaymentInfo;
import util.cart.PaymentInfo.PaymentHolderType;
import util.cart.PaymentMethodStatus;
import util.wh.LabelBinder;
import util.component.PdpComponent;

public class PaymentHolder extends CheckoutHolder<OnePageCheckoutView>{

    /**
     * Its awaitConfig result decides which of the two card rules in inflatePaymentMethod rewrites
     * the holder type.
     */
    private final RucPresenter rucPresenter = RucPresenter.create(null);
    /**
     * Has no initializer, so the value bindViews assigns during the super constructor survives. If
     * it stays null, showPaymentMethod does nothing.
     */
    private FrameLayout containerLayout;
    /**
     * bindWallet reads it with no null check, so the parent view must contain the wallet layout
     * id.
     */
    private View walletLayout;

    public PaymentHolder(View view, OnePageCheckoutView parentView) {
        super(view, parentView);
    }

    /**
     * Removes any previous holder first, so the container only ever shows one payment method. Null
     * info or a missing container makes the call a no-op.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showPaymentMethod(PaymentInfo paymentInfo, boolean isEditable, boolean rucNoPopup){

        if(paymentInfo != null && containerLayout != null) {

            if(containerLayout.getChildCount() > 0){
                containerLayout.removeAllViewsInLayout();
            }

            inflatePaymentMethod(containerLayout, paymentInfo, isEditable, rucNoPopup);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void inflatePaymentMethod(@Nullable ViewGroup holderContainer, PaymentInfo paymentInfo, boolean isEditable, boolean rucNoPopup){

        View itemView;
        PdpComponent<PaymentInfo, OnePageCheckoutView> holder;
        if(holderContainer == null) {
            return;
        }
        // Ajusta el tipo de holder según la configuración y los datos de la tarjeta
        if(rucPresenter.awaitConfig()) {
            if (LabelBinder.isTrustedCardPayment(paymentInfo) ||
                    LabelBinder.hasVplCard(paymentInfo)) {
                paymentInfo.setHolderType(PaymentHolderType.HOLDER_INTERNAL_TRUST_CARD);
            }
        } else {
            if (LabelBinder.hasVplCard(paymentInfo)) {
                if (!paymentInfo.getVplCardData().isTrusted()) {
                    if (paymentInfo.getCardType().equalsIgnoreCase("LPC")) {
                        paymentInfo.setHolderType(PaymentHolderType.HOLDER_EXTERNAL_CARD);
                    } else {
                        paymentInfo.setHolderType(PaymentHolderType.HOLDER_INTERNAL_CARD);
                    }
                }
            }
        }
        // Each case inflates with attachToRoot true, so the returned itemView is the container
        // itself and the holder looks up its children inside it. Any type not listed falls to the
        // empty payment-method layout.
        switch (paymentInfo.getHolderType()){
            case HOLDER_PAYPAL:
            {
                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_paypal_payment_method, holderContainer, true);
                holder = new PayPalHolder(itemView, getParentView());
                break;
            }
            case HOLDER_EXTERNAL_CARD: {
                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_external_card_payment_method, holderContainer, true);
                holder = new ExternalCardHolder(itemView, getParentView());
                break;
            }
            case HOLDER_CASH_SPEI: {
                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_cash_payment_method, holderContainer, true);
                holder = new CashPaymentHolder(itemView, getParentView());
                break;
            }
            case HOLDER_INTERNAL_CARD:{
                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_internal_card_payment_method, holderContainer, true);
                holder = new CvvCardHolder(itemView, getParentView());
                break;
            }
            case HOLDER_INTERNAL_TRUST_CARD: {
                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_internal_trust_payment_method, holderContainer, true);
                holder = new TrustCardHolder(itemView, getParentView());

                break;
            }
            case HOLDER_ONLY_WALLET: {
                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_only_wallet_payment_method, holderContainer, true);
                holder = new WalletCardHolder(itemView, getParentView());
                break;
            }
            default: {
                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_without_payment_method, holderContainer, true);
                holder = new PaymentMethodHolder(itemView, getParentView());
                break;
            }
        }

        // The data is bound before the visibility and enabled flags are applied, so those setters
        // act on a filled holder.
        holder.bind(paymentInfo);
        holder.setVisible(isEditable);
        holder.setEnabled(rucNoPopup);

        // onlyWallet is tested after the rewrite above, so a type changed there never counts as
        // wallet-only.
        this.bindWallet(paymentInfo.getPaymentStatus(), paymentInfo.getHolderType() == PaymentHolderType.HOLDER_ONLY_WALLET, holder);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bindWallet(PaymentMethodStatus paymentMethodStatus, boolean onlyWallet, PdpComponent holder) {
        if(paymentMethodStatus.getDwPaymentMethodEnabled()) {
            this.walletLayout.setVisibility(View.VISIBLE);
            this.walletLayout.setOnClickListener(created-> onCreditCardClick(created));
            AppCompatCheckBox walletCheckBox = this.walletLayout.findViewById(R.id.checbox_wallet);
            walletCheckBox.setVisibility(paymentMethodStatus.getAdditionalPaymentNeeded() && !paymentMethodStatus.getBalance().equalsIgnoreCase("") && !paymentMethodStatus.getBalance().equalsIgnoreCase("0.00") ? View.VISIBLE : View.GONE);
            walletCheckBox.setChecked(paymentMethodStatus.getDigitalWallet());
            walletCheckBox.setOnClickListener(checked -> onWalletCheckChanged(paymentMethodStatus, walletCheckBox, checked));
            RadioButton walletRadio = this.walletLayout.findViewById(R.id.radio_wallet);
            walletRadio.setVisibility(paymentMethodStatus.getAdditionalPaymentNeeded() ? View.GONE : View.VISIBLE);
            walletRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(AppSession.getInstance().getAppContext(), paymentMethodStatus.getDefaultMethod() == true?R.color.rosaLiverpoolDisable:R.color.rosaLiverpool)));
            walletRadio.setHighlightColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), paymentMethodStatus.getDefaultMethod() == true?R.color.rosaLiverpoolDisable:R.color.rosaLiverpool));
            walletRadio.setChecked(paymentMethodStatus.getDigitalWallet());
            walletRadio.setOnClickListener(paymentMethodStatus.getDefaultMethod() == true?null:(checked -> onWalletRadioClick(paymentMethodStatus, walletRadio, checked)));

            // For the wallet-only holder, the wallet card is shown only when an additional payment
            // is needed. In that case an empty balance raises an error alert and any other balance
            // disables submit. Either way the checkbox is hidden.
            if (holder instanceof WalletCardHolder) {
                ((WalletCardHolder) holder).getWalletCard().setVisibility(onlyWallet && paymentMethodStatus.getAdditionalPaymentNeeded() ? View.VISIBLE : View.GONE);

                if (onlyWallet && paymentMethodStatus.getAdditionalPaymentNeeded()) {
                    if (paymentMethodStatus.getBalance().isEmpty()) {
                        this.getParentView().showErrorAlertNotification("El sistema de monedero no está disponible, selecciona otra forma de pago.");
                    } else {
                        getParentView().setSubmitEnabled(false);
                    }
                    walletCheckBox.setVisibility(View.GONE);
                }
            }

            // The three branches are exclusive and checked in order. An empty balance hides both
            // controls and shows the first error, or "" if there is none. Otherwise a selected,
            // trusted wallet with errors disables payment using the first error. Otherwise a
            // selected wallet with available balance that still needs an additional payment hides
            // coupons.
            if (paymentMethodStatus.getBalance().equalsIgnoreCase("")) {
                walletCheckBox.setVisibility(View.GONE);
                walletRadio.setVisibility(View.GONE);
                this.getParentView().showDialog((paymentMethodStatus.getErrors() != null && paymentMethodStatus.getErrors().size() > 0)?paymentMethodStatus.getErrors().get(0):"", false);
            }else
                if(paymentMethodStatus.getDigitalWallet() && paymentMethodStatus.getTrusted() && paymentMethodStatus.getErrors() != null && paymentMethodStatus.getErrors().size() > 0){
                    getParentView().setPaymentEnabled(false, paymentMethodStatus.getErrors().get(0));
                }else
                    if (paymentMethodStatus.getDigitalWallet() && paymentMethodStatus.getBalanceAvailable() && paymentMethodStatus.getAdditionalPaymentNeeded()) {
                        getParentView().setCouponsVisible(false);
                    }

            TextView walletDetail = this.walletLayout.findViewById(R.id.tv_title_wallet_detail);
            ImageButton walletArrow = this.walletLayout.findViewById(R.id.arrow_wallet);
            // A balance such as "$1,234.50" is stripped to "1234.50" before parsing and
            // formatting, and an empty balance shows "--". Any other text must be numeric once "$"
            // and "," are removed.
            walletDetail.setText(paymentMethodStatus.getBalance().isEmpty() ? "--" : PriceUtils.formatPrice(Double.valueOf(paymentMethodStatus.getBalance().replace("$", "").replace(",", ""))));
            walletArrow.setVisibility(View.VISIBLE);
        } else {
            this.walletLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the session's expressCheckout flag is true, this first marks expressCheckoutNavigation
     * so later navigation can see it came from express checkout.
     */
    private void onCreditCardClick(View created) {
        if(getParentView() != null) {
            if(AppSession.getInstance().getSessionParams().get("expressCheckout") != null && (Boolean)AppSession.getInstance().getSessionParams().get("expressCheckout"))
                AppSession.getInstance().getSessionParams().put("expressCheckoutNavigation", true);
            getParentView().showPromoMessage("creditCard");
        }
    }

    /**
     * Branches on the wallet state captured at bind time, not on the checkbox's new state. If the
     * wallet was not selected, a disallowed wallet hides coupons and unchecks the box, and a
     * trusted wallet with errors disables payment and unchecks it. Any other case clears the cart.
     * If the wallet was selected, only the loading indicator is hidden.
     */
    private void onWalletCheckChanged(PaymentMethodStatus paymentMethodStatus, AppCompatCheckBox walletCheckBox, View checked) {
        if(!paymentMethodStatus.getDigitalWallet() ){
            if(!paymentMethodStatus.getAllowedAsPaymentMethod()){
                this.getParentView().setCouponsVisible(false);
                walletCheckBox.setChecked(false);
            }else if(paymentMethodStatus.getTrusted() && paymentMethodStatus.getErrors() != null && paymentMethodStatus.getErrors().size() > 0){
                getParentView().setPaymentEnabled(false, paymentMethodStatus.getErrors().get(0));
                walletCheckBox.setChecked(false);
            }else{
                this.getParentView().clearCart();
            }
        } else {
            this.getParentView().hideLoading();
        }
    }

    /**
     * Same rule as the checkbox handler, but without the allowed-as-payment check. The radio is
     * reset only in the error case.
     */
    private void onWalletRadioClick(PaymentMethodStatus paymentMethodStatus, RadioButton walletRadio, View checked) {
        if(!paymentMethodStatus.getDigitalWallet()) {
            if(paymentMethodStatus.getTrusted() && paymentMethodStatus.getErrors() != null && paymentMethodStatus.getErrors().size() > 0){
                getParentView().setPaymentEnabled(false, paymentMethodStatus.getErrors().get(0));
                walletRadio.setChecked(false);
            }else{
                this.getParentView().clearCart();
            }
        }else{
            this.getParentView().hideLoading();
        }
    }

    /**
     * Runs from the CheckoutHolder constructor. With a null view both fields stay null.
     */
    @Override
    protected void bindViews(View view) {

        if(view == null){
            return;
        }

        this.containerLayout   = view.findViewById(R.id.frame_payment_holder_container);
        this.walletLayout = view.findViewById(R.id.layout_paymentmethod_wallet);

    }


}
