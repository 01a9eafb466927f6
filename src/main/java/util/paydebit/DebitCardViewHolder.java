/*
 * Binds one saved debit card row in a RecyclerView and handles its CVV and expiry entry. bind
 * fills the labels, resets the inputs, reports an enabled card to the CardSelectionListener and
 * installs a watcher on the expiry field. submitSelection records the card, publishes analytics
 * and runs onValidateForm. When validation passes, onGetData copies the typed values into the
 * pending card and onValidationSuccess hides the keyboard and opens the payment confirmation
 * screen. Delete and CVV tooltip taps are forwarded to the listener.
 */
package util.paydebit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;
import java.util.LinkedHashMap;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.confirm.ConfirmPaymentFragment;

import util.card2.CardSelectionListener;
import util.debitcard.DebitCardPayment;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;

public class DebitCardViewHolder extends RecyclerView.ViewHolder {
    private RadioButton radioPayDebit;
    private CardView containerCard;
    private LinearLayout linearCardInfo;
    /**
     * May be null; every listener call is guarded.
     */
    private CardSelectionListener listener = null;
    private FragmentActivity activity;

    private TextView textviewName;
    private TextView textviewDigit;
    private TextInputLayout textInputCardCvv;
    private TextInputLayout textInputCardExpiration;

    private ImageView imageDelete;
    private ImageView imageCvvTooltip;

    /**
     * Set by bind and used only for analytics in onValidationSuccess. The confirmation screen uses
     * pendingItem instead.
     */
    private DebitCardPayment selectedItem;
    private ImageView imageCardType;
    /**
     * Field length just before each edit. It lets the watcher tell typing forward to two
     * characters from deleting back down from three.
     */
    private int lastLength = 0;
    /**
     * Kept so the next bind can remove the old watcher before adding a new one. Otherwise a
     * recycled row would stack watchers.
     */
    private TextWatcher expirationWatcher;

    public DebitCardViewHolder(@NonNull View itemView, CardSelectionListener listener, FragmentActivity activity) {
        super(itemView);

        this.activity = activity;
        this.listener = listener;
        this.containerCard = itemView.findViewById(R.id.linear_container_pay_debit);
        this.radioPayDebit = itemView.findViewById(R.id.radio_pay_debit);
        this.linearCardInfo = itemView.findViewById(R.id.linear_card_info);
        this.imageDelete = itemView.findViewById(R.id.image_delete_card);
        this.imageCvvTooltip = itemView.findViewById(R.id.image_cvv_tooltip);
        this.textInputCardCvv = itemView.findViewById(R.id.edt_card_cvv);
        this.textInputCardExpiration = itemView.findViewById(R.id.edt_card_expiration_month);
        textviewName = itemView.findViewById(R.id.text_rv_item_label_name);
        textviewDigit = itemView.findViewById(R.id.text_rv_item_label_digits);
        imageCardType = itemView.findViewById(R.id.img_card_type);
    }

    /**
     * Colours only the last character red, so "MM/AA *" gets a red asterisk. A null hint yields
     * null.
     */
    private SpannableString styleHint(String hint) {
        if (hint != null) {
            SpannableString spannableString = new SpannableString(hint);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(foregroundColorSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }

    private View.OnClickListener showDeleteConfirmation(final DebitCardPayment cardItem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The delete icon reports through onCardLongClicked, using the adapter
                    // position at click time rather than bind time.
                    listener.onCardLongClicked(getAdapterPosition(), cardItem);
                }
            }
        };
    }

    private View.OnClickListener showTooltip() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShowCvvTooltip(v);
                }
            }
        };
    }

    public void bind(DebitCardPayment item, int position) {
        selectedItem = item;
        textviewName.setText(item.getBrandCode());
        textviewDigit.setText(item.getCardNumber());
        textInputCardCvv.setHint(styleHint(textInputCardCvv.getContext().getString(R.string.text_cvv_required)));
        textInputCardExpiration.setHint(styleHint("MM/AA *"));
        // Errors and inputs are reset on every bind because recycled rows would otherwise show the
        // previous card's text.
        textInputCardExpiration.setError("");
        textInputCardCvv.setError("");
        textInputCardCvv.getEditText().setText("");
        textInputCardExpiration.getEditText().setText("");
        // An enabled card is reported as selected during bind. A disabled one makes the listener
        // hide the CVV tooltip instead.
        if (listener != null && item.isPaymentEnabled()) {
            listener.onCardClicked(item, position);
        }
        radioPayDebit.setChecked(item.isPaymentEnabled());
        if (listener != null && !item.isPaymentEnabled()) {
            listener.onHideCvvTooltip();
        }
        linearCardInfo.setVisibility(item.isPaymentEnabled() ? View.VISIBLE : View.GONE);
        imageDelete.setOnClickListener(showDeleteConfirmation(item));
        imageCvvTooltip.setOnClickListener(showTooltip());

        // Any brand other than visa, ignoring case, gets the mastercard icon. getBrandCode must be
        // non-null.
        if (item.getBrandCode().equalsIgnoreCase("visa")) {
            imageCardType.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.visa));
        } else {
            imageCardType.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.mastercard));
        }

        // Inserts the "/" separator after the month has been typed
        textInputCardExpiration.getEditText().removeTextChangedListener(expirationWatcher);
        expirationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = textInputCardExpiration.getEditText().getText().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "1" then "2" gives length 2 with lastLength 1, so the text becomes "12/"
                // with the cursor after the slash. Deleting from "12/" gives length 2 with
                // lastLength 3, so no slash is added back. The nested change caused by setText
                // sees length 3 and does nothing.
                if (((textInputCardExpiration.getEditText().getText().length() == 2) && (lastLength != 3))) {
                    textInputCardExpiration.getEditText().setText(textInputCardExpiration.getEditText().getText().toString() + "/");
                    textInputCardExpiration.getEditText().setSelection(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        textInputCardExpiration.getEditText().addTextChangedListener(expirationWatcher);

    }

    public void clearFields() {
        // Clears the same inputs and errors that bind resets, without rebinding the card.
        textInputCardCvv.getEditText().setText("");
        textInputCardExpiration.getEditText().setText("");
        textInputCardCvv.setError("");
        textInputCardExpiration.setError("");
    }

    public RadioButton getRadioPayDebit() {
        return radioPayDebit;
    }

    public CardView getContainerCard() {
        return containerCard;
    }

    public void hideKeyboard() {
        try {
            // Any failure here is swallowed, so the keyboard simply stays shown.
            Activity rootActivity = AppSession.getInstance().getRemoteConfig();
            InputMethodManager imManager =
                    (InputMethodManager) rootActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = rootActivity.getCurrentFocus();
            // With nothing focused, a new view stands in so getWindowToken is called on a non-null
            // object.
            if (view == null) {
                view = new View(rootActivity);
            }
            imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private DebitCardPayment pendingItem;

    public void submitSelection(DebitCardPayment item) {
        // Stored before validation so onGetData and the confirmation screen use this card.
        this.pendingItem = item;
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.last4digits), item.getCardNumber());
        bundle.putString(CommonUtils.getStringSafe(R.string.screen_name), "PaymentOptionsScreen");
        bundle.putString(CommonUtils.getStringSafe(R.string.step), "Continuar selecci\u00f3n");
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.pagar_mi_tarjeta), bundle, ShoppingAppApplication.getAppContext());
        // Validation runs right away. On failure it only sets field errors and does not navigate.
        onValidateForm();
    }

    public void onGetData() {
        DebitCardPayment item = this.pendingItem;

        // The setters are used as they are: the CVV goes to setCardHolder, the month to
        // setLastNamePart and the year to setFirstNamePart.
        item.setCardHolder(textInputCardCvv.getEditText().getText().toString());

        // Needs a "/" in the text, which holds only after onValidateForm has accepted the date.
        // For example, "07/27" splits into "07" and "27".
        String expirationMonthTrim = textInputCardExpiration.getEditText().getText().toString().split("/")[0];
        String expirationYearTrim = textInputCardExpiration.getEditText().getText().toString().split("/")[1];

        item.setLastNamePart(expirationMonthTrim);
        item.setFirstNamePart(expirationYearTrim);
    }

    public void onValidateForm() {
        textInputCardCvv.setError("");
        textInputCardExpiration.setError("");
        String dateEt = textInputCardExpiration.getEditText().getText().toString();
        // Fewer than five characters means "MM/AA" is incomplete, so "07/2" fails with the
        // empty-field error.
        if (dateEt.length() < 5) {
            textInputCardExpiration.setError(activity.getResources().getString(R.string.error_field_can_not_be_empty));
            return;
        } else {
            // The CVV needs at least three characters. It is checked only once the date length
            // passes, so at most one error shows at a time.
            if (textInputCardCvv.getEditText().getText().toString().length() < 3) {
                textInputCardCvv.setError(activity.getResources().getString(R.string.error_min_3_characters));
                return;
            } else {
                String mes = dateEt.split("/")[0];
                String yearText = dateEt.split("/")[1];
                // Parsing as int drops leading zeros, so "07" becomes 7.
                int anio = Integer.parseInt(yearText);
                int mesint = Integer.parseInt(mes);
                // Months outside 1 to 12 are rejected before the year is checked.
                if (mesint > 12 || mesint < 1) {
                    textInputCardExpiration.setError(CommonUtils.getStringSafe(R.string.ingrese_mes_valido));
                } else {
                    // Accepted years: two-digit form of the current year and the next ten
                    final LinkedHashMap<String, String> mYearApi = new LinkedHashMap<>();
                    Calendar calendar = Calendar.getInstance();
                    // Eleven entries map each full year to its last two digits. If the current
                    // year ends in 40, the accepted values run from 40 to 50.
                    for (int i = 0; i < 11; i++) {
                        String year = String.valueOf(calendar.get(Calendar.YEAR));
                        String yearKey = year.substring(year.length() - 2, year.length());
                        mYearApi.put(year, yearKey);
                        calendar.add(Calendar.YEAR, 1);
                    }
                    Log.e("ANIO", "ANIO: " + anio + " " + mYearApi.containsValue(String.valueOf(anio)));
                    // Compares String.valueOf of the parsed year against the two-digit values.
                    if (!mYearApi.containsValue(String.valueOf(anio))) {
                        textInputCardExpiration.setError(CommonUtils.getStringSafe(R.string.ingrese_anio_valido));
                    } else {
                        // onGetData runs before navigation so the pending card carries the typed
                        // values.
                        onGetData();
                        onValidationSuccess();
                    }
                }
            }
        }
    }

    public void onValidationSuccess() {
        hideKeyboard();
        // Analytics uses the card from the last bind, while the confirmation screen receives
        // pendingItem.
        AnalyticsManager.getInstance().trackCardAddDebit("SelectDebitCard", "Continuar seleccion", selectedItem.getCardNumber());
        ScreenManager.getInstance().showFragment(ConfirmPaymentFragment.newInstance(pendingItem), "ConfirmPaymentFragment");
    }
}
