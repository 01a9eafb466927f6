package util.memory;

import com.sun.jna.Library;

// JNA binding; the method name is the exported native symbol.
interface NativeFunctionsB extends Library {
    int _L7mUqYUQ9399j5bhdpnPBbFr2cMf7XgyQ(Object o1, Object o2, Object o3, Object o4);
}
