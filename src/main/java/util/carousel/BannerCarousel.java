/*
 * Builds a horizontal banner strip as a RelativeLayout. The constructor stores its inputs and then
 * calls initViews, which inflates the layout into this view and gives the carousel RecyclerView a
 * horizontal LinearLayoutManager and an ActiveWebViewHolder adapter over the banner items. The
 * type string picks the path: "video" replaces the given content with one item copied from the
 * tracker, and only "bannerCarousel" also gets indicator dots, snapping and a scroll listener that
 * recolors the dots. Fields are set before initViews because it reads all of them.
 */
package util.carousel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.browse.blp.BlpBannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.BlpBannerItems;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.optiongid.view.CircleView;

import util.adapters.CircleIndicatorAdapter;
import util.banner.ActiveWebViewHolder;
import util.browse2.CampaignCategory;
import util.navigation.PageNavigator;

public class BannerCarousel extends RelativeLayout {
    private RecyclerView pagerIndicators;
    private RecyclerView carousel;

    private Context context;
    private BlpBannerContent content;
    private String type;
    private PageNavigator listener;
    private CampaignCategory tracker;


    /**
     * type must be non-null, since initViews calls type.equals on it; tracker is read only when
     * type is "video".
     */
    public BannerCarousel(Context context, BlpBannerContent content, String type, PageNavigator listener, CampaignCategory tracker) {
        super(context);
        this.context = context;
        this.content = content;
        this.type = type;
        this.listener = listener;
        this.tracker = tracker;
        initViews();
    }

    /**
     * Paints the dot at position with the liverpool color and each other dot up to
     * indicatorsNumber with gray4. A position of -1, which findFirstVisibleItemPosition returns
     * when no item is shown, leaves every dot gray.
     */
    private void highlightIndicator(int position, int indicatorsNumber) {
        for (int i = 0; i < indicatorsNumber; i++) {
            RelativeLayout layout = (RelativeLayout) pagerIndicators.getChildAt(i);
            CircleView circle = layout.findViewById(R.id.indicator_colors);

            if (i == position) {
                circle.setCircleColor(Color.parseColor(getResources().getString(R.color.liverpool)));
            } else {
                circle.setCircleColor(Color.parseColor(getResources().getString(R.color.gray4)));
            }
        }
    }

    private void setupCarousel() {
        // Null or empty banner items skip the whole setup, so the strip shows no dots, does not
        // snap and has no scroll listener.
        if (content.getBannerItems() != null && content.getBannerItems().size() != 0) {
            // Holds indexes 0 to n-1, one per item: three banners give [0, 1, 2], and the list's
            // size is also the dot count passed to highlightIndicator.
            final ArrayList<Integer> positions = new ArrayList<>();
            for (int i = 0; i < content.getBannerItems().size(); i++) {
                positions.add(i);
            }

            LinearLayoutManager circleLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            CircleIndicatorAdapter circleAdapter = new CircleIndicatorAdapter(context, positions);
            pagerIndicators.setAdapter(circleAdapter);
            pagerIndicators.setLayoutManager(circleLayoutManager);

            SnapHelper helper = new LinearSnapHelper();
            // LinearSnapHelper settles a fling on one banner instead of stopping between two.
            helper.attachToRecyclerView(carousel);

            carousel.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Runs on every scroll state change, so the dots follow the first visible
                    // banner after dragging, settling and idle.
                    int currentPosition = layoutManager.findFirstVisibleItemPosition();
                    int indicatorsNumber = positions.size();
                    highlightIndicator(currentPosition, indicatorsNumber);
                }
            });

        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout is added under this view and inflate returns this
        // view, so both lookups search it.
        View parent = inflater.inflate(R.layout.custom_carousel_image_horizontal, this, true);
        pagerIndicators = parent.findViewById(R.id.point_pager);
        carousel = parent.findViewById(R.id.custom_carousel_horizontal);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        carousel.setHasFixedSize(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        carousel.setLayoutManager(layoutManager);

        // A video banner is built from the tracked campaign as a single item
        if (type.equals("video")) {
            // This local shadows the field; only the assignment below replaces this.content, so
            // the adapter then sees the single tracker item.
            BlpBannerContent content = new BlpBannerContent();
            ArrayList<BlpBannerItems> items = new ArrayList<>();
            BlpBannerItems item = new BlpBannerItems();

            item.setCategoryImage(tracker.getImage());
            item.setCategoryId(tracker.getId());
            item.setCampaign(tracker.getCampaign());
            item.setView(tracker.getView());
            item.setPosition(tracker.getPosition());
            item.setTitle(tracker.getTitle());

            items.add(item);
            content.setBannerItems(items);
            this.content = content;
        }

        ActiveWebViewHolder adapter = new ActiveWebViewHolder(context, content.getBannerItems(), type, listener);
        carousel.setAdapter(adapter);

        if (type.equals("bannerCarousel")) {
            setupCarousel();
        }
    }

}
