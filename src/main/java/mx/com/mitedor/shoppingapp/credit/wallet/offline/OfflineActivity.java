/*
 * Hosts the offline wallet screen. It sets an untitled toolbar, asks CreditWalletManager how many
 * cards belong to the current profile, and puts either WalletFragment or EmptyWalletFragment into
 * the fragment container. The profile id comes from PropertiesManager. Back finishes the activity
 * when exactly one back-stack entry remains.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.offline;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import mx.com.mitedor.shoppingapp.R;

import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.base2.BaseActivity2;
import util.securepin.CreditWalletManager;

public class OfflineActivity extends BaseActivity2 {

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        setTitle("");
    }

    @Override
    public String getProfileId() {
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        return propertiesManager.getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // With a single entry left, the activity closes rather than popping that entry.
        if (fm.getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        Toolbar toolbar = findViewById(R.id.toolbar_modal_offline);
        setupToolbar(toolbar);

        CreditWalletManager manager = new CreditWalletManager();
        // Only the count is used here; zero cards selects the empty-state fragment. WalletFragment
        // later loads its list through WalletPresenter, which calls getWallets rather than asking
        // for this profile's cards.
        int size = manager.getCardsByProfile(getProfileId()).size();
        ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container,
                size > 0 ? WalletFragment.newInstance() : EmptyWalletFragment.newInstance());
    }

    @Override
    public void bagAnimationUpdate() {
    }
}
