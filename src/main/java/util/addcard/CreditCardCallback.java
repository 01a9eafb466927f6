package util.addcard;

import util.address2.PostalAddress;
import util.authcode.RucView;

/**
 * Callback interface for the credit card add flow.
 */
public interface CreditCardCallback extends RucView {

    /** Called after a postal code lookup returns an address. */
    void onPostalCodeLoaded(PostalAddress address);
}
