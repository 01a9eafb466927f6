/*
 * Binds an expandable gift-registry category list, with categories as group rows and subcategory
 * names as child rows. Group rows are bound by CategoryViewHolder. Each child is read from its
 * group item by childPosition. Tapping any subcategory sets the session flag isGiftRegistry to
 * true and requests navigation to one fixed category target, so every child opens the same
 * destination whatever its name.
 */
package util.giftregistry7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.CategoryViewHolder;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.SubcategoryViewHolder;

import util.expandable.ExpandableAdapter;
import util.group.FilterRow;
import util.giftregistry4.Product2;
import util.giftregistry4.ProductGroup;
import util.navigation2.LogicViewsManager;

public class GiftCategoryAdapter extends ExpandableAdapter<CategoryViewHolder, SubcategoryViewHolder> {

    public GiftCategoryAdapter(List<? extends FilterRow> listItems) {
        super(listItems);
    }

    @Override
    public CategoryViewHolder onCreateGroupViewHolder(ViewGroup parentViewGroup, int viewType) {
        View categoryView = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.item_category_giftregistry, parentViewGroup, false);
        return new CategoryViewHolder(categoryView);
    }

    @Override
    public SubcategoryViewHolder onCreateChildViewHolder(ViewGroup parentViewGroup, int viewType) {
        View subCategoryView = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.item_subcategory_giftregistry, parentViewGroup, false);
        return new SubcategoryViewHolder(subCategoryView);
    }


    @Override
    public void onBindChildViewHolder(SubcategoryViewHolder childViewHolder, int groupPosition, FilterRow childItem, int childPosition) {
        // The group item is cast to ProductGroup and its list is indexed by childPosition. A group
        // of another FilterRow type throws ClassCastException.
        Product2 subcategoryChild = ((ProductGroup)childItem).getItems().get(childPosition);
        childViewHolder.setSubcategoryName(subcategoryChild.getName());

        childViewHolder.itemView.setOnClickListener(v -> {
            // The flag is placed in the session parameters before requestGoTo, so it is already
            // set when navigation starts.
            AppSession.getInstance().getSessionParams().put("isGiftRegistry", true);

            new LogicViewsManager().requestGoTo("cat5130078", "clpgiftregistry", "", "categorySuggestions", "", "", "", "");

        });
    }

    @Override
    public void onBindGroupViewHolder(CategoryViewHolder parentViewHolder, int groupPosition, FilterRow parentItem) {
        parentViewHolder.bindCategory(parentItem);
    }
}
