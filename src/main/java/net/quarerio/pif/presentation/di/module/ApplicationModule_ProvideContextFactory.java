package net.quarerio.pif.presentation.di.module;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContextFactory implements Provider<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
