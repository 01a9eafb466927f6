/*
 * Shows a grid of color variants taken from the "data" argument, but only when that VariantsObj
 * has the type "color". For any other type, or when the entry is absent, the inflated layout is
 * returned with the recycler left as the layout defines it. Each selection made in
 * ColorImageAdapter is forwarded to the listener stored by setColorListener. That listener is read
 * only when a selection happens, so it can be set after the view exists. If none is set, or if it
 * throws, the exception is caught and printed. The tab-host callbacks do nothing except return the
 * root view on save.
 */
package mx.com.mitedor.shoppingapp.optiongid.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;

import util.adapters.ColorImageAdapter;
import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost.TabDismissEvent;
import util.tabs.TabFragmentHost.TabFragmentListener;
import util.tabs.TabFragmentHost.TabPresentEvent;
import util.listeners.VariantSelectionListener;
import util.variant.VariantOptionFragment;

public class ColorGridFragment extends BaseFragment2 implements TabFragmentListener {
    private Context context;
    private View rootView = null;
    private VariantsObj variants = null;
    private ColorImageAdapter colorAdapter;
    private RecyclerView recyclerView=null;
    private VariantSelectionListener listener;

    public ColorGridFragment() {
    }

    /**
     * onCreateView reads a serializable VariantsObj from this bundle under the key "data".
     */
    public static ColorGridFragment newInstance(Bundle bundle) {
        ColorGridFragment colorGridFragment = new ColorGridFragment();
        colorGridFragment.setArguments(bundle);
        return colorGridFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.show_all_color, container, false);
        // The context comes from the container, so this fragment expects to be inflated into a
        // parent view.
        context=container.getContext();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_gid);

        variants = (VariantsObj)  getArguments().getSerializable("data");

        if (variants != null) {
            if (variants.getType().equals("color")) {
                recyclerView.setVisibility(View.VISIBLE);
                // The column count is computed from the activity and the item width shared with
                // VariantOptionFragment, and it becomes the grid's span count.
                int mColumnCount = VariantOptionFragment.calculateColumns(getActivity(), VariantOptionFragment.itemWidthDp);

                GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), mColumnCount);
                // A fixed size lets RecyclerView skip re-measuring itself when the adapter's
                // contents change.
                recyclerView.setHasFixedSize(true);

                recyclerView.setLayoutManager(linearLayoutManager);

                // The inner listener wraps the field instead of passing it directly, so a listener
                // set later is still used.
                colorAdapter = new ColorImageAdapter(getContext(), variants, new VariantSelectionListener() {

                    @Override
                    public void onVariantSelected(String type, VariantsObjDetail detail) {
                        try {
                            listener.onVariantSelected(type, detail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                recyclerView.setAdapter(colorAdapter);
            }
        }

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    /**
     * Can be called before or after the view is created, because the adapter's callback reads this
     * field at selection time.
     */
    public void setColorListener(VariantSelectionListener listener) {
        this.listener = listener;
    }
}
