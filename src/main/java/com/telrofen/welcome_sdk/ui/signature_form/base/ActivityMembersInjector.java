/*
 * Injection hook that fills the dependencies of a signature form activity.
 */
package com.telrofen.welcome_sdk.ui.signature_form.base;

public interface ActivityMembersInjector {

    void injectActivity(BaseSignatureFormActivity baseSignatureFormActivity);

}
