/*
 * Declares a Room database with the IdDocument entity at schema version 1, exposing one
 * TemplateDao accessor.
 */
package com.telrofen.welcome_sdk.data.local.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.telrofen.welcome_sdk.data.IdDocument;

import util.template.TemplateDao;

@Database(entities = {IdDocument.class}, version = 1)
public abstract class WelcomeDatabase extends RoomDatabase {
	public abstract TemplateDao getWelcomeDao();
}
