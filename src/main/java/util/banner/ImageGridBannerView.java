/*
 * Shows a banner as a background image over a two-column grid of its items. The background is
 * loaded with Picasso and falls back to a placeholder drawable on error. The items go through
 * BannerInfoAdapter with the shared no-op item callback. Unlike the other banner views, this one
 * shows no title, description or link.
 */
package util.banner;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.atgadapterclient.dto.targeters.BannerContent;
import mx.com.mitedor.shoppingapp.R;

import util.banner2.BannerInfoAdapter;

public class ImageGridBannerView extends LinearLayout {

    private BannerContent bannerContent;

    public ImageGridBannerView(Context context, BannerContent bannerContent) {
        super(context);
        this.bannerContent = bannerContent;
        populateViews();
    }

    private void populateViews() {
        inflate(getContext(), R.layout.banner_grid_v2, this);

        ImageView imgBackground = findViewById(R.id.imgBackground);
        // The load is asynchronous; a failed or missing image shows the "not available"
        // placeholder.
        Picasso.get().load(bannerContent.getImageBackground())
                .error(R.drawable.ic_placeholder_not_available_image_plp)
                .into(imgBackground);

        //RecyclerView
        BannerInfoAdapter adapter = new BannerInfoAdapter(
                bannerContent.getBannerItems(),
                EmptyBannerItemListener.INSTANCE);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }
}
