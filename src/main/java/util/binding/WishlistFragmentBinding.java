/*
 * Holds typed references to the wish-list screen's create button, the frame around that button and
 * the recycler view. Callers get an instance from an inflate overload, which inflates
 * wishlist_fragment through ViewDataBinding and casts the result. A subclass locates the views and
 * passes them to the constructor.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import mx.com.mitedor.shoppingapp.R;

/**
 * No bindable variable is declared, so this binding only exposes views.
 */
public abstract class WishlistFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton createNewWishlistButton;

  @NonNull
  public final FrameLayout layoutButtonCreate;

  @NonNull
  public final RecyclerView wishlistContainerRecyclerview;

  /**
   * Argument order must match the subclass call, which passes views taken from fixed array slots.
   */
  protected WishlistFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton createNewWishlistButton, FrameLayout layoutButtonCreate,
      RecyclerView wishlistContainerRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createNewWishlistButton = createNewWishlistButton;
    this.layoutButtonCreate = layoutButtonCreate;
    this.wishlistContainerRecyclerview = wishlistContainerRecyclerview;
  }

  @NonNull
  public static WishlistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WishlistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast throws ClassCastException unless the binding registered for wishlist_fragment is
    // this type or a subclass.
    return (WishlistFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wishlist_fragment, parent, attachToParent, component);
  }
}
