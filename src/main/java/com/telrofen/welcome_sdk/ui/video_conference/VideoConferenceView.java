package com.telrofen.welcome_sdk.ui.video_conference;

import com.telrofen.welcome_sdk.results.VideoConferenceResult;

/** The video-call screen as its presenter sees it. */
public interface VideoConferenceView {
    void startLoaderAnimation();

    void openAppSettings();

    void onInterviewInfo(VideoConferencePresenter.InterviewInfo info);

    void onError(Throwable e);

    void finishWithResult(VideoConferenceResult result);

    void handleBackNavigation();
}
