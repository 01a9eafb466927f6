package util.banner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.blp.BlpBannerItems;
import mx.com.mitedor.shoppingapp.R;

import util.banner3.BannerTimer;
import util.navigation.PageNavigator;

/**
 * Adapter of a brand page banner strip: one image per banner item, or one playing video for the
 * "video" strip. A tap opens the page the item's view names (clp, collection, pdp; a listing
 * otherwise) for its category id. The latest video strip is the one a paused page stops.
 */
public class ActiveWebViewHolder extends RecyclerView.Adapter<ActiveWebViewHolder.Holder> {

    public static BannerTimer lifecycleListener;

    private final Context context;
    private final List<BlpBannerItems> items;
    private final String type;
    private final PageNavigator listener;

    public ActiveWebViewHolder(Context context, List<BlpBannerItems> items, String type, PageNavigator listener) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if ("video".equals(type)) {
            view = new VideoView(context);
        } else {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            view = image;
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final BlpBannerItems item = items.get(position);
        if (holder.itemView instanceof VideoView) {
            final VideoView video = (VideoView) holder.itemView;
            if (!TextUtils.isEmpty(item.getCategoryImage())) {
                video.setVideoURI(Uri.parse(item.getCategoryImage()));
                video.setOnPreparedListener(player -> video.start());
            }
            lifecycleListener = video::stopPlayback;
        } else if (!TextUtils.isEmpty(item.getCategoryImage())) {
            Picasso.get().load(item.getCategoryImage())
                    .placeholder(R.drawable.ic_placeholder_image_plp)
                    .into((ImageView) holder.itemView);
        }
        holder.itemView.setOnClickListener(v -> open(item));
    }

    private void open(BlpBannerItems item) {
        String view = item.getView() == null ? "" : item.getView().toLowerCase();
        switch (view) {
            case "clp":
                listener.openClpPage(item.getCategoryId());
                break;
            case "collection":
                listener.openCollectionPage(item.getCategoryId());
                break;
            case "pdp":
                listener.openProductPage(item.getCategoryId(), null);
                break;
            default:
                listener.openPlpPage(item.getCategoryId());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
