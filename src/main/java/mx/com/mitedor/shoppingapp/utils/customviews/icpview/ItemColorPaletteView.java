/*
 * Horizontal strip of color swatches backed by ColorAdapter. After the first layout pass with a
 * non-zero width, it counts how many 18dp circles fit. When fitToView is on, it caps the adapter
 * to that count and refuses horizontal scrolling. setFitToView must be called before layout or
 * setColors for the cap to apply, and setColors reapplies the cap itself once the count is known.
 */
package mx.com.mitedor.shoppingapp.utils.customviews.icpview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.search.VariantColor;
import mx.com.mitedor.shoppingapp.R;

public class ItemColorPaletteView extends LinearLayout {
    private RecyclerView recyclerView;
    private ColorAdapter adapter = new ColorAdapter();
    private RecyclerView.LayoutManager layoutManager;

    /**
     * When true, the strip does not scroll and the adapter is capped to spanCount.
     */
    private boolean fitToView;

    /**
     * Number of swatches that fit in the measured width; 0 until the first measured layout.
     */
    private int spanCount;

    public ItemColorPaletteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_color_pallet_view, this);
        recyclerView = findViewById(R.id.recyclerView_item_color_list);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // canScrollHorizontally is consulted on each scroll check, so a change to fitToView takes
        // effect without replacing the layout manager.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally() && !fitToView;
            }
        };
        ((LinearLayoutManager) layoutManager).setItemPrefetchEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        observeLayout();
    }

    // Waits for a layout pass before measuring; retried until the view has a width
    private void observeLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes each registration fire once.
                        // updateSpanCount registers a new one if the width is still zero.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        updateSpanCount();
                    }
                });
    }

    private void updateSpanCount() {
        if (getMeasuredWidth() == 0) {
            observeLayout();
            return;
        }

        float adapterSize = dpToPx(18f);
        float separation = dpToPx(6f);

        // Number of 18dp circles with 6dp spacing that fit in the measured width
        spanCount = (int) ((getMeasuredWidth() + separation) / (adapterSize + separation));

        if (fitToView) {
            adapter.setMaxVisible(spanCount);
        }
    }

    public void setColors(List<VariantColor> colors) {
        // Null or empty input is ignored, leaving the previous colors on screen.
        if (colors == null || colors.isEmpty()) {
            return;
        }
        adapter.setColors(colors);
        // Before the first measurement spanCount is 0, so the cap is left to updateSpanCount.
        if (fitToView && spanCount > 0) {
            adapter.setMaxVisible(spanCount);
        }
    }

    public void setFitToView(boolean fitToView) {
        this.fitToView = fitToView;
    }
}
