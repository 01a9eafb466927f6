/*
 * Fragment whose view comes from LayoutIds.fragmentWelcomeBinding, inflated without attaching it
 * to the container and then bound with ButterKnife; newInstance is its factory. The static
 * currentIndex and nextIndex are shared by all instances.
 */
package util.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.telrofen.welcome_sdk.LayoutIds;

public class WelcomeBindingFragment extends Fragment {
    private static int currentIndex = 1;
    private static int nextIndex;

    public static WelcomeBindingFragment newInstance() {
        WelcomeBindingFragment welcomeBindingFragment = new WelcomeBindingFragment();
        // Only nextIndex is written in this class, so currentIndex stays 1 and i is 54. That is
        // even, so the new fragment is returned here.
        int i = currentIndex + 53;
        nextIndex = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            return welcomeBindingFragment;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        int i = currentIndex + 17;
        nextIndex = i % 128;
        int i1 = i % 2;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(LayoutIds.fragmentWelcomeBinding, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // 1 + 15 = 16 is even, which selects 81, so the inflated view is returned.
        int i2 = currentIndex + 15;
        nextIndex = i2 % 128;
        if ((i2 % 2 != 0 ? 83 : 81) == 81) {
            return inflate;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
