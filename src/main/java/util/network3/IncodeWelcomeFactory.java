/*
 * Supplies the SslConfig held by the NetworkFactory through the Provider interface.
 */
package util.network3;

import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.IncodeWelcome;

import javax.inject.Provider;

public final class IncodeWelcomeFactory implements Provider {
    private final NetworkFactory module;

    public IncodeWelcomeFactory(NetworkFactory module) {
        this.module = module;
    }

    public static IncodeWelcomeFactory create(NetworkFactory module) {
        return new IncodeWelcomeFactory(module);
    }

    /**
     * Unlike the sibling factories, this skips the null check, so a missing config reaches callers
     * as null rather than throwing.
     */
    @Nullable
    public static IncodeWelcome.SslConfig provide(NetworkFactory module) {
        return module.getConfig();
    }

    @Nullable
    public final IncodeWelcome.SslConfig value() {
        return provide(this.module);
    }

    /**
     * Because the Provider is raw, callers get an Object that may be null.
     */
    @Override
    @Nullable
    public final Object get() {
        return value();
    }
}
