/*
 * Maps Java types to TypeAdapter2 instances. Date and the primitive and boxed array classes map to
 * shared static adapters, and the four JSON element classes map to one JsonElementAdapter. The
 * constructor fills the whole map and builds the two JSON adapters with this registry. Their
 * getFieldAdapter and getValueAdapter then return the registry's jsonAdapter and mapAdapter
 * fields.
 */
package util.typeadapter;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import util.json.JsonArray;
import util.json.JsonElement;
import util.json.JsonObject;
import util.json.JsonPrimitive;

public class TypeAdapterRegistry {

    /**
     * A concurrent map with initial capacity 100, so reads and writes from several threads need no
     * outer lock.
     */
    private final ConcurrentHashMap<Type, TypeAdapter2<?>> adaptersByType = new ConcurrentHashMap<Type, TypeAdapter2<?>>(100);

    // registered adapters
    public TypeAdapter2<JsonElement> jsonAdapter, mapAdapter;

    public TypeAdapterRegistry() {
        adaptersByType.put(Date.class, CommonTypeAdapters.dateAdapter);
        adaptersByType.put(int[].class, PrimitiveArrayAdapters.intArrayAdapter);
        adaptersByType.put(Integer[].class, PrimitiveArrayAdapters.boxedIntArrayAdapter);
        adaptersByType.put(short[].class, PrimitiveArrayAdapters.intArrayAdapter);
        adaptersByType.put(Short[].class, PrimitiveArrayAdapters.boxedIntArrayAdapter);
        adaptersByType.put(long[].class, PrimitiveArrayAdapters.longArrayAdapter);
        adaptersByType.put(Long[].class, PrimitiveArrayAdapters.boxedLongArrayAdapter);
        adaptersByType.put(byte[].class, PrimitiveArrayAdapters.byteArrayAdapter);
        adaptersByType.put(Byte[].class, PrimitiveArrayAdapters.boxedByteArrayAdapter);
        adaptersByType.put(char[].class, PrimitiveArrayAdapters.charArrayAdapter);
        adaptersByType.put(Character[].class, PrimitiveArrayAdapters.boxedCharArrayAdapter);
        adaptersByType.put(float[].class, PrimitiveArrayAdapters.floatArrayAdapter);
        adaptersByType.put(Float[].class, PrimitiveArrayAdapters.boxedFloatArrayAdapter);
        adaptersByType.put(double[].class, PrimitiveArrayAdapters.doubleArrayAdapter);
        adaptersByType.put(Double[].class, PrimitiveArrayAdapters.boxedDoubleArrayAdapter);
        adaptersByType.put(boolean[].class, PrimitiveArrayAdapters.booleanArrayAdapter);
        adaptersByType.put(Boolean[].class, PrimitiveArrayAdapters.boxedBooleanArrayAdapter);

        // The registry's JSON adapter fields are still null until these assignments run, so
        // nothing may ask them for field or value adapters before the constructor finishes.
        jsonAdapter = new JsonElementAdapter<>(this);
        mapAdapter = new JsonMapAdapter(this);
        // JsonElement, JsonPrimitive, JsonArray and JsonObject all share this single jsonAdapter
        // instance.
        adaptersByType.put(JsonElement.class, jsonAdapter);
        adaptersByType.put(JsonPrimitive.class, jsonAdapter);
        adaptersByType.put(JsonArray.class, jsonAdapter);
        adaptersByType.put(JsonObject.class, jsonAdapter);
    }
}
