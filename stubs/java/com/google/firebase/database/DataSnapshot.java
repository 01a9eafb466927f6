// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database): the value found at
// one path of the local database tree when the snapshot was taken.
package com.google.firebase.database;

import com.google.firebase.LocalData;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** Map, List, Long, Double, Boolean, String or null, as Firebase returns them. */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return LocalData.convert(value, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return LocalData.convert(value, typeIndicator.getType());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
