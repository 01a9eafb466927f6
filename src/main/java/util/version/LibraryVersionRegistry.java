package util.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Singleton registry of library versions.
 *
 */
public class LibraryVersionRegistry {

  /**
   * Volatile so a thread passing the unlocked null check never sees a partly built instance.
   */
  private static volatile LibraryVersionRegistry instance = null;
  private final Set<LibraryVersion> libraryVersions = new HashSet<>();

  LibraryVersionRegistry() {}

  public static LibraryVersionRegistry getInstance() {
    if (instance == null) {
      synchronized (LibraryVersionRegistry.class) {
        if (instance == null) {
          instance = new LibraryVersionRegistry();
        }
      }
    }
    return instance;
  }

  /**
   * Thread-safe accessor for returning the set of LibraryVersions accumulated in the Registry.
   */
  Set<LibraryVersion> getLibraryVersions() {
    synchronized (libraryVersions) {
      // Returns a read-only view over the set, not a copy.
      return Collections.unmodifiableSet(libraryVersions);
    }
  }

}
