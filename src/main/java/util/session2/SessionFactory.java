/*
 * Creates a Session2 for the given ModuleInfo.
 */
package util.session2;

import util.modules.ModuleInfo;

public interface SessionFactory {
      Session2 create(ModuleInfo module);
}
