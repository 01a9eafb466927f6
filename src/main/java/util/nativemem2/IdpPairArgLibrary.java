/*
 * Binds a two-argument native function of the idp-shared library through JNA, loaded when the
 * interface initializes.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpPairArgLibrary extends Library {
  IdpPairArgLibrary library = Native.loadLibrary("idp-shared", IdpPairArgLibrary.class);
  int _Gss9mxWU1ksyzFpEtFC3h4woLXPSky8A8(Object a1, Object a2);
}
