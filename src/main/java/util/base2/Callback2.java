/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package util.base2;

public interface Callback2 {
    void execute();
}
