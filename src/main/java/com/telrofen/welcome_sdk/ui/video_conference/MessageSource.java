package com.telrofen.welcome_sdk.ui.video_conference;

/** Who wrote a chat message. */
public enum MessageSource {
    SELF,
    INTERVIEWER
}
