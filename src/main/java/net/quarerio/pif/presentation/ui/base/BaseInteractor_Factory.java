/*
 * Supplies BaseInteractor objects through the javax.inject Provider interface. create returns one
 * shared factory, built by the holder class on first use, while each get call constructs a fresh
 * BaseInteractor.
 */
package net.quarerio.pif.presentation.ui.base;

import javax.inject.Provider;

public final class BaseInteractor_Factory implements Provider {

    public static BaseInteractor_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BaseInteractor newInstance() {
        return new BaseInteractor();
    }

    @Override
    public BaseInteractor get() {return newInstance();}

    private static final class InstanceHolder {

        private static final BaseInteractor_Factory INSTANCE = new BaseInteractor_Factory();
    }

}
