package com.telrofen.welcome_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener;
import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.modules.SelfieScan;
import com.telrofen.welcome_sdk.modules.Signature;
import com.telrofen.welcome_sdk.modules.exceptions.InvalidModuleOrderException;
import com.telrofen.welcome_sdk.modules.exceptions.MissingModuleException;
import com.telrofen.welcome_sdk.modules.exceptions.ModuleConfigurationException;
import com.telrofen.welcome_sdk.results.IdResults;
import com.telrofen.welcome_sdk.results.IdScanResult;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.results.SelfieScanResult;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The identity module's own rules: how it is initialised, which sections a flow accepts, and how the
 * screens' results move a section on (front then back of the ID, selfie, cancel, error).
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingSectionTest {
    private Application app;
    private IncodeWelcome welcome;
    private final List<String> heard = new ArrayList<>();
    private Throwable error;

    private final IncodeWelcome.OnboardingListener listener = new IncodeWelcome.OnboardingListener() {
        @Override
        public void onIdFrontCompleted(IdScanResult result) {
            heard.add("front " + result.scanStatus);
        }

        @Override
        public void onIdBackCompleted(IdScanResult result) {
            heard.add("back " + result.scanStatus);
        }

        @Override
        public void onSelfieScanCompleted(SelfieScanResult result) {
            heard.add("selfie " + result.resultCode);
        }

        @Override
        public void onOnboardingSectionCompleted(String sectionName) {
            heard.add("completed " + sectionName);
        }

        @Override
        public void onUserCancelled() {
            heard.add("cancelled");
        }

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
            heard.add("error");
        }
    };

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        welcome = new IncodeWelcome.Builder(app, "http://127.0.0.1:8089/incode", "key").setTestModeEnabled(true).build();
    }

    private Intent nextScreen() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static IdScan bothSides() {
        return new IdScan.Builder().setShowIdTutorials(false).setScanStep(IdScan.ScanStep.BOTH).build();
    }

    @Test
    public void initialisationNeedsUrlAndKeyAndReplacesThePreviousOne() {
        assertSame(welcome, IncodeWelcome.getInstance());
        assertSame(welcome, IncodeWelcome.getInstanceOrNull());
        try {
            new IncodeWelcome.Builder(app, " ", "key").build();
            fail("a blank URL must be refused");
        } catch (IllegalArgumentException expected) {
            // the earlier module stays
        }
        assertSame(welcome, IncodeWelcome.getInstance());
        IncodeWelcome again = new IncodeWelcome.Builder(app, "http://127.0.0.1:8089/incode/", "key").build();
        assertSame(again, IncodeWelcome.getInstance());
    }

    @Test
    public void flowNeedsModulesAndTheSelfieBeforeTheFaceMatch() throws Exception {
        try {
            new FlowConfig.Builder().build();
            fail("an empty section must be refused");
        } catch (MissingModuleException expected) {
            assertTrue(expected instanceof ModuleConfigurationException);
        }
        try {
            new FlowConfig.Builder().addFaceMatch().addSelfieScan(new SelfieScan.Builder().build()).build();
            fail("a face match before the selfie must be refused");
        } catch (InvalidModuleOrderException expected) {
            // order matters
        }
        FlowConfig ok = new FlowConfig.Builder().addID(bothSides()).addSelfieScan(new SelfieScan.Builder().build())
                .addFaceMatch().setFlowTag("alta").build();
        assertEquals(3, ok.getModules().size());
        assertEquals("alta", ok.getFlowTag());
    }

    @Test
    public void frontThenBackThenSelfieCompleteTheSection() throws Exception {
        FlowConfig flow = new FlowConfig.Builder().addID(bothSides()).addSelfieScan(new SelfieScan.Builder().build())
                .setFlowTag("ine").build();
        welcome.startOnboardingSection(app, flow, listener);
        Intent front = nextScreen();
        assertEquals(ValidationActivity.class.getName(), front.getComponent().getClassName());
        assertEquals(IncodeWelcome.Step.FRONT, IncodeWelcome.Step.of(front));

        welcome.getIdFrontResultHandler().onResult(new IdScanResult());
        Intent back = nextScreen();
        assertEquals(ValidationActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(IncodeWelcome.Step.BACK, IncodeWelcome.Step.of(back));

        welcome.getIdBackResultHandler().onResult(new IdScanResult());
        assertEquals(SelfieActivity.class.getName(), nextScreen().getComponent().getClassName());

        welcome.getResultListener().onResult(new SelfieScanResult(ResultCode.SUCCESS));
        assertEquals(List.of("front 0", "back 0", "selfie SUCCESS", "completed ine"), heard);
        assertNull(error);
    }

    @Test
    public void aPassportHasNoBackSide() throws Exception {
        welcome.startOnboardingSection(app, new FlowConfig.Builder().addID(bothSides()).build(), listener);
        nextScreen();
        IdScanResult passport = new IdScanResult();
        passport.chosenIdType = IdScan.IdType.PASSPORT;
        welcome.getIdFrontResultHandler().onResult(passport);
        assertNull("no back capture for a passport", nextScreen());
        assertEquals(List.of("front 0", "completed null"), heard);
    }

    @Test
    public void cancellingTheIdEndsTheSection() throws Exception {
        welcome.startOnboardingSection(app, new FlowConfig.Builder().addID(bothSides()).build(), listener);
        nextScreen();
        welcome.getIdFrontResultHandler().onResult(new IdScanResult(IdResults.RESULT_USER_CANCELLED));
        assertEquals(List.of("cancelled"), heard);
        // a late result after the section ended goes nowhere
        welcome.getIdBackResultHandler().onResult(new IdScanResult());
        assertEquals(List.of("cancelled"), heard);
    }

    @Test
    public void aFailedSelfieEndsTheSectionWithItsCause() throws Exception {
        welcome.startOnboardingSection(app, new FlowConfig.Builder().addSelfieScan(new SelfieScan.Builder().build())
                .addSignature(new Signature.Builder().build()).build(), listener);
        nextScreen();
        IllegalStateException cause = new IllegalStateException("no face");
        welcome.getResultListener().onResult(new SelfieScanResult(ResultCode.ERROR, cause));
        assertEquals(List.of("error"), heard);
        assertSame(cause, error);
        assertNull("the signature screen is not opened", nextScreen());
    }

    @Test
    public void ocrDataNamesJoinWithoutBlanks() {
        IncodeWelcome.OCRData data = new IncodeWelcome.OCRData("ANA MARIA", "LOPEZ", " ", "LOMA800101MDFPRN09", "F",
                "01/01/1980", null, null, null);
        assertEquals("ANA MARIA LOPEZ", data.getFullName());
        assertEquals("", IncodeWelcome.OCRData.createEmpty().getFullName());
        assertNotNull(IncodeWelcome.OCRData.createEmpty().getCurp());
    }

    /**
     * Opening the interview builds the module's storage and network layer, whose names and settings are
     * hidden strings (emptied decode tables here; first the local database's name, which Room refuses
     * empty): the session listener hears an error instead of a session, and the identity check of the
     * card application stops at this point.
     */
    @Test
    public void openingTheSessionReportsAnErrorWhereTheHiddenSettingsAreNeeded() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicReference<String> token = new AtomicReference<>();
        welcome.setupOnboardingSession(new SessionConfig.Builder().build(), new OnboardingSessionListener() {
            @Override
            public void onOnboardingSessionCreated(String t, String interviewId, String region) {
                token.set(t);
                done.countDown();
            }

            @Override
            public void onError(Throwable throwable) {
                failure.set(throwable);
                done.countDown();
            }

            @Override
            public void onUserCancelled() {
                done.countDown();
            }
        });
        // The listener is told on the main thread, so the main looper runs while the test waits.
        long end = System.currentTimeMillis() + 20000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(10, TimeUnit.MILLISECONDS);
        }
        assertEquals("the listener is told", 0, done.getCount());
        assertNull(token.get());
        assertNotNull(failure.get());
    }
}
