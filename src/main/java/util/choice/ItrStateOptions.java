/*
 * Wraps an optional list of ItrState entries with an availability flag and a name. It offers
 * case-insensitive lookup by state name and an array of those names for display.
 */
package util.choice;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrState;

public class ItrStateOptions {

    private boolean available;
    private String name;
    private List<ItrState> itrStates;

    public ItrStateOptions(boolean available, String name) {
        this.available = available;
        this.name = name;
    }

    public ItrStateOptions(boolean available, List<ItrState> itrStates) {
        this.available = available;
        this.itrStates = itrStates;
    }

    public ItrState findItrState(String name) {

        if (this.itrStates != null) {
            for (ItrState itrState : this.itrStates) {
                if (itrState.getStateName().equalsIgnoreCase(name)) {
                    return itrState;
                }
            }
        }

        // Reached on a miss, or when the object was built with the name constructor. Instead of
        // null it returns a new ItrState holding "0" and the searched name, so the caller still
        // gets the name it asked for.
        return new ItrState("0",name);
    }

    public String getName() {
        return this.name;
    }

    public String[] getStateNames() {
        String[] values;
        if (this.itrStates != null) {
            values = new String[this.itrStates.size()];
            for (int i = 0; i < this.itrStates.size(); i++) {
                values[i] = this.itrStates.get(i).getStateName();
            }
        } else {
            values = new String[0];
        }
        return values;
    }

    public boolean isAvailable() {
        return this.available;
    }

    /**
     * Gives the same result as getStateNames, with a new array built on each call.
     */
    public String[] getStateOptions() {
        return getStateNames();
    }
}
