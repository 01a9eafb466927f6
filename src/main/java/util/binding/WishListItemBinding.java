/*
 * Abstract data-binding base for one wish-list row. It holds the row's image, texts, card,
 * container and remove icon, plus bindable item and click-listener variables. The static inflate
 * methods build an instance from the wishlist_view_holder layout through
 * ViewDataBinding.inflateInternal, which yields the concrete subclass. That subclass implements
 * setItem, while getItem just returns the stored item.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem;
import mx.com.mitedor.shoppingapp.R;

public abstract class WishListItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView brand;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView removeIcon;
    /**
     * The bound item; it stays null until setItem is called, and getItem returns it without a
     * check.
     */
    @Bindable
    protected WishListItem mItem;
    /**
     * Bindable click handler; no setter or getter is declared in this class, so any access comes
     * from subclasses or the layout's binding expressions.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected WishListItemBinding(Object _bindingComponent1, View _root, int _localFieldCount, ImageView image, TextView name, TextView price, TextView brand, MaterialCardView card, ConstraintLayout container, ImageView removeIcon) {
        super(_bindingComponent1, _root, _localFieldCount);
        this.image = image;
        this.name = name;
        this.price = price;
        this.brand = brand;
        this.card = card;
        this.container = container;
        this.removeIcon = removeIcon;
    }

    @NonNull
    public static WishListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; inflateWithComponent takes an explicit one instead.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WishListItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root and attachToRoot arguments are passed through unchanged, so attaching follows
        // the usual LayoutInflater rules for a null or non-null root.
        return ViewDataBinding.<WishListItemBinding>inflateInternal(inflater, R.layout.wishlist_view_holder, root, attachToRoot, component);
    }

    @Nullable
    public WishListItem getItem() {
        return mItem;
    }

    /**
     * Left abstract; the concrete subclass both stores the item and marks the binding for
     * rebinding.
     */
    public abstract void setItem(@Nullable WishListItem item);
}
