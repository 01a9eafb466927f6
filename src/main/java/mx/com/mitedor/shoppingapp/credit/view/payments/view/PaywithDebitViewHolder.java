/*
 * Binds one saved debit card into a payment list row and collects the CVV and expiry needed to pay
 * with it. bind fills the row from a DebitCardPayment and wires listeners for deletion, the CVV
 * tooltip, the month and year pickers and the continue button. Deletions and tooltip requests go
 * out through IActionDebitCard. Typing in any of the three fields toggles the continue button.
 * Pressing it records an analytics event, stores the model as the button's tag and runs
 * onValidateForm; on success onGetData copies the entered values into that tagged model, which is
 * then passed to ConfirmPaymentFragment.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.Calendar;
import java.util.LinkedHashMap;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.view.payments.view.confirm.ConfirmPaymentFragment;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import util.debitcard.DebitCardPayment;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;

/**
 * Holds the row's views, looked up once in the constructor; per-card state lives in mdl, month,
 * year and the continue button's tag.
 */
public class PaywithDebitViewHolder extends RecyclerView.ViewHolder {

    /**
     * Number of consecutive years the year picker offers, counting the current year first, so 11
     * gives the current year through ten years ahead.
     */
    private static final int YEARS_RANGE_IN_PICKER = 11;

    private Context context;
    /**
     * Model from the latest bind; onValidationSuccess reads its card number for analytics.
     */
    private DebitCardPayment mdl;
    private LinearLayout linearPayDebit;
    private RadioButton radioPayDebit;
    private LinearLayout linearCardInfo;
    private ImageView imageDelete;
    private ImageView imageTooltip;
    private TextView textLabelName;
    private TextView textLabelDigits;
    private EditText edtCvv;
    private EditText edtMonth;
    private EditText edtYear;
    private Button btnPayDebit;

    /**
     * Two-digit month and year chosen in the pickers; only the picker callbacks assign them, so
     * bind fills the text fields without changing these.
     */
    private String month;
    private String year;

    /**
     * Picker maps built lazily on first click; the month map uses the same string as key and
     * value, and the year map keys the full year to its last two digits.
     */
    private LinkedHashMap<String, String> hashMonths = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> hashYears = new LinkedHashMap<String, String>();
    private IActionDebitCard actionDebitCard = null;
    private Tooltips.Tooltip tooltip;
    private ImageView imgCard;

    /**
     * Callbacks to the owner of the list, which handles showing or hiding the tooltip and removing
     * the row.
     */
    public interface IActionDebitCard {
        void onShowCvvTooltip(View anchor);

        void onHideCvvTooltip();

        /**
         * Receives the adapter position read when the delete is confirmed, not the position at
         * bind time.
         */
        void onDelete(int position);
    }


    /**
     * context comes from the item view and supplies the error strings in onValidateForm.
     */
    public PaywithDebitViewHolder(View itemView, IActionDebitCard actionDebitCard) {
        super(itemView);
        this.context = itemView.getContext();
        this.actionDebitCard = actionDebitCard;
        linearPayDebit = itemView.findViewById(R.id.linear_container_pay_debit);
        radioPayDebit = itemView.findViewById(R.id.radio_pay_debit);
        linearCardInfo = itemView.findViewById(R.id.linear_card_info);
        imageDelete = itemView.findViewById(R.id.image_delete_card);
        imageTooltip = itemView.findViewById(R.id.image_cvv_tooltip);
        edtCvv = itemView.findViewById(R.id.edt_card_cvv);
        edtMonth = itemView.findViewById(R.id.edt_card_expiration_month);
        edtYear = itemView.findViewById(R.id.edt_card_expiration_year);
        textLabelName = itemView.findViewById(R.id.text_rv_item_label_name);
        textLabelDigits = itemView.findViewById(R.id.text_rv_item_label_digits);
        btnPayDebit = itemView.findViewById(R.id.btn_debit_pay_continue);
        imgCard = itemView.findViewById(R.id.imgCard);
    }

    /**
     * Makes one entry per item of the months string array, using only its length; index 0 becomes
     * "01", index 8 becomes "09" and index 9 becomes "10", since the zero pad applies only up to
     * index 8.
     */
    private LinkedHashMap<String, String> generateHashMonths() {
        LinkedHashMap<String, String> months = new LinkedHashMap<>();
        String[] arrayMonths = AppSession.getInstance().getAppContext().getResources().getStringArray(R.array.months);
        for (int index = 0; index < arrayMonths.length; index++) {
            months.put((index <= 8 ? "0" : "") + String.valueOf(index + 1),
                    (index <= 8 ? "0" : "") + String.valueOf(index + 1));
        }
        return months;
    }

    private String getMonthFromHash(String value) {
        return hashMonths.get(value);
    }

    private String getYearFromHash(String key) {
        return hashYears.get(key);
    }

    /**
     * Moves a Calendar forward one year at a time from now, so the keys are consecutive years in
     * ascending order, which LinkedHashMap keeps for the dialog.
     */
    private LinkedHashMap<String, String> getYears() {
        LinkedHashMap<String, String> years = new LinkedHashMap<>();
        final Calendar c = Calendar.getInstance();
        for (int index = 0; index < YEARS_RANGE_IN_PICKER; index++) {
            String year = String.valueOf(c.get(Calendar.YEAR));
            // The value is the last two characters of the year string, the short form later stored
            // as the expiry year.
            years.put(year, year.substring(year.length() - 2, year.length()));
            c.add(Calendar.YEAR, 1);
        }
        return years;
    }

    /**
     * Runs after every edit of the CVV, month or year field; the button shows only when all three
     * are non-empty, and CVV length is not checked here but later in onValidateForm.
     */
    private void onValidateShowBtnContinue() {
        if (!TextUtils.isEmpty(edtCvv.getText().toString()) && !TextUtils.isEmpty(edtYear.getText().toString()) && !TextUtils.isEmpty(edtMonth.getText().toString())) {
            btnPayDebit.setVisibility(View.VISIBLE);
        } else {
            btnPayDebit.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog message includes the card number; confirming calls onDelete with the row's
     * position, and the cancel handler is empty.
     */
    private View.OnClickListener showDeleteConfirmation(final DebitCardPayment dcMdl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Shows a delete confirmation dialog
                AppSession.getInstance().getRemoteConfig().showAlert(false,
                        AppSession.getInstance().getRemoteConfig().getString(R.string.eliminar),
                        AppSession.getInstance().getRemoteConfig().getString
                                (R.string.text_msg_delete_debitcard, dcMdl.getCardNumber()),
                        AppSession.getInstance().getRemoteConfig().getString(R.string.eliminar),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (actionDebitCard != null) {
                                    actionDebitCard.onDelete(getAdapterPosition());
                                }
                            }
                        },
                        AppSession.getInstance().getRemoteConfig().getString(R.string.dialog_btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            }
        };
    }

    private View.OnClickListener showSelectMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map is built on the first click and reused by later clicks on this holder.
                if (hashMonths == null || hashMonths.isEmpty()) {
                    hashMonths = generateHashMonths();
                }
                CommonUtils mix = new CommonUtils();
                mix.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                    @Override
                    public void onOptionSelected(String option, int val) {
                        edtMonth.setError(null);
                        edtMonth.setText(option);
                        // The option is a map value, and because keys equal values the lookup
                        // returns the same two-digit month.
                        month = getMonthFromHash(option);
                    }
                });
                // The dialog lists the map values in insertion order, "01" first.
                mix.showOptionDialog(AppSession.getInstance().getAppContext(), "", 0,
                        hashMonths.values().toArray(new String[hashMonths.keySet().size()]),
                        AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_select_option));

            }
        };
    }

    private View.OnClickListener showSelectYear() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hashYears == null || hashYears.isEmpty()) {
                    hashYears = getYears();
                }

                CommonUtils mix = new CommonUtils();
                mix.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                    @Override
                    public void onOptionSelected(String option, int val) {
                        edtYear.setError(null);
                        edtYear.setText(option);
                        // The dialog offers full years, so the field shows the full year while
                        // year receives the two-digit value from the map.
                        year = getYearFromHash(option);
                    }
                });
                // Unlike the month picker, the options shown here are the keys, the full years, in
                // ascending order.
                mix.showOptionDialog(AppSession.getInstance().getAppContext(), "", 0,
                        hashYears.keySet().toArray(new String[hashYears.keySet().size()]),
                        AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_select_option));
            }
        };
    }

    private View.OnClickListener showTooltip() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionDebitCard != null) {
                    actionDebitCard.onShowCvvTooltip(v);
                }
            }
        };
    }

    /**
     * The analytics bundle sends the card number under the last4digits key.
     */
    private View.OnClickListener startValidateForm(final DebitCardPayment dcMdl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle knownEventParams = new Bundle();
                knownEventParams.putString(CommonUtils.getStringSafe(R.string.last4digits),
                        dcMdl.getCardNumber());
                knownEventParams.putString(CommonUtils.getStringSafe(R.string.screen_name),
                        "PaymentOptionsScreen");
                knownEventParams.putString(CommonUtils.getStringSafe(R.string.step),
                        "Continuar selecci\u00f3n");
                LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.pagar_mi_tarjeta),
                        knownEventParams, ShoppingAppApplication.getAppContext());
                // v is the continue button this listener is attached to, so the tag lands on
                // btnPayDebit; it must be set before onValidateForm, because onGetData and
                // onValidationSuccess read it back from there.
                v.setTag(dcMdl);
                onValidateForm();
            }
        };
    }

    /**
     * Each call returns a new watcher whose only effect is to refresh the continue button after an
     * edit.
     */
    private TextWatcher watcher(){
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onValidateShowBtnContinue();
            }
        };
    }

    /**
     * Called for each card the adapter shows; every click listener is replaced so it refers to the
     * model passed here.
     */
    public void bind(DebitCardPayment debitCardModel) {
        this.mdl = debitCardModel;
        textLabelName.setText(ShoppingUtils.getCardName(debitCardModel.getDebitCard().getCardType()));
        textLabelDigits.setText(debitCardModel.getCardNumber());
        try {
            // The CVV, month and year fields are filled from the model's cardHolder, lastNamePart
            // and firstNamePart, the same properties onGetData writes back; any exception in this
            // block, including the card image lookup, is ignored and binding continues.
            edtCvv.setText(debitCardModel.getCardHolder());
            edtMonth.setText(debitCardModel.getLastNamePart());
            edtYear.setText(debitCardModel.getFirstNamePart());
            imgCard.setImageDrawable(CommonUtils.getDrawableCompat(ShoppingUtils.getCardDrawable(debitCardModel.getDebitCard().getCardType())));
        }catch (Exception ignored){}
        // Each of the three fields gets a watcher, so an edit in any one rechecks all three.
        edtCvv.addTextChangedListener(watcher());

        edtMonth.addTextChangedListener(watcher());

        edtYear.addTextChangedListener(watcher());

        radioPayDebit.setChecked(debitCardModel.isPaymentEnabled());

        // Rows whose payment is not enabled ask the owner to hide the CVV tooltip.
        if (actionDebitCard != null && !debitCardModel.isPaymentEnabled()) {
            actionDebitCard.onHideCvvTooltip();
        }

        // The CVV and expiry inputs are shown only when this card's payment is enabled.
        linearCardInfo.setVisibility(debitCardModel.isPaymentEnabled() ? View.VISIBLE : View.GONE);
        imageDelete.setOnClickListener(showDeleteConfirmation(debitCardModel));
        edtMonth.setOnClickListener(showSelectMonth());
        edtYear.setOnClickListener(showSelectYear());
        btnPayDebit.setOnClickListener(startValidateForm(debitCardModel));
        imageTooltip.setOnClickListener(showTooltip());
    }

    public LinearLayout getLinearPayDebit() {
        return linearPayDebit;
    }

    public RadioButton getRadioPayDebit() {
        return radioPayDebit;
    }

    /**
     * Reaches the input method service through the Activity returned by getRemoteConfig; any
     * exception is caught and ignored.
     */
    public void hideKeyboard() {
        try {
            Activity mActivity = AppSession.getInstance().getRemoteConfig();
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            View focusView = mActivity.getCurrentFocus();
            if (focusView == null) {
                // With nothing focused, a new View created for this Activity supplies the window
                // token argument.
                focusView = new View(mActivity);
            }
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless the continue button carries a DebitCardPayment tag, which only its click
     * listener sets; otherwise it copies the CVV text and the picked month and year into that
     * model.
     */
    public void onGetData() {
        if (btnPayDebit.getTag() != null && btnPayDebit.getTag() instanceof DebitCardPayment) {
            DebitCardPayment dcMdl = (DebitCardPayment) btnPayDebit.getTag();
            dcMdl.setCardHolder(edtCvv.getText().toString());
            // These come from the picker fields, not the text, so they stay null until an option
            // is chosen on this holder.
            dcMdl.setLastNamePart(month);
            dcMdl.setFirstNamePart(year);
            btnPayDebit.setTag(dcMdl);
        }
    }

    /**
     * Checks run in order and stop at the first failure, putting the error on that field: CVV
     * shorter than 3 characters, then an empty month, then an empty year; a 2-digit CVV errors
     * even when month and year are blank.
     */
    public void onValidateForm() {
        if (edtCvv.getText().toString().length() < 3) {
            edtCvv.setError(context.getResources().
                    getString(R.string.error_min_3_characters));
            return;
        }
        if (TextUtils.isEmpty(edtMonth.getText().toString())) {
            edtMonth.setError(context.getResources().
                    getString(R.string.error_field_can_not_be_empty));
            return;
        }
        if (TextUtils.isEmpty(edtYear.getText().toString())) {
            edtYear.setError(context.getResources().
                    getString(R.string.error_field_can_not_be_empty));
            return;
        }
        // onGetData runs first so the tagged model carries the entered values when it reaches the
        // confirmation screen.
        onGetData();
        onValidationSuccess();
    }

    /**
     * Hides the keyboard and records the selection with the card number of the model from the
     * latest bind, which can differ from the tagged model if the holder was rebound.
     */
    public void onValidationSuccess() {
        hideKeyboard();
        AnalyticsManager analyticsMgr = AnalyticsManager.getInstance();
        analyticsMgr.trackCardAddDebit(
                "SelectDebitCard",
                "Continuar seleccion",
                mdl.getCardNumber());
        // Opens the confirmation screen with the model stored on the continue button's tag.
        ScreenManager.getInstance().showFragment(
                ConfirmPaymentFragment.newInstance((DebitCardPayment) btnPayDebit.getTag())
                , "ConfirmPaymentFragment");
    }

    public void setValuesDefaultForm(){
    }

}
