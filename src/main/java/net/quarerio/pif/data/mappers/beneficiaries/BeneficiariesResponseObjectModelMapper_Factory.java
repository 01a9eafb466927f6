/*
 * Supplies BeneficiariesResponseObjectModelMapper objects through the javax.inject Provider
 * interface, and create always returns the same factory.
 */
package net.quarerio.pif.data.mappers.beneficiaries;

import javax.inject.Provider;

public final class BeneficiariesResponseObjectModelMapper_Factory implements Provider {

    @Override public BeneficiariesResponseObjectModelMapper get() {
        // Nothing is cached: each get call delegates to newInstance, so every call yields a
        // distinct mapper.
        return newInstance();
    }

    public static BeneficiariesResponseObjectModelMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BeneficiariesResponseObjectModelMapper newInstance() {
        return new BeneficiariesResponseObjectModelMapper();
    }

    /**
     * The holder class puts off building INSTANCE until create first runs.
     */
    private static final class InstanceHolder {
        private static final BeneficiariesResponseObjectModelMapper_Factory INSTANCE = new BeneficiariesResponseObjectModelMapper_Factory();
    }
}
