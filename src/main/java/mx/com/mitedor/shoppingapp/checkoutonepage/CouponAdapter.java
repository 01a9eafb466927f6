/*
 * Shows claimable coupons in a RecyclerView, one item_coupon row per Coupon. Every row's
 * CouponViewHolder receives the same view and ClaimCouponPresenter, so a tap on any row goes
 * through one claim flow.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.shoppingapp.R;

public class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {
    private List<Coupon> coupons = new ArrayList<>();
    private ClaimCouponPresenter presenter;
    private OnePageStepView view;

    public CouponAdapter(OnePageStepView view, ClaimCouponPresenter presenter) {
        this.presenter = presenter;
        this.view = view;
    }
    /**
     * Replaces the contents rather than the list reference, so the adapter keeps its own list and
     * later changes to the caller's list do not show; a null argument throws from addAll. The
     * whole list is redrawn afterwards.
     */
    public void setCoupons(List<Coupon> coupons){
        if(!this.coupons.isEmpty()){
            this.coupons.clear();
        }
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
       holder.bind(view, coupons.get(position), presenter);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon,
                parent, false);
        return new CouponViewHolder(itemView);
    }
}
