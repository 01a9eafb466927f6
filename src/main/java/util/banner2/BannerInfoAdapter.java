/*
 * Shows banner cards with a background image and a "more info" text; tapping the text of an item
 * that has a link opens that link in a PDF viewer screen. Binding stores the item as the row's tag
 * and wires the click. openInfoPage builds the viewer's arguments, publishes an analytics event
 * for the tap, then asks ScreenManager to show the viewer.
 */
package util.banner2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.targeters.BannerItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;

import util.navigation2.ScreenManager;

public class BannerInfoAdapter extends RecyclerView.Adapter {
    private final List<BannerItem> items;
    private final InfoCallback callback;

    public BannerInfoAdapter(List<BannerItem> items, InfoCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_v2, parent, false);
        return new InfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BannerItem item = items.get(position);
        ((InfoHolder) holder).bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The same bundle is set as the fragment's arguments and is also passed to
     * showFragmentWithBundle.
     */
    private void openInfoPage(BannerItem item) {
        final ShowPdfFragment showPdfFragment = new ShowPdfFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ShowPdfFragment.KEY_URL_PDF, item.getLink());
        // false keeps the navigation bar hidden inside the viewer.
        bundle.putBoolean(ShowPdfFragment.KEY_SHOW_NAV_BAR, false);
        showPdfFragment.setArguments(bundle);

        // The event records the item title as its preference and is published under the name read
        // from the mesa_regalos string resource.
        final Bundle bundleNewAnalytics = new Bundle();
        bundleNewAnalytics.putString("selection","mas_información");
        bundleNewAnalytics.putString("preference", item.getTitle());

        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.mesa_regalos), bundleNewAnalytics, ShoppingAppApplication.getAppContext());

        ScreenManager.getInstance().showFragmentWithBundle(showPdfFragment, "", bundle);
    }


    class InfoHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView textView;
        public ImageView imageView;

        public InfoHolder(@NonNull View v) {
            super(v);
            rootView = v;
            textView = rootView.findViewById(R.id.txt_more_info);
            imageView = rootView.findViewById(R.id.img_background);
        }

        public void bind(BannerItem item) {
            rootView.setTag(item);
            // A null text is shown as an empty string.
            textView.setText(item.getText() != null ? item.getText() : "");
            Picasso.get().load(item.getImageBackground()).into(imageView);

            final View.OnClickListener clickListener = v -> onItemClick(item, v);
            // Only the text view reacts to taps; the background image does not.
            textView.setOnClickListener(clickListener);
        }

        private void onItemClick(BannerItem item, View v) {
            // Items without a link ignore taps, so no screen opens and no analytics event is sent.
            if (item.getLink() != null) {
                openInfoPage(item);
            }
        }

    }


    public interface InfoCallback {
    }

}
