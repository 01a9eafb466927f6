/*
 * Resolves a color attribute from the context's theme, returning 0 when it is unresolved and
 * always recycling the TypedArray.
 */
package util.theme;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {

    public static int getThemeColor(int attributeId, Context context){

        TypedArray a = context.obtainStyledAttributes(new int[]{attributeId});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

}
