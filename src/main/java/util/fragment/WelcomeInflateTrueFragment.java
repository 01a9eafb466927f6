/*
 * Fragment that inflates LayoutIds.fragmentWelcomeInflateTrue; newInstance creates it. Only
 * nextIndex is written here, so currentIndex stays 1 and the branch below is fixed.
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

public class WelcomeInflateTrueFragment extends Fragment {
    private static int currentIndex = 1;
    private static int nextIndex;

    public static WelcomeInflateTrueFragment newInstance() {
        WelcomeInflateTrueFragment welcomeInflateTrueFragment = new WelcomeInflateTrueFragment();
        int i = currentIndex + 93;
        nextIndex = i % 128;
        int i1 = i % 2;
        return welcomeInflateTrueFragment;
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        int i = currentIndex + 59;
        nextIndex = i % 128;
        // i = 1 + 59 = 60 is even, so the view is inflated with attachToRoot false, leaving the
        // framework to add it to the container.
        return (i % 2 != 0 ? 1 : 0) != 1 ? layoutInflater.inflate(LayoutIds.fragmentWelcomeInflateTrue, viewGroup, false) : layoutInflater.inflate(LayoutIds.fragmentWelcomeInflateTrue, viewGroup, true);
    }
}
