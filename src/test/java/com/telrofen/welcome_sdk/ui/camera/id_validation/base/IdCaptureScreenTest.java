package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.telrofen.welcome_sdk.results.DocumentValidationResult;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.ui.camera.CameraPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * The ID and document capture: the frame pipeline across pause and resume, and what a capture screen
 * that keeps the interface's defaults does when a document scan is finished.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCaptureScreenTest {

    @Test
    public void framesAreProcessedAgainAfterPauseAndResume() throws Exception {
        AtomicInteger live = new AtomicInteger();
        CountDownLatch subscribed = new CountDownLatch(2);
        CameraPresenter presenter = new CameraPresenter(null, null) {
            @Override
            protected void onError(Throwable t) {
            }

            @Override
            protected Observable<Object> createPipeline(Observable<Bitmap> frames, Runnable doAfterTerminate) {
                return Observable.never().doOnSubscribe(d -> {
                    live.incrementAndGet();
                    subscribed.countDown();
                }).doOnDispose(live::decrementAndGet);
            }
        };
        presenter.startProcessing();
        presenter.pauseCapture();
        presenter.startProcessing();
        assertTrue("the pipeline runs again after resume", subscribed.await(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals("one pipeline is live", 1, live.get());
    }

    @Test
    public void aFinishedDocumentScanClosesTheScreen() {
        List<String> calls = new ArrayList<>();
        InvocationHandler handler = (proxy, method, args) -> {
            calls.add(method.getName());
            return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
        };
        ValidationView view = (ValidationView) Proxy.newProxyInstance(ValidationView.class.getClassLoader(),
                new Class<?>[]{ValidationView.class}, handler);
        view.finishWithDocumentResult(new DocumentValidationResult(ResultCode.SUCCESS));
        assertEquals(List.of("finishWithDocumentResult", "showResult", "close"), calls);
    }
}
