/*
 * Draws one of a model's two texts as wrapped lines, at most three shown, above a filled and
 * outlined box that holds a symbol repeated a counted number of times, and passes a press on that
 * box to a KeyboardState. The constructor's init builds every paint from values of
 * BoardModel.getInstance. layoutForWidth must then run with the real width: it sets padding,
 * width, textHeight and the box height, re-splits the text through computeHeight and splitLines,
 * and returns the total height. onDraw draws nothing until onLayoutReady sets pending; it then
 * calls drawLines, whose final drawY places the box that drawText draws and stores in bounds for
 * onTouchEvent. scrollToItem changes the repeat count and setActive swaps the box colours, while
 * nearly every method also advances the shared static counters stateA and stateB, whose parity
 * selects branches.
 */
package util.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import util.input.KeyboardState;
import util.layout.Alignment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Поле с текстом из {@link BoardModel}: переносит строки по ширине, показывает не больше трёх,
 * а под ними рисует рамку с повторённым символом-счётчиком.
 *
 * Основные зоны:
 *  - {@link #splitLines()} — перенос текста по ширине (с учётом {@code \n});
 *  - {@link #computeHeight()} — высота строк текста;
 *  - {@link #drawLines(Canvas)} — отрисовка строк + суффикс для третьей строки при необходимости;
 *  - {@link #drawText(Canvas)} — рамка со счётчиком символов.
 */
public class PagedTextView extends View {

    // Таблицы для декодирования строк
    private static char[] decodeTable;
    /**
     * decodeSeed and decodeTable feed decodeChars; initConstants sets both in the static block
     * before either string constant below is built.
     */
    private static long decodeSeed;
    /**
     * Signed byte table read by decodeString. Callers pass single entries as seeds and length
     * adjustments, and decodeString walks the table from offset + 4, taking each entry as the step
     * between successive bytes.
     */
    private static byte[] keyBytes;
    /**
     * Set to 228 by initKeys; it is masked as keySeed & 0x38 (32) and keySeed & 0x380 (0) to give
     * two decodeString offsets.
     */
    private static int keySeed;

    // Счётчики, от которых зависят ветви кода
    private static int stateA;
    /**
     * Every update assigns a sum modulo 128 to stateA or stateB. They start at 0 and 1 and only
     * positive constants are added, so both stay within 0..127; branches throughout the class test
     * whether such a sum is odd or even.
     */
    private static int stateB;

    /**
     * Simple class name, fixed once when the class loads.
     */
    private static final String tag;
    /**
     * One-character string from decodeChars; drawText appends it scrollOffset times to form the
     * text shown in the box.
     */
    private static String countSymbol;
    /**
     * Three-character string from decodeChars; drawLines puts it at the end of the third visible
     * line when more lines exist than are shown.
     */
    private static String truncationSuffix;

    static {
        // initKeys must come before any decodeString call, which reads keyBytes, and initConstants
        // before the decodeChars calls below, which read decodeTable and decodeSeed.
        initKeys();
        stateA = 0;
        stateB = 1;
        initConstants();
        tag = PagedTextView.class.getSimpleName();
        // Starting from stateA 0 and stateB 1, the two decodeChars calls leave stateA at 84 and
        // stateB at 25. intern returns the pooled instance of each result.
        countSymbol = decodeChars('\u606a', 1, 0).intern();
        truncationSuffix = decodeChars('\0', 3, 1).intern();
        // With stateA at 84 the sum is 117, so stateB becomes 117 and, the sum being odd, class
        // loading finishes normally.
        int step = stateA + 33;
        stateB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * 0 picks the model's primary text, 1 its secondary text, and any other value leaves the text
     * empty. The value is also passed to listener.selectPage on a touch.
     */
    private final int mode;
    /**
     * Pixels per dp from initDensity. It turns the 2 dp, 5 dp and 60 dp sizes and the model's text
     * sizes into pixels.
     */
    private float density;

    // Кисти/метрики
    private Paint.FontMetrics fontMetrics;
    /**
     * Filled from textPaint in init; drawText uses its ascent to centre the counter text
     * vertically in the box.
     */
    private Paint.FontMetrics textMetrics;
    /**
     * Draws the wrapped lines. Its alignment comes from align through applyAlign, and its size is
     * the model's measuring size.
     */
    private Paint     paint;
    /**
     * Outlines the box in the idle or active stroke colour chosen by setActive.
     */
    private Paint     strokePaint;
    /**
     * Draws the repeated symbol inside the box.
     */
    private TextPaint textPaint;
    /**
     * Fills the box in the idle or active fill colour chosen by setActive.
     */
    private Paint     fillPaint;
    /**
     * Used only to measure text into textBounds, at the same measuring size that paint draws with.
     */
    private Paint     measurePaint;

    // Геометрия
    private Rect    bounds;
    /**
     * Scratch rectangle shared by measureLineWidth and measureLineHeight. computeLineX reads its
     * left edge, so the last measurement made decides where left-aligned lines start.
     */
    private Rect    textBounds;
    /**
     * Baseline of the next line while drawLines runs. Afterwards it is the y from which drawText
     * places the box, two paddings lower.
     */
    private int     drawY;
    /**
     * Height of the whole unwrapped text as measured by measureLineHeight. It serves both as the
     * first baseline and as part of the per-line step.
     */
    private int     textHeight;
    /**
     * Box height, round(60 dp), set by layoutForWidth and read by drawText.
     */
    private int     lineSpacing;
    /**
     * round(5 dp), set by layoutForWidth. It is used between lines and around the box, and four
     * times over in the wrap limit.
     */
    private int     padding;
    /**
     * Height returned by layoutForWidth: the lines, the box and three paddings.
     */
    private int     totalHeight;
    /**
     * View width passed to layoutForWidth; the wrap limit, each line's x and the box width all
     * derive from it.
     */
    private int     width;
    /**
     * Model text size times density. It is applied to strokePaint and textPaint, while paint and
     * measurePaint get the measuring size.
     */
    private float   textSize;

    // Состояния
    private boolean hasMoreLines;
    /**
     * Set by setActive and returned by isSelected.
     */
    private boolean selected;
    private boolean pending; // рисовать ли содержимое в onDraw()

    // Сколько раз символ-счётчик повторяется в рамке
    private int     scrollOffset;

    // Помощники
    private List<String> lines;
    private Context      context;
    /**
     * Receives selectPage(mode, true) when a press lands inside the box.
     */
    private KeyboardState listener;

    // Состояние приложения
    private WeakReference<BoardModel> bookRef;
    /**
     * Read from the model in init. applyAlign and computeLineX both switch on it, so it must not
     * be null when they run.
     */
    private Alignment                 align;


    /**
     * init runs inside the constructor and reads sizes, colours and alignment from
     * BoardModel.getInstance without a null check, so a model must exist before any instance is
     * built.
     */
    public PagedTextView(Context context, KeyboardState listener, int mode) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        init();
    }

    /** Перенос текста по ширине с явными \n. Пишет в {@link #lines}, сбрасывает {@link #hasMoreLines}. */
    private void splitLines() {
        int step = stateA + 13;
        stateB = step % 128;

        // lines is cleared first, so an empty or missing text leaves the view with no lines.
        lines.clear();

        // The model is held weakly. If it has been collected, book is null and the text becomes
        // empty.
        BoardModel book = bookRef.get();
        int currentMode = mode;
        String rawText;
        // The labelled block resolves rawText. Mode 0 with a model leaves through break with the
        // primary text, and mode 1 takes the secondary text, or "" without a model. Every other
        // case gets "".
        resolved: {
            if (currentMode == 0) {
                int next = stateB + 95;
                stateA = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                if (book != null) {
                    rawText = book.getPrimaryText();
                    break resolved;
                }
            }
            if (currentMode == 1) {
                int next = stateA + 63;
                stateB = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                if (book != null) {
                    rawText = book.getSecondaryText();
                } else {
                    rawText = "";
                }
            } else {
                rawText = "";
            }
        }

        // Empty text returns here without touching hasMoreLines, which keeps its earlier value.
        if (TextUtils.isEmpty(rawText)) {
            int next = stateB + 53;
            stateA = next % 128;
            return;
        }

        final int len = rawText.length();
        // current collects the line being built. Each time a character is added, the whole line is
        // measured again.
        String current = "";
        int i = 0;

        while (true) {
            // At the end of the text a leftover partial line is kept but an empty one is not, so
            // "ab\n" yields the single line "ab".
            if (i >= len) {
                if (current.length() > 0) {
                    int next = stateA + 35;
                    stateB = next % 128;
                    lines.add(current);
                    if (next % 2 == 0) {
                        int trap = 99 / 0;
                    }
                }
                hasMoreLines = false;
                return;
            }

            int next = stateB + 43;
            stateA = next % 128;

            char c = rawText.charAt(i);
            // A newline closes the current line even when that line is empty, so "a\n\nb" yields
            // the three lines "a", "" and "b".
            if (c == '\n') {
                lines.add(current);
                int afterBreak = stateA + 45;
                stateB = afterBreak % 128;
                current = "";
            } else {
                current = current + rawText.charAt(i);

                // The limit leaves two paddings of margin on each side; with width 300 and padding
                // 10 it is 260 px. The character that crosses the limit stays in the closed line,
                // so a wrapped line can be one character wider than the limit.
                if (measureLineWidth(current) > width - padding * 4) {
                    int afterWrap = stateB + 25;
                    stateA = afterWrap % 128;
                    lines.add(current);
                    if (afterWrap % 2 != 0) {
                        int trap = 37 / 0;
                    }
                    current = "";
                }
            }

            i++;
            int afterStep = stateA + 25;
            stateB = afterStep % 128;
        }
    }

    /** Высота строк текста: не больше трёх строк. */
    private void computeHeight() {
        // The text is re-split before counting, so lines and totalHeight reflect the current width
        // and model text.
        int step = stateA + 67;
        stateB = step % 128;

        int count;
        // The parity of step picks the count threshold: below 3 when it is odd, below 5 when it is
        // even. At or above the threshold, the code further down sets the height.
        if (step % 2 != 0) {
            splitLines();
            count = lines.size();
            if (count < 3) {
                // Each line costs textHeight plus padding; with textHeight 20 and padding 10, two
                // lines give 60.
                totalHeight = count * (textHeight + padding);
                return;
            }
        } else {
            splitLines();
            count = lines.size();
            if (count < 5) {
                totalHeight = count * (textHeight + padding);
                return;
            }
        }

        int next = stateA + 41;
        stateB = next % 128;
        if (next % 2 != 0) {
            // At most three lines are counted, matching the three that drawLines shows: 3 × (20 +
            // 10) = 90 for the example sizes.
            totalHeight = (textHeight + padding) * 3;
        } else {
            totalHeight = 3 >>> (textHeight + padding);
        }
    }

    /** Применить выравнивание {@link #align} к {@link #paint}. */
    private void applyAlign() {
        try {
            int step = stateB + 33;
            stateA = step % 128;
            // The labels route each alignment. break toCenter continues at the CENTER call and
            // break toRight at the RIGHT call; a plain switch break runs the LEFT call, and
            // default leaves through done without changing paint.
            done: {
                toRight: {
                    toCenter: {
                        if (step % 2 == 0) {
                            // A null align throws NullPointerException at this switch, as it does
                            // at the one below.
                            switch (align) {
                                case RIGHT:
                                    break toRight;
                                case CENTER:
                                    break toCenter;
                                case LEFT:
                                    break;
                                default:
                                    break done;
                            }
                        } else {
                            // On this path align is snapshotted first. Then a reflective
                            // no-argument static call, whose name comes from decodeString(80,
                            // ...), runs and its int result is discarded before the same switch.
                            Alignment current = align;
                            try {
                                byte[] keys = keyBytes;
                                ((Integer) Object.class.getMethod(decodeString(80, keys[14], keys[16]), (Class<?>[]) null)
                                        .invoke(null, (Object[]) null)).intValue();
                            } catch (Throwable e) {
                                // Method.invoke wraps anything the target throws in
                                // InvocationTargetException. Rethrowing the cause surfaces the
                                // original exception, and the outer catch passes it on unchecked;
                                // every reflective call in the class follows this pattern.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            switch (current) {
                                case RIGHT:
                                    break toRight;
                                case CENTER:
                                    break toCenter;
                                case LEFT:
                                    break;
                                default:
                                    break done;
                            }
                        }
                        // Offset 169 names the class used for every reflective paint call, and
                        // offset 141 names a method of it that takes a Paint.Align. Here that
                        // method receives LEFT for paint.
                        Paint target = paint;
                        try {
                            Object[] args = {Paint.Align.LEFT};
                            byte[] keys = keyBytes;
                            Class.forName(decodeString(169, keys[4], keys[9]))
                                    .getMethod(decodeString(141, keys[9], keys[55]), Paint.Align.class)
                                    .invoke(target, args);
                            break done;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    Paint target = paint;
                    try {
                        Object[] args = {Paint.Align.CENTER};
                        byte[] keys = keyBytes;
                        Class.forName(decodeString(169, keys[4], keys[9]))
                                .getMethod(decodeString(141, keys[9], keys[55]), Paint.Align.class)
                                .invoke(target, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int next = stateB + 113;
                    stateA = next % 128;
                    break done;
                }
                Paint target = paint;
                try {
                    Object[] args = {Paint.Align.RIGHT};
                    byte[] keys = keyBytes;
                    Class.forName(decodeString(169, keys[4], keys[9]))
                            .getMethod(decodeString(141, keys[9], keys[55]), Paint.Align.class)
                            .invoke(target, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int next = stateA + 117;
                stateB = next % 128;
            }
            int tail = stateA + 53;
            stateB = tail % 128;
            if (tail % 2 != 0) {
                return;
            }
            throw null;
        } catch (Throwable thrown) {
            // rethrowUnchecked returns only in its type. It lets this method throw any Throwable
            // without declaring it.
            throw rethrowUnchecked(thrown);
        }
    }

    /** Измерить ширину строки кистью {@link #measurePaint}. */
    private int measureLineWidth(String text) {
        try {
            // Null and empty text both return 0, since TextUtils.isEmpty treats them alike.
            int step = stateA + 99;
            stateB = step % 128;
            if (step % 2 != 0) {
                if (TextUtils.isEmpty(text)) {
                    return 0;
                }
            } else {
                boolean empty = TextUtils.isEmpty(text);
                int trap = 96 / 0;
                if (empty) {
                    return 0;
                }
            }
            // Other text is passed, with start 0, its length and textBounds, to a four-argument
            // (String, int, int, Rect) method of the paint class named at offset 116. The width is
            // then read back from textBounds.
            Paint target = measurePaint;
            int length = text.length();
            Rect out = textBounds;
            try {
                Object[] args = new Object[4];
                args[3] = out;
                args[2] = length;
                args[1] = 0;
                args[0] = text;
                byte[] keys = keyBytes;
                Class<?> paintClass = Class.forName(decodeString(169, keys[4], keys[9]));
                byte base = keys[155];
                String methodName = decodeString(116, base, (byte) (base - 3));
                Class[] types = new Class[4];
                types[0] = String.class;
                types[2] = types[1] = int.class;
                types[3] = Rect.class;
                paintClass.getMethod(methodName, types).invoke(target, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The result is the rectangle's width, so it depends on what that call wrote. Each
            // call overwrites the shared textBounds.
            int lineWidth = textBounds.width();
            int next = stateA + 85;
            stateB = next % 128;
            return lineWidth;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns a string of length chars taken from decodeTable starting at offset. On the path the
     * static block takes, each char is the table entry XOR i × decodeSeed XOR xorKey, cut to 16
     * bits.
     */
    private static String decodeChars(char xorKey, int length, int offset) {
        int current = stateB;
        int step = current + 49;
        stateA = step % 128;
        char[] chars;
        int i;
        if (step % 2 != 0) {
            chars = new char[length];
            i = 1;
        } else {
            chars = new char[length];
            i = 0;
        }
        current += 71;
        stateA = current % 128;
        // stateA does not change inside the loop, so next is the same on every pass and all
        // characters take one branch. The even branch steps i by 51, so for lengths up to 51 it
        // fills only chars[0].
        while (i < length) {
            int counter = stateA;
            int next = counter + 3;
            stateB = next % 128;
            // Both static-block calls see an odd next, 75 and then 87, and fill every position
            // through this XOR branch.
            if (next % 2 != 0) {
                chars[i] = (char) (int) (decodeTable[offset + i] ^ i * decodeSeed ^ xorKey);
                i++;
            } else {
                chars[i] = (char) (int) ((decodeTable[offset >>> i] | i * decodeSeed) & xorKey);
                i += 51;
            }
            counter += 69;
            stateB = counter % 128;
        }
        return new String(chars);
    }

    /** Инициализация всех кистей, метрик и цветов. */
    private void init() {
        try {
            // The model is stored weakly in bookRef but used through the strong local book for the
            // rest of init. A null instance makes the first book call throw.
            BoardModel book = (bookRef = new WeakReference<>(BoardModel.getInstance())).get();

            // Clears the will-not-draw flag so the framework still calls onDraw for this view.
            setWillNotDraw(false);
            lines = new ArrayList<>();
            textBounds = new Rect();

            // Offset 169, with keys[4] and keys[9], names the class resolved for every paint
            // operation in this class. Its no-argument constructor gives the new Paint here, and
            // again for paint, strokePaint and fillPaint below.
            short paintClassOffset = (short) 169;
            byte[] keys;
            Paint created;
            try {
                keys = keyBytes;
                created = (Paint) Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            measurePaint = created;
            bounds = new Rect();
            fontMetrics = new Paint.FontMetrics();
            textMetrics = new Paint.FontMetrics();

            // Must run before the size conversions below, which multiply by density; before it
            // runs, density is still 0.
            initDensity();

            // Model sizes are in dp, so a measuring size of 14 at density 2.0 gives 28 px. The
            // measuring size goes to measurePaint and paint, and the plain text size goes to
            // strokePaint and textPaint.
            float measureTextSizePx = book.getMeasureTextSize() * density;
            textSize = book.getTextSize() * density;

            // === Измерительная кисть ===
            Paint measure = measurePaint;
            // Offset 152 names the one-float method that later receives the pixel sizes for paint,
            // strokePaint and textPaint as well.
            short floatMethodOffset;
            Class<Float> floatType;
            try {
                Object[] args = {measureTextSizePx};
                Class<?> paintClass = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                floatMethodOffset = (short) 152;
                String methodName = decodeString(floatMethodOffset, keys[9], keys[14]);
                Class[] types = new Class[1];
                floatType = float.class;
                types[0] = floatType;
                paintClass.getMethod(methodName, types).invoke(measure, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // measurePaint also gets CENTER, through the same Paint.Align method that applyAlign
            // uses.
            Paint centered = measurePaint;
            short alignMethodOffset;
            try {
                Object[] args = {Paint.Align.CENTER};
                Class<?> paintClass = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                alignMethodOffset = (short) 141;
                paintClass.getMethod(decodeString(alignMethodOffset, keys[9], keys[55]), Paint.Align.class)
                        .invoke(centered, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // align is read again just before applyAlign, which needs both align and the new
            // paint.
            align = book.getAlignment();
            Paint mainPaint;
            try {
                mainPaint = (Paint) Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            paint = mainPaint;
            align = book.getAlignment();
            applyAlign();

            // === Цвета/стили основной кисти ===
            Paint main = paint;
            Paint.FontMetrics metrics = fontMetrics;
            short metricsMethodOffset;
            try {
                // The method at offset 56 takes fontMetrics and returns a Float, which is
                // discarded.
                Object[] args = {metrics};
                Class<?> paintClass = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                metricsMethodOffset = (short) 56;
                ((Float) paintClass.getMethod(decodeString(metricsMethodOffset, keys[155], keys[136]),
                        Paint.FontMetrics.class).invoke(main, args)).floatValue();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            short flagMethodOffset;
            Class<Integer> intType;
            try {
                // The int method at offset 197 gets 1 for paint here, and for strokePaint and
                // textPaint below.
                Object[] args = {1};
                Class<?> paintClass = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                flagMethodOffset = (short) 197;
                String methodName = decodeString(flagMethodOffset, keys[9], keys[16]);
                Class[] types = new Class[1];
                intType = int.class;
                types[0] = intType;
                paintClass.getMethod(methodName, types).invoke(main, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The int method at offset 162 takes the model's text colour. The same method later
            // receives the stroke, fill and counter colours.
            int textColor = book.getTextColor();
            short colorMethodOffset;
            try {
                Object[] args = {textColor};
                Class<?> paintClass = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                colorMethodOffset = (short) 162;
                paintClass.getMethod(decodeString(colorMethodOffset, keys[9], keys[16]), intType).invoke(main, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // paint gets the measuring size, the one measurePaint wraps with, not textSize.
            try {
                Object[] args = {measureTextSizePx};
                Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getMethod(decodeString(floatMethodOffset, keys[9], keys[14]), floatType).invoke(main, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // === Вторичная кисть (stroke) ===
            Paint stroke;
            try {
                stroke = (Paint) Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            strokePaint = stroke;
            // The stroke starts in the idle stroke colour; setActive swaps it later.
            int idleStrokeColor = book.getIdleStrokeColor();
            try {
                Object[] args = {idleStrokeColor};
                Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getMethod(decodeString(colorMethodOffset, keys[9], keys[16]), intType).invoke(stroke, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // === Настройки обводки ===
            float twoDp = density * 2.0F;
            try {
                Object[] args = {twoDp};
                Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getMethod(decodeString(keySeed & 0x38, keys[9], keys[136]), floatType)
                        .invoke(strokePaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            short styleMethodOffset;
            try {
                Object[] args = {Paint.Style.STROKE};
                Class<?> paintClass = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                // Offset 87 names a method taking a Paint.Style. It gets STROKE for strokePaint
                // here and FILL for fillPaint below.
                styleMethodOffset = (short) 87;
                paintClass.getMethod(decodeString(styleMethodOffset, keys[9], keys[16]), Paint.Style.class)
                        .invoke(strokePaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                Object[] args = {Paint.Align.CENTER};
                Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getMethod(decodeString(alignMethodOffset, keys[9], keys[55]), Paint.Align.class)
                        .invoke(strokePaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                Object[] args = {1};
                Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getMethod(decodeString(flagMethodOffset, keys[9], keys[16]), intType)
                        .invoke(strokePaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            float strokeTextSize = textSize;
            try {
                Object[] args = {strokeTextSize};
                Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getMethod(decodeString(floatMethodOffset, keys[9], keys[14]), floatType)
                        .invoke(strokePaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // === TextPaint для счётчика ===
            TextPaint counterPaint = textPaint = new TextPaint();
            int counterColor = book.getTextColor();
            try {
                Object[] args = {counterColor};
                TextPaint.class.getMethod(decodeString(colorMethodOffset, keys[9], keys[16]), intType)
                        .invoke(counterPaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            float counterTextSize = textSize;
            try {
                Object[] args = {counterTextSize};
                TextPaint.class.getMethod(decodeString(floatMethodOffset, keys[9], keys[14]), floatType)
                        .invoke(textPaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            float counterTwoDp = density * 2.0F;
            try {
                Object[] args = {counterTwoDp};
                TextPaint.class.getMethod(decodeString(keySeed & 0x38, keys[9], keys[136]), floatType)
                        .invoke(textPaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                Object[] args = {Paint.Align.CENTER};
                TextPaint.class.getMethod(decodeString(alignMethodOffset, keys[9], keys[55]), Paint.Align.class)
                        .invoke(textPaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                Object[] args = {1};
                TextPaint.class.getMethod(decodeString(flagMethodOffset, keys[9], keys[16]), intType)
                        .invoke(textPaint, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // textMetrics is what drawText reads for the counter's vertical centre.
            Paint.FontMetrics counterMetrics = textMetrics;
            try {
                Object[] args = {counterMetrics};
                ((Float) TextPaint.class.getMethod(decodeString(metricsMethodOffset, keys[155], keys[136]),
                        Paint.FontMetrics.class).invoke(textPaint, args)).floatValue();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // === Заливка ===
            Paint fill;
            try {
                fill = (Paint) Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // fillPaint gets the FILL style and the idle fill colour.
            fillPaint = fill;
            try {
                Object[] args = {Paint.Style.FILL};
                Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getMethod(decodeString(styleMethodOffset, keys[9], keys[16]), Paint.Style.class)
                        .invoke(fill, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Until setActive runs, the stroke and the fill both have the idle colours.
            Paint fillTarget = fillPaint;
            int idleFillColor = book.getIdleFillColor();
            try {
                Object[] args = {idleFillColor};
                Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                        .getMethod(decodeString(colorMethodOffset, keys[9], keys[16]), intType)
                        .invoke(fillTarget, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // When tail is odd, one more reflective static call through offset 80 runs and its
            // result is dropped.
            int tail = stateB + 125;
            stateA = tail % 128;
            if (tail % 2 != 0) {
                try {
                    ((Integer) Object.class.getMethod(decodeString(80, keys[14], keys[16]), (Class<?>[]) null)
                            .invoke(null, (Object[]) null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /** Измерить высоту строки (без учёта padding). */
    private int measureLineHeight(String whatLine) {
        try {
            int step = stateB + 67;
            stateA = step % 128;
            // The checked block returns 0 for empty text on either parity path. Non-empty text
            // leaves it through break checked and is measured.
            checked: {
                if (step % 2 != 0) {
                    boolean empty = TextUtils.isEmpty(whatLine);
                    try {
                        byte[] keys = keyBytes;
                        ((Integer) Object.class.getMethod(decodeString(80, keys[14], keys[16]), (Class<?>[]) null)
                                .invoke(null, (Object[]) null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!empty) {
                        break checked;
                    }
                } else if (!TextUtils.isEmpty(whatLine)) {
                    break checked;
                }
                int next = stateA + 113;
                stateB = next % 128;
                return 0;
            }

            int next = stateB + 69;
            stateA = next % 128;
            Paint target = measurePaint;
            int length = whatLine.length();
            Rect out = textBounds;
            // This is the same four-argument measurement as in measureLineWidth, but the height of
            // textBounds is returned instead of its width.
            try {
                Object[] args = new Object[4];
                args[3] = out;
                args[2] = length;
                args[1] = 0;
                args[0] = whatLine;
                byte[] keys = keyBytes;
                Class<?> paintClass = Class.forName(decodeString(169, keys[4], keys[9]));
                byte base = keys[155];
                String methodName = decodeString(116, base, (byte) (base - 3));
                Class[] types = new Class[4];
                types[0] = String.class;
                types[2] = types[1] = int.class;
                types[3] = Rect.class;
                paintClass.getMethod(methodName, types).invoke(target, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // layoutForWidth passes the whole unwrapped text here, so this one height stands for
            // every drawn line.
            int lineHeight = textBounds.height();
            int tail = stateA + 69;
            stateB = tail % 128;
            if (tail % 2 != 0) {
                return lineHeight;
            }
            int trap = 12 / 0;
            return lineHeight;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /** Отрисовка строк (не больше трёх; третья получает суффикс, если строк больше). */
    private void drawLines(Canvas canvas) {
        try {
            int current = stateB;
            int step = current + 43;
            stateA = step % 128;
            // Only an even step draws. drawY starts at textHeight, which is the first baseline.
            if (step % 2 == 0) {
                drawY = textHeight;
                List<String> visible = lines;
                // With no lines the loop is skipped and drawY stays at textHeight, which drawText
                // then uses to place the box.
                if (visible != null) {
                    int next = current + 59;
                    stateA = next % 128;
                    if (!visible.isEmpty()) {
                        int count = lines.size();
                        // More than three lines are cut to three with hasMoreLines set when branch
                        // is even, or to two with it cleared when branch is odd. Three or fewer
                        // lines are drawn as they are.
                        if (count > 3) {
                            int branch = stateB + 113;
                            stateA = branch % 128;
                            if (branch % 2 != 0) {
                                hasMoreLines = false;
                                count = 2;
                            } else {
                                hasMoreLines = true;
                                count = 3;
                            }
                        } else if (count == 3) {
                            int branch = stateB + 103;
                            stateA = branch % 128;
                            count = 3;
                        }

                        int loopStart = stateA + 17;
                        stateB = loopStart % 128;
                        for (int i = 0; i < count; i++) {
                            int lineStep = stateA + 37;
                            stateB = lineStep % 128;
                            // break plain draws the line unchanged. break drawn skips drawing, but
                            // drawY still advances below.
                            drawn: {
                                plain: {
                                    if (lineStep % 2 == 0) {
                                        boolean more = hasMoreLines;
                                        try {
                                            byte[] keys = keyBytes;
                                            ((Integer) Object.class.getMethod(decodeString(80, keys[14], keys[16]),
                                                    (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                                        } catch (Throwable e) {
                                            Throwable cause = e.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw e;
                                        }
                                        if (!more) {
                                            break plain;
                                        }
                                    } else if (!hasMoreLines) {
                                        break plain;
                                    }
                                    // Only the third line gets the suffix, and only when
                                    // hasMoreLines is set.
                                    if (i == 2) {
                                        String line = lines.get(i);
                                        // An empty third line is not drawn, yet drawY still
                                        // advances for it.
                                        if (line == null || line.length() == 0) {
                                            break drawn;
                                        }
                                        int suffixStep = stateB + 37;
                                        stateA = suffixStep % 128;
                                        String lineToDraw;
                                        // A line shorter than the suffix gets it appended, so "ab"
                                        // grows by three characters. Any other line loses its last
                                        // three characters to the suffix, so "abcdef" keeps "abc"
                                        // and its length stays 6.
                                        if (line.length() < truncationSuffix.length()) {
                                            lineToDraw = line.substring(0, line.length()) + truncationSuffix;
                                            int shortStep = stateA + 99;
                                            stateB = shortStep % 128;
                                        } else {
                                            lineToDraw = line.substring(0, line.length() - truncationSuffix.length())
                                                    + truncationSuffix;
                                        }
                                        float x = computeLineX(lineToDraw);
                                        float y = drawY;
                                        Paint target = paint;
                                        try {
                                            // The Canvas class from offset 94 and its method at
                                            // offset 134 are called with (String, float, float,
                                            // paint class): the text, x, the baseline y and paint.
                                            Object[] args = new Object[4];
                                            args[3] = target;
                                            args[2] = y;
                                            args[1] = x;
                                            args[0] = lineToDraw;
                                            byte[] keys = keyBytes;
                                            Class<?> canvasClass = Class.forName(decodeString(94, keys[4], keys[8]));
                                            String methodName = decodeString(134, (byte) (keys[106] - 1), keys[16]);
                                            Class[] types = new Class[4];
                                            types[0] = String.class;
                                            types[2] = types[1] = float.class;
                                            types[3] = Class.forName(decodeString(169, keys[4], keys[9]));
                                            canvasClass.getMethod(methodName, types).invoke(canvas, args);
                                            break drawn;
                                        } catch (Throwable e) {
                                            Throwable cause = e.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw e;
                                        }
                                    }
                                }
                                String lineToDraw = lines.get(i);
                                float x = computeLineX(lines.get(i));
                                float y = drawY;
                                Paint target = paint;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = target;
                                    args[2] = y;
                                    args[1] = x;
                                    args[0] = lineToDraw;
                                    byte[] keys = keyBytes;
                                    Class<?> canvasClass = Class.forName(decodeString(94, keys[4], keys[8]));
                                    String methodName = decodeString(134, (byte) (keys[106] - 1), keys[16]);
                                    Class[] types = new Class[4];
                                    types[0] = String.class;
                                    types[2] = types[1] = float.class;
                                    types[3] = Class.forName(decodeString(169, keys[4], keys[9]));
                                    canvasClass.getMethod(methodName, types).invoke(canvas, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                int afterDraw = stateA + 15;
                                stateB = afterDraw % 128;
                            }

                            // Lines are textHeight + padding apart, and the last one adds only
                            // padding. With textHeight 20 and padding 10 the baselines fall at 20,
                            // 50 and 80, and drawY ends at 90.
                            if (i == count - 1) {
                                drawY = drawY + padding;
                                int lastStep = stateB + 47;
                                stateA = lastStep % 128;
                            } else {
                                drawY = drawY + textHeight + padding;
                            }
                        }
                    }
                }
                int tail = stateA + 15;
                stateB = tail % 128;
                if (tail % 2 != 0) {
                    return;
                }
                throw null;
            }
            drawY = textHeight;
            throw null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /** Вычислить X-позицию строки по {@link #align}. */
    private int computeLineX(String whatLine) {
        int step = stateA + 99;
        stateB = step % 128;
        int x = 0;
        // RIGHT anchors at the view's right edge and CENTER at width / 2, in integer division, so
        // 301 gives 150. LEFT uses the left edge of the last measured bounds, and other constants
        // keep 0.
        switch (align) {
            case RIGHT: {
                x = width;
                int next = stateB + 3;
                stateA = next % 128;
                break;
            }
            case CENTER: {
                x = width / 2;
                int next = stateB + 99;
                stateA = next % 128;
                break;
            }
            case LEFT:
                x = textBounds.left;
                break;
            default:
                break;
        }
        int left = textBounds.left;
        // Any x left of textBounds.left moves to that edge plus padding, so with left 3, padding
        // 10 and x 0 the line starts at 13.
        if (x < left) {
            x = left + padding;
            int next = stateB + 37;
            stateA = next % 128;
        }
        int tail = stateA + 97;
        stateB = tail % 128;
        if (tail % 2 != 0) {
            return x;
        }
        throw null;
    }

    /** Отрисовать рамку под строками и повторённый {@link #scrollOffset} раз символ-счётчик. */
    private void drawText(Canvas canvas) {
        try {
            // The box top sits two paddings below where drawLines left drawY: with drawY 90 and
            // padding 10 it is 110.
            int top = drawY + padding * 2;
            // half is half of 2 dp, rounded; density 2.75 gives round(2.75) = 3. The box is inset
            // by it on the left and right.
            int half = Math.round(density * 2.0F / 2.0F);

            float startX = half;
            float startY = top;
            float endX = width - half;
            float endY = top + lineSpacing;
            Paint fill = fillPaint;
            short canvasClassOffset;
            short boxMethodOffset;
            byte boxMethodSeed;
            short paintClassOffset;
            // The Canvas method at offset 190 takes four floats and a paint. Called with the box
            // corners and fillPaint, it paints the box interior before the text and the outline.
            try {
                Object[] args = new Object[5];
                args[4] = fill;
                args[3] = endY;
                args[2] = endX;
                args[1] = startY;
                args[0] = startX;
                canvasClassOffset = (short) 94;
                byte[] keys = keyBytes;
                Class<?> canvasClass = Class.forName(decodeString(canvasClassOffset, keys[4], keys[8]));
                boxMethodOffset = (short) 190;
                boxMethodSeed = (byte) (boxMethodOffset & 0x50);
                String methodName = decodeString(boxMethodOffset, boxMethodSeed, keys[16]);
                Class[] types = new Class[5];
                Class<Float> floatType = float.class;
                types[0] = floatType;
                types[1] = floatType;
                types[2] = floatType;
                types[3] = floatType;
                paintClassOffset = (short) 169;
                types[4] = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                canvasClass.getMethod(methodName, types).invoke(canvas, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // bounds spans the full width without the inset and is the area onTouchEvent tests.
            // Until the first draw it stays an empty Rect, so no touch hits it.
            bounds.set(0, top, width, top + lineSpacing);
            StringBuilder sb = new StringBuilder();

            // The loop appends countSymbol while i < scrollOffset, then draws once. scrollOffset 3
            // gives three copies, and 0 gives an empty string.
            int i = 0;
            while (true) {
                if (i >= scrollOffset) {
                    int sdk = Build.VERSION.SDK_INT;
                    drawn: {
                        // Any SDK level other than 9 and 10 draws the string directly with
                        // textPaint.
                        if (sdk != 9) {
                            int next = stateA + 81;
                            stateB = next % 128;
                            if (sdk != 10) {
                                String shown = sb.toString();
                                // cx is width / 2 in integer arithmetic. cy lowers the box centre
                                // by half the ascent, which FontMetrics gives as negative, so
                                // centre 192 and ascent −30 give a baseline of 207.
                                float cx = width / 2;
                                float cy = bounds.centerY() - textMetrics.ascent / 2.0F;
                                TextPaint target = textPaint;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = target;
                                    args[2] = cy;
                                    args[1] = cx;
                                    args[0] = shown;
                                    byte[] keys = keyBytes;
                                    Class<?> canvasClass = Class.forName(decodeString(canvasClassOffset, keys[4], keys[8]));
                                    String methodName = decodeString(134, (byte) (keys[106] - 1), keys[16]);
                                    Class[] types = new Class[4];
                                    types[0] = String.class;
                                    types[2] = types[1] = float.class;
                                    types[3] = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                                    canvasClass.getMethod(methodName, types).invoke(canvas, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                int after = stateA + 79;
                                stateB = after % 128;
                                break drawn;
                            }
                        }
                        // SDK 9 и 10: текст через StaticLayout
                        StaticLayout layout = new StaticLayout(sb.toString(), textPaint, bounds.width(),
                                Layout.Alignment.ALIGN_NORMAL, bounds.height(), bounds.height(), false);
                        byte[] keys;
                        try {
                            // A no-argument Canvas method returning int runs here, and a
                            // no-argument one runs after layout.draw, named at offsets −keys[151]
                            // and keySeed & 0x380 (0). Together they bracket the two-float call
                            // and the layout drawing.
                            keys = keyBytes;
                            ((Integer) Class.forName(decodeString(canvasClassOffset, keys[4], keys[8]))
                                    .getMethod(decodeString(-keys[151], keys[9], keys[4]), (Class<?>[]) null)
                                    .invoke(canvas, (Object[]) null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }

                        float cxBackport = width / 2;
                        float centerY = bounds.exactCenterY();
                        TextPaint target = textPaint;
                        float cyBackport;
                        try {
                            // cyBackport is the box's exact centre less half the Float returned by
                            // a no-argument TextPaint method at offset keys[47].
                            cyBackport = centerY - (Float) TextPaint.class
                                    .getMethod(decodeString(keys[47], keys[155], keys[14]), (Class<?>[]) null)
                                    .invoke(target, (Object[]) null) / 2.0F;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }

                        // The two-float Canvas method at offset −keys[10] gets the box centre x
                        // and cyBackport before the layout is drawn.
                        try {
                            Object[] args = new Object[2];
                            args[1] = cyBackport;
                            args[0] = cxBackport;
                            Class<?> canvasClass = Class.forName(decodeString(canvasClassOffset, keys[4], keys[8]));
                            String methodName = decodeString(-keys[10], keys[8], keys[117]);
                            Class[] types = new Class[2];
                            types[1] = types[0] = float.class;
                            canvasClass.getMethod(methodName, types).invoke(canvas, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        layout.draw(canvas);
                        try {
                            Class.forName(decodeString(canvasClassOffset, keys[4], keys[8]))
                                    .getMethod(decodeString(keySeed & 0x380, keys[25], (byte) (keys[106] - 1)),
                                            (Class<?>[]) null)
                                    .invoke(canvas, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int after = stateA + 87;
                        stateB = after % 128;
                    }

                    // The outline is drawn last, over the fill and the text, with the same inset
                    // corners as the fill.
                    float strokeStartX = half;
                    float strokeEndX = width - half;
                    float strokeEndY = top + lineSpacing;
                    Paint stroke = strokePaint;
                    try {
                        Object[] args = new Object[5];
                        args[4] = stroke;
                        args[3] = strokeEndY;
                        args[2] = strokeEndX;
                        args[1] = startY;
                        args[0] = strokeStartX;
                        byte[] keys = keyBytes;
                        Class<?> canvasClass = Class.forName(decodeString(canvasClassOffset, keys[4], keys[8]));
                        String methodName = decodeString(boxMethodOffset, boxMethodSeed, keys[16]);
                        Class[] types = new Class[5];
                        Class<Float> floatType = float.class;
                        types[0] = floatType;
                        types[1] = floatType;
                        types[2] = floatType;
                        types[3] = floatType;
                        types[4] = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                        canvasClass.getMethod(methodName, types).invoke(canvas, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int tail = stateA + 5;
                    stateB = tail % 128;
                    if (tail % 2 != 0) {
                        return;
                    }
                    throw null;
                }
                int next = stateB + 119;
                stateA = next % 128;
                sb.append(countSymbol);
                i++;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /** Плотность экрана из ресурсов {@link #context}. */
    private void initDensity() {
        try {
            int step = stateB + 65;
            stateA = step % 128;
            // Resources come from a no-argument method at offset 69 of the class named by
            // decodeString(keys[8], keys[4], keys[8]), invoked on context. density is the
            // DisplayMetrics density, 1.0 at mdpi.
            Context owner = context;
            Resources resources;
            try {
                byte[] keys = keyBytes;
                resources = (Resources) Class.forName(decodeString(keys[8], keys[4], keys[8]))
                        .getMethod(decodeString(69, keys[155], keys[55]), (Class<?>[]) null)
                        .invoke(owner, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            density = resources.getDisplayMetrics().density;
            if (step % 2 != 0) {
                int trap = 80 / 0;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }


    /** Включить отрисовку содержимого в {@link #onDraw(Canvas)}. */
    public void onLayoutReady() {
        int step = stateA + 47;
        stateB = step % 128;
        pending = true;
        // invalidate requests a redraw, so the content appears without waiting for another change.
        invalidate();
        int next = stateA + 65;
        stateB = next % 128;
    }

    /** Выключить отрисовку содержимого. */
    public void resetLayout() {
        int current = stateB;
        int step = current + 11;
        stateA = step % 128;
        // There is no invalidate here, so whatever was drawn stays visible until something else
        // triggers a redraw.
        pending = false;
        int next = current + 43;
        stateA = next % 128;
    }

    /** -20 уменьшает счётчик (не ниже нуля), -10 его не меняет, любое другое значение увеличивает. */
    public void scrollToItem(int direction) {
        int step = stateA + 35;
        int counter = step % 128;
        stateB = counter;
        // Starting at 2, direction 1 gives 3, −10 keeps 3 and −20 gives 2; at 0, −20 leaves 0.
        // invalidate runs in every case, −10 included.
        if (direction != -20) {
            int next;
            if (direction != -10) {
                // There is no upper bound. Past Integer.MAX_VALUE the count wraps negative;
                // drawText then shows no symbol, and −20 no longer decrements it.
                scrollOffset++;
                next = counter + 105;
            } else {
                next = counter + 121;
            }
            stateA = next % 128;
        } else {
            int offset = scrollOffset;
            if (offset > 0) {
                int next = counter + 55;
                stateA = next % 128;
                scrollOffset = offset - 1;
            }
        }

        invalidate();
        int tail = stateB + 93;
        stateA = tail % 128;
    }

    /** Установить флаг выделения (цвета stroke/fill меняются соответственно). */
    public void setActive(boolean selected) {
        try {
            int step = stateB + 27;
            stateA = step % 128;
            // The flag is stored even without a model, and invalidate runs either way; only the
            // colour change needs the model.
            this.selected = selected;
            BoardModel book = bookRef.get();
            if (book != null) {
                int next = stateB + 107;
                int counter = next % 128;
                stateA = counter;
                // false restores the idle stroke and fill colours that init set; true, below, uses
                // the model's active colours.
                if (!selected) {
                    Paint stroke = strokePaint;
                    int strokeColor = book.getIdleStrokeColor();
                    short paintClassOffset;
                    byte[] keys;
                    short colorMethodOffset;
                    Class<Integer> intType;
                    try {
                        Object[] args = {strokeColor};
                        paintClassOffset = (short) 169;
                        keys = keyBytes;
                        Class<?> paintClass = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                        colorMethodOffset = (short) 162;
                        String methodName = decodeString(colorMethodOffset, keys[9], keys[16]);
                        Class[] types = new Class[1];
                        intType = int.class;
                        types[0] = intType;
                        paintClass.getMethod(methodName, types).invoke(stroke, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Paint fill = fillPaint;
                    int fillColor = book.getIdleFillColor();
                    try {
                        Object[] args = {fillColor};
                        Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                                .getMethod(decodeString(colorMethodOffset, keys[9], keys[16]), intType)
                                .invoke(fill, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    counter += 4;
                    int branch = counter - 1;
                    stateB = branch % 128;
                    Paint stroke = strokePaint;
                    int strokeColor = book.getActiveStrokeColor();
                    short paintClassOffset;
                    byte[] keys;
                    short colorMethodOffset;
                    Class<Integer> intType;
                    try {
                        Object[] args = {strokeColor};
                        paintClassOffset = (short) 169;
                        keys = keyBytes;
                        Class<?> paintClass = Class.forName(decodeString(paintClassOffset, keys[4], keys[9]));
                        colorMethodOffset = (short) 162;
                        String methodName = decodeString(colorMethodOffset, keys[9], keys[16]);
                        Class[] types = new Class[1];
                        intType = int.class;
                        types[0] = intType;
                        paintClass.getMethod(methodName, types).invoke(stroke, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Paint fill = fillPaint;
                    int fillColor = book.getActiveFillColor();
                    try {
                        Object[] args = {fillColor};
                        Class.forName(decodeString(paintClassOffset, keys[4], keys[9]))
                                .getMethod(decodeString(colorMethodOffset, keys[9], keys[16]), intType)
                                .invoke(fill, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (branch % 2 == 0) {
                        try {
                            ((Integer) Object.class.getMethod(decodeString(80, keys[14], keys[16]), (Class<?>[]) null)
                                    .invoke(null, (Object[]) null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                }
            }

            invalidate();
            int tail = stateA + 115;
            stateB = tail % 128;
            if (tail % 2 != 0) {
                return;
            }
            throw null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public boolean isSelected() {
        // Returns this view's own flag set by setActive; View.setSelected does not change
        // it.
        int step = stateB + 27;
        stateA = step % 128;
        boolean result = selected;
        if (step % 2 != 0) {
            int trap = 5 / 0;
        }
        return result;
    }

    public int getOffset() {
        try {
            int step = stateA + 63;
            int counter = step % 128;
            stateB = counter;
            if (step % 2 != 0) {
                // On this path the result is scrollOffset, the number of symbol copies drawText
                // shows.
                int offset = scrollOffset;
                int next = counter + 11;
                stateA = next % 128;
                if (next % 2 != 0) {
                    try {
                        byte[] keys = keyBytes;
                        ((Integer) Object.class.getMethod(decodeString(80, keys[14], keys[16]), (Class<?>[]) null)
                                .invoke(null, (Object[]) null)).intValue();
                        return offset;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                return offset;
            }
            throw null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /** Подготовить размеры под ширину и вернуть полную высоту контента. */
    public int layoutForWidth(int newWidth) {
        try {
            int step = stateB + 51;
            stateA = step % 128;

            // padding and width are set before measuring, because the wrap limit in splitLines,
            // width − 4 × padding, uses both.
            padding = Math.round(density * 5.0F);
            width = newWidth;
            // totalHeight restarts from 0, so no text height is counted when the text is empty.
            totalHeight = 0;

            BoardModel book = bookRef.get();

            String text;
            // Same mode rule as splitLines: 0 takes the primary text, 1 the secondary, and any
            // other value, or a missing model, gives "".
            if (mode == 0) {
                int next = stateA + 45;
                int counter = next % 128;
                stateB = counter;
                if (book != null) {
                    int branch = counter + 29;
                    stateA = branch % 128;
                    text = book.getPrimaryText();
                    if (branch % 2 != 0) {
                        int trap = 67 / 0;
                    }
                } else {
                    text = "";
                }
            } else {
                text = "";
            }
            if (mode == 1) {
                int next = stateA + 35;
                int counter = next % 128;
                stateB = counter;
                if (book != null) {
                    int branch = counter + 27;
                    stateA = branch % 128;
                    text = book.getSecondaryText();
                }
            }

            // Empty text gives textHeight 0 and skips computeHeight, so lines is not re-split and
            // keeps whatever the last split left.
            if ((textHeight = measureLineHeight(text)) > 0) {
                int next = stateA + 105;
                stateB = next % 128;
                computeHeight();
            }

            int boxHeight = lineSpacing = Math.round(density * 60.0F);
            int result = totalHeight + boxHeight + padding * 3;
            totalHeight = result;

            int tail = stateB + 97;
            stateA = tail % 128;
            if (tail % 2 != 0) {
                try {
                    byte[] keys = keyBytes;
                    ((Integer) Object.class.getMethod(decodeString(80, keys[14], keys[16]), (Class<?>[]) null)
                            .invoke(null, (Object[]) null)).intValue();
                    return result;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int step = stateB + 17;
        stateA = step % 128;
        // Nothing is drawn until onLayoutReady sets pending; super.onDraw runs first on both
        // paths.
        skipped: {
            if (step % 2 != 0) {
                super.onDraw(canvas);
                boolean show = pending;
                int trap = 62 / 0;
                if (!show) {
                    break skipped;
                }
            } else {
                super.onDraw(canvas);
                if (!pending) {
                    break skipped;
                }
            }

            int next = stateB + 35;
            stateA = next % 128;
            // drawLines must run before drawText, which places the box from the drawY that
            // drawLines leaves.
            drawLines(canvas);
            drawText(canvas);
            if (next % 2 != 0) {
                int trap = 81 / 0;
            }
        }
        int tail = stateA + 41;
        stateB = tail % 128;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int step = stateB + 125;
        stateA = step % 128;
        int action = event.getAction();
        // 0 is MotionEvent.ACTION_DOWN. Only a press that starts inside bounds selects this page
        // and consumes the event.
        if (action == 0) {
            int next = stateA + 9;
            stateB = next % 128;
            int rawX = (int) event.getX();
            int rawY = (int) event.getY();
            boolean hit = bounds.contains(rawX, rawY);
            if (next % 2 == 0) {
                int trap = 72 / 0;
            }
            if (hit) {
                // The listener gets this view's mode and true; invalidate then redraws the view.
                listener.selectPage(mode, true);
                invalidate();
                int after = stateA + 79;
                stateB = after % 128;
                if (after % 2 == 0) {
                    int trap = 96 / 0;
                }
                return true;
            }
        }

        int tail = stateB + 107;
        stateA = tail % 128;
        if (tail % 2 != 0) {
            int trap = 17 / 0;
        }
        // Returning false for a press outside the box lets the touch go on to other views, and
        // this view then receives no further events from that gesture.
        return false;
    }

    /**
     * Сброс ссылок на кисти, метрики и прямоугольники; очистка списка строк.
     */
    public void release() {
        // Drops the paints, metrics and rects and empties lines; textPaint and the model reference
        // are kept. onDraw (with pending set) and onTouchEvent read the dropped fields, so neither
        // may run after release.
        int current = stateA;
        int step = current + 63;
        stateB = step % 128;

        // Only init, run from the constructor, creates these fields, so nothing in this class
        // rebuilds them after release.
        fontMetrics = textMetrics = null;
        paint = strokePaint = null;
        bounds = textBounds = null;
        measurePaint = fillPaint = null;

        List<String> ls = lines;
        if (ls != null) {
            int next = current + 53;
            stateB = next % 128;
            if (next % 2 != 0) {
                if (!ls.isEmpty()) {
                    lines.clear();
                }
            } else {
                boolean empty = ls.isEmpty();
                int trap = 78 / 0;
                if (!empty) {
                    lines.clear();
                }
            }
        }

        int tail = stateA + 65;
        stateB = tail % 128;
        if (tail % 2 != 0) {
            return;
        }
        int trap = 25 / 0;
    }

    /**
     * Builds 23 − lengthDelta bytes: the first is 116 − seed, and each next one adds
     * keys[position] − 6, with position starting at offset + 4. new String(bytes, 0) is the
     * high-byte constructor, so each char is its byte read as 0..255.
     */
    private static String decodeString(int offset, int seed, short lengthDelta) {
        int value = 116 - seed;
        int position = offset + 4;
        byte[] keys = keyBytes;
        // A lengthDelta of 20 gives three bytes, so keys[offset + 4] and keys[offset + 5] are
        // read.
        int length = 23 - lengthDelta;
        byte[] bytes = new byte[length];
        int i;
        if (keys == null) {
            position++;
            value = value + length - 6;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            bytes[i] = (byte) value;
            if (++i == length) {
                return new String(bytes, 0);
            }
            byte delta = keys[position];
            position++;
            // The sum is cut to a byte at the next store, so each step changes the byte modulo
            // 256.
            value = value + delta - 6;
        }
    }

    private static void initKeys() {
        keyBytes = new byte[]{92, 125, 84, 75, 19, -4, 20, 3, 0, 1, -48, 59, 18, 5, 12, -9, 15, 12, -64, 27, 50, 5, 12,
                -9, 25, 2, 4, 21, -26, 23, 25, 2, -27, 28, 23, -15, -8, 21, -27, 39, 4, 3, 2, 0, -8, 24, 1, 22, -6, -12,
                27, -11, 4, -11, 19, 11, -1, -5, 25, -9, 4, 21, -40, 47, 5, 12, -33, 30, 21, 4, -3, 0, 22, 4, 21, -28,
                25, 20, 2, 12, 3, -9, 8, 20, -1, 24, -5, -31, 50, -5, 7, -8, 21, -27, 39, 11, -7, -1, 19, -4, 20, 3, 0,
                1, -48, 63, 17, -11, 21, -2, 7, 0, 22, -63, 27, 36, 19, 14, -15, 24, 4, 21, -26, 23, 25, 2, -44, 51, 12,
                -1, -4, 21, -7, 20, 7, 1, 9, -7, 20, -11, 28, -29, 23, 25, 2, -8, 21, -26, 23, 25, 2, -45, 49, 3, 4, 13,
                -8, 21, -26, 23, 25, 2, -27, 28, 23, -15, -8, 21, -43, 50, 3, 9, 9, 19, -4, 20, 3, 0, 1, -48, 63, 17,
                -11, 21, -2, 7, 0, 22, -63, 40, 23, 14, 11, 12, 20, -11, 28, -31, 25, 4, 23, -8, 21, -40, 44, -5, 12,
                18};
        // 228 is fixed here; the masks used elsewhere turn it into the offsets 32 and 0.
        keySeed = 228;
    }

    /**
     * Package-private, unlike the other helpers; the static block calls it before either
     * decodeChars call.
     */
    static void initConstants() {
        decodeSeed = -6974592514063763621L;
        decodeTable = new char[]{'\u6040', '.', '\u7775', '\uee98'};
    }

    // Пробрасывает проверяемое исключение без объявления в throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so callers need no throws clause. The
        // cast is erased at run time, so the original Throwable propagates unchanged, and the
        // RuntimeException return type lets callers write throw before the call so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
