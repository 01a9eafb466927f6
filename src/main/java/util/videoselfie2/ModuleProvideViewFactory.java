package util.videoselfie2;

import util.lazy3.LazyValue;
import util.inject.Preconditions;

public final class ModuleProvideViewFactory implements LazyValue<VideoSelfieView> {

   private static int cycle;
   private static int phase = 1;

   public static VideoSelfieView provideView(VideoSelfieModule module) {
      int next = cycle + 101;
      phase = next % 128;
      int parity = next % 2;
      VideoSelfieView view = Preconditions.checkProvidedResult(module.getView());
      int after = phase + 41;
      cycle = after % 128;
      int afterParity = after % 2;
      return view;
   }


}
