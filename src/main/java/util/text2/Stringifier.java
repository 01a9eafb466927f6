/*
 * Declares a single conversion from an object to a string.
 */
package util.text2;

public interface Stringifier {

    String stringify(Object obj);

}
