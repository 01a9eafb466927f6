/*
 * Supplies ColorTarjetaResponseObjectModelMapper objects through the javax.inject Provider
 * interface, with one shared factory and no caching of mappers.
 */
package net.quarerio.pif.data.mappers.colortarjeta;

import javax.inject.Provider;

public final class ColorTarjetaResponseObjectModelMapper_Factory implements Provider {
    @Override
    public ColorTarjetaResponseObjectModelMapper get() {
        return newInstance();
    }

    public static ColorTarjetaResponseObjectModelMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The mapper needs no dependencies, so get simply forwards here and every call constructs a
     * new mapper.
     */
    public static ColorTarjetaResponseObjectModelMapper newInstance() {
        return new ColorTarjetaResponseObjectModelMapper();
    }

    private static final class InstanceHolder {
        private static final ColorTarjetaResponseObjectModelMapper_Factory INSTANCE = new ColorTarjetaResponseObjectModelMapper_Factory();
    }
}
