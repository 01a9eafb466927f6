/*
 * Dependency-injection provider that builds a new AppApi on every get call, passing it the Context
 * the context provider returns at that moment; newInstance builds one from a context the caller
 * already holds.
 */
package net.quarerio.pif.data.api;

import android.content.Context;

import javax.inject.Provider;

public final class AppApi_Factory implements Provider<AppApi> {
    private final Provider<Context> contextProvider;

    public AppApi_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AppApi_Factory create(Provider<Context> contextProvider) {
        return new AppApi_Factory(contextProvider);
    }

    public static AppApi newInstance(Context context) {
        return new AppApi(context);
    }

    @Override
    public AppApi get() {
        return newInstance(contextProvider.get());
    }
}
