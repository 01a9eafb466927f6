/*
 * Shows a single coupon passed as a Parcelable extra. It writes the expiration line, plus the
 * description when there is one, into one label and the coupon id into another. Both the close
 * icon and the return button finish the activity with a pop-down exit animation.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseActivity2;

public class OnePageCouponDetailActivity extends BaseActivity2 {

    /**
     * Public, static and not final, so other code can reassign the key that senders and this
     * activity share.
     */
    public static String EXTRA_COUPON = "Coupon";

    private TextView addressLabel;
    private Coupon coupon;
    private TextView promoCodeLabel;
    private MaterialButton returnButton;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_coupons_detail);

        Bundle bundle = getIntent().getExtras();
        // getExtras() returning null throws here. A missing coupon leaves the field null, and
        // populateCoupon then leaves the labels untouched.
        coupon = bundle.getParcelable(EXTRA_COUPON);
        bindViews();
        populateCoupon();
    }

    @Override
    public void bagAnimationUpdate() {

    }

    private void bindViews() {


        addressLabel = findViewById(R.id.lbl_address);
        promoCodeLabel = findViewById(R.id.lbl_code_promo);
        closeButton = findViewById(R.id.image_close_detail);
        returnButton = findViewById(R.id.button_return);
        // Each button gets its own listener instance from the factory method, but both behave the
        // same.
        closeButton.setOnClickListener(createCloseListener());
        returnButton.setOnClickListener(createCloseListener());
    }

    private void populateCoupon() {

        if (coupon != null) {
            // The description block starts with a blank line, so it sits as a separate bullet
            // under the expiration line.
            String description = "";
            if (!TextUtils.isEmpty(coupon.getDescription())) {
                description = "\n\n• " + coupon.getDescription();
            }

            // Example: with a description, the text is "• <expiration label> <formatted end
            // date>", then a blank line, then "• <description>". Without a description, only the
            // first bullet appears.
            String detail = "• "
                    + AppSession.getInstance().getRemoteConfig().getString(R.string.lbl_coupons_expiration)
                    + " "
                    + CommonUtils.formatFullDate(coupon.getEndDate()) + description;

            addressLabel.setText(detail);
            promoCodeLabel.setText(coupon.getCouponId());
        }

    }

    private View.OnClickListener createCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnePageCouponDetailActivity.this.finish();
                // The transition override runs right after finish() so the exit uses the hold and
                // pop_down_out animations instead of the default.
                OnePageCouponDetailActivity.this.overridePendingTransition(R.anim.hold, R.anim.pop_down_out);

            }
        };
    }


}
