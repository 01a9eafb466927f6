/*
 * Maps display labels to event types. fromLabel compares ignoring case and returns UNCATEGORIZED
 * when nothing matches, including for null input.
 */
package util.eventtype;

public enum EventType {

       UNCATEGORIZED("Uncategory"),
       BODA("Boda"),
       /**
        * BEBE, XVANOS, BARMITZVAH and BATMITZVAH share one label, so a fromLabel match on it
        * always yields BEBE, the first in declaration order. The other three are never returned by
        * that lookup.
        */
       BEBE(""),
       XVANOS(""),
       BARMITZVAH(""),
       BATMITZVAH(""),
       BAPTISM("Bautizo"),
       FIRST_COMMUNION("Primera Comuni\u00f3n"),
       CONFIRMACION("Confirmaci\u00f3n"),
       OTHER_RELIGIOUS("Otras Ceremonias Religiosas"),
       FIESTA("Fiesta/ Reuni\u00f3n"),
       FIESTA_INFANTIL("Fiesta Infantil"),
       CUMPLEANOS("Cumplea\u00f1os"),
       DESPEDIDA("Despedida"),
       OPENHOUSE("Open House"),
       ANIVERSARIO("Aniversario"),
       OTHERS("Otros");

    private final String label;

    EventType(String label) {
        this.label = label;
    }

    public static EventType fromLabel(String value) {
        try {
            for (EventType t : values()) {
                if (t.getLabel().equalsIgnoreCase(value)) {
                    return t;
                }
            }
        } catch (Exception e) {
            return UNCATEGORIZED;
        }
        return UNCATEGORIZED;
    }

    public String getLabel() {
        return label;
    }

}
