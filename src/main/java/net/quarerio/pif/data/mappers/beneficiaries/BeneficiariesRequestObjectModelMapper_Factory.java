/*
 * Supplies BeneficiariesRequestObjectModelMapper objects through the javax.inject Provider
 * interface, with one shared factory and a new mapper for each get call.
 */
package net.quarerio.pif.data.mappers.beneficiaries;

import javax.inject.Provider;

public final class BeneficiariesRequestObjectModelMapper_Factory implements Provider {

    @Override public BeneficiariesRequestObjectModelMapper get() {
        return newInstance();
    }

    public static BeneficiariesRequestObjectModelMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BeneficiariesRequestObjectModelMapper newInstance() {
        return new BeneficiariesRequestObjectModelMapper();
    }

    /**
     * INSTANCE is built once, when this nested class is first initialized on the first create
     * call, and the JVM serializes that initialization.
     */
    private static final class InstanceHolder {
        private static final BeneficiariesRequestObjectModelMapper_Factory INSTANCE = new BeneficiariesRequestObjectModelMapper_Factory();
    }
}
