/*
 * Maps card block status codes to enum constants and answers whether a given code counts as
 * blocked or as block-off.
 */
package util.cardblock;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Arrays;
import java.util.Optional;

public enum CardBlockStatus {
    CARD_BLOCK_OFF(""),
    CARD_BLOCK_A(""),
    CARD_BLOCK_K(""),
    CARD_BLOCK_Q(""),
    CARD_BLOCK_O("0"),
    CARD_BLOCK_B(""),
    CARD_BLOCK_C(""),
    CARD_BLOCK_H(""),
    CARD_BLOCK_F(""),
    CARD_BLOCK_EXPIRED_G(""),
    CARD_BLOCK_R(""),
    CARD_BLOCK_INACTIVE_N(""),
    CARD_BLOCK_D(""),
    CARD_BLOCK_E(""),
    CARD_BLOCK_J(""),
    CARD_BLOCK_M(""),
    CARD_BLOCK_P(""),
    CARD_BLOCK_S(""),
    CARD_BLOCK_T(""),
    CARD_BLOCK_V(""),
    CARD_BLOCK_Y(""),
    CARD_BLOCK_Z(""),
    CARD_BLOCK_NOT_FOUND_CLIENT_L(""),
    CARD_NOT_BLOCKED(""); // Not a card block status; fallback used by isBlocked



    private final String code;

    CardBlockStatus(String code) {
        this.code = code;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static boolean isBlocked(String blockedStatus) {
        return !Arrays.stream(CardBlockStatus.values())
                .filter(it -> it.code.equals(blockedStatus))
                .findFirst().orElse(CARD_NOT_BLOCKED).equals(CARD_NOT_BLOCKED);
    }

    public static boolean isBlockOff(String blockOff) {
        // The comparison with CARD_BLOCK_OFF's code ignores case, and a null argument gives false.
        return CARD_BLOCK_OFF.code.equalsIgnoreCase(blockOff);
    }
}
