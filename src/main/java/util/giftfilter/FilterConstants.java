/*
 * Shared filter values: the list types that choose how the filter view is shaped, the ascending
 * and descending order options, and four message-state categories added once when the class loads.
 */
package util.giftfilter;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OptionOrders;

public class FilterConstants {
    public enum RegistryListType {
        ACCOUNT_STATUS, PREDETERMINATE_LIST, GIFTS_RECIVED, ADMIN_GIFTS_RECIVED, PERSONAL_PURCHASE
    }

    /**
     * The three constructor arguments hold the same text for each order option.
     */
    public static final OptionOrders ASCENDING_ORDER = new OptionOrders("ascending","ascending","ascending");
    public static final OptionOrders DESCENDING_ORDER = new OptionOrders("descending","descending","descending");

    /**
     * A mutable static list, so any caller that adds or removes entries changes it for every other
     * user.
     */
    public static final List<Category> MESSAGE_CATEGORIES = new ArrayList<>();

    static {
        MESSAGE_CATEGORIES.add(new Category("messageCategory","Nuevo mensaje","new"));
        MESSAGE_CATEGORIES.add(new Category("messageCategory","Mensaje leido","opened"));
        MESSAGE_CATEGORIES.add(new Category("messageCategory","Mensaje contestado","replied"));
        MESSAGE_CATEGORIES.add(new Category("messageCategory","Sin mensaje","none"));
    }
}
