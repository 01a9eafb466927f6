/*
 * Makes Checkable views anywhere inside this layout act as one radio group. Each added child is
 * registered, ViewGroups are searched recursively, and each Checkable gets a click listener that
 * checks the clicked view and unchecks every other registered one. getChecked reports the
 * selection through the checked view's tag, and removeAllViews empties the registry along with the
 * children.
 */
package mx.com.mitedor.shoppingapp.utils.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class LiverpoolRadioGroup extends LinearLayout {

    public interface OnCheckedRadioListener {
        void onCheckedRadio(View checkedView);
    }

    /**
     * Registered Checkables in the order they were found; only Checkable views are added.
     */
    private ArrayList<View> checkableViews = new ArrayList<>();
    private OnCheckedRadioListener radioListener = null;

    public LiverpoolRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiverpoolRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        super.addView(child, index, params);
        // Nested groups are scanned only at the moment they are added, so Checkables put into them
        // later must be passed to registerCheckable or registerChildren.
        registerCheckable(child);
    }

    public void registerCheckable(View view) {
        if(view instanceof Checkable) {
            checkableViews.add(view);
            // Setting this listener replaces any click listener the view already had.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    for (int i = 0; i < checkableViews.size(); i++) {
                        Checkable checkableView = (Checkable) checkableViews.get(i);
                        if(checkableView == clickedView) {
                            // The listener runs before the clicked view is checked, so inside it
                            // the clicked view does not yet report isChecked.
                            if(radioListener != null)
                                radioListener.onCheckedRadio(clickedView);
                            checkableView.setChecked(true);
                        }
                        else {
                            checkableView.setChecked(false);
                        }
                    }
                }
            });
        }
        else if(view instanceof ViewGroup) {
            registerChildren((ViewGroup)view);
        }
    }

    public void registerChildren(ViewGroup layout) {
        for(int i=0; i<layout.getChildCount(); i++) {
            registerCheckable(layout.getChildAt(i));
        }
    }

    public String getChecked() {
        for (View view : checkableViews) {
            if(view instanceof Checkable) {
                Checkable checkableView = (Checkable) view;
                if(checkableView.isChecked()) {
                    // A tag that is not a String makes the cast throw and null is returned; when
                    // no view is checked the result is also null.
                    try {
                        return (String) view.getTag();
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void removeAllViews() {
        if(checkableViews != null && !checkableViews.isEmpty())
            checkableViews.clear();
        super.removeAllViews();
    }

    public void setRadioChecked(OnCheckedRadioListener listener){
        radioListener = listener;
    }
}
