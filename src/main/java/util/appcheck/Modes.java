package util.appcheck;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The parsed app-check configuration: sections of named maps.
 */
public class Modes {

    /** The sections of the configuration. */
    public enum Section2 { MAIN }

    /** The maps of a section. */
    public enum FieldKey { POSITIONS, INSTRUCTIONS, SYMBOLS }

    private final Map<Section2, XmlSection> sections = new EnumMap<>(Section2.class);

    public void putSection(Section2 key, XmlSection section) {
        sections.put(key, section);
    }

    public XmlSection getSection(Section2 key) {
        return sections.get(key);
    }

    /** A section: maps by field. */
    public class XmlSection {

        private final Map<FieldKey, Map<?, ?>> maps = new HashMap<>();

        public void putMap(FieldKey key, Map<?, ?> map) {
            maps.put(key, map);
        }

        public Map<?, ?> getMap(FieldKey key) {
            return maps.get(key);
        }
    }
}
