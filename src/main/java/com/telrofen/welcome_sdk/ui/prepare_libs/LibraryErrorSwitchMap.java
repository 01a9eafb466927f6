/*
 * Builds a lookup table from LibraryDownloadError ordinals to small case numbers, so code can
 * switch on the enum through those numbers. INSUFFICIENT_SPACE maps to 1, NETWORK_ERROR to 2 and
 * ERROR_LOADING_LIBRARIES to 3. Any other constant keeps the array default of 0.
 */
package com.telrofen.welcome_sdk.ui.prepare_libs;

import com.telrofen.welcome_sdk.commons.exceptions.LibraryDownloadError;

// Maps LibraryDownloadError constants to the case indexes used by switch statements.
class LibraryErrorSwitchMap {
    private static int sGuardSeed = 1;
    /**
     * Sized from values().length when the class loads, so it covers every constant present at
     * runtime. For example, if ERROR_LOADING_LIBRARIES has ordinal 2, entry 2 holds 3.
     */
    static final int[] $SwitchMap$com$incode$welcome_sdk$commons$exceptions$LibraryDownloadError = new int[LibraryDownloadError.values().length];
    private static int sLabelCounter;

    static {
        // Each assignment sits in its own try block. A constant missing at runtime raises
        // NoSuchFieldError, which skips only that entry and leaves it 0; the other entries are
        // still filled.
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$exceptions$LibraryDownloadError[LibraryDownloadError.INSUFFICIENT_SPACE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // constant absent at runtime
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$exceptions$LibraryDownloadError[LibraryDownloadError.NETWORK_ERROR.ordinal()] = 2;
            int modulo2Result = (sGuardSeed + 85) % 128;
            sLabelCounter = modulo2Result;
            int result2 = (modulo2Result % 2);
        } catch (NoSuchFieldError ignored) {
            // constant absent at runtime
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$commons$exceptions$LibraryDownloadError[LibraryDownloadError.ERROR_LOADING_LIBRARIES.ordinal()] = 3;
            int param = sGuardSeed;
            sLabelCounter = (param + 35) % 128;
            int result3 = ((param + 35) % 2);
        } catch (NoSuchFieldError ignored) {
            // constant absent at runtime
        }
    }
}
