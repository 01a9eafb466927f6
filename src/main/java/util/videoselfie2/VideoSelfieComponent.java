/*
 * Builds the video selfie screen's dependency graph from a VideoSelfieModule and a ScanComponent
 * and injects it into a VideoSelfieScreen. Callers get a Builder, pass both inputs and call build.
 * injectScreen then creates a fresh VideoSelfieDependencies from the ScanComponent getters, a new
 * IdFaceDetector and the module's view, and hands it to VideoSelfieMembersInjector. Nothing is
 * cached, so each injectScreen call builds new objects. Each method updates static counters modulo
 * 128, and some branches depend on their parity.
 */
package util.videoselfie2;

import util.face.IdFaceDetector;
import dagger.internal.Preconditions;
import util.di.ScanComponent;

public final class VideoSelfieComponent implements VideoSelfieInjector {
   private final VideoSelfieComponent self = this;
   private final ScanComponent dependencies;
   private final VideoSelfieModule module;
   // Counters behind the parity checks below; some branches throw.
   private static int cycle;
   private static int phase = 1;


   /**
    * Returns an empty Builder; both module and dependencies must be supplied before build.
    */
   public static Builder builder() {
      Builder builder = new Builder();
      int next = phase + 117;
      cycle = next % 128;
      int parity = next % 2;
      return builder;
   }

   private IdFaceDetector provideRecorder() {
      // The detector is built from the ScanComponent's config, which checkNotNullFromComponent
      // rejects if it is null.
      IdFaceDetector detector = new IdFaceDetector(Preconditions.checkNotNullFromComponent(this.dependencies.getConfig()));
      int next = phase + 95;
      cycle = next % 128;
      if (next % 2 != 0) {
         int crash = 4 / 0;
         return detector;
      }
      return detector;
   }

   private VideoSelfieScreen injectMembers(VideoSelfieScreen screen) {
      int next = phase + 43;
      cycle = next % 128;
      if (next % 2 == 0) {
         VideoSelfieMembersInjector.injectDependencies(screen, this.createDependencies());
         int after = phase + 7;
         cycle = after % 128;
         int parity = after % 2;
         return screen;
      }
      VideoSelfieMembersInjector.injectDependencies(screen, this.createDependencies());
      throw null;
   }

   /**
    * Each call fetches the token store, API provider and ID capture kit from the ScanComponent and
    * fails fast if any is null. It also creates a new detector and takes the view from the module
    * through the factory.
    */
   private VideoSelfieDependencies createDependencies() {
      // The arguments must follow the VideoSelfieDependencies constructor order: repository,
      // classifications, ID capture engine, detector, view.
      VideoSelfieDependencies result = new VideoSelfieDependencies(Preconditions.checkNotNullFromComponent(this.dependencies.getTokenStore()), Preconditions.checkNotNullFromComponent(this.dependencies.getApiProvider()), Preconditions.checkNotNullFromComponent(this.dependencies.getIdCaptureKit()), this.provideRecorder(), ModuleProvideViewFactory.provideView(this.module));
      int next = cycle + 13;
      phase = next % 128;
      int parity = next % 2;
      return result;
   }

   @Override
   public final void injectScreen(VideoSelfieScreen screen) {
      int next = cycle + 51;
      phase = next % 128;
      int parity = next % 2;
      this.injectMembers(screen);
      int after = cycle + 17;
      phase = after % 128;
      int afterParity = after % 2;
   }

   /**
    * Private, so instances come only from Builder.build, which has already checked both inputs.
    */
   private VideoSelfieComponent(VideoSelfieModule module, ScanComponent dependencies) {
      this.dependencies = dependencies;
      this.module = module;
   }

   public static final class Builder {
      private ScanComponent dependencies;
      private VideoSelfieModule module;
      /**
       * The Builder has its own static counters, separate from those of the outer class.
       */
      private static int cycle;
      private static int phase = 1;


      private Builder() {
      }

      public final VideoSelfieInjector build() {
         // checkBuilderRequirement throws if module or dependencies was never supplied, so build
         // must follow both setter calls.
         Preconditions.checkBuilderRequirement(this.module, VideoSelfieModule.class);
         Preconditions.checkBuilderRequirement(this.dependencies, ScanComponent.class);
         VideoSelfieComponent component = new VideoSelfieComponent(this.module, this.dependencies);
         int next = cycle + 67;
         phase = next % 128;
         if (next % 2 != 0) {
            return component;
         }
         throw null;
      }

      public final Builder dependencies(ScanComponent dependencies) {
         int next = cycle + 87;
         phase = next % 128;
         int parity = next % 2;
         // A null argument fails here at the setter rather than later at build.
         this.dependencies = Preconditions.checkNotNull(dependencies);
         int after = phase + 47;
         cycle = after % 128;
         if (after % 2 == 0) {
            return this;
         }
         throw null;
      }

      public final Builder module(VideoSelfieModule module) {
         int next = phase + 79;
         cycle = next % 128;
         int parity = next % 2;
         // As in dependencies, null is rejected here before it is stored.
         this.module = Preconditions.checkNotNull(module);
         int after = cycle + 61;
         phase = after % 128;
         int afterParity = after % 2;
         return this;
      }
   }
}
