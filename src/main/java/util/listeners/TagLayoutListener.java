package util.listeners;

/**
 * Measurements a TagLayout reports while it lays its tags out in rows.
 */
public interface TagLayoutListener {
    void onSingleRow(boolean singleRow);

    void onSizeMeasured(int tagHeight, int tagWidth);

    void onRowsCounted(int firstRowCount, int rowCount);
}
