package com.telrofen.welcome_sdk.data.local;

/** One hint card of the video selfie's slideshow, as kept on the device for offline mode. */
public final class Card {
    private final String text;

    public Card(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
