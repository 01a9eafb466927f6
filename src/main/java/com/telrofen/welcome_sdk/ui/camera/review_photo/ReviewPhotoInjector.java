/*
 * Contract for filling a ReviewPhotoActivity's injected members, implemented by
 * ReviewPhotoInjectorImpl.
 */
package com.telrofen.welcome_sdk.ui.camera.review_photo;

public interface ReviewPhotoInjector {
  void inject(ReviewPhotoActivity activity);
}
