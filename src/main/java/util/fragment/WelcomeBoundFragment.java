/*
 * Fragment that inflates LayoutIds.fragmentWelcomeBound and binds it with ButterKnife; newInstance
 * creates it. currentIndex is never assigned here, so it stays 1, and the parity checks in
 * onCreateView always take the same branches.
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

public class WelcomeBoundFragment extends Fragment {
    private static int currentIndex = 1;
    private static int nextIndex;

    public static WelcomeBoundFragment newInstance() {
        WelcomeBoundFragment welcomeBoundFragment = new WelcomeBoundFragment();
        int i = currentIndex + 27;
        nextIndex = i % 128;
        int i1 = i % 2;
        return welcomeBoundFragment;
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // i = 1 + 99 = 100 is even, so the view is inflated with attachToRoot false, leaving the
        // framework to add it to the container.
        int i = currentIndex + 99;
        nextIndex = i % 128;
        View view;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            view = layoutInflater.inflate(LayoutIds.fragmentWelcomeBound, viewGroup, false);
        } else {
            view = layoutInflater.inflate(LayoutIds.fragmentWelcomeBound, viewGroup, true);
        }
        ButterKnife.bind(this, view);
        // 1 + 5 = 6 is even, which picks 70, so the view is returned at the end.
        int i1 = currentIndex + 5;
        nextIndex = i1 % 128;
        if ((i1 % 2 != 0 ? 17 : 70) != 70) {
            try {
                int i2 = 27 / 0;
                return view;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return view;
    }
}
