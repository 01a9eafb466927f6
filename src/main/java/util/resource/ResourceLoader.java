/*
 * Opens a classpath resource by path: it tries this class's loader first, falls back to the system
 * loader, and returns null when neither finds the resource.
 */
package util.resource;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceLoader {

    public final InputStream openResource(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        ClassLoader loader = ResourceLoader.class.getClassLoader();
        InputStream stream = loader == null ? null : loader.getResourceAsStream(path);
        return stream == null ? ClassLoader.getSystemResourceAsStream(path) : stream;
    }
}
