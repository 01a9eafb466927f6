/*
 * Shows a two-sided payment card whose faces come from one inflated layout: init looks up the
 * front and back widgets, sets the 3D camera distance and loads four flip animators, and flip()
 * plays one in/out pair to swap faces. A CardType set through setCard or setCardV2 picks both face
 * images and, with the isV2 flag, which labels are visible. The number and date setters then
 * format text into those labels. isV2, cardType and showCardType are shared state read by later
 * setters, so the type and flags should be set before the text calls that depend on them.
 */
package mx.com.mitedor.shoppingapp.utils.customviews;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.card.CardType;

public class CardViewerView_v2 extends FrameLayout {

    private View frontView;
    private View backView;
    private ImageView frontImage;
    private ImageView backImage;
    private TextView frontNumberText;
    private TextView dateText;
    private TextView frontNameV2Text;
    private TextView backNameV2Text;
    private TextView cvvText;
    private TextView backNameText;
    private AnimatorSet flipLeftOutAnimator;
    private AnimatorSet flipRightOutAnimator;
    private AnimatorSet flipRightInAnimator;
    private AnimatorSet flipLeftInAnimator;

    private int cardImageRes;
    /**
     * True while the back face is shown; it changes as soon as flip() starts the animators, not
     * when they end.
     */
    private boolean isFlipped = false;
    /**
     * Chooses the layout that shows name labels instead of the number label; read by setupCard,
     * showMaskedNumber and setTypingCardNumber.
     */
    private boolean isV2 = false;
    private CardType cardType;

    /**
     * Upper-cases the first letter of each matched run of letters and lower-cases the rest, so
     * "juan pérez" becomes "Juan Pérez"; text between matches is copied unchanged by
     * appendReplacement and appendTail.
     */
    private String capitalizeWords(String str) {
        Pattern capsRegExp = Pattern.compile("([a-z-éá])([a-z-éá]*)", Pattern.CASE_INSENSITIVE);
        StringBuffer capsBuffer = new StringBuffer();
        Matcher capsMatcher = capsRegExp.matcher(str);
        while (capsMatcher.find()) {
            capsMatcher.appendReplacement(capsBuffer,
                    capsMatcher.group(1).toUpperCase() + capsMatcher.group(2).toLowerCase());
        }

        return capsMatcher.appendTail(capsBuffer).toString();
    }

    private void applyCameraDistance() {
        // apply custom camera distance for 3D flip on phone screen
        float scale = getResources().getDisplayMetrics().density;
        // A larger distance flattens the perspective during rotation so the card does not seem to
        // swell toward the viewer; scaling by density keeps this similar across screens, e.g.
        // density 2.0 gives 30000.
        float cameraDist = 15000 * scale;
        frontView.setCameraDistance(cameraDist);
        backView.setCameraDistance(cameraDist);
    }

    /**
     * When false, setDate and showMaskedNumber hide the expiry date; changed through setTypeCard
     * and applied only on the next such call.
     */
    private boolean showCardType = true;

    public CardViewerView_v2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Used for primary card types. A 13-character number shows only its last four, e.g.
     * "1234567890123" gives "X XXXX XXXX 0123"; otherwise spaces are dropped and two spaces follow
     * each full group of four not at the end, so "1234567890123456" becomes "1234  5678  9012
     * 3456".
     */
    private String formatCardNumber(String number) {

        if(TextUtils.isEmpty(number)) {
            return "";
        }

        if(number.length() == 13) {
            return "X XXXX XXXX " + number.substring(9);
        }
        else {
            String formattedNumber = number.replace(" ", "");
            formattedNumber = formattedNumber.replaceAll(".{4}(?!$)", "$0" + " " + " "); // Add white space

            return formattedNumber;
        }
    }

    /**
     * Same grouping as formatCardNumber, but spaces are removed before the 13-character check and
     * each X in the grouped result shows as *, e.g. "XXXXXXXXXXXX1234" gives "****  ****  ****
     * 1234"; the 13-character branch keeps its X placeholders.
     */
    private String maskCardNumber(String number) {

        number = number.replace(" ", "");
        number = number.replace(" ", "");

        // An Empty number String
        if(TextUtils.isEmpty(number)) {
            return "";
        }
        // Special case for 13 digits
        if(number.length() == 13) {
            return "X XXXX XXXX " + number.substring(9);
        }

        String formattedNumber = number;
        formattedNumber = formattedNumber.replaceAll(".{4}(?!$)", "$0" + " " + " "); // Add white space
        formattedNumber = formattedNumber.replaceAll("X", "*"); // Mask X and display as *

        return formattedNumber;
    }

    /**
     * Grouping for a number still being typed, with no 13-character case; "123456" becomes "1234
     * 56", and the last group never gets trailing spaces.
     */
    private String formatTypingCardNumber(String number) {
        number = number.replace(" ", "");
        number = number.replace(" ", "");

        // An Empty number String
        if(TextUtils.isEmpty(number)) {
            return "";
        }

        String formattedNumber = number;
        formattedNumber = formattedNumber.replaceAll(".{4}(?!$)", "$0" + " " + " "); // Add white space
        formattedNumber = formattedNumber.replaceAll("X", "*"); // Mask X and display as *

        return formattedNumber;
    }

    /**
     * White for the listed card types and black for every other type, including null, both read
     * from the remote config. It runs last in setCardNumber, so it replaces the color that method
     * first takes from the card type.
     */
    private void getColorCard(){
        if (cardType == CardType.LPC_BLACK ||
                cardType == CardType.DILISA_FF_2 ||
                cardType == CardType.LPC_ROSA ||
                cardType == CardType.DILISA_FF ||
                cardType == CardType.DILISA_FABRICATE ||
                cardType == CardType.DILISA_GRIS ||
                cardType == CardType.DILISA_LIVERPOOL ||
                cardType == CardType.DILISA ||
                cardType == CardType.DIL_GARANTIZADA) {
            frontNumberText.setTextColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.white));
        }else{
            frontNumberText.setTextColor(AppSession.getInstance().getRemoteConfig().getColor(R.color.black));
        }
    }

    // Loads all animators from XML.
    private void loadAnimators() {
        // flip() only retargets and starts these sets, so they must be loaded before the first
        // flip; init does so.
        flipRightOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_out);
        flipLeftOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_left_out);
        flipRightInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_right_in);
        flipLeftInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_left_in);
    }

    /**
     * Sets both face images from the type and toggles label visibility by isV2, so isV2 must
     * already hold its new value when this runs.
     */
    private void setupCard(CardType type) {
        cardImageRes = type.getIconRes();
        Log.e("V2", "V2: "+ isV2);
        frontImage.setImageResource(cardImageRes);
        backImage.setImageResource(type.getBackIconRes());

        if(isV2) {
            frontNumberText.setVisibility(View.GONE);
            backNameText.setVisibility(View.GONE);

            frontNameV2Text.setVisibility(View.VISIBLE);
            backNameV2Text.setVisibility(View.VISIBLE);
        }
        else {
            frontNumberText.setVisibility(View.VISIBLE);
            backNameText.setVisibility(View.VISIBLE);

            frontNameV2Text.setVisibility(View.GONE);
            backNameV2Text.setVisibility(View.GONE);
        }
    }

    /**
     * The widget lookups must come before setDate, which reads frontNumberText and dateText; the
     * camera distance needs frontView and backView.
     */
    public void init(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_card_viewer_v2, this, true);
        // first get all the placeholders from the view
        frontView = view.findViewById(R.id.view_front);
        backView = view.findViewById(R.id.view_back);
        frontImage = view.findViewById(R.id.image_card_front);
        backImage = view.findViewById(R.id.image_card_back);
        frontNumberText = view.findViewById(R.id.text_card_front);
        cvvText = view.findViewById(R.id.text_card_back);
        frontNameV2Text = view.findViewById(R.id.text_card_front_v2);
        backNameV2Text = view.findViewById(R.id.text_card_back_name_v2);
        dateText = view.findViewById(R.id.text_card_front_date);
        // showCardType still holds its initial true here, so the date label starts visible;
        // placeholder text is written only if the number label already has text.
        setDate("");

        backNameText = view.findViewById(R.id.text_card_back_name);

        if (cardType != null) {
            setupCard(cardType);
        }

        applyCameraDistance();
        loadAnimators();
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    /**
     * Plays an in animator on the face coming into view and an out animator on the face leaving,
     * both at once; the next call plays the opposite pair, so calls alternate front to back and
     * back to front.
     */
    public void flip() {
        if (!isFlipped) {
            flipRightInAnimator.setTarget(backView);
            flipLeftOutAnimator.setTarget(frontView);
            flipRightInAnimator.start();
            flipLeftOutAnimator.start();

            isFlipped = true;
        } else {
            flipLeftInAnimator.setTarget(frontView);
            flipRightOutAnimator.setTarget(backView);
            flipLeftInAnimator.start();
            flipRightOutAnimator.start();

            isFlipped = false;
        }
    }

    public void setCardV2(CardType type, boolean isV2) {
        // The flag is stored before setupCard runs so it sees the new value.
        this.isV2 = isV2;
        this.cardType = type;

        setupCard(cardType);
    }

    /**
     * colorId is a color resource id. In V2 setupCard hid the number label, so it is shown again
     * before the masked number is written.
     */
    public void showMaskedNumber(String cardNumber, int colorId){
        if(isV2) {
            frontNumberText.setVisibility(View.VISIBLE);
        }

        if (!showCardType) {
            dateText.setVisibility(View.GONE);
        }

        frontNumberText.setTextColor(ContextCompat.getColor(getContext(),colorId));
        frontNumberText.setText(maskCardNumber(cardNumber));
    }

    /**
     * Sets isV2 and the front image without calling setupCard, so label visibility stays as it was
     * until the next setupCard or setCardImages.
     */
    public void showRosaLiverpoolCard() {

        this.isV2 = true;
        this.cardImageRes = R.drawable.ic_template_rosa_liverpool;

        frontImage.setImageResource(R.drawable.ic_template_rosa_liverpool);
    }

    /**
     * Writes the name as given into the plain labels and in title case into the V2 labels, then
     * shows the V2 labels whatever isV2 is; the flag is only stored for later calls. name must not
     * be null.
     */
    public void setCardImages(
            Drawable frontImageSrc,
            Drawable backImageSrc,
            String name,
            boolean isV2) {

        this.isV2 = isV2;

        frontImage.setImageDrawable(frontImageSrc);
        backImage.setImageDrawable(backImageSrc);

        frontNumberText.setText(name);
        backNameText.setText(name);

        frontNameV2Text.setText(capitalizeWords(name.toLowerCase()));
        backNameV2Text.setText(capitalizeWords(name.toLowerCase()));
        backNameText.setText(name);

        frontNumberText.setVisibility(View.GONE);
        backNameText.setVisibility(View.GONE);

        frontNameV2Text.setVisibility(View.VISIBLE);
        backNameV2Text.setVisibility(View.VISIBLE);
    }

    public void showFrontText() {
        frontNumberText.setVisibility(View.VISIBLE);
    }

    public void setCard(CardType type) {
        cardType = type;

        setupCard(cardType);
    }

    public void setCardNumber(String cardNumber) {
        // Without a card type the number is shown as given. cardNumber must not be null.
        if(cardType!= null) {
            // getColorCard replaces this color at the end of the method.
            frontNumberText.setTextColor(ContextCompat.getColor(frontNumberText.getContext() , cardType.getTextColorRes()));
            String cardNumberFinal = null;
            // Only primary types get grouping and masking; other types show the number as passed.
            if (cardType.isPrimary()) {
                cardNumberFinal = formatCardNumber(cardNumber);
            } else {
                cardNumberFinal = cardNumber;
            }
            frontNumberText.setText(cardNumberFinal);
        }
        else {
            frontNumberText.setText(cardNumber);
        }

        // The date always sits below the number. A raw number shorter than six characters puts the
        // date's start at the number's end; a longer one lines up the two end edges. frontView
        // must be a ConstraintLayout for these casts.
        if(cardNumber.length()<6){
            ConstraintLayout layout = (ConstraintLayout) frontView;
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(layout);
            constraintSet.connect(dateText.getId(), ConstraintSet.TOP, frontNumberText.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(dateText.getId(), ConstraintSet.START, frontNumberText.getId(), ConstraintSet.END, 0);
            constraintSet.applyTo(layout);
        }else{
            ConstraintLayout layout = (ConstraintLayout) frontView;
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(layout);
            constraintSet.connect(dateText.getId(), ConstraintSet.TOP, frontNumberText.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(dateText.getId(), ConstraintSet.END, frontNumberText.getId(), ConstraintSet.END, 0);
            constraintSet.applyTo(layout);
        }
        getColorCard();
    }

    public void setCvv(String cvvNumber) {
        cvvText.setText(cvvNumber);
    }

    /**
     * Fills the unfinished part of an MM/YY date with X, e.g. "1" gives "1X/XX", "12" gives
     * "12/XX" and "12/2" gives "12/2X"; a date longer than five characters leaves the text
     * unchanged. Nothing is written while the number label is empty, though visibility is still
     * set.
     */
    public void setDate(String date){

        if (!showCardType) {
            dateText.setVisibility(View.GONE);
        }
        else {
            dateText.setVisibility(View.VISIBLE);
        }

        if(frontNumberText.getText().toString().length()>0) {
            switch (date.length()) {
                case 0:
                    dateText.setText(date +  "XX/XX");
                    break;
                case 1:
                    dateText.setText(date + "X/XX");
                    break;
                case 2:
                    dateText.setText(date +  "/XX");
                    break;
                case 3:
                    dateText.setText(date +  "XX");
                    break;
                case 4:
                    dateText.setText(date +  "X");
                    break;
                case 5:
                    dateText.setText(date);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Changes only the front image from the given type; the back image, labels and stored cardType
     * stay as they were.
     */
    public void setIsSLv2(CardType isV2) {

        cardImageRes = isV2.getIconRes();

        frontImage.setImageResource(cardImageRes);
    }

    public void setTypeCard(boolean value) {
        showCardType = value;
    }

    /**
     * Hides the date and writes the partially typed, grouped number in white; in V2 the number
     * label is first made visible again, as in showMaskedNumber.
     */
    public void setTypingCardNumber(String cardNumber) {
        if(isV2) {
            frontNumberText.setVisibility(View.VISIBLE);
        }

        dateText.setVisibility(View.GONE);
        frontNumberText.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        frontNumberText.setText(formatTypingCardNumber(cardNumber));
    }

    public void showPinkCard() {
        showRosaLiverpoolCard();
    }

    /**
     * Returns the same value as isFlipped().
     */
    public boolean isShowingBack() {
        return isFlipped();
    }
}
