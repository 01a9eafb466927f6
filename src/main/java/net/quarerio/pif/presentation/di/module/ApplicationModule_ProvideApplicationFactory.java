/*
 * Feeds the Application held by ApplicationModule into the dependency graph: get() forwards to the
 * static provideApplication, which reads it from the module and fails on null.
 */
package net.quarerio.pif.presentation.di.module;

import android.app.Application;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationFactory implements Provider<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  public static Application provideApplication(ApplicationModule instance) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // injected Application references are never null.
    return Preconditions.checkNotNull(instance.provideApplication(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
