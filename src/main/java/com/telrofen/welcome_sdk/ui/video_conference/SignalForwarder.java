/*
 * An OpenTok Session.SignalListener that exposes its presenter as the public final field owner.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import com.opentok.android.Session;

public final class SignalForwarder implements Session.SignalListener {
    public final VideoConferencePresenter owner;

    public SignalForwarder(VideoConferencePresenter owner) {
        this.owner = owner;
    }
}
