package util.board;

import android.graphics.Bitmap;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.layout.Alignment;

/**
 * The secure keypad's model, shared by SecureInputImpl (which sets it up) and the keypad views
 * (PickerView, PagedTextView, BoardView, which read it): the keys and their pages, the PIN length
 * range, the texts and the colours. One instance at a time: initialize() replaces it.
 */
public final class BoardModel {

    private static BoardModel instance;

    private List<Character> keys = Collections.emptyList();
    private List<CharGrid> pages;
    private int groupCount = 4;
    private int digitCount = 3;
    private boolean shuffleKeys;
    private final SecureRandom random = new SecureRandom();

    private int minLength;
    private int maxLength;
    private int minTextSize;
    private int maxTextSize;
    private boolean forceUnlock;
    private boolean biometricEnabled;
    private boolean clearOnFetch;
    private boolean enabled;
    private boolean focusable;
    private boolean masked;
    private long sessionId;
    private int keyboardType;
    private int selectionStart;
    private int selectionEnd;
    private int alignmentMode;
    private long delayMillis;
    private int delayCode;

    private String hint;
    private String helperText;
    private String inputText;
    private String caption;

    private Alignment gravity = Alignment.CENTER;
    private Alignment iconAlignment = Alignment.CENTER;
    private BoardConfig textStyle = BoardConfig.NORMAL;
    private BoardStyle styleMode = BoardStyle.LIGHT;
    private int textSize;
    private float fontScale = 1f;
    private float spacingFactor = 2f;
    private float iconScale = 1f;
    private float cornerRadius;
    private int cornerSize;
    private int padding;
    private int textPadding;
    private int lineSpacing;

    private int primaryColor;
    private int cursorColor;
    private int primaryStateColor;
    private int secondaryStateColor;
    private int primaryStateBackground;
    private int secondaryStateBackground;
    // Per key state: normal, pressed, disabled.
    private final int[] keyColor = new int[3];
    private final int[] backgroundColor = new int[3];
    private final int[] editColor = new int[3];
    private final int[] placeholderColor = new int[3];
    private final int[] borderWidth = new int[3];
    private final int[] borderColor = new int[3];
    private final int[] shadowColor = new int[3];
    private final int[] shadowRadius = new int[3];
    private final int[] cursorStyleColor = new int[3];
    private final int[] cursorHeight = new int[3];
    private int normalButtonColor;
    private int normalFillColor;
    private int normalTextColor;
    private final float[] buttonAlpha = {1f, 1f, 1f};
    private final float[] fillAlpha = {1f, 1f, 1f};
    private final float[] textAlpha = {1f, 1f, 1f};

    private BoardModel() {
    }

    /** Starts a fresh model; getInstance() returns it from now on. */
    public static synchronized void initialize() {
        instance = new BoardModel();
    }

    public static synchronized BoardModel getInstance() {
        return instance;
    }

    /** Drops the keys and pages; the model stops being the current one. */
    public void dispose() {
        synchronized (BoardModel.class) {
            if (instance == this) {
                instance = null;
            }
        }
        keys = Collections.emptyList();
        pages = null;
    }

    // --- keys and pages ---

    public void setKeys(List<Character> keys) {
        this.keys = new ArrayList<>(keys);
        pages = null;
    }

    public List<Character> getKeys() {
        return keys;
    }

    /** Rows of the key grid. */
    public void setGroupCount(int count) {
        groupCount = count;
        pages = null;
    }

    /** Columns of the key grid. */
    public void setDigitCount(int count) {
        digitCount = count;
        pages = null;
    }

    /** Whether the keys are laid out in a new random order (each call with true reshuffles). */
    public void setShuffleKeys(boolean shuffleKeys) {
        this.shuffleKeys = shuffleKeys;
        pages = null;
    }

    /**
     * The keys laid out on pages of the grid. Each page ends with delete and OK; when the keys do
     * not fit on one page, each page also gives up a cell to the next-page key.
     */
    public List<CharGrid> getPages() {
        if (pages != null) {
            return pages;
        }
        int count = keys.size();
        int[] order = new int[count];
        for (int i = 0; i < count; i++) {
            order[i] = i;
        }
        if (shuffleKeys) {
            for (int i = count - 1; i > 0; i--) {
                int j = random.nextInt(i + 1);
                int swap = order[i];
                order[i] = order[j];
                order[j] = swap;
            }
        }
        int cells = groupCount * digitCount;
        boolean paged = count > cells - 2;
        int perPage = paged ? cells - 3 : cells - 2;
        if (perPage < 1) {
            throw new IllegalStateException("key grid too small for its keys");
        }
        List<CharGrid> built = new ArrayList<>();
        for (int start = 0; start < count || built.isEmpty(); start += perPage) {
            built.add(new CharGrid(groupCount, digitCount, order, start, Math.min(perPage, count - start), paged));
        }
        pages = Collections.unmodifiableList(built);
        return pages;
    }

    // --- PIN length and behaviour ---

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMinTextSize(int size) {
        minTextSize = size;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public void setMaxTextSize(int size) {
        maxTextSize = size;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    /** l()'s second flag: the PIN is asked twice, in a second (confirmation) field. */
    public void setForceUnlock(boolean forceUnlock) {
        this.forceUnlock = forceUnlock;
    }

    public boolean isConfirmRequired() {
        return forceUnlock;
    }

    /** Whether the confirmation field is shown. */
    public boolean isDualMode() {
        return forceUnlock;
    }

    public void setBiometricEnabled(boolean enabled) {
        biometricEnabled = enabled;
    }

    public void setClearOnFetch(boolean clearOnFetch) {
        this.clearOnFetch = clearOnFetch;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    public void setSessionId(long id) {
        sessionId = id;
    }

    public void setKeyboardType(int type) {
        keyboardType = type;
    }

    public void setSelection(int start, int end) {
        selectionStart = start;
        selectionEnd = end;
    }

    public void setAlignment(int alignment) {
        alignmentMode = alignment;
    }

    public void setDelay(int code, long millis) {
        delayCode = code;
        delayMillis = millis;
    }

    // --- texts ---

    /** Label of the first field. */
    public void setHint(String text) {
        hint = text;
    }

    public String getPrimaryText() {
        return hint;
    }

    /** Label of the confirmation field. */
    public void setHelperText(String text) {
        helperText = text;
    }

    public String getSecondaryText() {
        return helperText;
    }

    /** Text of the OK key. */
    public void setInputText(String text) {
        inputText = text;
    }

    /** Text of the delete key. */
    public void setCaption(String text) {
        caption = text;
    }

    String getOkText() {
        return inputText;
    }

    String getDeleteText() {
        return caption;
    }

    // --- layout and type ---

    /** Alignment of the field labels and of the fields. */
    public void setGravity(Alignment alignment) {
        gravity = alignment;
    }

    public Alignment getAlignment() {
        return gravity;
    }

    public Alignment getColumnAlignment() {
        return gravity;
    }

    /** Alignment of the header row. */
    public void setIconType(Alignment alignment) {
        iconAlignment = alignment;
    }

    public Alignment getHeaderAlignment() {
        return iconAlignment;
    }

    /** The keypad has no header image: nothing sets one. */
    public boolean hasHeader() {
        return false;
    }

    public int getHeaderBackgroundColor() {
        return 0;
    }

    public int getImageResId() {
        return -1;
    }

    public Bitmap getImage() {
        return null;
    }

    public int getThumbnailResId() {
        return -1;
    }

    public Bitmap getThumbnail() {
        return null;
    }

    public void setTextStyle(BoardConfig style) {
        textStyle = style;
    }

    BoardConfig getTextStyle() {
        return textStyle;
    }

    public void setStyleMode(BoardStyle style) {
        styleMode = style;
    }

    BoardStyle getStyleMode() {
        return styleMode;
    }

    /** Key text size in sp. */
    public void setTextSize(int sizeSp) {
        textSize = sizeSp;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Label size as a share of the key text size. */
    public void setFontScale(float scale) {
        fontScale = scale;
    }

    public float getMeasureTextSize() {
        return textSize * fontScale;
    }

    /** The keys take 1 / factor of the keypad's height. */
    public void setSpacingFactor(float factor) {
        spacingFactor = factor;
    }

    public float getScaleFactor() {
        return spacingFactor;
    }

    public void setIconScale(float scale) {
        iconScale = scale;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    /** Corner radius of the keys in dp. */
    public void setCornerSize(int sizeDp) {
        cornerSize = sizeDp;
    }

    int getCornerSize() {
        return cornerSize;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTextPadding(int padding) {
        textPadding = padding;
    }

    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
    }

    // --- colours ---

    /** Colour of the field labels and of the entered-character symbols. */
    public void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public int getTextColor() {
        return primaryColor;
    }

    /** Colour behind the input fields. */
    public void setCursorColor(int color) {
        cursorColor = color;
    }

    public int getFillColor() {
        return cursorColor;
    }

    public void setPrimaryStateColor(int color) {
        primaryStateColor = color;
    }

    public int getIdleStrokeColor() {
        return primaryStateColor;
    }

    public void setSecondaryStateColor(int color) {
        secondaryStateColor = color;
    }

    public int getActiveStrokeColor() {
        return secondaryStateColor;
    }

    public void setPrimaryStateBackground(int color) {
        primaryStateBackground = color;
    }

    public int getIdleFillColor() {
        return primaryStateBackground;
    }

    public void setSecondaryStateBackground(int color) {
        secondaryStateBackground = color;
    }

    public int getActiveFillColor() {
        return secondaryStateBackground;
    }

    public void setNormalKeyColor(int color) {
        keyColor[0] = color;
    }

    public void setPressedKeyColor(int color) {
        keyColor[1] = color;
    }

    public void setDisabledKeyColor(int color) {
        keyColor[2] = color;
    }

    /** Key text colour in state 0 normal, 1 pressed, 2 disabled. */
    int getKeyColor(int state) {
        return keyColor[state];
    }

    public void setNormalBackgroundColor(int color) {
        backgroundColor[0] = color;
    }

    public void setPressedBackgroundColor(int color) {
        backgroundColor[1] = color;
    }

    public void setDisabledBackgroundColor(int color) {
        backgroundColor[2] = color;
    }

    /** Key background colour in state 0 normal, 1 pressed, 2 disabled. */
    int getKeyBackgroundColor(int state) {
        return backgroundColor[state];
    }

    public void setNormalBorderStroke(int width, int color) {
        borderWidth[0] = width;
        borderColor[0] = color;
    }

    public void setPressedBorderStroke(int width, int color) {
        borderWidth[1] = width;
        borderColor[1] = color;
    }

    public void setDisabledBorderStroke(int width, int color) {
        borderWidth[2] = width;
        borderColor[2] = color;
    }

    int getBorderWidth(int state) {
        return borderWidth[state];
    }

    int getBorderColor(int state) {
        return borderColor[state];
    }

    public void setNormalEditColor(int color) {
        editColor[0] = color;
    }

    public void setPressedEditColor(int color) {
        editColor[1] = color;
    }

    public void setNormalPlaceholderColor(int color) {
        placeholderColor[0] = color;
    }

    public void setPressedPlaceholderColor(int color) {
        placeholderColor[1] = color;
    }

    public void setNormalShadowColor(int color, int radius) {
        shadowColor[0] = color;
        shadowRadius[0] = radius;
    }

    public void setPressedShadowColor(int color, int radius) {
        shadowColor[1] = color;
        shadowRadius[1] = radius;
    }

    public void setDisabledShadowColor(int color, int radius) {
        shadowColor[2] = color;
        shadowRadius[2] = radius;
    }

    public void setNormalCursorStyle(int color, int height) {
        cursorStyleColor[0] = color;
        cursorHeight[0] = height;
    }

    public void setPressedCursorStyle(int color, int height) {
        cursorStyleColor[1] = color;
        cursorHeight[1] = height;
    }

    public void setDisabledCursorStyle(int color, int height) {
        cursorStyleColor[2] = color;
        cursorHeight[2] = height;
    }

    public int getNormalButtonColor() {
        return normalButtonColor;
    }

    public void setNormalButton(int color, float alpha) {
        normalButtonColor = color;
        buttonAlpha[0] = alpha;
    }

    public void setDisabledButtonAlpha(float alpha) {
        buttonAlpha[2] = alpha;
    }

    public int getNormalFillColor() {
        return normalFillColor;
    }

    public void setNormalFill(int color, float alpha) {
        normalFillColor = color;
        fillAlpha[0] = alpha;
    }

    public void setDisabledFillAlpha(float alpha) {
        fillAlpha[2] = alpha;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalText(int color, float alpha) {
        normalTextColor = color;
        textAlpha[0] = alpha;
    }

    public void setDisabledTextAlpha(float alpha) {
        textAlpha[2] = alpha;
    }
}
