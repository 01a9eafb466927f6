package com.telrofen.welcome_sdk.data.local.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import util.template.TemplateDaoImpl;

/** Creates and opens the template table of the module's database (version 1). */
final class WelcomeDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
    private final RoomDatabase database;

    WelcomeDatabaseOpenHelperDelegate(RoomDatabase database) {
        super(1);
        this.database = database;
    }

    @Override
    protected void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL(TemplateDaoImpl.CREATE_TABLE);
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `" + TemplateDaoImpl.TABLE + "`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase db) {
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
