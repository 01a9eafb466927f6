/*
 * Checks a search term's length against the range for its search type. It then either opens the
 * results screen or shows an error, through the view. The error text comes from the current
 * fragment's string resources. An unknown type returns without calling the view at all.
 */
package mx.com.mitedor.shoppingapp.myshoppings.search;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BasePresenter2;
import util.navigation2.ScreenManager;

public class SearchInputPresenter extends BasePresenter2<SearchInputView> {

    public SearchInputPresenter(SearchInputView view) {
        super(view);
    }

    public void validateSearch(String value, String type) {
        String error = "";
        // Each type has its own length range. For example, pedidoNumber needs at least 5
        // characters, so a 10-digit number passes, while openPayReference and fracturacionNumber
        // both accept 16 to 20.
        switch (type) {
            case "pedidoNumber" -> {
                if (value.length() < 5) {
                    error = ScreenManager.getInstance().getCurrentFragment().getString(R.string.my_shoppings_error_lenght_char_less_5);
                }
            }
            case "productName" -> {
                if (value.length() < 2 || value.length() > 100) {
                    error = ScreenManager.getInstance().getCurrentFragment().getString(R.string.my_shoppings_error_lenght_char);
                }
            }
            case "openPayReference" -> {
                if (value.length() < 16 || value.length() > 20) {
                    error = ScreenManager.getInstance().getCurrentFragment().getString(R.string.my_shoppings_error_lenght_char_between_16_20);
                }
            }
            case "fracturacionNumber" -> {
                if (value.length() < 16 || value.length() > 20) {
                    error = ScreenManager.getInstance().getCurrentFragment().getString(R.string.my_shoppings_error_lenght_char_between_16_20);
                }
            }
            // Any other type ends here, so neither navigateToResults nor showError is called.
            default -> {
                return;
            }
        }
        // An empty error string means the type's length check passed.
        if (error.isEmpty()) {
            getView().navigateToResults(value, type);
        } else {
            getView().showError(error);
        }
    }

}
