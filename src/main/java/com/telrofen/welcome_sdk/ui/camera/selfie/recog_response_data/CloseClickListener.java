/*
 * Forwards a click on the recognition-data dialog's close button to
 * RecogDataDialog.onBtnCloseClicked.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.recog_response_data;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener ignores clicks that arrive again before the main thread has handled
 * the previous one, so a quick double tap closes the dialog once.
 */
class CloseClickListener extends DebouncingOnClickListener {
    // Opaque-predicate counters
    private static int counter;
    private static int offset = 1;

    /**
     * Dialog that receives the close call; set once in the constructor.
     */
    private RecogDataDialog dialog;

    CloseClickListener(RecogDataDialog recogDataDialog) {
        super();
        this.dialog = recogDataDialog;
    }

    /**
     * Each branch calls onBtnCloseClicked once per accepted click.
     */
    @Override
    public void doClick(View view) {
        int step = counter + 107;
        offset = step % 128;
        if ((step % 2 == 0 ? 80 : 70) != 80) {
            this.dialog.onBtnCloseClicked();
        } else {
            this.dialog.onBtnCloseClicked();
            try {
                int trap = 84 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = offset + 3;
        counter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
            try {
                int trap = 77 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
