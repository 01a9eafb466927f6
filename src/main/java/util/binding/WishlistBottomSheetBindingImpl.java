/*
 * Supplies the data-binding behavior for the wishlist bottom sheet: it maps the inflated views
 * into the parent's fields, tracks a set of dirty bits, and copies listName into newListInput when
 * a binding pass runs. setListName and invalidateAll mark bits under the object's lock and request
 * a rebind. executeBindings later takes and clears those bits under the same lock, and writes the
 * text if bit 0 or bit 1 was set. No observable fields are tracked, so only these calls cause a
 * rebind.
 */
package util.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.com.mitedor.shoppingapp.R;

public class WishlistBottomSheetBindingImpl extends WishlistBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is the
    // root, and slot 1, absent here, is newListInput, found by its binding tag rather than by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_modal_card_view, 2);
    sViewsWithIds.put(R.id.create_or_rename_list_text_view, 3);
    sViewsWithIds.put(R.id.modal_close_new_list_image_view, 4);
    sViewsWithIds.put(R.id.text_layout_new_list, 5);
    sViewsWithIds.put(R.id.new_wishlist_button, 6);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public WishlistBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the size of the bindings array: the root plus six views, slots 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private WishlistBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields, which matches onFieldChange having no cases.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.card.MaterialCardView) bindings[2]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.Button) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the tags mapBindings used to find these two bound views.
    this.mboundView0.setTag(null);
    this.newListInput.setTag(null);
    setRootTag(root);
    // Marks bit 1, so the first pass writes listName into the input even though no setter has run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the bits rather than OR-ing them in, since bit 1 alone already forces the only
        // binding this class has.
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
    // Only variable id 8 is accepted; any other id returns false without changing state.
    if (8 == variableId) {
      setListName((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListName(@Nullable String ListName) {
    this.mListName = ListName;
    synchronized(this) {
      // Example: with flags at 0, setting a name makes them 0x1, and the next executeBindings sees
      // 0x1 & 0x3 != 0 and writes the text.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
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
      // Reading and clearing under the lock means a setter that runs during the pass marks new
      // bits for a later pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String listName = mListName;

    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newListInput, listName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listName
      flag 1 (0x2L): null
    flag mapping end*/
}
