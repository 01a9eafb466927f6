/*
 * Abstract data-binding base that adds one public, non-null RecyclerView field; subclasses pass
 * the found view to its constructor, together with the component, root and observed-field count
 * that ViewDataBinding needs.
 */
package util.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
