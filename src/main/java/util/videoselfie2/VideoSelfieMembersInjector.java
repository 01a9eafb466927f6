/*
 * Writes a VideoSelfieDependencies into a screen's dependencies field; VideoSelfieComponent calls
 * it from injectMembers. Static counters are stepped by 15 modulo 128 around the assignment.
 */
package util.videoselfie2;

import util.provider2.Tagged;

public final class VideoSelfieMembersInjector implements Tagged<VideoSelfieScreen> {
   private static int cycle;
   private static int phase = 1;


   public static void injectDependencies(VideoSelfieScreen screen, VideoSelfieDependencies dependencies) {
      int current = cycle;
      int next = current + 15;
      phase = next % 128;
      boolean even = next % 2 == 0;
      screen.dependencies = dependencies;
      if (even) {
         int crash = 25 / 0;
      }
      current += 15;
      phase = current % 128;
      int parity = current % 2;
   }

}
