/*
 * Static bridge that asks a ReviewPhotoModule for its callback. checkNotNullFromProvides throws
 * NullPointerException when that callback is null, so callers never receive a null delegate.
 */
package com.telrofen.welcome_sdk.ui.camera.review_photo;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ReviewPhotoModule_ProvideDelegateFactory {
  private static int flowBase = 1;
  private static int flowIndex = 0;

  public static ReviewPhotoCallback provideDelegate(ReviewPhotoModule module) {
    int i = (flowBase + 95);
    flowIndex = i % 128;
    int j = i % 2;
    ReviewPhotoCallback reviewPhotoCallback = Preconditions.checkNotNullFromProvides(module.provideDelegate());
    int k = (flowBase + 49);
    flowIndex = k % 128;
    int l = k % 2;
    return reviewPhotoCallback;
  }
}
