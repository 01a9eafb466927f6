/*
 * Shows a confirmation screen that turns a credit card on or off, built from intent extras keyed
 * by cardId and from label text held in the LabelsCardOn property. onCreate reads the direction,
 * card details, try limit and timeout, then fills the views with the labels for that direction.
 * Confirming checks per-card tries and a lock date in the "Micredito" preferences. With tries
 * left, or once the timeout has passed, it sends the status through LockButtonCallback, whose
 * success lands in onLockUpdated; otherwise it finishes with result code 3. Cancelling or closing
 * publishes an analytics event and finishes with RESULT_CANCELED.
 */
package mx.com.mitedor.shoppingapp.credit.view.turnoncard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.base2.BaseActivity2;

public class TurnOnCardActivity extends BaseActivity2 {
    private Toolbar toolbar;
    /**
     * True when the "isCardTurn_<cardId>" extra is "1"; it then selects the OFF labels, the "02"
     * status and the analytics wording.
     */
    private boolean turnOff;
    private ImageView cardImage;
    private Button turnButton, cancelButton;
    private TextView cardOwnerView, detailsView, cardNumberView, recyclerTitleView, subtitleView;
    private ViewGroup recyclerContainer;
    private LinearLayout subtitleLayout;
    private LockButtonCallback lockCallback;
    private SharedPreferences prefs;
    /**
     * Set inside the label loop, so it stays false when no labels were loaded.
     */
    private boolean showRecycler = false;
    private String titleText = "", paragraphText = "", buttonText = "", recyclerTitle = "",
            subtitleText = "", last4Digits = "", lastDigits = "", cardId = "";
    /**
     * Parsed from the "try" and "seconds" extras; they serve as defaults when the per-card
     * preference counters are absent, and maxTries is also the value a counter is reset to.
     */
    private int timeoutSeconds = 0, maxTries = 0;
    private LabelCreditDto labels;
    private ArrayList<String> paragraphs;
    private String cardHolderName = "", cardTypeName = "";
    private static final String ScreenNameAdobe = "TurnOnCardActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_on_card);
        lockCallback = new LockButtonCallback(this);
        // Opened by name from the session's current activity, so this is the same "Micredito" file
        // other screens use; it holds the per-card TriesCardTurn_, DateCardTurn_, SecondsCardTurn_
        // and isCardTurn_ keys.
        prefs = AppSession.getInstance().getCurrentActivity().getSharedPreferences("Micredito", MODE_PRIVATE);
        SharedPreferences prefsForHubSL = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        // The HUB_SL flag only decides whether the subtitle block is shown in turn-off mode.
        boolean HubSl = prefsForHubSL.getBoolean("HUB_SL", false);
        Bundle tmpDataActivity = getIntent().getExtras();
        // Every other extra key is suffixed with this id; the extras bundle, "isCardTurn_<id>",
        // "try" and "seconds" must be present, since a missing one throws here or in parseInt.
        cardId = tmpDataActivity.getString("cardID");
        String tmpTurnOnOff = tmpDataActivity.getString("isCardTurn_" + cardId);
        cardHolderName = tmpDataActivity.getString("cardUserType_" + cardId);
        cardTypeName = tmpDataActivity.getString("cardType_" + cardId);
        turnOff = tmpTurnOnOff.equals("1");
        lastDigits = tmpDataActivity.getString("lastDigits_" + cardId);
        String imgPath = tmpDataActivity.getString("cardImagePath_" + cardId),
                resourceId = tmpDataActivity.getString("resId_" + cardId),
                name = tmpDataActivity.getString("name_" + cardId);
        maxTries = Integer.parseInt(tmpDataActivity.getString("try"));
        timeoutSeconds = Integer.parseInt(tmpDataActivity.getString("seconds"));
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        // Without this property labels stays null, the loop below is skipped and all texts remain
        // empty strings.
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCardOn))
            labels = new Gson().fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCardOn), LabelCreditDto.class);
        paragraphs = new ArrayList<>();
        // Keys are matched case-insensitively against the current direction only; a repeated key
        // overwrites the earlier value. Paragraphs 3 to 5 are appended in list order, not by their
        // number.
        for (int i = 0; labels != null && i < labels.getData().getData().size(); i++) {
            Label label = labels.getData().getData().get(i);
            if (turnOff) {
                if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_TITLE_OFF")) {
                    titleText = label.getLabelValue();
                } else if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_OFF_PARAGRAPH_1")) {
                    paragraphText = label.getLabelValue();
                } else if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_BUTTON_OFF")) {
                    buttonText = label.getLabelValue();
                } else if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_OFF_PARAGRAPH_2")) {
                    recyclerTitle = label.getLabelValue();
                } else if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_OFF_PARAGRAPH_3")) {
                    paragraphs.add(label.getLabelValue());
                } else if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_OFF_PARAGRAPH_4")) {
                    paragraphs.add(label.getLabelValue());
                } else if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_OFF_PARAGRAPH_5")) {
                    paragraphs.add(label.getLabelValue());
                } else if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_OFF_PARAGRAPH_6")) {
                    subtitleText = label.getLabelValue();
                }
                // Set on every iteration in turn-off mode, so any non-empty label list enables the
                // list section.
                showRecycler = true;
            } else {
                if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_TITLE_ON")) {
                    titleText = label.getLabelValue();
                } else if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_ON_PARAGRAPH_1")) {
                    paragraphText = label.getLabelValue();
                } else if (label.getLabelKey().equalsIgnoreCase("CARDS_OFF_ON_MODAL_BUTTON_ON")) {
                    buttonText = label.getLabelValue();
                }
                showRecycler = false;
            }
        }
        // Keeps only the last four characters, e.g. "1234567890" becomes "7890", while "12" stays
        // "12".
        if (lastDigits.length() > 4) {
            last4Digits = lastDigits.substring(lastDigits.length() - 4);
        } else {
            last4Digits = lastDigits;
        }
        findViews();
        toolbar.setTitle(titleText);
        turnButton.setText(buttonText);
        detailsView.setText(paragraphText);
        String sCardNumber = "XXXX XXXX XXXX " + last4Digits;
        cardNumberView.setText(sCardNumber);
        cardOwnerView.setText(name);
        subtitleView.setText(subtitleText);
        setupToolbar();
        // The list section, its items and the optional subtitle appear only in turn-off mode.
        if (showRecycler) {
            recyclerContainer.setVisibility(View.VISIBLE);
            recyclerTitleView.setText(recyclerTitle);
            for (String paragraph : paragraphs) {
                addRecyclerItem(paragraph);
            }
            if (HubSl) {
                subtitleLayout.setVisibility(View.VISIBLE);
            }
        }
        turnButton.setOnClickListener(createConfirmListener());
        cancelButton.setOnClickListener(createCancelListener());
        // An empty image path falls back to loading the resId extra string with Glide.
        if (!imgPath.isEmpty()) {
            Glide.with(this).load(imgPath).into(cardImage);
        } else {
            Glide.with(this).load(resourceId).into(cardImage);
        }
    }

    /**
     * Every exit path, including result-setting ones, goes through here and gets the same push-up
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(mx.com.mitedor.shoppingapp.R.anim.push_up_in, mx.com.mitedor.shoppingapp.R.anim.hold);
    }

    /**
     * Hides the soft keyboard of the session's current activity; when nothing has focus, a fresh
     * view stands in for the focused one.
     */
    public void hideKeyboard() {
        try {
            Activity act = AppSession.getInstance().getCurrentActivity();
            InputMethodManager inputManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = act.getCurrentFocus();
            if (view == null) {
                view = new View(act);
            }
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Runs after a successful server update. It stores the new on/off state and spends one try.
     * Example with maxTries 2: the first success stores 1 and the second stores 0. The next
     * confirm then sees 0 with no date, stamps the date and sends nothing. A success that finds 0
     * stamps the date instead of decrementing.
     */
    public void onLockUpdated() {
        SharedPreferences.Editor editor = prefs.edit();
        int tries = prefs.getInt("TriesCardTurn_" + cardId, maxTries);
        editor.putBoolean("isCardTurn_" + cardId, !turnOff);
        if (tries == 0) {
            Log.e("TRIES", "TRIES: " + tries);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDate = dateFormat.format(new Date());
            editor.putString("DateCardTurn_" + cardId, currentDate);
        } else {
            editor.putInt("TriesCardTurn_" + cardId, tries - 1);
        }
        editor.apply();
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onLockUpdateFailed() {

    }

    private void findViews() {
        toolbar = findViewById(mx.com.mitedor.shoppingapp.R.id.toolbar_modal_wrongnumber);
        turnButton = findViewById(mx.com.mitedor.shoppingapp.R.id.btn_turn_on_off_card);
        cancelButton = findViewById(mx.com.mitedor.shoppingapp.R.id.btn_cancel);
        cardNumberView = findViewById(mx.com.mitedor.shoppingapp.R.id.txt_card_number);
        cardOwnerView = findViewById(mx.com.mitedor.shoppingapp.R.id.txt_card_owner);
        detailsView = findViewById(mx.com.mitedor.shoppingapp.R.id.txt_message_details);
        recyclerContainer = findViewById(mx.com.mitedor.shoppingapp.R.id.linear_recycler_view);
        recyclerTitleView = findViewById(mx.com.mitedor.shoppingapp.R.id.txt_title_recycler);
        cardImage = findViewById(mx.com.mitedor.shoppingapp.R.id.image);
        subtitleView = findViewById(mx.com.mitedor.shoppingapp.R.id.txt_subtitle);
        subtitleLayout = findViewById(mx.com.mitedor.shoppingapp.R.id.lyt_subtitle);
    }

    /**
     * Inflated with attachToRoot false so the container's layout params apply, then added
     * explicitly; items keep the order of paragraphs.
     */
    private void addRecyclerItem(String text) {
        View child = LayoutInflater.from(this).inflate(
                mx.com.mitedor.shoppingapp.R.layout.item_turn_on_card, recyclerContainer, false);
        TextView description = child.findViewById(mx.com.mitedor.shoppingapp.R.id.txt_descripcion_recycler);
        description.setText(text);
        recyclerContainer.addView(child);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    /**
     * Publishes the same cancel event as the toolbar close item, then finishes with
     * RESULT_CANCELED.
     */
    private View.OnClickListener createCancelListener() {
        return v -> {
            Bundle data = new Bundle();
            data.putString(getString(R.string.screen_name), ScreenNameAdobe);
            data.putString(getString(R.string.option), (turnOff ? "Cancelar apagar tarjeta" : "Cancelar prender tarjeta"));
            data.putString(getString(R.string.card_holder_tag), cardHolderName);
            data.putString(getString(R.string.ult4dig), last4Digits);
            data.putString(getString(R.string.card_type_tag), cardTypeName);
            LiverpoolAnalytics.publish(getString(R.string.turnOnCard), data, ShoppingAppApplication.getAppContext());
            setResult(Activity.RESULT_CANCELED);
            finish();
        };
    }

    /**
     * Decides whether a request may be sent from the stored tries and lock date for this card.
     */
    private View.OnClickListener createConfirmListener() {
        return view -> {
            Bundle data = new Bundle();
            data.putString(getString(R.string.screen_name), ScreenNameAdobe);
            data.putString(getString(R.string.option), (turnOff ? "Confirmar apagar tarjeta." : "Confirmar prender tarjeta."));
            data.putString(getString(R.string.card_holder_tag), cardHolderName);
            data.putString(getString(R.string.ult4dig), last4Digits);
            data.putString(getString(R.string.card_type_tag), cardTypeName);
            LiverpoolAnalytics.publish(getString(R.string.turnOnCard), data, ShoppingAppApplication.getAppContext());
            // Disabled before any branch so repeated taps cannot queue extra requests while one is
            // pending.
            turnButton.setEnabled(false);
            String status = "02";
            String currentDate = prefs.getString("DateCardTurn_" + cardId, "");
            // Stored values take precedence over the intent extras, which only fill in absent
            // keys.
            int currentTries = prefs.getInt("TriesCardTurn_" + cardId, maxTries),
                    currentSeconds = prefs.getInt("SecondsCardTurn_" + cardId, timeoutSeconds);
            Log.e("TRIEs", "TRIES: " + currentTries + ", DATE: " + currentDate);
            // No tries left: either start the waiting period or check whether it has expired.
            if (currentTries == 0) {
                // First time at zero tries: the current time is saved as the start of the wait and
                // the screen closes with result code 3 without contacting the server.
                if (currentDate.isEmpty()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String strDate = dateFormat.format(new Date());
                    editor.putString("DateCardTurn_" + cardId, strDate);
                    editor.apply();
                    setResult(3);
                    finish();
                } else {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date;
                    // An unparseable stored date is treated as the current moment, so with a
                    // positive timeout the wait counts as not yet over.
                    try {
                        date = format.parse(currentDate);
                    } catch (ParseException e) {
                        date = new Date();
                    }
                    calendar.setTime(date);
                    // Example: a stored date of 10:00:00 with 300 seconds allows a request only
                    // after 10:05:00.
                    calendar.add(Calendar.SECOND, currentSeconds);
                    // Once the wait has passed, the date is cleared and tries are reset to
                    // maxTries before sending, so onLockUpdated then decrements from maxTries.
                    if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("DateCardTurn_" + cardId, "");
                        editor.putInt("TriesCardTurn_" + cardId, maxTries);
                        editor.apply();
                        ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), mx.com.mitedor.shoppingapp.R.id.fragment_container);
                        // Sends "03" when turning the card on and "02" when turning it off; the
                        // loading dialog stays until the response arrives.
                        lockCallback.updateCardLock(cardId, !turnOff ? "03" : status);
                    } else {
                        // Still inside the waiting period: nothing is sent and the caller receives
                        // result code 3.
                        setResult(3);
                        finish();
                    }
                }
            } else {
                // Tries remain: the request goes out immediately, and the counter is only
                // decremented after a successful response.
                ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), mx.com.mitedor.shoppingapp.R.id.fragment_container);
                lockCallback.updateCardLock(cardId, !turnOff ? "03" : status);
            }
        };
    }

    /**
     * Every activity started from here gets the same push-up transition as finish.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(mx.com.mitedor.shoppingapp.R.anim.push_up_in, mx.com.mitedor.shoppingapp.R.anim.hold);
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the toolbar_menu_close item handled below.
        getMenuInflater().inflate(R.menu.toolbar_menu_add_to_wallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // Handle item selection
        switch (menuId) {
            // Closing from the toolbar behaves exactly like the cancel button: same analytics
            // bundle and RESULT_CANCELED.
            case R.id.toolbar_menu_close:
                Bundle data = new Bundle();
                data.putString(getString(R.string.screen_name), ScreenNameAdobe);
                data.putString(getString(R.string.option), (turnOff ? "Cancelar apagar tarjeta" : "Cancelar prender tarjeta"));
                data.putString(getString(R.string.card_holder_tag), cardHolderName);
                data.putString(getString(R.string.ult4dig), last4Digits);
                data.putString(getString(R.string.card_type_tag), cardTypeName);
                LiverpoolAnalytics.publish(getString(R.string.turnOnCard), data, ShoppingAppApplication.getAppContext());
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Hides any keyboard left open by the previous screen each time this one returns to the
        // foreground.
        super.onResume();
        hideKeyboard();
    }
}
