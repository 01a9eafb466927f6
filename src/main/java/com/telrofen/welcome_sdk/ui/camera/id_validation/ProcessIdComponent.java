/*
 * Dagger-style component that fills ProcessIdActivity's presenter field. The builder collects a
 * ScanComponent and a ProcessCallbackHolder. Each inject call builds a new IdProcessPresenter from
 * the app component's token store and the module's callback, then hands it to the members
 * injector.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import dagger.internal.Preconditions;
import util.di.ScanComponent;

public final class ProcessIdComponent implements ProcessIdCallback {
  private final ScanComponent appComponent;

  private final ProcessCallbackHolder module;

  private final ProcessIdComponent self = this;

  private ProcessIdComponent(ProcessCallbackHolder moduleParam,
      ScanComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.module = moduleParam;

  }

  public static ProcessIdComponentBuilder builder() {
    return new ProcessIdComponentBuilder();
  }

  private IdProcessPresenter createDependencies() {
    // A new presenter is made for each injection, so two activities never share one; a null token
    // store or callback fails here through the Preconditions checks.
    return new IdProcessPresenter(Preconditions.checkNotNullFromComponent(appComponent.getTokenStore()), ProcessIdPresenterProvider.providePresenter(module));
  }

  private ProcessIdActivity injectActivity(ProcessIdActivity instance) {
    ProcessIdActivityMembersInjector.injectDependencies(instance, createDependencies());
    return instance;
  }

  @Override
  public void inject(ProcessIdActivity activity) {
    injectActivity(activity);
  }

  public static final class ProcessIdComponentBuilder {
    private ProcessCallbackHolder processIdModule;

    private ScanComponent appComponent;

    private ProcessIdComponentBuilder() {
    }

    public ProcessIdComponentBuilder setAppComponent(ScanComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ProcessIdComponentBuilder setProcessIdModule(ProcessCallbackHolder processIdModule) {
      this.processIdModule = Preconditions.checkNotNull(processIdModule);
      return this;
    }

    public ProcessIdCallback build() {
      // Both setters must have been called before build, or this throws; the setters themselves
      // reject null arguments.
      Preconditions.checkBuilderRequirement(processIdModule, ProcessCallbackHolder.class);
      Preconditions.checkBuilderRequirement(appComponent, ScanComponent.class);
      return new ProcessIdComponent(processIdModule, appComponent);
    }
  }
}
