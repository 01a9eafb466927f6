/*
 * Holds the views of one coupon row and fills them from a Coupon. The constructor looks up the
 * expiration label, the title label and the detail button once. bind then writes the texts and
 * attaches a click listener that opens OnePageCouponDetailActivity with the coupon as a parcelable
 * extra.
 */
package util.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCouponDetailActivity;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class CouponViewHolder extends RecyclerView.ViewHolder {

    private TextView expirationLabel;
    private TextView titleLabel;
    private LinearLayout detailButton;

    public CouponViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View view) {
        expirationLabel = view.findViewById(R.id.lbl_expiration);
        titleLabel = view.findViewById(R.id.lbl_title);
        detailButton = view.findViewById(R.id.btn_detail);
    }

    /**
     * The expiration text is the configured label, one space, then the end date formatted by
     * CommonUtils.formatDayMonth. The listener is replaced on every bind, so a recycled row opens
     * the coupon it currently shows.
     */
    public void bind(Coupon coupon) {
        String expirationText = AppSession.getInstance().getRemoteConfig().getString(R.string.lbl_coupons_expiration) +
                " " +
                CommonUtils.formatDayMonth((coupon.getEndDate()));
        expirationLabel.setText(expirationText);
        titleLabel.setText(coupon.getDisplayName());
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OnePageCouponDetailActivity();
                // The object returned by getRemoteConfig serves both as the Context for the Intent
                // and as the starter of the activity.
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), OnePageCouponDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(OnePageCouponDetailActivity.EXTRA_COUPON, coupon);
                intent.putExtras(bundle);
                AppSession.getInstance().getRemoteConfig().startActivity(intent);
            }
        });
    }
}
