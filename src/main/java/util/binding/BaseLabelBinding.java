/*
 * Abstract data-binding base for a layout with a single TextView. It holds two bindable variables,
 * a text string and an OptionSelector. A subclass such as LabelBindingImpl reads them when it
 * binds the label and when the label is clicked.
 */
package util.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import util.wishlist.OptionSelector;

public abstract class BaseLabelBinding extends ViewDataBinding {

    @Bindable
    protected String mText;
    @Bindable
    protected OptionSelector mListener;

    @NonNull
    public final TextView label;

    protected BaseLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
}
