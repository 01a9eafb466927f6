/*
 * Stores one StatusProvider.Status2 given at construction and returns it from getValue.
 */
package util.store;

import util.status.StatusProvider;

public class ValueHolder extends StatusProvider {
   // Counters that only steer the obfuscated control flow.
   private static int state;
   private static int seed = 1;
   private StatusProvider.Status2 value;

   public ValueHolder(StatusProvider.Status2 value) {
      // The INITIAL default is overwritten at once, so a null argument leaves the field null.
      this.value = StatusProvider.Status2.INITIAL;
      this.value = value;
   }

   public StatusProvider.Status2 getValue() {
      int next = seed + 125;
      int residue = next % 128;
      state = residue;
      StatusProvider.Status2 result = this.value;
      int mixed = (residue ^ 0x45) + ((residue & 0x45) << 1);
      seed = mixed % 128;
      return result;
   }
}
