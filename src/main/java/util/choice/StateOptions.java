/*
 * Wraps an optional list of State entries with an availability flag and a name. It provides
 * case-insensitive lookup and display names, both read from getState().
 */
package util.choice;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;

public class StateOptions {

    private boolean available;
    private String name;
    private List<State> states;

    public StateOptions(boolean available, String name) {
        this.available = available;
        this.name = name;
    }

    public StateOptions(boolean available, List<State> states) {
        this.available = available;
        this.states = states;
    }

    /**
     * Scans in list order and returns the first case-insensitive match, so "abc" finds an entry
     * whose getState() is "ABC". Otherwise it returns a new State.
     */
    public State findState(String name) {

        if (this.states != null) {
            for (State state: this.states) {
                if (state.getState().equalsIgnoreCase(name)) {
                    return state;
                }
            }
        }

        return new State();
    }

    public String getName() {
        return this.name;
    }

    public String[] getStateNames() {
        String[] values;
        // With no list the result is a zero-length array rather than null.
        if (this.states != null) {
            values = new String[this.states.size()];
            for (int i = 0; i < this.states.size(); i++) {
                values[i] = this.states.get(i).getState();
            }
        } else {
            values = new String[0];
        }
        return values;
    }

    public boolean isAvailable() {
        return this.available;
    }
}
