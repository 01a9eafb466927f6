package util.listener;

/**
 * Receives a tap on a group row of an expandable list, by its flat position.
 */
public interface GroupClickListener {
    /**
     * @return whether the group was expanded before the tap.
     */
    boolean onGroupClick(int flatPos);
}
