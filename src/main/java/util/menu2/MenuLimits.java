/*
 * Static, non-final settings: a page size of 9 and a retry limit of 30.
 */
package util.menu2;

public class MenuLimits {

    public static int pageSize = 9;
    public static int maxRetries = 30;

}
