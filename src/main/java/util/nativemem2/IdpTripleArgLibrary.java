/*
 * Declares a three-argument native function for JNA; this interface loads no instance.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpTripleArgLibrary extends Library {
  int _MvnZQKeVq7x1EMJfGqybbGg74szSJ7ohf(Object a1, Object a2, Object a3);
}
