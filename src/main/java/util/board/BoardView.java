package util.board;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import util.events.ActionDispatcher;
import util.input.KeyboardState;

/**
 * The secure keypad's keys: draws the current page of the model's key grid and turns taps into
 * key presses for the active input field. A character key is taken only while the field holds
 * fewer than the maximum PIN length, delete only while it holds something, and OK only once it
 * holds the minimum length; OK in the first field moves on to the confirmation field when the
 * model asks for one.
 */
public class BoardView extends View {

    private BoardModel model;
    private KeyboardState state;
    private ActionDispatcher dispatcher;
    private Paint keyPaint;
    private Paint textPaint;
    private final RectF cell = new RectF();
    private final float density;

    private int pageIndex;
    private int field;
    private int count;
    private int viewWidth;
    private int viewHeight;
    private boolean ready;
    private int pressedRow = -1;
    private int pressedColumn = -1;

    public BoardView(Activity activity, KeyboardState state, ActionDispatcher dispatcher) {
        super(activity);
        this.model = BoardModel.getInstance();
        this.state = state;
        this.dispatcher = dispatcher;
        this.density = activity.getResources().getDisplayMetrics().density;
        keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(model.getTextSize() * density);
        textPaint.setTypeface(typeface(model.getTextStyle()));
    }

    private static Typeface typeface(BoardConfig style) {
        switch (style) {
            case BOLD:
                return Typeface.DEFAULT_BOLD;
            case ITALIC:
                return Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
            case BOLD_ITALIC:
                return Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            case MONOSPACE:
                return Typeface.MONOSPACE;
            default:
                return Typeface.DEFAULT;
        }
    }

    /** Shows page {@code index} of the model's key pages. */
    public void setPageIndex(int index) {
        pageIndex = index;
        invalidate();
    }

    /** The active input field and the number of characters it holds. */
    public void setSelection(int field, int count) {
        this.field = field;
        this.count = count;
        invalidate();
    }

    /** Takes the given size; false when there is none to draw the keys in. */
    public boolean applySize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        viewWidth = width;
        viewHeight = height;
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return true;
    }

    /** Stops drawing the keys until onLayoutReady. */
    public void resetLayout() {
        ready = false;
    }

    public void onLayoutReady() {
        ready = true;
        invalidate();
    }

    /** Lets go of the model, the listeners and the paints; the view takes no more taps. */
    public void release() {
        ready = false;
        model = null;
        state = null;
        dispatcher = null;
        keyPaint = null;
        textPaint = null;
    }

    private CharGrid page() {
        java.util.List<CharGrid> pages = model.getPages();
        return pages.get(pageIndex % pages.size());
    }

    /** Whether the key with this code can be pressed now. */
    private boolean enabled(int code) {
        switch (code) {
            case CharGrid.EMPTY:
                return false;
            case CharGrid.DELETE:
                return count > 0;
            case CharGrid.OK:
                return count >= model.getMinLength();
            case CharGrid.NEXT_PAGE:
                return true;
            default:
                return count < model.getMaxLength();
        }
    }

    private void press(int code) {
        if (!enabled(code)) {
            return;
        }
        if (code == CharGrid.NEXT_PAGE) {
            state.onUpdate();
            return;
        }
        if (code == CharGrid.OK && field == 0 && model.isConfirmRequired()) {
            state.selectPage(1, true);
            return;
        }
        dispatcher.k(code, field, count);
        if (code != CharGrid.OK) {
            count += code == CharGrid.DELETE ? -1 : 1;
            state.onScrolled(field, code);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (model == null || viewWidth == 0) {
            return false;
        }
        CharGrid page = page();
        int column = (int) (event.getX() * page.getColumns() / viewWidth);
        int row = (int) (event.getY() * page.getRows() / viewHeight);
        boolean inside = column >= 0 && column < page.getColumns() && row >= 0 && row < page.getRows();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!inside) {
                    return false;
                }
                pressedRow = row;
                pressedColumn = column;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (inside && row == pressedRow && column == pressedColumn) {
                    press(page.codeAt(row, column));
                }
                pressedRow = pressedColumn = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedRow = pressedColumn = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private String label(int code) {
        switch (code) {
            case CharGrid.DELETE:
                return model.getDeleteText();
            case CharGrid.OK:
                return model.getOkText();
            case CharGrid.NEXT_PAGE:
                return "\u2192";
            default:
                return String.valueOf(model.getKeys().get(code));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready || model == null) {
            return;
        }
        canvas.drawColor(model.getStyleMode() == BoardStyle.DARK ? Color.BLACK : Color.WHITE);
        CharGrid page = page();
        float width = (float) viewWidth / page.getColumns();
        float height = (float) viewHeight / page.getRows();
        float gap = 2 * density;
        float corner = model.getCornerSize() * density / 2;
        for (int row = 0; row < page.getRows(); row++) {
            for (int column = 0; column < page.getColumns(); column++) {
                int code = page.codeAt(row, column);
                if (code == CharGrid.EMPTY) {
                    continue;
                }
                int keyState = !enabled(code) ? 2 : row == pressedRow && column == pressedColumn ? 1 : 0;
                cell.set(column * width + gap, row * height + gap, (column + 1) * width - gap, (row + 1) * height - gap);
                keyPaint.setStyle(Paint.Style.FILL);
                keyPaint.setColor(model.getKeyBackgroundColor(keyState));
                canvas.drawRoundRect(cell, corner, corner, keyPaint);
                if (model.getBorderWidth(keyState) > 0) {
                    keyPaint.setStyle(Paint.Style.STROKE);
                    keyPaint.setStrokeWidth(model.getBorderWidth(keyState));
                    keyPaint.setColor(model.getBorderColor(keyState));
                    canvas.drawRoundRect(cell, corner, corner, keyPaint);
                }
                String text = label(code);
                if (text != null) {
                    textPaint.setColor(model.getKeyColor(keyState));
                    float baseline = cell.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                    canvas.drawText(text, cell.centerX(), baseline, textPaint);
                }
            }
        }
    }
}
