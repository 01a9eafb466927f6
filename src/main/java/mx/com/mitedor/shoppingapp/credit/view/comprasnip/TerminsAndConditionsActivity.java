/*
 * Shows terms passed in the launching intent: a plain title and an HTML body. A close icon
 * finishes the activity.
 */
package mx.com.mitedor.shoppingapp.credit.view.comprasnip;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;

public class TerminsAndConditionsActivity extends BaseActivity2 {

    private TextView titleView;
    private TextView descriptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compras_nip_activity_termins_and_conditions);

        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = findViewById(R.id.title_therms);
        descriptionView = findViewById(R.id.title_description);
        // Without extras, both views keep their layout text.
        if (getIntent().getExtras() != null) {
            // A missing title key gives an empty title; a missing description key falls back to
            // the termns_and_conditions_nip string resource.
            titleView.setText(getIntent().getExtras().containsKey("ARG_TITLE_THERMS") ? getIntent().getExtras().getString("ARG_TITLE_THERMS") : "");
            // Each <br> is doubled before HTML parsing, so "a<br>b" shows b two lines below a
            // instead of one.
            descriptionView.setText(getIntent().getExtras().containsKey("ARG_TITLE_DESCRIPTION")
                    ? Html.fromHtml(getIntent().getExtras().getString("ARG_TITLE_DESCRIPTION").replace("<br>", "<br><br>"))
                    : getString(R.string.termns_and_conditions_nip));

        }


    }

    @Override
    public void bagAnimationUpdate() {

    }
}
