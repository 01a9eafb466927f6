package util.board;

/**
 * One page of the secure keypad: a grid of rows x columns cells, each holding the index of a key
 * in the model's keys or one of the codes below.
 */
public final class CharGrid {

    /** The delete key (the code SecureInputImpl.k and PagedTextView.scrollToItem take for it). */
    public static final int DELETE = -20;
    /** The OK key. */
    public static final int OK = -10;
    /** The key that shows the next page. */
    public static final int NEXT_PAGE = -30;
    /** A cell without a key. */
    public static final int EMPTY = -1;

    private final int rows;
    private final int columns;
    private final int[] cells;

    /**
     * Fills the page row by row with {@code count} key indexes of {@code order} from
     * {@code start}; the last cells hold the next-page key (when {@code paged}), delete and OK.
     */
    CharGrid(int rows, int columns, int[] order, int start, int count, boolean paged) {
        this.rows = rows;
        this.columns = columns;
        this.cells = new int[rows * columns];
        java.util.Arrays.fill(cells, EMPTY);
        for (int i = 0; i < count; i++) {
            cells[i] = order[start + i];
        }
        int last = cells.length - 1;
        cells[last] = OK;
        cells[last - 1] = DELETE;
        if (paged) {
            cells[last - 2] = NEXT_PAGE;
        }
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /** The key index or code in the cell at {@code row}, {@code column}. */
    public int codeAt(int row, int column) {
        return cells[row * columns + column];
    }
}
