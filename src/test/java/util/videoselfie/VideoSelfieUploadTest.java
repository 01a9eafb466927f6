package util.videoselfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.local.LocalDataSource;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.data.remote.beans.VideoSelfieLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import util.facelogin.ApiService;

/** The video selfie's upload: the recording goes to the link the server gives, then the screen shows the result. */
@RunWith(RobolectricTestRunner.class)
public class VideoSelfieUploadTest {

    private final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());

    /** The identity server: hands out an upload link and takes the recording; events are noted in order. */
    private ApiService server() {
        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "generateVideoSelfieUrl":
                            return Observable.just(new VideoSelfieLink("http://127.0.0.1:8089/upload/" + args[0]));
                        case "uploadVideoSelfie":
                            calls.add("upload " + ((File) args[1]).getName() + " to " + args[0]);
                            return Observable.just(new ResponseSuccess(true));
                        case "sendEvent":
                            calls.add("event " + args[1]);
                            return Observable.empty();
                        default:
                            return null;
                    }
                });
    }

    private static LocalDataSource storage(File dir) {
        return (LocalDataSource) Proxy.newProxyInstance(LocalDataSource.class.getClassLoader(),
                new Class<?>[]{LocalDataSource.class},
                (proxy, method, args) -> method.getName().equals("getImageFile") ? dir
                        : method.getName().equals("getAccessToken") ? "token-1" : null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theRecordingIsUploadedToTheServersLinkAndReportedTwoSecondsAfterThePreview() throws Exception {
        File dir = Files.createTempDirectory("selfie").toFile();
        File video = new File(dir, "videoSelfie.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        List<String> screen = new ArrayList<>();
        SelfieView view = new SelfieView() {
            @Override public void showPreview() { screen.add("preview"); }
            @Override public void onUploadFinished(boolean success) { screen.add("finished " + success); }
            @Override public void showFallback() { screen.add("fallback"); }
            @Override public int getScreenHeight() { return 0; }
            @Override public int getScreenWidth() { return 0; }
            @Override public Context getContext() { return ApplicationProvider.getApplicationContext(); }
        };

        new VideoSelfiePresenter(new CurpRepository(storage(dir), server()), view).start();

        waitFor(() -> !screen.isEmpty());
        assertEquals(Arrays.asList("event videoSelfieVideoLinkGenerated",
                "upload videoSelfie.mp4 to http://127.0.0.1:8089/upload/token-1", "event videoSelfieVideoUploaded"), calls);
        assertEquals(Arrays.asList("preview"), screen);
        assertFalse("the uploaded recording is deleted", video.exists());

        long shown = System.currentTimeMillis();
        waitFor(() -> screen.size() > 1);
        assertEquals(Arrays.asList("preview", "finished true"), screen);
        assertTrue(System.currentTimeMillis() - shown >= 1900);
    }
}
