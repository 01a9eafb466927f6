/*
 * Maps the ordinals of three SelfieScan enums to case numbers starting at 1. LivenessDetectionMode
 * LOCAL and SERVER become 1 and 2. FaceAuthMode LOCAL, HYBRID and SERVER become 1 to 3, and Mode
 * LOGIN, MASK_CHECK and ENROLL become 1 to 3. The tables are filled once in the static initializer
 * and indexed by ordinal(), so the case numbers stay the same if constants are reordered.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.base;

import com.telrofen.welcome_sdk.modules.SelfieScan;

// Ordinal lookup tables for switches over the SelfieScan enums
class SwitchMap {
    static final int[] $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$LivenessDetectionMode;
    static final int[] $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$FaceAuthMode;
    private static int counter;
    static final int[] $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$Mode;
    private static int offset;

    static {
        SwitchMap.offset = 1;
        // Sized by values().length so every ordinal is a valid index; any slot not assigned below
        // stays 0.
        $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$LivenessDetectionMode = new int[SelfieScan.LivenessDetectionMode.values().length];
        int flag = 1;
        // Each assignment has its own try. A NoSuchFieldError for a constant missing from the enum
        // at run time then skips only that entry and leaves its slot 0.
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$LivenessDetectionMode[SelfieScan.LivenessDetectionMode.LOCAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$LivenessDetectionMode[SelfieScan.LivenessDetectionMode.SERVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$FaceAuthMode = new int[SelfieScan.FaceAuthMode.values().length];
        // If LOCAL is missing, the break skips the counter update in this block as well as the
        // assignment.
        faceAuthLocal: {
            try {
                $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$FaceAuthMode[SelfieScan.FaceAuthMode.LOCAL.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break faceAuthLocal;
            }
            int step = SwitchMap.offset + 47;
            counter = step % 128;
            int parity = step % 2;
        }
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$FaceAuthMode[SelfieScan.FaceAuthMode.HYBRID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$FaceAuthMode[SelfieScan.FaceAuthMode.SERVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Mode table: LOGIN 1, MASK_CHECK 2, ENROLL 3, with the same per-constant error handling.
        $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$Mode = new int[SelfieScan.Mode.values().length];
        try {
            $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$Mode[SelfieScan.Mode.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // A missing MASK_CHECK breaks out before the offset update, leaving the offset at its
        // previous value for the ENROLL block.
        maskCheck: {
            try {
                $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$Mode[SelfieScan.Mode.MASK_CHECK.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break maskCheck;
            }
            int step = counter + 35;
            SwitchMap.offset = step % 128;
            int parity = step % 2;
        }
        enroll: {
            try {
                $SwitchMap$com$incode$welcome_sdk$modules$SelfieScan$Mode[SelfieScan.Mode.ENROLL.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break enroll;
            }
            int step = SwitchMap.offset + 103;
            counter = step % 128;
            if ((step % 2 == 0 ? 0 : flag) != 0) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
    }
}
