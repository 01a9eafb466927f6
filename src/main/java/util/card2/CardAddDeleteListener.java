/*
 * Two argument-free callbacks that signal a card was deleted or added.
 */
package util.card2;

public interface CardAddDeleteListener {
    public void onDelete();
    public void onAdd();
}
