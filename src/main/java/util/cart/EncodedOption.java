/*
 * Key and value pair for an option. The value is stored raw and capitalized through
 * ShoppingAppUtils on every read, while getDescription and getCode read the value and key again.
 */
package util.cart;

import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

public class EncodedOption {
    private String key;
    private String value;

    public String getValue() {
        return ShoppingAppUtils.capitalizeText(value);
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescription() {
        return getValue();
    }

    public String getCode() {
        return key;
    }
}
