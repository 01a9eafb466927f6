/*
 * Fragment that inflates LayoutIds.fragmentWelcomeInflate; newInstance creates it. nextIndex is
 * never assigned in this class, so it stays 0 and each parity check below has a fixed outcome.
 */
package util.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrofen.welcome_sdk.LayoutIds;

public class WelcomeInflateFragment extends Fragment {
    private static int currentIndex = 1;
    private static int nextIndex;

    public static WelcomeInflateFragment newInstance() {
        WelcomeInflateFragment welcomeInflateFragment = new WelcomeInflateFragment();
        // i = 0 + 7 = 7 is odd, so the fragment is returned at once.
        int i = nextIndex + 7;
        currentIndex = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            return welcomeInflateFragment;
        }
        try {
            int i1 = 72 / 0;
            return welcomeInflateFragment;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        int i = nextIndex + 57;
        currentIndex = i % 128;
        // i = 0 + 57 = 57 is odd, so the false branch runs and the view is not attached to the
        // container.
        return (i % 2 == 0 ? 1 : 0) != 0 ? layoutInflater.inflate(LayoutIds.fragmentWelcomeInflate, viewGroup, true) : layoutInflater.inflate(LayoutIds.fragmentWelcomeInflate, viewGroup, false);
    }
}
