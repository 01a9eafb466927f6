package com.telrofen.welcome_sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.local.LocalDataSource;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressPresenter;
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressView;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter2;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationView;
import com.telrofen.welcome_sdk.ui.geolocation.LocationSource;
import com.telrofen.welcome_sdk.ui.government_validation.GovernmentValidationActivity;
import com.telrofen.welcome_sdk.ui.name.NamePresenter;
import com.telrofen.welcome_sdk.ui.name.NameView;
import com.telrofen.welcome_sdk.ui.user_consent.ConsentNavigator;
import com.telrofen.welcome_sdk.ui.user_consent.UserConsentPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import util.facelogin.ApiService;

/** How the identity screens end (or stop their work) when the server turns them down or the screen goes away. */
@RunWith(RobolectricTestRunner.class)
public class ScreenExitsTest {
    private final List<String> calls = new ArrayList<>();

    /** An interface implementation that records its calls and answers [answer] for Observables, else a zero value. */
    @SuppressWarnings("unchecked")
    private <T> T stub(Class<T> type, Observable<?> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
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

    private CurpRepository refusingServer() {
        return new CurpRepository(stub(LocalDataSource.class, Observable.empty()),
                stub(ApiService.class, Observable.just(new ResponseSuccess(false))));
    }

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        new IncodeWelcome.Builder(app, "http://127.0.0.1:8089/incode", "key").setTestModeEnabled(true).build();
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aRefusedAnswerStillClosesTheEmailNameAndConsentScreens() {
        new EmailAddressPresenter(refusingServer(), stub(EmailAddressView.class, null)).onEmailEntered("ana@correo.mx");
        assertTrue("email screen closes", calls.contains("finishFlow"));

        new NamePresenter(refusingServer(), stub(NameView.class, null)).submitName("Ana");
        assertTrue("name screen closes", calls.contains("close"));

        new UserConsentPresenter(refusingServer(), stub(ConsentNavigator.class, null)).startConsent("LOMA800101MDFPRN09", "t", true);
        assertTrue("consent screen closes", calls.contains("finishConsent"));
    }

    @Test
    public void stoppingTheLocationStopsTheSource() throws Exception {
        GeolocationPresenter2 presenter = new GeolocationPresenter2(refusingServer(), stub(GeolocationView.class, null));
        Field source = GeolocationPresenter2.class.getDeclaredField("locationSource");
        source.setAccessible(true);
        source.set(presenter, stub(LocationSource.class, null));
        calls.clear();
        presenter.stopLocation();
        assertEquals(List.of("stopUpdates"), calls);
    }

    @Test
    public void aFailedGovernmentValidationClosesItsScreen() {
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // onCreate's component needs the module's database, which has no name here; the screen's layout is enough
        GovernmentValidationActivity activity = Robolectric.buildActivity(GovernmentValidationActivity.class).get();
        activity.setContentView(LayoutIds.activityGovernmentValidation);
        activity.onError(new IllegalStateException("validation failed"));
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
