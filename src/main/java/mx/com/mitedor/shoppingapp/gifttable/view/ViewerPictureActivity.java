/*
 * Shows one gift-table SKU full-screen with its description and image. onCreate reads the SKU from
 * the "GiftTableSku" extra. Four fixed SKU ids get a bundled drawable. Any other SKU first shows a
 * camera placeholder, builds candidate extra-large image URLs and sends a HEAD request for each
 * one. Each URL that answers successfully is loaded into the same ImageView on the UI thread.
 * Closing finishes the activity with a slide-down transition.
 */
package mx.com.mitedor.shoppingapp.gifttable.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GrSku;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ImageRequest;
import mx.com.mitedor.shoppingapp.common.ImageUrlBuilder;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ViewerPictureActivity extends AppCompatActivity {

    View.OnClickListener closeListener = this::closeViewer;

    private void closeViewer(View v) {
        finish();
        // The transition is set right after finish so that the exit uses pop_down_out instead of
        // the default animation.
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        GrSku grSku = null;

        // The extras themselves must be present; the SKU inside them is optional, and without it
        // the title and image stay as the layout defines them.
        if(bundle.getSerializable("GiftTableSku") != null) {
            grSku = (GrSku) bundle.getSerializable("GiftTableSku");
        }

        setContentView(R.layout.activity_viewer_picture);
        LinearLayout ln = findViewById(R.id.btnCloseGT);
        ln.setOnClickListener(closeListener);

        TextView txtGTtittle = findViewById(R.id.txtGTtittle);
        ImageView imgGTDetail = findViewById(R.id.imgGTDetail);

        if(grSku != null) {
            final GrSku sku = grSku;
            txtGTtittle.setText(sku.getDescription());

            // These ids are matched exactly and load drawables bundled with the app, so they need
            // no network request.
            switch (sku.getSkuId()) {
                case "790000002501":
                    Picasso.get().load(R.drawable.cert_250_high).into(imgGTDetail);
                    break;
                case "790000005003":
                    Picasso.get().load(R.drawable.cert_500_high).into(imgGTDetail);
                    break;
                case "790000007502":
                    Picasso.get().load(R.drawable.cert_750_high).into(imgGTDetail);
                    break;
                case "790000010007":
                    Picasso.get().load(R.drawable.cert_1000_high).into(imgGTDetail);
                    break;
                default:
                    OkHttpClient client = new OkHttpClient();
                    // The placeholder shows until a HEAD check succeeds; if none succeeds, it
                    // stays.
                    imgGTDetail.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_camara));
                    // buildImageUrls can return several candidate URLs for the extra-large size of
                    // this SKU id.
                    String[] urls = ImageUrlBuilder.buildImageUrls(new ImageRequest(ImageRequest.ImageSize.ExtraLarge, sku.getSkuId()));

                    // Probe each candidate image URL with a HEAD request and load the ones that exist
                    for (String url : urls) {
                        // HEAD fetches only headers, which is enough to tell whether an image
                        // exists without downloading it. Requests run concurrently, and each
                        // success starts a Picasso load into the same view, so the response that
                        // arrives last decides which image is shown.
                        FirebasePerfOkHttpClient.enqueue(client.newCall(new okhttp3.Request.Builder().url(url).head().build()), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                String requestUrl = call.request().url().toString();
                                if (response.isSuccessful() && !PriceUtils.isNullOrEmpty(requestUrl)) {
                                    // OkHttp runs callbacks on a background thread, so the Picasso
                                    // call is posted to the UI thread before it touches the
                                    // ImageView.
                                    AppSession.getInstance().getRemoteConfig().runOnUiThread(() -> {
                                        Picasso.get().load(requestUrl).placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_camara)).into(imgGTDetail);
                                    });

                                }
                                // The response is closed to release its connection back to the
                                // client.
                                response.close();
                            }
                        });
                    }
                    break;
            }
        }

    }

}
