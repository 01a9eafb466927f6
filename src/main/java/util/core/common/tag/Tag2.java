package util.core.common.tag;

/**
 * An object identifier (dotted numbers, as in ASN.1): a root and the branches made from it.
 */
public class Tag2 {

    private static final java.util.Map<String, Tag2> INTERNED = new java.util.HashMap<>();

    private final String id;

    public Tag2(String id) {
        this.id = id;
    }

    /** The identifier one level below this one: "1.2" branched with "3" is "1.2.3". */
    public Tag2 O(String branch) {
        if (id.isEmpty()) {
            return new Tag2(branch);
        }
        return new Tag2(branch.isEmpty() ? id : id + "." + branch);
    }

    /** The one shared instance of this identifier. */
    public Tag2 E() {
        synchronized (INTERNED) {
            Tag2 known = INTERNED.get(id);
            if (known == null) {
                INTERNED.put(id, this);
                known = this;
            }
            return known;
        }
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Tag2 && ((Tag2) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
