/*
 * Shows a confirmation screen whose header and body texts come from a presenter. newInstance
 * stores the update and LPC flags as arguments, and onCreate reads them back and creates the
 * presenter. onCreateView inflates the layout and binds the button and both text views. onResume
 * asks the presenter to load labels, and the presenter answers through this fragment's view
 * callbacks. The button returns to the main bar through the screen manager, and the tab listener
 * hooks do nothing.
 */
package util.nip2;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;

public class NipFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, NipView {


    public static String TAG = "GeneratedNipFragment";

    private Button nextButton;
    private View rootView;
    private TextView headerView;
    private TextView bodyView;
    private boolean isUpdate = false;
    private boolean isLpc = false;
    private NipPresenter presenter;

    /**
     * The argument keys here must match the ones read in onCreate; a flag that is missing there
     * falls back to false.
     */
    public static NipFragment newInstance(boolean isUpdate, boolean isLpc) {
        NipFragment fragment = new NipFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_NIP_UPDATE", isUpdate);
        args.putBoolean("ARG_NIP_LPC", isLpc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showAddSuccess(boolean isLpc) {
        headerView.setText(Html.fromHtml(getString(R.string.success_default_header_add)));
        bodyView.setText(Html.fromHtml(getString(isLpc ? R.string.success_default_lpc_add : R.string.success_default_dilisa_add)));
    }

    @Override
    public void showUpdateSuccess(boolean isLpc) {
        headerView.setText(Html.fromHtml(getString(R.string.success_default_header_update)));
        bodyView.setText(Html.fromHtml(getString(isLpc ? R.string.success_default_lpc_update : R.string.success_default_dilisa_update)));
    }

    public void initViews() {
        nextButton = rootView.findViewById(R.id.gotToStart);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isUpdate = getArguments().getBoolean("ARG_NIP_UPDATE", false);
            isLpc = getArguments().getBoolean("ARG_NIP_LPC", false);
        }
        // The presenter is built once per fragment instance, before onResume first uses it.
        if (presenter == null)
            presenter = new NipPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.compras_nip_fragment_generated_nip, container, false);
        initViews();
        setUpListeners();
        // Both text views are bound here, before onResume runs, so the presenter callbacks that
        // write to them find them set.
        headerView = rootView.findViewById(R.id.textTitle);
        bodyView = rootView.findViewById(R.id.textBody);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the labels are requested again each time the screen comes back
        // to the foreground.
        presenter.loadLabels(isUpdate, isLpc);
    }

    public void setUpListeners() {
        nextButton.setOnClickListener(view -> ScreenManager.getInstance().showMainBar());
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void setText(String header, String body) {
        // Line breaks are doubled to leave a blank line between paragraphs
        headerView.setText(Html.fromHtml(header.replace("<br>", "<br><br>")));
        bodyView.setText(Html.fromHtml(body.replace("<br>", "<br><br>")));
    }
}
