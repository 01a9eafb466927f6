/*
 * Shows a product's characteristics on a screen that reads its data from the launching Intent's
 * extras in onCreate and then wires the views in bindViews. The attribute list goes into a
 * vertical RecyclerView through CharacteristicsAdapter. An optional HTML body is wrapped in a
 * styled page and loaded into a WebView. bindViews must run after setContentView and after the
 * extras are read, because it uses the attributes, title and bodyHtml fields.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.characteristics;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DynamicAttribute;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

public class CharacteristicsActivity extends AppCompatActivity {
    /**
     * Extras key under which callers pass the HTML body text; onCreate reads it with
     * getString(bodyKey).
     */
    public static String bodyKey = "body";
    private List<DynamicAttribute> attributes = new ArrayList<>();
    private String title;
    /**
     * Holds the body text shown in the WebView. It is never null once onCreate has run, because a
     * missing extra is replaced by the empty string, which lets bindViews call equalsIgnoreCase on
     * it.
     */
    public String bodyHtml = "";

    private void bindViews() {
        final RecyclerView recyclerView = findViewById(R.id.characteristics_recyclerview);
        WebView webCaract = (WebView) findViewById(R.id.webViewcaract);
        RelativeLayout relativecharacteristiccontainer = (RelativeLayout) findViewById(R.id.relativecharacteristiccontainer);
        View divDetailOne = findViewById(R.id.div_details_one);
        // The container is only ever made visible here. When attributes is null, the container
        // keeps its layout visibility and the adapter reports zero rows.
        if (attributes != null) {
            relativecharacteristiccontainer.setVisibility(View.VISIBLE);
        }
        CharacteristicsAdapter adapter = new CharacteristicsAdapter(title, attributes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppSession.getInstance().getRemoteConfig());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }

        ImageView btnCloseModalCharacteristics = findViewById(R.id.btnClose_modal_characteristics);

        btnCloseModalCharacteristics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CharacteristicsActivity.this.finish();
            }
        });

        // An empty body, which includes a missing extra, leaves the divider and WebView as the
        // layout set them. Otherwise the body text is placed inside a gray font tag within a page
        // with a fixed background color.
        if(!this.bodyHtml.equalsIgnoreCase("")){
            divDetailOne.setVisibility(View.VISIBLE);
            webCaract.setVisibility(View.VISIBLE);
            String text = "<html><head></head>"
                    + "<body style='background-color: rgb(253, 253, 253);'>";

            text += "<br/>";

            text += "<font style=\"color:rgb(102, 102, 102);\">";
            text += bodyHtml;
            text += "</font>";

            text += "</body></html>";



            // With a null encoding, loadData treats the markup as plain text rather than base64,
            // and the charset in the MIME type governs how its characters are read.
            webCaract.loadData(text, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_characteristics_container);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getParcelableArrayList returns null when the key is absent; both the visibility
            // check and the adapter handle a null list.
            this.attributes = extras.getParcelableArrayList("characteristics");
            this.title = extras.getString("title", "");
            this.bodyHtml = extras.getString(bodyKey);
        }
        // This covers both a missing extras Bundle and a Bundle without the body key.
        if(this.bodyHtml == null)
            this.bodyHtml = "";
        bindViews();
    }
}
