/*
 * Displays one payment card as a selectable row, with label, default badge, overflow menu, virtual
 * badge, block notices and inline CVV and expiry inputs. The constructor looks up views and
 * installs listeners once. bind stores the item in cardItem and recomputes visibility on each
 * rebind, and the listeners read cardItem when they fire, so they act on the most recently bound
 * item. A selected card goes through showCardState, which picks the input fields via
 * updateVisibility or showCardFields and then the block notices; an unselected card goes through
 * showActions. The input watchers write typed values back into the bound item.
 */
package util.checkoutholders;

import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Strings;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.cardform.ExpiryDateWatcher;
import util.cardform.FormViews;
import util.cardblock.CardBlockStatus;
import util.checkout3.PaymentCardAdapter;
import util.icon.LabeledIcon;
import util.payment.CreditCardItem;

/**
 * ViewHolder for card items.
 */
public class CardViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null; notifyClick, onMenuAction and notifySelected check it before use.
     */
    private final PaymentCardAdapter.Listener listener;
    /**
     * Fixed per holder; chooses which branch of updateVisibility decides the input fields.
     */
    private final boolean virtualOnly;

    private RadioButton radioSelected;
    private TextView defaultLabel;
    private MenuMoreView menuMore;
    private TextView cvvMessage;
    /**
     * The item last passed to bind; null until a non-null item is bound, and read by the listeners
     * at the moment they fire.
     */
    private CreditCardItem cardItem;
    private LinearLayout actionsLayout;
    private TextInputLayout expiryInput;
    private TextInputLayout cvvInput;
    private ConstraintLayout cvvContainer;
    private ConstraintLayout expiryContainer;
    private Space expirationSpace;
    private ConstraintLayout blockCodesContainer;
    private TextView cardOffButton;
    private TextView cardBlockedButton;
    private CardView virtualCardView;

    public CardViewHolder(View view, PaymentCardAdapter.Listener listener, boolean virtualOnly) {
        super(view);
        this.listener = listener;
        this.virtualOnly = virtualOnly;

        bindViews(view);
        bindListeners(listener);
    }

    // --------------------------------------------------
    //
    //           L I S T E N E R   C A L L S
    //
    // --------------------------------------------------


    /** Only calls listener if had a listener initially */
    private void notifyClick(View tw) {
        if (this.listener != null) {
            listener.onCvvHelpClicked(tw);
        }
    }

    /**
     * Forwards the chosen menu action (edit, delete, make default) to the listener.
     */
    private void onMenuAction(MenuMoreView menuView, LabeledIcon menuIcon, String localID) {

        if (listener != null) {
            // Only the airtime card menu is handled, and the action is chosen by exact label text,
            // so a label that matches none of these strings does nothing.
            if (menuView.getId() == R.id.menu_card_air_time) {
                switch (menuIcon.getLabel()) {
                    case "Editar":
                        // localID is the card id supplied by onMenuItem.
                        listener.onEditCardClicked(cardItem.isDefaultCard(), localID, cardItem.getCard());
                        break;
                    case "Eliminar":
                        // The current adapter position identifies the row to remove.
                        listener.onRemoveCardClicked(getAdapterPosition(), cardItem.getNickname());
                        break;
                    case "Marcar como predeterminada":
                        listener.onDefaultCardChanged(cardItem.getNickname());
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Builds the expiry text "month/year"; null when there is no month.
     */
    private String buildExpiry(String monthStr, String yearStr) {
        // Examples: ("04", "27") gives "04/27"; ("04", null) gives "04/"; a null or empty month
        // gives null, which the input shows as empty.
        String result = null;

        if (monthStr != null && !monthStr.isEmpty()) {
            result = monthStr + "/";
            if (yearStr != null) {
                result += yearStr;
            }
        }
        return result;
    }

    /**
     * Shows the block-codes container and either the card-off or the card-blocked notice.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showBlockStatus() {
        // Both notices are hidden first, so at most one is visible afterwards.
        this.blockCodesContainer.setVisibility(View.VISIBLE);
        cardOffButton.setVisibility(View.GONE);
        cardBlockedButton.setVisibility(View.GONE);

        // With no block codes the card reached here because it is off, so the card-off notice
        // shows; codes that are neither off nor blocked leave the container visible with no
        // notice.
        if (Strings.isNullOrEmpty(this.cardItem.getBlockCodes())) {
            cardOffButton.setVisibility(View.VISIBLE);
        }
        else {
            if (CardBlockStatus.isBlockOff(cardItem.getBlockCodes())) {
                cardOffButton.setVisibility(View.VISIBLE);
            }
            else if (CardBlockStatus.isBlocked(cardItem.getBlockCodes())) {
                cardBlockedButton.setVisibility(View.VISIBLE);
                // The blocked message text is built from the button itself.
                cardBlockedButton.setText(FormViews.createBlockedCardMessage(cardBlockedButton));
            }
        }
    }

    /**
     * Used for unselected rows: only the virtual badge follows the item, while the inputs and
     * block status are hidden.
     */
    private void showActions() {
        if (cardItem.isVirtual()) {
            virtualCardView.setVisibility(View.VISIBLE);
        }
        else {
            virtualCardView.setVisibility(View.GONE);
        }
        actionsLayout.setVisibility(View.GONE);
        blockCodesContainer.setVisibility(View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showCardState(boolean isDefaultExpiryEnabled) {
        updateVisibility(isDefaultExpiryEnabled);

        // Show the block status when the card is off or has block codes.
        //
        if(!cardItem.getCard().getLpCardStatus() || !Strings.isNullOrEmpty(cardItem.getBlockCodes())){
            showBlockStatus();
        }else{
            // A card that is on and has no codes gets all block views hidden, clearing whatever a
            // previous binding showed.
            blockCodesContainer.setVisibility(View.GONE);
            cardOffButton.setVisibility(View.GONE);
            cardBlockedButton.setVisibility(View.GONE);
        }
    }

    /**
     * With virtualOnly, friction-free, auto-enroll and virtual cards get no inputs and others go
     * to showCardFields. Otherwise, virtual cards show inputs only when not reliable, unreliable
     * physical cards go to showCardFields, and reliable physical cards show inputs here only when
     * isDefaultExpiryEnabled.
     */
    private void updateVisibility(boolean isDefaultExpiryEnabled) {
        if(cardItem.isVirtual()) {
            virtualCardView.setVisibility(View.VISIBLE);
        }
        else {
            virtualCardView.setVisibility(View.GONE);
        }

        if (virtualOnly) {
            if (cardItem.isFrictionFree() || cardItem.isAutoEnroll()) {
                actionsLayout.setVisibility(View.GONE);
            } else {
                if (cardItem.isVirtual()) {
                    actionsLayout.setVisibility(View.GONE);
                } else {
                    showCardFields();
                }
            }
        } else {
            if (cardItem.isVirtual()) {
                if (cardItem.isReliable()) {
                    actionsLayout.setVisibility(View.GONE);
                } else {
                    showCardFields();
                }
            } else {
                if (!cardItem.isReliable()) {
                    showCardFields();
                } else if (cardItem.isReliable() && isDefaultExpiryEnabled) {
                    // "LPC" in any case shows CVV and expiry; other types show CVV only, with the
                    // spacer in place of the expiry field.
                    if (cardItem.getCardType().equalsIgnoreCase("LPC")) {
                        actionsLayout.setVisibility(View.VISIBLE);
                        cvvContainer.setVisibility(View.VISIBLE);
                        expiryContainer.setVisibility(View.VISIBLE);
                        expirationSpace.setVisibility(View.GONE);
                    } else {
                        actionsLayout.setVisibility(View.VISIBLE);
                        cvvContainer.setVisibility(View.VISIBLE);
                        expiryContainer.setVisibility(View.GONE);
                        expirationSpace.setVisibility(View.VISIBLE);
                    }
                    if (cvvInput.getEditText() != null) {
                        // americanExpress takes 4 CVV digits, every other type 3.
                        cvvInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                                "americanExpress".equals(cardItem.getCardType()) ? 4 : 3)});
                    }
                    // Inputs are prefilled from the item: month/year from description and detail,
                    // CVV text from displayName.
                    expiryInput.getEditText().setText(buildExpiry(cardItem.getDescription(), cardItem.getDetail()));
                    cvvInput.getEditText().setText(cardItem.getDisplayName());
                } else {
                    cvvContainer.setVisibility(View.GONE);
                    expiryContainer.setVisibility(View.GONE);
                    actionsLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    // --------------------------------------------------
    //
    //           I N I T I A L   S E T U P
    //
    // --------------------------------------------------

    private void bindViews(View view) {
        // Views are looked up once per holder; bind only changes their state.
        this.radioSelected = view.findViewById(R.id.radio_card_selected);
        this.defaultLabel = view.findViewById(R.id.tv_default_card);
        this.menuMore = view.findViewById(R.id.menu_card_air_time);
        this.cvvMessage = view.findViewById(R.id.text_message_cvv);
        this.actionsLayout = view.findViewById(R.id.view_card_item_actions);
        this.expiryInput = view.findViewById(R.id.input_card_date);
        this.cvvInput = view.findViewById(R.id.input_cvv_card);
        this.expiryContainer = view.findViewById(R.id.constraint_input_date);

        // Card CVV & Expiry Date
        this.cvvContainer = view.findViewById(R.id.constraint_input_cvv);
        this.expirationSpace = view.findViewById(R.id.space_expiration_gone);

        // Block Status
        this.blockCodesContainer = view.findViewById(R.id.container_block_codes);
        this.cardOffButton = view.findViewById(R.id.tv_card_off);
        // Click handlers are set once here and read cardItem when clicked.
        this.cardOffButton.setOnClickListener(v -> onCardOffClick(v));

        this.cardBlockedButton = view.findViewById(R.id.tv_card_blocked);
        this.cardBlockedButton.setOnClickListener(v -> onCardBlockedClick(v));

        // Virtual Button
        this.virtualCardView = view.findViewById(R.id.card_virtual);
        this.virtualCardView.setOnClickListener(v -> onVirtualClick(v));
    }

    /**
     * @return <code>true</code> if card is off or has blocking codes
     */
    private boolean isCardBlocked() {
        // Feeds the label built in bind, so blocked cards are marked whether or not they are
        // selected.
        return !cardItem.getCard().getLpCardStatus() || !Strings.isNullOrEmpty(cardItem.getBlockCodes());
    }

    private void onCardOffClick(View view) {
        // The balloon is anchored to the top of the card-off notice.
        ShoppingUtils.createCardOffBalloon().showAlignTop(cardOffButton);
    }

    private void onCardBlockedClick(View view) {
        listener.onBlockedCardClicked(cardItem);
    }

    private void onVirtualClick(View view) {
        ShoppingUtils.createVirtualCardBalloon().showAlignTop(virtualCardView);
    }

    private void onMenuItem(MenuMoreView menuView, LabeledIcon menuItem, int position) {
        // The menu's position argument is unused; the card id is passed on as localID.
        onMenuAction(menuView, menuItem, cardItem.getCardId());
    }
    private void onRadioClick(View view)
    {
        notifySelected();
    }

    /**
     * Add Listeners specific for all buttons in the card.
     */
    private void bindListeners(PaymentCardAdapter.Listener listener) {
        this.cvvMessage.setOnClickListener(v -> notifyClick(v));
        this.menuMore.setListener((menuView, menuItem, position) -> onMenuItem(menuView, menuItem, position));
        this.radioSelected.setOnClickListener(v -> onRadioClick(v));

        // Sync texts to model. Use the listener to find-out when fields have reached full capacity.
        this.expiryInput.getEditText().addTextChangedListener(new ExpiryDateWatcher(new ExpiryDateWatcher.ExpiryDateListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Five characters, such as "04/27", count as complete: the error is cleared and
                // the text is passed to the listener. Any other length clears the item's month and
                // year, so an incomplete date is not kept.
                if (editable != null) {
                    if (editable.length() == 5) {
                        expiryInput.setErrorEnabled(false);
                        listener.onExpirationDateChanged(cardItem, editable.toString());
                    }
                    else {
                        cardItem.setDescription(null);
                        cardItem.setDetail(null);
                    }
                }
            }
        }));
        this.cvvInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit copies the CVV text into displayName, which the next bind writes back
                // into the field; that setText fires this watcher again with the same text.
                cardItem.setDisplayName(editable.toString());
            }
        });
    }

    /** Only calls listener if had a listener initially */
    private void notifySelected() {
        if(listener !=null)
            listener.onCardSelected(cardItem);
    }

    // --------------------------------------------------
    //
    //           C A R D   C V V   M O D E
    //
    // --------------------------------------------------

    /**
     * Shows the CVV and expiry fields depending on the card type.
     * American Express takes a 4-digit CVV, all other cards 3 digits.
     */
    private void showCardFields() {
        // The 3-digit limit is set first, and only the americanExpress case raises it to 4.
        if(this.cvvInput.getEditText() != null) {
            this.cvvInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
        // Types are matched case-sensitively here; "sb_deptal" shows the CVV without expiry or
        // spacer, and unknown types show the CVV with the spacer instead of the expiry field.
        switch (cardItem.getCardType()) {
            case "LPC":
                //3 Number
                actionsLayout.setVisibility(View.VISIBLE);
                cvvContainer.setVisibility(View.VISIBLE);
                expiryContainer.setVisibility(View.VISIBLE);
                expirationSpace.setVisibility(View.GONE);
                break;
            case "visa":
                //3 Number
                actionsLayout.setVisibility(View.VISIBLE);
                cvvContainer.setVisibility(View.VISIBLE);
                expiryContainer.setVisibility(View.VISIBLE);
                expirationSpace.setVisibility(View.GONE);
                break;
            case "masterCard":
                //3 Number
                actionsLayout.setVisibility(View.VISIBLE);
                cvvContainer.setVisibility(View.VISIBLE);
                expiryContainer.setVisibility(View.VISIBLE);
                expirationSpace.setVisibility(View.GONE);
                break;
            case "sb_deptal":
                //3 Number
                actionsLayout.setVisibility(View.VISIBLE);
                cvvContainer.setVisibility(View.VISIBLE);
                expiryContainer.setVisibility(View.GONE);
                expirationSpace.setVisibility(View.GONE);
                break;
            case "americanExpress":
                //4 Number
                if(this.cvvInput.getEditText() != null) {
                    this.cvvInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
                actionsLayout.setVisibility(View.VISIBLE);
                cvvContainer.setVisibility(View.VISIBLE);
                expiryContainer.setVisibility(View.VISIBLE);
                expirationSpace.setVisibility(View.GONE);
                break;
            case "sb_visa":
                //3 Number
                actionsLayout.setVisibility(View.VISIBLE);
                cvvContainer.setVisibility(View.VISIBLE);
                expiryContainer.setVisibility(View.VISIBLE);
                expirationSpace.setVisibility(View.GONE);
                break;
            default:
                actionsLayout.setVisibility(View.VISIBLE);
                cvvContainer.setVisibility(View.VISIBLE);
                expiryContainer.setVisibility(View.GONE);
                expirationSpace.setVisibility(View.VISIBLE);
                break;
        }

        // Prefills the inputs after the layout is chosen; a missing month leaves the expiry empty.
        expiryInput.getEditText().setText(buildExpiry(this.cardItem.getDescription(), this.cardItem.getDetail()));
        cvvInput.getEditText().setText(cardItem.getDisplayName());
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void bind(CreditCardItem item, boolean isDefaultExpiryEnabled) {
        // A null item returns early, so the views keep showing the previous binding.
        if (item == null) {
            return;
        }

        this.cardItem = item;
        // The label reflects the blocked state regardless of selection.
        FormViews.bindCardLabel(radioSelected, item.getCardNumber(), item.getCardType(), item.getNickname(), isCardBlocked());
        // The default badge appears only when the card is both default and deletable.
        this.defaultLabel.setVisibility(item.isDefaultCard() && item.isDeletable() ? View.VISIBLE : View.GONE);
        this.radioSelected.setChecked(item.isSelected());

        this.menuMore.setMenuItems(ShoppingUtils.buildPaymentMenu(
                itemView.getContext(),
                1201,
                item.isDefaultCard(),
                item.isDeletable(),
                item.isVirtual()
        ));

        // Hide the card actions; they are shown only for the selected card.
        //
        actionsLayout.setVisibility(View.GONE);

        // Hide the CVV container and the spacer until the card is selected.
        //
        this.cvvContainer.setVisibility(View.GONE);
        this.expirationSpace.setVisibility(View.GONE);

        // Only the selected card gets the input and block-status logic; other rows are collapsed
        // by showActions.
        if(item.isSelected()) { showCardState(isDefaultExpiryEnabled); }
        else { showActions(); }
    }
}
