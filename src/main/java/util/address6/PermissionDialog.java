/*
 * Title-less dialog showing the custom_request_permissions_dialog_view layout with two actions:
 * close it, or open this app's page in the system settings and then dismiss.
 */
package util.address6;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import mx.com.mitedor.shoppingapp.R;

public class PermissionDialog extends Dialog {

    public Activity activity;
    public Button settingsButton;

    public PermissionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_request_permissions_dialog_view);
        settingsButton = findViewById(R.id.btnSettings);
        findViewById(R.id.imgClose).setOnClickListener(view -> onCloseClick(view));
        settingsButton.setOnClickListener(view -> onSettingsClick(view));
    }

    private void onSettingsClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Request code 1000 is what the owning activity receives in onActivityResult when the user
        // comes back from the settings screen.
        activity.startActivityForResult(intent, 1000);
        dismiss();
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }
}
