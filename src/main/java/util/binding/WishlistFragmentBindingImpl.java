/*
 * Concrete binding for the wish-list screen: it finds three views by id and hands them to the
 * superclass. It tracks a pending flag under the instance lock, which invalidateAll sets and
 * executeBindings clears.
 */
package util.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import mx.com.mitedor.shoppingapp.R;

public class WishlistFragmentBindingImpl extends WishlistFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The root takes slot 0, so these three ids use slots 1 to 3 of a four-entry array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.wishlist_container_recyclerview, 1);
    sViewsWithIds.put(R.id.layout_button_create, 2);
    sViewsWithIds.put(R.id.create_new_wishlist_button, 3);
  }

  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final ConstraintLayout rootView;

  public WishlistFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is slot 0 plus the three ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private  WishlistFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow sViewsWithIds; for example, bindings[3] is create_new_wishlist_button.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (FrameLayout) bindings[2]
        , (RecyclerView) bindings[1]
        );
    this.rootView = (ConstraintLayout) bindings[0];
    // Clears the root's tag once mapping has read it; setRootTag then attaches this binding to the
    // root.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A nonzero value keeps hasPendingBindings true until executeBindings clears it.
        mDirtyFlags = 0x1L;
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
    // Returns true for any id and stores nothing, because this binding has no variable to hold.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is written, so the pass only resets the flag.
      mDirtyFlags = 0;
    }
  }
}
