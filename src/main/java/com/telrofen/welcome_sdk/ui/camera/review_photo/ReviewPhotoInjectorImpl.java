/*
 * Connects a ReviewPhotoActivity to a new ReviewPhotoPresenter. A caller gets a Builder, supplies
 * a ReviewPhotoModule and a ScanComponent, then calls build. Each later inject call builds a
 * presenter from the component's token store and the module's callback, and stores it on the
 * activity through ReviewPhotoActivity_MembersInjector. The module and component are kept in final
 * fields and reused, but every inject creates a fresh presenter. The static counters are shared by
 * all instances and rewritten during calls.
 */
package com.telrofen.welcome_sdk.ui.camera.review_photo;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class ReviewPhotoInjectorImpl implements ReviewPhotoInjector {
  // Counters updated on every call; their parity selects the throwing branches.
  private static int flowBase = 1;
  private static int flowIndex = 0;
  private final ReviewPhotoInjectorImpl self = this;
  /**
   * Supplies the token store. The builder has already checked that it is non-null.
   */
  private final ScanComponent dependencies;
  private final ReviewPhotoModule module;

  /**
   * Reached only through Builder.build, which rejects a missing module or component before this
   * runs.
   */
  private ReviewPhotoInjectorImpl(ReviewPhotoModule module, ScanComponent dependencies) {
    this.dependencies = dependencies;
    this.module = module;
  }

  /**
   * Builds a presenter, hands it to the members injector, and returns the same activity instance.
   */
  private ReviewPhotoActivity injectActivity(ReviewPhotoActivity activity) {
    int i = (flowIndex + 39);
    flowBase = i % 128;
    int j = i % 2;
    ReviewPhotoActivity_MembersInjector.injectPresenter(activity, this.providePresenter());
    int k = (flowBase + 125);
    flowIndex = k % 128;
    int l = k % 2;
    return activity;
  }

  /**
   * Returns an empty Builder. Both setters must be called before build.
   */
  public static Builder builder() {
    ReviewPhotoInjectorImpl.Builder builder = new ReviewPhotoInjectorImpl.Builder((byte) 0);
    int i = (flowBase + 101);
    flowIndex = i % 128;
    int j = i % 2;
    return builder;
  }

  // Builds the presenter from the component's dependency and the module's delegate.
  private ReviewPhotoPresenter providePresenter() {
    // checkNotNullFromComponent throws NullPointerException if the component returns a null token
    // store. The delegate factory likewise rejects a null callback, so a presenter is never built
    // with either one missing.
    ReviewPhotoPresenter reviewPhotoPresenter = new ReviewPhotoPresenter(Preconditions.checkNotNullFromComponent(this.dependencies.getTokenStore()), ReviewPhotoModule_ProvideDelegateFactory.provideDelegate(this.module));
    int i = (flowBase + 3);
    flowIndex = i % 128;
    int j = i % 2;
    return reviewPhotoPresenter;
  }

  @Override
  public final void inject(ReviewPhotoActivity activity) {
    int i = (flowIndex + 57);
    flowBase = i % 128;
    int j = i % 2;
    this.injectActivity(activity);
    if (j == 0) {
      throw null;
    }
    int k = (flowBase + 31);
    flowIndex = k % 128;
    int l = k % 2;
  }

  /**
   * Collects the two required inputs. Each setter returns this, so calls can be chained in either
   * order.
   */
  public static final class Builder {
    private static int flowBase = 1;
    private static int flowIndex = 0;
    private ScanComponent dependencies;
    private ReviewPhotoModule module;

    private Builder() {
    }

    /**
     * Package-private entry used by builder(). The byte argument is ignored; it only sets this
     * constructor apart from the private no-argument one.
     */
    Builder(byte marker) {
      this();
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the class whose setter was never
     * called. The module is checked first, then the component.
     */
    public final ReviewPhotoInjector build() {
      Preconditions.checkBuilderRequirement(this.module, ReviewPhotoModule.class);
      Preconditions.checkBuilderRequirement(this.dependencies, ScanComponent.class);
      ReviewPhotoInjectorImpl reviewPhotoInjectorImpl = new ReviewPhotoInjectorImpl(this.module, this.dependencies);
      int i = (flowIndex + 1);
      flowBase = i % 128;
      int j = i % 2;
      if (j == 0) {
        int k = 24 / 0;
        return reviewPhotoInjectorImpl;
      } else {
        return reviewPhotoInjectorImpl;
      }
    }

    public final Builder setDependencies(ScanComponent dependencies) {
      int i = (flowIndex + 11);
      flowBase = i % 128;
      int j = i % 2;
      if (j != 0) {
        // checkNotNull throws NullPointerException here, so a null component fails at set time
        // rather than at build.
        this.dependencies = Preconditions.checkNotNull(dependencies);
      } else {
        this.dependencies = Preconditions.checkNotNull(dependencies);
        int k = 2 / 0;
      } 
      int l = (flowIndex + 123);
      flowBase = l % 128;
      int m = l % 2;
      return this;
    }

    public final Builder setModule(ReviewPhotoModule module) {
      int i = (flowIndex + 13);
      flowBase = i % 128;
      int j = i % 2;
      // A null module is rejected here with NullPointerException, before any field changes.
      ReviewPhotoModule reviewPhotoModule = Preconditions.checkNotNull(module);
      int k = (flowBase + 113);
      flowIndex = k % 128;
      int l = k % 2;
      this.module = reviewPhotoModule;
      return this;
    }
  }
}
