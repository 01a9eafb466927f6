/*
 * Shows a list of coupons, or an empty state with an image and a message when there are none.
 * Coupons go into an adapter created with the fragment, so setCoupons works before any view
 * exists. onViewCreated looks up the views and attaches the adapter to the recycler. onResume then
 * chooses the list or the empty state from the adapter's item count, and later setCoupons calls
 * refresh that choice at once only while the fragment is resumed.
 */
package util.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.coupons.CouponAdapter;

public class OtherCouponsFragment extends BaseFragment2 {
    private RecyclerView recyclerView;
    private TextView messageText;
    private ImageView emptyImage;

    /**
     * Created with the fragment and kept when the view is rebuilt, so it holds the coupons
     * independently of the views.
     */
    private CouponAdapter adapter = new CouponAdapter();

    private void initRecycler(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        // Vertical and not reversed. Nested scrolling lets the list scroll inside a scrolling
        // parent, and fixed size tells RecyclerView that adapter changes do not alter its own
        // size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View view) {
        if (view == null) {
            return;
        }

        recyclerView = view.findViewById(R.id.recycler_coupons);

        messageText = view.findViewById(R.id.text_adv_coupons);

        emptyImage = view.findViewById(R.id.image_empty_coupons);
    }

    /**
     * One of two exclusive states; showEmptyState flips the same three views the other way.
     */
    private void showCouponsState() {
        messageText.setText(getString(R.string.text_adv_coupons_checkout));

        recyclerView.setVisibility(View.VISIBLE);

        emptyImage.setVisibility(View.GONE);
    }

    /**
     * The arguments bundle is empty; coupons arrive only through setCoupons.
     */
    public static OtherCouponsFragment newInstance() {
        Bundle args = new Bundle();

        OtherCouponsFragment fragment = new OtherCouponsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Update view state
     */
    private void updateViewState() {
        // Requires initViews to have run. onResume comes after onViewCreated, so the views are set
        // by then, also for setCoupons while resumed.
        if (adapter.getItemCount() > 0) { //Has coupons
            // Example: three coupons give a count of 3, so the list shows; an empty replacement
            // gives 0, so the empty image shows instead.
            showCouponsState();
        } else { // Empty coupons
            showEmptyState();
        }
    }

    private void showEmptyState() {
        messageText.setText(getString(R.string.text_empty_coupons));

        recyclerView.setVisibility(View.GONE);

        emptyImage.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_othercoupons,  container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list or empty state is recomputed here, and by setCoupons while resumed.
        updateViewState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be found first, because initRecycler receives the recyclerView field that
        // initViews has just set.
        initViews(view);
        initRecycler(recyclerView);
    }

    public void setCoupons(List<Coupon> coupons) {
        // Views are touched only while resumed, so this can be called before onViewCreated.
        adapter.replaceCoupons(coupons);
        // When the fragment is not resumed, the new items wait in the adapter until the next
        // onResume shows them.
        if (isResumed()) {
            updateViewState();
        }
    }

}
