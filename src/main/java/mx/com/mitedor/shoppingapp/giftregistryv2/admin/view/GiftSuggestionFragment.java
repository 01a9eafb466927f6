/*
 * Shows a RecyclerView of grouped suggestions built from a fixed in-memory list and handed to
 * GiftCategoryAdapter. The view is inflated and bound in onCreateView, and the header title is set
 * on each resume.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseFragment2;
import util.giftregistry4.Product2;
import util.giftregistry4.ProductGroup;
import util.giftregistry7.GiftCategoryAdapter;
import util.tabs.TabFragmentHost;

public class GiftSuggestionFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    /**
     * Kept so onSaveTabFragmentInstance can return this same view to the tab host.
     */
    View rootView;
    RecyclerView recyclerView;
    GiftCategoryAdapter adapter = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setGiftRegistry(true);
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_gift_suggestion, container, false);
        // bindViews must run before setupRecycler, which reads recyclerView.
        bindViews();
        setupRecycler();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fixed word "boda" is put into the title resource's format placeholder.
        String title = String.format(CommonUtils.getStringSafe(R.string.suggestions_list_title), "boda");
        interactionListener.initCustomHeader(true, false, true, true, true, "", false,
                true, title);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    public void setupRecycler () {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turns off change animations so that item changes in the list do not cross-fade; other
        // animators are left as they are.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        List<Product2> subcategorias1 = Arrays.asList(
                new Product2("Subcategoria 1"),
                new Product2("Subcategoria 2"),
                new Product2("Subcategoria 3")
        );

        ProductGroup subcat1 = new ProductGroup("Categoría 1", subcategorias1);

        // The same ProductGroup instance is listed twice, so the adapter gets two rows backed by
        // one object, each with the three Product2 entries. The list from Arrays.asList has a
        // fixed size.
        List<ProductGroup> categories = Arrays.asList(
                subcat1, subcat1
        );

        adapter = new GiftCategoryAdapter(categories);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void bindViews () {
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }
}
