/*
 * A ViewGroup that places its visible children in rows from left to right, moving to the next row
 * when a child would reach the right edge. It reports sizes and row counts to a TagLayoutListener.
 * onMeasure estimates the height by comparing the running sum of child widths with the screen
 * width read at construction. onLayout does the real placement, tracking the widest child, the
 * number of rows and how many children sit in the first row. Both passes can call the listener, so
 * setListener must be called before a pass runs with visible children.
 */
package mx.com.mitedor.shoppingapp.optiongid.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import util.listeners.TagLayoutListener;

/**
 * Lays out tags from left to right, wrapping to a new row when the next tag does not fit.
 */
public class TagLayout extends ViewGroup {
    TagLayoutListener listener;
    /**
     * rowBottom is the bottom edge of the most recently placed child. firstRowBottom copies it on
     * each placement while collecting is true.
     */
    int firstRowBottom = 0, rowBottom = 0;
    int gap = 0, firstRowCount = 0;
    Boolean collecting = true, singleRow = true;
    /**
     * These fields are changed only inside onLayout and are reset at the start of each layout
     * pass.
     */
    int tagWidth = -1, maxBottom = -1, rowCount = 0;

    /**
     * Returns w unchanged unless it is below -1, in which case it returns -1. For example, 40
     * gives 40 and -5 gives -1.
     */
    public int clampWidth(int w) {
        return -1 > w ? -1 : w;
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public TagLayoutListener getListener() {
        return listener;
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The screen width is read once at construction. onMeasure divides by it to decide when a
        // new row starts.
        readScreenWidth(context);
    }

    private void readScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The default display's width in pixels.
        screenWidth = size.x;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int count = getChildCount();

        // maxWidth is the right edge children must stay short of. childWidth and childHeight are
        // the inner size inside the padding, used as AT_MOST limits.
        final int paddingLeft = getPaddingLeft(), paddingTop = getPaddingTop(),
                maxWidth = getMeasuredWidth() - getPaddingRight(),
                maxHeight = getMeasuredHeight() - getPaddingBottom(),
                childWidth = maxWidth - paddingLeft,
                childHeight = maxHeight - paddingTop;

        int lineHeight = 0, yPos = paddingTop, xPos = paddingLeft;
        tagWidth = -1;
        maxBottom = -1;
        rowCount = 0;
        firstRowCount = 0;
        singleRow = true;


        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            final int visibility = child.getVisibility();
            if (visibility == GONE)
                continue;

            // Each child is re-measured against the inner size, so no tag is measured wider or
            // taller than the area between the paddings.
            child.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));


            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            // The test uses >=, so a child whose right edge would land exactly on maxWidth also
            // wraps. For example, with paddingLeft 0 and maxWidth 300, a 100-wide tag at xPos 200
            // moves to the next row.
            if (xPos + childw >= maxWidth) {
                xPos = paddingLeft;
                // The row advances by lineHeight, which holds the tallest child of the previous
                // row and is updated at the end of each iteration.
                yPos += lineHeight;
                lineHeight = 0;
            }
            rowBottom = yPos + childh;
            if (collecting) {
                firstRowBottom = rowBottom;
            }


            int cL = xPos, cT = yPos, cR = cL + childw, cB = cT + childh;

            child.layout(cL, cT, cR, cB);


            String teg = " (cL- " + cL + ")" + " ( cT- " + cT + ")" + "( cR-" + cR + ")" + " (cB- " + cB + ")" + " ( CW " + childw + ") ";

            // track the widest tag
            if (tagWidth <= childw) {
                String cw = "cw " + childw;
                // Because the test is <=, an equally wide later tag also reassigns tagWidth, which
                // leaves its value unchanged.
                tagWidth = clampWidth(childw);
            }
            // rowCount grows whenever a tag's top is lower than any seen before. This happens
            // only when a tag opens a new row.
            if (maxBottom < cT) {
                maxBottom = cT;
                rowCount++;
            }

            // firstRowCount counts the tags placed while only one row has opened. Once a second
            // row opens, singleRow stays false for the rest of this pass.
            if (rowCount == 1) {
                firstRowCount++;
            } else {
                singleRow = false;
            }

            if (singleRow) {
                // Called once for each tag while every tag so far fits in one row. For example,
                // three tags in a single row call it three times.
                listener.onSingleRow(true);
            }
            if (i == count - 1) {
                // The size reported is the last child's own height, not a row height. If the last
                // child is GONE, the continue above skips these reports.
                listener.onSizeMeasured(childh, tagWidth);
                listener.onRowsCounted(firstRowCount, rowCount);
            }
            xPos += childw;
            // lineHeight keeps the tallest child in the current row and is reset to 0 only when a
            // row wraps.
            lineHeight = lineHeight < childh ? childh : lineHeight;
        }
    }

    /**
     * The screen width in pixels, set in the constructor through readScreenWidth.
     */
    int screenWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int myHeight = 0;
        int maxWidth = 0;
        int childState = 0;
        int measuredRowWidth = 0;
        int count = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childVisibility = child.getVisibility();
            if (childVisibility != View.GONE) {

                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                measuredRowWidth += child.getMeasuredWidth();
                // a new row starts each time the running width passes another screen width
                if (measuredRowWidth / screenWidth > count) {
                    myHeight += child.getMeasuredHeight();
                    if (myHeight != 0 && maxWidth != 0) {
                        listener.onSizeMeasured(myHeight, maxWidth);
                    }
                    count++;
                } else {
                    // Outside a row break, myHeight grows only when this child is taller than the
                    // running total.
                    myHeight = Math.max(myHeight, child.getMeasuredHeight());
                }
                childState = combineMeasuredStates(childState, child.getMeasuredState());
            }
        }
        int maxHeight = Math.max(myHeight, getSuggestedMinimumHeight());
        // The width requested is the widest single child, not a row width. Both dimensions are
        // raised to the suggested minimums and resolved against the parent's specs, and the height
        // state is shifted as resolveSizeAndState expects for heights.
        setMeasuredDimension(resolveSizeAndState(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec, childState),
                resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    public void setListener(TagLayoutListener listener) {
        this.listener = listener;
    }


}
