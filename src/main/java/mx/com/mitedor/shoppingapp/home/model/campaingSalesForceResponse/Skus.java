/*
 * Holds one package-private id, with no getter, visible within this package.
 */
package mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse;

public class Skus {

    String id;
}
