/*
 * Binds one card to a list row. bind stores the card and sets the radio label, default badge,
 * balance and action menu. It then hides every optional section and either marks the card blocked
 * or runs the primary card through the CVV rules in updateActionsVisibility. Taps on the radio,
 * help text, menu, expiration inputs and blocked label go to the CardActionListener given at
 * construction, each with the bound card. The off and virtual labels show balloon tips directly.
 * Every handler reads the card field, so the holder must be bound before its views are tapped.
 */
package util.viewholder;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Strings;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.airtime2.CardInfo2;
import util.airtime3.CardAdapter;
import util.cardblock.CardBlockStatus;
import util.cardform.FormViews;
import util.icon.LabeledIcon;

public class CardViewHolder extends RecyclerView.ViewHolder {
    private final TextView defaultBadge;
    private final TextView balanceText;
    private final CardView virtualCardView;
    private final RadioButton radioButton;
    private final MenuMoreView menuView;
    private final CardAdapter.CardActionListener listener;
    /**
     * Fixed per holder. When true, friction-free, auto-enrolled and virtual cards skip the CVV
     * step whatever their selection state.
     */
    private final boolean cvvRequired;
    private final TextInputLayout expirationMonthLayout;
    private final TextInputLayout expirationYearLayout;
    private final ConstraintLayout actionsLayout;
    private final ConstraintLayout expirationLayout;
    private final ConstraintLayout cvvLayout;
    private final TextInputLayout cvvLayoutInput;
    private final ConstraintLayout blockCodesLayout;
    private final TextView offText;
    private final TextView blockedText;
    /**
     * Null until the first bind with non-null data. A bind(null) keeps the previous card and
     * leaves the views as they were.
     */
    private CardInfo2 card;

    public CardViewHolder(View itemView, CardAdapter.CardActionListener listener, boolean mandatoryCvv) {
        super(itemView);
        this.listener = listener;
        this.cvvRequired = mandatoryCvv;
        radioButton = itemView.findViewById(R.id.radio_card_selected);
        defaultBadge = itemView.findViewById(R.id.tv_default_card);
        menuView = itemView.findViewById(R.id.menu_card_air_time);
        TextView helpText = itemView.findViewById(R.id.txt_stp2_cvv_help);
        balanceText = itemView.findViewById(R.id.tv_balance_card);
        virtualCardView = itemView.findViewById(R.id.card_virtual);
        helpText.setOnClickListener(v -> onHelpClicked(v));
        menuView.setListener((v, icon, position) -> onMenuItemClick(v, icon, position));
        actionsLayout = itemView.findViewById(R.id.view_card_item_actions);
        cvvLayout = actionsLayout.findViewById(R.id.view_card_item_cvv);
        expirationLayout = actionsLayout.findViewById(R.id.view_card_item_expiration_date);
        radioButton.setOnClickListener(v -> onRadioClicked(v));
        expirationMonthLayout = expirationLayout.findViewById(R.id.edt_card_expiration_month);
        expirationYearLayout = expirationLayout.findViewById(R.id.edt_card_expiration_year);
        // The month and year inputs act as pickers: a tap asks the listener to choose a value for
        // the bound card instead of opening typing.
        expirationMonthLayout.getEditText().setOnClickListener(v -> onExpirationMonthClick(listener, v));
        expirationYearLayout.getEditText().setOnClickListener(v -> onExpirationYearClick(listener, v));
        cvvLayoutInput = itemView.findViewById(R.id.edt_cvv);
        // After every edit the input's whole text is copied into the bound card, so the card
        // carries the latest value without a separate save step.
        cvvLayoutInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                card.setHolderName(s.toString());
            }
        });
        blockCodesLayout = itemView.findViewById(R.id.container_block_codes);
        offText = itemView.findViewById(R.id.tv_card_off);
        offText.setOnClickListener(v -> onOffClick(v));
        blockedText = itemView.findViewById(R.id.tv_card_blocked);
        blockedText.setOnClickListener(v -> onBlockedClick(listener, v));
        virtualCardView.setOnClickListener(v -> onVirtualCardClick(v));
    }

    /**
     * Only the help text uses this, and it reports onCvvHelpClick. With no listener the tap is
     * dropped.
     */
    private void notifyItemClicked(View v) {
        if (listener != null) {
            listener.onCvvHelpClick(v);
        }
    }

    /**
     * The index is the menu position. bind built the labels from getActions in list order, so a
     * tap on the second label sends the key of actions.get(1).
     */
    private void notifyMenuItemSelected(int index) {
        if (listener != null) {
            listener.onAmountChanged(card.getActions().get(index).getActionKey(), card);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void bind(CardInfo2 data) {
        if (data != null) {
            card = data;
            // The normal colour is set first so that a reused row greyed by bindBlockedStatus gets
            // its regular text colour back.
            radioButton.setTextColor(radioButton.getContext().getResources().getColor(net.quarerio.pif.R.color.carbon));
            radioButton.setText(ShoppingUtils.getCardName(card.getCardType()));
            // && binds tighter than ||. The off-style label is drawn when lpCardStatus is
            // explicitly false or when any block codes exist; a null status alone doesn't count.
            // The same test later routes the card to bindBlockedStatus.
            if (card.getLpCardStatus() != null && !card.getLpCardStatus() || !Strings.isNullOrEmpty(card.getBlockCodes())) {
                FormViews.bindCardLabel(radioButton, card.getMaskedNumber(),
                        card.getCardType(), card.getNickname(), true);
            } else {
                FormViews.bindCardLabel(radioButton, card.getMaskedNumber(),
                        card.getCardType(), card.getNickname(), false);
            }
            // Digital wallet labels drop their last five characters.
            if (!TextUtils.isEmpty(card.getCardType()) &&
                    card.getCardType().equalsIgnoreCase("digitalWallet")) {
                radioButton.setText(radioButton.getText().toString().substring(0, radioButton.getText().toString().length() - 5));
            }
            defaultBadge.setVisibility(card.isDefaultCard() ? View.VISIBLE : View.GONE);
            // Hidden only when there is no display label and the card isn't a digital wallet. A
            // digital wallet with no label still shows the row with the dashes placeholder.
            // getCardType must be non-null here.
            balanceText.setVisibility(TextUtils.isEmpty(card.getDisplayLabel()) &&
                    !card.getCardType().equalsIgnoreCase("digitalWallet") ? View.GONE : View.VISIBLE);
            // A non-empty label must parse as a double. For example, "250.5" reaches
            // PriceUtils.formatPrice as 250.5, while other text makes parseDouble throw
            // NumberFormatException.
            balanceText.setText(TextUtils.isEmpty(card.getDisplayLabel()) ? "-- --" : PriceUtils.formatPrice(Double.parseDouble(card.getDisplayLabel())));
            // The menu is rebuilt only when the card has an action list. An empty list leaves the
            // menu gone.
            if (card.getActions() != null) {
                String[] options = new String[card.getActions().size()];
                for (int i = 0; i < card.getActions().size(); i++) {
                    options[i] = card.getActions().get(i).getActionLabel();
                }
                menuView.setSimpleMenuItems(options);
                if (options.length > 0) {
                    menuView.setVisibility(View.VISIBLE);
                } else {
                    menuView.setVisibility(View.GONE);
                }
            }
            radioButton.setChecked(card.isPrimary());
            // Holders are reused across cards, so every optional section is hidden first and the
            // branches below only switch sections back on.
            actionsLayout.setVisibility(View.GONE);
            cvvLayout.setVisibility(View.GONE);
            expirationLayout.setVisibility(View.GONE);
            offText.setVisibility(View.GONE);
            blockCodesLayout.setVisibility(View.GONE);
            blockedText.setVisibility(View.GONE);
            if (card.isVirtual()) {
                virtualCardView.setVisibility(View.VISIBLE);
            } else {
                virtualCardView.setVisibility(View.GONE);
            }
            // Blocked or off cards never reach the CVV rules, even when primary. Only unblocked
            // primary cards call updateActionsVisibility.
            if (card.getLpCardStatus() != null && !card.getLpCardStatus() ||
                    !Strings.isNullOrEmpty(card.getBlockCodes())) {
                bindBlockedStatus();
            } else if (card.isPrimary()) {
                updateActionsVisibility();
            }
        }
    }

    /**
     * This is reached only when the status is false or block codes exist, so empty codes here mean
     * a false status and show the off label. isBlockOff is tested before isBlocked: codes matching
     * both show only the off label, and codes matching neither show no label. The radio is then
     * greyed and given the card type's off drawable with medium padding.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindBlockedStatus() {
        blockCodesLayout.setVisibility(View.VISIBLE);
        if (Strings.isNullOrEmpty(card.getBlockCodes())) {
            offText.setVisibility(View.VISIBLE);
        } else if (CardBlockStatus.isBlockOff(card.getBlockCodes())) {
            offText.setVisibility(View.VISIBLE);
        } else if (CardBlockStatus.isBlocked(card.getBlockCodes())) {
            blockedText.setVisibility(View.VISIBLE);
            blockedText.setText(FormViews.createBlockedCardMessage(blockedText));
        }
        radioButton.setTextColor(ContextCompat.getColor(radioButton.getContext(), R.color.lead));
        Drawable aux = ContextCompat.getDrawable(radioButton.getContext(), ShoppingUtils.getCardDrawableOff(card.getCardType()));
        radioButton.setCompoundDrawablesWithIntrinsicBounds(aux, null, null, null);
        radioButton.setCompoundDrawablePadding(radioButton.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_padding_medium));
    }

    /**
     * With cvvRequired, friction-free or auto-enrolled cards and then virtual cards hide the
     * actions, and every other card goes to showCvvField. Without it, virtual and physical cards
     * follow one rule: a selected card hides the actions and an unselected one goes to
     * showCvvField.
     */
    private void updateActionsVisibility() {
        if (cvvRequired) {
            if (card.isFrictionFree() || card.isAutoEnroll()) {
                hideActions();
            } else if (card.isVirtual()) {
                hideActions();
            } else {
                showCvvField();
            }

        } else {
            if (card.isVirtual()) {
                if (card.isSelected()) {
                    hideActions();
                } else {
                    showCvvField();
                }
            } else {
                if (card.isSelected()) {
                    hideActions();
                } else {
                    showCvvField();
                }
            }
        }
    }

    private void onHelpClicked(View v) {
        notifyItemClicked(v);
    }

    private void onMenuItemClick(MenuMoreView moreView, LabeledIcon selected, int index) {
        notifyMenuItemSelected(index);
    }

    private void onRadioClicked(View v) {
        notifySelected();
    }

    private void onExpirationMonthClick(CardAdapter.CardActionListener listener, View v) {
        if (listener != null) {
            listener.onMonthSelect(card);
        }
    }

    private void onExpirationYearClick(CardAdapter.CardActionListener listener, View v) {
        if (listener != null) {
            listener.onYearSelect(card);
        }
    }

    private void onOffClick(View v) {
        // The balloon is anchored above the off label itself.
        ShoppingUtils.createCardOffBalloon().showAlignTop(offText);
    }

    private void onBlockedClick(CardAdapter.CardActionListener listener, View v) {
        listener.onCardBlocked(card);
    }

    private void onVirtualCardClick(View v) {
        ShoppingUtils.createVirtualCardBalloon().showAlignTop(virtualCardView);
    }

    /**
     * Radio taps only report onWalletToggle for the bound card. The checked state comes from
     * isPrimary on the next bind.
     */
    private void notifySelected() {
        if (listener != null) {
            listener.onWalletToggle(card);
        }
    }

    private void hideActions() {
        actionsLayout.setVisibility(View.GONE);
    }

    /**
     * The three-digit limit is applied first, so it is the default for every card type, and only
     * americanExpress replaces it with four. Every case leaves the actions, CVV and expiration
     * layouts gone. A string switch throws NullPointerException on null, so getCardType must be
     * non-null.
     */
    private void showCvvField() {
        if (cvvLayoutInput.getEditText() != null) {
            cvvLayoutInput.getEditText().setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
        switch (card.getCardType()) {
            case "digitalWallet":
                actionsLayout.setVisibility(View.GONE);
                cvvLayout.setVisibility(View.GONE);
                expirationLayout.setVisibility(View.GONE);
                break;
            case "americanExpress":
                // American Express codes are four digits long.
                if (cvvLayoutInput.getEditText() != null) {
                    cvvLayoutInput.getEditText().setFilters(
                            new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
                actionsLayout.setVisibility(View.GONE);
                cvvLayout.setVisibility(View.GONE);
                expirationLayout.setVisibility(View.GONE);
                break;
            case "masterCard":
            case "LPC":
            case "Visa":
            case "visa":
            case "sb_visa":
                actionsLayout.setVisibility(View.GONE);
                cvvLayout.setVisibility(View.GONE);
                expirationLayout.setVisibility(View.GONE);
                break;
            default:
                actionsLayout.setVisibility(View.GONE);
                cvvLayout.setVisibility(View.GONE);
                expirationLayout.setVisibility(View.GONE);
        }
        // The inputs are filled after the switch, so every card type, digitalWallet included, gets
        // both values.
        expirationMonthLayout.getEditText().setText(card.getCardImage());
        expirationYearLayout.getEditText().setText(card.getIssuer());
    }
}
