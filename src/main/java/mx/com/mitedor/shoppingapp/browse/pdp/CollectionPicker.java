/*
 * Shows product variant options as tappable tag boxes that flow left to right into horizontal rows
 * inside a vertical layout, starting a new row once the screen width would be passed. Items come
 * from setItems, but nothing is drawn until the first global layout sets laidOut and calls
 * layoutItems, which rebuilds every row from scratch. Tapping an enabled box highlights it, resets
 * the other enabled boxes and reports the item and its index to OnItemClickListener, and
 * updateSelection does the same highlighting by name. The pager set through
 * setOptionVariantViewPagerSize must be present before layout, and when the items need more than
 * one row the fragment is asked to show its all-sizes control.
 */
package mx.com.mitedor.shoppingapp.browse.pdp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.AttrIds;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.variant.VariantOptionFragment;

public class CollectionPicker extends LinearLayout {
    /**
     * Kept parallel to items, so index i holds item i's box and its label; the click handler and
     * updateSelection walk all three lists together.
     */
    private ArrayList<View> itemViews;
    private ArrayList<TextView> itemTextViews;
    private List<VariantsObjDetail> items;
    private int itemPaddingLeft;
    private int itemPaddingRight;
    private int itemPaddingTop;
    private int itemPaddingBottom;
    private int selectedColor;
    private int unselectedColor;
    private LayoutInflater inflater;
    private ViewTreeObserver viewTreeObserver;
    /**
     * Stays false until the first global layout, and until then layoutItems returns without
     * building anything.
     */
    private boolean laidOut;
    /**
     * Comes from the display width in onSizeChanged. If it is still 0 when layoutItems runs, every
     * item starts its own row.
     */
    private int screenWidth;
    private OnItemClickListener onItemClickListener;
    /**
     * Row that receives the next item, and null after clearRows so the next add creates a fresh
     * row.
     */
    private LinearLayout currentRow;
    private LinearLayout optionVariantViewPager;
    /**
     * Number of rows created since the last clearRows, and a value above 1 triggers the fragment's
     * all-sizes control.
     */
    private int rowCount;
    private VariantOptionFragment fragment;

    public CollectionPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Opens a new full-width horizontal row when none exists or newRow is requested, then appends
     * the child to the current row.
     */
    private void addItemToRow(View child, ViewGroup.LayoutParams params, boolean newRow, int layoutY) {
        // Create the currentRow if required
        if (currentRow == null || newRow) {
            currentRow = new LinearLayout(getContext());
            currentRow.setGravity(Gravity.LEFT);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutLike = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            currentRow.setLayoutParams(layoutLike);
            addView(currentRow);
            rowCount++;
        }

        currentRow.addView(child, params);
    }

    /**
     * Margins are raw pixel values, not dp.
     */
    private LinearLayout.LayoutParams getItemLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 40;
        params.topMargin = 10;
        params.rightMargin = 30;
        params.leftMargin = 0;
        return params;
    }

    /**
     * Returns the picker to an empty state so layoutItems can add every item again without keeping
     * old views.
     */
    private void clearRows() {
        removeAllViews();
        currentRow = null;
        rowCount = 0;
        itemViews.clear();
        itemTextViews.clear();
    }

    private View createItemView() {
        // Not attached on inflate, because the view is added to a row later.
        View view = inflater.inflate(R.layout.item_picker_layout, this, false);
        view.setBackground(getResources().getDrawable(R.drawable.item_box_tag_picker));
        return view;
    }

    public VariantOptionFragment getFragment() {
        return fragment;
    }

    public List<VariantsObjDetail> getItems() {
        return items;
    }

    public void layoutItems() {
        if (!laidOut) {
            return;
        }

        // Clear out all rows before re-adding the items
        clearRows();

        // Track the width used in the current row to decide where each item fits.
        float currentRowWidth = getPaddingLeft() + getPaddingRight();
        // Index of the first item in the current row, and only items after it get the extra
        // spacing.
        int rowStartY = 0;
        LinearLayout.LayoutParams params = getItemLayoutParams();
        for (int i = 0; i < items.size(); i++) {

            final VariantsObjDetail item = items.get(i);
            final View itemView = createItemView();
            // The box and its label both get id i, and the click handler compares these ids to
            // find the tapped entry.
            itemView.setId(i);

            final int layoutY = i;

            final TextView itemText = (TextView) itemView.findViewById(R.id.item_name);
            itemText.setId(i);

            itemText.setText(item.getName());
            itemText.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
            itemText.setTextColor(getResources().getColor(unselectedColor));

            // Starting highlight comes from the model's selected flag.
            if (item.getSelected()) {
                itemView.setBackground(getResources().getDrawable(R.drawable.item_box_tag_select_picker));
                itemText.setTextColor(ContextCompat.getColor(getContext(), R.color.rosaLiverpool));
            }

            // Only enabled items get a click handler, and disabled ones get the disabled
            // background and gray text.
            if (items.get(layoutY).getEnable()) {
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Disabled entries are skipped, so their look is never changed by a tap.
                        for (int i = 0; i < itemViews.size(); i++) {
                            if (items.get(i).getEnable()) {
                                if (itemViews.get(i).getId() == itemView.getId() &&
                                        itemTextViews.get(i).getId() == itemText.getId()) {
                                    itemView.setBackground(getResources().getDrawable(R.drawable.item_box_tag_select_picker));
                                    itemText.setTextColor(ContextCompat.getColor(getContext(), R.color.rosaLiverpool));
                                } else {
                                    itemViews.get(i).setBackground(getResources().getDrawable(R.drawable.item_box_tag_picker));
                                    itemTextViews.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.carbon));
                                }
                            }
                        }

                        // Reports the tapped item and its position in items.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(item, layoutY);
                        }
                    }
                });
            } else {
                itemView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_box_tag_disable_picker));
                itemText.setTextColor(CommonUtils.getColorCompat(R.color.gray10));
            }

            float itemTextWidth = itemText.getPaint().measureText(item.getName());
            // Horizontal padding is added twice. With 18 px on each side, a label 100 px wide
            // counts as 100 + 36 + 36 = 172 px.
            float itemWidth = itemTextWidth + (itemPaddingLeft + itemPaddingRight) + (itemPaddingLeft + itemPaddingRight);

            // Wraps once the total would reach the screen width. With screenWidth 1080, a row
            // already at 950 and an item of 172, 1122 ≥ 1080, so the row width resets to the
            // padding and a new row begins.
            if (screenWidth <= (currentRowWidth + itemWidth)) {
                // This item will not fit in the current row, start a new row.
                currentRowWidth = getPaddingLeft() + getPaddingRight();
                rowStartY = i;

                // Layout this view in the appropriate row
                addItemToRow(itemView, params, true, layoutY);

            } else {
                // This view will fit in the current row.  Set the margins to space it
                // appropriately if it isn't the first item in the row.
                if (i != rowStartY) {
                    // Items after the first in a row get a 10 px left margin, and 15 px more is
                    // counted toward the row width.
                    params.rightMargin = 30;
                    params.leftMargin = 10;
                    currentRowWidth += 15;
                }

                addItemToRow(itemView, params, false, layoutY);
            }
            currentRowWidth += itemWidth;

            // Runs at the last item, so the pager must be set before layout; an empty list never
            // reaches this.
            if (i == (items.size() - 1)) {
                optionVariantViewPager.setVisibility(GONE);
            }

            // Add the views to an arraylist
            itemViews.add(itemView);
            itemTextViews.add(itemText);
        }

        // Only shows the control, and never hides it.
        if (rowCount > 1) {
            if (getFragment() != null) {
                getFragment().setShowAllSizeVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches by displayed text, so every enabled item whose name equals the given one is
     * highlighted, and disabled items keep their look.
     */
    public void updateSelection(VariantsObjDetail item) {
        for (int i = 0; i < itemViews.size(); i++) {

            if (items.get(i).getEnable()) {
                if (itemTextViews.get(i).getText().toString().equals(item.getName())) {
                    itemViews.get(i).setBackground(getResources().getDrawable(R.drawable.item_box_tag_select_picker));
                    itemTextViews.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.rosaLiverpool));
                } else {
                    itemViews.get(i).setBackground(getResources().getDrawable(R.drawable.item_box_tag_picker));
                    itemTextViews.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.carbon));
                }
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses the full display width from the window manager held by the session's remote config,
        // not the new view width w.
        Display display = AppSession.getInstance().getRemoteConfig().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    public void setFragment(VariantOptionFragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<VariantsObjDetail> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOptionVariantViewPagerSize(LinearLayout optionVariantViewPager) {
        this.optionVariantViewPager = optionVariantViewPager;
    }

    /**
     * Sets defaults, reads overrides from AttrIds.CollectionPicker by position, then waits for the
     * first layout before building rows.
     */
    public CollectionPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        itemViews = new ArrayList<>();
        itemTextViews = new ArrayList<>();

        items = new ArrayList<>();

        itemPaddingLeft = 18;
        itemPaddingRight = 18;
        itemPaddingTop = 10;
        itemPaddingBottom = 10;

        selectedColor = R.color.liverpool_hover;
        unselectedColor = R.color.carbon;

        rowCount = 0;

        // Save the inflator as we will need to inflate a new view for each item
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.CollectionPicker);

        // Get the item paddings and colors from the XML
        itemPaddingLeft = (int) a.getDimension(6, CommonUtils.dpToPx(getContext(), itemPaddingLeft));
        itemPaddingRight = (int) a.getDimension(7, CommonUtils.dpToPx(getContext(), itemPaddingRight));
        itemPaddingTop = (int) a.getDimension(8, CommonUtils.dpToPx(getContext(), itemPaddingTop));
        itemPaddingBottom = (int) a.getDimension(5, CommonUtils.dpToPx(getContext(), itemPaddingBottom));
        selectedColor = a.getColor(1, selectedColor);
        unselectedColor = a.getColor(4, unselectedColor);

        // Recycle
        a.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT);
        viewTreeObserver = getViewTreeObserver();
        // Runs once: the first global layout sets laidOut, builds the rows, and the listener then
        // removes itself.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    laidOut = true;
                    layoutItems();
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
