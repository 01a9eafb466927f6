/*
 * Keeps rows of named byte-array columns in an Android SQLite database and serves them as a blob
 * store keyed by one name column. The static initializer prepares the string decoder and the known
 * column names before any instance exists. get goes through loadBlobs, which queries by key and
 * turns the first matching row into a column-to-bytes map via readBlobs. keys, remove and contains
 * each open the database, run one query or delete, close what they opened in finally, and rewrap
 * SQLiteException as a storage exception. onCreate builds the table from the column names, and any
 * version change throws.
 */
package util.storage2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BlobDatabase extends SQLiteOpenHelper implements BlobStore {

    /**
     * All twelve column names in declaration order; used only to build columnSet.
     */
    private static final String[] columns;
    /**
     * Lookup set used by readBlobs; its iteration order does not matter because each map key is
     * taken from the cursor's own column name.
     */
    protected static final Set<String> columnSet;
    private static char[] decodeChars;
    private static long decodeSeed;

    static {
        // Runs first because the constructor and every query below call decodeString, which reads
        // the seed and table set here.
        initDecoder();
        columns = new String[]{ColumnNames.FIRST_COLUMN.columnName(),
                ColumnNames.KEY_COLUMN.columnName(),
                ColumnNames.THIRD_COLUMN.columnName(),
                ColumnNames.FOURTH_COLUMN.columnName(),
                ColumnNames.FIFTH_COLUMN.columnName(),
                ColumnNames.SIXTH_COLUMN.columnName(),
                ColumnNames.SEVENTH_COLUMN.columnName(),
                ColumnNames.EIGHTH_COLUMN.columnName(),
                ColumnNames.NINTH_COLUMN.columnName(), ColumnNames.TENTH_COLUMN.columnName(),
                ColumnNames.ELEVENTH_COLUMN.columnName(), ColumnNames.TWELFTH_COLUMN.columnName()};
        columnSet = new HashSet<>(Arrays.asList(columns));
    }

    /**
     * Gets the context from the native loader's static getContext and opens with no cursor factory
     * at version 1, so the upgrade and downgrade callbacks run only for a file stored at another
     * version.
     */
    public BlobDatabase() {
        super(com.welrotec.idp.mobile.core.NativeLoader.getContext(),
                decodeString('\0', 13, 157).intern(),
                null, 1);
    }

    static void initDecoder() {
        decodeSeed = -1379651153217613499L;
        decodeChars = new char[]{};
    }

    /**
     * Reads only the row the cursor is on; getColumnIndex returns -1 for a column the cursor
     * lacks, so such columns are skipped rather than failing.
     */
    private Map<String, byte[]> readBlobs(Cursor cursor) {
        Map<String, byte[]> map = new HashMap<>();
        Iterator<String> columnCursor = columnSet.iterator();
        while (columnCursor.hasNext()) {
            int columnIndex = cursor.getColumnIndex(columnCursor.next());
            if (columnIndex >= 0) {
                map.put(cursor.getColumnName(columnIndex), cursor.getBlob(columnIndex));
            }
        }
        return map;
    }

    /**
     * A null name throws IllegalArgumentException before the database is opened; a null column
     * selects every column, otherwise only that one is projected, so a column of "X" yields a
     * one-entry map under "X".
     */
    private Map<String, byte[]> loadBlobs(String name, String column) throws IdpStorageException {
        requireNotNull(name, decodeString('\ud9a6', 23, 232).intern());
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            // The name is bound as the single selection argument instead of being joined into the
            // SQL.
            cursor = database.query(decodeString('\u7034', 6, 170).intern(), column == null ? null : new String[]{column}, ColumnNames.KEY_COLUMN.columnName() + decodeString('\u9493', 2, 255).intern(), new String[]{name}, null, null, null, null);
            // Only the first matching row is used; any further rows for the same name are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                Map<String, byte[]> map;
                if (column != null) {
                    byte[] blob = cursor.getBlob(cursor.getColumnIndex(column));
                    map = new HashMap<>();
                    map.put(column, blob);
                } else {
                    map = readBlobs(cursor);
                }
                return map;
            }
            // No row for the given name
            throw new IdpStorageException(decodeString('\u320c', 36, 257).intern());
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, decodeString('\u790f', 34, 176).intern());
        } finally {
            // Both resources are released on every path, including the storage exception thrown
            // when no row matches.
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Decodes an obfuscated string from the character table.
    private static String decodeString(char key, int length, int offset) {
        char[] dest = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output char is table[offset + index] XOR index * seed XOR key, cut to 16 bits
            // by the char cast; offset + length must not exceed the table length or the read
            // throws ArrayIndexOutOfBoundsException.
            dest[index] = (char) (int) (decodeChars[offset + index] ^ index * decodeSeed ^ key);
        }
        return new String(dest);
    }

    private static void requireNotNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public Map<String, byte[]> get(String name) throws IdpStorageException {
        // Passing a null column makes loadBlobs return every known column of the row.
        return loadBlobs(name, null);
    }

    @Override
    public Set<String> keys() throws IdpStorageException {
        // Collects the key column of every row; an empty table gives an empty set and duplicate
        // names collapse to one entry.
        Set<String> set = new HashSet<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            cursor = database.query(decodeString('\u7034', 6, 170).intern(), null, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the key column is
                    // absent, which the second catch wraps as a storage exception.
                    int columnIndex = cursor.getColumnIndexOrThrow(ColumnNames.KEY_COLUMN.columnName());
                    if (columnIndex >= 0) {
                        set.add(cursor.getString(columnIndex));
                    }
                    // The loop reads the first row before advancing, since moveToFirst already
                    // placed the cursor on it.
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            return set;
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, decodeString('\u790f', 34, 176).intern());
        } catch (IllegalArgumentException e) {
            throw new IdpStorageException(e, decodeString('\0', 22, 210).intern());
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean remove(String name) throws IdpStorageException {
        requireNotNull(name, decodeString('\ud9a6', 23, 232).intern());
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            // Returns true when at least one row was deleted, so a name stored twice still reports
            // a single true.
            return database.delete(decodeString('\u7034', 6, 170).intern(), ColumnNames.KEY_COLUMN.columnName() + decodeString('\0', 4, 369).intern(), new String[]{name}) != 0;
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, decodeString('\u7420', 35, 334).intern());
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    @Override
    public boolean contains(String name) throws IdpStorageException {
        requireNotNull(name, decodeString('\ud9a6', 23, 232).intern());
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            cursor = database.query(decodeString('\u7034', 6, 170).intern(), null, ColumnNames.KEY_COLUMN.columnName() + decodeString('\u9493', 2, 255).intern(), new String[]{name}, null, null, null, null);
            // Only the number of matching rows is checked; no row data is read.
            return cursor.getCount() != 0;
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, decodeString('\u790f', 34, 176).intern());
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // One separator fragment joins most neighbouring column names; the key column and the
        // ninth to eleventh columns are followed by their own fragments, and the twelfth by the
        // closing one.
        String separator = decodeString('\0', 15, 20).intern();
        String sql = decodeString('\0', 20, 0).intern() + ColumnNames.FIRST_COLUMN.columnName() + separator
                + ColumnNames.KEY_COLUMN.columnName() + decodeString('\u9121', 22, 35).intern()
                + ColumnNames.THIRD_COLUMN.columnName() + separator + ColumnNames.FOURTH_COLUMN.columnName() + separator
                + ColumnNames.FIFTH_COLUMN.columnName() + separator + ColumnNames.SIXTH_COLUMN.columnName() + separator
                + ColumnNames.SEVENTH_COLUMN.columnName() + separator + ColumnNames.EIGHTH_COLUMN.columnName() + separator
                + ColumnNames.NINTH_COLUMN.columnName() + decodeString('\0', 6, 57).intern()
                + ColumnNames.TENTH_COLUMN.columnName() + decodeString('\0', 6, 57).intern()
                + ColumnNames.ELEVENTH_COLUMN.columnName() + decodeString('\0', 6, 57).intern()
                + ColumnNames.TWELFTH_COLUMN.columnName() + decodeString('\u30fb', 6, 63).intern();
        try {
            database.execSQL(sql);
        } catch (SQLiteException e) {
            // Rewrapped as an unchecked exception because onCreate cannot declare the checked
            // storage exception.
            throw new IdpRuntimeException(e, decodeString('\0', 26, 69).intern());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change throws, so a database stored at another version cannot be opened by
        // this helper.
        throw new IdpRuntimeException(decodeString('\0', 30, 95).intern());
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        throw new IdpRuntimeException(decodeString('\0', 32, 125).intern());
    }
}
