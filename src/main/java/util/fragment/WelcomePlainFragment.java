/*
 * Fragment that inflates LayoutIds.fragmentWelcomePlain without attaching it to the container;
 * newInstance creates it. The counters feed each other, but their parity stays fixed.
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

public class WelcomePlainFragment extends Fragment {
    private static int currentIndex = 1;
    private static int nextIndex;

    public static WelcomePlainFragment newInstance() {
        WelcomePlainFragment welcomePlainFragment = new WelcomePlainFragment();
        // currentIndex is always odd, because nextIndex is always even and 121 is odd. So i is
        // even, 76 is chosen and the fragment is returned below; on the first call i is 1 + 117 =
        // 118.
        int i = currentIndex + 117;
        nextIndex = i % 128;
        if ((i % 2 != 0 ? 71 : 76) != 76) {
            try {
                int i1 = 63 / 0;
                return welcomePlainFragment;
            } catch (Throwable e) {
                throw e;
            }
        }
        return welcomePlainFragment;
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        int i = currentIndex + 93;
        nextIndex = i % 128;
        int i1 = i % 2;
        View view = layoutInflater.inflate(LayoutIds.fragmentWelcomePlain, viewGroup, false);
        // nextIndex is (odd + 93) % 128 and so even, which keeps currentIndex odd after this
        // update.
        int i2 = nextIndex + 121;
        currentIndex = i2 % 128;
        int i3 = i2 % 2;
        return view;
    }
}
