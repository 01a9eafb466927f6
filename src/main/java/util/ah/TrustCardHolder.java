/*
 * Binds a saved trust card in the one-page checkout the way CvvCardHolder binds its card, but
 * without a CVV field: it shows the card label and block-code or virtual-card notices. init finds
 * the views and wires the notice links, and bind, which must run after it, stores the card and
 * chooses which notices to show. Tapping the card or the change link sets the express-checkout
 * navigation flag when express checkout is on, then requests the credit-card promo message.
 */
package util.ah;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.common.base.Strings;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;

import util.cart.PaymentInfo;
import util.cardform.FormViews;
import util.component.PdpComponent;
import util.cardblock.CardBlockStatus;

public class TrustCardHolder extends PdpComponent<PaymentInfo, OnePageCheckoutView> {

    private final OnePageCheckoutView checkoutView;

    private TextView trustCardText;
    private TextView changeLink;
    private CardView trustCardContainer;
    private ConstraintLayout blockCodesContainer;
    private TextView cardOffLink;
    private TextView blockedCardLink;
    private TextView virtualCardLink;
    /**
     * Card from the last bind; passed to selectShippingOption when the blocked-card link is
     * tapped.
     */
    private PaymentInfo cardData;

    public TrustCardHolder(View parentView, OnePageCheckoutView checkoutView) {
        super(parentView,checkoutView);
        this.checkoutView = checkoutView;
    }

    private View.OnClickListener createCardClickListener() {
        return v -> onCardSelected(v);
    }

    private void onCardSelected(View v) {
        if (getParentView() != null) {
            // The null check comes before the cast because unboxing a null value would throw.
            if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null && (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) {
                AppSession.getInstance().getSessionParams().put("expressCheckoutNavigation", true);
            }
            getParentView().showPromoMessage("creditCard");
        }
    }

    private void onCardOffClick(View v) {
        ShoppingUtils.createCardOffBalloon().showAlignTop(cardOffLink);
    }

    private void onCardBlockedClick(View v) {
        // Calls the view given to the constructor directly and passes the card from the last bind.
        checkoutView.selectShippingOption(cardData);
    }

    private void onCardVirtualClick(View v) {
        ShoppingUtils.createVirtualCardBalloon().showAlignTop(virtualCardLink);
    }

    @Override
    public void setVisible(boolean visible) {
        // Red border when true and no background when false.
        trustCardText.setBackground(visible ? getView().getResources().getDrawable(R.drawable.red_border) : null);
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void init(View parent) {
        if (parent == null) return;
        trustCardContainer = parent.findViewById(R.id.card_internal_trust_container);
        trustCardText = parent.findViewById(R.id.text_trust_card);
        changeLink = parent.findViewById(R.id.change);
        blockCodesContainer = parent.findViewById(R.id.container_block_codes);
        cardOffLink = parent.findViewById(R.id.tv_card_off);
        virtualCardLink = parent.findViewById(R.id.tv_card_virtual);
        // Listeners are attached once here; bind only changes visibility and text.
        cardOffLink.setOnClickListener(this::onCardOffClick);
        blockedCardLink = parent.findViewById(R.id.tv_card_blocked);
        blockedCardLink.setOnClickListener(this::onCardBlockedClick);
        virtualCardLink.setOnClickListener(this::onCardVirtualClick);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void bind(PaymentInfo data) {
        this.cardData = data;
        trustCardContainer.setOnClickListener(createCardClickListener());
        changeLink.setOnClickListener(createCardClickListener());

        // Same rule as the CVV holder: lpCardStatus explicitly false, or non-empty block codes.
        // Example: status false with no VplCardData gives the flagged label and the card-off link.
        if ((data.getLpCardStatus() != null && !data.getLpCardStatus()) || (data.getVplCardData() != null && !Strings.isNullOrEmpty(data.getVplCardData().getBlockCodes()))) {
            FormViews.bindCardLabel(trustCardText, data.getCardNumber(), data.getCardType(), data.getPaymentLabel(), true);
            blockCodesContainer.setVisibility(View.VISIBLE);
            // isBlockOff is checked before isBlocked; codes matching neither check add no link.
            if (data.getVplCardData() != null && !Strings.isNullOrEmpty(data.getVplCardData().getBlockCodes())) {
                if (CardBlockStatus.isBlockOff(data.getVplCardData().getBlockCodes())) {
                    cardOffLink.setVisibility(View.VISIBLE);
                } else if (CardBlockStatus.isBlocked(data.getVplCardData().getBlockCodes())) {
                    blockedCardLink.setVisibility(View.VISIBLE);
                    blockedCardLink.setText(FormViews.createBlockedCardMessage(blockedCardLink));
                }
            } else {
                // Reached only when lpCardStatus is false and there are no block codes.
                cardOffLink.setVisibility(View.VISIBLE);
            }
        } else {
            blockCodesContainer.setVisibility(View.GONE);
            FormViews.bindCardLabel(trustCardText, data.getCardNumber(), data.getCardType(), data.getPaymentLabel(), false);
        }

        // The virtual link changes only when VplCardData is present: isVirtual shows it and
        // anything else hides it. With no VplCardData, the link keeps whatever state it already
        // had.
        if(data.getVplCardData() != null){
            if(data.getVplCardData().isVirtual){
                virtualCardLink.setVisibility(View.VISIBLE);
            }else{
                virtualCardLink.setVisibility(View.GONE);
            }
        }
    }
}
