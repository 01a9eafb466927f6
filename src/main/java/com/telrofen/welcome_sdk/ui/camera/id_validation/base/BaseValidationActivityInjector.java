/*
 * Puts objects built by the validation component into a BaseValidationActivity's fields.
 * ValidationComponentImpl calls injectPresenter first and then injectDependencies on each activity
 * it injects.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

import com.telrofen.welcome_sdk.commons.CommonsMarker;

import dagger.MembersInjector;

public final class BaseValidationActivityInjector {
    private static int opaqueCounter = 0;
    private static int opaqueSeed = 1;

    /**
     * Stores the controller in the activity's controller field. It takes whatever instance it is
     * given, and the component builds a new one on each injection.
     */
    public static void injectPresenter(BaseValidationActivity baseValidationActivity, IdValidationController idValidationController) {
        int i = opaqueCounter + 95;
        int i2 = opaqueSeed = i % 128;
        int i3 = i % 2;
        baseValidationActivity.controller = idValidationController;
        int i4 = i2 + 17;
        opaqueCounter = i4 % 128;
        if (i4 % 2 == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Stores the commons marker in the activity's marker field. The component has already rejected
     * a null marker before it calls this.
     */
    public static void injectDependencies(BaseValidationActivity baseValidationActivity, CommonsMarker commonsMarker) {
        int i = opaqueCounter;
        int i2 = i + 3;
        opaqueSeed = i2 % 128;
        int i3 = i2 % 2;
        baseValidationActivity.marker = commonsMarker;
        int i4 = i + 111;
        opaqueSeed = i4 % 128;
        int i5 = i4 % 2;
    }
}
