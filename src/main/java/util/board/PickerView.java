/*
 * Builds and sizes a picker screen inside this LinearLayout: an optional header row holding a
 * thumbnail, a frame where a scrollable pair of PagedTextView columns sits over a centered image,
 * and a BoardView indicator. The constructor runs initView, which reads density, scale, dual mode
 * and a fill color from the BoardModel singleton, held through a weak reference. build must run
 * next, because it creates the columns, container, scroll view and indicator that the other public
 * methods dereference. resize recomputes every height from the size it is given and, when the
 * indicator accepts that size, calls refresh, which turns on the highlight that onDraw paints.
 * selectPage, onScrolled and getOffset keep the active column and its offset in step with the
 * indicator, and recycle releases children and bitmaps.
 */
package util.board;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

import util.events.ActionDispatcher;
import util.input.KeyboardState;

public class PickerView extends LinearLayout implements KeyboardState {
    /**
     * Byte table that decodeName walks to rebuild the class and method names used in reflective
     * calls. initTable fills it once, in the static initializer, so it is filled before any
     * instance method can look up a name.
     */
    private static byte[] encodedTable = null;
    /**
     * Set to 73 by initTable; initView and onDraw pass seed - 4 as a decodeName offset argument.
     */
    private static int seed;
    /**
     * Static counters shared by every instance. Each assignment reduces the new value modulo 128,
     * so from their non-negative start values they stay in 0..127, and their parity chooses
     * between alternative branches throughout the class.
     */
    private static int stateOne;
    private static int stateTwo;
    private static final String tag;
    /**
     * Created in build and handed the page index, the selected column and offset, and the size of
     * its area.
     */
    private BoardView indicator;
    private PagedTextView topColumn;
    private PagedTextView bottomColumn;
    /**
     * Display density rounded up to a whole number before being stored, e.g. 2.625 becomes 3.0, so
     * the 15 and 5 density-unit gaps in build and resize become 45 and 15 pixels.
     */
    private float density;
    private ImageView centerImage;
    private ImageView imageView;
    private LinearLayout imageRow;
    private FrameLayout container;
    private ScrollView scrollView;
    private Paint paint;
    /**
     * Weak, so this view never keeps the model alive; each use calls get() again, and build,
     * onUpdate and the bitmap loaders return early when it yields null.
     */
    private WeakReference<BoardModel> modelRef;
    private ActionDispatcher listener;
    private Activity activity;
    private Context context;
    /**
     * Header thumbnail produced by scaleBitmap; recycle recycles it and clears the field.
     */
    private Bitmap currentBitmap;
    /**
     * Image fitted by fitBitmap and shown in centerImage; recycle recycles it and clears the
     * field.
     */
    private Bitmap scaledBitmap;
    /**
     * Covers the whole view width by rawHeight; refresh builds it and onDraw paints it with paint
     * while needsDraw is set.
     */
    private Rect highlightRect;
    /**
     * Divisor from the model: the indicator area is round(viewHeight / scale) and the column list
     * gets what remains of viewHeight.
     */
    private float scale;
    /**
     * Set in build when the model reports a header, even if no thumbnail exists; it decides which
     * height the indicator receives.
     */
    private boolean hasImage;
    /**
     * True only when build found a non-null thumbnail; resize rebuilds the header row only in that
     * case.
     */
    private boolean hasThumbnail;
    /**
     * Set by layoutColumns when the columns do not fit the list height; selectPage then scrolls
     * the ScrollView to the chosen column.
     */
    private boolean compact;
    /**
     * measureColumns clears it and refresh sets it, so the highlight is painted only between a
     * refresh and the next measure.
     */
    private boolean needsDraw;
    private int viewWidth;
    /**
     * Height left after subtracting the header row (itemHeight), while rawHeight keeps the height
     * as passed in.
     */
    private int viewHeight;
    private int rawHeight;
    /**
     * Height of the header row; resize resets it before recomputing, and it stays zero unless a
     * thumbnail is shown.
     */
    private int itemHeight;
    /**
     * Page currently shown by the indicator; onUpdate advances it and wraps it at the model's page
     * count.
     */
    private int pageIndex = 0;
    /**
     * Last selected column and its offset, remembered so onUpdate can restore the selection after
     * resizing.
     */
    private int lastIndex;
    private int lastOffset;
    /**
     * Read from the model in initView; when true both columns are laid out and the bottom one is
     * visible.
     */
    private boolean dualMode;

    static {
        // Fills encodedTable so that decodeName, which every reflective call depends on, has data
        // from the first instance onward.
        initTable();
        stateOne = 0;
        stateTwo = 1;
        tag = PickerView.class.getSimpleName();
        int next = stateOne + 22 - 1;
        stateTwo = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            try {
                throw null;
            } catch (Throwable ex) {
                throw ex;
            }
        }
    }

    /**
     * The activity also serves as the context for every child view created in build.
     */
    public PickerView(Activity activity, ActionDispatcher listener) {
        super(activity);
        initView(activity, listener);
    }

    private Bitmap loadBitmap() {
        try {
            int step = stateOne + 9;
            stateTwo = step % 128;
            int parity = step % 2;
            // The model may already have been collected; in that case the method returns null.
            BoardModel model = modelRef.get();
            if ((model != null ? 99 : 96) == 99) {
                int step2 = stateTwo + 25;
                stateOne = step2 % 128;
                int parity2 = step2 % 2;
                int zero = 0;
                fromResource: {
                    if ((parity2 != 0 ? 0 : 1) != 1) {
                        // A resource id of -1 means the model has no image resource, so control
                        // leaves the labelled block and falls back to the in-memory image.
                        int resId = model.getImageResId();
                        int flag;
                        try {
                            int probe = 32 / 0;
                            flag = resId != -1 ? 0 : 1;
                        } catch (Throwable ex) {
                            throw ex;
                        }
                        if (flag != 0) {
                            break fromResource;
                        }
                    } else if ((model.getImageResId() != -1 ? 86 : 25) == 25) {
                        break fromResource;
                    }
                    // A resource id is present: decode it with Resources obtained from the
                    // context.
                    Context ctx = this.context;
                    Resources resources;
                    try {
                        byte[] table = encodedTable;
                        // Looks up a class and a no-argument method by names rebuilt from
                        // encodedTable, invokes that method on ctx and casts the result to
                        // Resources.
                        resources = (Resources) Class.forName(decodeName((byte) table[8], (byte) table[12], (byte) table[16]))
                                .getMethod(decodeName((byte) table[58], (byte) table[14], (byte) table[26]), null).invoke(ctx, null);
                    } catch (Throwable ex) {
                        // Reflection wraps exceptions thrown by the invoked method; this unwraps
                        // the cause so the original exception propagates, and otherwise rethrows
                        // the reflective failure itself.
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                    // Returns whatever BitmapFactory yields for the id, which is null when the
                    // data cannot be decoded.
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, model.getImageResId());
                    int cur = stateOne;
                    int step3 = (cur & 0xb) + (cur | 0xb);
                    stateTwo = step3 % 128;
                    int parity3 = step3 % 2;
                    return bitmap;
                }
                // Reached only when the resource id is -1: the model's in-memory image is used
                // instead, and null is returned when that is absent too.
                if ((model.getImage() != null ? 1 : zero) == 1) {
                    int step4 = stateOne + 23;
                    stateTwo = step4 % 128;
                    if ((step4 % 2 == 0 ? 85 : 39) == 39) {
                        return model.getImage();
                    }
                    model.getImage();
                    try {
                        throw null;
                    } catch (Throwable ex) {
                        throw ex;
                    }
                }
            }
            int cur2 = stateTwo;
            int step5 = ((cur2 | 0x43) << 1) - (cur2 ^ 0x43);
            stateOne = step5 % 128;
            int parity4 = step5 % 2;
            return null;
        } catch (Throwable ex) {
            // The unwrapped cause can be a checked exception that this method does not declare, so
            // it is passed on through rethrow.
            throw rethrow(ex);
        }
    }

    /**
     * Expects a non-null bitmap; callers reach it only after build found a thumbnail. The result
     * keeps the source aspect ratio inside the width by height box.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int cur = stateTwo;
        int step = (cur & 0x79) + (cur | 0x79);
        stateOne = step % 128;
        int parity = step % 2;
        // Aspect ratio as width over height, e.g. 2.0 for a 400 by 200 bitmap.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        int step2;
        // When the target exceeds the bitmap in both dimensions, the original is returned
        // unscaled, so it is never enlarged: a 100 by 50 bitmap in a 300 by 200 box stays 100 by
        // 50.
        if ((width > bitmap.getWidth() ? 0 : 1) != 1 && (height > bitmap.getHeight() ? 1 : 0) != 0) {
            int cur2 = stateTwo;
            step2 = ((cur2 | 0x19) << 1) - (cur2 ^ 0x19);
            stateOne = step2 % 128;
        } else {
            // Height the bitmap would need at the full target width; for ratio 2.0 and width 300
            // this is 150.
            float widthRatio = width / ratio;
            float heightF = height;
            if ((widthRatio <= heightF ? 32 : 91) != 32) {
                // Too tall for the box, so height is the limit: with a 100 box height the width
                // becomes 100 * 2.0 = 200, giving 200 by 100.
                width = (int) (heightF * ratio);
            } else {
                int cur3 = stateTwo;
                int step3 = (cur3 ^ 0x6d) + ((cur3 & 0x6d) << 1);
                stateOne = step3 % 128;
                int parity3 = step3 % 2;
                int step4 = cur3 + 38 - 1;
                stateOne = step4 % 128;
                int parity4 = step4 % 2;
                // Fits by width: the height becomes the computed value, e.g. a 300 by 400 box
                // gives 300 by 150.
                height = (int) widthRatio;
            }
            // Filtering is on, which smooths the result when it is downscaled.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            int cur4 = stateOne;
            step2 = ((cur4 | 0x39) << 1) - (cur4 ^ 0x39);
            stateTwo = step2 % 128;
        }
        int parity5 = step2 % 2;
        int cur5 = stateOne;
        int step6 = (cur5 ^ 0x1d) + ((cur5 & 0x1d) << 1);
        stateTwo = step6 % 128;
        int parity6 = step6 % 2;
        return bitmap;
    }

    /**
     * Fills centerImage with the model's image fitted to the list area; nothing is shown when the
     * model has no image.
     */
    private void showBitmap(int width, int height) {
        int step = stateTwo + 25;
        stateOne = step % 128;
        int parity = step % 2;
        // The null check matters because fitBitmap calls loadBitmap again and dereferences its
        // result without checking it.
        if ((loadBitmap() != null ? 0 : 1) == 0) {
            int cur = stateOne;
            int step2 = (cur ^ 0x5f) + ((cur & 0x5f) << 1);
            stateTwo = step2 % 128;
            int parity2 = step2 % 2;
            // Arguments go in as (height, width), and fitBitmap puts its parameters into the
            // destination rectangle in reverse order, so the target is width by height. The result
            // is kept in scaledBitmap so recycle can free it.
            Bitmap bitmap = scaledBitmap = fitBitmap(height, width);
            centerImage.setImageBitmap(bitmap);
            centerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int cur2 = stateOne;
            int step3 = (cur2 & 0x55) + (cur2 | 0x55);
            stateTwo = step3 % 128;
            int parity3 = step3 % 2;
        }
        int cur3 = stateOne;
        int step4 = (cur3 ^ 3) + ((cur3 & 3) << 1);
        stateTwo = step4 % 128;
        if ((step4 % 2 == 0 ? 48 : 83) != 48) {
            return;
        }
        try {
            int probe = 55 / 0;
            return;
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Requires loadBitmap to return non-null; showBitmap checks this before calling.
     */
    private Bitmap fitBitmap(int width, int height) {
        Bitmap bitmap = loadBitmap();
        Matrix matrix = new Matrix();
        // ScaleToFit.CENTER scales evenly so the whole bitmap fits the destination: a 400 by 200
        // source in a 300 by 300 box is scaled by 0.75 to 300 by 150.
        matrix.setRectToRect(new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()), new RectF(0.0F, 0.0F, height, width),
                Matrix.ScaleToFit.CENTER);
        // Applies the matrix to the full source with filtering, producing a new bitmap of the
        // fitted size.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int step = stateTwo + 60 - 1;
        stateOne = step % 128;
        if ((step % 2 != 0 ? 77 : 29) != 77) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Runs once from the constructor, before build; every field it sets is read later by build and
     * resize.
     */
    private void initView(Activity act, ActionDispatcher dispatcher) {
        try {
            this.activity = act;
            this.context = act;
            this.listener = dispatcher;
            // Only a weak reference to the singleton is kept, so later calls must cope with get()
            // returning null.
            modelRef = new WeakReference<>(BoardModel.getInstance());
            Context ctx = this.context;
            byte[] table;
            Resources resources;
            try {
                table = encodedTable;
                // Same reflective Resources lookup as in loadBitmap; its display metrics supply
                // the density.
                resources = (Resources) Class.forName(decodeName((byte) table[8], (byte) table[12], (byte) table[16]))
                        .getMethod(decodeName((byte) table[58], (byte) table[14], (byte) table[26]), null).invoke(ctx, null);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }
            // The cast to int after Math.ceil rounds the density up, so sizes derived from it
            // never fall below the nominal density.
            density = (int) Math.ceil(resources.getDisplayMetrics().density);
            Paint p;
            try {
                // Creates the paint used for the highlight through the no-argument constructor of
                // a class named by decodeName, and casts it to Paint.
                p = (Paint) Class.forName(decodeName((byte) (seed - 4), (byte) table[12], (byte) table[63]))
                        .getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }
            this.paint = p;
            // Without a model the paint keeps its defaults, and scale and dualMode stay at their
            // field defaults.
            if ((modelRef.get() != null ? 0 : 1) != 1) {
                int cur = stateOne;
                int step = (cur ^ 0x11) + ((cur & 0x11) << 1);
                stateTwo = step % 128;
                int parity = step % 2;
                Paint localPaint = this.paint;
                int fillColor = modelRef.get().getFillColor();
                try {
                    Object[] args = {fillColor};
                    Class<?> targetClass = Class.forName(decodeName((byte) (seed - 4), (byte) table[12], (byte) table[63]));
                    byte start = (byte) (table[51] - 1);
                    byte shift = (byte) table[8];
                    // Invokes a one-int method, looked up by decoded name, on the new paint,
                    // passing the model's fill color as the argument.
                    targetClass.getMethod(decodeName(start, shift, (byte) shift), int.class).invoke(localPaint, args);
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                // Scale and dual mode are read once here; layoutColumns and resize use these
                // copies rather than asking the model again.
                scale = modelRef.get().getScaleFactor();
                dualMode = modelRef.get().isDualMode();
            }
            // LinearLayout normally skips onDraw when it has no background, and the highlight is
            // painted there, so drawing must be enabled.
            setWillNotDraw(false);
            int cur2 = stateOne;
            int step2 = (cur2 ^ 0x77) + ((cur2 & 0x77) << 1);
            stateTwo = step2 % 128;
            int parity2 = step2 % 2;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Sets vertical margins so the columns sit centered in the list area, or packs them with small
     * margins and sets compact when they do not fit, then applies the params and shows or hides
     * the bottom column.
     */
    private void layoutColumns(LinearLayout.LayoutParams params, LinearLayout.LayoutParams bottomParams, int topHeight,
            int bottomHeight, int sideMargin, int largeGap, int smallGap) {
        int cur = viewHeight;
        // Space for the columns: viewHeight minus the indicator's share, e.g. 1000 - round(1000 /
        // 2.0) = 500.
        int avail = cur - Math.round(cur / scale);
        if ((dualMode ? 83 : 87) != 87) {
            int state = stateTwo;
            int step = (state ^ 0x61) + ((state & 0x61) << 1);
            stateOne = step % 128;
            int top;
            int bottom;
            if ((step % 2 != 0 ? 16 : 35) != 16) {
                // Both columns plus the large gap above and below them; with heights 200 and 100
                // and a gap of 30 this is 360.
                top = topHeight + bottomHeight + largeGap * 2;
                // If the columns fill or exceed the space, the margins shrink to twice the small
                // gap and compact is set so selectPage scrolls instead.
                if ((avail > top ? 1 : 0) == 0) {
                    bottom = smallGap * 2;
                    compact = true;
                } else {
                    // Otherwise the leftover is split evenly: (500 - 360) / 2 = 70 above the top
                    // column and 70 below the bottom one.
                    bottom = (avail - top) / 2;
                }
            } else {
                top = topHeight / bottomHeight / (largeGap + 3);
                if ((avail > top ? 1 : 0) == 0) {
                    bottom = smallGap * 2;
                    compact = true;
                } else {
                    bottom = (avail - top) / 2;
                }
            }
            // The top column gets the computed margin above and the large gap below; the bottom
            // column mirrors it, so the pair is centered.
            params.setMargins(sideMargin, bottom, sideMargin, largeGap);
            bottomParams.setMargins(sideMargin, largeGap, sideMargin, bottom);
        } else {
            int margin;
            // Single-column mode: only the top column has to fit, e.g. (500 - 200) / 2 = 150 above
            // and below it.
            if ((avail > topHeight ? 0 : 1) != 1) {
                int step = stateTwo + 88 - 1;
                stateOne = step % 128;
                int parity = step % 2;
                margin = (avail - topHeight) / 2;
            } else {
                margin = smallGap * 2;
                compact = true;
                int step = stateTwo + 95;
                stateOne = step % 128;
                int parity = step % 2;
            }
            params.setMargins(sideMargin, margin, sideMargin, margin);
        }
        // The params are applied to both columns even in single mode, which keeps their widths
        // current.
        topColumn.setLayoutParams(params);
        bottomColumn.setLayoutParams(bottomParams);
        // Visibility 0 (VISIBLE) in dual mode, otherwise 8 (GONE), so a hidden bottom column also
        // takes no space.
        if ((dualMode ? 50 : 77) != 77) {
            int cur2 = stateOne;
            int step = (cur2 & 0x27) + (cur2 | 0x27);
            stateTwo = step % 128;
            int parity = step % 2;
            bottomColumn.setVisibility(0);
        } else {
            bottomColumn.setVisibility(8);
            int step = stateTwo + 15;
            stateOne = step % 128;
            int parity = step % 2;
        }
        int cur3 = stateOne;
        int step3 = (cur3 ^ 0x6d) + ((cur3 & 0x6d) << 1);
        stateTwo = step3 % 128;
        if (step3 % 2 == 0) {
            try {
                int probe = 33 / 0;
                return;
            } catch (Throwable ex) {
                throw ex;
            }
        }
    }

    /**
     * Returns the header thumbnail: a decoded resource when the model gives a thumbnail resource
     * id other than -1, otherwise the model's in-memory thumbnail; null when there is no model or
     * no thumbnail.
     */
    private Bitmap loadThumbnail() {
        try {
            int step = stateOne + 29;
            stateTwo = step % 128;
            int parity = step % 2;
            BoardModel model = this.modelRef.get();
            int zero = 0;
            if ((model != null ? 1 : 0) != 0) {
                int step2 = stateOne + 34 - 1;
                stateTwo = step2 % 128;
                int choice = step2 % 2 == 0 ? 42 : 26;
                int twelve = 12;
                fromResource: {
                    if (choice != 26) {
                        // A thumbnail resource id other than -1 leaves the labelled block and is
                        // decoded from resources below.
                        int thumbId = model.getThumbnailResId();
                        int flag;
                        try {
                            Class<Object> objectClass = Object.class;
                            byte[] table = encodedTable;
                            ((Integer) objectClass.getMethod(decodeName((byte) (table[1] + 1), (byte) table[92], (byte) table[8]), null)
                                    .invoke(null, null)).intValue();
                            flag = thumbId != -1 ? 1 : 0;
                        } catch (Throwable ex) {
                            try {
                                Throwable cause = ex.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw ex;
                            } catch (Throwable ex2) {
                                throw ex2;
                            }
                        }
                        if (flag == 1) {
                            break fromResource;
                        }
                    } else if ((model.getThumbnailResId() != -1 ? 59 : 64) == 59) {
                        break fromResource;
                    }
                    // With no resource id, a missing in-memory thumbnail yields null, which build
                    // treats as no thumbnail.
                    if ((model.getThumbnail() == null ? 1 : zero) != 0) {
                        return null;
                    }
                    int cur = stateOne;
                    int step3 = (cur & 0x57) + (cur | 0x57);
                    stateTwo = step3 % 128;
                    if ((step3 % 2 != 0 ? 6 : twelve) == 6) {
                        return model.getThumbnail();
                    }
                    model.getThumbnail();
                    try {
                        throw null;
                    } catch (Throwable ex) {
                        throw ex;
                    }
                }
                // Reached only when a resource id exists; Resources comes from the same reflective
                // lookup used in loadBitmap.
                Context ctx = this.context;
                Resources resources;
                try {
                    byte[] table = encodedTable;
                    resources = (Resources) Class.forName(decodeName((byte) table[8], (byte) table[12], (byte) table[16]))
                            .getMethod(decodeName((byte) table[58], (byte) table[14], (byte) table[26]), null).invoke(ctx, null);
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                // Decoding can return null, in which case hasThumbnail stays false in build.
                Bitmap bitmap = BitmapFactory.decodeResource(resources, model.getThumbnailResId());
                int step4 = stateOne + 18 - 1;
                stateTwo = step4 % 128;
                if ((step4 % 2 == 0 ? 23 : 7) == 7) {
                    return bitmap;
                }
                try {
                    throw null;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            return null;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    @Override
    public void onShow() {
        // Called when the picker is shown: it selects column 0 or 1 with animate set, choosing by
        // the parity of the stepped counter.
        int step = stateTwo + 76 - 1;
        stateOne = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            selectPage(1, true);
        } else {
            selectPage(0, true);
        }
    }

    @Override
    public void onUpdate() {
        // Advances the indicator to the next page, wraps at the page count, rebuilds the layout
        // for the new content and restores the previous selection.
        int cur = stateOne;
        int step = ((cur | 0x69) << 1) - (cur ^ 0x69);
        stateTwo = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            BoardModel model = modelRef.get();
            // A collected model leaves every field unchanged.
            if (model == null) {
                int cur2 = stateOne;
                int step2 = (cur2 ^ 0x6f) + ((cur2 & 0x6f) << 1);
                stateTwo = step2 % 128;
                int parity2 = step2 % 2;
                return;
            }
            int page = pageIndex;
            // (p ^ 1) + ((p & 1) << 1) equals p + 1; with 3 pages, pageIndex 2 becomes 3, which
            // equals the page count, so it wraps to 0 or 1 depending on counter parity.
            if (((pageIndex = (page ^ 1) + ((page & 1) << 1)) == model.getPages().size() ? 70 : 22) != 22) {
                int step3 = stateTwo + 63;
                stateOne = step3 % 128;
                if ((step3 % 2 != 0 ? 37 : 30) != 30) {
                    pageIndex = 1;
                } else {
                    pageIndex = 0;
                }
            }
            indicator.setPageIndex(pageIndex);
            // rawHeight is passed because resize subtracts the header height itself; passing
            // viewHeight would subtract it twice.
            resize(viewWidth, rawHeight);
            // Resizing re-lays out the columns, so the last column and offset are pushed back to
            // the indicator.
            indicator.setSelection(lastIndex, lastOffset);
            int step4 = stateTwo + 77;
            stateOne = step4 % 128;
            if ((step4 % 2 != 0 ? 1 : 0) != 1) {
                return;
            }
            try {
                int probe = 78 / 0;
                return;
            } catch (Throwable ex) {
                throw ex;
            }
        }
        BoardModel model = modelRef.get();
        try {
            throw null;
        } catch (Throwable ex) {
            throw ex;
        }
    }

    @Override
    public void selectPage(int index, boolean animate) {
        // The listener is notified only when it is present and animate is true.
        int hasListener = listener != null ? 28 : 21;
        int offset = 0;
        if (hasListener != 21) {
            int state = stateTwo;
            int step = (state & 0x33) + (state | 0x33);
            stateOne = step % 128;
            if ((step % 2 != 0 ? 35 : 26) == 35) {
                try {
                    throw null;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            if (animate) {
                state += 98;
                int step2 = state - 1;
                stateOne = step2 % 128;
                if ((step2 % 2 != 0 ? 53 : 38) != 38) {
                    try {
                        throw null;
                    } catch (Throwable ex) {
                        throw ex;
                    }
                }
                // The listener's j is called for column 0 only when the top column is not already
                // selected, and for column 1 only when the bottom column is not, so reselecting
                // the current column sends no notification.
                if ((index == 0 ? 54 : 40) != 54 || (topColumn.isSelected() ? 1 : 0) == 1) {
                    if (index == 1) {
                        int cur = stateOne;
                        int step3 = ((cur | 0x21) << 1) - (cur ^ 0x21);
                        stateTwo = step3 % 128;
                        if ((step3 % 2 == 0 ? 1 : 0) != 0) {
                            bottomColumn.isSelected();
                            try {
                                throw null;
                            } catch (Throwable ex) {
                                throw ex;
                            }
                        }
                        if (!bottomColumn.isSelected()) {
                            listener.j(index);
                        }
                    }
                } else {
                    listener.j(index);
                }
            }
        }
        // Column 0: the top column becomes active and the bottom inactive.
        if ((index == 0 ? 48 : 56) != 56) {
            int step4 = stateTwo + 9;
            stateOne = step4 % 128;
            fromSelect: {
                if ((step4 % 2 != 0 ? 61 : 39) != 39) {
                    topColumn.setActive(true);
                    bottomColumn.setActive(false);
                    if (compact) {
                        offset = 1;
                    }
                    if (offset == 0) {
                        break fromSelect;
                    }
                } else {
                    topColumn.setActive(true);
                    bottomColumn.setActive(false);
                    if ((!compact ? 31 : 59) == 31) {
                        break fromSelect;
                    }
                }
                scrollView.getFocusedChild();
                // In compact mode the columns overflow the list, so the ScrollView jumps to the
                // top (33 is FOCUS_UP) to bring the top column into view.
                scrollView.fullScroll(33);
                int state = stateTwo;
                int step5 = ((state | 9) << 1) - (state ^ 9);
                stateOne = step5 % 128;
                int parity5 = step5 % 2;
            }
            // The offset reported to the indicator comes from the now-active top column.
            offset = topColumn.getOffset();
        } else if (index == 1) {
            int state = stateTwo;
            int step6 = ((state | 0x19) << 1) - (state ^ 0x19);
            stateOne = step6 % 128;
            int parity6 = step6 % 2;
            topColumn.setActive(false);
            bottomColumn.setActive(true);
            if (compact) {
                // The scroll to the bottom (130 is FOCUS_DOWN) is posted so that it runs after
                // pending layout, when the ScrollView knows its content height.
                scrollView.post(new Runnable() {
                    private static int tagCounter;
                    private static int stateCounter = 1;

                    @Override
                    public void run() {
                        int cur = stateCounter;
                        int step = ((cur | 0x2f) << 1) - (cur ^ 0x2f);
                        tagCounter = step % 128;
                        int parity = step % 2;
                        scrollView.fullScroll(130);
                        int cur2 = stateCounter;
                        int step2 = (cur2 & 0x53) + (cur2 | 0x53);
                        tagCounter = step2 % 128;
                        if ((step2 % 2 != 0 ? 1 : 0) != 1) {
                            return;
                        }
                        try {
                            throw null;
                        } catch (Throwable ex) {
                            throw ex;
                        }
                    }
                });
                int step7 = stateOne + 59;
                stateTwo = step7 % 128;
                int parity7 = step7 % 2;
            }
            offset = bottomColumn.getOffset();
            int step8 = stateTwo + 41;
            stateOne = step8 % 128;
            int parity8 = step8 % 2;
        }
        // Remembered so onUpdate can restore this selection after it resizes.
        lastIndex = index;
        lastOffset = offset;
        indicator.setSelection(index, offset);
        invalidate();
    }

    @Override
    public void onScrolled(int index, int pos) {
        int cur = stateOne;
        int one = 1;
        int step = cur + 34 - 1;
        stateTwo = step % 128;
        int pageOffset;
        // Both arms of this conditional reduce to index == 0, so the counter parity does not
        // change which column is scrolled.
        if ((step % 2 == 0 ? 0 : 1) != 0 ? (index == 0 ? 0 : 1) == 0 : (index == 0 ? 64 : 84) != 84) {
            topColumn.scrollToItem(pos);
            pageOffset = topColumn.getOffset();
            int step2 = stateTwo + 71;
            stateOne = step2 % 128;
            int parity2 = step2 % 2;
        } else if ((index == 1 ? 1 : 0) != 0) {
            cur += 59;
            stateTwo = cur % 128;
            if (cur % 2 == 0) {
                bottomColumn.scrollToItem(pos);
                pageOffset = bottomColumn.getOffset();
                try {
                    int probe = 82 / 0;
                } catch (Throwable ex) {
                    throw ex;
                }
            } else {
                bottomColumn.scrollToItem(pos);
                pageOffset = bottomColumn.getOffset();
            }
        } else {
            // Any index other than 0 or 1 scrolls nothing and reports offset 0.
            pageOffset = 0;
        }
        // Stored so that onUpdate restores the scrolled position rather than an older selection.
        lastIndex = index;
        lastOffset = pageOffset;
        this.indicator.setSelection(index, pageOffset);
        int step3 = stateOne + 122 - 1;
        stateTwo = step3 % 128;
        if ((step3 % 2 != 0 ? 0 : one) != 0) {
            try {
                int probe = 98 / 0;
                return;
            } catch (Throwable ex) {
                throw ex;
            }
        }
    }

    @Override
    public int getOffset(int index) {
        int cur = stateTwo;
        int step = ((cur | 9) << 1) - (cur ^ 9);
        int step2 = step % 128;
        stateOne = step2;
        int parity = step % 2;
        int result;
        if ((index == 0 ? 1 : 0) != 1) {
            if ((index == 1 ? 0 : 1) != 0) {
                result = 0;
            } else {
                step2 += 47;
                stateTwo = step2 % 128;
                int parity2 = step2 % 2;
                result = bottomColumn.getOffset();
                int step3 = stateTwo + 62 - 1;
                stateOne = step3 % 128;
                int parity3 = step3 % 2;
            }
        } else {
            int step4 = ((step2 | 0x6b) << 1) - (step2 ^ 0x6b);
            stateTwo = step4 % 128;
            if ((step4 % 2 == 0 ? 0 : 1) == 0) {
                topColumn.getOffset();
                try {
                    throw null;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            result = topColumn.getOffset();
        }
        int cur2 = stateTwo;
        int step5 = ((cur2 | 0x7d) << 1) - (cur2 ^ 0x7d);
        stateOne = step5 % 128;
        if ((step5 % 2 != 0 ? 2 : 33) != 2) {
            return result;
        }
        try {
            int probe = 1 / 0;
            return result;
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Releases the columns and the indicator, detaches all children and recycles both owned
     * bitmaps. The view cannot be used afterwards, because fields such as paint and imageView are
     * cleared.
     */
    public void recycle() {
        int step = stateTwo + 13;
        stateOne = step % 128;
        int parity = step % 2;
        int zero = 0;
        if ((parity != 0 ? 0 : 1) != 0) {
            topColumn.release();
            bottomColumn.release();
            indicator.release();
            paint = null;
            highlightRect = null;
            // Detaches the header row, container and indicator from this layout before the bitmaps
            // they show are recycled.
            removeAllViews();
            imageView = null;
            Bitmap current = this.currentBitmap;
            // A bitmap is recycled only if it is not already recycled, and the field is cleared
            // either way so the bitmap is not touched again.
            if ((current != null ? 14 : 73) == 14) {
                if ((!current.isRecycled() ? 1 : 0) != 0) {
                    int cur = stateTwo;
                    int step2 = (cur & 0x39) + (cur | 0x39);
                    stateOne = step2 % 128;
                    if ((step2 % 2 != 0 ? 0 : 1) != 1) {
                        this.currentBitmap.recycle();
                        try {
                            throw null;
                        } catch (Throwable ex) {
                            throw ex;
                        }
                    }
                    this.currentBitmap.recycle();
                    int step3 = stateOne + 90 - 1;
                    stateTwo = step3 % 128;
                    int parity3 = step3 % 2;
                }
                this.currentBitmap = null;
                int cur2 = stateTwo;
                int step4 = ((cur2 | 0x15) << 1) - (cur2 ^ 0x15);
                stateOne = step4 % 128;
                int parity4 = step4 % 2;
            }
            // The centered image is handled like the thumbnail: recycled when still live, then
            // cleared.
            Bitmap scaled = this.scaledBitmap;
            if (scaled != null) {
                int cur3 = stateOne;
                int step5 = (cur3 & 0x2b) + (cur3 | 0x2b);
                stateTwo = step5 % 128;
                if ((step5 % 2 == 0 ? 1 : 0) != 0) {
                    boolean recycled = scaled.isRecycled();
                    int flag;
                    try {
                        int probe = 67 / 0;
                        flag = !recycled ? 1 : zero;
                    } catch (Throwable ex) {
                        throw ex;
                    }
                    if (flag == 1) {
                        this.scaledBitmap.recycle();
                    }
                } else if ((!scaled.isRecycled() ? 1 : zero) == 1) {
                    this.scaledBitmap.recycle();
                }
                this.scaledBitmap = null;
            }
            return;
        }
        topColumn.release();
        bottomColumn.release();
        indicator.release();
        paint = null;
        highlightRect = null;
        removeAllViews();
        imageView = null;
        try {
            throw null;
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Prepares for a new layout pass: stops the highlight and resets the layout of each column
     * that has already been laid out with a non-zero size, and always resets the indicator.
     */
    public void measureColumns() {
        int start = stateTwo;
        int step = (start & 0x55) + (start | 0x55);
        stateOne = step % 128;
        int parity = step % 2;
        int zero = 0;
        needsDraw = false;
        // Only a column with positive width and height has a layout to reset; one that has never
        // been laid out is skipped.
        if ((topColumn.getWidth() > 0 ? 14 : 97) == 14 && (topColumn.getHeight() > 0 ? 1 : 0) == 1) {
            int step2 = stateOne + 80 - 1;
            stateTwo = step2 % 128;
            if ((step2 % 2 == 0 ? 48 : 72) == 48) {
                topColumn.resetLayout();
                try {
                    throw null;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            topColumn.resetLayout();
        }
        if (bottomColumn.getWidth() > 0) {
            int cur = stateOne;
            int step3 = ((cur | 0x59) << 1) - (cur ^ 0x59);
            stateTwo = step3 % 128;
            int parity3 = step3 % 2;
            if ((bottomColumn.getHeight() > 0 ? 91 : 66) != 66) {
                int cur2 = stateOne;
                int step4 = ((cur2 | 0x33) << 1) - (cur2 ^ 0x33);
                stateTwo = step4 % 128;
                if ((step4 % 2 != 0 ? 1 : zero) == 0) {
                    bottomColumn.resetLayout();
                    try {
                        throw null;
                    } catch (Throwable ex) {
                        throw ex;
                    }
                }
                bottomColumn.resetLayout();
                int cur3 = stateTwo;
                int step5 = ((cur3 | 0x11) << 1) - (cur3 ^ 0x11);
                stateOne = step5 % 128;
                int parity5 = step5 % 2;
            }
        }
        // The indicator is reset unconditionally, whatever the column sizes.
        indicator.resetLayout();
    }

    /**
     * Recomputes every child size for a new view size, reusing the views that build created. The
     * height passed in should be the full height, as onUpdate does with rawHeight.
     */
    public void resize(int width, int height) {
        int step = stateTwo + 15;
        stateOne = step % 128;
        int parity = step % 2;
        int zero = 0;
        fromSize: {
            if ((parity != 0 ? 0 : 1) != 0) {
                // measureColumns clears needsDraw, so the highlight stays off until refresh runs.
                measureColumns();
                viewWidth = width;
                viewHeight = height;
                itemHeight = 0;
                if (!hasImage) {
                    break fromSize;
                }
            } else {
                measureColumns();
                viewWidth = width;
                viewHeight = height;
                itemHeight = 1;
                if ((hasImage ? 72 : 32) != 72) {
                    break fromSize;
                }
            }
            // The header row is sized again only when build found a thumbnail; without one
            // itemHeight stays at its reset value.
            if ((hasThumbnail ? 0 : 1) == 0) {
                int step2 = stateTwo + 1;
                int step3 = stateOne = step2 % 128;
                int parity2 = step2 % 2;
                int w = viewWidth;
                int h = viewHeight;
                // Landscape uses 17 percent of the height for the header and portrait 10 percent,
                // e.g. a 1920 by 1080 view gives (int) (1080 * 0.17) = 183.
                if ((w > h ? 38 : 85) != 85) {
                    int step4 = step3 + 85;
                    stateTwo = step4 % 128;
                    int parity4 = step4 % 2;
                    itemHeight = (int) (h * 0.17);
                } else {
                    itemHeight = (int) (h * 0.1);
                }
                // -1 is MATCH_PARENT, so the row spans the full width; gravity 17 centers it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, itemHeight);
                params.gravity = 17;
                imageRow.setLayoutParams(params);
                // itemHeight - 9 - 1 leaves the image 10 pixels shorter than its row, and -2
                // (WRAP_CONTENT) lets its width follow the bitmap.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-2, itemHeight - 9 - 1);
                Bitmap bitmap = currentBitmap = scaleBitmap(loadThumbnail(), viewWidth, itemHeight);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageParams.gravity = 17;
                // Each side margin is 10 percent of the width, e.g. 100 pixels for a width of
                // 1000.
                imageParams.rightMargin = imageParams.leftMargin = (int) (width * 0.1);
                imageView.setLayoutParams(imageParams);
            }
        }
        int cur = viewHeight;
        rawHeight = cur;
        int neg = -itemHeight;
        // (a & b) + (a | b) equals a + b, so viewHeight becomes the height minus itemHeight; round
        // is the indicator's share, e.g. 900 / 4.0 gives 225.
        int round = Math.round((viewHeight = (cur & neg) + (cur | neg)) / scale);
        // ~-round equals round - 1, so listHeight is viewHeight - round, e.g. 900 - 225 = 675
        // pixels for the scrollable columns.
        int listHeight = viewHeight - ~-round - 1;
        int cw = viewWidth;
        // Side padding is 10 percent of the width, and the large and small gaps are 15 and 5
        // density units converted with the rounded-up density.
        int pad = (int) (cw * 0.1);
        float density = this.density;
        int pad2 = (int) (15.0F * density);
        int pad3 = (int) (density * 5.0F);
        int neg2 = -(pad * 2);
        // (a ^ b) + ((a & b) << 1) equals a + b, so colWidth is the width minus both paddings, 800
        // for a width of 1000.
        int colWidth = (cw ^ neg2) + ((cw & neg2) << 1);
        // Each column lays out its text for colWidth and returns the height it needs; gravity 1
        // centers it horizontally.
        int topHeight = this.topColumn.layoutForWidth(colWidth);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.topColumn.getLayoutParams();
        layoutParams.width = colWidth;
        layoutParams.height = topHeight;
        layoutParams.gravity = 1;
        int bottomHeight = bottomColumn.layoutForWidth(colWidth);
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomColumn.getLayoutParams();
        bottomParams.width = colWidth;
        bottomParams.height = bottomHeight;
        bottomParams.gravity = 1;
        // Margins depend on both column heights, so they are set only after both columns have been
        // measured.
        layoutColumns(layoutParams, bottomParams, topHeight, bottomHeight, pad, pad2, pad3);
        FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        scrollParams.width = viewWidth;
        scrollParams.height = listHeight;
        scrollView.setLayoutParams(scrollParams);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        containerParams.width = viewWidth;
        containerParams.height = listHeight;
        container.setLayoutParams(containerParams);
        boolean ok;
        // With a header the indicator gets only its share, round; without one it gets the whole
        // remaining viewHeight.
        if ((hasImage ? 1 : zero) != 1) {
            ok = indicator.applySize(width, viewHeight);
        } else {
            int cur2 = stateOne;
            int step4 = (cur2 ^ 0x75) + ((cur2 & 0x75) << 1);
            stateTwo = step4 % 128;
            int parity4 = step4 % 2;
            ok = indicator.applySize(width, round);
        }
        // refresh runs only when the indicator reports that it accepted the new size.
        if ((ok ? 19 : 8) != 8) {
            int state = stateTwo;
            int step5 = ((state | 0x5f) << 1) - (state ^ 0x5f);
            stateOne = step5 % 128;
            int parity5 = step5 % 2;
            refresh();
        }
    }

    /**
     * Completes a layout pass: turns the highlight back on, reselects the bottom column if it was
     * selected, lets each child finish its layout and requests a redraw.
     */
    public void refresh() {
        needsDraw = true;
        // Spans rawHeight, the full height before the header is subtracted, so the highlight
        // covers the whole view.
        highlightRect = new Rect(0, 0, viewWidth, rawHeight);
        // Selecting column 1 again repeats its activation and the compact-mode scroll after the
        // layout change.
        if ((bottomColumn.isSelected() ? 17 : 8) == 17) {
            int cur = stateOne;
            int step = ((cur | 0x2d) << 1) - (cur ^ 0x2d);
            stateTwo = step % 128;
            int parity = step % 2;
            selectPage(1, true);
            int cur2 = stateOne;
            int step2 = (cur2 & 0x4b) + (cur2 | 0x4b);
            stateTwo = step2 % 128;
            int parity2 = step2 % 2;
        }
        // Each column and the indicator is told that layout has finished, after their sizes were
        // set by resize or build.
        topColumn.onLayoutReady();
        bottomColumn.onLayoutReady();
        indicator.onLayoutReady();
        invalidate();
    }

    /**
     * Creates and attaches all child views for the given size; it must run once after construction
     * and before any method that uses the columns, scroll view or indicator. It does nothing when
     * the model is gone.
     */
    public void build(int width, int height) {
        int cur = stateOne;
        int step = (cur & 0x4d) + (cur | 0x4d);
        stateTwo = step % 128;
        int parity = step % 2;
        BoardModel model = modelRef.get();
        if (model == null) {
            return;
        }
        // Same derivations as in resize: a 10 percent side padding plus 15 and 5 density-unit
        // gaps.
        int pad = (int) (width * 0.1);
        float density = this.density;
        int pad2 = (int) (15.0F * density);
        int pad3 = (int) (density * 5.0F);
        viewWidth = width;
        viewHeight = height;
        imageRow = new LinearLayout(this.context);
        imageView = new ImageView(this.context);
        // hasImage follows the model's header flag alone; the header row is built only if a
        // thumbnail also loads.
        if ((!model.hasHeader() ? 4 : 26) != 4) {
            hasImage = true;
            // The thumbnail is loaded here only to test whether it exists; it is loaded again
            // below for scaling.
            if (loadThumbnail() != null) {
                hasThumbnail = true;
            }
            if (hasThumbnail) {
                int state = stateTwo;
                int step2 = state + 111;
                stateOne = step2 % 128;
                int parity2 = step2 % 2;
                int w = viewWidth;
                int h = viewHeight;
                // Portrait (width not greater than height) uses 10 percent of the height for the
                // header; landscape uses 17 percent.
                if ((w > h ? 22 : 33) != 22) {
                    itemHeight = (int) (h * 0.1);
                } else {
                    state += 55;
                    stateOne = state % 128;
                    itemHeight = (int) (state % 2 != 0 ? h % 0.17 : h * 0.17);
                }
                // Row gravity 17 centers, 5 aligns right and 3 aligns left; any other alignment is
                // treated as left.
                switch (model.getHeaderAlignment()) {
                    case CENTER:
                        imageRow.setGravity(17);
                        break;
                    case RIGHT:
                        imageRow.setGravity(5);
                        break;
                    default:
                        imageRow.setGravity(3);
                        break;
                }
                // Full-width row of itemHeight pixels; gravity 19 is left and vertically centered.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, itemHeight);
                params.gravity = 19;
                imageRow.setLayoutParams(params);
                imageRow.setBackgroundColor(model.getHeaderBackgroundColor());
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-2, itemHeight - 10);
                // Scaled to at most the view width by itemHeight and kept in currentBitmap so
                // recycle can free it.
                Bitmap bitmap = currentBitmap = scaleBitmap(loadThumbnail(), viewWidth, itemHeight);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Image gravity 17 centers, 21 is right and vertically centered, and 19 is left
                // and vertically centered.
                switch (model.getHeaderAlignment()) {
                    case CENTER:
                        {
                            imageParams.gravity = 17;
                            int step3 = stateTwo + 112 - 1;
                            stateOne = step3 % 128;
                            int parity3 = step3 % 2;
                            break;
                        }
                    case RIGHT:
                        imageParams.gravity = 21;
                        break;
                    default:
                        imageParams.gravity = 19;
                        break;
                }
                imageParams.leftMargin = pad;
                imageParams.rightMargin = pad;
                imageView.setLayoutParams(imageParams);
                imageRow.setLayoutParams(params);
                imageRow.addView(imageView);
            }
        } else {
            int step4 = stateTwo + 79;
            stateOne = step4 % 128;
            int parity4 = step4 % 2;
            hasImage = false;
        }
        int cur2 = viewHeight;
        rawHeight = cur2;
        int neg = -itemHeight;
        // ((a | b) << 1) - (a ^ b) equals a + b, so viewHeight drops by itemHeight, and round is
        // the indicator's share, as in resize.
        int round = Math.round((viewHeight = ((cur2 | neg) << 1) - (cur2 ^ neg)) / scale);
        // Height left for the scrollable columns, which both the container and the ScrollView
        // receive.
        int listHeight = viewHeight - round;
        int cw = viewWidth;
        int neg2 = -(pad * 2);
        // Column width is the view width minus twice the padding, 80 percent of it.
        int colWidth = (cw & neg2) + (cw | neg2);
        // The third argument is the column's index, matching the 0 and 1 used by selectPage,
        // onScrolled and getOffset.
        int topHeight = (topColumn = new PagedTextView(this.context, this, 0)).layoutForWidth(colWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(colWidth, topHeight);
        // Column gravity 17 centers, 21 is right and vertically centered, and 19 is left and
        // vertically centered; any other alignment leaves the default gravity.
        switch (model.getColumnAlignment()) {
            case CENTER:
                params.gravity = 17;
                break;
            case RIGHT:
                {
                    params.gravity = 21;
                    int step5 = stateOne + 91;
                    stateTwo = step5 % 128;
                    int parity5 = step5 % 2;
                    break;
                }
            case LEFT:
                {
                    params.gravity = 19;
                    int step6 = stateOne + 50 - 1;
                    stateTwo = step6 % 128;
                    int parity6 = step6 % 2;
                    break;
                }
            default:
                break;
        }
        int bottomHeight = (bottomColumn = new PagedTextView(this.context, this, 1)).layoutForWidth(colWidth);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(colWidth, bottomHeight);
        switch (model.getColumnAlignment()) {
            case CENTER:
                bottomParams.gravity = 17;
                break;
            case RIGHT:
                bottomParams.gravity = 21;
                break;
            case LEFT:
                {
                    bottomParams.gravity = 19;
                    int step7 = stateTwo + 108 - 1;
                    stateOne = step7 % 128;
                    int parity7 = step7 % 2;
                    break;
                }
            default:
                break;
        }
        // Both columns must already exist and be measured, because layoutColumns sets their params
        // and reads their heights.
        layoutColumns(params, bottomParams, topHeight, bottomHeight, pad, pad2, pad3);
        // The container stacks the centered image beneath the ScrollView, which is added later and
        // so drawn on top.
        this.container = new FrameLayout(this.context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, listHeight);
        this.container.setLayoutParams(containerParams);
        centerImage = new ImageView(this.context);
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(-2, -2);
        centerParams.gravity = 17;
        centerImage.setLayoutParams(centerParams);
        // Orientation 1 is VERTICAL, so the bottom column sits under the top one inside the
        // ScrollView.
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(1);
        layout.addView(this.topColumn, 0);
        layout.addView(bottomColumn, 1);
        // Called after the columns exist but before the ScrollView; it fits the model's image to
        // the width by list-height area.
        showBitmap(viewWidth, listHeight);
        scrollView = new ScrollView(this.context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-2, listHeight);
        scrollView.setLayoutParams(scrollParams);
        scrollView.addView(layout);
        // Gravity 17 centers the image within the frame.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-2, -2, 17);
        this.container.addView(centerImage, frameParams);
        this.container.addView(scrollView);
        (indicator = new BoardView(activity, this, listener)).setPageIndex(pageIndex);
        // The indicator gets round when there is a header and the full viewHeight otherwise, the
        // same choice resize makes.
        boolean ok = indicator.applySize(viewWidth, hasImage ? round : viewHeight);
        // Without a header only the indicator is added, at position 0.
        if ((model.hasHeader() ? 1 : 0) != 1) {
            addView(indicator, 0);
            int step8 = stateTwo + 113;
            stateOne = step8 % 128;
            int parity8 = step8 % 2;
        } else {
            int step9 = stateOne + 3;
            int pos = step9 % 128;
            stateTwo = pos;
            int chosen;
            // Both arms reduce to checking hasThumbnail: without a thumbnail chosen is 0; with one
            // the header row is inserted at 0 and chosen is 1.
            if ((step9 % 2 == 0 ? 62 : 37) != 37 ? (hasThumbnail ? 35 : 22) != 35 : (hasThumbnail ? 1 : 0) != 1) {
                chosen = 0;
            } else {
                pos += 7;
                stateOne = pos % 128;
                int parity9 = pos % 2;
                addView(imageRow, 0);
                chosen = 1;
            }
            FrameLayout frame = this.container;
            // ((a | b) << 1) - (a ^ b) equals a + b, so index is chosen - 126; the next line adds
            // 127, placing the indicator at chosen + 1, right after the container (position 2 when
            // a header row exists).
            int index = ((chosen | 0xffffff82) << 1) - (chosen ^ 0xffffff82);
            addView(frame, chosen);
            addView(indicator, ((index | 0x7f) << 1) - (index ^ 0x7f));
        }
        // The first column is selected initially, which also informs the listener unless it is
        // already selected.
        selectPage(0, true);
        // As in resize, refresh runs only if the indicator accepted its size.
        if ((!ok ? 1 : 0) == 0) {
            refresh();
            int state = stateTwo;
            int step10 = (state ^ 0x2d) + ((state & 0x2d) << 1);
            stateOne = step10 % 128;
            int parity10 = step10 % 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            int cur = stateOne;
            int step = ((cur | 0x77) << 1) - (cur ^ 0x77);
            stateTwo = step % 128;
            int parity = step % 2;
            // Children are drawn after this method returns, so the highlight painted here lies
            // under them.
            super.onDraw(canvas);
            // needsDraw is true only between refresh and the next measureColumns.
            if ((needsDraw ? 0 : 1) != 1) {
                int step2 = stateTwo + 59;
                stateOne = step2 % 128;
                int parity2 = step2 % 2;
                Rect rect = this.highlightRect;
                Paint localPaint = this.paint;
                try {
                    Object[] args = new Object[2];
                    args[1] = localPaint;
                    args[0] = rect;
                    byte[] table = encodedTable;
                    // Invokes a method, looked up by decoded name, that takes a Rect and the
                    // paint's class, on the canvas, passing highlightRect and paint.
                    Class.forName(decodeName((byte) table[0], (byte) table[12], (byte) table[16]))
                            .getMethod(decodeName((byte) 90, (byte) table[16], (byte) table[8]), Rect.class,
                            Class.forName(decodeName((byte) (seed - 4), (byte) table[12], (byte) table[63]))).invoke(canvas, args);
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                int step3 = stateTwo + 4 - 1;
                stateOne = step3 % 128;
                int parity3 = step3 % 2;
            }
            int state = stateTwo;
            int step4 = ((state | 7) << 1) - (state ^ 7);
            stateOne = step4 % 128;
            if ((step4 % 2 != 0 ? 30 : 87) == 87) {
                return;
            }
            try {
                throw null;
            } catch (Throwable ex) {
                throw ex;
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    // Rebuilds a class or member name from the encoded byte table.
    private static String decodeName(short offsetBase, byte keyBase, byte lengthBase) {
        // The first output byte is 115 - keyBase and length is lengthBase + 8; each later byte
        // adds the next table entry, read from offsetBase + 4 onward, to the previous byte and
        // subtracts 6.
        int offset = offsetBase + 4;
        byte[] table = encodedTable;
        int length = lengthBase + 8;
        int key = 115 - keyBase;
        byte[] out = new byte[length];
        int last = length - 1;
        int idx;
        int pos;
        if (table == null) {
            idx = 0;
            pos = offset;
            pos++;
            key = offset + key - 6;
        } else {
            idx = 0;
            pos = offset;
        }
        while (true) {
            // The loop writes a byte before checking the end, so length must be at least 1, and it
            // reads exactly length - 1 table entries.
            out[idx] = (byte) key;
            if (idx == last) {
                // The two-argument String constructor uses 0 as the high byte, so each byte
                // becomes one character in the range 0 to 255.
                return new String(out, 0);
            }
            idx++;
            int next = key + table[pos];
            pos++;
            key = next - 6;
        }
    }

    private static void initTable() {
        // The byte values are read at fixed indices by the callers of decodeName, so reordering or
        // resizing this table changes every name they rebuild.
        encodedTable = new byte[]{40, 32, 53, 78, 19, -4, 20, 3, 0, 1, -48, 59, 18, 5, 12, -9, 15, 12, -64, 27, 50, 5, 12, -9, 25,
                2, 4, 21, -28, 25, 20, 2, 12, 3, -9, 8, 20, -1, 24, -5, -31, 50, -5, 7, 19, -4, 20, 3, 0, 1, -48, 63,
                17, -11, 21, -2, 7, 0, 22, -63, 27, 36, 19, 14, -15, 24, -8, 21, -43, 50, 3, 9, 9, 19, -4, 20, 3, 0, 1,
                -48, 63, 17, -11, 21, -2, 7, 0, 22, -63, 40, 23, 14, 11, 12, 20, -11, 28, -31, 25, 4, 23};
        seed = 73;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked at run time, so a checked throwable passes
        // through methods that do not declare it. The return type lets callers write throw
        // rethrow(ex), but no value is ever returned.
        throw (T) thrown;
    }
}
