/*
 * Provides one shared built-ins object, created when the class loads and reached through
 * Companion2.getInstance(). It uses a cache factory named "FallbackBuiltIns" and a platform filter
 * that accepts every declaration. The constructor builds the built-ins module before the instance
 * is stored in the field.
 */
package util.builtins;

import util.basebuiltins.BuiltInsBase;
import util.declarationfilter.PlatformDependentFilter;
import util.lock.NamedCacheFactory;

final class FallbackBuiltIns extends BuiltInsBase {
    public static final Companion Companion2 = new Companion();
   private final static BuiltInsBase instance = new FallbackBuiltIns();

    public static final class Companion {
        public final BuiltInsBase getInstance() {
            return instance;
        }

        private Companion() {
        }
    }

    @Override
    protected PlatformDependentFilter.AcceptAll getPlatformDependentFilter() {
        return PlatformDependentFilter.AcceptAll.INSTANCE;
    }

    private FallbackBuiltIns() {
        super(new NamedCacheFactory("FallbackBuiltIns"));
        // The module is created inside the constructor, so the single instance is complete before
        // getInstance can return it.
        createBuiltInsModule(true);
    }
}
