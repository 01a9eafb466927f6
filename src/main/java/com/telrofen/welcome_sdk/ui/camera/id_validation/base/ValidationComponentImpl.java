/*
 * Builds the validation screen's controller and its collaborators, and injects them into a
 * BaseValidationActivity. A builder collects the required view holder and scan component, and
 * build checks that both were set. On each inject, the component creates a new
 * IdValidationController from the scan component's token store, API provider and capture kit. It
 * adds a new IdFaceDetector and the view unwrapped from the holder. It then hands the controller
 * and the commons marker to BaseValidationActivityInjector, in that order.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

import util.di.ScanComponent;
import util.face.IdFaceDetector;
import dagger.internal.Preconditions;

public final class ValidationComponentImpl implements ValidationInjector {
    private static int opaqueSeed = 1;
    private static int opaqueCounter;
    /**
     * Parent component that supplies the shared services. It is never null, because build checks
     * it.
     */
    private final ScanComponent component;
    private final ValidationComponentImpl self = this;
    /**
     * Holds the screen view handed to every controller this component creates.
     */
    private final ValidationViewHolder viewHolder;

    private IdValidationController createPresenter() {
        // Each getter of the parent component is wrapped in checkNotNullFromComponent, which
        // throws a NullPointerException if it returns null. The API provider's result is cast to a
        // PublishSubject of ClassificationResult, which the controller constructor expects.
        IdValidationController idValidationController = new IdValidationController(Preconditions.checkNotNullFromComponent(this.component.getTokenStore()), (io.reactivex.subjects.PublishSubject<com.calnodor.codec.classify.model.data.ClassificationResult>) Preconditions.checkNotNullFromComponent(this.component.getApiProvider()), Preconditions.checkNotNullFromComponent(this.component.getIdCaptureKit()), createDependencies(), ValidationViewProvider.provideView(this.viewHolder));
        int i = opaqueCounter + 119;
        opaqueSeed = i % 128;
        if (!(i % 2 == 0)) {
            return idValidationController;
        }
        try {
            int i2 = 11 / 0;
            return idValidationController;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * A builder is the only way to obtain an instance, because the constructor is private.
     */
    public static ValidationComponentBuilder builder() {
        ValidationComponentBuilder validationComponentBuilder = new ValidationComponentBuilder();
        int i = opaqueCounter + 3;
        opaqueSeed = i % 128;
        int i2 = i % 2;
        return validationComponentBuilder;
    }

    private IdFaceDetector createDependencies() {
        // A new face detector is created per controller, configured from the parent component's
        // config, which must not be null.
        IdFaceDetector idFaceDetector = new IdFaceDetector(Preconditions.checkNotNullFromComponent(this.component.getConfig()));
        int i = opaqueSeed + 85;
        opaqueCounter = i % 128;
        int i2 = i % 2;
        return idFaceDetector;
    }

    /**
     * The controller is injected before the commons marker, so the controller and its view lookup
     * are created before the marker is read from the parent.
     */
    private BaseValidationActivity injectActivity(BaseValidationActivity baseValidationActivity) {
        int i = opaqueCounter + 31;
        opaqueSeed = i % 128;
        int i2 = i % 2;
        BaseValidationActivityInjector.injectPresenter(baseValidationActivity, createPresenter());
        BaseValidationActivityInjector.injectDependencies(baseValidationActivity, Preconditions.checkNotNullFromComponent(this.component.getCommons()));
        int i3 = opaqueCounter + 61;
        opaqueSeed = i3 % 128;
        int i4 = i3 % 2;
        return baseValidationActivity;
    }

    @Override
    public final void inject(BaseValidationActivity baseValidationActivity) {
        int i = opaqueCounter + 19;
        opaqueSeed = i % 128;
        int i2 = i % 2;
        injectActivity(baseValidationActivity);
        int i3 = opaqueCounter + 93;
        opaqueSeed = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Collects the two required inputs. Each setter rejects null immediately, and build rejects
     * any input that was never set.
     */
    public static final class ValidationComponentBuilder {
        private static int opaqueCounter = 0;
        private static int opaqueSeed = 1;
        private ScanComponent component;
        private ValidationViewHolder viewHolder;

        /** Same as setComponent. */
        public final ValidationComponentBuilder appComponent(ScanComponent scanComponent) {
            return setComponent(scanComponent);
        }

        /** Same as setViewHolder. */
        public final ValidationComponentBuilder validationModule(ValidationViewHolder validationViewHolder) {
            return setViewHolder(validationViewHolder);
        }

        /**
         * Preconditions.checkNotNull throws a NullPointerException for a null holder, so build
         * never sees a null holder that was set explicitly.
         */
        public final ValidationComponentBuilder setViewHolder(ValidationViewHolder validationViewHolder) {
            int i = opaqueCounter + 85;
            opaqueSeed = i % 128;
            if ((i % 2 == 0 ? '>' : 30) != '>') {
                this.viewHolder = Preconditions.checkNotNull(validationViewHolder);
                return this;
            }
            this.viewHolder = Preconditions.checkNotNull(validationViewHolder);
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        /**
         * checkBuilderRequirement throws an IllegalStateException naming the missing type if
         * either setter was never called. The view holder is checked first.
         */
        public final ValidationInjector build() {
            Preconditions.checkBuilderRequirement(this.viewHolder, ValidationViewHolder.class);
            Preconditions.checkBuilderRequirement(this.component, ScanComponent.class);
            ValidationComponentImpl validationComponentImpl = new ValidationComponentImpl(this.viewHolder, this.component);
            int i = opaqueCounter + 17;
            opaqueSeed = i % 128;
            int i2 = i % 2;
            return validationComponentImpl;
        }

        /**
         * Stores the parent component after rejecting null.
         */
        public final ValidationComponentBuilder setComponent(ScanComponent scanComponent) {
            int i = opaqueCounter + 57;
            opaqueSeed = i % 128;
            int i2 = i % 2;
            this.component = Preconditions.checkNotNull(scanComponent);
            int i3 = opaqueSeed + 125;
            opaqueCounter = i3 % 128;
            if (i3 % 2 == 0) {
                return this;
            }
            try {
                int i4 = 23 / 0;
                return this;
            } catch (Throwable th) {
                throw th;
            }
        }

        /**
         * Private, so builders come only from ValidationComponentImpl.builder().
         */
        private ValidationComponentBuilder() {
        }
    }

    /**
     * Reached only from build, after both arguments have been checked.
     */
    private ValidationComponentImpl(ValidationViewHolder validationViewHolder, ScanComponent scanComponent) {
        this.component = scanComponent;
        this.viewHolder = validationViewHolder;
    }
}
