/*
 * Supplies ColoniasResponseObjectModelMapper objects through the javax.inject Provider interface;
 * callers obtain the factory from create and mappers from get or newInstance.
 */
package net.quarerio.pif.data.mappers.colonias;

import javax.inject.Provider;

public final class ColoniasResponseObjectModelMapper_Factory implements Provider {
    @Override
    public ColoniasResponseObjectModelMapper get() {
        return newInstance();
    }

    public static ColoniasResponseObjectModelMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ColoniasResponseObjectModelMapper newInstance() {
        return new ColoniasResponseObjectModelMapper();
    }

    /**
     * This class loads only on the first create call, so the shared factory is never built if
     * create is never used.
     */
    private static final class InstanceHolder {
        private static final ColoniasResponseObjectModelMapper_Factory INSTANCE = new ColoniasResponseObjectModelMapper_Factory();
    }
}
