/*
 * Supplies InfoTarjetaResponseObjectModelMapper objects through the javax.inject Provider
 * interface; create hands out a single factory, and get builds a new mapper on each call.
 */
package net.quarerio.pif.data.mappers.infotarjeta;

import javax.inject.Provider;

public final class InfoTarjetaResponseObjectModelMapper_Factory implements Provider {
    @Override
    public InfoTarjetaResponseObjectModelMapper get() {
        return newInstance();
    }

    public static InfoTarjetaResponseObjectModelMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static InfoTarjetaResponseObjectModelMapper newInstance() {
        return new InfoTarjetaResponseObjectModelMapper();
    }

    /**
     * The nested class makes INSTANCE lazy, and JVM class initialization ensures it is created
     * only once.
     */
    private static final class InstanceHolder {
        private static final InfoTarjetaResponseObjectModelMapper_Factory INSTANCE = new InfoTarjetaResponseObjectModelMapper_Factory();
    }
}
