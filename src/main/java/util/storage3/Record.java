/*
 * Abstract base for records that hold a label, a count and a rank; enabled is worked out once from
 * the count. Equality and hashing use all four fields, so any two Record subclasses with matching
 * fields are equal.
 */
package util.storage3;

public abstract class Record {
    private String label;
    private int count, rank;
    private boolean enabled;

    protected Record(String label, int count, int rank) {
        this.label = label;
        this.count = count;
        // Habilitado mientras el conteo no sea cero
        this.enabled = count != 0;
        this.rank = rank;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof test accepts any subclass, and getLabel().equals throws if this record's
        // label is null.
        if (!(other instanceof Record)) return false;
        Record r = (Record) other;
        return getCount() == r.getCount()
               && isEnabled() == r.isEnabled()
               && rank == r.rank
               && getLabel().equals(r.getLabel());
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual multiplier of 31, so equal
        // records hash alike. A null label throws here.
        int result = getLabel().hashCode();
        result = 31 * result + getCount();
        result = 31 * result + (isEnabled() ? 1 : 0);
        result = 31 * result + rank;
        return result;
    }
}
