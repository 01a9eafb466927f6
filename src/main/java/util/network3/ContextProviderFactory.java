/*
 * Exposes the Application held by an ApplicationModule2 through the Provider interface; get()
 * delegates to value(), which delegates to the static provide().
 */
package util.network3;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextProviderFactory implements Provider {
    private final ApplicationModule2 module;

    public ContextProviderFactory(ApplicationModule2 module) {
        this.module = module;
    }

    public final Application value() {
        return provide(this.module);
    }

    public static ContextProviderFactory create(ApplicationModule2 module) {
        return new ContextProviderFactory(module);
    }

    /**
     * Throws instead of returning null when the module holds a null Application.
     */
    public static Application provide(ApplicationModule2 module) {
        return Preconditions.checkNotNullFromProvides(module.provideApplication());
    }

    @Override
    public final Object get() {
        return value();
    }
}
