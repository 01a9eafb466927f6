/*
 * Callbacks the input presenter uses to report a validated search or a validation error.
 */
package mx.com.mitedor.shoppingapp.myshoppings.search;

import util.base2.BaseView2;

public interface SearchInputView extends BaseView2 {
    void navigateToResults(String value, String type);

    void showError(String error);
}
