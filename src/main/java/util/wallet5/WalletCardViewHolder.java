/*
 * Row view holder for a wallet card. The constructor looks up the row's views once, and bind fills
 * them from a WalletCard on each use: radio state, display name, masked number, formatted balance,
 * card icon and virtual badge. Only cards whose balance is available receive click handlers that
 * report the card to the adapter's listener.
 */
package util.wallet5;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import util.cardform.FormViews;

public class WalletCardViewHolder extends RecyclerView.ViewHolder {
    public View root;
    private ImageButton radioButton;
    private ImageView cardImage;
    private TextView cardName;
    private TextView cardNumberText;
    private TextView balanceText;
    private View separator;
    private TextView virtualLabel;

    public WalletCardViewHolder(@NonNull View itemView) {
        super(itemView);
        root = itemView;
        radioButton = itemView.findViewById(R.id.radio_card_selected);
        cardImage = root.findViewById(R.id.img_card);
        cardName = root.findViewById(R.id.tv_card_name);
        cardNumberText = root.findViewById(R.id.tv_card_number);
        balanceText = root.findViewById(R.id.tv_card_balance);
        separator = root.findViewById(R.id.separator_reason);
        virtualLabel = root.findViewById(R.id.tv_card_virtual);
    }

    private void showVirtualInfo(View v) {
        // Shows the virtual-card balloon above the badge; the clicked view argument is not used.
        ShoppingUtils.createVirtualCardBalloon().showAlignTop(virtualLabel, 0, 0);
    }

    /**
     * Returns "*" followed by the last four characters; numbers of four characters or fewer give
     * an empty string. For example, "1234567890" has length 10, so indices greater than 5
     * (positions 6 to 9) are kept, giving "*7890".
     */
    private String maskCardNumber(String cardNumber) {
        StringBuilder stringBuilder = new StringBuilder();
        if (cardNumber.length() > 4) {
            stringBuilder.append("*");
            for (int i = 0, len = cardNumber.toCharArray().length; i < len; i++) {
                char c = cardNumber.toCharArray()[i];
                if (i > (cardNumber.length() - 5)) {
                    stringBuilder.append(c);
                }
            }
        }
        return stringBuilder.toString();
    }

    public void bind(@NonNull WalletCard card,
                     @NonNull WalletCardAdapter.OnCardSelectedListener listener,
                     @NonNull Context context,
                     boolean shouldDisplayLastSeparator) {

        //Set if should show separator
        int v = shouldDisplayLastSeparator ? View.VISIBLE : View.GONE;
        separator.setVisibility(v);

        int resId = (card.isSelected()) ?
                R.drawable.credit_card_rosa_selected_dot :
                R.drawable.item_circle_select;
        Drawable drawable = CommonUtils.getDrawableCompat(resId);
        radioButton.setBackground(drawable);

        // Builds the suffix-plus-last-four text for this card. If the display name already
        // contains it, the name derived from the product key is shown instead.
        String cardNumber = FormViews.getCardTypeSuffix(card.getProductKey())
                + "-" + FormViews.lastFourDigits(card.getCardNumber());
        if (card.getDisplayName() != null && card.getDisplayName().contains(cardNumber)) {
            cardName.setText(ShoppingUtils.getCardName(card.getProductKey()));
        } else {
            cardName.setText(card.getDisplayName());
        }

        cardNumberText.setText(maskCardNumber(card.getCardNumber()));

        // Strips "$" and "," before parsing, so "$1,250.50" becomes 1250.5 before formatting. An
        // empty balance shows "--" in the balance text.
        String balance_card = "";
        if (!card.getBalance().isEmpty())
            balance_card = PriceUtils.formatCurrency(Double.valueOf(card.getBalance().replace("$", "").replace(",", "")));

        String balance = String.format(CommonUtils.getStringSafe(R.string.transfer_balance), balance_card.isEmpty() ? "--" : balance_card);
        balanceText.setText(balance);

        // Cards without an available balance get no click handling, and their root listener is
        // cleared because the holder may be reused from a selectable card.
        if (card.isBalanceAvailable()) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCardSelected(card);
                }
            });
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCardSelected(card);
                }
            });
        } else {
            root.setOnClickListener(null);
        }

        // INVISIBLE rather than GONE keeps the radio button's space, so rows stay aligned.
        radioButton.setVisibility(card.isBalanceAvailable() ? View.VISIBLE : View.INVISIBLE);

        // Requires a card type, since its icon resource is read directly.
        cardImage.setImageDrawable(CommonUtils.getDrawableCompat(card.getCardType().getIconRes()));

        if (card.isVirtualCard()) {
            virtualLabel.setVisibility(View.VISIBLE);
            virtualLabel.setOnClickListener(view -> showVirtualInfo(view));
        } else {
            virtualLabel.setVisibility(View.GONE);
        }
    }
}
