package util.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/** The texts a view tree shows (disc's job tests read dialogs and fragments with it). */
public final class Screens {

    private Screens() {
    }

    public static Set<String> texts(View view) {
        Set<String> out = new LinkedHashSet<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, Set<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
