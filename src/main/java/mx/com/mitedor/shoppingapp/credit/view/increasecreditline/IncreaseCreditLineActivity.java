/*
 * Shows an offer to raise a card's credit line and reports the user's choice back to the launching
 * screen. onCreate reads the offer data and card identifiers from the intent, fills the texts from
 * a labels JSON property, and wires the two buttons. Accepting publishes an analytics event, shows
 * a loading dialog and asks IncreaseCreditLinePresenter to send the request; the presenter later
 * calls finishWithSuccess or showIncreaseError. Declining, by button or by the toolbar close item,
 * publishes an event and finishes with RESULT_CANCELED, while success finishes with RESULT_OK.
 * Every analytics event carries the same screen name, holder, last-digits and card-type fields.
 */
package mx.com.mitedor.shoppingapp.credit.view.increasecreditline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.IncreaseCreditLine;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;

/**
 * Activity to offer increasing credit line
 */
public class IncreaseCreditLineActivity extends BaseActivity2 {

    /**
     * Label texts start as empty strings, so a key missing from the labels property leaves its
     * view blank instead of passing null to setText.
     */
    private String modalTitle = "";
    private String modalText1 = "";
    private String modalText2 = "";
    /**
     * Final credit line already formatted as currency; it is shown as the large total.
     */
    private String finalCreditLine = "";
    private String modalText3 = "";
    private String modalText4 = "";
    private String acceptLabel = "";
    private String cancelLabel = "";
    private String cardId = "";
    private String auxText = "";
    private String resourceId = "";

    /**
     * Card identity values copied from the intent extras in onCreate and attached to every
     * analytics event this screen publishes.
     */
    private String cardHolderName = "";
    private String cardType = "";
    private String cardLast4Digits = "";

    private Toolbar toolbar;
    private ImageView imageView;
    private TextView tvMessageTitle;
    private TextView tvMessageDescription;
    private TextView tvMessageTotal;
    private TextView tvMessageDetails;
    private TextView tvMessageBottomLabel;
    private Button btnAccept;
    private Button btnCancel;
    /**
     * Created in onCreate with this activity as the target of its response callbacks.
     */
    private IncreaseCreditLinePresenter presenter;
    /**
     * Stays null when the LabelsIncreaseLine property is absent, and the label loop in onCreate is
     * then skipped.
     */
    private LabelCreditDto labelcreditDto;
    /**
     * Offer amounts read from the CARD_DATA_EXTRA serializable; onCreate dereferences it without a
     * null check, so the launcher must always supply it.
     */
    private IncreaseCreditLine data;
    private SpannableString formattedInitialCreditLineLabel;

    /**
     * Key to the card data item in the intent
     */
    public static String CARD_DATA_EXTRA = "cardData";
    /**
     * String extras read in onCreate: the card id is sent with the request, CARD_TYPE_USER_EXTRA
     * fills cardHolderName, and the type and number extras fill the analytics fields.
     */
    public static String CARD_ID_EXTRA = "cardID";
    public static String CARD_TYPE_USER_EXTRA = "cardTypeUser";
    public static String CARD_TYPE_EXTRA = "cardType";
    public static String CARD_NUMBER_EXTRA = "cardNumber";

    /**
     * Accept handler: the button is disabled first so repeated taps cannot start a second request
     * while one is pending, then the choice is logged, the loading dialog is shown and the request
     * is sent with offer status "02". The outcome arrives later through the presenter; this method
     * does not finish the activity.
     */
    private void acceptCreditIncrease(View v){
        btnAccept.setEnabled(false);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(getString(R.string.screen_name),"IncreaseCreditLineActivity");
        analyticsBundle.putString(getString(R.string.card_holder_tag), cardHolderName);
        analyticsBundle.putString(getString(R.string.ult4dig), cardLast4Digits);
        analyticsBundle.putString(getString(R.string.card_type_tag),cardType);
        analyticsBundle.putString(getString(R.string.option), "Si lo quiero");
        LiverpoolAnalytics.publish(getString(R.string.increaseCreditLine), analyticsBundle, ShoppingAppApplication.getAppContext());
        ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), R.id.fragment_container);
        presenter.requestCreditIncrease(cardId,"02");
    }

    /**
     * Cancel handler: no request is sent; the choice is logged with option "En otro momento", the
     * same value the toolbar close item uses, and the activity ends with RESULT_CANCELED.
     */
    private void postponeCreditIncrease(View v){
        btnCancel.setEnabled(false);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(getString(R.string.screen_name),"IncreaseCreditLineActivity");
        analyticsBundle.putString(getString(R.string.card_holder_tag), cardHolderName);
        analyticsBundle.putString(getString(R.string.ult4dig), cardLast4Digits);
        analyticsBundle.putString(getString(R.string.card_type_tag),cardType);
        analyticsBundle.putString(getString(R.string.option), "En otro momento");
        LiverpoolAnalytics.publish(getString(R.string.increaseCreditLine), analyticsBundle, ShoppingAppApplication.getAppContext());
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void setupToolbar() {
            setSupportActionBar(toolbar);
    }

    private View.OnClickListener createAcceptListener() {
        return v -> acceptCreditIncrease(v);
    }

    private View.OnClickListener createCancelListener() {
        return v -> postponeCreditIncrease(v);
    }

    /**
     * Concatenates prefix and value and bolds only the value part. For prefix "Line: " (6 chars)
     * and a 9-char value, the span covers indices 6 to 15, the whole suffix.
     * SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end would also be bold, while text
     * inserted exactly at index 6 would not.
     */
    private SpannableString buildBoldSuffixText(String labelPrefix, String value) {
        String fullText = labelPrefix + value;
        SpannableString spannable = new SpannableString(fullText);
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                labelPrefix.length(),
                fullText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        return spannable;
    }

    /**
     * Reports a failed credit increase request to analytics
     */
    public void showIncreaseError(int code, String message){
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(getString(R.string.screen_name),"IncreaseCreditLineActivity");
        analyticsBundle.putString(getString(R.string.card_holder_tag), cardHolderName);
        analyticsBundle.putString(getString(R.string.ult4dig), cardLast4Digits);
        analyticsBundle.putString(getString(R.string.card_type_tag),cardType);
        analyticsBundle.putString("mensajeError", message);
        // Concatenating with "" turns the int into its decimal text, so a code of 500 is sent as
        // "500".
        analyticsBundle.putString("statusCode", code+"");
        analyticsBundle.putString(getString(R.string.option), getString(R.string.error_limit));
        LiverpoolAnalytics.publish(getString(R.string.increaseCreditLine), analyticsBundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Called by the presenter once the increase endpoint reports success; it logs the success
     * option and returns RESULT_OK to the launching activity before closing.
     */
    public void finishWithSuccess(){
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(getString(R.string.screen_name),"IncreaseCreditLineActivity");
        analyticsBundle.putString(getString(R.string.card_holder_tag), cardHolderName);
        analyticsBundle.putString(getString(R.string.ult4dig), cardLast4Digits);
        analyticsBundle.putString(getString(R.string.card_type_tag),cardType);
        analyticsBundle.putString(getString(R.string.option), getString(R.string.success_limit));
        LiverpoolAnalytics.publish(getString(R.string.increaseCreditLine), analyticsBundle, ShoppingAppApplication.getAppContext());
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Every exit from this screen passes through here, so each one plays push_up_in over hold;
     * overridePendingTransition has to follow super.finish to apply to the closing transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    /**
     * Method used to hide keyboard
     */
    public void hideKeyboard() {
        // Hides the soft keyboard using the Activity returned by AppSession's getRemoteConfig, not
        // necessarily this one. With nothing focused it builds a new View that is not attached, so
        // the token passed is that view's window token. Any exception, such as a null activity
        // there, is caught and ignored, so onResume never fails on this call.
        try {
            Activity activity = AppSession.getInstance().getRemoteConfig();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = activity.getCurrentFocus();
            if (currentFocusedView == null) {
                currentFocusedView = new View(activity);
            }
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_credit_line);
        presenter = new IncreaseCreditLinePresenter(this);
        // getExtras() must be non-null or the next line throws, and a missing data extra throws
        // later at the currency formatting.
        data = (IncreaseCreditLine) getIntent().getSerializableExtra(CARD_DATA_EXTRA);
        cardId = getIntent().getExtras().getString(CARD_ID_EXTRA);
        cardHolderName = getIntent().getExtras().getString(CARD_TYPE_USER_EXTRA);
        cardType = getIntent().getExtras().getString(CARD_TYPE_EXTRA);
        cardLast4Digits = getIntent().getExtras().getString(CARD_NUMBER_EXTRA);

        // Labels arrive as JSON under LabelsIncreaseLine and are parsed with Gson into
        // LabelCreditDto; without the property every label stays empty.
        if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsIncreaseLine)) {
            labelcreditDto = new Gson().fromJson(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsIncreaseLine), LabelCreditDto.class);
        }
        // Initialize views from the layout
        toolbar = findViewById(R.id.toolbar_modal_wrongnumber);
        imageView = findViewById(R.id.image);
        tvMessageTitle = findViewById(R.id.txt_message_title);
        tvMessageDescription = findViewById(R.id.txt_message_description);
        tvMessageTotal = findViewById(R.id.txt_message_total);
        tvMessageDetails = findViewById(R.id.txt_message_details);
        tvMessageBottomLabel = findViewById(R.id.txt_message_bottom_label);
        btnAccept = findViewById(R.id.btn_accept);
        btnCancel = findViewById(R.id.btn_cancel);

        // Extract reference data from the labels Dto
        for (int i = 0; labelcreditDto != null && i < labelcreditDto.getData().getData().size() ; i++) {
            if (labelcreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_MODAL_TITLE")) {
                modalTitle = labelcreditDto.getData().getData().get(i).getLabelValue();
            }else if (labelcreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_MODAL_TEXT1")) {
                modalText1 = labelcreditDto.getData().getData().get(i).getLabelValue();
            }else if (labelcreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_MODAL_TEXT2")) {
                modalText2 = labelcreditDto.getData().getData().get(i).getLabelValue();
            }else if (labelcreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_MODAL_TEXT3")) {
                modalText3 = labelcreditDto.getData().getData().get(i).getLabelValue();
            }else if (labelcreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_MODAL_TEXT4")) {
                modalText4 = labelcreditDto.getData().getData().get(i).getLabelValue();
            } else if (labelcreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_MODAL_BTN_ACCEPT")) {
                acceptLabel = labelcreditDto.getData().getData().get(i).getLabelValue();
            } else if (labelcreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("INCREASE_CREDIT_LINE_MODAL_BTN_CANCEL")) {
                cancelLabel = labelcreditDto.getData().getData().get(i).getLabelValue();
            }
        }

        // Both amounts are formatted before any view is filled. The initial line is appended in
        // bold after modalText3 plus one space, so an empty modalText3 still leaves a leading
        // space and the bold text starts at index 1.
        finalCreditLine = ShoppingAppUtils.formatCurrencyString(data.getFinalCreditLine());
        formattedInitialCreditLineLabel = buildBoldSuffixText(modalText3 + " ", ShoppingAppUtils.formatCurrencyString(data.getInitialCreditLine()));

        resourceId = String.valueOf(R.drawable.ic_banner_increase_credit_line);

        toolbar.setTitle(modalTitle);
        tvMessageTitle.setText(modalText1);
        tvMessageDescription.setText(modalText2);
        tvMessageDetails.setText(formattedInitialCreditLineLabel);
        tvMessageTotal.setText(finalCreditLine);
        tvMessageBottomLabel.setText(modalText4);
        btnAccept.setText(acceptLabel);
        btnCancel.setText(cancelLabel);
        // Configuring the layout
        setupToolbar();
        btnAccept.setOnClickListener(createAcceptListener());
        btnCancel.setOnClickListener(createCancelListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_add_to_wallet, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close item mirrors the cancel button, with the same analytics option and
        // RESULT_CANCELED; any other item is left to the superclass.
        switch (item.getItemId()){
            case R.id.toolbar_menu_close:
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString(getString(R.string.screen_name),"IncreaseCreditLineActivity");
                analyticsBundle.putString(getString(R.string.card_holder_tag), cardHolderName);
                analyticsBundle.putString(getString(R.string.ult4dig), cardLast4Digits);
                analyticsBundle.putString(getString(R.string.card_type_tag),cardType);
                analyticsBundle.putString(getString(R.string.option), "En otro momento");
                LiverpoolAnalytics.publish(getString(R.string.increaseCreditLine), analyticsBundle, ShoppingAppApplication.getAppContext());
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void bagAnimationUpdate() {
    }

    @Override
    protected void onResume() {
        // The keyboard is hidden each time the screen comes back to the foreground.
        super.onResume();
        hideKeyboard();
    }

    @Override
    public void startActivity(final Intent intent) {
        // Activities started from here get the same push_up_in and hold transition that finish
        // uses.
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }
}
