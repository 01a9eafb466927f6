/*
 * Two no-argument callbacks for a modal's primary and secondary button clicks.
 */
package util.credit4;

public interface ModalActionListener {

    void onPrimaryClick();

    void onSecondaryClick();


}
