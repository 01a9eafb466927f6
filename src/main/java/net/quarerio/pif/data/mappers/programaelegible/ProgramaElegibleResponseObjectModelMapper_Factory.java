/*
 * Supplies ProgramaElegibleResponseObjectModelMapper objects through the javax.inject Provider
 * interface; the factory itself is shared, but the mappers it returns are not.
 */
package net.quarerio.pif.data.mappers.programaelegible;

import javax.inject.Provider;

public final class ProgramaElegibleResponseObjectModelMapper_Factory implements Provider {

    @Override public ProgramaElegibleResponseObjectModelMapper get() {
        return newInstance();
    }

    public static ProgramaElegibleResponseObjectModelMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ProgramaElegibleResponseObjectModelMapper newInstance() {
        return new ProgramaElegibleResponseObjectModelMapper();
    }

    private static final class InstanceHolder {
        /**
         * This is initialized when InstanceHolder is first touched, which only create does, and
         * the JVM guarantees it is constructed once.
         */
        private static final ProgramaElegibleResponseObjectModelMapper_Factory INSTANCE = new ProgramaElegibleResponseObjectModelMapper_Factory();
    }
}
