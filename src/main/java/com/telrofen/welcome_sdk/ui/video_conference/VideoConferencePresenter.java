package com.telrofen.welcome_sdk.ui.video_conference;

import android.widget.ImageButton;

import com.telrofen.welcome_sdk.data.CurpRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The video call with an executive: the chat, mute and hang-up. The call itself runs on the video-call SDK, which
 * this build only has as a stand-in, so starting the call reports that it is unavailable.
 */
public class VideoConferencePresenter {
    /** The executive who takes the call. */
    public static final class InterviewInfo {
        private final String name;

        public InterviewInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final CurpRepository repository;
    private final VideoConferenceView view;
    private final List<Participant> messages = new ArrayList<>();
    private final PublishSubject<Participant> messageStream = PublishSubject.create();
    private final BehaviorSubject<Boolean> mutedState = BehaviorSubject.createDefault(false);
    private boolean started;

    public VideoConferencePresenter(CurpRepository repository, VideoConferenceView view) {
        this.repository = repository;
        this.view = view;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        view.startLoaderAnimation();
        view.onError(new UnsupportedOperationException("video calls are not available in this build"));
    }

    public void bindInterview(VideoConferenceView target, InterviewInfo info) {
    }

    public void sendMessage(Participant message) {
        messages.add(message);
        messageStream.onNext(message);
    }

    public void toggleMute(ImageButton button) {
        boolean muted = !Boolean.TRUE.equals(mutedState.getValue());
        mutedState.onNext(muted);
        button.setSelected(muted);
    }

    public void hangUp() {
        started = false;
        view.handleBackNavigation();
    }

    public File chatFile() {
        return new File(repository.getImagesDir(), "chat.txt");
    }

    public Observable<Participant> participantsStream() {
        return messageStream;
    }

    public List<Participant> participants() {
        return messages;
    }

    public Observable<Boolean> muted() {
        return mutedState;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void release() {
        started = false;
    }
}
