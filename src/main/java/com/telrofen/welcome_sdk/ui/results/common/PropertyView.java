/*
 * A LinearLayout row that shows an index, a name, a value and a status icon, with its child views
 * assigned into the annotated fields. Callers set the name from a resource or a string, the index
 * as formatted text, and the value as a pair of text and ResultsStatus. setValue stores both
 * parts, and bindValue applies the status's icon and colour before the text. setIndex builds its
 * format pattern at run time through decryptString, a pair-substitution decoder that holds a
 * shared lock and keeps its working state in DecodeState2 fields.
 */
package com.telrofen.welcome_sdk.ui.results.common;
import com.telrofen.welcome_sdk.ViewIds;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindView;

import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;

import java.util.Locale;

import util.CipherState.DecodeState2;

public class PropertyView extends LinearLayout {

    /**
     * Assigned by PropertyView_ViewBinding, which is why these fields are package-private.
     */
    @BindView(ViewIds.tvIndex)
    TextView tvIndex;
    @BindView(ViewIds.tvName)
    TextView tvName;
    @BindView(ViewIds.tvValue)
    TextView tvValue;
    @BindView(ViewIds.ivStatus)
    ImageView ivStatus;

    /**
     * Kept together with value so bindValue can reapply both; it is null until setValue runs.
     */
    private ResultsStatus status;
    private String value;

    public void setName(int nameRes) {
        tvName.setText(nameRes);
    }

    public void setName(String value) {
        tvName.setText(value);
    }

    public void setIndex(int index) {
        // The decoded pattern gets index as its argument and is formatted with Locale.US, so the
        // digits do not depend on the device locale.
        tvIndex.setText(String.format(Locale.US, decryptString((byte) (TextUtils.lastIndexOf("", '0', 0) + 14), View.resolveSizeAndState(0, 0, 0) + 2, "").intern(), index));
    }

    public void setValue(Pair<String, ResultsStatus> result) {
        // result and both of its parts must be non-null, because bindValue calls getIconResId on
        // status without a check.
        value = result.first;
        status = result.second;

        bindValue();
    }

    private void bindValue() {
        ivStatus.setImageResource(status.getIconResId());
        // The colour resource id is resolved through ContextCompat against this view's context.
        tvValue.setTextColor(ContextCompat.getColor(getContext(), status.getColorResId()));

        tvValue.setText(value);
    }

    /**
     * A square substitution table of base rows by base columns, read at index row * base + column.
     */
    private static char[]alphabet = {};
    /**
     * Side length of the table: a character c sits at row c / base and column c % base.
     */
    private static char base = 2;

    // Decodes an obfuscated string literal: pairs of characters are mapped through
    // a square table, then every character is XOR-ed with a fixed mask.
    private static String decryptString(byte flag, int length, String key) {
        char[] data = key != null ? key.toCharArray() : null;
        char[] resultData;
        // All working variables are static DecodeState2 fields, so the whole decode holds
        // DecodeState2.lock, and no other decoder using that lock can interleave with it.
        synchronized (DecodeState2.lock) {
            char[] alphabet = PropertyView.alphabet;
            char base = PropertyView.base;
            resultData = new char[length];
            int other = length;
            // An odd length leaves a last unpaired character, which is only shifted down by flag.
            // For example, length 5 treats index 4 this way and decodes pairs 0-1 and 2-3 through
            // the table.
            if (other % 2 != 0) {
                resultData[other-1] = (char) (data[other-1] - flag);
                other--;
            }
            if (other > 1) {
                int a = 0;
                DecodeState2.index = a;
                while (DecodeState2.index < other) {
                    DecodeState2.first = data[DecodeState2.index];
                    DecodeState2.second = data[DecodeState2.index+1];

                    boolean srcEquals = DecodeState2.first == DecodeState2.second;
                    // An identical pair skips the table, and each character is only shifted down
                    // by flag.
                    if (srcEquals) {
                        resultData[DecodeState2.index] = (char) (DecodeState2.first - flag);
                        resultData[DecodeState2.index+1] = (char) (DecodeState2.second - flag);
                    } else {
                        DecodeState2.firstRow = (int)(DecodeState2.first / base);
                        DecodeState2.firstColumn = DecodeState2.first % base;
                        DecodeState2.secondRow = (int)(DecodeState2.second / base);
                        DecodeState2.secondColumn = DecodeState2.second % base;

                        boolean checkEquals = DecodeState2.firstColumn == DecodeState2.secondColumn;
                        // Same column: each row moves up one with wraparound. With base 5, row 0
                        // becomes (0 + 4) % 5 = 4.
                        if (checkEquals) {
                            DecodeState2.firstRow = (DecodeState2.firstRow + base-1) % base;
                            DecodeState2.secondRow = (DecodeState2.secondRow + base-1) % base;

                            int firstIndex = DecodeState2.firstRow * base + DecodeState2.firstColumn;
                            int secondIndex = DecodeState2.secondRow * base + DecodeState2.secondColumn;

                            resultData[DecodeState2.index] = alphabet[firstIndex];
                            resultData[DecodeState2.index+1] = alphabet[secondIndex];
                        } else {
                            // Same row: each column moves left one, using the same +base-1 modulo
                            // wraparound.
                            if (DecodeState2.firstRow == DecodeState2.secondRow) {
                                DecodeState2.firstColumn = (DecodeState2.firstColumn + base-1) % base;
                                DecodeState2.secondColumn = (DecodeState2.secondColumn + base-1) % base;

                                int firstIndex = DecodeState2.firstRow * base + DecodeState2.firstColumn;
                                int secondIndex = DecodeState2.secondRow * base + DecodeState2.secondColumn;

                                resultData[DecodeState2.index] = alphabet[firstIndex];
                                resultData[DecodeState2.index+1] = alphabet[secondIndex];
                            } else {
                                // Otherwise the two characters swap columns and keep their rows,
                                // so (r1,c1),(r2,c2) give (r1,c2),(r2,c1).
                                int firstIndex = DecodeState2.firstRow * base + DecodeState2.secondColumn;
                                int secondIndex = DecodeState2.secondRow * base + DecodeState2.firstColumn;

                                resultData[DecodeState2.index] = alphabet[firstIndex];
                                resultData[DecodeState2.index+1] = alphabet[secondIndex];
                            }
                        }
                    }
                    DecodeState2.index +=2;
                }
            }
            // This XOR covers every character, including the odd tail and equal pairs, after the
            // table step.
            int a = 0;
            while (a < length) {
                resultData[a] ^=13722;
                a++;
            }
            return new String(resultData);
        }
    }

    /**
     * This constructor is protected, so only subclasses or same-package code can call it.
     */
    protected PropertyView() {
        super(null);
    }
}
