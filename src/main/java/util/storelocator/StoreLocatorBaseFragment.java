package util.storelocator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import util.base2.BaseFragment2;

/**
 * Base of the store locator screens: each names its layout in getLayoutResId, which onCreateView
 * inflates, and reports loading and errors through the shared loader and alert.
 */
public abstract class StoreLocatorBaseFragment extends BaseFragment2 {

    protected abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showErrorAlert(String message) {
        hideProgressDialog();
        showErrorAlertNotification(message);
    }
}
