/*
 * Coupon screen of the one-page checkout: a code field with an apply button above a list of
 * available coupons. The apply button and each row's use button both call the shared
 * ClaimCouponPresenter, which reports back through the OnePageStepView methods here that clear the
 * field and close the screen. setCoupons fills the adapter, and onResume picks the list or the
 * empty-state image by the adapter's item count.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tracking4.CheckoutPage;
import util.tracking4.ClickAction;
import util.base2.BaseFragment2;
import util.navigation2.AnalyticsManager;

public class CouponFragment extends BaseFragment2 implements View.OnClickListener, OnePageStepView{
    private ClaimCouponPresenter presenter = new ClaimCouponPresenter(this);
    private View rootView;
    private EditText couponEditText;
    private Button applyButton;
    private RecyclerView couponsRecycler;
    /**
     * Must stay below presenter: field initializers run in order, so moving this line above it
     * would hand the adapter a null presenter.
     */
    private CouponAdapter adapter = new CouponAdapter(this, presenter);
    private ImageView emptyImage;
    private TextView adviceText;


    private void initRecycler(RecyclerView recyclerView) {
        if (recyclerView != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    private void initViews() {
        applyButton = rootView.findViewById(R.id.btnCoupon);
        couponEditText = rootView.findViewById(R.id.editTxt_Coupon);
        couponsRecycler = rootView.findViewById(R.id.recycler_coupons);
        applyButton.setOnClickListener(this);
        adviceText = rootView.findViewById(R.id.text_adv_coupons);
        emptyImage = rootView.findViewById(R.id.image_empty_coupons);
    }

    private void showCouponList() {
        adviceText.setText(getString(R.string.text_adv_coupons_apply));
        couponsRecycler.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
    }

    private void updateViewState() {
        if (adapter.getItemCount() > 0) {
            showCouponList();
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        adviceText.setText(getString(R.string.text_empty_coupons));
        couponsRecycler.setVisibility(View.GONE);
        emptyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Called by CouponViewHolder when a listed coupon is used.
     */
    @Override
    public void showProgress() {
        showProgressDialog(null);
    }

    @Override
    public void goBack() {
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    public void hideProgress() {
        // Called by the presenter after a claim either way; it empties the code field, while the
        // dialog itself is closed through hideProgressDialog.
        couponEditText.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
                case (R.id.btnCoupon):{
                    hideKeyboard();
                    // Only a truly empty field is rejected; a code of spaces passes and is sent as
                    // typed.
                    if(couponEditText.getText().toString().equalsIgnoreCase("")){
                        showErrorAlertNotification(getString(R.string.msg_cupon));
                    }else {
                        // Analytics fire before the request, so an attempt is tracked even if the
                        // claim fails.
                        AnalyticsManager.getInstance().trackPromotionInput(couponEditText.getText().toString());
                        AnalyticsManager.getInstance().trackApplyCouponClick(CheckoutPage.OnePage.toString(),  ClickAction.ApplyCode + couponEditText.getText().toString());
                        showProgressDialog(null);
                        presenter.claimCoupon(couponEditText.getText().toString());
                    }
                    break;
                }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_modal_coupons, container, false);
        // initViews must run first because it assigns couponsRecycler, which initRecycler then
        // attaches the adapter to; initRecycler skips a missing recycler.
        initViews();
        initRecycler(couponsRecycler);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coupons set while it was in the background decide
        // between the list and the empty view here.
        updateViewState();
    }


    public void setCoupons(List<Coupon> coupons){
        adapter.setCoupons(coupons);
    }

}
