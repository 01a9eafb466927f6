// Stand-in for the size-advisor web widget SDK (obfuscated under util.m1 in this tree; not served), with
// the names the app calls: a size of the product and whether it is in stock.
package util.m1;

public class SizeAdvisorSize {

    final String size;
    final Boolean available;

    public SizeAdvisorSize(String size, Boolean available) {
        this.size = size;
        this.available = available;
    }
}
