/*
 * Pairs each flow (soft, hard, friction-free) at first touch and at card addition with a
 * three-character code string.
 */
package util.authcode;

public enum TouchEventCode {
    SOFT_FIRST_TOUCH("021"),
    HARD_FIRST_TOUCH("020"),
    FRICTION_FREE_FIRST_TOUCH("022"),
    SOFT_ADD_CARD("024"),
    HARD_ADD_CARD("023"),
    FRICTION_FREE_ADD_CARD("025");

    private final String code;

    TouchEventCode(String code){
        this.code = code;
    }

    public String getCode(){
        return this.code;
    }
}
