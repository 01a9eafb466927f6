/*
 * Holds four strings passed to the constructor and exposes each one through its own getter. There
 * are no setters, so the values stay fixed once the object is built.
 */
package util.details;

public class Details {

    private String first;
    private String second;
    private String third;
    private String fourth;

    public Details(String first, String second, String third, String fourth){
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getFourth() {
        return fourth;
    }

    public String getFirst() {
        return first;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }
}
