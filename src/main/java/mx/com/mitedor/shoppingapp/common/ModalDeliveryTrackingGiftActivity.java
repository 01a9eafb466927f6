/*
 * Modal that shows delivery tracking for one gift-registry item, read from the "ITEM" and
 * "ORDER_TRACKER" extras. It shows the item's name, quantity and image. Items whose name contains
 * "certificado" get a generic certificate image and no tracking. For other items,
 * buildTrackingStages makes one row per stage that has a status, marks rows up to the current
 * stage level as reached, and animates the progress bar for that stage. Close and back both set
 * RESULT_CANCELED and finish the activity held by AppSession with the hold/pop_down_out
 * transition.
 */
package mx.com.mitedor.shoppingapp.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OrderTrackDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.orders.view.ProgressAnimation;

import util.base2.BaseActivity2;
import util.ds.TrackingStage;

public class ModalDeliveryTrackingGiftActivity extends BaseActivity2{
    LinearLayout stagesContainer;
    private ProgressBar progressBar;
    private TextView deliveryDateView;
    private TextView estimatedDateLabel;
    LinearLayout closeButton = null;
    TextView productNameView = null;
    TextView quantityView = null;
    ImageView productImage = null;

    /**
     * Filled from intent extras in onCreate; both stay null when the intent has no extras.
     */
    ItemInfo item = null;
    OrderTrackDto orderTrack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gift_registry_delivery_tracking);

        closeButton = findViewById(R.id.btnClose);
        closeButton.setOnClickListener(closeListener);
        productNameView = findViewById(R.id.txtProductName);
        quantityView = findViewById(R.id.txtQuantity);
        stagesContainer = findViewById(R.id.delivery_tracking_stages);

        if(getIntent().getExtras() != null){
            item = getIntent().getParcelableExtra("ITEM");
            orderTrack = getIntent().getParcelableExtra("ORDER_TRACKER");
        }

        //TextView
        productNameView.setText(item.getDisplayname());
        // The quantity is inserted into the shared checkout quantity label string.
        quantityView.setText(CommonUtils.getStringFormatted(R.string.checkout_step4_label_product_quantity, item.getQuantity()));

        productImage = findViewById(R.id.item_product_image);

        deliveryDateView = findViewById(R.id.txtDelivery);
        estimatedDateLabel = findViewById(R.id.item_product_textview_estimated_delivery_date_label);

        //Img cert
        if(item.getDisplayname().toLowerCase().contains("certificado")){
            Picasso.get().load(R.drawable.cert_genirc_small).into(productImage);
        }else{
            // Any exception from starting the image load is printed, and the screen goes on
            // building.
            try {
                Picasso.get().load(item.getImageurl()).placeholder(R.drawable.ic_carga_mediana).into(productImage);
            }catch (Exception e){
                e.printStackTrace();
            }

            //Delivery Tracking
            progressBar = findViewById(R.id.delivery_tracking_progress);
            buildTrackingStages();
        }
    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED, null);
            AppSession.getInstance().getRemoteConfig().finish();
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    private void buildTrackingStages(){
        // Stays true until the current stage is reached, which splits rows into reached (before
        // and at the match) and pending (after).
        boolean isNexStatus = true;
        // A null or empty estimated date hides both the date and its label instead of showing a
        // blank value.
        if(TextUtils.isEmpty(orderTrack.getOrderTrackInfo().getEstimateddeliverydate())){
            deliveryDateView.setVisibility(View.GONE);
            estimatedDateLabel.setVisibility(View.GONE);
        }else {
            deliveryDateView.setText(orderTrack.getOrderTrackInfo().getEstimateddeliverydate());
        }

        List<TrackingStage> stages = new ArrayList<>();

        // Only stages with a non-null status are listed, in order 1 to 4. Each level string
        // "Stage1".."Stage4" is later compared with getStagelevel().
        if(orderTrack.getOrderTrackInfo().getStage1status()!= null){
            TrackingStage ti = new TrackingStage();
            ti.setDate(orderTrack.getOrderTrackInfo().getStage1date());
            ti.setStatus(orderTrack.getOrderTrackInfo().getStage1status());
            ti.setLevel("Stage1");
            stages.add(ti);
        }
        if(orderTrack.getOrderTrackInfo().getStage2status()!= null){
            TrackingStage ti = new TrackingStage();
            ti.setDate(orderTrack.getOrderTrackInfo().getStage2date());
            ti.setStatus(orderTrack.getOrderTrackInfo().getStage2status());
            ti.setLevel("Stage2");
            stages.add(ti);
        }
        if(orderTrack.getOrderTrackInfo().getStage3status()!= null){
            TrackingStage ti = new TrackingStage();
            ti.setDate(orderTrack.getOrderTrackInfo().getStage3date());
            ti.setStatus(orderTrack.getOrderTrackInfo().getStage3status());
            ti.setLevel("Stage3");
            stages.add(ti);
        }
        if(orderTrack.getOrderTrackInfo().getStage4status()!= null){
            TrackingStage ti = new TrackingStage();
            ti.setDate(orderTrack.getOrderTrackInfo().getStage4date());
            ti.setStatus(orderTrack.getOrderTrackInfo().getStage4status());
            ti.setLevel("Stage4");
            stages.add(ti);
        }

        // Each stage inflates one row and adds it to stagesContainer in list order, showing that
        // stage's date and status.
        for (int i = 0; i < stages.size(); i++){
            TrackingStage ti = stages.get(i);
            View v = LayoutInflater.from(stagesContainer.getContext()).inflate(R.layout.item_stage_tracking, null);
            TextView step = v.findViewById(R.id.stage_tracking_textview_step);
            TextView date = v.findViewById(R.id.stage_tracking_textview_date);
            ImageView img = v.findViewById(R.id.imageview_step);
            date.setText(ti.getDate());
            step.setText(ti.getStatus());



            //Progress
            if(ti.getLevel().equals(orderTrack.getOrderTrackInfo().getStagelevel())){
                isNexStatus = false;
                step.setTextColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.fine));
                img.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.circle_progress));
                Animation anim = new ProgressAnimation(progressBar, 0, (100/stages.size())*(i+1));
                anim.setDuration(300*(i+1));
                progressBar.setAnimation(anim);

            }else if(isNexStatus){
                step.setTextColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.fine));
                img.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.circle_progress));
            }else {
                step.setTextColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.black));
                img.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.circle_gray));
            }

            stagesContainer.addView(v);
        }

    }

    @Override
    public void bagAnimationUpdate() {
    }

    /**
     * Back does the same as the close button: it returns RESULT_CANCELED and finishes the
     * AppSession activity with the slide-down transition.
     */
    @Override
    public void onBackPressed () {
        setResult(RESULT_CANCELED, null);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }
}
