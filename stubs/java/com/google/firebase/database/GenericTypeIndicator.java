// Stand-in for Firebase Realtime Database's GenericTypeIndicator (firebase-database): an anonymous
// subclass carries the generic type that DataSnapshot.getValue converts to.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("GenericTypeIndicator must be subclassed with a type argument");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
