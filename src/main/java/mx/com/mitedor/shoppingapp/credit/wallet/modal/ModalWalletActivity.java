/*
 * Shows a CODE_128 barcode made from the profile id, the enrolled card number and a freshly
 * generated OTP, and regenerates the OTP as a circular progress indicator cycles. onCreate reads
 * the card from intent extras and binds views. initViews then starts the first TotpTask and a
 * Handler loop that ticks every 3 seconds. Each tick raises the progress level by 10, and a tick
 * that finds it at 100 starts a new TotpTask. That task's callback renders the bitmap in
 * BarcodeTask off the UI thread. The token id is found by matching stored token keys against
 * hashes of the card id. onDestroy removes the pending tick.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.modal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.google.zxing.BarcodeFormat;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.customviews.ProgressDrawable;

import util.base2.BaseActivity2;
import util.wallet.CardData;
import util.navigation2.PropertiesManager;
import util.securepin.SecureManager;

public class ModalWalletActivity
        extends BaseActivity2 {
    /* LAYOUT VARIABLES */
    private TextView debugText;
    private ImageView barcodeImage;

    private ImageView progressImage;
    /**
     * Its level, from 0 to 100 in steps of 10, doubles as the counter that decides when a new OTP
     * is generated.
     */
    private ProgressDrawable progressDrawable = new ProgressDrawable();
    /**
     * Created with the activity on the main thread, so posted ticks run on the UI thread.
     */
    private Handler handler = new Handler();

    /* LOCAL DATA */
    private CardData enrolledCard;
    /**
     * Latest OTP delivered by TotpTask.
     */
    private String barcodeData;

    /* SERVICES */
    private SecureManager walletManager;

    /* Timed refresh: handler -> UiThread */
    private Runnable refreshRunnable = () -> onRefreshTick();

    // Left-pads the profile id with zeros up to 12 characters
    private String getPaddedProfileId(){
        StringBuilder sb= new StringBuilder();
        sb.append(getProfileId());
        // An id of exactly 12 characters is returned as is; a longer one also comes back
        // unchanged, because the loop below never runs.
        if(getProfileId().length()==12){
            return getProfileId();
        }
        // One zero is inserted at the front per missing character, e.g. "12345" (length 5) gets 7
        // zeros and becomes "000000012345".
        for(int ix=getProfileId().length(); ix<12; ix++){
            sb.insert(0,"0");
        }
        return sb.toString();
    }

    private void generateBarcode(String totp) {

        // The spinner may be missing from the layout. It is hidden here, and
        // BarcodeTask.onPreExecute shows it again while the bitmap is built.
        View progress = findViewById(R.id.progress_barcode_image);
        if (progress != null)
            progress.setVisibility(View.GONE);
        /* Convert barcode data into a Barcode */
        ModalWalletActivity.BarcodeTask bc = new BarcodeTask(progress, totp);
        bc.execute();
    }

    /**
     * Builds the barcode bitmap in the background and shows it on the UI thread. If building
     * fails, the result is null, so the barcode stays hidden and the spinner stays visible.
     */
    private class BarcodeTask extends AsyncTask<Void, Void, Bitmap> {

        private View progressView = null;
        private String barcodeValue = null;

        BarcodeTask(View progress, String value) {
            super();
            this.progressView = progress;
            this.barcodeValue = value;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap newWalletBarcode = null;
            try {
                // buildBarcodeValue runs here on the background thread, which is why logDebugInfo
                // posts its view update through runOnUiThread.
                newWalletBarcode = CommonUtils.createBarcodeBitmap(buildBarcodeValue(barcodeValue),
                        BarcodeFormat.CODE_128);
            } catch (Exception ex) {
                //when can not create the bitmap of secure barcode.
            }
            return newWalletBarcode;
        }

        @Override
        protected void onPostExecute(Bitmap barcodeImage) {
            super.onPostExecute(barcodeImage);

            if (barcodeImage != null) {
                if (this.progressView != null) {
                    this.progressView.setVisibility(View.GONE);
                }
                ModalWalletActivity.this.barcodeImage.setVisibility(View.VISIBLE);
                showBarcode(barcodeImage);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (this.progressView != null) {
                this.progressView.setVisibility(View.VISIBLE);
            }
            ModalWalletActivity.this.barcodeImage.setVisibility(View.GONE);
        }
    }

    /**
     * Concatenates with no separators: the 12-character padded profile id, then the card number,
     * then the OTP. For example "000000012345" + "ABC" + "123456" gives "000000012345ABC123456".
     */
    private String buildBarcodeValue(String totp) {
        String paddedProfileId = getPaddedProfileId();
        String altCardId = enrolledCard.getCardNumber();
        logDebugInfo(paddedProfileId, altCardId, totp);
        String hashInfo = "Hash: " + paddedProfileId + " " + altCardId + " " + totp;
        return String.format("%s%s%s", paddedProfileId, altCardId, totp);
    }

    private void showBarcode(Bitmap barcode) {
        if (barcodeImage != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), barcode);
            barcodeImage.setImageDrawable(drawable);
            barcodeImage.setAdjustViewBounds(true);
            barcodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    private void startTotpGeneration() {
        // Tries the primary card id first and falls back to the alternate id. If neither matches a
        // stored token, no OTP is generated and the barcode on screen is left as it was.
        String alternateCardId = findStoredCardId(enrolledCard.getCardId());
        if (alternateCardId == null) {
            alternateCardId = findStoredCardId(enrolledCard.getAltCardId());
            if (alternateCardId == null) {
                return;
            }
        }
        // The alias is parsed into the PIN authenticator. When it is empty or not purely letters
        // and digits, no TotpTask is started.
        if (enrolledCard.getAlias() != null && !enrolledCard.getAlias().isEmpty()
                && isAlphanumeric(enrolledCard.getAlias())) {
            com.welrotec.idp.mobile.authentication.mode.pin.PinAuthenticator pinAuth = walletManager.getPinAuthenticator()
                    .parseRule((enrolledCard).getAlias());
            TotpTask totpTask = new TotpTask(walletManager.getCryptoManager(), alternateCardId,
                    pinAuth,
                    otp -> onTotpReady(otp));
            totpTask.execute();
        }
    }

    private void logDebugInfo(String paddedProfileId, String altCardId, String totp) {
        // Debug text is posted only when the Production environment's label is not "PRO".
        if (!AppSession.Environment2.Production.getLabel().equalsIgnoreCase("PRO")) {
            runOnUiThread(() -> showDebugInfo(paddedProfileId, altCardId, totp));
        }
    }

    private void initViews() {
        progressImage = findViewById(R.id.progress_status_barcode);
        // The width is passed with display metrics so the stroke scales with screen density.
        progressDrawable.setStrokeWidth(2.0f, getResources().getDisplayMetrics());
        progressDrawable.setColor(ContextCompat.getColor(this, R.color.gray1));
        progressImage.setImageDrawable(progressDrawable);
        startProgress();
        scheduleRefresh();
    }

    /**
     * Returns the first stored token key that matches, ignoring case, the hash of the card id with
     * the profile id, or else the hash of the URL-encoded card id. Returns null for a null card
     * id, when nothing matches, or when reading storage throws IdpStorageException, which is only
     * printed.
     */
    private String findStoredCardId(String cardId) {
        if (cardId != null) {
            try {
                for (String tokenId : walletManager.getCryptoManager().getTokenManager()
                        .getKeys()) {
                    if (tokenId.equalsIgnoreCase(
                            walletManager.getDeviceInfo().computeHash(cardId, getProfileId()))) {
                        return tokenId;
                    } else {
                        if (tokenId.equalsIgnoreCase(walletManager.getDeviceInfo()
                                .computeHash(urlEncode(cardId), getProfileId()))) {
                            return tokenId;
                        }
                    }
                }
            } catch (IdpStorageException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void startProgress() {
        progressDrawable.setLevel(0);
        startTotpGeneration();
    }

    private void scheduleRefresh() {
        runOnUiThread(() -> advanceProgress());
        // The posted runnable calls back into this method, so the loop repeats every 3 seconds
        // until onDestroy removes it.
        handler.postDelayed(refreshRunnable, 3000L);
    }

    /**
     * If encoding fails, the raw id is returned, and the second hash check in findStoredCardId
     * then repeats the first.
     */
    private String urlEncode(String cardId) {
        String encodedCardId = cardId;
        try {
            encodedCardId = URLEncoder.encode(cardId, StandardCharsets.UTF_8.name());
        } catch (Exception ex) {
            Log.e("NO CONVERSION", "NO CONVERSION: " + ex.getMessage());
            encodedCardId = cardId;
        }
        return encodedCardId;
    }

    private void readEnrolledCard() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without this extra, enrolledCard stays null.
            if (getIntent().getExtras().containsKey("arg_enrolledCard")) {
                enrolledCard = getIntent().getExtras()
                        .getParcelable("arg_enrolledCard");
            }
        }
    }

    private void bindViews() {
        this.barcodeImage = findViewById(R.id.image_barcode_card);

        this.debugText = findViewById(R.id.text_qa_barcode);
        // The debug view starts hidden in every environment; only showDebugInfo fills it with
        // text.
        this.debugText.setVisibility(View.GONE);

        if (AppSession.Environment2.Production.getLabel().equalsIgnoreCase("PRO")) {
            this.debugText.setVisibility(View.GONE);
        }
    }

    /**
     * The pattern uses *, so an empty string also passes; startTotpGeneration rejects empty
     * aliases separately. Null returns false.
     */
    public static boolean isAlphanumeric(String str) {
        if (str == null) {
            return false;
        }
        return str.matches("^[a-zA-Z0-9]*$");
    }

    private void onTotpReady(String totp) {
        barcodeData = totp;
        generateBarcode(totp);
    }

    @Override
    public String getProfileId() {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletManager = ShoppingAppApplication.getUtilInstance();
        readEnrolledCard();
        setContentView(R.layout.activity_modal_wallet);
        bindViews();
        setupToolbar(findViewById(R.id.toolbar_modal_wallet));
        initViews();
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_add_to_wallet, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop; otherwise the handler would keep ticking and starting OTP tasks
        // after the activity is gone.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_menu_close:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // FLAG_SECURE keeps the barcode out of screenshots and non-secure displays while the
        // activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onResume();
    }

    @Override
    protected int setIdAlertNotificationContainer() {
        return R.id.linear_notifications_container;
    }

    private void onRefreshTick() {
        scheduleRefresh();
    }

    private void showDebugInfo(String paddedProfileId, String altCardId, String totp) {
        StringBuilder barcodeData = new StringBuilder();
        barcodeData.append(paddedProfileId);
        barcodeData.append(altCardId);
        barcodeData.append(totp);
        String barcode = barcodeData.toString();
        debugText.setText(getString(R.string.text_debug_barcode, paddedProfileId, altCardId, totp,
                barcode));
    }

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    private void advanceProgress() {
        // Timeline: startProgress sets level 0, and the first scheduleRefresh raises it to 10 at
        // once. Ticks at 3 s, 6 s and so on reach 100 at 27 s. The tick at 30 s finds 100, starts
        // a TotpTask and resets to 0. After that, each regeneration comes 11 ticks (33 s) later.
        if (progressDrawable.getLevel() == 100) {
            startTotpGeneration();
        }
        // Wraps from 100 back to 0 on the same tick that triggered generation, so one cycle shows
        // levels 0 through 100.
        int nextLevel = (progressDrawable.getLevel() < 100) ? progressDrawable.getLevel() + 10 : 0;
        progressDrawable.setLevel(nextLevel);
        progressImage.invalidate();
    }
}
