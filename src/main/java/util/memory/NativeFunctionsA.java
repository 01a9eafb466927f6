package util.memory;

import com.sun.jna.Library;

// JNA binding; the method name is the exported native symbol.
interface NativeFunctionsA extends Library {
    int _5AKvUgfFvxTJ5HK3QPtPq3hG6N7t6oYCtTLxgLuUpT8hzNtNsAQSoHN(Object o1, Object o2, Object o3);
}
