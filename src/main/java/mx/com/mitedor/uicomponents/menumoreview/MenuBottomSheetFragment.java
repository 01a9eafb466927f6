/*
 * Shows a bottom-sheet dialog holding a vertical list whose adapter is handed in from outside.
 * onCreateView inflates the sheet layout and keeps a reference to its list view, and onViewCreated
 * then attaches whatever adapter is held at that moment. setAdapter must therefore be called
 * before the fragment's view is created, or the list gets no adapter.
 */
package mx.com.mitedor.uicomponents.menumoreview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import mx.com.mitedor.uicomponents.IdRes2;
import mx.com.mitedor.uicomponents.LayoutRes2;

public class MenuBottomSheetFragment extends BottomSheetDialogFragment {

    private RecyclerView recyclerView;
    private MenuItemAdapter adapter;

    /**
     * Returns without doing anything when the layout has no list view. Otherwise it gives the list
     * a vertical, non-reversed layout manager and the passed adapter, which is null if setAdapter
     * was never called.
     */
    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        // The list assumes adapter changes never alter its own size, so it skips re-measuring on
        // item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.menuBottomSheet, container, false);
        recyclerView = view.findViewById(IdRes2.menuRecycler);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(recyclerView, adapter);
    }

    public void setAdapter(MenuItemAdapter adapter) {
        this.adapter = adapter;
    }

}
