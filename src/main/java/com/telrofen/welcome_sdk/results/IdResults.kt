/*
 * Groups integer result codes for ID capture as compile-time constants in a companion object; the
 * class holds no state.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
class IdResults {

    companion object {

        /**
         * Negative codes mark unknown error and user cancellation, RESULT_OK is 0, and positive
         * codes name other outcomes.
         */
        const val RESULT_ERROR_UNKNOWN = -1
        const val RESULT_USER_CANCELLED = -2
        const val RESULT_OK = 0
        /**
         * Values run from -2 to 10 without duplicates, so each code maps to one name.
         */
        const val RESULT_ERROR_CLASSIFICATION = 1
        const val FRONT_ID_RESULT_ERROR_NO_FACES_FOUND = 2
        const val RESULT_ERROR_GLARE = 3
        const val RESULT_ERROR_SHARPNESS = 4
        const val RESULT_ERROR_SHADOW = 5
        const val PASSPORT_RESULT_ERROR_CLASSIFICATION = 6
        const val RESULT_ERROR_ADDRESS_STATEMENT = 7
        const val RESULT_ERROR_READABILITY = 8
        const val RESULT_EMULATOR_DETECTED = 9
        const val RESULT_SKIPPED = 10
    }
}
