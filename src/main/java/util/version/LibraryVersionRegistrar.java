package util.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * Creates components that register library versions for LibraryVersionComponent.
 *
 */
public class LibraryVersionRegistrar {

  /**
   * Extracts a version String from an instance.
   */
  public interface VersionExtractor<T> {
    /**
     * Must not return null, since LibraryVersion.create rejects a null version.
     */
    String extract(T instance);
  }

  /**
   * Registers a library version as a Component without a Context dependency.
   *
   * @param libraryName The name of the library to register.
   * @param version A version String not derived from a Context.
   */
  public static Component<?> staticComponent(String libraryName, String version) {
    // The value is built now, so a null name or version fails at this call.
    return Component.intoSet(
        LibraryVersion.create(libraryName, version),
        LibraryVersion.class);
  }

  /**
   * Registers a library version as a Component with a Context dependency.
   *
   * @param libraryName The name of the library to register.
   * @param extractor A strategy for extracting a version from a Context.
   */
  public static Component<?> componentWithContext(
      String libraryName, VersionExtractor<Context> extractor) {

    // The version is extracted only when the factory runs, so extractor failures surface then, not
    // here.
    return Component.intoSetBuilder(LibraryVersion.class)
            .add(Dependency.required(Context.class))
            .factory(
                    container -> LibraryVersion.create(libraryName,
                        extractor.extract(container.get(Context.class))))
            .build();
  }
}
