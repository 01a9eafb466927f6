package util.storage2;

import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Records of named byte values, one per user, kept under the user's name (BlobDatabase keeps them in SQLite).
 */
public interface BlobStore {

    /** The columns of a record. */
    enum ColumnNames {
        FIRST_COLUMN, KEY_COLUMN, THIRD_COLUMN, FOURTH_COLUMN, FIFTH_COLUMN, SIXTH_COLUMN, SEVENTH_COLUMN,
        EIGHTH_COLUMN, NINTH_COLUMN, TENTH_COLUMN, ELEVENTH_COLUMN, TWELFTH_COLUMN, KEY_ALIAS;

        public String columnName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** The values of the user's record by column. */
    Map<String, byte[]> get(String name) throws IdpStorageException;

    /** The names of every record. */
    Set<String> keys() throws IdpStorageException;

    /** Removes the user's record; false when there was none. */
    boolean remove(String name) throws IdpStorageException;

    boolean contains(String name) throws IdpStorageException;
}
