/*
 * Lays banner images out two per row in a scrolling container and reports a tapped cell's item to
 * the listener. buildGrid runs once from the constructor: it measures the screen, prepares the odd
 * and even layout params and the video size that createGridElement reads, then creates the rows.
 * Each image is loaded by Picasso with a placeholder and an image-version query. Each image view
 * keeps its item index as its tag, and onElementClicked uses that tag to look the item up in
 * items, so the tags and the list must stay in step.
 */
package util.banner3;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.BannerItemListener;
import mx.com.mitedor.shoppingapp.common.PicassoManager;

import util.config.FirebaseManager;

public class BannerGridLayout extends RelativeLayout {
    private LinearLayout scrollContainer;
    private BannerContent bannerContent;
    private Context context;
    private List<BannerItem> items;
    /**
     * Each of these two params objects is shared by every cell in its column. Both are built in
     * buildGrid before any cell is created.
     */
    private RelativeLayout.LayoutParams oddLayoutParams;
    private RelativeLayout.LayoutParams evenLayoutParams;
    private int videoWidth;
    private int videoHeight;

    private final BannerItemListener clickListener;

    public BannerGridLayout(Context context, BannerContent bannerContent, BannerItemListener bannerItemListener) {
        super(context);
        this.bannerContent = bannerContent;
        this.context = context;
        this.clickListener = bannerItemListener;
        this.buildGrid();
    }

    private RelativeLayout createGridElement(String imageUrl, int index, Boolean isVideo) {
        RelativeLayout gridCell = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widget_home_banner_grid_element, null, false);
        final ImageView imageView = gridCell.findViewById(R.id.bannerGridImage);

        // The index is zero-based. Index 0, the first cell in a row, gets oddLayoutParams with a
        // right margin, and index 1 gets evenLayoutParams with a left margin, so the gap sits
        // between the two cells.
        RelativeLayout.LayoutParams layoutParams = ((index + 1) % 2 == 0) ? evenLayoutParams : oddLayoutParams;
        imageView.setLayoutParams(layoutParams);
        // The tag is the item's position in items and is read back on click.
        imageView.setTag(index);
        imageView.requestLayout();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                onElementClicked(imageView);
            }
        });

        // The video view is sized in every cell but stays visible only when the item type is
        // "video". Otherwise it is GONE and takes no space.
        VideoView videoView = gridCell.findViewById(R.id.bannerGridVideo);
        videoView.getLayoutParams().width = videoWidth;
        videoView.getLayoutParams().height = videoHeight;
        if (!isVideo){
            videoView.setVisibility(GONE);
        }

        // The current image version is appended to the URL as a query parameter.
        PicassoManager.getInstance().getPicasso()
                .load(imageUrl + "?version=" + FirebaseManager.getInstance().getImageVersion())
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_banner_home))
                .into(imageView);

        return gridCell;
    }

    private void onElementClicked(ImageView view) {

        // The tag is cast back to Integer and indexes the same list the grid was built from.
        int index = (Integer) view.getTag();

        BannerItem item = items.get(index);
        clickListener.onBannerItemClicked(item, bannerContent.getBannerType());

    }

    private void buildGrid() {

        RelativeLayout.inflate(getContext(), R.layout.widget_home_banner_grid, this);
        scrollContainer = (LinearLayout) findViewById(R.id.home_banner_grid_scroll);

        items = bannerContent.getBannerItems();

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        final float screenWidth = (float) displayMetrics.widthPixels;

        // Example for a 1080 px wide screen: imageWidth is 529 (529.2 truncated), margins is 10
        // (10.8 truncated), and the video side is 158 (158.7 truncated).
        final int imageWidth = (int) (screenWidth * 0.49f);
        final int margins = (int) (screenWidth * 0.01f);

        videoWidth = (int) (imageWidth * 0.3f);
        videoHeight = videoWidth;

        RelativeLayout.LayoutParams oddLayoutParams = new RelativeLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        oddLayoutParams.setMargins(0, margins, margins, margins);
        this.oddLayoutParams = oddLayoutParams;

        RelativeLayout.LayoutParams evenLayoutParams = new RelativeLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        evenLayoutParams.setMargins(margins, margins, 0, margins);
        this.evenLayoutParams = evenLayoutParams;

        // Items are laid out two per row
        int index = 0;
        // With an odd count the last row holds only the last item.
        while (index < items.size()) {

            int firstId = index;
            int secondId = index + 1;

            LinearLayout lLine = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            lLine.setLayoutParams(layoutParams);
            lLine.setOrientation(LinearLayout.HORIZONTAL);


            // A null image URL skips that cell, leaving the row with one cell or none. The index
            // still advances by two, so later items keep their positions and tags.
            BannerItem firstBannerItem = items.get(firstId);

            String firstImageUrl = firstBannerItem.getImage();
            if (firstImageUrl != null) {
                RelativeLayout firstCell = createGridElement(firstImageUrl, firstId,firstBannerItem.getType().equals("video"));
                lLine.addView(firstCell);
            }

            // Rows use indices 0–1, 2–3 and so on. With five items, the third row starts at index
            // 4, and index 5 is out of bounds, so the second item is null.
            BannerItem secondBannerItem = secondId < items.size() ? items.get(secondId) : null;

            String secondImageUrl = secondBannerItem != null ? secondBannerItem.getImage() : null;
            if (secondImageUrl != null) {
                RelativeLayout secondCell = createGridElement(secondImageUrl, secondId,secondBannerItem.getType().equals("video"));
                lLine.addView(secondCell);
            }

            // The row is added even when neither of its images was present.
            scrollContainer.addView(lLine);

            index += 2;

        }

    }

}
