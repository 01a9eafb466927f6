package util.version;

/** Public interface for accessing version information of libraries. */
public interface VersionInfo {
    /** Returns a String representing all the Libraries and their Versions. */
    String getVersionInfo();
}
