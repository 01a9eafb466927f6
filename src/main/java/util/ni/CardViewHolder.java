/*
 * Displays one saved payment card in a RecyclerView row. The constructor resolves the views once
 * and wires tooltips on the virtual-card badge and the "off" label. bind, called for each
 * position, sets the default-card label, the card's overflow menu, the block-status labels, the
 * virtual badge and the nickname editor. Because holders are recycled, bind resets each visibility
 * it manages and swaps the nickname TextWatcher, so nothing from a previously bound card carries
 * over. Menu choices are routed by label text to the CardActionListener given to bind.
 */
package util.ni;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.icon.LabeledIcon;
import util.addcard.CardsAdapter.CardActionListener;
import util.cardform.FormViews;
import util.menu2.MenuOptions;
import util.cardblock.CardBlockStatus;

public class CardViewHolder extends RecyclerView.ViewHolder  {
    private CardView virtualCard;
    private TextView cardTitle;
    private MenuMoreView menu;
    private TextView defaultLabel;
    private ConstraintLayout blockCodesContainer;
    private TextView offLabel;
    private TextView blockedLabel;
    private ConstraintLayout nicknameContainer;
    private EditText nicknameEdit;
    private TextWatcher nicknameWatcher;

    public CardViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }
    private void bindViews(View view){
        virtualCard = view.findViewById(R.id.card_virtual);
        virtualCard.setOnClickListener(this::onVirtualCardClick);
        menu = view.findViewById(R.id.menu_my_cards);
        cardTitle = view.findViewById(R.id.tv_item_manager_cards_title);
        defaultLabel = view.findViewById(R.id.tv_item_manager_cards_default);
        blockCodesContainer = view.findViewById(R.id.container_block_codes);
        offLabel = view.findViewById(R.id.tv_card_off);
        offLabel.setOnClickListener(this::onCardOffClick);
        blockedLabel = view.findViewById(R.id.tv_card_blocked);
        nicknameContainer = view.findViewById(R.id.container_nickname);
        nicknameEdit = view.findViewById(R.id.edit_nickname);
    }
    private void onCardOffClick(View view) {
        ShoppingUtils.getCardOffTooltip().showAtCenter(offLabel);
    }
    private void onVirtualCardClick(View view){
        ShoppingUtils.getVirtualCardTooltip().showAtCenter(virtualCard);
    }
    private void handleMenuAction(CardActionListener cardActionListener,
                                  CreditCard card,
                                  String cardId,
                                  MenuMoreView menuMoreView,
                                  LabeledIcon iconItem,
                                  int pos) {
        // Dispatches on the displayed label text, so these strings must match the labels
        // MenuOptions produces exactly. Any other label does nothing.
        switch (iconItem.getLabel()) {
            case "Editar":
                cardActionListener.onEditCard(cardId, card);
                break;


            case "Eliminar":
                // getAdapterPosition is read at tap time, so it reflects the row's current
                // position even after items have shifted.
                cardActionListener.onDeleteCard(getAdapterPosition(), card.getCardNickname());
                break;

            case "Seleccionar como predeterminada":
                cardActionListener.onDefaultCardSelected(card.getCardNickname());
                break;
        }
    }

    private void bindMenu(boolean isSelectedCard,
                          boolean isDefaultCardEnabled,
                          CardActionListener cardActionListener,
                          String cardId,
                          CreditCard creditCard,
                          boolean showUp,
                          boolean isVirtual) {
        menu.setShowAbove(showUp);
        menu.setMenuItems(MenuOptions.cardMenuOptions(itemView.getContext(),
                isSelectedCard,
                isDefaultCardEnabled,
                isVirtual));
        // The listener is replaced on every bind so that it captures the card now shown, not one
        // from an earlier binding of this holder.
        menu.setListener((menuMoreView, iconItem, pos) ->
                handleMenuAction(cardActionListener,
                        creditCard,
                        cardId,
                        menuMoreView,
                        iconItem,
                        pos));


    }

    /**
     * Only callable on API 24 and above. defaultCardId must be non-null. Example: a default id
     * "ab12" and a card id "AB12" compare equal ignoring case, so the card counts as selected.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void bind(String defaultCardId,
                     boolean isDefaultCardEnabled,
                     CreditCard creditCard,
                     CardActionListener cardActionListener,
                     boolean showUp) {
        boolean isSelectedCard = defaultCardId.equalsIgnoreCase(creditCard.getCardId());
        // The default label needs both conditions. A selected card stays unlabelled when the
        // default-card feature is off.
        defaultLabel.setVisibility(isSelectedCard
                && isDefaultCardEnabled ? View.VISIBLE : View.GONE);

        bindMenu(isSelectedCard, isDefaultCardEnabled, cardActionListener,
                defaultCardId, creditCard, showUp, creditCard.getVirtual());

        // Both status labels are hidden first because a recycled holder may still show the
        // previous card's state.
        offLabel.setVisibility(View.GONE);
        blockedLabel.setVisibility(View.GONE);
        // An inactive card or one with block codes gets the flagged title style and the status
        // area. With codes, an "off" code shows the off label, a blocked code shows the blocked
        // label, and any other code shows neither. With no codes, meaning the card is only
        // inactive, the off label is shown.
        if (!creditCard.getLpCardStatus() || !Strings.isNullOrEmpty(creditCard.getBlockCodes())) {
            FormViews.bindCardLabel(cardTitle,
                    creditCard.getCardNumber(),
                    creditCard.getCardType(),
                    creditCard.getCardNickname(),
                    true);
            blockCodesContainer.setVisibility(View.VISIBLE);

            if (!Strings.isNullOrEmpty(creditCard.getBlockCodes())) {
                if (CardBlockStatus.isBlockOff(creditCard.getBlockCodes())) {
                    offLabel.setVisibility(View.VISIBLE);
                } else if (CardBlockStatus.isBlocked(creditCard.getBlockCodes()))
                    blockedLabel.setVisibility(View.VISIBLE);

            } else {
                offLabel.setVisibility(View.VISIBLE);
            }

        } else {
            FormViews.bindCardLabel(cardTitle,
                    creditCard.getCardNumber(),
                    creditCard.getCardType(),
                    creditCard.getCardNickname(),
                    false);
            blockCodesContainer.setVisibility(View.GONE);

        }
        if(creditCard.getVirtual()){
            virtualCard.setVisibility(View.VISIBLE);
        }else{
            virtualCard.setVisibility(View.GONE);
        }

        // A nickname still holding the generated "type-digits" name lets the user enter a new one
        String nicknameDefault = FormViews.getCardTypeSuffix(creditCard.getCardType()) + "-" + FormViews.lastFourDigits(creditCard.getCardNumber());
        // The previous card's watcher is removed before deciding again. Otherwise edits here would
        // also report for the old binding.
        nicknameEdit.removeTextChangedListener(nicknameWatcher);
        nicknameWatcher = null;
        // Uses contains, so a nickname that still holds the generated default plus other text also
        // offers the editor. Example: if the type suffix is S and the last four digits are 1234,
        // the default is "S-1234". getCardNickname must be non-null.
        if (creditCard.getCardNickname().contains(nicknameDefault)) {
            nicknameContainer.setVisibility(View.VISIBLE);
            nicknameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit reports the current position and text. The listener is then told
                    // to show the button for non-empty text and to hide it for empty text.
                    cardActionListener.onNicknameChanged(getAdapterPosition(), s.toString());
                    if(s.toString().length() > 0){
                        cardActionListener.onButtonVisibilityChanged(true);
                    }else{
                        cardActionListener.onButtonVisibilityChanged(false);
                    }
                }
            };
            nicknameEdit.addTextChangedListener(nicknameWatcher);

        } else {
            // The editor is hidden and the watcher stays null, so edits are not reported for this
            // card.
            nicknameContainer.setVisibility(View.GONE);
        }

    }
}
