package util.videoselfie;

import dagger.internal.Preconditions;
import util.di.ScanComponent;

/**
 * Wires the video selfie's upload screen: a new {@link VideoSelfiePresenter} over the module's repository and the
 * screen, set on the fragment.
 */
public final class DaggerVideoSelfieScreenComponent implements SelfieScreenListener {
    private final ScanComponent applicationComponent;
    private final VideoSelfieModule module;

    private DaggerVideoSelfieScreenComponent(ScanComponent applicationComponent, VideoSelfieModule module) {
        this.applicationComponent = applicationComponent;
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void attachView(VideoSelfieFragment view) {
        view.presenter = new VideoSelfiePresenter(
                Preconditions.checkNotNullFromComponent(applicationComponent.getTokenStore()),
                Preconditions.checkNotNullFromProvides(module.provideView()));
    }

    public static final class Builder {
        private ScanComponent applicationComponent;
        private VideoSelfieModule module;

        private Builder() {
        }

        public Builder applicationComponent(ScanComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public Builder videoSelfieScreenModule(VideoSelfieModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public SelfieScreenListener build() {
            Preconditions.checkBuilderRequirement(applicationComponent, ScanComponent.class);
            Preconditions.checkBuilderRequirement(module, VideoSelfieModule.class);
            return new DaggerVideoSelfieScreenComponent(applicationComponent, module);
        }
    }
}
