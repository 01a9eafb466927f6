/*
 * Holds two mutable string fields, each written only through its own setter.
 */
package util.bag2;

public class StringPair {
    private String first;
    private String second;

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
