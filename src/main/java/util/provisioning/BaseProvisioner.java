/*
 * Abstract step that hands a status to its superclass, returns it from getState, and leaves
 * createSession to subclasses.
 */
package util.provisioning;

/**
 * Base class of the provisioning steps.
 */
public abstract class BaseProvisioner extends com.welrotec.idp.mobile.otp.provisioning.c {

    public BaseProvisioner(int status) {
        super(status);
    }

    public int getState() {
        return this.status;
    }

    public abstract ResultStep createSession(String activationCode);
}
