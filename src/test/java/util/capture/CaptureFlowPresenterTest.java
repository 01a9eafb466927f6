package util.capture;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrofen.welcome_sdk.IncodeWelcome;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.videoselfie2.VideoSelfieView;

/** The video selfie's capture step, which waits out a start delay before the capture may end. */
@RunWith(RobolectricTestRunner.class)
public class CaptureFlowPresenterTest {

    @Test
    public void captureStartedBeforeTheDelayIsNotFinished() {
        new IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8089/incode", "key").build();
        List<String> calls = new ArrayList<>();
        VideoSelfieView view = (VideoSelfieView) Proxy.newProxyInstance(VideoSelfieView.class.getClassLoader(),
                new Class<?>[]{VideoSelfieView.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
                });
        CaptureFlowPresenter presenter = new CaptureFlowPresenter(view, true, false, 3); // a 30 s delay

        presenter.startCapture();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(presenter.isCaptureAllowed());
        assertFalse(calls.toString(), calls.contains("finishCapture") || calls.contains("onCaptureFinished"));
    }
}
