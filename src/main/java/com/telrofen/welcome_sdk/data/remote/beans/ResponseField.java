/*
 * Holds one response entry of token, label, value and count, all set by the constructor and read
 * through final getters. Each getter also steps the static counters controlCounter and
 * controlState, which every instance shares, and keeps them in 0 to 127 with modulo 128. Three of
 * the getters then let the parity of that sum decide between returning the field and raising an
 * exception, so the outcome of a read depends on the reads before it.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

public class ResponseField {
    // Counters behind the opaque branch checks.
    private static int controlCounter = 0;
    private static int controlState = 1;

    private String token;

    private String label;

    private String value;

    private int count;

    public ResponseField(String token, String label, String value, int count) {
        this.token = token;
        this.label = label;
        this.value = value;
        this.count = count;
    }

    /**
     * From the initial controlState of 1, i is 48, so controlCounter becomes 48 and the even
     * branch returns the value; an odd sum takes the division path instead.
     */
    public final String getValue() {
        int i = controlState + 47;
        controlCounter = i % 128;
        boolean even = i % 2 == 0;
        String value = this.value;
        if (even) {
            return value;
        }
        try {
            int trap = 95 / 0;
            return value;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Only the second write to controlState, state + 97, is kept; from the initial controlCounter
     * of 0 that is 97, odd, so the label is returned.
     */
    public final String getLabel() {
        int state = controlCounter;
        int i = state + 81;
        controlState = i % 128;
        String label = this.label;
        int next = state + 97;
        controlState = next % 128;
        boolean odd = next % 2 != 0;
        if (odd) {
            return label;
        }
        throw null;
    }

    /**
     * From controlCounter 0, i is 101, which is odd, so marker stays 'U' and the count is
     * returned.
     */
    public final int getCount() {
        int i = controlCounter + 101;
        controlState = i % 128;
        char marker = 'U';
        if (!(i % 2 != 0)) {
            marker = ')';
        }
        int count = this.count;
        if (marker == 'U') {
            return count;
        }
        throw null;
    }

    /**
     * This getter returns on every path; the value it leaves in controlState is controlCounter +
     * 81 modulo 128.
     */
    public final String getToken() {
        int state = controlCounter;
        int i = state + 55;
        controlState = i % 128;
        String token = this.token;
        int next = state + 81;
        controlState = next % 128;
        return token;
    }
}
