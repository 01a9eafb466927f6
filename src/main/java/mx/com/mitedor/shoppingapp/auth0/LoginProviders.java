/*
 * Fixed display names of the login providers, held in mutable static fields.
 */
package mx.com.mitedor.shoppingapp.auth0;

public class LoginProviders {
    public static String atgProvider = "ATG";
    public static String facebookProvider = "Facebook";
    public static String appleProvider = "Apple";
}
