/*
 * Shows a full-screen info panel about purchase tickets. A fragment opens it through start, and
 * the close icon ends it, with slide transitions in both directions.
 */
package mx.com.mitedor.shoppingapp.myshoppings.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;

public class InfoTicketShoppingsActivity extends BaseActivity2 {

    private ImageView closeImage;


    private View.OnClickListener createCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the activity object returned by AppSession's
                // getRemoteConfig, which is finished and given the hold and pop-down transition.
                AppSession.getInstance().getRemoteConfig().finish();
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
            }
        };
    }

    public static void start(BaseFragment2 fragment) {
        // The intent is built from the session-held context, and the TRANSFER destination's
        // ordinal is used as the request code. The result therefore comes back to the starting
        // fragment under that code.
        Intent i = new Intent(AppSession.getInstance().getRemoteConfig(), InfoTicketShoppingsActivity.class);
        fragment.startActivityForResult(i, ScreenManager.Destination.TRANSFER.ordinal());
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_ticket_shoppings);

        this.closeImage = findViewById(R.id.image_close_modal_service);
        this.closeImage.setOnClickListener(createCloseListener());
    }

    @Override
    public void bagAnimationUpdate() {

    }
}
