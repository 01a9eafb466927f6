/*
 * Pair of two strings fixed at construction; PageIndex lists hold these.
 */
package util.security.store;

public class NameValue {

  public final String first;

  public final String second;

  public NameValue(String first, String second) {
    this.first = first;
    this.second = second;
  }

}
