/*
 * A full-screen modal that draws a bar code from a string passed in the intent. onCreate reads the
 * extras, sets the layout, binds the views and starts a BarCodeTask, so layoutType and barCode
 * must be read before bindViews and loadBarCode use them. The task builds the bitmap off the main
 * thread in the chosen ZXing format. It then shows the image and, for layout 0, the code's text in
 * a Courier font. The window is marked secure on every resume, which blocks screenshots of the
 * code.
 */
package mx.com.mitedor.shoppingapp.orders.view;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseActivity2;

public class ModalBarCodeActivity extends BaseActivity2 {

    /**
     * Stays CODE_128 unless the intent gives a valid format index.
     */
    private com.google.zxing.BarcodeFormat barCodeFormat = com.google.zxing.BarcodeFormat.CODE_128;
    private ImageView closeButton;
    private ImageView barCodeImage;
    private TextView barCodeText;
    private TextView indicationText1;
    private TextView indicationText2;
    private String barCode;
    /**
     * 0 shows the code text and the second indication, 1 shows only the first indication, and any
     * other value keeps the layout's own visibility.
     */
    private int layoutType;


    /**
     * Reads extras only when a "barCode" key is present. The value then has every "null" substring
     * removed, is trimmed, and loses its inner spaces, so " 12 34null " becomes "1234".
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("barCode")) {
                barCode = getIntent().getExtras().getString("barCode");
                layoutType = getIntent().getExtras().getInt("layoutType");
                barCode = barCode.replaceAll("null", "");
                barCode = barCode.trim();
                barCode = barCode.replace(" ", "");
                int barCodeFormatIndex = getIntent().getExtras().getInt("barCodeFormat", -1);
                // The index is taken as a position in BarcodeFormat.values(); a missing extra (-1)
                // or an out-of-range value keeps the default.
                if (barCodeFormatIndex > -1 && barCodeFormatIndex < com.google.zxing.BarcodeFormat.values().length) {
                    barCodeFormat = com.google.zxing.BarcodeFormat.values()[barCodeFormatIndex];
                }
            }

        }
    }

    /**
     * Bind activity views
     */
    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.btnClose);
        barCodeImage = (ImageView) findViewById(R.id.image_barcode);
        barCodeText = (TextView) findViewById(R.id.txt_bar_code);
        indicationText1 = (TextView) findViewById(R.id.textView_indications1);
        indicationText2 = (TextView) findViewById(R.id.textView_indications2);

        // bindViews must run after readIntentExtras, since layoutType decides which texts are
        // visible.
        if (layoutType == 0) {
            barCodeText.setVisibility(View.VISIBLE);
            indicationText1.setVisibility(View.GONE);
            indicationText2.setVisibility(View.VISIBLE);
        } else if (layoutType == 1) {
            barCodeText.setVisibility(View.GONE);
            indicationText1.setVisibility(View.VISIBLE);
            indicationText2.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener((view) -> {
            onCloseClicked(view);
        });

    }

    /**
     * On close button clicked
     */
    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Load bar code
     */
    private void loadBarCode(String barCode) {

        View progressView = findViewById(R.id.progress_barcode_image);
        if (progressView != null) {
            // The progress view is hidden here, and BarCodeTask.onPreExecute shows it again right
            // away.
            progressView.setVisibility(View.GONE);
        }
        new BarCodeTask(progressView, barCode).execute();
    }

    /**
     * Show bar code
     */
    private void showBarCode(Bitmap bitmap) {
        if (this.barCodeImage != null) {
            // Wrapping the bitmap with the activity's resources gives it the screen's density;
            // FIT_XY then stretches it to the view's bounds.
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            barCodeImage.setImageDrawable(drawable);
            barCodeImage.setAdjustViewBounds(true);
            barCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Init parent
        super.onCreate(savedInstanceState);

        readIntentExtras();
        setContentView(R.layout.activity_modal_barcode);
        bindViews();
        loadBarCode(barCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Marks the window secure before super.onResume on each resume, so the code cannot be
        // captured in screenshots.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onResume();
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so no menu entries appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes every item selection without acting on it.
        return true;
    }

    /**
     * A non-static inner task: it reads the activity's barCodeFormat, layoutType and views, and
     * keeps its own copy of the cleaned code string.
     */
    private class BarCodeTask extends AsyncTask<Void, Void, Bitmap> {

        private View progressView = null;
        private String barCode = null;

        BarCodeTask(View progressView, String barCode) {
            this.progressView = progressView;
            this.barCode = barCode;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap result = null;
            try {
                // Any exception is logged and leaves result null. In that case onPostExecute only
                // hides the progress view, and the image stays hidden.
                result = CommonUtils.createBarcodeBitmap(this.barCode, barCodeFormat);
            } catch (Exception e) {
                Log.e("ModalBarCodeActivity", "Bar code could not be generated", e);
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (this.progressView != null) {
                this.progressView.setVisibility(View.VISIBLE);
            }
            // The image stays hidden until a bitmap is produced.
            barCodeImage.setVisibility(View.GONE);

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (this.progressView != null) {
                this.progressView.setVisibility(View.GONE);
            }
            if (result != null) {

                // Matches bindViews: only layout 0 shows the code text, loaded in a Courier font
                // from the app assets.
                if (layoutType == 0) {
                    Typeface courierNew = Typeface.createFromAsset(AppSession.getInstance().getRemoteConfig()
                            .getAssets(), "font/courier.ttf");
                    // Show bar code number
                    barCodeText.setTypeface(courierNew);
                    barCodeText.setText(barCode);

                }
                // The image is made visible only on success, before the bitmap is set on it.
                barCodeImage.setVisibility(View.VISIBLE);
                // Show Bar Code image
                showBarCode(result);
            }
        }

    }

}
