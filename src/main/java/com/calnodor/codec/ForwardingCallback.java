package com.calnodor.codec;

import util.forms.MonederoPdfForm;

/**
 * Wrapper for ChangeListener that stores the last MonederoPdfForm it receives.
 */
final class ForwardingCallback implements EventHub.ChangeListener {
    /** Actual listener to notify of changes. */
    private EventHub.ChangeListener delegate;

    /**
     * Creates a forwarding callback.
     *
     * @param listener Delegate listener to notify
     */
    ForwardingCallback(EventHub.ChangeListener listener) {
        delegate = listener;
    }

    /**
     * Forwards change events to delegate listener.
     * Stores the MonederoPdfForm reference first.
     *
     * @param event Form that changed
     */
    @Override
    public final void onChanged(MonederoPdfForm event) {
        EventHub.lastEvent = event;
        delegate.onChanged(event);
    }
}
