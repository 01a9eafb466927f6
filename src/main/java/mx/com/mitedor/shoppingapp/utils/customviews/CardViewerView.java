/*
 * Shows a payment card as a front face and a back face inflated from one layout. The card's
 * CardType chooses the images and the number color, and the number, CVV and date are set as text.
 * Construction inflates the layout, looks up the child views, sets a camera distance on both faces
 * and loads four flip animator sets. setCard has to be called before setCardNumber, which reads
 * the card type's text color and isPrimary and throws on a null card.
 */
package mx.com.mitedor.shoppingapp.utils.customviews;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.card.CardType;

public class CardViewerView extends FrameLayout {

    private ImageView frontImage, backImage;
    private TextView frontNumberText, frontTextV2, backNameTextV2, cvvText, dateText, backNameText ;
    private CardType card;
    private boolean flipped = false;
    private boolean animating = false;
    private View frontView, backView;

    private AnimatorSet rightOutAnimator;
    private AnimatorSet leftOutAnimator;
    private AnimatorSet rightInAnimator;
    private AnimatorSet leftInAnimator;

    private void applyCameraDistance() {
        float density = getResources().getDisplayMetrics().density;
        // 15000 scaled by screen density, e.g. 45000 at density 3, keeps the perspective alike
        // across screens. A small distance makes a face seem to bulge out of the view while it
        // rotates.
        float distance = 15000 * density;
        frontView.setCameraDistance(distance);
        backView.setCameraDistance(distance);
    }

    private String formatCardNumber(String number) {
        if (TextUtils.isEmpty(number)) return "";
        // A 13-character number is masked to its last four, "X XXXX XXXX " plus substring(9).
        // Longer numbers get two spaces after every four characters except the last group, so
        // "1234567812345678" becomes "1234  5678  1234  5678".
        return number.length() == 13
                ? "X XXXX XXXX " + number.substring(9)
                : number.replaceAll(".{4}(?!$)","$0" + ' ' + ' ');
    }

    private void loadFlipAnimators() {
        // Each set is loaded separately so each holds its own target and state; the casts require
        // each animator resource to have a set as its root.
        rightOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_out);
        leftOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_left_out);
        rightInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_in);
        leftInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_left_in);
    }

    public CardViewerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    private void getColorCard(){
         // The listed card types get white number text and all others black, both read through the
         // remote config; this overrides the color set earlier in setCardNumber.
         if(card != CardType.LPC_BLACK && card != CardType.DILISA_FF_2 && card != CardType.LPC_ROSA && card != CardType.DILISA_FF
                 && card != CardType.DILISA_FABRICATE && card != CardType.DILISA_GRIS
                 && card != CardType.DILISA_LIVERPOOL && card != CardType.DILISA
                 && card != CardType.DIL_GARANTIZADA){
            frontNumberText.setTextColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.black));
        }else {
            frontNumberText.setTextColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.white));
        }
    }

    private void setupCard(CardType card){
        frontImage.setImageResource(card.getIconRes());
        backImage.setImageResource(card.getBackIconRes());
        // The override tests the field rather than the parameter, so setCard assigns the field
        // before calling this.
        if(this.card == CardType.DIL_GARANTIZADA){
            frontImage.setImageResource(R.drawable.ic_garantizada_frente);
            backImage.setImageResource(R.drawable.ic_garantizada_atras);
        }
    }

    public void inflateViews(Context context) {
        // attachToRoot is true, so the layout becomes this view's child and the lookups below
        // search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_card_viewer, this , true);

        frontView = view.findViewById(R.id.view_front);
        backView = view.findViewById(R.id.view_back);
        frontImage = view.findViewById(R.id.image_card_front);
        backImage = view.findViewById(R.id.image_card_back);
        frontNumberText = view.findViewById(R.id.text_card_front);
        cvvText = view.findViewById(R.id.text_card_back);
        frontTextV2 = view.findViewById(R.id.text_card_front_v2);
        backNameTextV2 = view.findViewById(R.id.text_card_back_name_v2);
        dateText = view.findViewById(R.id.text_card_front_date);
        backNameText = view.findViewById(R.id.text_card_back_name);

        if(card != null) {
            setupCard(card);
        }

        // Must run after the lookups above, since it dereferences frontView and backView.
        applyCameraDistance();
        loadFlipAnimators();
    }

    //set information
    public void setCard(CardType card) {
        this.card = card;
        setupCard(card);
    }

    public void setCardNumber(String cardNumber){
        String theCard =cardNumber;
        // Primary cards show the formatted or masked number, others show the text as given;
        // getColorCard then has the last word on the color.
        frontNumberText.setTextColor(ContextCompat.getColor(frontNumberText.getContext(), card.getTextColorRes()));
        if(card.isPrimary()){
            theCard = formatCardNumber(cardNumber);
        }
        frontNumberText.setText(theCard);
        getColorCard();
    }

    public void setCvv(String cvv){
        cvvText.setText(cvv);
    }

    public void setDate(String date){
        dateText.setText(date);
    }
}
