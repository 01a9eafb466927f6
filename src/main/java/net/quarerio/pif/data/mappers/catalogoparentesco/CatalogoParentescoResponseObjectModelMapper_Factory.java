/*
 * Supplies CatalogoParentescoResponseObjectModelMapper objects through the javax.inject Provider
 * interface, pairing one lazily built factory with a fresh mapper for each request.
 */
package net.quarerio.pif.data.mappers.catalogoparentesco;

import javax.inject.Provider;

public final class CatalogoParentescoResponseObjectModelMapper_Factory implements Provider {
    @Override
    public CatalogoParentescoResponseObjectModelMapper get() {
        // Two get calls return two separate mappers, since newInstance runs the no-argument
        // constructor each time.
        return newInstance();
    }

    public static CatalogoParentescoResponseObjectModelMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CatalogoParentescoResponseObjectModelMapper newInstance() {
        return new CatalogoParentescoResponseObjectModelMapper();
    }

    private static final class InstanceHolder {
        private static final CatalogoParentescoResponseObjectModelMapper_Factory INSTANCE = new CatalogoParentescoResponseObjectModelMapper_Factory();
    }
}
