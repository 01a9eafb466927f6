/*
 * Immutable name-and-version pair whose equality and hash depend on both strings.
 */
package util.version;

final class LibraryVersionImpl extends LibraryVersion {
    private final String libraryName;
    private final String version;

    /**
     * Rejects a null name or version, so equals and hashCode can call methods on both fields
     * without checks.
     */
    LibraryVersionImpl(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any LibraryVersion and compares through its getters, so another subclass with
        // equal strings counts as equal.
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return (this.libraryName.equals(that.getLibraryName()))
                    && (this.version.equals(that.getVersion()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starting from 1, h becomes 1000003, is XORed with the name's hash, is multiplied by
        // 1000003 again, then is XORed with the version's hash.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{" + "libraryName=" + libraryName + ", " + "version=" + version + "}";
    }
}
