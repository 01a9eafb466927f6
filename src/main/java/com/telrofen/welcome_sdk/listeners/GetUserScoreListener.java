package com.telrofen.welcome_sdk.listeners;

import com.telrofen.welcome_sdk.results.UserScoreResult;

/** Told when the interview's score has been fetched. */
public interface GetUserScoreListener {
    void onUserScoreFetched(UserScoreResult userScore);

    void onError(Throwable throwable);

    void onUserCancelled();
}
