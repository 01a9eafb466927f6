/*
 * Supplies the Activity held by ActivityModule to the dependency graph: get() forwards to the
 * static provideActivity, which asks the module for its Activity and refuses a null answer.
 */
package net.quarerio.pif.presentation.di.module;

import android.app.Activity;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityFactory implements Provider<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }

  public static Activity provideActivity(ActivityModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // get() never hands out a null Activity.
    return Preconditions.checkNotNull(instance.provideActivity(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
