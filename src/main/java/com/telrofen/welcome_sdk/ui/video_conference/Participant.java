package com.telrofen.welcome_sdk.ui.video_conference;

/** A chat message of the video call. */
public class Participant {
    public final String text;
    public final long time;
    public final MessageSource source;

    public Participant(String text, long time, MessageSource source) {
        this.text = text;
        this.time = time;
        this.source = source;
    }
}
