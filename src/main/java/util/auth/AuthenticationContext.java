package util.auth;

import com.sun.jna.Pointer;

/**
 * An authentication held by the native library: the pointer to its session.
 */
public interface AuthenticationContext {

    Pointer getPointer();
}
