/*
 * Concrete binding for the wish-list row: it finds the row's views by id, hands them to the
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
import android.widget.LinearLayout;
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

public class WishListItemBindingImpl extends WishListItemBinding3 {
  /**
   * There are no included layouts, so mapBindings creates no nested bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is kept for the root card, so the 19 ids take slots 1 to 19 and the array needs 20
   * entries.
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
    sViewsWithIds.put(R.id.contentdescripcion, 8);
    sViewsWithIds.put(R.id.atr_variant_talla, 9);
    sViewsWithIds.put(R.id.atr_variant_Color, 10);
    sViewsWithIds.put(R.id.atr_variant_Material, 11);
    sViewsWithIds.put(R.id.usual_price_textview, 12);
    sViewsWithIds.put(R.id.promo_price_textview, 13);
    sViewsWithIds.put(R.id.wishlist_options_product_holder, 14);
    sViewsWithIds.put(R.id.contentButtons, 15);
    sViewsWithIds.put(R.id.btn_similar_articles, 16);
    sViewsWithIds.put(R.id.btn_buy_options, 17);
    sViewsWithIds.put(R.id.btn_buy_now, 18);
    sViewsWithIds.put(R.id.btn_move_bag, 19);
  }

  /**
   * Starts with every bit set, so the binding is pending before invalidateAll runs; 0 means there
   * is nothing to rebind.
   */
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final MaterialCardView cardRoot;

  public WishListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is slot 0 plus the 19 ids in sViewsWithIds; adding an id to the table requires raising
    // this count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private  WishListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 local fields means nothing is observed. Slots follow sViewsWithIds; for example,
    // bindings[8] is contentdescripcion, cast to LinearLayout, and becomes contentDescripcion.
    super(bindingComponent, root, 0
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[9]
        , (MaterialButton) bindings[18]
        , (MaterialButton) bindings[17]
        , (MaterialButton) bindings[19]
        , (MaterialButton) bindings[16]
        , (ConstraintLayout) bindings[1]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[8]
        , (ConstraintLayout) bindings[7]
        , (TextView) bindings[13]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[12]
        , (View) bindings[4]
        , (ImageView) bindings[3]
        , (MenuMoreView) bindings[14]
        );
    this.cardRoot = (MaterialCardView) bindings[0];
    // Clears the root card's tag after mapping has used it; setRootTag then attaches this binding
    // to the root view so it can be found from that view.
    this.cardRoot.setTag(null);
    setRootTag(root);
    // Sets the dirty flags and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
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
    // Only id 5 is accepted: setVariable(5, record) stores the record and returns true, while any
    // other id returns false and changes nothing; a value of the wrong type under id 5 throws
    // ClassCastException.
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
    // Stores the record in the inherited field that getWishListRecord returns; no view is written
    // here.
    this.wishListRecord = WishListRecord;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because no field is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Writes no view, so its only effect is to reset the pending state.
      mDirtyFlags = 0;
    }
  }
}
