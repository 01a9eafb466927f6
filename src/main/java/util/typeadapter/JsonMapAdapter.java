/*
 * Builds JSON-like trees where objects are plain insertion-ordered maps while arrays are still
 * JsonArray. Every nested field and value resolves to the registry's mapAdapter, so objects at any
 * depth become maps.
 */
package util.typeadapter;

import java.util.LinkedHashMap;
import java.util.Map;

import util.json.JsonArray;
import util.json.JsonElement;

public class JsonMapAdapter extends TypeAdapter2<JsonElement> {
    protected JsonMapAdapter(TypeAdapterRegistry registry) {
        super(registry);
    }

    @Override
    public void addElement(Object list, Object element) {
        JsonArray array = (JsonArray) list;
        array.add(element);
    }

    @Override
    public Object newArray() {
        return new JsonArray();
    }

    @Override
    public Object newObject() {
        // keeps keys in insertion order
        return new LinkedHashMap<>();
    }

    @Override
    public void putField(Object map, String key, Object value) {
        // Unchecked cast. The map must come from newObject or be another String-keyed Map,
        // otherwise the cast fails with ClassCastException.
        Map<String, Object> map1 = (Map<String, Object>) map;
        map1.put(key, value);
    }

    @Override
    public TypeAdapter2<JsonElement> getFieldAdapter(String name) {
        // The field name is ignored, and registry.mapAdapter is read when this is called. Adapters
        // made by TypeAdapterRegistry are called after its constructor has set that field.
        return registry.mapAdapter;
    }

    @Override
    public TypeAdapter2<JsonElement> getValueAdapter(String refTypeName) {
        return registry.mapAdapter;
    }
}
