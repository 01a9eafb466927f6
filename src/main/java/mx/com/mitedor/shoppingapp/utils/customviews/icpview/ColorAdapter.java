/*
 * Feeds a horizontal list of variant color swatches. Each swatch is a circle drawn from an image
 * URL or, failing that, from a hex code, over a fixed envelope image. setColors replaces the list,
 * and setMaxVisible can cap how many swatches show: with a cap, the slot at the cap's last index
 * shows a "more options" marker and later slots are collapsed. The cap is computed against the
 * current list, so setColors must run before setMaxVisible. The cap also stays in force across
 * later setColors calls until setMaxVisible runs again.
 */
package mx.com.mitedor.shoppingapp.utils.customviews.icpview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.search.VariantColor;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import com.bumptech.glide.request.RequestOptions;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    private List<VariantColor> colors;
    /**
     * -1 means no cap; any other value is the count of visible slots, the marker included.
     */
    private Integer maxVisible = -1;

    public void setColors(List<VariantColor> colors) {
        this.colors = colors;
        notifyDataSetChanged();
    }

    /**
     * Holders are recycled, so each branch sets the row's visibility itself. Example with ten
     * colors and a cap of 6: positions 0 to 4 show colors, 5 shows the marker and 6 to 9 are
     * collapsed while still counted by getItemCount.
     */
    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // When limited, the last visible slot shows the "more options" marker
        if (maxVisible == -1) {
            holder.bind(colors.get(position));
        } else if (position == maxVisible - 1) {
            holder.showMoreOptions();
        } else if (position >= maxVisible) {
            holder.hide();
        } else {
            holder.bind(colors.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (colors == null) {
            return 0;
        }
        return colors.size();
    }

    /**
     * The palette view turns on stable ids, so RecyclerView matches rows across setColors calls by
     * this hash value.
     */
    @Override
    public long getItemId(int position) {
        return colors.get(position).hashCode();
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_color, parent, false));
    }

    public void setMaxVisible(int maxVisible) {
        // Zero and negative caps are ignored and leave any earlier cap in place.
        if (maxVisible <= 0) {
            return;
        }

        // The limit applies only when the list holds more colors than fit; otherwise a limit left
        // from an earlier list is lifted.
        if (colors != null) {
            // Example: 8 colors with a cap of 6 keeps 6, while 5 colors with a cap of 6 gives -1.
            // When colors is still null, the cap is not stored at all.
            this.maxVisible = colors.size() > maxVisible ? maxVisible : -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Binds one row of item_circle_color: envelopeImage shows the envelope drawable or the
     * more-options marker, and colorImage shows the swatch.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView envelopeImage;
        private ImageView colorImage;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;

            envelopeImage = itemView.findViewById(R.id.imageView_envelop_circle);
            colorImage = itemView.findViewById(R.id.imageView_circle_color);
        }

        /**
         * Converts dp to pixels using the app context held by AppSession rather than the view's
         * own context.
         */
        private float dpToPx(float dp) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppSession.getInstance().getAppContext().getResources().getDisplayMetrics());
        }

        public void hide() {
            rootView.setVisibility(View.GONE);
        }

        /**
         * Color.parseColor accepts only the six- and eight-digit forms, so a three-digit code such
         * as #f0a is doubled to #ff00aa. Any other length is returned as is.
         */
        private String expandHex(String hex) {
            if (hex.length() != 4) {
                return hex;
            }
            return "#" + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2) + hex.charAt(3) + hex.charAt(3);
        }

        /**
         * Tries the image URL first, then the hex code. A color with neither valid is collapsed
         * the same way as an over-cap slot.
         */
        public void bind(VariantColor color) {
            rootView.setVisibility(View.VISIBLE);
            Glide.with(AppSession.getInstance().getAppContext())
                    .load(R.drawable.smoosh_envelop)
                    .into(envelopeImage);
            // A holder that last showed the marker has colorImage gone, so it is made visible
            // again here.
            colorImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(color.getColorImageURL()) && URLUtil.isValidUrl(color.getColorImageURL())) {
                Glide.with(AppSession.getInstance().getAppContext())
                        .load(color.getColorImageURL())
                        .apply(RequestOptions.circleCropTransform())
                        .into(colorImage);
            } else if (!TextUtils.isEmpty(color.getColorHex()) && color.getColorHex().matches("^#([a-fA-F0-9]{6}|[a-fA-F0-9]{3})$")) {
                GradientDrawable drawable = new GradientDrawable();

                drawable.setShape(GradientDrawable.OVAL);
                // 18dp matches the circle size ItemColorPaletteView uses to compute how many
                // swatches fit.
                drawable.setSize((int) dpToPx(18f), (int) dpToPx(18f));
                drawable.setColor(Color.parseColor(expandHex(color.getColorHex().trim())));

                Glide.with(AppSession.getInstance().getAppContext())
                        .load(drawable)
                        .into(colorImage);
            } else {
                hide();
            }
        }

        /**
         * Keeps the row visible but hides the swatch, so the marker takes the last counted slot.
         */
        public void showMoreOptions() {
            rootView.setVisibility(View.VISIBLE);
            Glide.with(AppSession.getInstance().getAppContext())
                    .load(R.drawable.smoosh_more_options)
                    .into(envelopeImage);
            colorImage.setVisibility(View.GONE);
        }
    }
}
