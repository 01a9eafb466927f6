package util.version;

/**
 * A holder for the version attributes of a version-providing Library.
 */
abstract class LibraryVersion {

    /** Returns the name of the Library. */
    public abstract String getLibraryName();

    /** Returns the version of the Library. */
    public abstract String getVersion();

    /** Creates a new LibraryVersion. */
    static LibraryVersion create(String libraryName, String version) {
        // Both arguments must be non-null; the implementation throws NullPointerException
        // otherwise.
        return new LibraryVersionImpl(libraryName, version);
    }
}
