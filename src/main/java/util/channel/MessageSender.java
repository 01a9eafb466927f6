/*
 * Provides one shared sender that puts an int value and a CardCallback on a new NativeHandles
 * object and then reads an int back from it, ignoring read failures.
 */
package util.channel;

import java.io.IOException;

import util.memory.NativeHandles;

public class MessageSender {
  private static int seed;
  private static int state = 1;
  public static MessageSender INSTANCE = new MessageSender();

  static {
     int mixed = seed + 7;
     state = mixed % 128;
     // seed is 0 when the class loads, so mixed is 7, which is odd, and initialization completes.
     if (mixed % 2 == 0) {
        try {
           throw null;
        } catch (Throwable e) {
           throw e;
        }
     }
  }

  private MessageSender() {}

  public void transmit(int value, CardCallback callback) {
      NativeHandles handles = new NativeHandles();
      handles.storeInt(value);
      handles.registerCallback(callback);

        try {
           handles.readInt();
           int next = seed + 105;
           state = next % 128;
        } catch (IOException e) {
           // A failed read is ignored.
        }
        int mixed = seed + 59;
        state = mixed % 128;
        // With seed still 0, mixed is 59, which is odd, so the method returns here.
        if (mixed % 2 != 0) {
           return;
        }
        try {
           throw null;
        } catch (Throwable e) {
           throw e;
        }
  }
}
