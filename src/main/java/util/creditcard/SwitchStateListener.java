/*
 * Adapts the asynchronous switch-state callback to the controller by casting each value to
 * ToggleState and forwarding it.
 */
package util.creditcard;

import util.credit3.ToggleState;
import kotlin.jvm.functions.Function1;

public final class SwitchStateListener implements Function1 {
   public final CreditCardManagerController controller;

   public SwitchStateListener(CreditCardManagerController controller){
      this.controller = controller;
   }

   @Override
   public final Object invoke(Object p1) {
      controller.onSwitchStateChanged((ToggleState)p1);
      return null;
   }
}
