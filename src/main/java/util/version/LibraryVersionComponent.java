package util.version;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Provides version information joined from the registered library versions and the
 * LibraryVersionRegistry.
 */
public class LibraryVersionComponent implements VersionInfo {
    private final String libraryList;
    private final LibraryVersionRegistry registry;

    LibraryVersionComponent(Set<LibraryVersion> libs, LibraryVersionRegistry registry) {
        // Joined once here, so later changes to libs are not seen; registry entries are re-read on
        // every call.
        this.libraryList = joinLibraryVersions(libs);
        this.registry = registry;
    }

    /** Produces a Component for a LibraryVersionComponent. */
    public static Component<VersionInfo> component() {
        return Component.builder(VersionInfo.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(
                    container ->
                     new LibraryVersionComponent(
                        container.setOf(LibraryVersion.class),
                        LibraryVersionRegistry.getInstance()))
                .build();
    }

    /** Joins a Set of LibraryVersion instances into a single String. */
    private static String joinLibraryVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder builder = new StringBuilder();
        // Entries become "name/version" separated by single spaces, e.g. "a/1 b/2"; an empty set
        // gives "" and order follows the set's iteration.
        for (Iterator<LibraryVersion> iter = libraryVersions.iterator(); iter.hasNext(); ) {
            LibraryVersion libraryVersion = iter.next();
            builder.append(libraryVersion.getLibraryName()).append('/').append(
                libraryVersion.getVersion());
            if (iter.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    /** Returns a String representing all the Libraries and their Versions. */
    @Override
    public String getVersionInfo() {
        // Skips the separator when the registry is empty, so no trailing space is appended.
        if (registry.getLibraryVersions().isEmpty()) {
            return this.libraryList;
        }
        return this.libraryList + ' ' + joinLibraryVersions(registry.getLibraryVersions());
    }
}
