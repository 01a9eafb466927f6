package mx.com.mitedor.shoppingapp.optiongid.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import util.listeners.TagLayoutListener;

/** Option pickers of a look: variant tags run left to right and wrap to a new row at the right edge. */
@RunWith(RobolectricTestRunner.class)
public class TagLayoutTest {

    private static View tag(Context context) {
        return new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(400, 50);
            }
        };
    }

    @Test
    public void aTagThatDoesNotFitStartsTheNextRow() {
        Context context = RuntimeEnvironment.getApplication();
        TagLayout layout = new TagLayout(context, null);
        final int[] rows = new int[2];
        layout.setListener(new TagLayoutListener() {
            @Override
            public void onSingleRow(boolean singleRow) {
            }

            @Override
            public void onSizeMeasured(int tagHeight, int tagWidth) {
            }

            @Override
            public void onRowsCounted(int firstRowCount, int rowCount) {
                rows[0] = firstRowCount;
                rows[1] = rowCount;
            }
        });
        for (int i = 0; i < 3; i++) {
            layout.addView(tag(context));
        }

        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 500);

        assertEquals(400, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        // 800 + 400 passes the 1000 px edge: the third tag opens row two, below the first row's tags
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(50, layout.getChildAt(2).getTop());
        assertEquals(2, rows[0]);
        assertEquals(2, rows[1]);
    }

    @Test
    public void aHiddenTagDoesNotStopTheTagsAfterIt() {
        Context context = RuntimeEnvironment.getApplication();
        TagLayout layout = new TagLayout(context, null);
        final int[] rows = new int[2];
        layout.setListener(new TagLayoutListener() {
            @Override
            public void onSingleRow(boolean singleRow) {
            }

            @Override
            public void onSizeMeasured(int tagHeight, int tagWidth) {
            }

            @Override
            public void onRowsCounted(int firstRowCount, int rowCount) {
                rows[0] = firstRowCount;
                rows[1] = rowCount;
            }
        });
        for (int i = 0; i < 3; i++) {
            layout.addView(tag(context));
        }
        layout.getChildAt(1).setVisibility(View.GONE);

        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 500);

        // the hidden tag takes no room: the third tag sits right after the first, on the same row
        assertEquals(400, layout.getChildAt(2).getLeft());
        assertEquals(0, layout.getChildAt(2).getTop());
        assertEquals(2, rows[0]);
        assertEquals(1, rows[1]);
    }

    /** The colour dot of an option: laid out in a row without a background, it shows its circle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCircleViewDrawsItsCircle() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout row = new FrameLayout(context);
        CircleView circle = new CircleView(context, null);
        circle.setCircleColor(Color.RED);
        row.addView(circle, new FrameLayout.LayoutParams(20, 20));
        row.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 20, 20);

        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));

        assertEquals(Color.RED, bitmap.getPixel(10, 10));
    }
}
