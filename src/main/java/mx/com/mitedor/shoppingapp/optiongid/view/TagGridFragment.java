/*
 * Shows a grid of variant boxes taken from the "data" argument, with the box text width and the
 * column count read from "width" and "columns". Arguments are read in onCreate, the view is
 * inflated in onCreateView, and the recycler is built in onViewCreated. The arguments must
 * therefore be attached before the fragment is created. Selections from VariantBoxAdapter go to
 * whatever listener setListener has stored. The adapter and grid use the application context from
 * AppSession, not the container's context.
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
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.adapters.VariantBoxAdapter;
import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost.TabDismissEvent;
import util.tabs.TabFragmentHost.TabFragmentListener;
import util.tabs.TabFragmentHost.TabPresentEvent;
import util.listeners.VariantSelectionListener;

public class TagGridFragment extends BaseFragment2 implements TabFragmentListener {
    private RecyclerView recyclerView;
    private Context context;
    private View rootView = null;
    private VariantsObj variants = null;
    private VariantBoxAdapter tagAdapter;
    private VariantSelectionListener listener;
    private int width = 0, columns;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        variants = (VariantsObj)  getArguments().getSerializable("data");
        // A missing "width" gives 0, which is passed unchanged to the adapter's setTextWidth.
        width = getArguments().getInt("width", 0);
        // "columns" defaults to 0, but GridLayoutManager rejects a span count below 1, so
        // setupRecycler raises it to at least 1.
        columns = getArguments().getInt("columns", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.show_all_tag, container, false);
         recyclerView = rootView.findViewById(R.id.recycler_view);
        // The app-wide context from AppSession is used here instead of the hosting activity's
        // context.
        context= AppSession.getInstance().getAppContext();
        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      // Building the recycler here, after onCreateView, guarantees recyclerView has already been
      // found in the inflated layout.
      setupRecycler();
    }

    public VariantSelectionListener getListener() {
        return listener;
    }

    public void setupRecycler() {
        // The listener is read at each selection, so one set after the view is created is used.
        tagAdapter = new VariantBoxAdapter(context, variants, (type, detail) -> getListener().onVariantSelected(type, detail),0);

        tagAdapter.setTextWidth(width);
        // For example, "columns" = 3 gives three spans, while 0 or any negative value gives one
        // span.
        GridLayoutManager manager = new GridLayoutManager(context, Math.max(1, columns));
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(tagAdapter);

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
     * Only the adapter's callback reads this field, so a listener set before the first selection
     * is the one used.
     */
    public void setListener(VariantSelectionListener listener) {
        this.listener = listener;
    }
}
