package com.telrofen.welcome_sdk.ui.camera.video_selfie;

import com.telrofen.welcome_sdk.data.CurpRepository;

import java.io.File;
import java.io.FileNotFoundException;

import io.reactivex.Observable;

/** The video selfie's recording, which the recorder leaves in the module's capture directory. */
public final class VideoSelfieFiles {
    /** The name the recorder writes the video selfie under. */
    public static final String VIDEO_FILE = "videoSelfie.mp4";

    private VideoSelfieFiles() {
    }

    /** The recording, or an error when the recorder left none. */
    public static Observable<File> recordedVideo(CurpRepository repository) {
        return Observable.fromCallable(() -> {
            File file = new File(repository.getImagesDir(), VIDEO_FILE);
            if (!file.isFile() || file.length() == 0) {
                throw new FileNotFoundException(file.getPath());
            }
            return file;
        });
    }

    /** Deletes the recording once it is uploaded. */
    public static void deleteVideo(CurpRepository repository) {
        new File(repository.getImagesDir(), VIDEO_FILE).delete();
    }
}
