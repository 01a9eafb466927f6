/*
 * An OpenTok Session.SessionListener that keeps a presenter, visible inside the package, and a
 * private Context given at construction.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import android.content.Context;

import com.opentok.android.Session;

class SessionEventListener implements Session.SessionListener {
    final VideoConferencePresenter presenter;
    private Context context;

    SessionEventListener(VideoConferencePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }
}
