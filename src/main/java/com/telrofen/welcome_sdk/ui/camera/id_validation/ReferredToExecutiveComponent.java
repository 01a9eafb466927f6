/*
 * Dagger-style component for ReferredToExecutiveActivity. The builder takes a ScanComponent and a
 * ListenerHolder. Each onReferred call builds a new IdValidationPresenter from the token store and
 * from the result that ValidationResultFactory makes from the module, then writes it into the
 * activity's presenter field. onReferred performs injection and nothing else.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import dagger.internal.Preconditions;
import util.di.ScanComponent;

public final class ReferredToExecutiveComponent implements ReferralListener {
  private final ScanComponent appComponent;

  private final ListenerHolder module;

  private final ReferredToExecutiveComponent self = this;

  private ReferredToExecutiveComponent(ListenerHolder moduleParam,
      ScanComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.module = moduleParam;

  }

  public static ReferredToExecutiveComponentBuilder builder() {
    return new ReferredToExecutiveComponentBuilder();
  }

  private IdValidationPresenter createDependencies() {
    // Built fresh on every onReferred call; a null token store from the app component throws here
    // instead of reaching the presenter.
    return new IdValidationPresenter(Preconditions.checkNotNullFromComponent(appComponent.getTokenStore()), ValidationResultFactory.createResult(module));
  }

  private ReferredToExecutiveActivity injectActivity(ReferredToExecutiveActivity instance) {
    ReferredToExecutiveActivityMembersInjector.injectDependencies(instance, createDependencies());
    return instance;
  }

  @Override
  public void onReferred(ReferredToExecutiveActivity activity) {
    injectActivity(activity);
  }

  public static final class ReferredToExecutiveComponentBuilder {
    private ListenerHolder module;

    private ScanComponent appComponent;

    private ReferredToExecutiveComponentBuilder() {
    }

    public ReferredToExecutiveComponentBuilder setAppComponent(ScanComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ReferredToExecutiveComponentBuilder setModule(ListenerHolder module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ReferralListener build() {
      // build throws unless both setModule and setAppComponent have run; each setter already
      // rejects null.
      Preconditions.checkBuilderRequirement(module, ListenerHolder.class);
      Preconditions.checkBuilderRequirement(appComponent, ScanComponent.class);
      return new ReferredToExecutiveComponent(module, appComponent);
    }
  }
}
