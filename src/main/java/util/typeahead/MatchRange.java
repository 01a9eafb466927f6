package util.typeahead;

/**
 * Start (inclusive) and end (exclusive) offsets of one occurrence of a search term in a text.
 */
public class MatchRange {
    private final int start;
    private final int end;

    public MatchRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
