/*
 * Supplies PifAsistenciasResponseObjectModelMapper objects through the javax.inject Provider
 * interface, backed by one lazily created factory instance.
 */
package net.quarerio.pif.data.mappers.pifasistencias;

import javax.inject.Provider;

public final class PifAsistenciasResponseObjectModelMapper_Factory implements Provider {

    @Override public PifAsistenciasResponseObjectModelMapper get() {
        // This is not a singleton binding: newInstance constructs a new mapper each time, so
        // callers must not expect the same mapper across get calls.
        return newInstance();
    }

    public static PifAsistenciasResponseObjectModelMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PifAsistenciasResponseObjectModelMapper newInstance() {
        return new PifAsistenciasResponseObjectModelMapper();
    }

    private static final class InstanceHolder {
        private static final PifAsistenciasResponseObjectModelMapper_Factory INSTANCE = new PifAsistenciasResponseObjectModelMapper_Factory();
    }
}
