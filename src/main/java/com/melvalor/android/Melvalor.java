package com.melvalor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.DependencyManager;

/** Entry point of the personalisation SDK. Call initialize from Application.onCreate, then start. */
public abstract class Melvalor {
    /** Log tag of the SDK core. */
    protected static final String TAG = "Melvalor";

    public static void initialize(@NonNull Application application) {
        DependencyManager.initialize(application);
    }

    @NonNull
    public static Melvalor getInstance() {
        return DependencyManager.getMelvalor();
    }

    public abstract void start(@NonNull ClientConfiguration clientConfiguration);

    public abstract void start(@NonNull String accountId, @NonNull String dataset);

    public abstract void reset();

    @Nullable
    public abstract String getAccountId();

    public abstract void setAccountId(@Nullable String accountId);

    @NonNull
    public abstract String getAnonymousId();

    @Nullable
    public abstract String getUserId();

    public abstract void setUserId(@Nullable String userId);

    public abstract void setUserAttribute(@NonNull String name, @Nullable String value);

    public abstract void setAccountAttribute(@NonNull String name, @Nullable String value);

    public abstract void setFirebaseToken(String token);

    /** The app-wide context, or null before the SDK is initialized. */
    @Nullable
    public abstract Context getGlobalContext();

    /** The screen of activity, or null when it is not tracked. */
    @Nullable
    public abstract Screen getScreenForActivity(@NonNull Activity activity);

    /** Handles the SDK's own links (e.g. test campaigns); false when the intent is not one. */
    public abstract boolean processIntent(@NonNull Intent intent);
}
