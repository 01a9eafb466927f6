/*
 * Base class for a product detail widget that owns a View and a reference to its parent screen;
 * subclasses implement visibility, enabling, one-time setup and binding of a Model.
 */
package util.component;

import android.view.View;

import util.base2.BaseView2;

public abstract class PdpComponent<Model, ParentView extends BaseView2> {
    private View view;
    private ParentView parentView;

    public PdpComponent(View view, ParentView parentView) {
        this.view = view;
        this.parentView = parentView;
        // init runs from this superclass constructor, before the subclass's field initializers and
        // constructor body, so init must not rely on subclass fields.
        init(view);
    }

    public abstract void setVisible(boolean value);

    public abstract void setEnabled(boolean value);

    public abstract void init(View view);

    public abstract void bind(Model item);

    public View getView() {
        return view;
    }

    public ParentView getParentView() {
        return parentView;
    }
}
