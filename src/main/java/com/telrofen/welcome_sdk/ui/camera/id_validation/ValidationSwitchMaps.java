/*
 * Builds two lookup tables that turn ValidationState and ValidationPhase constants into small case
 * numbers, indexed by each constant's ordinal. The static initializer fills both once, when the
 * class is first used. Slots for constants that are not listed keep the default 0, which matches
 * none of the assigned numbers: 1 to 44 for states and 1 to 4 for phases.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationState;

class ValidationSwitchMaps {
    /**
     * Indexed by ValidationState ordinal; holds that state's case number, or 0 when it has none.
     */
    static final int[] validationStates;
    /**
     * Counters bumped during static initialization; flowState starts at 1 and both stay within 0
     * to 127.
     */
    private static int flowCounter;
    private static int flowState = 1;
    /**
     * Indexed by ValidationPhase ordinal, holding 1 to 4, or 0.
     */
    static final int[] validationPhases;

    static {
        // Sizing by values().length keeps every ordinal in bounds, so a constant absent from the
        // list below just reads as 0.
        validationStates = new int[ValidationState.values().length];
        try {
            // Each assignment has its own try. If the ValidationState loaded at run time lacks the
            // named constant, the NoSuchFieldError is swallowed, only that slot stays 0, and the
            // rest still fill.
            validationStates[ValidationState.SCAN_ID_FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Case numbers follow the listing order here, not the enum ordinals: whatever ordinal
            // ID_PROCESSING_TOO_DARK has, its slot holds 2.
            validationStates[ValidationState.ID_PROCESSING_TOO_DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_PROCESSING_BLURRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_PROCESSING_GLARE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The three detection states for the ID front, ID back and passport take 5 to 7.
            validationStates[ValidationState.ID_FRONT_DETECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_DETECTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_DETECTED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_VALIDATION_IN_PROGRESS.ordinal()] = 8;
            // This counter update runs only if the ID_FRONT_VALIDATION_IN_PROGRESS assignment
            // above did not throw.
            int i = flowState + 113;
            flowCounter = i % 128;
            int i2 = i % 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_VALIDATION_IN_PROGRESS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.DOCUMENT_VALIDATION_IN_PROGRESS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_VALIDATION_IN_PROGRESS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Front-side outcomes take 12 to 20, with completion first and total failure last.
            validationStates[ValidationState.ID_FRONT_VALIDATION_COMPLETED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_GLARE_ERROR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_SHARPNESS_ERROR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_SHADOW_ERROR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_NO_FACES_FOUND.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_READABILITY_ERROR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_CLASSIFICATION_ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_VALIDATION_ERROR.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_VALIDATION_TOTAL_FAILURE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            // SCAN_ID_BACK starts the back-side group at 21; the two cross-side detection states
            // follow as 22 and 23.
            validationStates[ValidationState.SCAN_ID_BACK.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_FRONT_BACK_ID_DETECTED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_FRONT_ID_DETECTED.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Back-side errors run from 24 to 29, then completion is 30 and total failure 31. The
            // front group has completion before its errors, so the order differs.
            validationStates[ValidationState.ID_BACK_GLARE_ERROR.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_SHARPNESS_ERROR.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_SHADOW_ERROR.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_READABILITY_ERROR.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_CLASSIFICATION_ERROR.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_VALIDATION_ERROR.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_VALIDATION_COMPLETED.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.ID_BACK_VALIDATION_TOTAL_FAILURE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Document states take 32 to 35.
            validationStates[ValidationState.SCAN_DOCUMENT.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.DOCUMENT_VALIDATION_COMPLETED.ordinal()] = 33;
            // Runs only when DOCUMENT_VALIDATION_COMPLETED was found, moving flowState on from
            // flowCounter by 59.
            int i3 = flowCounter + 59;
            flowState = i3 % 128;
            int i4 = i3 % 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.DOCUMENT_VALIDATION_ERROR.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.DOCUMENT_VALIDATION_TOTAL_FAILURE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Passport states take 36 to 44. Total failure (42) comes before the generic error
            // (43) and the readability error (44), so the numbers cannot be assumed to group by
            // outcome type.
            validationStates[ValidationState.SCAN_PASSPORT.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_VALIDATION_COMPLETED.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_GLARE_ERROR.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_SHARPNESS_ERROR.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_SHADOW_ERROR.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_CLASSIFICATION_ERROR.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_VALIDATION_TOTAL_FAILURE.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_VALIDATION_ERROR.ordinal()] = 43;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationStates[ValidationState.PASSPORT_READABILITY_ERROR.ordinal()] = 44;
        } catch (NoSuchFieldError e) {
        }
        // The phase table is built only after every state slot has been tried, and it is sized the
        // same way.
        validationPhases = new int[ValidationPhase.values().length];
        try {
            // Phases map to 1 to 4 in listing order (SCAN_ID_FRONT 1, SCAN_PASSPORT 2,
            // SCAN_ID_BACK 3, SCAN_DOCUMENT 4), each in its own try for the same reason as the
            // states.
            validationPhases[ValidationPhase.SCAN_ID_FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationPhases[ValidationPhase.SCAN_PASSPORT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationPhases[ValidationPhase.SCAN_ID_BACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationPhases[ValidationPhase.SCAN_DOCUMENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
