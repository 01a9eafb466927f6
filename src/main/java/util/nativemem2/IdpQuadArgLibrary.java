/*
 * Binds a four-argument native function of the idp-shared library through JNA, loaded when the
 * interface initializes.
 */
package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpQuadArgLibrary extends Library {
  IdpQuadArgLibrary library = Native.loadLibrary("idp-shared", IdpQuadArgLibrary.class);
  int _Pvqh2WuDrZ4AR2Cehsv47oiUgAmeDJGPU(Object a1, Object a2, Object a3, Object a4);
}
