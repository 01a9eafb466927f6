/*
 * Lazily created singleton that checks a numeric PIN for forbidden patterns. hasSequence turns the
 * string into digits with toDigits. Then, starting from each digit in turn, it counts how often
 * that digit appears anywhere in the PIN and how long an unbroken run up or down by steps of one
 * follows it, and stops at the first count that reaches the limit.
 */
package util.pin2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PinSequenceValidator {
    private static volatile PinSequenceValidator instance;

    public static PinSequenceValidator getInstance() {
        if (instance == null) {
            synchronized (PinSequenceValidator.class) {
                if (instance == null) {
                    instance = new PinSequenceValidator();
                }
            }
        }
        return instance;
    }

    /**
     * Each character is parsed on its own, so any non-digit character throws NumberFormatException
     * and a null pin throws NullPointerException; an empty pin gives an empty list, and
     * hasSequence then returns false.
     */
    private List<Integer> toDigits(String pin) {
        char[] chars = pin.toCharArray();

        List<Integer> digits = new ArrayList<>();
        for (char c : chars) digits.add(Integer.parseInt(String.valueOf(c)));

        return digits;
    }

    /**
     * Method that will validate if a pin has a sequence consequence, for example
     * 1, 2, 3, 4 or 4 ,3, 2, 1 or 1,1,1,1,1.
     *
     * @param pin            Pin string.
     * @param limitSequence  Maximun number of sequence.
     * @return Value that indicates if the pin has a break sequence.
     */
    public boolean hasSequence(String pin, int limitSequence) {
        // Repeats are counted at every position holding digits[i], the digit itself included and
        // not only adjacent copies, and fail once the count exceeds limitSequence: with limit 3,
        // "1111" counts 4 and fails, while "1211" counts 3 and passes.
        boolean broke = false;
        List<Integer> digits = toDigits(pin);
        List<Integer> digitsToCheck;
        int equalNumberCount;
        int increment;

        for (int i = 0; i < digits.size(); i++) {

            increment = 1;
            equalNumberCount = 0;

            int incrementSequence = 0;
            int decrementSequence = 0;
            int decrement = 1;

            // digitsToCheck is the very same list as digits, so the inner loop compares digits[i]
            // with every position of the PIN.
            digitsToCheck = digits;

            for (int k = 0; k < digitsToCheck.size(); k++) {
                if (Objects.equals(digits.get(i), digitsToCheck.get(k))) {
                    equalNumberCount++;
                    if (equalNumberCount > limitSequence) {
                        broke = true;
                        break;
                    }
                } else {
                    // A run grows only when k is exactly position i+increment and holds
                    // digits[i]+increment, so it must start at i and be unbroken. With "1234" and
                    // limit 3, i=0 matches at k=1, 2 and 3, incrementSequence reaches 3 and the
                    // PIN fails, while "1235" stops at 2; both rules fail at limit+1 digits.
                    if (i + increment == k && digits.get(i) + increment == digitsToCheck.get(k)) {
                        incrementSequence += 1;
                        increment += 1;
                        if (incrementSequence >= limitSequence) {
                            broke = true;
                            break;
                        }
                    } else if (i + decrement == k && digits.get(i) - decrement == digitsToCheck.get(k)) {
                        decrementSequence += 1;
                        decrement += 1;
                        if (decrementSequence >= limitSequence) {
                            broke = true;
                            break;
                        }
                    }

                }

            }
            if (broke) {
                break;
            }
        }
        return broke;
    }

}
