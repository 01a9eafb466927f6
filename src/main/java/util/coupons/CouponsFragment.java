/*
 * Shows the user's unclaimed coupons in a vertical list, or an empty state. onViewCreated looks up
 * the views, attaches the adapter and asks CouponsPresenter to load. The presenter calls back
 * onCouponsLoaded, which merges the user and global coupons, filters them, and picks the list or
 * the empty state. onResume sets the header and may fire a marketing cloud custom event. The views
 * are looked up before loading starts because the callback writes to them.
 */
package util.coupons;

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

import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageCouponsListDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.tabs.TabFragmentHost;

public class CouponsFragment extends BaseFragment2 implements CouponsView, TabFragmentHost.TabFragmentListener {

    // Presenter
    private CouponsPresenter presenter = new CouponsPresenter(this);
    // List
    private CouponAdapter adapter = new CouponAdapter();
    private RecyclerView recyclerView;
    // States
    private TextView advText;
    private ImageView emptyImage;

    public static CouponsFragment newInstance() {
        CouponsFragment fragment = new CouponsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when the layout has no recycler. Otherwise it sets a vertical linear layout and
     * attaches the single adapter this fragment holds, so later replaceCoupons calls reach the
     * list.
     */
    private void initRecycler(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    private void initViews(View view) {
        if (view == null) {
            return;
        }

        this.recyclerView = view.findViewById(R.id.recycler_coupons);
        this.advText = view.findViewById(R.id.text_adv_coupons);
        this.emptyImage = view.findViewById(R.id.image_empty_coupons);
    }

    /**
     * Reports the shown list to AnalyticsManager every time it runs, sets the notice text from
     * getRemoteConfig's strings, and shows the list while hiding the empty image.
     */
    private void showCouponList() {
        AnalyticsManager.getInstance().trackCouponListShown();

        // Texts
        advText.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.text_adv_coupons));

        // Visibilities
        recyclerView.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
    }

    /**
     * Mirror of showCouponList. It hides the list, shows the empty image, uses the empty-state
     * text and reports its own analytics event.
     */
    private void showEmptyState() {
        AnalyticsManager.getInstance().trackEmptyCouponsShown();

        // Texts
        advText.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.text_empty_coupons_my_account));

        // Visibilities
        recyclerView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only when an interaction listener is attached, and passes the coupons title and fixed
     * flags to initCustomHeader.
     */
    private void setupToolbar() {
        if (getInteractionListener() != null) {
            getInteractionListener().initCustomHeader(
                        true,
                    false,
                    false,
                    false,
                    true,
                    getString(R.string.text_coupons_title),
                    false);
        }
    }

    /**
     * Only when FirebaseManager enables marketing cloud in-app messages, this tracks the custom
     * event named "cuponera_". requireNonNull throws if EventManager returns no event.
     */
    private void startInAppMessage() {
        if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            Event event = EventManager.customEvent("cuponera_");
            Objects.requireNonNull(event).track();
        }
    }

    /**
     * Keeps no tab state and returns null. The restore, presented and dismissed tab callbacks
     * below do nothing either.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coupons, container, false);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initRecycler(recyclerView);
        // Loading starts on every view creation, so coupons are fetched again each time the
        // fragment's view is rebuilt.
        presenter.loadCoupons();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
        startInAppMessage();
    }

    /**
     * Returns early on a null dto and changes no view. Otherwise user coupons come first, then
     * global coupons, and only those whose isClaimed is false are kept. Example: two user coupons,
     * one of them claimed, plus one unclaimed global coupon give a list of two, with the user
     * coupon first.
     */
    @Override
    public void onCouponsLoaded(OnePageCouponsListDto dto) {
        List<Coupon> couponList = new ArrayList<>();
        if (dto == null) return;
        // Get user coupons
        if (dto.getUserCoupons() != null && dto.getUserCoupons().size() > 0) {
            for (Coupon coupon : dto.getUserCoupons()) {
                if (!coupon.isClaimed()) {
                    couponList.add(coupon);
                }
            }
        }
        // Get Global coupons
        if (dto.getGlobalCoupons() != null && dto.getGlobalCoupons().size() > 0) {
            for (Coupon coupon : dto.getGlobalCoupons()) {
                if (!coupon.isClaimed()) {
                    couponList.add(coupon);
                }
            }
        }
        // The empty state leaves the adapter's earlier items in place, but the hidden recycler
        // keeps them out of sight.
        if (couponList.size() > 0) {
            showCouponList();
            adapter.replaceCoupons(couponList);
        } else {
            showEmptyState();
        }
    }
}
