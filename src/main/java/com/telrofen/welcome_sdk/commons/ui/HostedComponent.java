/*
 * A base fragment that keeps a typed reference to the Context it is attached to, so subclasses can
 * reach their host through getAttachedHost or getListener. onAttach captures the host with an
 * unchecked cast. T must therefore match the attaching activity's type, and the host is null
 * before attachment. getSoftInputMode passes through getFragmentType to getDefaultValue, which
 * returns 0.
 */
package com.telrofen.welcome_sdk.commons.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import util.ui2.BaseFragment2;

public abstract class HostedComponent<T> extends BaseFragment2 {
    private static int lastTick = 1;
    private static int tickCount;
    /**
     * Set in onAttach and null until the fragment is first attached.
     */
    private T host;

    @Override
    public void onAttach(@NonNull Context context) {
        int i = tickCount + 15;
        lastTick = i % 128;
        if (i % 2 != 0) {
            super.onAttach(context);
            // This cast is unchecked, so a wrong T only shows up later as a ClassCastException
            // wherever the host is used as T.
            this.host = (T) context;
            int i2 = tickCount + 35;
            lastTick = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        super.onAttach(context);
        this.host = (T) context;
        throw null;
    }

    public boolean onBackPressed() {
        int i = lastTick + 31;
        int i1 = tickCount = i % 128;
        int i3 = i % 2;
        int i2 = i1 + 41;
        lastTick = i2 % 128;
        if (i2 % 2 != 0) {
            return false;
        }
        throw null;
    }

    public T getAttachedHost() {
        int tick = lastTick;
        int i = tick + 59;
        tickCount = i % 128;
        T attachedHost;
        if (i % 2 == 0) {
            attachedHost = this.host;
        } else {
            attachedHost = this.host;
            int i2 = 43 / 0;
        }
        tick += 41;
        tickCount = tick % 128;
        if (tick % 2 == 0) {
            return attachedHost;
        }
        throw null;
    }

    public int getDefaultValue() {
        int tick = lastTick;
        int i = tick + 21;
        tickCount = i % 128;
        int i1 = i % 2;
        int i2 = tick + 89;
        tickCount = i2 % 128;
        int i3 = i2 % 2;
        return 0;
    }

    public HostedComponent() {
    }

    /** The host the component reports to (the activity it is attached to). */
    public T getListener() {
        return getAttachedHost();
    }

    /** The window's soft-input mode while this component is on top (0: the activity's own). */
    public int getSoftInputMode() {
        return getFragmentType();
    }

    /** Same as getSoftInputMode (the name some components override). */
    public int getFragmentType() {
        return getDefaultValue();
    }
}
