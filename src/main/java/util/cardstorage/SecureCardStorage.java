/*
 * Reads, writes, lists and deletes string entries in a secure storage container named by
 * STORAGE_ID, converting ids and values to bytes with the platform default charset. Each operation
 * opens the container, does its work and closes it in a finally block. Values are stored as
 * KeyEntry objects that the profile store's getToken builds from the string, and are read back as
 * the bytes of the stored KeyEntry. Storage exceptions are caught: reads give null or a partial
 * list, and writes give the exception's localized message, with null meaning success.
 */
package util.cardstorage;

import androidx.annotation.NonNull;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.securestorage.IdpSecureStorageException;
import com.welrotec.idp.mobile.securestorage.a;
import com.welrotec.idp.mobile.securestorage.b;
import com.welrotec.idp.mobile.securestorage.c;

import java.util.ArrayList;
import java.util.List;

import util.secure.KeyEntry;
import util.securepin.SecureManager;

public class SecureCardStorage {

    private final b secureStorage;
    private SecureManager profileStore;

    private static final String STORAGE_ID = "LiverpoolSecureStorage";

    public SecureCardStorage(SecureManager profileStore) {
        this.profileStore = profileStore;
        secureStorage = c.a().b();
    }

    /**
     * Returns null both when nothing is stored under the id and when opening or reading fails, so
     * callers cannot tell the two cases apart.
     */
    private KeyEntry loadEntry(@NonNull String id) {
        KeyEntry encryptedCard;
        KeyEntry keyEntry = null;
        a cardStorage = null;

        try {
            cardStorage = secureStorage.a(STORAGE_ID);
            cardStorage.open();
            encryptedCard = cardStorage.a(id.getBytes());
            keyEntry = encryptedCard;
        } catch (PasswordManagerException | DeviceFingerprintException | IdpSecureStorageException e) {

        } finally {
            try {
                if (cardStorage != null) {
                    cardStorage.close();
                }
            } catch (IdpSecureStorageException e) {
            }
        }

        return keyEntry;
    }

    /**
     * A null keyEntry is the delete path that deleteEntry uses. The second call runs only when the
     * lookup that loadEntry also uses returns non-null; otherwise nothing more is done and null is
     * returned.
     */
    private String writeEntry(@NonNull String id, KeyEntry keyEntry) {
        a cardStorage = null;
        String errorMessage = null;
        boolean failed = false;

        try {
            cardStorage = secureStorage.a(STORAGE_ID);
            cardStorage.open();

            if (keyEntry != null) {
                cardStorage.c(id.getBytes(), keyEntry, false);
            } else {

                if (cardStorage.a(id.getBytes()) != null) {
                    cardStorage.d(id.getBytes());
                }
            }

        } catch (PasswordManagerException | DeviceFingerprintException | IdpSecureStorageException e) {
            errorMessage = e.getLocalizedMessage();
            failed = true;

        } finally {
            try {
                if (cardStorage != null) {
                    cardStorage.close();
                }
            } catch (IdpSecureStorageException e) {
                // a failed close only replaces the message of an earlier failure
                if (failed) {
                    errorMessage = e.getLocalizedMessage();
                }
            }
        }

        return errorMessage;
    }

    /**
     * Each byte array from the loop is turned back into a string and passed to readEntry, which
     * opens and closes the container itself while this loop still holds it open. Values that read
     * as null are skipped. An exception ends the loop but keeps the entries already gathered.
     */
    public List<String> listEntries() {
        List<String> entries = new ArrayList<>();
        a cardStorage = null;

        try {
            if (secureStorage != null) {
                cardStorage = secureStorage.a(STORAGE_ID);
                cardStorage.open();

                for (byte[] key : cardStorage.b()) {
                    String cardIdFromStorage = new String(key);
                    String cardData = readEntry(cardIdFromStorage);
                    if (cardData != null) {
                        entries.add(cardData);
                    }
                }
            }
        } catch (PasswordManagerException | IdpSecureStorageException | DeviceFingerprintException e) {

        } finally {
            try {
                if (cardStorage != null) {
                    cardStorage.close();
                }
            } catch (IdpSecureStorageException e) {

            }
        }
        return entries;
    }

    /**
     * Example: a stored value whose bytes spell {"cardId":"1"} comes back as that JSON string, and
     * an id with nothing stored gives null.
     */
    public String readEntry(String id) {

        KeyEntry encryptedData = loadEntry(id);
        String resultCard = null;
        if (encryptedData != null) {
            byte[] entry = encryptedData.getData();
            resultCard = new String(entry);
        }
        return resultCard;
    }

    public String deleteEntry(String id) {
        return writeEntry(id, null);
    }

    /**
     * profileStore.getToken turns the string into the KeyEntry that is stored; a null from
     * getToken would take writeEntry's delete path.
     */
    public String writeEntryForProfile(String entry, String id) {
        KeyEntry encrCard = profileStore.getToken(entry);
        return writeEntry(id, encrCard);
    }

}
