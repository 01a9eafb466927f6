/*
 * Stores one access token string in the given SharedPreferences under a fixed key and reads it
 * back. When nothing has been saved, reading returns an empty string rather than null.
 */
package com.mitedor.turntoadapterclient.data.data_sources;

import android.content.SharedPreferences;

import com.mitedor.turntoadapterclient.domain.data_sources.TurnToAuthStorage;

public class TurnToAuthStorageImpl implements TurnToAuthStorage {
    private static final String AUTH_TOKEN_KEY = "com.mitedor.turntoadapterclient.TOKEN";

    private final SharedPreferences sharedPreferences;

    public TurnToAuthStorageImpl(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public String getAccessToken() {
        return this.sharedPreferences.getString(TurnToAuthStorageImpl.AUTH_TOKEN_KEY, "");
    }

    @Override
    public boolean saveAccessToken(String token) {
        // commit() writes synchronously and reports whether the write succeeded, and that result
        // is returned as is; apply() would not give a result to return.
        return this.sharedPreferences.edit().putString(TurnToAuthStorageImpl.AUTH_TOKEN_KEY, token).commit();
    }
}
