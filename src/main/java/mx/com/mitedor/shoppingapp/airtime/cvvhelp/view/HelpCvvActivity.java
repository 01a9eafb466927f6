/*
 * Hosts a single help screen: onCreate loads the activity layout, adds a close icon to the close
 * label, and places one HelpCvvFragment in the fragment container. The close handler routes
 * through the shared ScreenManager instead of calling finish here.
 */
package mx.com.mitedor.shoppingapp.airtime.cvvhelp.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import mx.com.mitedor.shoppingapp.R;

import util.navigation2.ScreenManager;
import util.base2.BaseActivity2;

public class HelpCvvActivity extends BaseActivity2 {

    private TextView titleLabel;

    /**
     * Bound to the close label as a click handler; the view argument is not read, and the FINISH
     * destination is handled by ScreenManager.
     */
    public void onCloseButtonTouch(View v) {
        ScreenManager.getInstance().navigate(ScreenManager.Destination.FINISH);
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_cvv);
        titleLabel = findViewById(R.id.title_label);
        TextView otpGuideDialogCloseButton = findViewById(R.id.txt_cvv_help_close_button);

        // The close label is optional in the layout, so the icon is set only when it is found; it
        // goes in the end (right) slot, sized to the drawable.
        if (otpGuideDialogCloseButton != null) {
            Drawable cancelDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_close_tiny);
            otpGuideDialogCloseButton.setCompoundDrawablesWithIntrinsicBounds(null, null, cancelDrawable, null);
        }
        // On recreation the fragment manager restores the earlier fragment itself, so adding only
        // on a fresh start keeps a single copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, new HelpCvvFragment())
                    .commit();
        }
    }
}
