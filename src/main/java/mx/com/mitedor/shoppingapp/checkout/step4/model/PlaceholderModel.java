/*
 * An empty class with no fields or methods of its own.
 */
package mx.com.mitedor.shoppingapp.checkout.step4.model;

public class PlaceholderModel {

}
