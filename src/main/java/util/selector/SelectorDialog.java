/*
 * Shows a single-choice list of strings in a DialogFragment with no close button. The static show
 * method stores title, options and listener in fields and hands the dialog to DialogHelper.
 * onCreateView inflates dialog_selector, sets the optional title and fills the RecyclerView
 * through an OptionAdapter. Picking a row reports its position to the SelectionListener and then
 * dismisses the dialog. The window wraps its content, and a dialog restored from saved state
 * dismisses itself.
 */
package util.selector;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.dialog4.DialogHelper;

public class SelectorDialog extends DialogFragment {
    private TextView titleView;
    private RecyclerView recyclerView;
    private OptionAdapter adapter;
    private String title;
    private SelectionListener listener;
    private List<String> options;

    /**
     * A public no-argument constructor is required for fragment recreation; all values come
     * through show.
     */
    public SelectorDialog() {

    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.text_title_selector_dialog);
        recyclerView = view.findViewById(R.id.recycler_selector_dialog);
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }
    
    public static void show(Object activity, String tag, String title, List<String> options, boolean isBottom, SelectionListener listener) {
        // Returns without showing anything when DialogHelper.isUnavailable is true for this host
        // and tag.
        if (DialogHelper.isUnavailable(activity, true, tag)) {
            return;
        }
        SelectorDialog dialog = new SelectorDialog();
        dialog.title = title;
        dialog.options = options;
        dialog.listener = listener;
        // isBottom is passed as the cancelable flag, deciding whether back press or an outside
        // touch closes the dialog.
        dialog.setCancelable(isBottom);
        DialogHelper.showDialog(activity, dialog, tag, true);
    }

    private void setupList() {
        // The adapter is built once per instance. A later view creation gives it the current
        // options and refreshes it.
        if (adapter == null) {
            adapter = new OptionAdapter(options, new OptionAdapter.OptionClickListener() {
                @Override
                public void onOptionSelected(int position) {
                    listener.onSelected(position);
                    dismiss();
                }
            });
        } else {
            adapter.setOptions(options);
            adapter.notifyDataSetChanged();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        setStyle(DialogFragment.STYLE_NO_TITLE, net.quarerio.pif.R.style.Theme_MaterialComponents_Light_Dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_selector, container, false);
        initView(view);
        setupList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (dialog.getWindow() != null) {
                // Both dimensions are WRAP_CONTENT, so the dialog is only as large as its title
                // and list.
                dialog.getWindow().setLayout(width, height);

            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A restored instance lacks the title, options and listener set by show, because they are
        // not saved in the Bundle, so it dismisses itself.
        if (savedInstanceState != null && getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }
}
