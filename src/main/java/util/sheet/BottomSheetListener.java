/*
 * Callbacks for a bottom sheet being ready, dismissed or confirmed.
 */
package util.sheet;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public interface BottomSheetListener {
    void onSheetReady(BottomSheetDialog sheet);

    void onSheetDismissed();

    void onSheetConfirmed();
}
