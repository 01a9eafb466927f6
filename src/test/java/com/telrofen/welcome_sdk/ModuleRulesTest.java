package com.telrofen.welcome_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.test.core.app.ApplicationProvider;

import com.telrofen.welcome_sdk.commons.exceptions.LibraryDownloadError;
import com.telrofen.welcome_sdk.commons.ui.FlashingBorderView;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.local.DocumentKind;
import com.telrofen.welcome_sdk.data.local.LocalDataSource;
import com.telrofen.welcome_sdk.data.remote.beans.Flow;
import com.telrofen.welcome_sdk.data.remote.beans.IdentityMatchResult;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;
import com.telrofen.welcome_sdk.results.FaceMatchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import util.adapter2.InstallReferrerAdapter;
import util.facelogin.ApiService;
import util.t7.LibraryPreparer;
import util.validation.ClassificationException;

/** Rules of the identity module that do not need a server: attempts, verdicts, statuses, helpers. */
@RunWith(RobolectricTestRunner.class)
public class ModuleRulesTest {

    /** An interface implementation whose Observable methods answer [answer] and the rest null. */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Observable<?> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getReturnType() == Observable.class) {
                return answer;
            }
            if (method.getReturnType() == boolean.class) {
                return false;
            }
            if (method.getReturnType() == int.class) {
                return 0;
            }
            return null;
        });
    }

    private static CurpRepository repository(Observable<?> answer) {
        return new CurpRepository(stub(LocalDataSource.class, Observable.empty()), stub(ApiService.class, answer));
    }

    @Test
    public void eachIdSideHasItsOwnThreeAttempts() {
        CurpRepository repo = repository(Observable.empty());
        File photo = new File("front.jpg");
        assertEquals(CurpRepository.MAX_ID_ATTEMPTS, repo.getIdFrontAttemptsLeft());
        for (int i = 0; i < 4; i++) {
            repo.uploadId(photo, null, 1, DocumentKind.ID, false);
        }
        assertEquals(0, repo.getIdFrontAttemptsLeft());
        assertEquals(CurpRepository.MAX_ID_ATTEMPTS, repo.getIdBackAttemptsLeft());
        repo.uploadBackId(photo, null, 1, false);
        assertEquals(CurpRepository.MAX_ID_ATTEMPTS - 1, repo.getIdBackAttemptsLeft());
    }

    @Test
    public void theFaceMatchesFromTheThresholdOn() {
        FaceMatchResult below = repository(Observable.just(new IdentityMatchResult(0.69, false, "", true)))
                .matchFace().blockingFirst();
        assertFalse(below.isFaceMatched);
        assertTrue(below.isNameMatched);
        FaceMatchResult at = repository(Observable.just(new IdentityMatchResult(CurpRepository.FACE_MATCH_THRESHOLD, true, "x", false)))
                .matchFace().blockingFirst();
        assertTrue(at.isFaceMatched);
        assertTrue(at.isExistingUser);
    }

    @Test
    public void statusesOfTheScoreMapToTheirLook() {
        assertSame(ResultsStatus.OK, ResultsStatus.from("ok"));
        assertSame(ResultsStatus.FAIL, ResultsStatus.from("FAIL"));
        assertSame(ResultsStatus.UNKNOWN, ResultsStatus.from(null));
        assertSame(ResultsStatus.UNKNOWN, ResultsStatus.from("maybe"));
        assertEquals(DialogRes.statusIconSuccess, ResultsStatus.OK.getIconResId());
        assertEquals(DialogRes.statusIconNeutral, ResultsStatus.WARN.getIconResId());
        assertEquals(DialogRes.statusIconNeutral, ResultsStatus.MANUAL.getIconResId());
        assertEquals(DialogRes.statusIconError, ResultsStatus.UNKNOWN.getIconResId());
        assertEquals(ColorResources.fail, ResultsStatus.FAIL.getColorResId());
        assertEquals(ColorResources.statusText, ResultsStatus.WARN.getColorResId());
    }

    @Test
    public void pickersStartWithAPlaceholderThatCannotBeChosen() {
        Context context = ApplicationProvider.getApplicationContext();
        InstallReferrerAdapter adapter = new InstallReferrerAdapter(context, new String[]{"Mujer", "Hombre"}, "Selecciona");
        assertEquals(3, adapter.getCount());
        assertEquals("Selecciona", adapter.getItem(0));
        assertEquals("Hombre", adapter.getItem(2));
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));
        // the CURP screens read item i of the array at position i + 1
        assertEquals(context.getResources().getStringArray(ArrayResIds.genders).length + 1,
                new InstallReferrerAdapter(context, context.getResources().getStringArray(ArrayResIds.genders), "").getCount());
    }

    @Test
    public void librariesNeedRoomForASession() {
        assertSame(LibraryDownloadError.INSUFFICIENT_SPACE, LibraryPreparer.check(LibraryPreparer.REQUIRED_BYTES - 1));
        assertNull(LibraryPreparer.check(LibraryPreparer.REQUIRED_BYTES));
    }

    @Test
    public void aFrozenBorderKeepsItsColourUntilUnfrozen() {
        FlashingBorderView border = new FlashingBorderView(ApplicationProvider.getApplicationContext());
        border.setColorAndFreeze(Color.GREEN);
        border.setColor(Color.WHITE);
        assertEquals(Color.GREEN, border.getColor());
        border.setColorAndUnfreeze(Color.RED);
        border.setColor(Color.WHITE);
        assertEquals(Color.WHITE, border.getColor());
        border.startFlashing();
        assertTrue(border.isFlashing());
        border.release();
        assertFalse(border.isFlashing());
        border.setBorder(new Rect(0, 0, 10, 10), 2, 3, Color.BLUE);
        assertEquals(Color.BLUE, border.getColor());
    }

    @Test
    public void classificationErrorsSayWhichDocumentWasExpected() {
        assertSame(DocumentKind.ID, new ClassificationException().getDocumentKind());
        ClassificationException passport = new ClassificationException(DocumentKind.PASSPORT);
        assertSame(DocumentKind.PASSPORT, passport.getDocumentKind());
        assertEquals(1, passport.getScanStatus());
    }

    @Test
    public void flowsFindTheirModulesByName() {
        Flow flow = new Flow("f1", "alta");
        Flow.Module id = new Flow.Module();
        id.name = "ID";
        id.configurations.add("showTutorials");
        flow.modules.add(id);
        assertSame(id, flow.getModule("ID"));
        assertTrue(flow.getModule("ID").has("showTutorials"));
        assertNull(flow.getModule("SELFIE"));
    }
}
