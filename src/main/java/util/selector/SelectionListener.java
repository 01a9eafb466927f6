/*
 * Receives the position of the row picked in a selector dialog.
 */
package util.selector;

public interface SelectionListener {
    void onSelected(int position);
}
