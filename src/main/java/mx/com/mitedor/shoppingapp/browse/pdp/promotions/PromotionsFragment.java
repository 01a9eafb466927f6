/*
 * Displays one list of promotion strings in a vertical RecyclerView through PromotionsAdapter.
 * newInstance stores the list in the arguments under "promotions", onCreate reads it back, and
 * onCreateView inflates the layout, finds the RecyclerView and attaches an adapter over that list.
 * For the tab host callbacks, the fragment returns its inflated root view when saved and does
 * nothing on the others.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.promotions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

public class PromotionsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private View rootView;
    private RecyclerView recyclerView;
    private List<String> promotions;
    private PromotionsAdapter adapter;

    /**
     * <p>Inicializacion del RecyclerView</p>
     * @param view
     */
    private void initViews(View view){
        recyclerView = view.findViewById(R.id.recycler_promotions_pdp);
    }

    /**
     * The list goes through the arguments Bundle rather than a field, so the fragment can get it
     * back after the system recreates it.
     */
    public static PromotionsFragment newInstance(ArrayList<String> promotions) {

        PromotionsFragment fragment = new PromotionsFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("promotions", promotions);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupRecycler(){
        // Fixed size tells the RecyclerView that changes to the adapter's contents do not alter
        // the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // onCreate runs before onCreateView, so the list read from the arguments is already set
        // when the adapter is built.
        adapter = new PromotionsAdapter(promotions);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, promotions stays null.
        if (getArguments() != null) {
            promotions = getArguments().getStringArrayList("promotions");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pdp_promotions, container, false);
        initViews(rootView);
        setupRecycler();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // showSelectStore from the base fragment runs every time this fragment resumes.
        showSelectStore();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Gives the host the root view inflated in onCreateView; the bundle is left unwritten.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }
}
