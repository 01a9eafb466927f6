/*
 * Holds typed references to every view of one wish-list row, plus a nullable WishListRecord for
 * that row. Callers get an instance from either inflate overload, which inflates
 * wish_list_items_view_holder through ViewDataBinding and casts the result to this type. A
 * concrete subclass finds the views, passes them to the constructor and implements
 * setWishListRecord. Compared with the guest row, it also exposes the contentButtons and
 * contentDescripcion containers, and lytVariant is a ConstraintLayout.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

/**
 * Each view field is final and assigned once in the constructor, so a binding always refers to the
 * views it was built with.
 */
public abstract class WishListItemBinding3 extends ViewDataBinding {
  @NonNull
  public final TextView atrVariantColor;

  @NonNull
  public final TextView atrVariantMaterial;

  @NonNull
  public final TextView atrVariantTalla;

  @NonNull
  public final MaterialButton btnBuyNow;

  @NonNull
  public final MaterialButton btnBuyOptions;

  @NonNull
  public final MaterialButton btnMoveBag;

  @NonNull
  public final MaterialButton btnSimilarArticles;

  @NonNull
  public final ConstraintLayout constraintItemWishlist;

  @NonNull
  public final LinearLayout contentButtons;

  @NonNull
  public final LinearLayout contentDescripcion;

  @NonNull
  public final ConstraintLayout lytVariant;

  @NonNull
  public final TextView promoPriceTextview;

  @NonNull
  public final RelativeLayout rlWishlistImageView;

  @NonNull
  public final TextView titleWishListTextView;

  @NonNull
  public final TextView txtProdAvailable;

  @NonNull
  public final TextView usualPriceTextview;

  @NonNull
  public final View viewProdAvailable;

  @NonNull
  public final ImageView wishlistImageView;

  @NonNull
  public final MenuMoreView wishlistOptionsProductHolder;

  @Bindable
  protected WishListRecord wishListRecord;

  /**
   * Stores the views the subclass located; the argument order must match the subclass call,
   * because several arguments share a type and a swap would still compile.
   */
  protected WishListItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView atrVariantColor, TextView atrVariantMaterial, TextView atrVariantTalla,
      MaterialButton btnBuyNow, MaterialButton btnBuyOptions, MaterialButton btnMoveBag,
      MaterialButton btnSimilarArticles, ConstraintLayout constraintItemWishlist,
      LinearLayout contentButtons, LinearLayout contentDescripcion, ConstraintLayout lytVariant,
      TextView promoPriceTextview, RelativeLayout rlWishlistImageView,
      TextView titleWishListTextView, TextView txtProdAvailable, TextView usualPriceTextview,
      View viewProdAvailable, ImageView wishlistImageView,
      MenuMoreView wishlistOptionsProductHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atrVariantColor = atrVariantColor;
    this.atrVariantMaterial = atrVariantMaterial;
    this.atrVariantTalla = atrVariantTalla;
    this.btnBuyNow = btnBuyNow;
    this.btnBuyOptions = btnBuyOptions;
    this.btnMoveBag = btnMoveBag;
    this.btnSimilarArticles = btnSimilarArticles;
    this.constraintItemWishlist = constraintItemWishlist;
    this.contentButtons = contentButtons;
    this.contentDescripcion = contentDescripcion;
    this.lytVariant = lytVariant;
    this.promoPriceTextview = promoPriceTextview;
    this.rlWishlistImageView = rlWishlistImageView;
    this.titleWishListTextView = titleWishListTextView;
    this.txtProdAvailable = txtProdAvailable;
    this.usualPriceTextview = usualPriceTextview;
    this.viewProdAvailable = viewProdAvailable;
    this.wishlistImageView = wishlistImageView;
    this.wishlistOptionsProductHolder = wishlistOptionsProductHolder;
  }

  /**
   * Returns the record last stored by setWishListRecord, or null before any record is set.
   */
  @Nullable
  public WishListRecord getWishListRecord() {
    return wishListRecord;
  }

  /**
   * The only setter for the record; implementations decide whether storing it touches any view.
   */
  public abstract void setWishListRecord(@Nullable WishListRecord wishListRecord);

  /**
   * Passes DataBindingUtil's default component, which is null unless the application has set one.
   */
  @NonNull
  public static WishListItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WishListItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast succeeds only while the binding registered for wish_list_items_view_holder is this
    // type or a subclass; otherwise it throws ClassCastException.
    return (WishListItemBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.wish_list_items_view_holder, parent, attachToParent, component);
  }
}
