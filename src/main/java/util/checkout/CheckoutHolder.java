/*
 * Base for checkout sections: the constructor stores the view and parent screen, then calls
 * bindViews before subclass field initializers run, so subclasses shouldn't initialize fields that
 * bindViews sets.
 */
package util.checkout;

import android.view.View;

import util.base2.BaseView2;

public abstract class CheckoutHolder<ParentView extends BaseView2> {

    private View itemView;
    private ParentView parentView;

    public CheckoutHolder(View view, ParentView parentView) {
        this.itemView = view;
        this.parentView = parentView;
        bindViews(this.itemView);
    }

    protected abstract void bindViews(View view);

    public ParentView getParentView() {
        return this.parentView;
    }
}
