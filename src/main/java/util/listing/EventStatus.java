/*
 * Maps the status labels used for events to constants, with Unknow as the fallback for anything
 * unmatched.
 */
package util.listing;

public enum EventStatus {
    Unknow("unknow"),
    Active("Activo"),
    ValidityOffActive("Evento Extemporaneo"),
    Suspended("Suspendido"),
    Closed("Cerrado"),
    AdminProcess("Proceso Administrativo"),
    SuspendedForTime("Suspendido por Tiempo"),
    Deleted("Eliminado"),
    DeletedByFraud("Eliminado por Fraude"),
    TemporaryClosed("Cierre Temporal");

    private final String label;

    private EventStatus(String label) {
        this.label = label;
    }

    public String getLabel(){
        return label;
    }

    /**
     * Matches case-insensitively, so "activo" yields Active. A null label never matches, and an
     * unlisted label or an exception while matching returns Unknow.
     */
    public static EventStatus fromLabel(String label) {
        try {
            for (EventStatus type : EventStatus.values()) {
                if (type.getLabel().equalsIgnoreCase(label)) {
                    return type;
                }
            }
        }catch (Exception e){
            return Unknow;
        }
        return Unknow;
    }
}
