/*
 * Concrete binding for the guest wish-list row: it finds the row's views by id, hands them to the
 * superclass and tracks whether a rebind is pending. The static id table gives each view a slot in
 * the array that mapBindings fills, and the private constructor reads those slots in the order the
 * superclass constructor expects. mDirtyFlags is guarded by the instance lock: invalidateAll sets
 * it and requests a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * writing to any view.
 */
package util.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

public class GuestWishListItemBindingImpl extends GuestWishListItemBinding {
  /**
   * There are no included layouts, so mapBindings has no nested bindings to create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to a slot in the bindings array; slot 0 belongs to the root card, so ids use
   * slots 1 to 17 and the array needs 18 entries.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.constraint_item_wishlist, 1);
    sViewsWithIds.put(R.id.rl_wishlist_image_view, 2);
    sViewsWithIds.put(R.id.wishlist_image_view, 3);
    sViewsWithIds.put(R.id.viewProdAvailable, 4);
    sViewsWithIds.put(R.id.txtProdAvailable, 5);
    sViewsWithIds.put(R.id.title_wish_list_text_view, 6);
    sViewsWithIds.put(R.id.lyt_variant, 7);
    sViewsWithIds.put(R.id.atr_variant_talla, 8);
    sViewsWithIds.put(R.id.atr_variant_Color, 9);
    sViewsWithIds.put(R.id.atr_variant_Material, 10);
    sViewsWithIds.put(R.id.usual_price_textview, 11);
    sViewsWithIds.put(R.id.promo_price_textview, 12);
    sViewsWithIds.put(R.id.wishlist_options_product_holder, 13);
    sViewsWithIds.put(R.id.btn_similar_articles, 14);
    sViewsWithIds.put(R.id.btn_buy_options, 15);
    sViewsWithIds.put(R.id.btn_buy_now, 16);
    sViewsWithIds.put(R.id.btn_move_bag, 17);
  }

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll runs; 0
   * means nothing is left to rebind.
   */
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final MaterialCardView cardRoot;

  public GuestWishListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the array size: slot 0 plus the 17 ids in sViewsWithIds. Any id added to the table
    // must raise this count as well.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private  GuestWishListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 local fields means no observable object is tracked, which is why onFieldChange can
    // return false. Slots follow sViewsWithIds; for example, bindings[9] is atr_variant_Color and
    // becomes atrVariantColor.
    super(bindingComponent, root, 0
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[8]
        , (MaterialButton) bindings[16]
        , (MaterialButton) bindings[15]
        , (MaterialButton) bindings[17]
        , (MaterialButton) bindings[14]
        , (ConstraintLayout) bindings[1]
        , (RelativeLayout) bindings[7]
        , (TextView) bindings[12]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[11]
        , (View) bindings[4]
        , (ImageView) bindings[3]
        , (MenuMoreView) bindings[13]
        );
    this.cardRoot = (MaterialCardView) bindings[0];
    // Clears the tag on the root card once mapping has used it; setRootTag then attaches this
    // binding to the root view so it can later be found from that view.
    this.cardRoot.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value keeps hasPendingBindings true until executeBindings resets it.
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
    // Accepts only id 5. For example, setVariable(5, record) stores the record and returns true,
    // while any other id stores nothing and returns false. A non-record value under id 5 throws
    // ClassCastException at the cast.
    boolean variableSet = true;
    // 5 is the variable id of wishListRecord
    if (5 == variableId) {
      setWishListRecord((WishListRecord) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setWishListRecord(@Nullable WishListRecord WishListRecord) {
    // Stores the record in the inherited field that getWishlistRecord reads; no view is written
    // here.
    this.wishListRecord = WishListRecord;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because no observed field exists that could change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // This pass writes no view, so its only effect is to reset the pending flags.
      mDirtyFlags = 0;
    }
  }
}
