/*
 * Defines a fixed, ordered set of flow steps, each pairing a numeric position with a short string
 * code, and converts between the two. Both lookups scan every constant in turn and fall back to
 * UNKNOWN (-1, "unknow") when nothing matches.
 */
package mx.com.mitedor.shoppingapp.utils;

public enum CardApplyStep {
    SELECTCARD(1, "dp0"),
    PERSONALDATA(2, "dp1"),
    PERSONALADDRESS(3, "dp2"),
    FINANCIALDATA(4, "df"),
    ADDITIONALDATA(5, "da1"),
    ADDITIONALDATAREFERENCES(6, "da2"),
    CARDAPPLYSTATUS(7, "finish"),
    UNKNOWN(-1, "unknow");

    private final int id;
    private final String code;

    CardApplyStep(int id, String code) {
        this.id = id;
        this.code = code;
    }

    /**
     * Returns the code of the first constant whose id matches, so 4 gives "df"; 0 or any id not
     * listed gives "unknow", and so does -1, because UNKNOWN carries that id.
     */
    public static String getCodeById(int id) {
        try {
            for (CardApplyStep step : CardApplyStep.values()) {
                if (step.getId() == id)
                    return step.getCode();
            }
        } catch (Exception e) {
            return CardApplyStep.UNKNOWN.getCode();
        }
        return CardApplyStep.UNKNOWN.getCode();
    }

    /**
     * Matching ignores case, so "DF" gives 4; a null or unmatched code gives -1, because
     * equalsIgnoreCase returns false for null.
     */
    public static int getIdByCode(String code) {
        try {
            for (CardApplyStep step : CardApplyStep.values()) {
                if (step.getCode().equalsIgnoreCase(code))
                    return step.getId();
            }
        } catch (Exception e) {
            return CardApplyStep.UNKNOWN.getId();
        }
        return CardApplyStep.UNKNOWN.getId();
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    /** The step's position in the flow (its id). */
    public int getLevel() {
        return getId();
    }

    /** The position of the step with that code (getIdByCode). */
    public static int levelOf(String code) {
        return getIdByCode(code);
    }
}
