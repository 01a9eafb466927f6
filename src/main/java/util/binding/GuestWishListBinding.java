/*
 * Declares the data-binding base for the guest wish list layout: eight view references and the
 * item model that the layout's expressions read. Subclasses implement setItem and do the actual
 * binding work. This class only stores the views, exposes the item and inflates the layout through
 * the data binding runtime.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import mx.com.mitedor.shoppingapp.R;
import util.wishlist2.SharedWishListDetailModel;

public abstract class GuestWishListBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected SharedWishListDetailModel item;

    @NonNull
    public final MaterialButton continueButton;
    @NonNull
    public final CardView detailsCard;
    @NonNull
    public final TextView emptyListText;
    @NonNull
    public final ImageView emptyBagImage;
    @NonNull
    public final RecyclerView guestList;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView ownerName;
    @NonNull
    public final TextView ownerSubtitle;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and each view is stored exactly as the
     * subclass passes it.
     */
    protected GuestWishListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton continueButton
            , CardView detailsCard
            , TextView emptyListText
            , ImageView emptyBagImage
            , RecyclerView guestList
            , ScrollView scrollView
            , TextView ownerName
            , TextView ownerSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueButton = continueButton;
        this.detailsCard = detailsCard;
        this.emptyListText = emptyListText;
        this.emptyBagImage = emptyBagImage;
        this.guestList = guestList;
        this.scrollView = scrollView;
        this.ownerName = ownerName;
        this.ownerSubtitle = ownerSubtitle;
    }

    /**
     * Returns the last value stored by setItem; it is null until one is set or if null was set.
     */
    @Nullable
    public SharedWishListDetailModel getItem() {
        return item;
    }

    /**
     * Abstract so that the concrete binding can mark the item as changed and request a rebind;
     * setVariable with id 2 also routes here.
     */
    public abstract void setItem(@Nullable SharedWishListDetailModel Item);

    @NonNull
    public static GuestWishListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default DataBindingComponent DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * This method receives the DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static GuestWishListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_guest_wish_list and returns the binding that the data
        // binding runtime creates for it; attachToRoot is passed through unchanged.
        return ViewDataBinding.<GuestWishListBinding>inflateInternal(inflater, R.layout.fragment_guest_wish_list, root, attachToRoot, component);
    }


}
