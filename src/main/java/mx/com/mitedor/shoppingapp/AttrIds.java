package mx.com.mitedor.shoppingapp;

/** Styleable attribute arrays of the app's custom views (res/values/attrs_core.xml). */
public final class AttrIds {
    /** CircleView: index 0 is the circle's color. */
    public static final int[] CircleView = R.styleable.CircleViewCore;
    /** CollectionPicker: 1 checked color, 4 normal color, 5..8 item paddings bottom, left, right, top. */
    public static final int[] CollectionPicker = R.styleable.CollectionPickerCore;

    private AttrIds() {
    }
}
