package util.credit4;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;

import util.tabhost.TabFragmentHost;
import util.base2.BaseFragment2;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.carddata.CardModel;
import util.cardmodel.CreditOptions;
import util.enrollment3.EnrollmentPresenter;
import util.enrollment3.EnrollmentView;
import util.cardinfo.CardData;
import util.navigation2.PropertiesManager;
import util.securepin.CreditWalletManager;
import util.logging.Logger2;

public class CreditCardFragment extends BaseFragment2 implements
        CreditSwitchView, AccountStatusCallback, CreditCardCarousel.CarouselListener,
        ModalActionListener, FirstTouchDialog.FirstTouchListener, TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {

    public static final String[] CARD_NAMES = {"Example Gold Account", "Example Department/Student Account", "Example Outlet Stores"};

    /**
     * Wallet lookup used to decide whether a card still needs an enrollment request.
     */
    private final CreditWalletManager cardRepository = new CreditWalletManager();

    private View walletView;
    private LinearLayout container;
    private Switch cardSwitch;
    private Button secondaryButton;
    private TextView blockDescription1;
    private TextView blockDescription2;
    private TextView blockDescription3;
    private TextView blockTitle;
    private CardView blockCard;
    private CardView cardContainer3;
    private CardView cardContainer2;
    private CreditOptions selectedCard;
    private CardLockModalFragment actionDialog;
    private TextView blockDescription0;

    PropertiesManager labelStore = null;
    private SharedPreferences preferences;
    private LabelCreditDto labelResponse = null;
    private Button primaryButton;
    private EnrollmentPresenter analyticsTracker;
    private TextView addCashTitle;
    private TextView addCashSubtitle;
    /**
     * Set to false after the first insurance enrollment attempt, and never set back to true in
     * this method.
     */
    private boolean canEnroll = true;

    /**
     * Shows the lock message, modal or enrollment flow for one card. Which one depends on its
     * insurance status, card type and lock category. Labels come from the LabelsCardLockCat
     * property as JSON.
     */
    private void applyLockCategory(CardModel card) {
        // Labels are parsed again on every call. When the property is absent, the result of an
        // earlier call is kept, and it is null on the first call.
        if (labelStore.hasProperty(PropertiesManager.PropertyKey.LabelsCardLockCat)) {
            labelResponse = new Gson().fromJson(labelStore.getProperty(PropertiesManager.PropertyKey.LabelsCardLockCat), LabelCreditDto.class);
        }
        // Only cards with an insurance status, or of type "MED", get lock or enrollment handling.
        // Others fall to the final else.
        if (null != card.getInsuranceStatus() || card.getCardType().equals("MED")) {
            // This container is hidden by default and made visible again only by category "1".
            cardContainer2.setVisibility(View.GONE);

            // A non-blank lock category selects the lock presentation. A blank or null category
            // leads to the enrollment checks instead.
            if (null != card.getLockCategory() && !card.getLockCategory().trim().equals("")) {
                String title1 = "";
                String title2 = "";
                String description1 = "";
                // Any lock category hides the primary button, and no branch here shows it again.
                primaryButton.setVisibility(View.GONE);
                switch (card.getLockCategory()){
                    case "1":{
                        String phone1 = "";
                        String phone3 = "";
                        // Keys match case-insensitively, null entries are skipped, and a later
                        // duplicate key overwrites an earlier one. Any missing label stays "", so
                        // its view shows empty text.
                        if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                            for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                    if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_1_TITLE")) {
                                        title1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_1_TEXT_1")) {
                                        description1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_1_TEXT_1_NUMBER")) {
                                        phone1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_1_TITLE_2")) {
                                        phone3 = labelResponse.getData().getData().get(x).getLabelValue();
                                    }
                                }
                            }
                        }
                        blockCard.setVisibility(View.VISIBLE);
                        blockTitle.setText(title1);
                        blockDescription2.setVisibility(View.GONE);
                        refreshCardActions();
                        // "{0}" in the template is replaced by the number, and the span covers its
                        // first occurrence. For example, "Call {0} today" with "5551234" gives
                        // "Call 5551234 today" and a span of 5 to 12.
                        String mensaje = description1.replace("{0}", phone1);
                        SpannableString str = new SpannableString(mensaje);
                        // The number is copied into an effectively final variable so the click
                        // handler can capture it.
                        final String finalPhone1 = phone1;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(finalPhone1);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // The link colour is resolved from the application context held by
                                // AppSession's remote config, not from this fragment.
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                ds.setUnderlineText(true);
                            }
                        };
                        // If the number does not occur in the message, indexOf returns -1 and
                        // setSpan throws. The catch drops only the bold styling.
                        try {
                            str.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(phone1), mensaje.indexOf(phone1) + phone1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                        str.setSpan(clickableSpan, mensaje.indexOf(phone1), mensaje.indexOf(phone1) + phone1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        blockDescription1.setMovementMethod(LinkMovementMethod.getInstance());
                        blockDescription1.setText(str);
                        cardContainer2.setVisibility(View.VISIBLE);
                        // The value passed here comes from the "CARD_LOCK_CAT_1_TITLE_2" label,
                        // not a phone label.
                        showSpeiInstructions(card, phone3);
                        break;
                    }
                    case "2":{
                        String phone2 = "";
                        String phone3 = "";
                        String phone4 = "";
                        if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                            for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                    if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TITLE")) {
                                        title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TEXT_1")) {
                                        description1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TEXT_2")) {
                                        phone2 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TEXT_2_NUMBER")) {
                                        phone3 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_2_TEXT_3")) {
                                        phone4 = labelResponse.getData().getData().get(x).getLabelValue();
                                    }
                                }
                            }
                        }
                        blockCard.setVisibility(View.VISIBLE);
                        blockTitle.setText(title2);
                        blockDescription1.setText(description1);
                        blockDescription2.setVisibility(View.VISIBLE);
                        blockDescription0.setText(phone4);
                        // In category "2", the clickable number sits in the second description.
                        // The first description takes plain text and blockDescription0 takes the
                        // third text label.
                        String mensaje = phone2.replace("{0}", phone3);
                        SpannableString str = new SpannableString(mensaje);
                        final String finalPhone2 = phone3;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(finalPhone2);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                ds.setUnderlineText(true);
                            }
                        };
                        try {
                            str.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(phone3), mensaje.indexOf(phone3) + phone3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {

                        }
                        str.setSpan(clickableSpan, mensaje.indexOf(phone3), mensaje.indexOf(phone3) + phone3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        blockDescription2.setMovementMethod(LinkMovementMethod.getInstance());
                        blockDescription2.setText(str);
                        refreshCardActions();
                        break;
                    }
                    case "4":{
                        String phone4 = "";
                        String phone5 = "";
                        if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                            for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                    if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_4_TITLE")) {
                                        title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_4_TEXT_1")) {
                                        description1 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_4_TEXT_2")) {
                                        phone4 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_4_TEXT_2_NUMBER")) {
                                        phone5 = labelResponse.getData().getData().get(x).getLabelValue();
                                    }
                                }
                            }
                        }
                        blockCard.setVisibility(View.VISIBLE);
                        blockTitle.setText(title2);
                        // The credit limit must be non-null, because String.replace throws on a
                        // null replacement. Here the inserted amount is only bolded and is not
                        // clickable.
                        String mensaje = description1.replace("{0}", card.getCurrentCreditLimit());
                        SpannableString str = new SpannableString(mensaje);
                        try {
                            str.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(card.getCurrentCreditLimit()), mensaje.indexOf(card.getCurrentCreditLimit()) + card.getCurrentCreditLimit().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                        blockDescription1.setText(str);
                        blockDescription2.setVisibility(View.VISIBLE);
                        // The second line carries the clickable number, which uses the same
                        // placeholder and span rule as the first line.
                        mensaje = phone4.replace("{0}", phone5);
                        str = new SpannableString(mensaje);
                        String finalPhone5 = phone5;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(finalPhone5);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                ds.setUnderlineText(true);
                            }
                        };
                        try {
                            str.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(phone5), mensaje.indexOf(phone5) + phone5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                        str.setSpan(clickableSpan, mensaje.indexOf(phone5), mensaje.indexOf(phone5) + phone5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        blockDescription2.setText(str);
                        blockDescription2.setMovementMethod(LinkMovementMethod.getInstance());
                        refreshCardActions();
                        break;
                    }
                    case "5":{
                        blockCard.setVisibility(View.GONE);
                        // One flag per card subtitle is shared by categories "5" and "9".
                        // Whichever modal appears first, neither shows again for that card once
                        // the flag is set.
                        if (!preferences.getBoolean("isShowedModalLock" + card.getSubtitle(), false)) {
                            // The flag is saved before the dialog is built or shown. If showing
                            // fails, the modal is still treated as already shown.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isShowedModalLock" + card.getSubtitle(), true);
                            editor.apply();
                            // A single dialog instance is reused across calls, and its setters
                            // overwrite whatever the previous category put there.
                            if (actionDialog == null) {
                                actionDialog = new CardLockModalFragment();
                            }
                            String phone6 = "";
                            String phone7 = "";
                            String phone8 = "";
                            if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                                for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                    if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                        if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TITLE")) {
                                            title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TEXT_1")) {
                                            phone6 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TEXT_2")) {
                                            phone7 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_5_TEXT_2_NUMBER")) {
                                            phone8 = labelResponse.getData().getData().get(x).getLabelValue();
                                        }
                                    }
                                }
                            }
                            actionDialog.setModalTitle(title2);
                            actionDialog.setFirstDescription(phone6);
                            actionDialog.setSecondDescription(phone7);
                            actionDialog.setNumberSecond(phone8);
                            // The dialog is attached through the fragment manager held by
                            // AppSession's remote config, not through this fragment's own manager.
                            FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.add(actionDialog, "ActionBottomDialog");
                            // This allows state loss, so the dialog can be added after the host
                            // has saved its state.
                            ft.commitAllowingStateLoss();
                        }
                        break;
                    }
                    case "8":{
                        String phone9 = "";
                        String phone10 = "";
                        String phone11 = "";
                        if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                            for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                    if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_8_TITLE")) {
                                        title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_8_TEXT_1")) {
                                        phone9 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_8_TEXT_1_NUMBER")) {
                                        phone10 = labelResponse.getData().getData().get(x).getLabelValue();
                                    } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_8_TEXT_2")) {
                                        phone11 = labelResponse.getData().getData().get(x).getLabelValue();
                                    }
                                }
                            }
                        }
                        blockCard.setVisibility(View.VISIBLE);
                        blockTitle.setText(title2);
                        blockDescription2.setVisibility(View.VISIBLE);
                        // In category "8", the clickable number goes in the first description. The
                        // second description holds plain text.
                        String mensaje = phone9.replace("{0}", phone10);
                        SpannableString str = new SpannableString(mensaje);
                        final String finalPhone6 = phone10;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(finalPhone6);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                ds.setUnderlineText(true);
                            }
                        };
                        try {
                            str.setSpan(new StyleSpan(Typeface.BOLD), mensaje.indexOf(phone10), mensaje.indexOf(phone10) + phone10.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                        }
                        str.setSpan(clickableSpan, mensaje.indexOf(phone10), mensaje.indexOf(phone10) + phone10.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        blockDescription1.setText(str);
                        blockDescription2.setText(phone11);
                        blockDescription1.setMovementMethod(LinkMovementMethod.getInstance());
                        refreshCardActions();
                        break;
                    }
                    case "9":{
                        blockCard.setVisibility(View.GONE);
                        if (!preferences.getBoolean("isShowedModalLock" + card.getSubtitle(), false)) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isShowedModalLock" + card.getSubtitle(), true);
                            editor.apply();
                            if (actionDialog == null) {
                                actionDialog = new CardLockModalFragment();
                            }
                            String phone12 = "";
                            String phone13 = "";
                            String phone22 = "";
                            String phone23 = "";
                            if (null != labelResponse && null != labelResponse.getData() && null != labelResponse.getData().getData()) {
                                for (int x = 0; x < labelResponse.getData().getData().size(); x++) {
                                    if (null != labelResponse.getData().getData().get(x) && null != labelResponse.getData().getData().get(x).getLabelKey()) {
                                        if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_TITLE")) {
                                            title2 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_TEXT_1")) {
                                            phone12 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_TEXT_1_NUMBER")) {
                                            phone13 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_BULLET_1")) {
                                            phone22 = labelResponse.getData().getData().get(x).getLabelValue();
                                        } else if (labelResponse.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CARD_LOCK_CAT_9_BULLET_1_TEXT_1")) {
                                            phone23 = labelResponse.getData().getData().get(x).getLabelValue();
                                        }
                                    }
                                }
                            }
                            actionDialog.setModalTitle(title2);
                            actionDialog.setFirstDescription(phone12);
                            actionDialog.setNumberFirst(phone13);
                            // Category "9" passes a single bullet line, built from its bullet
                            // label and bullet text.
                            CardLockModalFragment.ModalLine modalLine = new CardLockModalFragment.ModalLine(phone22, phone23);
                            actionDialog.setElements(new ArrayList<>(Arrays.asList(modalLine)));
                            FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
                            // show() commits without allowing state loss. This call therefore
                            // needs the host's state not yet saved, unlike the category "5" path.
                            actionDialog.show(fm, "ActionBottomDialog");
                        }
                        break;
                    }
                    // Lock categories not listed above just hide the lock block.
                    default:
                        blockCard.setVisibility(View.GONE);
                        break;
                }

            } else {
                if (!card.getCardType().equals("MED")) {
                    boolean isAutoEnrollment = preferences.getBoolean("isAutoenrollment" + card.getSubtitle(), false);
                    boolean setAutoEnrollment = preferences.getBoolean("setAutoEnrollment" + card.getFooter(), false);
                    // In this path the card lacks auto-enrollment, but a footer-keyed flag asks
                    // for it. A request is sent only when the wallet holds no matching card.
                    if (!card.hasAutoEnrollment() && setAutoEnrollment) {
                        String decryptedAccount = decrypt(card.getFooter());
                        CardData currentCardInfo = cardRepository.findCardAcrossIds(card.getCardId(), card.getFooter(), decryptedAccount, this.getProfileId());
                        if (currentCardInfo == null) {
                            // The progress dialog is shown only when an enrollment request
                            // actually goes out.
                            this.showProgressDialog3();
                            // The card is registered with the presenter before the request is
                            // sent.
                            this.analyticsTracker.setCallback(card);
                            this.analyticsTracker.requestEnrollment(card.getCardId(), "", "", false, false, "", "", "01-AUTOENROLLMENT", "credit");
                        } else {
                            // The card is already in the wallet, so the flag for the selected
                            // card's footer is cleared and the method runs again for this card.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("setAutoEnrollment" + selectedCard.getFooter(), false);
                            editor.apply();
                            applyLockCategory(card);

                        }
                    } else if (card.hasAutoEnrollment() && !isAutoEnrollment) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("isAutoenrollment" + card.getSubtitle(), true);
                        editor.apply();
                        String decryptedAccount = decrypt(card.getFooter());
                        CardData currentCardInfo = cardRepository.findCardAcrossIds(card.getCardId(), card.getFooter(), decryptedAccount, this.getProfileId());
                        if (currentCardInfo == null) {
                            this.showProgressDialog3();
                            this.analyticsTracker.setCallback(card);
                            this.analyticsTracker.requestEnrollment(card.getCardId(), "", "", false, false, "", "", "00-AUTOENROLLMENT", "credit");
                        } else {
                            // The card already exists in the wallet, so the flag is removed again
                            // and this branch is re-evaluated on the next call.
                            editor = preferences.edit();
                            editor.remove("isAutoenrollment" + card.getSubtitle());
                            editor.apply();
                        }
                    } else {
                        // Insurance status cannot be null here. A card reaches this branch only
                        // with a non-null status or as "MED", and "MED" cards were excluded above.
                        // Insurance type gets no such check.
                        if (canEnroll && card.getInsuranceStatus().equalsIgnoreCase("true") && card.getInsuranceType().equalsIgnoreCase("1")) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isSeguros" + card.getFooter(), true);
                            editor.apply();
                            Logger2.log("Seguros 1");
                            String decryptedAccount = decrypt(card.getFooter());
                            CardData currentCardInfo = cardRepository.findCardAcrossIds(card.getCardId(), card.getFooter(), decryptedAccount, this.getProfileId());
                            // The flag is cleared before the lookup result is used, so insurance
                            // enrollment runs at most once per fragment instance. This holds
                            // whether a request is sent or the card is enrolled locally.
                            canEnroll = false;
                            if (currentCardInfo == null) {
                                this.showProgressDialog3();
                                this.analyticsTracker.setCallback(card);
                                this.analyticsTracker.requestEnrollment(card.getCardId(), "", "", false, false, "", "", "01-SL", "credit");
                            } else {
                                // The card is already stored, so enrollment proceeds without a
                                // request.
                                this.enrollCard();
                            }
                        }
                    }
                }
                // The lock block is hidden for every card without a lock category, whichever
                // enrollment path ran.
                blockCard.setVisibility(View.GONE);
            }
        } else {
            // Giving cards outside this check a non-null status of "false" means a later call with
            // the same card passes the outer condition. It then takes the lock or enrollment path
            // instead of landing here again.
            card.setInsuranceStatus("false");
        }
    }

}
