package util.browse2;

/**
 * Which row of a brand page dropdown is selected and its rank.
 */
public class StoreLocation {
    private final int selectedPosition;
    private final int selectedRank;

    public StoreLocation(int selectedPosition, int selectedRank) {
        this.selectedPosition = selectedPosition;
        this.selectedRank = selectedRank;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedRank() {
        return selectedRank;
    }
}
