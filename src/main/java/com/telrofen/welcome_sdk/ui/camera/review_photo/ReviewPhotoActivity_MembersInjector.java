/*
 * Stores a ReviewPhotoPresenter on a ReviewPhotoActivity. ReviewPhotoInjectorImpl calls
 * injectPresenter with a newly built presenter.
 */
package com.telrofen.welcome_sdk.ui.camera.review_photo;

import util.provider2.Tagged;

public final class ReviewPhotoActivity_MembersInjector implements Tagged<ReviewPhotoActivity> {
  private static int flowBase = 1;
  private static int flowIndex = 0;

  public static void injectPresenter(ReviewPhotoActivity activity, ReviewPhotoPresenter presenter) {
    // flowBase is never reassigned in this class, so i is 1 + 119 = 120 on every call. j is
    // therefore 0, and the method returns right after the assignment.
    int i = (flowBase + 119);
    flowIndex = i % 128;
    int j = i % 2;
    activity.presenter = presenter;
    if (j == 0) {
      return;
    }
    throw null;
  }
}
