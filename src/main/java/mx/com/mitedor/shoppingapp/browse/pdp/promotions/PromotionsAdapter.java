/*
 * Binds each promotion string to a row TextView and bolds the figures in it. A string that
 * contains "MESES", "Meses" or "meses" is split on spaces and rebuilt word by word: any word equal
 * to meses in any case is bolded whole, and the digits and percent signs in the other words are
 * bolded. Any other string gets only its digits and percent signs bolded, character by character.
 * The list passed to the constructor is used as it is, and its size is the item count.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.promotions;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

/**
 * Adaptador para el RecyclerView de las promociones
 */
public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.PromotionViewHolder>{

    private List<String> promotions;

    /**
     * Clase interna para crear un ViewHolder en el RecyclerView
     */
    public static class PromotionViewHolder extends RecyclerView.ViewHolder {

        private TextView promotionText;

        public PromotionViewHolder(@NonNull View itemView) {
            super(itemView);
            promotionText = itemView.findViewById(R.id.text_promotion_pdp);
        }

        public TextView getPromotionText() {
            return promotionText;
        }

    }

    public PromotionsAdapter(List<String> promotions){
        this.promotions = promotions;
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionViewHolder holder, int position) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // A null entry leaves ssb empty, so that row shows blank text.
        if (promotions.get(position) != null){

            boolean textWithoutBolds = true;

            // The three spellings are matched as substrings, so a mixed case such as "mEses" skips
            // this branch and takes the per-character path below.
            if (promotions.get(position).contains("MESES") || promotions.get(position).contains("Meses") || promotions.get(position).contains("meses")){

                // Each word is followed by one space, so the rebuilt text ends with a trailing
                // space, and two spaces in a row give an empty word that still adds a space.
                // Example: "12 MESES sin" becomes a bold 1, a bold 2, a space, a bold MESES, a
                // space, then "sin" and a space.
                String[] arrOfStr = promotions.get(position).split(" ");

                for (String a : arrOfStr){

                    // equalsIgnoreCase means the word has exactly 5 characters, so the span 0 to 5
                    // covers all of it. A word with punctuation attached, such as "MESES,", goes
                    // to the else branch and is not bolded.
                    if (a.equalsIgnoreCase("MESES")){

                        SpannableString strSpan = new SpannableString(a);
                        strSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 5,0);

                        ssb.append(strSpan).append(" ");

                    }else{

                        for (Character c : a.toCharArray()){

                            // Each digit or % is appended as its own one-character bold span; all
                            // other characters are appended plain.
                            if (Character.isDigit(c) || c.toString().equalsIgnoreCase("%")){
                                SpannableString strSpan = new SpannableString(c.toString());
                                strSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,0);

                                ssb.append(strSpan);

                            }else{
                                ssb.append(c);
                            }
                        }

                        ssb.append(" ");
                    }
                }
                textWithoutBolds = false;
            }

            // Reached only when no spelling of meses matched. The text is walked without
            // splitting, so its original spacing is kept.
            if (textWithoutBolds){
                for (Character c : promotions.get(position).toCharArray()){

                    if (Character.isDigit(c) || c.toString().equalsIgnoreCase("%")){

                        SpannableString strSpan = new SpannableString(c.toString());
                        strSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,0);

                        ssb.append(strSpan);

                    }else{

                        ssb.append(c);
                    }
                }
            }
        }

        ssb.toString();

        // BufferType.SPANNABLE keeps the bold spans on the TextView.
        holder.getPromotionText().setText(ssb, TextView.BufferType.SPANNABLE);
    }

    @NonNull
    @Override
    public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_promotion_pdp,parent,false);
        return new PromotionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null for this call to work.
        return promotions.size();
    }
}
