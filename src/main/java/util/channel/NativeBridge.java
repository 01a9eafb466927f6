/*
 * Declares a JNA library interface with one native function taking three object arguments.
 */
package util.channel;

import com.sun.jna.Library;

public interface NativeBridge extends Library {
  void WRBgsQ7MBlNsK5VUFB(Object first, Object second, Object third);
}
