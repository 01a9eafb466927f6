/*
 * Lists card names as rows that show the name, the row's position and a card icon. getView
 * recycles rows through a tag-held CardViewHolder and maps the name to an AppConstants.CardType to
 * pick the icon. The names "Rosa" and "Gris" then override that choice.
 */
package util.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

public class CardListAdapter extends ArrayAdapter<String> {
    private final Context context;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    CardViewHolder holder;
    private final int layoutResId;
    private final List<String> cardNames;

    public CardListAdapter(@NonNull Context context, @LayoutRes int layoutResId, @NonNull List<String> cards) {
        super(context, layoutResId, cards);

        this.context = context;
        this.layoutResId = layoutResId;
        this.cardNames = cards;
    }

    @Override
    public String getItem(int position) {
        if (cardNames != null) { return cardNames.get(position); }
        return null;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AppConstants.CardType cardType = null;

        if (view == null) {
            view = inflater.inflate(
                    R.layout.card_list_item,
                    null
            );

            holder = new CardViewHolder();
            holder.productNameText = (TextView)view.findViewById(R.id.txt_item_product);
            holder.valueText = (TextView)view.findViewById(R.id.txt_item_value);
            holder.cardImage = (ImageView)view.findViewById(R.id.imgCard);
            view.setTag(holder);
        } else {
            holder = (CardViewHolder)view.getTag();
        }

        String cardName = cardNames.get(position);

        // static lookup, called through the null-typed local
        cardType = cardType.fromName(cardName);

        holder.productNameText.setText(cardName);
        // Shows the zero-based position as text, so the third row shows "2".
        holder.valueText.setText("" + position);

        // The image is cleared first so that a recycled row never keeps the previous card's icon
        // when the new name maps to no icon.
        holder.cardImage.setImageDrawable(null);
        // A null result from fromName skips the switch and leaves the image cleared.
        if(cardType != null){
            switch (cardType){
                case PremiumCard:
                    holder.cardImage.setImageResource(R.drawable.ic_credit_lpc_black);
                    break;
                case Dilisa:
                    holder.cardImage.setImageResource(R.drawable.ic_credit_departamental);
                    break;
                case Fabricas:
                    holder.cardImage.setImageResource(R.drawable.ic_credit_fabricas);
                    break;
                case Visa:
                    holder.cardImage.setImageResource(R.drawable.ic_visa);
                    break;
                case MasterCard:
                    holder.cardImage.setImageResource(R.drawable.ic_master);
                    break;
                case Amex:
                    holder.cardImage.setImageResource(R.drawable.ic_amex);
                    break;
            }
        }

        // This check runs after the switch, so these two names win over any type icon. The
        // comparison ignores case, so "ROSA" also gets the pink icon, and "Gris" gets the same
        // black icon as PremiumCard.
        if(cardName.equalsIgnoreCase("Rosa")) {
            holder.cardImage.setImageResource(R.drawable.ic_credit_lpc_pink);
        } else if(cardName.equalsIgnoreCase("Gris")) {
            holder.cardImage.setImageResource(R.drawable.ic_credit_lpc_black);
        }

        return view;
    }

    class CardViewHolder {

        TextView productNameText;
        TextView valueText;
        ImageView cardImage;
    }
}
