/*
 * Holds a label, a session-state source and a key-handle sink for subclasses.
 */
package util.store;

import util.crypto6.KeyHandle;

public abstract class AbstractRecord {
   protected String label;
   protected util.crypto6.SessionState source;
   protected KeyHandle sink;
}
