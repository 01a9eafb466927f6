/*
 * Application-wide object graph that supplies the one Api that activity components read, plus the
 * Context and Application from ApplicationModule. The Api comes from ApiModule through a
 * DoubleCheck provider: it is created at the first getApi call and reused afterwards. context()
 * and application() instead call the module on every request. The Builder requires both modules.
 */
package net.quarerio.pif.presentation.di.component;

import android.app.Application;
import android.content.Context;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.di.ApiModule;
import net.quarerio.pif.data.di.ApiModule_ProvideApiFactory;
import net.quarerio.pif.presentation.di.module.ApplicationModule;
import net.quarerio.pif.presentation.di.module.ApplicationModule_ProvideApplicationFactory;
import net.quarerio.pif.presentation.di.module.ApplicationModule_ProvideContextFactory;
import net.quarerio.pif.presentation.ui.base.BaseActivity;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Kept because context() and application() call the module directly rather than through a stored
   * provider.
   */
  private final ApplicationModule applicationModule;

  private Provider<Api> provideApiProvider;

  private DaggerApplicationComponent(ApiModule apiModuleParam,
      ApplicationModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(apiModuleParam, applicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApiModule apiModuleParam,
      final ApplicationModule applicationModuleParam) {
    // Lazy: ApiModule is not asked for the Api until the first getApi call, and that instance is
    // returned from then on.
    this.provideApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideApiFactory.create(apiModuleParam));
  }

  @Override
  public void inject(BaseActivity activity) {
  }

  @Override
  public Api getApi() {
    return provideApiProvider.get();
  }

  @Override
  public Context context() {
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  @Override
  public Application application() {
    return ApplicationModule_ProvideApplicationFactory.provideApplication(applicationModule);
  }

  public static final class Builder {
    private ApiModule apiModule;

    private ApplicationModule applicationModule;

    private Builder() {
    }

    public ApplicationComponent build() {
      // Neither module has a default, so a missing one throws IllegalStateException naming the
      // class.
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(apiModule, applicationModule);
    }

    public Builder apiModule(ApiModule apiModuleParam) {
      this.apiModule = Preconditions.checkNotNull(apiModuleParam);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModuleParam) {
      this.applicationModule = Preconditions.checkNotNull(applicationModuleParam);
      return this;
    }
  }
}
