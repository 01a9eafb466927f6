/*
 * RucPresenter calls proceed to resume the caller's flow when a card needs no OTP step.
 */
package util.authcode;

public interface RucContinuation {

    void proceed();

}
