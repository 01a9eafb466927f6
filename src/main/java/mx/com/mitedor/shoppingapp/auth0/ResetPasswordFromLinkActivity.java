package mx.com.mitedor.shoppingapp.auth0;

import android.os.Bundle;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.passwordreset.ResetPasswordFragment;

/**
 * Opened from a reset-password link (the link's ticket comes in the "_RESET_PASSWORD_LINK_" extra):
 * shows the password reset screen, which the ticket is handed to.
 */
public class ResetPasswordFromLinkActivity extends BaseActivity2 {

    public static final String EXTRA_TICKET = "_RESET_PASSWORD_LINK_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            ResetPasswordFragment fragment = new ResetPasswordFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_TICKET, getIntent().getStringExtra(EXTRA_TICKET));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
