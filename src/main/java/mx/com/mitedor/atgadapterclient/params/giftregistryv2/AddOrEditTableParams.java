/*
 * Holds the data for creating or editing a seating table in an event and converts it into a
 * request parameter map. Two nested enums supply the values that are sent: ViewMode maps to a
 * display string, and TableType maps to an integer code plus the seat range that table type
 * allows. getParams reads viewMode and tableType through their getters, so both must be set before
 * it is called. Seat count and x/y position are kept as Strings.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AddOrEditTableParams extends BaseParams {

    private String eventId;
    private String tableId;
    private String tableName;
    private ViewMode viewMode;
    private TableType tableType;
    private String seatCount;
    private String xAxis;
    private String yAxis;

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("tableId", tableId);
        appendParameter("tableName", tableName);
        // Both enum fields are dereferenced here, so calling getParams before setViewMode and
        // setTableType throws a NullPointerException.
        appendParameter("viewMode", viewMode.getMode());
        appendParameter("tableType", tableType.getType());
        appendParameter("seatCount", seatCount);
        appendParameter("xAxis", xAxis);
        appendParameter("yAxis", yAxis);
        return super.getParams();
    }

    public String getSeatCount() {
        return seatCount;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public TableType getTableType() {
        return tableType;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public String getxAxis() {
        return xAxis;
    }

    public String getyAxis() {
        return yAxis;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTableType(TableType tableType) {
        this.tableType = tableType;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setxAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    public void setyAxis(String yAxis) {
        this.yAxis = yAxis;
    }

    /**
     * Each constant carries a numeric type code and a maximum and minimum seat count. The
     * constructor takes them in the order type, max, min, so ROUND is code 0 and allows 1 to 12
     * seats.
     */
    public enum TableType {
        /**
         * UNCATEGORIZED uses code 999 and is the fallback that fromId returns.
         */
        UNCATEGORIZED(999, 24, 1),
        ROUND(0, 12, 1),
        SQUARE(1, 24, 1),
        ONE_SIDE_SEATING(2, 24, 1),
        RECTANGULAR(3, 24, 1),
        ONE_SIDED_RECTANGULAR_VERTICALLY(4, 24, 1),
        TWO_SIDED_RECTANGULAR_VERTICALLY(5, 24, 1);

        private int maxSeat;
        private int minSeat;
        private int type;

        TableType(int type, int maxSeat, int minSeat) {
            this.maxSeat = maxSeat;
            this.minSeat = minSeat;
            this.type = type;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals id.
         * Any id that is not listed, for example 7, yields UNCATEGORIZED rather than null.
         */
        public static TableType fromId(int id) {
            try {
                for (TableType type : TableType.values()) {
                    if (type.getType() == id) {
                        return type;
                    }
                }
            } catch (Exception e) {
                return UNCATEGORIZED;
            }
            return UNCATEGORIZED;
        }

        public int getMaxSeat() {
            return maxSeat;
        }

        public int getMinSeat() {
            return minSeat;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Maps each constant to the capitalised string sent as the viewMode parameter, for example
     * LIST sends "List".
     */
    public enum ViewMode {
        MAP("Map"), LIST("List");
        private String mode;

        ViewMode(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return mode;
        }
    }
}
