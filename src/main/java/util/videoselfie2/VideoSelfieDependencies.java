package util.videoselfie2;

import com.calnodor.codec.classify.model.data.ClassificationResult;
import com.telrofen.recogkitandroid.IdCaptureKitAndroid;
import com.telrofen.welcome_sdk.data.CurpRepository;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;
import util.face.IdFaceDetector;

/**
 * What the video selfie screen's steps are built from: the module's repository, the ID classifier's results, the
 * on-device ID capture engine, the face detector for the ID and the screen itself.
 */
public final class VideoSelfieDependencies {
    public final CurpRepository repository;
    public final Subject<ClassificationResult> classifications;
    public final Observable<IdCaptureKitAndroid> idCaptureKit;
    public final IdFaceDetector detector;
    public final VideoSelfieView view;

    public VideoSelfieDependencies(CurpRepository repository, Subject<ClassificationResult> classifications,
                                   Observable<IdCaptureKitAndroid> idCaptureKit, IdFaceDetector detector,
                                   VideoSelfieView view) {
        this.repository = repository;
        this.classifications = classifications;
        this.idCaptureKit = idCaptureKit;
        this.detector = detector;
        this.view = view;
    }
}
