/*
 * Stacks banner images vertically, one cell per item, and reports taps to the listener along with
 * the banner type. A cell can also show a title strip whose text color and background come from
 * the item. buildStack runs once from the constructor, inflates the container and walks the items
 * in order. Each image view carries its item index as its tag. onItemClicked passes the view to
 * handleImageClick, which looks the item up in items.
 */
package util.banner3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.BannerItemListener;
import mx.com.mitedor.shoppingapp.common.PicassoManager;

import util.config.FirebaseManager;

public class BannerStackLayout extends RelativeLayout {
    private LinearLayout scrollContainer;
    private BannerContent bannerContent;
    private Context context;
    private List<BannerItem> items;
    /**
     * The title view is reassigned for each cell, so after building it points at the last cell's
     * title view.
     */
    TextView titleView;


    private final BannerItemListener clickListener;

    public BannerStackLayout(Context context, BannerContent bannerContent, BannerItemListener bannerItemListener) {
        super(context);
        this.bannerContent = bannerContent;
        this.context = context;
        this.clickListener = bannerItemListener;
        this.buildStack();
    }

    private void handleImageClick(ImageView imageView) {

        // The tag is the index in items that buildStack set.
        int index = (Integer) imageView.getTag();
        BannerItem item = items.get(index);
        clickListener.onBannerItemClicked(item, bannerContent.getBannerType());

    }

    private void buildStack() {
        RelativeLayout.inflate(getContext(), R.layout.widget_home_banner_stack, this);
        scrollContainer = (LinearLayout) findViewById(R.id.home_banner_stack_scroll);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int imageWidth = displayMetrics.widthPixels;
        int imageHeight = (int) (imageWidth * 0.47f);
        int innerMarginSize = (int) (imageHeight * 0.045f);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                imageWidth,
                imageHeight);
        layoutParams.setMargins(0, innerMarginSize, 0, innerMarginSize);

        // items is kept so that handleImageClick can map a tag back to its item.
        items = bannerContent.getBannerItems();

        for (int index = 0; index < items.size(); index++) {
            BannerItem item = items.get(index);
            String imageUrl = item.getImage();

            // A cell is inflated for every item. It is added only when the item has an image URL
            // and the image view is found; otherwise the cell is dropped. Tags are still taken
            // from the loop index, so they keep matching positions in items.
            ConstraintLayout gridCell = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.widget_home_banner_stack_element, null, false);

            if (imageUrl != null) {
                ImageView imageView = gridCell.findViewById(R.id.bannerStackImage);
                if (imageView != null) {
                    imageView.setTag(index);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView imageView = (ImageView) v;
                            onItemClicked(imageView);
                        }
                    });
                    // The title strip is filled only for a non-null, non-empty title description.
                    // Otherwise the text view is set to GONE.
                    if (item.getTitleDescription() != null && !TextUtils.equals(item.getTitleDescription(), "")) {
                        ImageView ivBannerStack = gridCell.findViewById(R.id.image_view_banner_stack);
                        titleView = gridCell.findViewById(R.id.text_view_banner_stack);
                        titleView.setText(item.getTitleDescription());
                        if (!TextUtils.isEmpty(item.getTextColor())) {
                            // Color.parseColor throws IllegalArgumentException for text it cannot
                            // parse; such a color falls back to white.
                            try {
                                titleView.setTextColor(Color.parseColor(item.getTextColor()));
                            } catch (IllegalArgumentException e) {
                                titleView.setTextColor(Color.parseColor("#ffffff"));
                            }
                        } else {
                            titleView.setTextColor(Color.parseColor("#ffffff"));
                        }

                        // A background image takes precedence over a background color. The image
                        // is resized to the screen width and to the title view's current height.
                        if (!TextUtils.isEmpty(item.getBackgroundImage())) {
                            PicassoManager.getInstance().getPicasso();
                            Picasso.get().load(item.getBackgroundImage()).resize(displayMetrics.widthPixels, titleView.getHeight()).into(ivBannerStack);
                        } else if (!TextUtils.isEmpty(item.getBackgroundColor())) {
                            try {
                                titleView.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
                            } catch (IllegalArgumentException e) {
                                // An unparseable color leaves the default background.
                            }
                        }

                    } else {
                        titleView = gridCell.findViewById(R.id.text_view_banner_stack);
                        if (titleView != null) {
                            titleView.setVisibility(GONE);
                        }
                    }
                    // The main image URL gets the image version appended as a query parameter.
                    PicassoManager.getInstance().getPicasso().load(imageUrl + "?version=" + FirebaseManager.getInstance().getImageVersion()).into(imageView);

                    scrollContainer.addView(gridCell);
                }
            }
        }
    }

    /**
     * Clicks from every cell come through here on their way to handleImageClick.
     */
    private void onItemClicked(View view) {
        this.handleImageClick((ImageView) view);

    }
}
