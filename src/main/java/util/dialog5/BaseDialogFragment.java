/*
 * Base dialog fragment that shares the listener and title handling of BaseBottomSheetFragment and
 * styles each dialog it creates with a window animation, no title bar and an inset background
 * drawable. Subclasses supply getScreenTitle and override onClick for views they wire up
 * themselves.
 */
package util.dialog5;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2.FragmentInteractionListener;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreate from getScreenTitle(), with the simple class name used when that returns
     * null.
     */
    protected String screenTitle = null;
    protected FragmentInteractionListener listener = null;
    public abstract String getScreenTitle();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            // Stays null for a host that does not implement the interface.
            listener = (FragmentInteractionListener) context;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenTitle = (getScreenTitle() != null) ? getScreenTitle() : getClass().getSimpleName();


    }

    @Override
    public void onClick(View view) {
        //OVERRIDE
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Setting the animation style in the window attributes makes the dialog's show and hide
        // transitions use it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // FEATURE_NO_TITLE has to be requested before a content view is set. The dialog from
        // super.onCreateDialog has no content yet, so this order works.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dialog_inset));
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once detached, as the bottom sheet base does.
        if (listener != null) {
            listener = null;
        }
    }


}
