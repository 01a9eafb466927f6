/*
 * Binds one coupon row: an expiration line, the title, a detail area that opens
 * OnePageCouponDetailActivity with the coupon, and a button that claims the coupon by its ID
 * through ClaimCouponPresenter. Views are looked up once in the constructor; bind runs each time
 * the row is reused.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tracking4.CheckoutPage;
import util.tracking4.ClickAction;
import util.navigation2.AnalyticsManager;

public class CouponViewHolder extends RecyclerView.ViewHolder{
    private ClaimCouponPresenter presenter;

    private Button couponButton;
    private LinearLayout detailLayout;
    private TextView expirationLabel;
    private TextView titleLabel;



    public CouponViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        expirationLabel = itemView.findViewById(R.id.lbl_expiration);
        titleLabel = itemView.findViewById(R.id.lbl_title);
        detailLayout = itemView.findViewById(R.id.btn_detail);
        couponButton = itemView.findViewById(R.id.btnCoupon);
    }

    public void bind(OnePageStepView view, Coupon coupon, ClaimCouponPresenter presenter) {
        this.presenter = presenter;
        // The label text and the date from CommonUtils.formatDayMonth are joined with a single
        // space.
        expirationLabel.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.lbl_coupons_expiration) + " " + CommonUtils.formatDayMonth(coupon.getEndDate()));
        titleLabel.setText(coupon.getDisplayName());
        // Listeners are replaced on every bind and capture this call's coupon, so a recycled row
        // always opens or claims the coupon it currently shows.
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnePageCouponDetailActivity activity = new OnePageCouponDetailActivity();
                Intent detailIntent = new Intent(AppSession.getInstance().getRemoteConfig(), OnePageCouponDetailActivity.class);
                Bundle extras = new Bundle();

                // The coupon is passed as a Parcelable extra under EXTRA_COUPON, so Coupon must
                // stay Parcelable.
                extras.putParcelable(OnePageCouponDetailActivity.EXTRA_COUPON, coupon );
                detailIntent.putExtras(extras);
                AppSession.getInstance().getRemoteConfig().startActivity(detailIntent);
            }
        });

        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackUseCouponClick(CheckoutPage.OnePage.toString(), ClickAction.UseCode +  coupon.getCouponId());
                // showProgress opens the progress dialog; the presenter's response handlers close
                // it.
                view.showProgress();
                presenter.claimCoupon(coupon.getCouponId());
            }
        });
    }
}
