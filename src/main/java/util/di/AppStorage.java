package util.di;

import android.app.Application;

import com.telrofen.welcome_sdk.data.CurpRepository;

import java.io.File;

/**
 * Where the identity module keeps its files on the device (photos, videos, cropped faces): the
 * repository's directories, and wiping them when a session ends.
 */
public final class AppStorage {
    private final Application application;
    private final CurpRepository repository;

    public AppStorage(Application application, CurpRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    public Application getApplication() {
        return application;
    }

    public CurpRepository getRepository() {
        return repository;
    }

    /** The directory of the captured photos. */
    public File getImagesDir() {
        return repository.getImagesDir();
    }

    /** Deletes the files of the captured images (the directory stays). Returns how many were deleted. */
    public int clearImages() {
        File dir = getImagesDir();
        File[] files = dir == null ? null : dir.listFiles();
        int deleted = 0;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }
}
