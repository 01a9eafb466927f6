/*
 * Supplies the data-binding behavior for the wishlist content screen: it maps the inflated views
 * into the parent's fields and, on each binding pass, writes the summary's wishlist name and a
 * created-since line into the two header text views. setSummary and invalidateAll set dirty bits
 * under the object's lock and request a rebind. executeBindings takes and clears the bits, then
 * reads the summary once and updates both texts together. No observable fields are tracked, so
 * changes inside a Wishlist after it is set are not picked up until setSummary or invalidateAll
 * runs again.
 */
package util.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.com.mitedor.shoppingapp.R;
import util.wishlist2.Wishlist;

public class WishlistContentBindingImpl extends WishlistContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers in the bindings array that mapBindings fills; slot 0 is the root, and slots 1
    // and 2, the name and created text views, are found by binding tag instead of by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_wishlist_frame_layout, 3);
    sViewsWithIds.put(R.id.wishlist_options_imageview, 4);
    sViewsWithIds.put(R.id.scrollView3, 5);
    sViewsWithIds.put(R.id.products_wishlist_recyclerview, 6);
    sViewsWithIds.put(R.id.layout_empty_wishlist, 7);
    sViewsWithIds.put(R.id.img_empty_bag, 8);
    sViewsWithIds.put(R.id.empty_list_textview, 9);
    sViewsWithIds.put(R.id.btn_buy_continue, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public WishlistContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root, the two tagged text views and the eight ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private WishlistContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the parent constructor, not slot order; slot 2 goes to
    // wishListCreatedTextview and slot 1 to wishListNameTextview.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (com.google.android.material.card.MaterialCardView) bindings[3]
        , (android.widget.ImageView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.ScrollView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (mx.com.mitedor.uicomponents.menumoreview.MenuMoreView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.wishListCreatedTextview.setTag(null);
    this.wishListNameTextview.setTag(null);
    setRootTag(root);
    // Sets bit 1, so the first pass fills both texts, with null values if no summary has been set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 7 maps to summary; other ids return false and leave the binding unchanged.
    if (7 == variableId) {
      setSummary((Wishlist) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSummary(@Nullable Wishlist Summary) {
    // The field is written before the bit is marked, so a pass triggered by this call reads the
    // new summary.
    this.mSummary = Summary;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String summaryWishlistName = null;
    java.lang.String wishListCreatedTextviewAndroidStringCreatedSinceMSummaryLastModifiedDate = null;
    // Read into a local once, so both texts come from the same Wishlist even if setSummary runs
    // during the pass.
    Wishlist summary = mSummary;
    java.lang.String summaryLastModifiedDate = null;

    // A set bit 0 (from setSummary) or bit 1 (from invalidateAll) leads to recomputing the texts;
    // 0x3 covers exactly those two bits.
    if ((dirtyFlags & 0x3L) != 0) {



      // With a null summary both strings stay null, so the name view gets null and the format
      // below gets a null date.
      if (summary != null) {
        // read summary.wishlistName
        summaryWishlistName = summary.getWishlistName();
        // read summary.lastModifiedDate
        summaryLastModifiedDate = summary.getLastModifiedDate();
      }


      // read @string/created_since
      wishListCreatedTextviewAndroidStringCreatedSinceMSummaryLastModifiedDate = java.lang.String.format(wishListCreatedTextview.getResources().getString(R.string.created_since), summaryLastModifiedDate);
    }
    // Same mask as above, so the texts are written exactly when they were recomputed, and both in
    // the same pass.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wishListCreatedTextview, wishListCreatedTextviewAndroidStringCreatedSinceMSummaryLastModifiedDate);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wishListNameTextview, summaryWishlistName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): summary
      flag 1 (0x2L): null
    flag mapping end*/
}
