package util.provider;

import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Map;

/**
 * Storage of the encrypted key records: each record holds named byte values under a numeric id.
 */
public interface KeyStorage {

    /** The table of the records. */
    enum Table {
        tables("key_records");

        private final String name;

        Table(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** The columns of a record: its id and the two values it keeps (IV and salt). */
    enum ColumnNames {
        idColumn("_id"), keyOne("iv"), keyTwo("salt");

        private final String name;

        ColumnNames(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    boolean delete(long id) throws IdpStorageException;

    void update(long id, Map<String, byte[]> values) throws IdpStorageException;

    boolean exists(long id) throws IdpStorageException;

    void insert(long id, Map<String, byte[]> values) throws IdpStorageException;

    Map<String, byte[]> get(long id) throws IdpStorageException;
}
