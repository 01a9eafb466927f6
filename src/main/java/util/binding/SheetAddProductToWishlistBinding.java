/*
 * Holds typed references to the views of the add-to-wishlist sheet, a layout rooted at a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind looks up each
 * required view by id, one after another, and either returns a fully populated binding or throws
 * an exception naming the first id it could not find. Once built, the binding does not change, and
 * getRoot returns the layout root for the caller to display.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import mx.com.mitedor.shoppingapp.R;

/**
 * Every field is final and non-null once constructed, because bind will not build the binding
 * while any required view is absent.
 */
public final class SheetAddProductToWishlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBarMoveTo;

  @NonNull
  public final MaterialButton btnCreateNewList;

  @NonNull
  public final CardView cardButtonContainer;

  @NonNull
  public final TextView createOrRenameListTextView;

  @NonNull
  public final FrameLayout linearWrapContainer;

  @NonNull
  public final ImageButton modalCloseNewListImageView;

  @NonNull
  public final RecyclerView recyclerWishlist;

  @NonNull
  public final ScrollView scrollView3;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private SheetAddProductToWishlistBinding(@NonNull ConstraintLayout root,
      @NonNull AppBarLayout appBarMoveTo, @NonNull MaterialButton btnCreateNewList,
      @NonNull CardView cardButtonContainer, @NonNull TextView createOrRenameListTextView,
      @NonNull FrameLayout linearWrapContainer, @NonNull ImageButton modalCloseNewListImageView,
      @NonNull RecyclerView recyclerWishlist, @NonNull ScrollView scrollView3) {
    this.root = root;
    this.appBarMoveTo = appBarMoveTo;
    this.btnCreateNewList = btnCreateNewList;
    this.cardButtonContainer = cardButtonContainer;
    this.createOrRenameListTextView = createOrRenameListTextView;
    this.linearWrapContainer = linearWrapContainer;
    this.modalCloseNewListImageView = modalCloseNewListImageView;
    this.recyclerWishlist = recyclerWishlist;
    this.scrollView3 = scrollView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SheetAddProductToWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout root rather than the
    // parent, and bind needs that root; parent is still used to supply layout parameters.
    View root = inflater.inflate(R.layout.sheet_add_product_to_wishlist, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the inflated root as the binding's root; parent must be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetAddProductToWishlistBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // A failed lookup breaks out of this labeled block, skips the return and reaches the exception
    // with id still set to the view that failed. For example, if recycler_wishlist is absent, id
    // stays R.id.recycler_wishlist and the message names it.
    missingId: {
      id = R.id.app_bar_move_to;
      AppBarLayout appBarMoveTo = (AppBarLayout) rootView.findViewById(id);
      if (appBarMoveTo == null) {
        break missingId;
      }

      id = R.id.btn_create_new_list;
      MaterialButton btnCreateNewList = (MaterialButton) rootView.findViewById(id);
      if (btnCreateNewList == null) {
        break missingId;
      }

      id = R.id.card_button_container;
      CardView cardButtonContainer = (CardView) rootView.findViewById(id);
      if (cardButtonContainer == null) {
        break missingId;
      }

      id = R.id.create_or_rename_list_text_view;
      TextView createOrRenameListTextView = (TextView) rootView.findViewById(id);
      if (createOrRenameListTextView == null) {
        break missingId;
      }

      id = R.id.linear_wrap_container;
      FrameLayout linearWrapContainer = (FrameLayout) rootView.findViewById(id);
      if (linearWrapContainer == null) {
        break missingId;
      }

      id = R.id.modal_close_new_list_image_view;
      ImageButton modalCloseNewListImageView = (ImageButton) rootView.findViewById(id);
      if (modalCloseNewListImageView == null) {
        break missingId;
      }

      id = R.id.recycler_wishlist;
      RecyclerView recyclerWishlist = (RecyclerView) rootView.findViewById(id);
      if (recyclerWishlist == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = (ScrollView) rootView.findViewById(id);
      if (scrollView3 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SheetAddProductToWishlistBinding((ConstraintLayout) rootView, appBarMoveTo,
          btnCreateNewList, cardButtonContainer, createOrRenameListTextView, linearWrapContainer,
          modalCloseNewListImageView, recyclerWishlist, scrollView3);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
