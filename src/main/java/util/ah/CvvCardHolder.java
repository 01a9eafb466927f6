/*
 * Binds one saved internal card in the one-page checkout. It shows the card label, collects the
 * CVV, and shows block-code or virtual-card notices. init looks up the views and wires the notice
 * links, and bind must run after it, because bind dereferences those views and stores the card
 * that the blocked-card link later passes to the checkout view. A CVV reaches the checkout view
 * through submitCvv, either when the text length becomes three or on the keyboard's Done action.
 * Tapping the card or the change link sets an express-checkout navigation flag in the shared
 * session when express checkout is on, then asks for the credit-card promo message.
 */
package util.ah;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Strings;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;

import util.cart.PaymentInfo;
import util.cardform.FormViews;
import util.wh.LabelBinder;
import util.component.PdpComponent;
import util.cardblock.CardBlockStatus;

public class CvvCardHolder extends PdpComponent<PaymentInfo, OnePageCheckoutView> {

    /**
     * Held in its own field; the blocked-card handler calls it directly, without the null check
     * the other handlers make on getParentView().
     */
    private final OnePageCheckoutView checkoutView;

    private CardView cardContainer;
    private TextView cardInternalText;
    private TextView changeLink;

    private TextInputLayout cvvInputLayout;
    private TextView cvvMessageText;
    private ConstraintLayout blockCodesContainer;
    private TextView cardOffLink;
    private TextView blockedCardLink;
    private TextView virtualCardLink;
    /**
     * Card from the most recent bind, null before the first one; the blocked-card handler reads
     * it.
     */
    private PaymentInfo cardData;
    /**
     * The watcher added by the last bind, kept so the next bind can detach it before adding a new
     * one.
     */
    private TextWatcher cvvWatcher;

    public CvvCardHolder(View parentView, OnePageCheckoutView checkoutView) {
        super(parentView,checkoutView);
        this.checkoutView = checkoutView;
    }

    /**
     * For "CVV *" (length 5) the span covers index 4 to 5, so only the asterisk is red;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the colour.
     */
    private SpannableString createCvvHint() {
        SpannableString hint = new SpannableString("CVV *");
        hint.setSpan(new ForegroundColorSpan(Color.RED),hint.length()-1,hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hint;
    }

    private View.OnClickListener createCardClickListener() {
        return v -> onCardSelected(v);
    }

    /**
     * Returning false leaves the action unconsumed, so the framework's default Done handling still
     * runs after the CVV is submitted.
     */
    private boolean onCvvEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitCvv();
        }
        return false;
    }

    private void onCvvHelpClick(View view) {
        getParentView().showCouponPopup(view);
    }

    private void onCardSelected(View v) {
        if (getParentView() != null) {
            // The null check must come first because the cast unboxes the stored value to a
            // primitive boolean, which throws on null.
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
        // Passes the card stored by the last bind, not anything read back from the views.
        checkoutView.selectShippingOption(cardData);
    }

    private void onCardVirtualClick(View v) {
        ShoppingUtils.createVirtualCardBalloon().showAlignTop(virtualCardLink);
    }

    private void submitCvv() {
        if (getParentView() != null) {
            // The first two arguments are sent as empty strings, so only the typed CVV carries
            // data. The error is then cleared once the value has been handed over.
            getParentView().showCardForm("", "", cvvInputLayout.getEditText().getText().toString());
            showCvvError(false);
        }
    }

    /**
     * Uses the visibility hook to toggle the CVV error instead: true shows the error and false
     * clears it.
     */
    @Override
    public void setVisible(boolean visible) {
        showCvvError(visible);
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void init(View parent) {
        // bind relies on init having run with a non-null parent, because every view field is set
        // only here.
        if (parent == null) return;
        cardInternalText = parent.findViewById(R.id.text_internal_card);
        changeLink = parent.findViewById(R.id.change);
        cvvMessageText = parent.findViewById(R.id.text_message_cvv);
        cardContainer = parent.findViewById(R.id.card_internal_container);
        cvvInputLayout = parent.findViewById(R.id.input_cvv_internal_card);
        blockCodesContainer = parent.findViewById(R.id.container_block_codes);
        cardOffLink = parent.findViewById(R.id.tv_card_off);
        // The notice links get their listeners once here; bind only changes their visibility and
        // text.
        cardOffLink.setOnClickListener(this::onCardOffClick);
        blockedCardLink = parent.findViewById(R.id.tv_card_blocked);
        blockedCardLink.setOnClickListener(this::onCardBlockedClick);
        virtualCardLink = parent.findViewById(R.id.tv_card_virtual);
        virtualCardLink.setOnClickListener(this::onCardVirtualClick);
    }

    /**
     * Marks bind for API 24 (N) and above, so callers must not reach it on older devices.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void bind(PaymentInfo data) {
        this.cardData = data;
        cardContainer.setOnClickListener(createCardClickListener());
        changeLink.setOnClickListener(createCardClickListener());
        cvvInputLayout.setHint(createCvvHint());
        cvvInputLayout.getEditText().setOnEditorActionListener((v, actionId, event) -> onCvvEditorAction(v, actionId, event));
        cvvMessageText.setOnClickListener(v-> onCvvHelpClick(v));
        // Removing the previous watcher stops rebinds from stacking watchers, each of which would
        // submit the CVV again on the same edit.
        if (cvvWatcher != null) {
            cvvInputLayout.getEditText().removeTextChangedListener(cvvWatcher);
        }
        cvvWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // submit automatically once three digits are entered
                if(s.length() == 3){
                    submitCvv();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        cvvInputLayout.getEditText().addTextChangedListener(cvvWatcher);

        // Resets to the default state first, so a rebind does not keep links or a hidden CVV field
        // from the previous card.
        cardOffLink.setVisibility(View.GONE);
        blockedCardLink.setVisibility(View.GONE);
        virtualCardLink.setVisibility(View.GONE);
        cvvInputLayout.setVisibility(View.VISIBLE);

        // Takes the flagged branch when lpCardStatus is explicitly false (null does not count) or
        // the card carries non-empty block codes. Example: status null and codes "" give the plain
        // label with the container hidden.
        if ((data.getLpCardStatus() != null && !data.getLpCardStatus()) || (data.getVplCardData() != null && !Strings.isNullOrEmpty(data.getVplCardData().getBlockCodes()))) {
            FormViews.bindCardLabel(cardInternalText, data.getCardNumber(), data.getCardType(), data.getPaymentLabel(), true);
            blockCodesContainer.setVisibility(View.VISIBLE);
            // The block codes decide which link appears, and isBlockOff is checked first; codes
            // that match neither check leave all three links hidden.
            if (data.getVplCardData() != null && !Strings.isNullOrEmpty(data.getVplCardData().getBlockCodes())) {
                if (CardBlockStatus.isBlockOff(data.getVplCardData().getBlockCodes())) {
                    cardOffLink.setVisibility(View.VISIBLE);
                } else if (CardBlockStatus.isBlocked(data.getVplCardData().getBlockCodes())) {
                    blockedCardLink.setVisibility(View.VISIBLE);
                    blockedCardLink.setText(FormViews.createBlockedCardMessage(blockedCardLink));
                }
            } else {
                // Reached only when lpCardStatus is false and there are no block codes; that case
                // is shown as the card-off notice.
                cardOffLink.setVisibility(View.VISIBLE);
            }
        } else {
            blockCodesContainer.setVisibility(View.GONE);
            FormViews.bindCardLabel(cardInternalText, data.getCardNumber(), data.getCardType(), data.getPaymentLabel(), false);
        }
        // Checked last, so a virtual card shows its link and hides the CVV field whatever its
        // block state.
        if (LabelBinder.isVirtualCard(data)) {
            virtualCardLink.setVisibility(View.VISIBLE);
            cvvInputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the error uses the hint_cvv string. Clearing it both disables the error and sets an
     * empty error text.
     */
    public void showCvvError(boolean showErrorCvv){
        if(showErrorCvv){
            cvvInputLayout.setErrorEnabled(true);
            cvvInputLayout.setError(getView().getContext().getString(R.string.hint_cvv));
        }else{
            cvvInputLayout.setErrorEnabled(false);
            cvvInputLayout.setError("");
        }
    }
}
