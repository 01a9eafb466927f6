package com.telrofen.welcome_sdk.listeners;

import androidx.annotation.NonNull;

import com.telrofen.welcome_sdk.results.IdProcessResult;

/** Told when the server has read the scanned ID. */
public interface IdProcessListener {
    void onIdProcessed(@NonNull IdProcessResult idProcessResult);

    void onError(Throwable throwable);

    void onUserCancelled();
}
