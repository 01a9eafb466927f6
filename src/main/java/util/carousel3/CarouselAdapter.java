package util.carousel3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.recommendation.RecommendationData;

/**
 * Cells of a recommendations carousel: the product's image, name and price (the promotion price
 * when there is one, the list price otherwise). A tap reports the product; the first cell laid
 * out reports its height so the carousel can size itself.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.Holder> {

    private final List<RecommendedItem> items;
    private final Context context;
    private final CarouselItemCallback callback;
    private boolean heightReported;

    public CarouselAdapter(RecommendationData model, Context context, CarouselItemCallback callback, String pageType) {
        this.items = model != null && model.getItems() != null ? model.getItems() : new ArrayList<>();
        this.context = context;
        this.callback = callback;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        Holder(LinearLayout cell, ImageView image, TextView name, TextView price) {
            super(cell);
            this.image = image;
            this.name = name;
            this.price = price;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.carousel_item_width);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        cell.addView(image, new LinearLayout.LayoutParams(width, width));
        TextView name = new TextView(context);
        name.setMaxLines(2);
        cell.addView(name);
        TextView price = new TextView(context);
        cell.addView(price);
        return new Holder(cell, image, name, price);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final RecommendedItem item = items.get(position);
        holder.name.setText(item.getDisplayName());
        Double promo = item.getPromoPrice() != null && item.getPromoPrice() > 0 ? item.getPromoPrice() : item.getMinimumPromoPrice();
        holder.price.setText(PriceUtils.formatPrice(promo != null && promo > 0 ? promo : item.getListPrice()));
        String image = !TextUtils.isEmpty(item.getThumbnailImage()) ? item.getThumbnailImage() : item.getLargeImage();
        if (!TextUtils.isEmpty(image)) {
            Picasso.get().load(image).placeholder(R.drawable.ic_placeholder_image_plp).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> callback.onItemClicked(item));
        if (!heightReported) {
            holder.itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    if (!heightReported && b - t > 0) {
                        heightReported = true;
                        callback.onHeightChanged(b - t);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
