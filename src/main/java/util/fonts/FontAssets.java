/*
 * Resolves Android Typefaces from a font family and a style name, loading font files from the app
 * assets and caching them at two levels. getTypeface looks in a cache keyed by family and style.
 * On a miss, loadTypeface supplies the family's base typeface and applyStyle derives the bold or
 * italic variant.
 */
package util.fonts;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import util.logging.LogUtils;
import util.model.PairKey;

public class FontAssets {
    private final AssetManager assetManager;
    @Nullable
    private com.airbnb.lottie.FontAssetDelegate delegate;
    /**
     * Single key object, reset by each getTypeface call before the cache lookup.
     */
    private final PairKey<String> fontKey = new PairKey<>();
    private final Map<PairKey<String>, Typeface> typefaceCache = new HashMap<>();
    /**
     * Holds base typefaces per family, before any style is applied.
     */
    private final Map<String, Typeface> typefaceByName = new HashMap<>();

    private String extension = ".ttf";

    public FontAssets(Drawable.Callback callback, @Nullable com.airbnb.lottie.FontAssetDelegate delegate) {
        // Assets are reached only through a View's context; any other callback logs a warning and
        // leaves assetManager null.
        if (!(callback instanceof View)) {
            LogUtils.warning("LottieDrawable must be inside of a view for images to work.");
            assetManager = null;
            return;
        }
        assetManager = ((View) callback).getContext().getAssets();
    }


    private Typeface loadTypeface(String fontFamily) {
        Typeface typefaceByName = this.typefaceByName.get(fontFamily);
        if (typefaceByName != null) {
            return typefaceByName;
        }
        com.airbnb.lottie.FontAssetDelegate fontDelegate = this.delegate;
        // a set font delegate is not supported and fails here
        if (fontDelegate != null) {
            throw null;
        }
        if (fontDelegate != null) {
            throw null;
        }
        // Builds the path from the family and extension, so family Roboto gives fonts/Roboto.ttf.
        Typeface createFromAsset = Typeface.createFromAsset(this.assetManager, "fonts/" + fontFamily + this.extension);
        this.typefaceByName.put(fontFamily, createFromAsset);
        return createFromAsset;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        int styleFlags = 0;
        // Matching is a case-sensitive substring test, so Bold Italic sets both flags while bold
        // sets neither.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        if (italic && bold) {
            // These values match the Typeface constants: 0 normal, 1 bold, 2 italic, 3 bold
            // italic.
            styleFlags = 3;
        } else if (italic) {
            styleFlags = 2;
        } else if (bold) {
            styleFlags = 1;
        }
        // Returns the loaded typeface unchanged when it already has the wanted style, instead of
        // creating a derived one.
        return typeface.getStyle() == styleFlags ? typeface : Typeface.create(typeface, styleFlags);
    }

    public Typeface getTypeface(String fontFamily, String style) {
        this.fontKey.set(fontFamily, style);
        Typeface typeface = this.typefaceCache.get(this.fontKey);
        if (typeface != null) {
            return typeface;
        }
        Typeface applyStyle = applyStyle(loadTypeface(fontFamily), style);
        this.typefaceCache.put(this.fontKey, applyStyle);
        return applyStyle;
    }

    public void setDelegate(@Nullable com.airbnb.lottie.FontAssetDelegate assetDelegate) {
    }
}
