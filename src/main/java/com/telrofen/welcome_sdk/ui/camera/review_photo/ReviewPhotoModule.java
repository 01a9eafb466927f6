/*
 * Holds the ReviewPhotoCallback given at construction. It hands that callback out through
 * provideDelegate, which the factory calls each time a presenter is built.
 */
package com.telrofen.welcome_sdk.ui.camera.review_photo;

public class ReviewPhotoModule {
  private static int flowBase = 1;
  private static int flowIndex = 0;
  private final ReviewPhotoCallback delegate;

  public ReviewPhotoModule(ReviewPhotoCallback delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the stored delegate as is, even if null. The factory is the one that rejects a null.
   */
  ReviewPhotoCallback provideDelegate() {
    int i = (flowIndex + 93);
    flowBase = i % 128;
    int j = i % 2;
    if (j == 0) {
      throw null;
    }
    ReviewPhotoCallback reviewPhotoCallback = this.delegate;
    int k = (flowBase + 55);
    flowIndex = k % 128;
    k = k % 2;
    return reviewPhotoCallback;
  }
}
