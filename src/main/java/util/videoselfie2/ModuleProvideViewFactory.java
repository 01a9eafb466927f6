/*
 * Supplies the VideoSelfieView held by a VideoSelfieModule and throws through
 * checkNotNullFromProvides if it is null. The static cycle and phase counters are stepped modulo
 * 128 around the call, and the view is returned whatever their values.
 */
package util.videoselfie2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ModuleProvideViewFactory {

   private static int cycle;
   private static int phase = 1;

   public static VideoSelfieView provideView(VideoSelfieModule module) {
      int next = cycle + 101;
      phase = next % 128;
      int parity = next % 2;
      VideoSelfieView view = Preconditions.checkNotNullFromProvides(module.getView());
      int after = phase + 41;
      cycle = after % 128;
      int afterParity = after % 2;
      return view;
   }


}
