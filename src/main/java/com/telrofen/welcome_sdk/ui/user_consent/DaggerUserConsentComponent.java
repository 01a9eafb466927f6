/*
 * Builds UserConsentPresenter objects and assigns them to UserConsentActivity instances. Builder
 * collects a UserConsentModule and a ScanComponent, and build() rejects either one if it is
 * missing before calling the private constructor. inject() then runs injectActivity, which makes a
 * new presenter from the ScanComponent's token store and the module's navigator and stores it
 * through UserConsentActivityMembersInjector. The static counters, kept below 128, are shared by
 * every instance and move on each call.
 */
package com.telrofen.welcome_sdk.ui.user_consent;

import dagger.internal.Preconditions;
import util.di.ScanComponent;

public final class DaggerUserConsentComponent implements UserConsentComponent {
  // Rolling counters; their parity picks the branches below
  private static int sequenceIndex;
  private static int sequenceBase = 1;

  private final ScanComponent appComponent;

  private final UserConsentModule userConsentModule;

  private final DaggerUserConsentComponent self = this;

  /**
   * Returns the same activity it was given. Example with fresh counters: sequenceBase 1 gives i2 =
   * 20, which is even, so i3 is 63 and the first branch runs. createPresenter then sets
   * sequenceBase to 53, so i6 is 106 and the method returns.
   */
  private UserConsentActivity injectActivity(UserConsentActivity userConsentActivity) {
    int i2 = sequenceBase + 19;
    sequenceIndex = i2 % 128;
    int i3 = i2 % 2 != 0 ? 77 : 63;
    UserConsentActivity object = userConsentActivity;
    int i4 = 0;
    if (i3 != 77) {
      UserConsentActivityMembersInjector.injectPresenter(object, createPresenter());
    } else {
      UserConsentActivityMembersInjector.injectPresenter(object, createPresenter());
      int i5 = 43 / i4;
    }
    int i6 = sequenceBase + 53;
    sequenceIndex = i6 % 128;
    if (i6 % 2 == 0) {
      return object;
    }
    throw null;
  }

  private UserConsentPresenter createPresenter() {
    // Each call builds a new presenter. checkNotNullFromComponent throws if the token store is
    // null, and the factory checks the navigator the module returns.
    UserConsentPresenter userConsentPresenter = new UserConsentPresenter(Preconditions.checkNotNullFromComponent(this.appComponent.getTokenStore()), UserConsentModule_ProvidePresenterFactory
        .providePresenter(this.userConsentModule));
    int i3 = sequenceIndex + 33;
    sequenceBase = i3 % 128;
    int i4 = i3 % 2;
    return userConsentPresenter;
  }

  /**
   * Instances come only from Builder.build, which has already checked that both arguments are set.
   */
  private DaggerUserConsentComponent(UserConsentModule userConsentModuleParam, ScanComponent
      appComponentParam) {
    this.appComponent = appComponentParam;
    this.userConsentModule = userConsentModuleParam;
  }

  public static Builder builder() {
    Builder builder = new Builder((byte) 0);
    int i = sequenceBase + 113;
    sequenceIndex = i % 128;
    int i2 = i % 2;
    return builder;
  }

  @Override
  public final void inject(UserConsentActivity activity) {
    int i = sequenceBase + 115;
    sequenceIndex = i % 128;
    int i2 = i % 2;
    injectActivity(activity);
    int i3 = sequenceBase + 125;
    sequenceIndex = i3 % 128;
    if (i3 % 2 == 0) {
      return;
    }
    throw null;
  }

  public static final class Builder {
    // Rolling counters; their parity picks the branches below
    private static int sequenceIndex;
    private static int sequenceBase = 1;

    private ScanComponent appComponent;

    private UserConsentModule userConsentModule;

    Builder(byte unused) {
      this();
    }

    private Builder() {
    }

    public final UserConsentComponent build() {
      // Both fields must have been set through the setters first; checkBuilderRequirement throws
      // IllegalStateException naming the class that is missing.
      Preconditions.checkBuilderRequirement(this.userConsentModule, UserConsentModule.class);
      Preconditions.checkBuilderRequirement(this.appComponent, ScanComponent.class);
      DaggerUserConsentComponent daggerUserConsentComponent = new DaggerUserConsentComponent(this.userConsentModule, this.appComponent);
      int i4 = sequenceIndex + 33;
      sequenceBase = i4 % 128;
      if (i4 % 2 != 0) {
        return daggerUserConsentComponent;
      }
      throw null;
    }

    public final Builder setAppComponent(ScanComponent appComponent2) {
      int i2 = sequenceBase + 33;
      sequenceIndex = i2 % 128;
      int i3 = i2 % 2;
      // Null is rejected here, and the builder returns itself so that calls can be chained.
      this.appComponent = Preconditions.checkNotNull(appComponent2);
      int i4 = sequenceIndex + 71;
      sequenceBase = i4 % 128;
      int i5 = i4 % 2;
      return this;
    }

    public final Builder setUserConsentModule(UserConsentModule userConsentModule2) {
      int i = sequenceIndex + 89;
      sequenceBase = i % 128;
      int i2 = i % 2;
      this.userConsentModule = Preconditions.checkNotNull(userConsentModule2);
      int i3 = sequenceBase + 63;
      sequenceIndex = i3 % 128;
      int i4 = i3 % 2;
      return this;
    }
  }
}
