/*
 * Concrete binding for the guest wish list layout; it fills the owner name and wish list name text
 * views from a SharedWishListDetailModel. The constructor maps the views into a nine-slot array,
 * hands them to the base class and marks everything dirty. setItem and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * same lock, then writes the two texts.
 */
package util.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import mx.com.mitedor.shoppingapp.R;
import util.wishlist2.SharedWishListDetailModel;

public class GuestWishListBindingImpl extends GuestWishListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        // Slots 0 to 2 are not in this table; the constructor takes slot 0 as the root and slots 1
        // and 2 as the owner name and subtitle views.
        VIEW_IDS.put(R.id.cardview_details_wishlist, 3);
        VIEW_IDS.put(R.id.img_empty_bag, 4);
        VIEW_IDS.put(R.id.empty_list_textview, 5);
        VIEW_IDS.put(R.id.btn_continue, 6);
        VIEW_IDS.put(R.id.scrollView3, 7);
        VIEW_IDS.put(R.id.recycler_guest_list, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a changed item and bit 0x2 a full rebind; executeBindings reacts to either
     * through the mask 0x3.
     */
    private long dirtyFlags = -1L;

    public GuestWishListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array, one past index 8, the highest index in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    private GuestWishListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[6]
                , (CardView) bindings[3]
                , (TextView) bindings[5]
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[8]
                , (ScrollView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root and the two text views that executeBindings writes have their tags cleared
        // here.
        this.rootLayout.setTag(null);
        this.ownerName.setTag(null);
        this.ownerSubtitle.setTag(null);
        setRootTag(root);
        // Called last so the first executeBindings sees bit 0x2 and sets both texts even if
        // setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending item bit is replaced; 0x2 alone still
            // passes the 0x3 mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false and changes nothing.
        if (2 == variableId) {
            setItem((SharedWishListDetailModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable SharedWishListDetailModel Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies with the same id 2 that setVariable accepts, then schedules a rebind; the texts
        // change only when executeBindings runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setItem racing with this pass is either
            // seen now or leaves its bit for the next pass. Example: after invalidateAll and then
            // setItem the flags are 0x3; this pass reads 0x3, stores 0 and binds.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SharedWishListDetailModel item = this.item;
        String ownerNameItem = null;
        String formattedOwnerName = null;
        String wishlistNameItem = null;
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item both values stay null: null is still formatted into the
            // owner_wishlist string, and setText receives null for the subtitle.
            ownerNameItem = ((item) != null) ? item.getOwnerName() : null;
            formattedOwnerName = String.format(ownerName.getResources().getString(R.string.owner_wishlist), ownerNameItem);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            wishlistNameItem = ((item) != null) ? item.getWishlistName() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.ownerName, formattedOwnerName);
            TextViewBindingAdapter.setText(this.ownerSubtitle, wishlistNameItem);
        }
    }
}
