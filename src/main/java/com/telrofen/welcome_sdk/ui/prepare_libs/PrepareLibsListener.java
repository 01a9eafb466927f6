package com.telrofen.welcome_sdk.ui.prepare_libs;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.exceptions.LibraryDownloadError;

import util.t7.LibraryPreparer;

/** Passes the preparation's outcome to the screen: done, or an error message with a retry button. */
final class PrepareLibsListener implements LibraryPreparer.Listener {
    private final PrepareLibsActivity activity;

    PrepareLibsListener(PrepareLibsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.finishSuccess();
    }

    @Override
    public void onError(LibraryDownloadError error) {
        activity.showError(messageFor(error));
    }

    static int messageFor(LibraryDownloadError error) {
        switch (LibraryErrorSwitchMap.$SwitchMap$com$incode$welcome_sdk$commons$exceptions$LibraryDownloadError[error.ordinal()]) {
            case 1:
                return R.string.prepareLibsInsufficientSpace;
            case 2:
                return R.string.prepareLibsNetworkError;
            default:
                return R.string.prepareLibsLoadError;
        }
    }
}
