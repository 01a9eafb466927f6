package util.template;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.telrofen.welcome_sdk.data.IdDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The template table behind {@link TemplateDao}, written as Room would generate it. */
public final class TemplateDaoImpl implements TemplateDao {
    /** Table and columns the open helper creates. */
    public static final String TABLE = "id_document";
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS `id_document` (`label` TEXT NOT NULL, `template` TEXT, PRIMARY KEY(`label`))";

    private final RoomDatabase db;

    public TemplateDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public void insert(IdDocument document) {
        SupportSQLiteDatabase w = db.getOpenHelper().getWritableDatabase();
        w.execSQL("INSERT OR REPLACE INTO `id_document` (`label`, `template`) VALUES (?, ?)",
                new Object[]{document.getLabel(), document.getTemplate()});
    }

    @Override
    public List<IdDocument> getAll() {
        List<IdDocument> out = new ArrayList<>();
        try (Cursor c = db.query(new SimpleSQLiteQuery("SELECT `label`, `template` FROM `id_document`"))) {
            while (c.moveToNext()) {
                out.add(new IdDocument(c.getString(0), c.getString(1)));
            }
        }
        return out;
    }

    @Override
    public void deleteAll() {
        db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `id_document`");
    }

    public static List<Class<?>> getEmptyClasses() {
        return Collections.emptyList();
    }
}
