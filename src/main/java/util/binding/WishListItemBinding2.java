/*
 * Concrete data binding for a wish list card: it shows the wish list's name in the brand text view
 * and installs a click listener on the card. setItem and setClickListener each store their value
 * in the base class and set their own dirty bit; invalidateAll sets a third bit. executeBindings
 * reads and clears the flags under a lock. It then re-applies only the parts whose own bit, or the
 * full-rebind bit, is set.
 */
package util.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem;
import mx.com.mitedor.shoppingapp.R;

public class WishListItemBinding2 extends WishListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        VIEW_IDS.put(R.id.wishlist_constraint, 2);
        VIEW_IDS.put(R.id.lbl_full_list, 3);
        VIEW_IDS.put(R.id.wishlist_container_imageview, 4);
        VIEW_IDS.put(R.id.number_articles_textview, 5);
        VIEW_IDS.put(R.id.imageView, 6);
    }

    /**
     * Bits: 0x1 for the item, 0x2 for the click listener, 0x4 for a full rebind. Every bit is set
     * until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long dirtyFlags = -1L;

    public WishListItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: indexes 2 to 6 come from VIEW_IDS, while slots 0 and 1 are not in the
        // table; slot 0 is cast to the MaterialCardView root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private WishListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (MaterialCardView) bindings[0]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[4]
        );
        this.brand.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first pass applies both the name and the listener even if neither setter
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        // Id 6 routes to setItem and id 1 to setClickListener, the same ids those setters pass to
        // notifyPropertyChanged; any other id returns false.
        if (6 == variableId) {
            setItem((WishListItem) variable);
        } else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable WishListItem Item) {
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * A null listener is accepted and is applied to the card as is on the next pass.
     */
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under the lock, so a setter called during this pass leaves its
            // bit for the next one.
            this.dirtyFlags = 0;
        }
        WishListItem item = this.mItem;
        String wishlistNameItem = null;
        View.OnClickListener clickListener = this.clickListener;
        // Mask 0x5 selects the item bit or the full-rebind bit. Example: after only
        // setClickListener the flags are 0x2; 0x2 & 0x5 is 0, so the name is not rewritten, while
        // 0x2 & 0x6 is 2, so the listener is set.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null item leaves the name null, and setText then receives null.
            wishlistNameItem = ((item) != null) ? item.getWishlistName() : null;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.brand, wishlistNameItem);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Applies the listener read at the start of this pass, which may be null.
            this.card.setOnClickListener(clickListener);
        }
    }
}
