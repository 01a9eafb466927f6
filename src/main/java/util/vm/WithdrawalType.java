/*
 * Two withdrawal flows, ordinary and employee, each with a code.
 */
package util.vm;

public enum WithdrawalType {
    ORDINARY(1),
    EMPLOYEE(2);

    private int code;

    WithdrawalType(int code) {
        this.code = code;
    }
}
