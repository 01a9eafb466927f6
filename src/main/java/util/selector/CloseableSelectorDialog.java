/*
 * Shows a titled single-choice list dialog with a close button, built on DialogFragment. The
 * static show method creates the dialog, stores title, items and listener in fields and hands it
 * to DialogHelper. onCreateView then inflates the layout, binds the title and the close button,
 * and fills the RecyclerView with a CheckItemAdapter. Tapping a row reports its position to the
 * SelectionListener and dismisses the dialog; the close button dismisses without reporting. The
 * window wraps its content, and a dialog recreated from saved state dismisses itself.
 */
package util.selector;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.airtime2.SelectableItem;
import util.dialog4.DialogHelper;

public class CloseableSelectorDialog extends DialogFragment {
    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    private CheckItemAdapter adapter;
    private String title;
    private SelectionListener listener;
    private List<SelectableItem> items;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * values are supplied through show instead.
     */
    public CloseableSelectorDialog() {

    }

    private void initView(View view) {
        closeButton = view.findViewById(R.id.btn_close);
        titleView = view.findViewById(R.id.text_title_selector_dialog);
        recyclerView = view.findViewById(R.id.recycler_selector_dialog);
        // With a null title, the title view keeps the visibility set in the layout.
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    public static void show(Object activity, String tag, String title, List<SelectableItem> options, boolean isBottom, SelectionListener listener) {
        // Nothing is created when DialogHelper.isUnavailable returns true for this host and tag.
        if (DialogHelper.isUnavailable(activity, true, tag)) {
            return;
        }
        CloseableSelectorDialog dialog = new CloseableSelectorDialog();
        dialog.title = title;
        dialog.items = options;
        dialog.listener = listener;
        // isBottom is passed as the cancelable flag, so it decides whether back press or an
        // outside touch closes the dialog.
        dialog.setCancelable(isBottom);
        DialogHelper.showDialog(activity, dialog, tag, true);
    }

    private void setupList() {
        // A new adapter is built the first time the view is created. If the view is created again
        // for this instance, the existing adapter takes the current items and is refreshed.
        if (adapter == null) {
            adapter = new CheckItemAdapter(items, new CheckItemAdapter.CheckItemListener() {
                @Override
                public void onCheckItemSelected(int position) {
                    listener.onSelected(position);
                    dismiss();
                }
            });
        } else {
            adapter.setItems(items);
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
        // The decor view background is made transparent so that only the inflated layout's own
        // background shows.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_selector_with_close_icon, container, false);
        initView(view);
        setupList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Both dimensions are WRAP_CONTENT, so the window is only as large as the title, close
            // button and list.
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(width, height);

            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Title, items and listener are plain fields that a recreated fragment does not get back.
        // A dialog restored with saved state therefore closes itself instead of showing without
        // them.
        if (savedInstanceState != null && getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }
}
