/*
 * Exposes the module's Context as an injectable binding: get() calls the static provideContext,
 * which reads the value from ActivityModule and checks that it is not null.
 */
package net.quarerio.pif.presentation.di.module;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideContextFactory implements Provider<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvideContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ActivityModule_ProvideContextFactory create(ActivityModule module) {
    return new ActivityModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ActivityModule instance) {
    // A null from the module stops here with a NullPointerException carrying the message below, so
    // injected Context fields are never null.
    return Preconditions.checkNotNull(instance.provideContext(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
