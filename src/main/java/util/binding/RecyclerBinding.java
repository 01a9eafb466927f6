/*
 * Data-binding class for a layout whose only bound view is a RecyclerView and which declares no
 * variables. The public constructor maps the tagged views, the private one stores the RecyclerView
 * and marks everything dirty, and executeBindings then only clears the flags.
 */
package util.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerBinding extends RecyclerBaseBinding {

    @Nullable
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private final static SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, which is nonzero, so hasPendingBindings reports true even before invalidateAll
     * sets it to 1.
     */
    private long mDirtyFlags = -1;

    public RecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is called with one slot and no includes or extra ids; the private
        // constructor casts slot 0 to RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }


    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[0]);
        // Clears the tag that mapBindings matched the view by.
        this.recyclerView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value, stores nothing, and always reports the variable as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields are registered, so no field change ever requests a rebind.
        return false;
    }
}
