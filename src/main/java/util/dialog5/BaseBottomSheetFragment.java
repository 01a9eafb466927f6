/*
 * Provides a base bottom sheet dialog fragment: while attached it keeps the host context as a
 * FragmentInteractionListener when the context implements it, it derives a screen title in
 * onCreate, and it reports a cancel to an optional DialogCallback. Subclasses supply
 * getScreenTitle and get clicks in onClick for views they register with attachClickListener. The
 * null-tolerant helpers let them update views that a layout may not contain.
 */
package util.dialog5;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import util.base2.BaseFragment2.FragmentInteractionListener;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Stays null until onCreate runs, then holds getScreenTitle() or, when that returns null, the
     * simple class name.
     */
    protected String screenTitle = null;
    protected FragmentInteractionListener listener = null;
    /**
     * Optional. In this class only onCancel uses it, and it calls onError with no arguments.
     */
    private DialogCallback dismissCallback = null;

    // Declare the getScreenTitle method
    public abstract String getScreenTitle();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            // Left null when the host context does not implement the interface, so subclasses must
            // check listener before using it.
            listener = (FragmentInteractionListener) context;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancelled sheet is reported through onError. This class never calls onSuccess or
        // onDismiss.
        if (dismissCallback != null)
            dismissCallback.onError();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getScreenTitle is called twice here, so a subclass should return the same value each
        // time. For example, a subclass that returns null gets a title such as its simple class
        // name.
        screenTitle = (getScreenTitle() != null) ? getScreenTitle() : getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        // OVERRIDE
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference after detach keeps the fragment from calling into, or holding on
        // to, a context it no longer belongs to.
        if (listener != null) {
            listener = null;
        }
    }

    public BaseBottomSheetFragment() {
    }


    public DialogCallback getDismissCallback() {
        return dismissCallback;
    }

    public void setDismissCallback(DialogCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }


    // Method to attach click listeners to views
    protected void attachClickListener(View view) {
        if (view != null) {
            // Sends the view's clicks to this fragment's onClick and replaces any listener the
            // view already had. A null view is ignored.
            view.setOnClickListener(this);
        }
    }

    // Method to set text to TextView if not null
    protected void setTextIfPresent(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    // Method to set visibility to View if not null
    protected void setVisibilityIfPresent(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

}
