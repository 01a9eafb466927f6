package util.blp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.browse2.BlpModel;
import util.browse2.BlpPage;
import util.tabs.TabFragmentHost;

/**
 * Brand landing page: one tab per page of the brand's model ("BLP_MODEL"), each shown by a
 * BlpTabFragment with the brand name and the search that led here; the tab bar takes the brand's
 * colour.
 */
public class BlpFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(getContext());
        ViewPager pager = new ViewPager(getContext());
        pager.setId(R.id.blp_pager);
        layout.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        BlpModel model = args.getParcelable("BLP_MODEL");
        final List<BlpPage> pages = model != null && model.getPages() != null ? model.getPages() : new ArrayList<>();
        final String blpName = args.getString("BLP_NAME", "");
        final String search = args.getString("BLP_SEARCH");
        if (model != null && !TextUtils.isEmpty(model.getColor())) {
            try {
                tabs.setBackgroundColor(Color.parseColor(model.getColor()));
            } catch (IllegalArgumentException ignored) {
                // a colour the server sent malformed leaves the default
            }
        }
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle tabArgs = new Bundle();
                tabArgs.putParcelable("BLP_TAB", pages.get(position));
                tabArgs.putString("BLP_NAME", blpName);
                tabArgs.putString("BLP_SEARCH", search);
                BlpTabFragment tab = new BlpTabFragment();
                tab.setArguments(tabArgs);
                return tab;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).getPageName();
            }
        });
        tabs.setupWithViewPager(pager);
        tabs.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        rootView = layout;
        return layout;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
    }
}
