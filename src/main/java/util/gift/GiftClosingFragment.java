/*
 * Shows how far the current gift event's accumulated gift amount has come toward the amount
 * required for the closing gift. onCreateView inflates the layout, binds the views and creates a
 * RangePriceController with this fragment as its listener. onViewCreated then asks that controller
 * to load the range for the session's current event id. The result arrives in onRangePrice, which
 * fills the remaining amount, the goal and current texts, the progress bar and the congratulations
 * panel. onRangePrice writes to views bound in initView, so it relies on onCreateView having run
 * first.
 */
package util.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.RangePriceDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseFragment2;
import util.pricing.RangePriceController;
import util.tabs.TabFragmentHost;

public class GiftClosingFragment extends BaseFragment2 implements RangePriceController.RangePriceListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private LinearLayout closingContainer;
    private TextView closingMessageFirst;
    private TextView amountAccumulatedTitle;
    private TextView openingAmountText;
    private ProgressBar closingProgress;
    private TextView currentAmountText;
    private TextView goalAmountText;
    private LinearLayout congratsContainer;
    private TextView closingMessageSecond;
    /**
     * Created in onCreateView and used in onViewCreated; results come back to this fragment
     * through onRangePrice.
     */
    private RangePriceController presenter;

    public GiftClosingFragment() {
        // Required empty public constructor
    }

    private void initView(final View rootView) {
        closingContainer = rootView.findViewById(R.id.linear_content_gift_closing);
        closingMessageFirst = rootView.findViewById(R.id.text_gift_opening_closing_msg_first);
        amountAccumulatedTitle = rootView.findViewById(R.id.text_gift_amount_accumulated_title);
        openingAmountText = rootView.findViewById(R.id.text_gift_opening_amount);
        closingProgress = rootView.findViewById(R.id.progress_closing_goal);
        currentAmountText = rootView.findViewById(R.id.text_gift_amount_current);
        goalAmountText = rootView.findViewById(R.id.text_gift_amount_goal);
        congratsContainer = rootView.findViewById(R.id.linear_content_congrats);
        closingMessageSecond = rootView.findViewById(R.id.text_gift_opening_closing_msg_second);
    }

    @Override
    public void onRangePrice(final RangePriceDto rangePrice) {
        // Example: current 3500 and required 5000 give 1500 still missing; current 6000 gives 0,
        // never a negative amount.
        double difference = calculateRemainingAmount(rangePrice.getCurrentGiftAmountTotal(),
                rangePrice.getRequiredGiftAmountTotal());
        openingAmountText.setText(ShoppingAppUtils.formatCurrency(difference));
        closingMessageFirst
                .setText(getString(R.string.gift_opening_gift_closing, ShoppingAppUtils.formatCurrency(rangePrice.getRequiredGiftAmountTotal())));
        goalAmountText.setText(PriceUtils.formatPrice(rangePrice.getRequiredGiftAmountTotal()));
        currentAmountText.setText(PriceUtils.formatPrice(rangePrice.getCurrentGiftAmountTotal()));
        // ProgressBar takes ints, so both amounts are truncated toward zero, e.g. 4999.99 becomes
        // 4999; with required 5000 and current 3500 the bar stands at 70 percent.
        closingProgress.setMax((int) rangePrice.getRequiredGiftAmountTotal());
        closingProgress.setProgress((int) rangePrice.getCurrentGiftAmountTotal());
        // The panel appears once the current total reaches or passes the required total, the same
        // condition under which the remaining amount is 0.
        final int congratsVisibility = rangePrice.getCurrentGiftAmountTotal() >= rangePrice.getRequiredGiftAmountTotal() ?
                View.VISIBLE : View.GONE;
        congratsContainer.setVisibility(congratsVisibility);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_for_closing, container, false);
        initView(rootView);
        presenter = new RangePriceController(this);
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(final TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(final TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public View onSaveTabFragmentInstance(final Bundle bundle) {
        // Hands back the view inflated in onCreateView; nothing is written into the bundle.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(final Bundle bundle) {
        // not used restore view
    }

    @Override
    public void onStart() {
        // Runs on every start, so the header is set again each time the fragment becomes visible.
        super.onStart();
        getInteractionListener().initCustomHeader(false, false, false, false, false, "Regalo por cierre", false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event is dereferenced without a check, so a current event must be set in the session
        // before this fragment's view is created.
        final EventInfoDto currentEvent = AppSession.getCurrentEvent();
        presenter.loadRangePrice(currentEvent.getEventId());
    }

    /**
     * Returns the missing amount clamped at zero, so an exceeded goal shows 0 instead of a
     * negative value.
     */
    private double calculateRemainingAmount(final double currentGiftAmountTotal, final double requiredGiftAmountTotal) {
        if (currentGiftAmountTotal >= requiredGiftAmountTotal) {
            return 0;
        } else {
            return requiredGiftAmountTotal - currentGiftAmountTotal;
        }
    }

}
