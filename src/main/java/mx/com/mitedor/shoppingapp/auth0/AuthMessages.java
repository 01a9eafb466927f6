/*
 * Holds a shared success text in a mutable static field.
 */
package mx.com.mitedor.shoppingapp.auth0;

public class AuthMessages {
    public static String successMessage = "Éxito";
}
