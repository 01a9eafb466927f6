/*
 * Extends u0 and adds getOwner, which returns a ModuleInfo.
 */
package util.session2;

import kotlin.reflect.jvm.internal.impl.descriptors.u0;

import util.modules.ModuleInfo;

public interface Session2 extends u0 {

	ModuleInfo getOwner();
	
}
