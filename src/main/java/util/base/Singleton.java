/*
 * Creates its single instance eagerly in the static initializer, which also derives index from
 * state through bit arithmetic and a remainder by 128.
 */
package util.base;

public class Singleton {
    public static Singleton INSTANCE;

    private Singleton(){
    }

    private static int state;
    private static int index;

    static {
        index = 1;
        INSTANCE = new Singleton();
        int masked = state & 53;
        int current = state;
        int mixed = ((((current ^ 53) | masked) << 1) - ~-((current | 53) & ~masked)) - 1;
        index = mixed % 128;
        if (mixed % 2 == 0) {
        }
    }
}
