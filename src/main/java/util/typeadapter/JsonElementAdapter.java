/*
 * Builds JSON trees. newArray and newObject create JsonArray and JsonObject containers, and
 * addElement and putField fill them. Every field and value below resolves to the registry's
 * jsonAdapter, so nested levels are built the same way.
 */
package util.typeadapter;

import util.json.JsonArray;
import util.json.JsonElement;
import util.json.JsonObject;

public class JsonElementAdapter<T> extends TypeAdapter2<T> {

    protected JsonElementAdapter(TypeAdapterRegistry registry) {
        super(registry);
    }

    @Override
    public void addElement(Object list, Object element) {
        // The list must come from newArray; any other type fails the cast with ClassCastException.
        JsonArray array = (JsonArray) list;
        array.add(element);
    }

    @Override
    public Object newArray() {
        return new JsonArray();
    }

    @Override
    public Object newObject() {
        return new JsonObject();
    }

    @Override
    public void putField(Object map, String key, Object value) {
        JsonObject object = (JsonObject) map;
        object.put(key, value);
    }

    @Override
    public TypeAdapter2<JsonElement> getFieldAdapter(String name) {
        // The name is ignored: every field uses the registry's jsonAdapter, read at call time.
        return registry.jsonAdapter;
    }

    @Override
    public TypeAdapter2<JsonElement> getValueAdapter(String refTypeName) {
        return registry.jsonAdapter;
    }
}
