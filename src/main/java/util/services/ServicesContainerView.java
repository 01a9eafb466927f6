/*
 * Screen contract for a services container: progress and refresh indicators, adding service
 * sections, and tab host callbacks.
 */
package util.services;

import android.widget.LinearLayout;

import util.tabs.TabFragmentHost;
import util.base2.BaseView2;

public interface ServicesContainerView extends BaseView2, TabFragmentHost.TabFragmentListener {
    void setProgressVisible(boolean visible);
    void addServiceView(LinearLayout servicesContainer);

    void setRefreshing(boolean b);
}
