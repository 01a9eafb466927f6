/*
 * Shows a product's rating summary and lets a logged-in user submit a rating. onCreate fills the
 * average text, the per-star counts and five progress bars from intent extras, scaling each bar to
 * the total count. A touch listener on the rating bar sends the chosen rating through
 * ProductRatingRequest when the finger lifts. A non-null result locks the bar and shows a
 * confirmation alert. onResume shows either the rating bar or a login button, depending on the
 * session, so the view reflects a login made on another screen.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.browse.ProductRatingParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.base2.BaseActivity2;
import util.network.ApiClient;
import util.pdp.ProductRatingRequest;

public class RaitingActivity extends BaseActivity2 {

  /**
   * Intent extra keys; the counts are read as ints and the average as a double, with 0 when
   * missing.
   */
  public static String  PRODUCT_ID_EXTRA = "productId";
  public static String  AVG_RATE_EXTRA   = "avgRate";
  public static String  RATE_TOTAL_EXTRA = "rateTotal";
  public static String  RATE5_EXTRA      = "rate5";
  public static String  RATE4_EXTRA      = "rate4";
  public static String  RATE3_EXTRA      = "rate3";
  public static String  RATE2_EXTRA      = "rate2";
  public static String  RATE1_EXTRA      = "rate1";

  private ProductRatingRequest ratingPresenter;

  MaterialRatingBar generalRatingBar = null;
  TextView    generalRatingText = null;
  ProgressBar bar5 = null;
  ProgressBar bar4 = null;
  ProgressBar bar3 = null;
  ProgressBar bar2 = null;
  ProgressBar bar1 = null;
  TextView    count5Text = null;
  TextView    count4Text = null;
  TextView    count3Text = null;
  TextView    count2Text = null;
  TextView    count1Text = null;
  Button      sessionButton = null;

  /**
   * rateTotal holds the total as text and is parsed back to int for the bar maximum; productId is
   * sent with each rating request.
   */
  String      productId = "";
  String      rateTotal = "";

  @Override
  public void bagAnimationUpdate() {}

  @Override
  public void onBackPressed() {
    // After the default back handling, the screen manager is also told to finish, matching the
    // close button.
    super.onBackPressed();

    ScreenManager.getInstance().navigate(ScreenManager.Destination.FINISH);

  }

  public void onCloseButtonTouch(View view) {

    ScreenManager.getInstance().navigate(ScreenManager.Destination.FINISH);
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_raiting);

    generalRatingBar = (MaterialRatingBar)findViewById(R.id.raitingGeneral);

    generalRatingText = (TextView)findViewById(R.id.txtGeneralRaiting);
    bar5 = (ProgressBar)findViewById(R.id.progressBar5);
    bar4 = (ProgressBar)findViewById(R.id.progressBar4);
    bar3 = (ProgressBar)findViewById(R.id.progressBar3);
    bar2 = (ProgressBar)findViewById(R.id.progressBar2);
    bar1 = (ProgressBar)findViewById(R.id.progressBar1);

    count5Text = (TextView)findViewById(R.id.txtRaiting5);
    count4Text = (TextView)findViewById(R.id.txtRaiting4);
    count3Text = (TextView)findViewById(R.id.txtRaiting3);
    count2Text = (TextView)findViewById(R.id.txtRaiting2);
    count1Text = (TextView)findViewById(R.id.txtRaiting1);

    sessionButton = (Button)findViewById(R.id.btnSession);

    productId = getIntent().getStringExtra(PRODUCT_ID_EXTRA);

    generalRatingText.setText(getIntent().getDoubleExtra(AVG_RATE_EXTRA, 0) + " " + CommonUtils.getStringSafe(R.string.raiting_msg_avg_second));
    rateTotal = getIntent().getIntExtra(RATE_TOTAL_EXTRA, 0) + "";

    count5Text.setText("(" + getIntent().getIntExtra(RATE5_EXTRA, 0) + ")");
    count4Text.setText("(" + getIntent().getIntExtra(RATE4_EXTRA, 0) + ")");
    count3Text.setText("(" + getIntent().getIntExtra(RATE3_EXTRA, 0) + ")");
    count2Text.setText("(" + getIntent().getIntExtra(RATE2_EXTRA, 0) + ")");
    count1Text.setText("(" + getIntent().getIntExtra(RATE1_EXTRA, 0) + ")");

    int rate5 = getIntent().getIntExtra(RATE5_EXTRA, 0);
    int rate4 = getIntent().getIntExtra(RATE4_EXTRA, 0);
    int rate3 = getIntent().getIntExtra(RATE3_EXTRA, 0);
    int rate2 = getIntent().getIntExtra(RATE2_EXTRA, 0);
    int rate1 = getIntent().getIntExtra(RATE1_EXTRA, 0);
    // The string always comes from an int, so parsing it cannot fail; with a total of 10 and five
    // 5-star votes, bar5 is half full.
    int total = Integer.parseInt(rateTotal);

    bar5.setMax(total);
    bar4.setMax(total);
    bar3.setMax(total);
    bar2.setMax(total);
    bar1.setMax(total);

    bar5.setProgress(rate5);
    bar4.setProgress(rate4);
    bar3.setProgress(rate3);
    bar2.setProgress(rate2);
    bar1.setProgress(rate1);

    ratingPresenter = new ProductRatingRequest();

    generalRatingBar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {

        // Only a finger lift on an editable bar submits. Once a submission succeeds, the bar
        // becomes an indicator and later touches fall through to the default handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && !generalRatingBar.isIndicator()) {

          // The float rating is truncated to int, so a bar at 3.5 is reported and sent as 3.
          AnalyticsManager.getInstance().trackRating(String.valueOf((int)generalRatingBar.getRating()), null,
              null, productId);

          ProductRatingParams params = new ProductRatingParams();
          params.setProductId(productId);
          params.setUpdatedRating((int)generalRatingBar.getRating());

          ratingPresenter.requestRating(new ProductRatingRequest.Listener() {
            @Override
            public void onResult(AtgAdapterDto result, ApiClient.Endpoint endpoint) {
              // A null result leaves the bar editable, so the user can touch again to retry.
              if (result != null) {
                generalRatingBar.setIsIndicator(true);
                //Mensaje de que se rateo
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", CommonUtils.getStringSafe(R.string.raiting_msg_rate));
              }
            }
          }, params);

          // Consuming the lift event stops the bar's own handling of it; every other event returns
          // false and is processed normally.
          return true;
        }
        return false;
      }
    });

    generalRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
      @Override
      public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {

      }
    });
  }

  public void startSession(View view) {

    ScreenManager.getInstance().navigate(ScreenManager.Destination.LOGIN);
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateRatingVisibility();
  }

  public void updateRatingVisibility() {

    // Runs from onResume, so returning from the login screen swaps the login button for the rating
    // bar.
    if (AppSession.getInstance().isUserLoggedIn()) {
      generalRatingBar.setVisibility(View.VISIBLE);
      sessionButton.setVisibility(View.GONE);
    }
    else {
      generalRatingBar.setVisibility(View.GONE);
      sessionButton.setVisibility(View.VISIBLE);
    }
  }
}
