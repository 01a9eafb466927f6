package com.telrofen.welcome_sdk.ui.video_conference;

import dagger.internal.Preconditions;
import util.di.ScanComponent;

/** Builds the video-call screen's presenter from the module's object graph. */
public final class InjectorFactory {
    private final ScanComponent appComponent;
    private final ChatHolder chatHolder;

    private InjectorFactory(ScanComponent appComponent, ChatHolder chatHolder) {
        this.appComponent = appComponent;
        this.chatHolder = chatHolder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(VideoConferenceActivity activity) {
        activity.presenter = new VideoConferencePresenter(
                Preconditions.checkNotNullFromComponent(appComponent.getTokenStore()), SessionResolver.resolveChat(chatHolder));
    }

    public static final class Builder {
        private ScanComponent appComponent;
        private ChatHolder chatHolder;

        public Builder appComponent(ScanComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder chatHolder(ChatHolder chatHolder) {
            this.chatHolder = Preconditions.checkNotNull(chatHolder);
            return this;
        }

        public InjectorFactory build() {
            Preconditions.checkBuilderRequirement(appComponent, ScanComponent.class);
            Preconditions.checkBuilderRequirement(chatHolder, ChatHolder.class);
            return new InjectorFactory(appComponent, chatHolder);
        }
    }
}
