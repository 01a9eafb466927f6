/*
 * Adds progress show and hide calls to the BaseView2 contract.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import util.base2.BaseView2;

public interface OnePageStepView extends BaseView2 {
    void showProgress();
    void hideProgress();
}
