package util.resource;

import java.io.InputStream;

import util.check.Preconditions;

public final class ResourceLoader {

    public final InputStream openResource(String path) {
        Preconditions.checkNotNullParameter(path, "path");
        ClassLoader loader = ResourceLoader.class.getClassLoader();
        // A null class loader or a missing resource falls back to the system class loader.
        InputStream stream = loader == null ? null : loader.getResourceAsStream(path);
        return stream == null ? ClassLoader.getSystemResourceAsStream(path) : stream;
    }
}
