/*
 * Fragment that inflates LayoutIds.fragmentWelcomeSimple without attaching it to the container;
 * newInstance creates it. nextIndex stays 0, so currentIndex becomes 79 in newInstance and 19 in
 * onCreateView, and the inflated view depends on neither.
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

public class WelcomeSimpleFragment extends Fragment {
    private static int currentIndex = 1;
    private static int nextIndex;

    public static WelcomeSimpleFragment newInstance() {
        WelcomeSimpleFragment welcomeSimpleFragment = new WelcomeSimpleFragment();
        int i = nextIndex + 79;
        currentIndex = i % 128;
        int i1 = i % 2;
        return welcomeSimpleFragment;
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        int i = nextIndex + 19;
        currentIndex = i % 128;
        if (i % 2 == 0) {}
        // attachToRoot false leaves adding the view to the container to the fragment framework.
        return layoutInflater.inflate(LayoutIds.fragmentWelcomeSimple, viewGroup, false);
    }
}
