/*
 * Mutable holder for a name, a tag and a long timestamp. It is filled through setters and read
 * through getters, and no value is checked or converted on the way in or out.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

public final class NamedTag {

    private String name;
    private String tag;
    /**
     * This stays 0 until setTimestamp is called, and the class fixes no unit for it.
     */
    private long timestamp;

    public final String getName() {
        return name;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
