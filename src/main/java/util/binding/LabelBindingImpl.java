/*
 * Concrete data binding for the single-label layout: it pushes the bindable text into the TextView
 * and routes label clicks to the bindable OptionSelector. The setters record what changed in
 * dirtyFlags under a lock and request a rebind, and executeBindings later takes and clears those
 * flags and applies only the matching view updates. Bit 1 marks the listener, bit 2 the text, and
 * bit 4 a full invalidate. setVariable maps the numeric variable ids 3 and 4 onto the two setters.
 */
package util.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import util.listener.PositionClickListener;
import util.wishlist.OptionSelector;

public class LabelBindingImpl extends BaseLabelBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private final View.OnClickListener clickCallback;

    /**
     * Bit set of pending changes; the constructor's invalidateAll replaces the starting value with
     * 4 before any binding runs.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray includedViews = null;

    public LabelBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // mapBindings collects the layout's bound views into an array of length 1; the private
        // constructor expects the label at index 0.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 1, includedLayouts, includedViews));
    }

    private LabelBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] object) {
        super(dataBindingComponent, root, 0
                , (TextView) object[0]
        );
        this.label.setTag(null);
        this.setRootTag(root);
        // The click listener is built once and wraps this object as its callback with the number
        // 1; it reads mListener only at click time.
        clickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // No observable fields are tracked, as the local field count of 0 passed to the superclass
        // shows, so no field change ever triggers a rebind.
        return false;
    }

    /**
     * Reads the current listener and text at click time. A null listener makes the click do
     * nothing; otherwise select receives the text as it is now, possibly null.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        OptionSelector optionSelector = mListener;
        String text = mText;

        boolean onSelectModify = false;
        if (optionSelector != null) {
            onSelectModify = true;
        }
        if (onSelectModify) {
            optionSelector.select(text);
        }
    }

    public void setListener(@Nullable OptionSelector listener) {
        this.mListener = listener;
        synchronized (this) {
            // Only bit 1 is set here, and executeBindings does not test bit 1, because the
            // installed click listener already picks up the new mListener when the label is next
            // clicked.
            dirtyFlags |= 0x1L;
        }
        // 3 is the binding id of the listener variable
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 4 is the binding id of the text variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String t = this.mText;
        // The mask 6 covers bits 2 and 4, so the text is applied after setText or a full
        // invalidate. For example, after invalidateAll the flags are 4 and 6 & 4 = 4, so the text
        // is written.
        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.label, t);
        }

        // The click listener is attached only on a full invalidate, since its behaviour does not
        // depend on any variable value.
        if ((4L & dirtyFlags) != 0L) {
            this.label.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping pending bits 1 and 2; bit 4 alone still makes
            // executeBindings apply both the text and the click listener.
            dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (3 == variableId) {
            setListener((OptionSelector) value);
        } else if (4 == variableId) {
            setText((String) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
