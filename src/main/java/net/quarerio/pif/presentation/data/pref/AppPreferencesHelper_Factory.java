/*
 * Builds AppPreferencesHelper objects from a Context that a javax.inject Provider supplies on
 * demand.
 */
package net.quarerio.pif.presentation.data.pref;

import android.content.Context;

import javax.inject.Provider;

public final class AppPreferencesHelper_Factory implements Provider {
    private final Provider<Context> contextProvider;

    public AppPreferencesHelper_Factory(Provider<Context> contextProvider1) {
        this.contextProvider = contextProvider1;
    }

    @Override
    public AppPreferencesHelper get() {
        // The Context is fetched from contextProvider on every call and wrapped in a new helper.
        return newInstance(contextProvider.get());
    }

    public static AppPreferencesHelper_Factory create(Provider<Context> contextProvider) {
        // Each create call returns a new factory rather than a shared one.
        return new AppPreferencesHelper_Factory(contextProvider);
    }

    public static AppPreferencesHelper newInstance(Context context) {
        return new AppPreferencesHelper(context);
    }
}
