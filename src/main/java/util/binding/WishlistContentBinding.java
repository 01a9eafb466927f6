/*
 * Declares the typed view fields and the bindable Wishlist summary for the
 * fragment_wishlist_content data-binding layout, with setSummary left to
 * WishlistContentBindingImpl. At binding time the summary feeds the two header text views. The
 * other views, such as the product RecyclerView, the empty-state views and the continue button,
 * are only held as references here. Inflation goes through ViewDataBinding.inflateInternal keyed
 * by the layout id, and the three-argument form passes DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;
import util.wishlist2.Wishlist;

public abstract class WishlistContentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnBuyContinue;

  @NonNull
  public final TextView emptyListTextview;

  /**
   * Assigned from the view with id header_wishlist_frame_layout, so the field name and the layout
   * id differ.
   */
  @NonNull
  public final MaterialCardView headerWishlistCardView;

  @NonNull
  public final ImageView imgEmptyBag;

  @NonNull
  public final ConstraintLayout layoutEmptyWishlist;

  @NonNull
  public final RecyclerView productsWishlistRecyclerview;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final TextView wishListCreatedTextview;

  @NonNull
  public final TextView wishListNameTextview;

  @NonNull
  public final MenuMoreView wishlistOptionsImageview;

  /**
   * Source of the wishlist name and the last-modified date shown in the header; null is allowed,
   * in which case both values bound from it are null.
   */
  @Bindable
  protected Wishlist mSummary;

  protected WishlistContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnBuyContinue, TextView emptyListTextview,
      MaterialCardView headerWishlistCardView, ImageView imgEmptyBag,
      ConstraintLayout layoutEmptyWishlist, RecyclerView productsWishlistRecyclerview,
      ScrollView scrollView3, TextView wishListCreatedTextview, TextView wishListNameTextview,
      MenuMoreView wishlistOptionsImageview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuyContinue = btnBuyContinue;
    this.emptyListTextview = emptyListTextview;
    this.headerWishlistCardView = headerWishlistCardView;
    this.imgEmptyBag = imgEmptyBag;
    this.layoutEmptyWishlist = layoutEmptyWishlist;
    this.productsWishlistRecyclerview = productsWishlistRecyclerview;
    this.scrollView3 = scrollView3;
    this.wishListCreatedTextview = wishListCreatedTextview;
    this.wishListNameTextview = wishListNameTextview;
    this.wishlistOptionsImageview = wishlistOptionsImageview;
  }

  @Nullable
  public Wishlist getSummary() {
    return mSummary;
  }

  /** The product list and the options menu, under the names the wishlist screen uses. */
  @NonNull
  public RecyclerView getProductsRecyclerView() {
    return productsWishlistRecyclerview;
  }

  @NonNull
  public MenuMoreView getMenuMoreView() {
    return wishlistOptionsImageview;
  }

  /**
   * Implementations store the summary and request a rebind; the header texts change only when that
   * pass runs, not when this returns.
   */
  public abstract void setSummary(@Nullable Wishlist summary);

  @NonNull
  public static WishlistContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WishlistContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal returns; the cast holds only
    // because that layout maps to a subclass of this class.
    return ViewDataBinding.<WishlistContentBinding>inflateInternal(inflater, R.layout.fragment_wishlist_content, root, attachToRoot, component);
  }
}
