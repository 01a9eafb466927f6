/*
 * Declares one five-argument JNA native function returning int; loads no library itself.
 */
package util.nativemem;

import com.sun.jna.Library;

interface IdpNativeB extends Library {
    int _7LNttRD6eBzPnq5fxcDLrzJhw7wLtAqt8vKrD639HbLNJniAuMGq6oF(Object data, Object address, Object i, Object len, Object len1);
}
