package util.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner adapter whose first row is a placeholder ("choose one"): position 0 means nothing was
 * chosen, the items follow from position 1 (so item i of the array is at position i + 1). The
 * placeholder cannot be picked from the drop-down and is shown greyed out.
 */
public class InstallReferrerAdapter extends ArrayAdapter<String> {
    private static final float PLACEHOLDER_ALPHA = 0.5f;

    public InstallReferrerAdapter(Context context, String[] items, String placeholder) {
        super(context, android.R.layout.simple_spinner_item, withPlaceholder(items, placeholder));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    static List<String> withPlaceholder(String[] items, String placeholder) {
        List<String> rows = new ArrayList<>(items.length + 1);
        rows.add(placeholder);
        rows.addAll(Arrays.asList(items));
        return rows;
    }

    /** True when [position] is the placeholder row. */
    public static boolean isPlaceholder(int position) {
        return position == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isPlaceholder(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return tint(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return tint(super.getDropDownView(position, convertView, parent), position);
    }

    /** Greys the placeholder row out (recycled rows get their full opacity back). */
    private static View tint(View view, int position) {
        view.setAlpha(isPlaceholder(position) ? PLACEHOLDER_ALPHA : 1f);
        return view;
    }
}
