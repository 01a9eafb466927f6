/*
 * Declares the two operations a password backend offers, each keyed by a string label.
 */
package util.a.y.vault;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import util.secure.KeyEntry;

public interface PasswordBackend {
    void delete(String label) throws PasswordManagerException;
    KeyEntry fetch(String label) throws PasswordManagerException;
}
