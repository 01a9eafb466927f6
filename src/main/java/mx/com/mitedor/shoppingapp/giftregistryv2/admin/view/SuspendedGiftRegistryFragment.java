/*
 * Shows a static screen for a suspended gift registry inside the tab host. The layout is inflated
 * once and cached in rootView, so later onCreateView calls and the tab host's save hook return
 * that same view. Each resume resets the custom header with the table_gift title and turns off the
 * mega menu.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

public class SuspendedGiftRegistryFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

  private View rootView;

  public SuspendedGiftRegistryFragment() {
  }

  /**
   * The arguments bundle is empty, so this screen takes no parameters.
   */
  public static SuspendedGiftRegistryFragment newInstance() {
    Bundle args = new Bundle();
    SuspendedGiftRegistryFragment fragment = new SuspendedGiftRegistryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    setGiftRegistry(true);
    // Reusing the cached view keeps its existing state when the fragment is shown again.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_suspended_gift_registry, container, false);
    }
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, getString(R.string.table_gift));
    interactionListener.enableMegaMenu(false);
  }

  @Override
  public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
    return rootView;
  }

  @Override
  public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
  }

  @Override
  public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent type) {
  }

  @Override
  public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent type) {
  }
}
