/*
 * Backs a RecyclerView of coupons. replaceCoupons swaps the whole backing list and refreshes,
 * onCreateViewHolder inflates one rv_item_coupon row per holder, and onBindViewHolder passes the
 * coupon at each position to CouponViewHolder.bind.
 */
package util.coupons;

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

    private final List<Coupon> coupons;

    public CouponAdapter() {
        coupons = new ArrayList<>();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to couponList do not show
     * here. notifyDataSetChanged redraws every row because no per-item difference is computed.
     */
    public void replaceCoupons(List<Coupon> couponList) {
        if (!coupons.isEmpty()) {
            coupons.clear();
        }
        coupons.addAll(couponList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        holder.bind(coupons.get(position));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_item_coupon, parent, false);
        return new CouponViewHolder(view);
    }
}
