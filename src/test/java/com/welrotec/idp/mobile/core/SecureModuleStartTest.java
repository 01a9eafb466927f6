package com.welrotec.idp.mobile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.a.y.session.FeatureGate;
import util.loader.SdkManager;
import util.secureconfig.KeyConfig;
import util.codec.LicenseCheck;

/** The start of the wallet module up to where the native library is needed. */
@RunWith(RobolectricTestRunner.class)
public class SecureModuleStartTest {

    @Test
    public void initializeKeepsTheApplicationContextWithoutTheNativeLibrary() {
        Context app = RuntimeEnvironment.getApplication();
        NativeLoader.initialize(app);
        assertSame(app.getApplicationContext(), NativeLoader.getContext());
    }

    @Test
    public void initializeDropsTheCallbackRegisteredBefore() {
        IdpController.registerCallback(() -> true);
        assertTrue(FeatureGate.hasCallback());
        IdpController.initialize();
        assertFalse(FeatureGate.hasCallback());
    }

    @Test
    public void creatingTheVaultStopsAtTheHiddenStringsOfTheSdkManager() {
        NativeLoader.initialize(RuntimeEnvironment.getApplication());
        RuntimeException stop = assertThrows(RuntimeException.class,
                () -> IdpProvider.create(null, new KeyConfig.Builder().build()));
        assertEquals(SdkManager.class.getName(), stop.getStackTrace()[0].getClassName());
    }

    @Test
    public void theLicenceCheckDoesNotPassWithoutTheNativeLibrary() {
        assertThrows(UnsatisfiedLinkError.class, () -> new LicenseCheck().isLicensed());
    }
}
