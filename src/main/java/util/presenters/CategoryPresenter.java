package util.presenters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsCategoryData;

import util.base2.BaseController;
import util.clp.CategoryFragment;

/**
 * Category landing page: lists the category's subcategories; a subcategory that has children of
 * its own opens its category page, any other opens its product listing.
 */
public class CategoryPresenter extends BaseController {
    public String parentPath = "";
    public ProductsCategoryData category;
    public String searchQuery;
    public Boolean giftRegistry = false;

    private final Activity activity;
    private final View rootView;
    private RecyclerView list;
    private CategoryFragment fragment;

    public CategoryPresenter(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void bindFragment(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /** Builds the subcategory list inside the page's root layout. */
    public void init() {
        final List<ProductsCategoryData> children = category != null && category.getChildrenCategories() != null
                ? category.getChildrenCategories() : new ArrayList<>();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(activity);
                int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final ProductsCategoryData child = children.get(position);
                ((TextView) holder.itemView).setText(child.getCategoryName());
                holder.itemView.setOnClickListener(v -> openCategory(child));
            }

            @Override
            public int getItemCount() {
                return children.size();
            }
        });
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(list, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void openCategory(ProductsCategoryData child) {
        boolean hasChildren = Boolean.TRUE.equals(child.getCategoryHasChildren())
                || (child.getChildrenCategories() != null && !child.getChildrenCategories().isEmpty());
        requestGoTo(child.getCategoryId(), hasChildren ? "clp" : "plp", "", "clp", "", "", null, null);
    }

    /** Drops the page's views; the fragment builds a new presenter with its next view. */
    public void release() {
        if (list != null) {
            list.setAdapter(null);
        }
        fragment = null;
    }
}
