/*
 * Shows a full-screen media gallery made of a ViewPager of content images and a row of clickable
 * thumbnails, both built from mediaItems. mediaItems must be set, and non-null, before the view is
 * created, because onCreateView and the pager adapter read it directly; currentPosition and title
 * are also read at that point. Pager and thumbnails share one highlight. Selecting a page or
 * tapping a thumbnail resets every thumbnail to a gray border and gives the chosen one a red
 * border. The navigation and search bar are hidden while the gallery is up, and the close button
 * restores them before going to the home tab.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MultimediaObjectModel;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.navigation2.ScreenManager;
import util.base2.BaseFragment2;

public class GalleryFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * These sizes are in dp and are converted with CommonUtils.dpToPxXdpi when the thumbnails are
     * built. Because they are public static, changing them affects every gallery created
     * afterwards.
     */
    public static int thumbnailWidth = 80;
    public static int thumbnailHeight = 80;
    public static int verticalMargin = 3;
    public static int horizontalMargin = 10;
    public static int thumbnailPadding = 1;
    /**
     * This is the resize target for thumbnail bitmaps only; pager images are loaded without a
     * resize.
     */
    public static int imageWidth = 100;
    public static int imageHeight = 100;
    /**
     * Screen name from the analytics constants, used as this fragment's tag in the constructor.
     */
    private static String galleryTag= AppConstants.AnalyticsScreen.GALLERY_PDP.getScreenName();
    /**
     * Both the thumbnail loop and GalleryPagerAdapter.getCount read this list, so the pager page
     * count and the thumbnail count match.
     */
    public ArrayList<MultimediaObjectModel> mediaItems;
    ViewPager pager;
    LinearLayout thumbnailsLayout;
    private GalleryPagerAdapter pagerAdapter;
    ImageButton closeButton;
    TextView titleView;
    HorizontalScrollView scrollView;
    /**
     * This is the page shown first and the thumbnail highlighted first. It is not updated when the
     * user later changes page.
     */
    public int currentPosition = 0;
    public String title = "";
    /**
     * Kept so onSaveTabFragmentInstance can hand the already inflated view back to the tab host.
     */
    View rootView = null;

    public GalleryFragment() {
        setTAG(galleryTag);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        rootView = layoutInflater.inflate(R.layout.fragment_gallery, viewGroup, false);

        pager = rootView.findViewById(R.id.pager);
        thumbnailsLayout = rootView.findViewById(R.id.thumbnails);
        closeButton = rootView.findViewById(R.id.btn_close);
        titleView = rootView.findViewById(R.id.txtTitleGallery);


        scrollView = rootView.findViewById(R.id.lnHorizontal);

        pagerAdapter = new GalleryPagerAdapter(getContext());
        pager.setAdapter(pagerAdapter);
        // Keeps up to six pages on each side of the current one alive, so nearby images are not
        // reinflated and reloaded while swiping.
        pager.setOffscreenPageLimit(6);
        // The page-change listener is attached after this call, so the initial jump does not reach
        // onPageSelected; the thumbnail loop applies the first red border instead.
        pager.setCurrentItem(currentPosition);
        pager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Clears every highlight before marking the new page, so only one
                        // thumbnail stays red.
                        for (int i = 0; i < thumbnailsLayout.getChildCount(); i++) {
                            ImageView img = (ImageView) thumbnailsLayout.getChildAt(i);
                            img.setBackground(getResources().getDrawable(R.drawable.gray_border));

                        }
                        // position indexes thumbnailsLayout directly, which works because the loop
                        // below adds exactly one thumbnail per media item, in page order.
                        ImageView image = (ImageView) thumbnailsLayout.getChildAt(position);
                        image.setBackground(getResources().getDrawable(R.drawable.red_border));
                    }
                }

        );

        titleView.setText(title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the hiding done when the view was created, then leaves the gallery for
                // the home tab.
                interactionListener.showNavigation(true);
                interactionListener.showSearchBar(true);
                ScreenManager.getInstance().goToHomeTab();
            }
        });

        // Hidden for as long as the gallery is shown; only the close button restores them.
        interactionListener.showNavigation(false);
        interactionListener.showSearchBar(false);

        int thumbnailLayoutTopPadding = thumbnailsLayout.getPaddingTop();
        RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        int thumbnailLayoutBottomMargin = pagerLayoutParams.bottomMargin;
        // A single LayoutParams instance is shared by all thumbnails. With the defaults above,
        // each is 80x80 dp with 10 dp side margins and 3 dp top and bottom margins.
        LinearLayout.LayoutParams containerLayoutParam = new LinearLayout.LayoutParams(
                CommonUtils.dpToPxXdpi(thumbnailWidth),
                CommonUtils.dpToPxXdpi(thumbnailHeight));
        containerLayoutParam.setMargins(CommonUtils.dpToPxXdpi(horizontalMargin), CommonUtils.dpToPxXdpi(verticalMargin), CommonUtils.dpToPxXdpi(horizontalMargin), CommonUtils.dpToPxXdpi(verticalMargin));

        for (int i = 0; i < mediaItems.size(); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            image.setLayoutParams(containerLayoutParam);
            image.setPadding(CommonUtils.dpToPxXdpi(thumbnailPadding), CommonUtils.dpToPxXdpi(thumbnailPadding), CommonUtils.dpToPxXdpi(thumbnailPadding), CommonUtils.dpToPxXdpi(thumbnailPadding));

            // The tag holds the page index this thumbnail selects
            image.setTag(i + "");
            // Only the initial page's thumbnail gets a border here. The others have no background
            // until a selection repaints all of them gray.
            if (currentPosition == i) {
                image.setBackground(getResources().getDrawable(R.drawable.red_border));
            }

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the index back from the tag. When the page actually changes,
                    // onPageSelected also runs and repaints the borders.
                    pager.setCurrentItem(Integer.parseInt(v.getTag().toString()));
                    for (int i = 0; i < thumbnailsLayout.getChildCount(); i++) {
                        ImageView img = (ImageView) thumbnailsLayout.getChildAt(i);
                        img.setBackground(getResources().getDrawable(R.drawable.gray_border));

                    }
                    // v is the tapped thumbnail, so it is highlighted even when the pager was
                    // already on that page.
                    v.setBackground(getResources().getDrawable(R.drawable.red_border));
                }
            });

            thumbnailsLayout.addView(image);

            // Used as the placeholder shown while each thumbnail loads.
            Drawable errorDrawable = ContextCompat.getDrawable(AppSession.getInstance().getAppContext(),
                    R.drawable.ic_banner_home);
            // RGB_565 stores 2 bytes per pixel and no alpha, half of ARGB_8888, and each bitmap is
            // resized to imageWidth by imageHeight dp. The callback ignores both success and
            // failure.
            Picasso.get().load(mediaItems.get(i).getThumbURL())
                    .placeholder(errorDrawable)
                    .config(Bitmap.Config.RGB_565)
                    .resize(CommonUtils.dpToPxXdpi(imageWidth), CommonUtils.dpToPxXdpi(imageHeight))
                    .into(image, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(final Exception e) {
                        }
                    });

        }

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Builds one page per media item by inflating pager_gallery_item and loading the item's
     * content URL into its photo view. Each page's View is also the key object the pager tracks.
     */
    class GalleryPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public GalleryPagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mediaItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This identity check is valid because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added once the pager drops that page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated unattached and then added explicitly, because PagerAdapter
            // requires instantiateItem to add the page to the container itself.
            View view = inflater.inflate(R.layout.pager_gallery_item, container, false);
            container.addView(view);
            Picasso.get().load(mediaItems.get(position).getContentURL())
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_image_pdp))
                    .into((ImageView) view.findViewById(R.id.photo_view));
            return view;
        }
    }

}
