package com.telrofen.welcome_sdk.data;

/** Screen an event was raised from, sent along with it. */
public final class EventContext {
    private final String screen;
    private final String module;

    public EventContext(String screen, String module) {
        this.screen = screen;
        this.module = module;
    }

    public String getScreen() {
        return screen;
    }

    public String getModule() {
        return module;
    }
}
