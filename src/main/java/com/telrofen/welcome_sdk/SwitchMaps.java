/*
 * Builds lookup arrays once, at class initialisation, that turn an enum constant's ordinal into a
 * case number. ResultCode and the two IdScan enums each get an array as long as their values().
 * Code switching on these enums indexes the array with ordinal() and jumps on the stored number,
 * so the tables stay correct if constants are reordered. Slots for constants absent at run time
 * stay 0, which matches no case.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.results.ResultCode;

/**
 * Ordinal lookup tables for switches over ResultCode, IdScan.IdType and IdScan.ScanStep.
 */
final class SwitchMaps {
    static final int[] $SwitchMap$com$incode$welcome_sdk$results$ResultCode;
    static final int[] $SwitchMap$com$incode$welcome_sdk$modules$IdScan$IdType;
    private static int initState = 1;
    static final int[] $SwitchMap$com$incode$welcome_sdk$modules$IdScan$ScanStep;
    private static int initFlag = 0;

    static {
        initState = 1;
        $SwitchMap$com$incode$welcome_sdk$results$ResultCode = new int[ResultCode.values().length];
        try {
            // Each store sits in its own try, so a NoSuchFieldError for one missing constant
            // leaves the others filled; e.g. ERROR still maps to 2 even if SUCCESS is gone.
            $SwitchMap$com$incode$welcome_sdk$results$ResultCode[ResultCode.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$results$ResultCode[ResultCode.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$results$ResultCode[ResultCode.USER_CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$results$ResultCode[ResultCode.EMULATOR_DETECTED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$incode$welcome_sdk$modules$IdScan$IdType = new int[IdScan.IdType.values().length];
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$IdScan$IdType[IdScan.IdType.ID.ordinal()] = 1;
            // This counter step runs only when the ID slot was stored without error.
            int counter = initFlag + 103;
            initState = counter % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$IdScan$IdType[IdScan.IdType.PASSPORT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$incode$welcome_sdk$modules$IdScan$ScanStep = new int[IdScan.ScanStep.values().length];
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$IdScan$ScanStep[IdScan.ScanStep.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$IdScan$ScanStep[IdScan.ScanStep.BOTH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$IdScan$ScanStep[IdScan.ScanStep.BACK.ordinal()] = 3;
            int counter = initState + 13;
            initFlag = counter % 128;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
