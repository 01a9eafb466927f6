/*
 * Binds the PreferencesHelper interface to an AppPreferencesHelper. get() pulls the concrete
 * helper from appPreferencesHelperProvider, passes it to the module's providePreferencesHelper,
 * and returns the result after a null check. The static create and providePreferencesHelper offer
 * the same path without keeping a factory instance around.
 */
package net.quarerio.pif.presentation.di.module;

import net.quarerio.pif.presentation.data.pref.AppPreferencesHelper;
import net.quarerio.pif.presentation.data.pref.PreferencesHelper;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePreferencesHelperFactory implements Provider<PreferencesHelper> {
  private final ApplicationModule module;
  /**
   * Source of the concrete helper; this factory keeps no copy, so whether callers share one helper
   * depends on this provider.
   */
  private final Provider<AppPreferencesHelper> appPreferencesHelperProvider;

  public ApplicationModule_ProvidePreferencesHelperFactory(ApplicationModule module, Provider<AppPreferencesHelper> appPreferencesHelperProvider) {
    this.module = module;
    this.appPreferencesHelperProvider = appPreferencesHelperProvider;
  }

  @Override
  public PreferencesHelper get() {
    // The helper is resolved before the module method runs, so the module always works on an
    // existing AppPreferencesHelper.
    return providePreferencesHelper(module, appPreferencesHelperProvider.get());
  }

  public static ApplicationModule_ProvidePreferencesHelperFactory create(ApplicationModule module, Provider<AppPreferencesHelper> appPreferencesHelperProvider) {
    return new ApplicationModule_ProvidePreferencesHelperFactory(module, appPreferencesHelperProvider);
  }

  public static PreferencesHelper providePreferencesHelper(ApplicationModule instance, AppPreferencesHelper appPreferencesHelper) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePreferencesHelper(appPreferencesHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
