/*
 * Implements the Room database declared alongside it. It lazily creates a single TemplateDaoImpl,
 * builds the SQLite open helper from Room's DatabaseConfiguration, sets up an invalidation
 * tracker, and clears tables inside a transaction. SQL text, table names and schema hashes come
 * from a private routine that deciphers character pairs and trims the result to a length derived
 * from a platform call. Each RoomDatabase override also advances two static counters modulo 128.
 */
package com.telrofen.welcome_sdk.data.local.db;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.CipherState.DecoderState;
import util.template.TemplateDao;
import util.template.TemplateDaoImpl;

public final class WelcomeDatabase_Impl extends WelcomeDatabase {
    /**
     * Volatile so that a DAO assigned under the lock is fully visible to threads reading it on the
     * lock-free fast path.
     */
    private volatile TemplateDao cachedTemplateDao;

    @Override // com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase
    public final TemplateDao getWelcomeDao() {
        if (this.cachedTemplateDao != null) {
            return this.cachedTemplateDao;
        }
        TemplateDao templateDao;
        synchronized (this) {
            // Checked again under the lock because another thread may have created the DAO in
            // between; this keeps one TemplateDaoImpl per database instance.
            if (this.cachedTemplateDao == null) {
                this.cachedTemplateDao = new TemplateDaoImpl(this);
            }
            templateDao = this.cachedTemplateDao;
        }
        return templateDao;
    }
    /**
     * Key chars for decode: the first pair mixes into the second char of each block, the second
     * pair into the first char.
     */
    private static char secondLeftKey = '\u4d77';
    private static char firstLeftKey = '\u8960';
    private static char secondRightKey = '\ub340';
    private static char firstRightKey = '\u29e0';

    /**
     * Written by the Room overrides together with slotCounter; the modulo-128 step keeps both
     * within 0..127.
     */
    static int guardCounter = 0;

    static int slotCounter = 1;

    // Deciphers the string two chars at a time and keeps the first `length` chars.
    private static String decode(String encoded, int length) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        // Serialized on a shared lock because DecoderState.position is a static cursor that
        // concurrent calls would otherwise advance for each other.
        synchronized (DecoderState.lock) {
            char[] output = new char[input.length];
            DecoderState.position = 0;
            char[] block = new char[2];
            // Each pass reads two chars, so the input length must be even.
            while (DecoderState.position < input.length) {
                block[0] = input[DecoderState.position];
                block[1] = input[DecoderState.position + 1];
                // Sixteen rounds per block: each round subtracts a shift-and-xor mix of one char,
                // two keys and the running sum from the other char, then lowers the sum by a fixed
                // step.
                char sum = 58224;
                for (int i = 0; i < 16; i++) {
                    block[1] = (char) (block[1] - (((block[0] << 4) + firstLeftKey) ^ ((block[0] + sum) ^ ((block[0] >>> 5) + firstRightKey))));
                    block[0] = (char) (block[0] - (((block[1] << 4) + secondLeftKey) ^ ((block[1] + sum) ^ ((block[1] >>> 5) + secondRightKey))));
                    sum = (char) (sum - 40503);
                }
                output[DecoderState.position] = block[0];
                output[DecoderState.position + 1] = block[1];
                DecoderState.position += 2;
            }
            // Only the first length chars are kept, so the result can be shorter than the
            // deciphered input.
            return new String(output, 0, length);
        }
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        int i = guardCounter + 103;
        slotCounter = i % 128;
        int i2 = i % 2;
        // Room rejects this call on the main thread, so it fails before the database is opened.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // If a statement throws, the transaction is never marked successful, so endTransaction
            // in the catch rolls it back before the exception is rethrown.
            super.beginTransaction();
            float maxVolume = AudioTrack.getMaxVolume();
            // The length is 24 minus the sign of the maximum volume; for example, a maximum of 1.0
            // gives 23.
            writableDatabase.execSQL(decode("", 24 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1))).intern());
            super.setTransactionSuccessful();
        } catch (Throwable t) {
            super.endTransaction();
            // A touch slop under 256 shifts to 0, which gives 27, the same length used on the
            // success path.
            writableDatabase.query(decode("", 27 - (ViewConfiguration.getTouchSlop() >> 8)).intern()).close();
            // The follow-up statement runs only when the connection has no transaction left open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(decode("", 6 - Color.red(0)).intern());
                int i3 = guardCounter + 111;
                slotCounter = i3 % 128;
                int i4 = i3 % 2;
            }
            throw t;
        }
        // The transaction was marked successful, so this commits.
        super.endTransaction();
        writableDatabase.query(decode("", 27 - Color.alpha(0)).intern()).close();
        if (!writableDatabase.inTransaction()) {
            writableDatabase.execSQL(decode("", 6 - (ViewConfiguration.getScrollBarSize() >> 8)).intern());
        }
    }

    @Override // androidx.room.RoomDatabase
    protected final InvalidationTracker createInvalidationTracker() {
        // A jump-tap timeout under 65536 shifts to 0, so the table name keeps 9 chars.
        String tableName = decode("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 9).intern();
        // The shadow-table and view maps are empty, so the tracker watches only the named table.
        InvalidationTracker invalidationTracker = new InvalidationTracker(this, new HashMap(0), new HashMap(0), tableName);
        int i = slotCounter + 17;
        guardCounter = i % 128;
        int i2 = i % 2;
        return invalidationTracker;
    }

    @Override // androidx.room.RoomDatabase
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        String identityHash = decode("", View.MeasureSpec.getSize(0) + 32).intern();
        // RoomOpenHelper gets the delegate and two hashes, which it compares with those stored in
        // the database on open.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new WelcomeDatabaseOpenHelperDelegate(this), identityHash, decode("", 31 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
        SupportSQLiteOpenHelper.Configuration.Builder configurationBuilder =
                SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
                        .name(databaseConfiguration.name);
        // With RoomOpenHelper as the callback, create, upgrade and open events on the named file
        // reach the delegate.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = configurationBuilder.callback(roomOpenHelper).build();
        SupportSQLiteOpenHelper openHelper = databaseConfiguration.sqliteOpenHelperFactory.create(helperConfiguration);
        int i = slotCounter + 35;
        guardCounter = i % 128;
        if (i % 2 == 0) {
            return openHelper;
        }
        throw null;
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        List migrations;
        int i = slotCounter + 57;
        guardCounter = i % 128;
        if (i % 2 != 0) {
            migrations = Arrays.asList(new Migration[1]);
        } else {
            migrations = Arrays.asList(new Migration[0]);
        }
        int i2 = slotCounter + 111;
        guardCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 30 / 0;
            return migrations;
        }
        return migrations;
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet hashSet = new HashSet();
        int i = guardCounter + 39;
        slotCounter = i % 128;
        int i2 = i % 2;
        return hashSet;
    }

    @Override // androidx.room.RoomDatabase
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the DAO to the converter classes that TemplateDaoImpl reports, so Room can check
        // that each one is supplied.
        hashMap.put(TemplateDao.class, TemplateDaoImpl.getEmptyClasses());
        int i = guardCounter + 67;
        slotCounter = i % 128;
        int i2 = i % 2;
        return hashMap;
    }
}
