/*
 * Fragment that inflates LayoutIds.fragmentWelcomeLayout; newInstance creates it. The two counters
 * feed each other across calls, but their parity never changes, so the attach flag always comes
 * out false.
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

public class WelcomeLayoutFragment extends Fragment {
    private static int currentIndex = 1;
    private static int nextIndex;

    public static WelcomeLayoutFragment newInstance() {
        WelcomeLayoutFragment welcomeLayoutFragment = new WelcomeLayoutFragment();
        // nextIndex only ever holds even values, so currentIndex becomes odd; on the first call it
        // is 0 + 105 = 105.
        int i = nextIndex + 105;
        currentIndex = i % 128;
        int i1 = i % 2;
        return welcomeLayoutFragment;
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        int i = currentIndex + 45;
        nextIndex = i % 128;
        int i1;
        boolean z;
        // currentIndex is odd, so i is even, 22 is chosen and z is false; on the first call i is
        // 105 + 45 = 150. Both branches use the same layout id.
        if ((i % 2 != 0 ? 47 : 22) != 47) {
            i1 = LayoutIds.fragmentWelcomeLayout;
            z = false;
        } else {
            i1 = LayoutIds.fragmentWelcomeLayout;
            z = true;
        }
        View inflate = layoutInflater.inflate(i1, viewGroup, z);
        // Keeps nextIndex even: an odd value plus 125 is even, and taking it mod 128 keeps that
        // parity.
        int i2 = currentIndex + 125;
        nextIndex = i2 % 128;
        int i3 = i2 % 2;
        return inflate;
    }
}
