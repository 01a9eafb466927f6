/*
 * Stores two byte-array key columns per numeric id in a single SQLite table, implementing
 * KeyStorage on top of SQLiteOpenHelper. Each public operation opens the database, runs one
 * statement keyed on the id, and closes the database in a finally block, so no connection is held
 * between calls. Insert and update check their maps first: insert needs both key columns, update
 * accepts a subset of them, and neither allows the id column or null values. Reads turn the first
 * matching row into a map of its non-null key columns. SQLite failures surface as
 * IdpStorageException, while schema creation and version changes raise IdpRuntimeException.
 */
package util.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import util.provider.KeyStorage;

public class EncryptedDbHelper extends SQLiteOpenHelper implements KeyStorage {
    /**
     * Character table read by decode; initStrings fills it, and the static block calls initStrings
     * before anything else runs.
     */
    private static char[] encodedChars;
    /**
     * Multiplied by each character's index in decode, so the mask changes from one position to the
     * next.
     */
    private static long xorKey;

    private static final String tableName;

    private static final String[] columns;
    /**
     * Holds exactly the two key column names from columns; isValidRecord uses it as an allow-list
     * and cursorToMap iterates it to read a row.
     */
    public static final Set<String> excludedKeys;

    static {
        initStrings();
        tableName = KeyStorage.Table.tables.getName();
        columns = new String[]{KeyStorage.ColumnNames.keyOne.getName(), KeyStorage.ColumnNames.keyTwo.getName()};
        excludedKeys = new HashSet<>(Arrays.asList(columns));
    }

    /**
     * Opens against the context held by NativeLoader at schema version 1; because onUpgrade and
     * onDowngrade both throw, a stored database at any other version cannot be opened.
     */
    public EncryptedDbHelper() {
        super(com.welrotec.idp.mobile.core.NativeLoader.getContext(), decode(157, 13, '\u740a').intern(), null, 1);
    }

    /**
     * Copies every entry as a blob value; callers validate the keys first, so column names come
     * straight from the map.
     */
    private ContentValues toContentValues(Map<String, byte[]> keyMap) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, byte[]> e : keyMap.entrySet()) {
            values.put(e.getKey(), e.getValue());
        }
        return values;
    }

    // Decodes an obfuscated string from the encoded character table.
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // The mask is key XOR the low 16 bits of index times xorKey; at index 0 the product is
            // zero, so the first character is masked by key alone.
            chars[index] = (char) (encodedChars[offset + index] ^ index * xorKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Throws IllegalArgumentException, the same type the validity checks use, so callers see one
     * exception type for bad input.
     */
    private static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Used by update: every entry must be one of the two key columns with a non-null value, and
     * the id column is rejected outright. A map holding only keyOne passes, and so does an empty
     * map, since the loop has nothing to reject.
     */
    private boolean isValidRecord(Map<String, byte[]> keyMap) {
        if (keyMap.containsKey(KeyStorage.ColumnNames.idColumn.getName())) {
            return false;
        }

        for (Map.Entry<String, byte[]> e : keyMap.entrySet()) {
            if (!excludedKeys.contains(e.getKey())) {
                return false;
            }
            if (e.getValue() == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads only the current row; a column absent from the cursor or holding SQL NULL is left out
     * of the map rather than stored as null.
     */
    private Map<String, byte[]> cursorToMap(Cursor cursor) {
        Map<String, byte[]> result = new HashMap<>();
        for (String s : excludedKeys) {
            int index = cursor.getColumnIndex(s);
            if (index >= 0 && !cursor.isNull(index)) {
                result.put(cursor.getColumnName(index), cursor.getBlob(index));
            }
        }
        return result;
    }

    /**
     * Used by insert, which needs a complete row: both key columns present and every value
     * non-null. Unlike isValidRecord, keys other than the id column are not checked against the
     * allow-list here.
     */
    private boolean hasRequiredKeys(Map<String, byte[]> keyMap) {
        if (keyMap.containsKey(KeyStorage.ColumnNames.idColumn.getName())) {
            return false;
        }
        if (!keyMap.containsKey(KeyStorage.ColumnNames.keyOne.getName())) {
            return false;
        }
        if (!keyMap.containsKey(KeyStorage.ColumnNames.keyTwo.getName())) {
            return false;
        }
        for (Map.Entry<String, byte[]> e : keyMap.entrySet()) {
            if (e.getValue() == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean delete(long id) throws IdpStorageException {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The where clause is the id column name joined to a decoded suffix, with the id bound
            // as a string argument.
            int deleted = db.delete(tableName,
                    KeyStorage.ColumnNames.idColumn.getName() + decode(363, 4, '\ufc64').intern(),
                    new String[]{String.valueOf(id)});

            if (deleted == -1) {
                throw new IdpStorageException(decode(394, 27, '\0').intern());
            }
            // A missing id is not an error here: zero deleted rows returns false, any other count
            // true.
            return deleted != 0;

        } catch (SQLiteException sqle) {
            throw new IdpStorageException(sqle, decode(328, 35, '\0').intern());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void update(long id, Map<String, byte[]> keyMap) throws IdpStorageException {
        requireNonNull(keyMap, decode(242, 23, '\0').intern());
        if (!isValidRecord(keyMap)) {
            throw new IllegalArgumentException(decode(265, 22, '\0').intern());
        }

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = toContentValues(keyMap);
            int updated = db.update(tableName, values,
                    KeyStorage.ColumnNames.idColumn.getName() + decode(363, 4, '\ufc64').intern(),
                    new String[]{String.valueOf(id)});

            if (updated == -1) {
                throw new IdpStorageException(decode(367, 27, '\0').intern());
            }
            // Unlike delete, an id with no matching row is an error for update.
            if (updated == 0) {
                throw new IdpStorageException(decode(312, 16, '\0').intern());
            }
        } catch (SQLiteException sqle) {
            throw new IdpStorageException(sqle, decode(328, 35, '\0').intern());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public boolean exists(long id) throws IdpStorageException {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query(tableName,
                    columns,
                    KeyStorage.ColumnNames.idColumn.getName()
                            + decode(170, 2, '\0').intern(),
                    new String[]{String.valueOf(id)},
                    null,
                    null,
                    null,
                    null);

            // Any matching row counts; the selected columns themselves are not examined.
            return cursor.getCount() != 0;
        } catch (SQLiteException sqle) {
            throw new IdpStorageException(sqle, decode(208, 34, '\u1363').intern());
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void insert(long id, Map<String, byte[]> keyMap) throws IdpStorageException {
        requireNonNull(keyMap, decode(242, 23, '\0').intern());
        if (!hasRequiredKeys(keyMap)) {
            throw new IllegalArgumentException(decode(265, 22, '\0').intern());
        }

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = toContentValues(keyMap);
            // The id is added after the map is copied, and hasRequiredKeys already rejected an id
            // entry in the map, so the parameter is the only source of the row's id.
            values.put(KeyStorage.ColumnNames.idColumn.getName(), id);

            long insertId = db.insert(tableName, null, values);
            // SQLiteDatabase.insert reports failure as -1; a returned row ID of zero is treated as
            // a failure as well.
            if (insertId == -1) {
                throw new IdpStorageException(decode(287, 25, '\u08ab').intern());
            }
            if (insertId == 0) {
                throw new IdpStorageException(decode(312, 16, '\0').intern());
            }

        } catch (SQLiteException sqle) {
            throw new IdpStorageException(sqle, decode(328, 35, '\0').intern());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public Map<String, byte[]> get(long id) throws IdpStorageException {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query(tableName,
                    columns,
                    KeyStorage.ColumnNames.idColumn.getName()
                            + decode(170, 2, '\0').intern(),
                    new String[]{String.valueOf(id)},
                    null,
                    null,
                    null,
                    null);

            // Only the first matching row is read; with no row, control passes through finally to
            // the exception at the end.
            if (cursor != null && cursor.moveToFirst()) {
                return cursorToMap(cursor);
            }
        } catch (SQLiteException sqle) {
            throw new IdpStorageException(sqle, decode(208, 34, '\u1363').intern());
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only when the query found no row, so an unknown id throws instead of returning
        // an empty map.
        throw new IdpStorageException(decode(172, 36, '\u017b').intern());
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The schema statement is assembled from decoded fragments placed around the table name
        // and the three column names from KeyStorage.
        String statement = decode(0, 13, '\uac3a').intern()
                + tableName
                + decode(13, 1, '\0').intern()
                + KeyStorage.ColumnNames.idColumn.getName()
                + decode(14, 25, '\u224c').intern()
                + KeyStorage.ColumnNames.keyOne.getName()
                + decode(39, 15, '\u34a7').intern()
                + KeyStorage.ColumnNames.keyTwo.getName()
                + decode(54, 15, '\ube74').intern();
        try {
            database.execSQL(statement);
        } catch (SQLiteException sqle) {
            // Wrapped in the unchecked IdpRuntimeException because onCreate cannot declare the
            // checked storage exception.
            throw new IdpRuntimeException(sqle, decode(69, 26, '\0').intern());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change is refused, so version 1 from the constructor is the only schema this
        // helper accepts.
        throw new IdpRuntimeException(decode(95, 30, '\0').intern());
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        throw new IdpRuntimeException(decode(125, 32, '\u8ed7').intern());
    }

    /**
     * Sets the mask and character table that decode reads; decode gives meaningful output only
     * after this has run.
     */
    static void initStrings() {
        xorKey = 3150499162864196012L;
        encodedChars = new char[]{};
    }
}
