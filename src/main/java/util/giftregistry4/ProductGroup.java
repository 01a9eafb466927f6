/*
 * Names a list of Product2 entries as one FilterRow, passing both upward.
 */
package util.giftregistry4;

import java.util.List;

import util.group.FilterRow;

public class ProductGroup extends FilterRow<Product2> {
    public ProductGroup(String name, List<Product2> items) {
        super(name, items);
    }
}
