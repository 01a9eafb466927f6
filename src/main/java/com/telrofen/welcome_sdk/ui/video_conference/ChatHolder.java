/*
 * Wraps a VideoConferenceView so that getChat can hand it out. SessionResolver reads it through
 * getChat, so the wrapped view is fixed at construction.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

public class ChatHolder {
    private static int flowIndex = 1;
    private static int flowRemainder = 0;

    private final VideoConferenceView chat;

    public ChatHolder(VideoConferenceView chat) {
        this.chat = chat;
    }

    VideoConferenceView getChat() {
        int next = flowIndex + 117;
        int remainder = flowRemainder = next % 128;
        int parity = next % 2;
        VideoConferenceView videoConferenceView = this.chat;
        int after = remainder + 17;
        flowIndex = after % 128;
        if (after % 2 != 0) {
            return videoConferenceView;
        }
        throw null;
    }
}
