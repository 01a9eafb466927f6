/*
 * Callbacks the terms presenter uses to hide the link or open the terms screen with a bundle.
 */
package mx.com.mitedor.shoppingapp.credit.view.comprasnip;

import android.os.Bundle;

public interface TermsAndConditionsView {

    void hideTermsLink();

    void openTermsScreen(Bundle bundle);

}
