/*
 * Reports whether every char of a string occurs only once, by checking for each char whether
 * indexOf and lastIndexOf disagree, which compares each char against the whole string. The first
 * duplicate ends the scan with false. For an empty string the loop never runs and the result is
 * the starting value of unique.
 */
package util.text;

public class UniqueCharChecker {
   // Counters that only steer the obfuscated control flow.
   private static int state = 0;
   private static int seed = 1;

   public static boolean allCharsUnique(String string) {
      int current = state;
      int step = (current & 77) + (current | 77);
      seed = step % 128;
      boolean result = false;
      char[] chars = string.toCharArray();
      int length = chars.length;
      boolean unique;
      int index;
      // An even counter starts at the second character and assumes uniqueness.
      if (step % 2 == 0) {
         unique = true;
         index = 1;
      } else {
         unique = false;
         index = 0;
      }
      step = seed + 27;
      state = step % 128;

      scan: {
         while (index < length) {
            current = state;
            step = (current & 9) + (current | 9);
            seed = step % 128;
            char value = chars[index];
            if (step % 2 != 0) {
               // Differing first and last positions mean the char repeats; for "abca", 'a' is
               // found at 0 and at 3.
               if (string.indexOf(value) != string.lastIndexOf(value)) {
                  state = (seed + 5) % 128;
                  break scan;
               }
            } else {
               int first = string.indexOf(value);
               int last = string.lastIndexOf(value);
               // Always throws ArithmeticException.
               int trap = 56 / 0;
               if (first != last) {
                  state = (seed + 5) % 128;
                  break scan;
               }
            }
            int mixed = (seed + 1) % 128;
            state = mixed;
            seed = (mixed + 39) % 128;
            seed = (mixed + 45) % 128;
            ++index;
            seed = (mixed + 31) % 128;
            // Reaching here means the char at index occurs once; if no duplicate appears, the last
            // such pass leaves unique true.
            unique = true;
         }
         // Skipped by break scan, so a duplicate leaves result at its initial false.
         result = unique;
      }

      current = state;
      step = current + 11;
      seed = step % 128;
      if (step % 2 != 0) {
         return result;
      }
      // An even counter ends in a NullPointerException.
      throw null;
   }
}
