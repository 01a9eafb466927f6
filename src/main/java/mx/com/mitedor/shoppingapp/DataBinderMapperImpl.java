/*
 * Maps data-binding layout resources and view tags to the binding classes that wrap them, and
 * translates binding variable ids to names. getDataBinder first turns a layout resource id into a
 * small local code through layoutCodes, then checks that the root view's tag names the same layout
 * before constructing the binding. getLayoutId goes the other way, from a tag string to the
 * resource id, and convertBrIdToString looks up variable names in a separate table.
 * collectDependencies returns the base-adapters mapper as the one dependency of this mapper.
 */
package mx.com.mitedor.shoppingapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each resource id to a local code from 1 to 10. SparseIntArray.get returns 0 for an
     * absent key, which is why 0 is never used as a code and getDataBinder tests for a value above
     * 0. The 10 is only an initial capacity.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(10);

    static {
        layoutCodes.put(R.layout.fragment_bag_summary, 1);
        layoutCodes.put(R.layout.fragment_guest_wish_list, 2);
        layoutCodes.put(R.layout.fragment_options_bottom_sheet, 3);
        layoutCodes.put(R.layout.fragment_wishlist_bottom_sheet, 4);
        layoutCodes.put(R.layout.fragment_wishlist_content, 5);
        layoutCodes.put(R.layout.guest_wish_list_items_view_holder, 6);
        layoutCodes.put(R.layout.wish_list_items_view_holder, 7);
        layoutCodes.put(R.layout.wishlist_fragment, 8);
        layoutCodes.put(R.layout.wishlist_option_view_holder, 9);
        layoutCodes.put(R.layout.wishlist_view_holder, 10);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout not in layoutCodes yields 0, skips the switch and returns null, so an unknown
        // layout is reported as null rather than as an error.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag must read "layout/<layout name>_0". A missing tag throws RuntimeException,
            // and a tag for another layout throws IllegalArgumentException naming the expected
            // layout. For example, R.layout.wishlist_fragment maps to 8, and a view tagged
            // "layout/wishlist_fragment_0" yields a WishlistFragmentBindingImpl.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Each case pairs one layout with its binding class explicitly. Here
                    // fragment_bag_summary gets WalletSummaryBinding.
                    if("layout/fragment_bag_summary_0".equals(tag)) {
                        return new util.binding.WalletSummaryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bag_summary is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/fragment_guest_wish_list_0".equals(tag)) {
                        return new util.binding.GuestWishListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_guest_wish_list is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/fragment_options_bottom_sheet_0".equals(tag)) {
                        return new util.binding.RecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_options_bottom_sheet is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/fragment_wishlist_bottom_sheet_0".equals(tag)) {
                        return new util.binding.WishlistBottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wishlist_bottom_sheet is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/fragment_wishlist_content_0".equals(tag)) {
                        return new util.binding.WishlistContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wishlist_content is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/guest_wish_list_items_view_holder_0".equals(tag)) {
                        return new util.binding.GuestWishListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guest_wish_list_items_view_holder is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/wish_list_items_view_holder_0".equals(tag)) {
                        return new util.binding.WishListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wish_list_items_view_holder is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/wishlist_fragment_0".equals(tag)) {
                        return new util.binding.WishlistFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wishlist_fragment is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/wishlist_option_view_holder_0".equals(tag)) {
                        return new util.binding.LabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wishlist_option_view_holder is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/wishlist_view_holder_0".equals(tag)) {
                        return new util.binding.WishListItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for wishlist_view_holder is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This multi-view overload returns null for null or empty input before it reads views[0].
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout has a case here, so after the tag check every layout, known or not, ends
            // in null. A known layout whose first view has no tag still throws.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one not in the table, returns 0, the same value used elsewhere for not
        // found.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, so unknown ids give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Holding the table in a nested class means Java class initialization fills it only when
     * convertBrIdToString first touches it. Id 0 is "_all", and ids 1 to 8 are the variable names
     * in alphabetical order.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(9);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "clickListener");
            sKeys.put(2, "guestWishlistModel");
            sKeys.put(3, "onOptionClick");
            sKeys.put(4, "option");
            sKeys.put(5, "productWishlist");
            sKeys.put(6, "wishlist");
            sKeys.put(7, "wishlistModel");
            sKeys.put(8, "wishlistName");
        }
    }

    /**
     * Inverse of the tags checked in getDataBinder: each "layout/<name>_0" string maps back to its
     * resource id. When a layout is added, this table, layoutCodes and the switch must be updated
     * together. Like InnerBrLookup, it is filled on first use.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

        static {
            sKeys.put("layout/fragment_bag_summary_0", R.layout.fragment_bag_summary);
            sKeys.put("layout/fragment_guest_wish_list_0", R.layout.fragment_guest_wish_list);
            sKeys.put("layout/fragment_options_bottom_sheet_0", R.layout.fragment_options_bottom_sheet);
            sKeys.put("layout/fragment_wishlist_bottom_sheet_0", R.layout.fragment_wishlist_bottom_sheet);
            sKeys.put("layout/fragment_wishlist_content_0", R.layout.fragment_wishlist_content);
            sKeys.put("layout/guest_wish_list_items_view_holder_0", R.layout.guest_wish_list_items_view_holder);
            sKeys.put("layout/wish_list_items_view_holder_0", R.layout.wish_list_items_view_holder);
            sKeys.put("layout/wishlist_fragment_0", R.layout.wishlist_fragment);
            sKeys.put("layout/wishlist_option_view_holder_0", R.layout.wishlist_option_view_holder);
            sKeys.put("layout/wishlist_view_holder_0", R.layout.wishlist_view_holder);
        }
    }
}
