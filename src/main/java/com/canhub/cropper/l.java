/*
 * Builds three identical lookup tables that turn each listed k.b constant into a fixed case number
 * from 1 to 9, indexed by that constant's ordinal. Each table is sized by values().length, so
 * every ordinal is a valid index; any constant not listed keeps the array default of 0.
 */
package com.canhub.cropper;

/** Ordinal lookup tables for switches over {@link k.b}. */
public final class l {
    /**
     * Indexed by ordinal: if TOP_LEFT has ordinal 0, entry 0 becomes 1, and a switch reading it
     * jumps to case 1.
     */
    public static final int[] $SwitchMap$com$canhub$cropper$k$b = new int[k.b.values().length];
    /**
     * Final with no initializer here, so the static block below must assign it exactly once.
     */
    public static final int[] $SwitchMap$com$canhub$cropper$k$b$;
    public static final int[] $SwitchMap$com$canhub$cropper$k$b$$;

    static {
        $SwitchMap$com$canhub$cropper$k$b[k.b.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$com$canhub$cropper$k$b[k.b.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$com$canhub$cropper$k$b[k.b.BOTTOM_LEFT.ordinal()] = 3;
        $SwitchMap$com$canhub$cropper$k$b[k.b.BOTTOM_RIGHT.ordinal()] = 4;
        $SwitchMap$com$canhub$cropper$k$b[k.b.LEFT.ordinal()] = 5;
        $SwitchMap$com$canhub$cropper$k$b[k.b.TOP.ordinal()] = 6;
        $SwitchMap$com$canhub$cropper$k$b[k.b.RIGHT.ordinal()] = 7;
        $SwitchMap$com$canhub$cropper$k$b[k.b.BOTTOM.ordinal()] = 8;
        $SwitchMap$com$canhub$cropper$k$b[k.b.CENTER.ordinal()] = 9;

        // Same nine entries as the first table, held in a separate array.
        $SwitchMap$com$canhub$cropper$k$b$ = new int[k.b.values().length];
        $SwitchMap$com$canhub$cropper$k$b$[k.b.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$com$canhub$cropper$k$b$[k.b.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$com$canhub$cropper$k$b$[k.b.BOTTOM_LEFT.ordinal()] = 3;
        $SwitchMap$com$canhub$cropper$k$b$[k.b.BOTTOM_RIGHT.ordinal()] = 4;
        $SwitchMap$com$canhub$cropper$k$b$[k.b.LEFT.ordinal()] = 5;
        $SwitchMap$com$canhub$cropper$k$b$[k.b.TOP.ordinal()] = 6;
        $SwitchMap$com$canhub$cropper$k$b$[k.b.RIGHT.ordinal()] = 7;
        $SwitchMap$com$canhub$cropper$k$b$[k.b.BOTTOM.ordinal()] = 8;
        $SwitchMap$com$canhub$cropper$k$b$[k.b.CENTER.ordinal()] = 9;

        // Third table, filled on its own, so a changed case number must be repeated in all three
        // to keep them equal.
        $SwitchMap$com$canhub$cropper$k$b$$ = new int[k.b.values().length];
        $SwitchMap$com$canhub$cropper$k$b$$[k.b.TOP_LEFT.ordinal()] = 1;
        $SwitchMap$com$canhub$cropper$k$b$$[k.b.TOP_RIGHT.ordinal()] = 2;
        $SwitchMap$com$canhub$cropper$k$b$$[k.b.BOTTOM_LEFT.ordinal()] = 3;
        $SwitchMap$com$canhub$cropper$k$b$$[k.b.BOTTOM_RIGHT.ordinal()] = 4;
        $SwitchMap$com$canhub$cropper$k$b$$[k.b.LEFT.ordinal()] = 5;
        $SwitchMap$com$canhub$cropper$k$b$$[k.b.TOP.ordinal()] = 6;
        $SwitchMap$com$canhub$cropper$k$b$$[k.b.RIGHT.ordinal()] = 7;
        $SwitchMap$com$canhub$cropper$k$b$$[k.b.BOTTOM.ordinal()] = 8;
        $SwitchMap$com$canhub$cropper$k$b$$[k.b.CENTER.ordinal()] = 9;
    }
}
