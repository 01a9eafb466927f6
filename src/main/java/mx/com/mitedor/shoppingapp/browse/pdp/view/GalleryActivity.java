/*
 * Full-screen product media gallery: a ViewPager of images, MP4 videos and YouTube previews, plus
 * a horizontal thumbnail strip kept in step with it. onCreate reads the media list, start index
 * and title from the intent and builds one ThumbGaleryModel per item. Swiping selects the matching
 * thumb, and tapping a thumb moves the pager. currentIndex, thumbs and media are shared by the
 * activity, its page-change listener and the inner GalleryPagerAdapter. A static GalleryListener
 * set through setListener gets a one-time ready signal on the first zoom. It gets a one-time
 * "Nativo" action once a video page has been selected and a video player has reported info.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GalleryThumbsAdapter;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MultimediaObjectModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ThumbGaleryModel;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.VideoPDPActivity;

import util.base2.BaseActivity2;
import util.navigation2.ScreenManager;

public class GalleryActivity extends BaseActivity2 {
    /**
     * Static, so it is shared by every GalleryActivity instance and stays set until replaced. When
     * it is null, notifications are dropped.
     */
    static GalleryListener listener = null;

	public static void setListener(GalleryListener newListener) {
		listener = newListener;
	}

	/**
	 * Forwards the action only when a listener is set. Otherwise nothing happens.
	 */
	public void notifyAction(String action) {
		if (listener != null) {
			listener.onAction(action);
		}
	}

    /**
     * Always reports true. It is reached only through onScaleChanged, which lets it run at most
     * once per adapter.
     */
    private void notifyReady() {
        if (listener != null) {
            listener.onReadyChanged(true);
        }
    }

    // Reports "Nativo" once, after a video page was selected and its player sent info.
    private void maybeNotifyNative() {
        // The two flags can be set in either order, so both the page listener and the player info
        // callback call this check, and nativeNotified limits it to one report per activity.
        if (videoSeen && infoReceived && !nativeNotified) {
            nativeNotified = true;
            notifyAction("Nativo");
        }
    }

    private GalleryPagerAdapter adapter;
    ViewPager pager;
    ImageView closeBtn;
    /**
     * Intent extra keys: the start index, a serializable ArrayList of MultimediaObjectModel, and
     * the header text.
     */
    public static String EXTRA_IMAGE_SELECT = "imageSelect";
    public static String EXTRA_CONTENT = "content";
    public static String EXTRA_TITLE = "title";
    /**
     * Index of the page being viewed. It is updated by both the page listener and thumb taps, and
     * closeGallery passes it to ScreenManager.setCurrentTab.
     */
    public int currentIndex = 0;
    public String title = "";
    TextView txtTitle;
    public ArrayList<MultimediaObjectModel> media;
    HorizontalScrollView scrollview;

    private GalleryThumbsAdapter galleryThumbsAdapter;
    private RecyclerView recyclerView;

    /**
     * State for the one-time native report: a video page was selected, any video player sent an
     * info event, and the report has been sent.
     */
    private boolean videoSeen = false;
    private boolean infoReceived = false;
    private boolean nativeNotified = false;

    @Override
    public void onBackPressed() {
        // Base handling runs first and then ScreenManager is asked to finish. Unlike closeGallery,
        // this path does not pass the current index to setCurrentTab.
        super.onBackPressed();
        ScreenManager.getInstance().navigate(ScreenManager.Destination.FINISH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);
        // media must be present: getCount, the thumb loop and every counter update read it without
        // a null check.
        media = (ArrayList<MultimediaObjectModel>) getIntent().getSerializableExtra(EXTRA_CONTENT);
        // Defaults to 0, the first item, when the extra is absent.
        currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_SELECT,0);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        pager = (ViewPager) findViewById(R.id.pager);
        closeBtn = (ImageView) findViewById(R.id.btn_close);
        txtTitle = (TextView) findViewById(R.id.txtTitleGallery);
        adapter = new GalleryPagerAdapter(this);
        pager.setAdapter(adapter);
        // Up to three pages on each side stay built. Neighbouring videos are created before they
        // are shown; only the current page's video plays.
        pager.setOffscreenPageLimit(3);
        // The page listener is added only later, so this first selection does not run
        // onPageSelected. A video at the start index therefore does not set videoSeen until it is
        // selected again.
        pager.setCurrentItem(currentIndex);
        recyclerView = (RecyclerView) findViewById(R.id.thumbnails);
        txtTitle.setText(title);
        closeBtn.setOnClickListener(view -> closeGallery(view));

        thumbs = new ArrayList<>();
        for (int i = 0; i < media.size(); i++) {
            MultimediaObjectModel multimediaObject = media.get(i);
            // Thumbs match media by index. Only the thumb at the start index begins selected.
            ThumbGaleryModel thumb = new ThumbGaleryModel(multimediaObject.getThumbURL(), multimediaObject.getType(), false, multimediaObject.getVideoURL());
            if (i == currentIndex) {
                thumb.setSelected(true);
            }
            thumbs.add(thumb);
        }
        // Replaces the title text with a 1-based counter. For example, start index 2 with 5 items
        // shows "3/5".
        txtTitle.setText((currentIndex + 1) + "/" + media.size());
        // Shallow copy: it holds the same ThumbGaleryModel objects, so later setSelected calls are
        // visible through it too.
        thumbsCopy = (ArrayList<ThumbGaleryModel>) thumbs.clone();
        // The thumb adapter reports a tapped thumb's position to selectItem.
        galleryThumbsAdapter = new GalleryThumbsAdapter(thumbs, AppSession.getInstance().getAppContext(), (int pos) -> {
            selectItem(pos);
        });
        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(AppSession.getInstance().getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setAdapter(galleryThumbsAdapter);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        // Keeps one cached view per item, so thumbs scrolled out of the strip are kept rather than
        // rebound.
        recyclerView.setItemViewCacheSize(media.size());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                // Clearing every thumb before setting one keeps exactly one thumb selected.
                for (int i = 0; i < thumbs.size(); i++) {
                    thumbs.get(i).setSelected(false);
                }

                thumbs.get(position).setSelected(true);

                currentIndex = position;
                pager.setCurrentItem(position);
                txtTitle.setText((position + 1) + "/" + media.size());
                // Scrolls the strip so the selected thumb stays visible after a swipe.
                recyclerView.scrollToPosition(position);
                galleryThumbsAdapter.notifyDataSetChanged();


                // Uses the same ".mp4" test as instantiateItem, so a page counts as a video here
                // exactly when it was built with a VideoView.
                if (media.get(position).getContentURL() != null
                    && media.get(position).getContentURL().contains(".mp4")) {
                    videoSeen = true;
                }
                maybeNotifyNative();
            }
        });
    }

    ArrayList<ThumbGaleryModel> thumbs;
    ArrayList<ThumbGaleryModel> thumbsCopy;

    /**
     * Thumb-tap path. When pos differs from the current page, pager.setCurrentItem also triggers
     * onPageSelected, which repeats this selection work, scrolls the strip and can set videoSeen.
     */
    private void selectItem(int pos) {
        for (int i = 0; i < thumbs.size(); i++) {
            thumbs.get(i).setSelected(false);
        }
        thumbs.get(pos).setSelected(true);
        currentIndex = pos;
        pager.setCurrentItem(pos);
        txtTitle.setText((pos + 1) + "/" + media.size());
        galleryThumbsAdapter.notifyDataSetChanged();


    }

    @Override
    protected void onDestroy() {
        try {
            // Detaching both adapters lets the pager and the strip drop their views. Any exception
            // in this block is ignored, so super.onDestroy still runs.
            pager.setAdapter(null);
            recyclerView.setAdapter(null);
            galleryThumbsAdapter=null;
            adapter=null;

            media=null;

        }catch (Exception e){
        }
        super.onDestroy();
    }

    private void closeGallery(View view) {
        // Passes the page being viewed to ScreenManager before finishing.
        ScreenManager.getInstance().setCurrentTab(this.currentIndex);
        ScreenManager.getInstance().navigate(ScreenManager.Destination.FINISH);
    }

	@Override
	public void bagAnimationUpdate() {

	}

	/**
	 * The page fields are reassigned on every instantiateItem, so they refer to the page built
	 * most recently. With offscreen pages, that may not be the one on screen. loadYoutube acts on
	 * these fields.
	 */
	class GalleryPagerAdapter extends PagerAdapter {
		PhotoView mImageView;
        VideoView videoView;
        WebView webView;
        LinearLayout webViewLayout;
        Context mContext;
        LayoutInflater mLayoutInflater;
		final Set<Target> loadedTargets = new HashSet<>();
		/**
		 * Limits notifyReady to one call for this adapter, however many pages are zoomed.
		 */
		private boolean scaleReported = false;
		/**
		 * Last page passed to setPrimaryItem. ViewPager calls that method repeatedly, so repeat
		 * calls for the same page return early without restarting or pausing videos.
		 */
		private Object primaryItem;

        public GalleryPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its inflated view, the object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching and then added by hand, so the view returned is the page
            // root rather than the container.
            View viewItem = mLayoutInflater.inflate(R.layout.pager_gallery_item, container, false);

            container.addView(viewItem);
            mImageView = viewItem.findViewById(R.id.photo_view);
            videoView = viewItem.findViewById(R.id.video_view_pager);
            webView = viewItem.findViewById(R.id.webView);
            webViewLayout = viewItem.findViewById(R.id.linearLayout_webView);
            // Branch order: a URL containing ".mp4" becomes a video, for example one ending in
            // "clip.mp4". Otherwise a URL containing "youtube.com" becomes a preview. Anything
            // else, including a null URL, is loaded as an image.
            if (media.get(position).getContentURL() != null && media.get(position).getContentURL().contains(".mp4")) {
                videoView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);

                // The video stays stopped here. setPrimaryItem starts it once this page becomes
                // current.
                videoView.setVideoURI(Uri.parse(media.get(position).getContentURL()));
                // Playback starts when the page becomes the current one. Looping is turned on in
                // the prepared callback.
                videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // An info event from any page's player counts, including neighbouring
                        // pages built offscreen. Returning false leaves the player's default
                        // handling in place.
                        infoReceived = true;
                        maybeNotifyNative();
						return false;
					}
				});
                // The tapped view is the VideoView itself, which toggleVideo relies on when it
                // casts.
                videoView.setOnClickListener(view -> toggleVideo(view));

            } else if (media.get(position).getContentURL() != null && media.get(position).getContentURL().contains("youtube.com")) {
                String imgUrl = media.get(position).getContentURL();
                // The image view is hidden on this path, so YouTube pages get no zoom, scale or
                // image-click handling.
                loadYoutube(imgUrl);
            } else {
                // Final local copy for the error callback, because mImageView is reassigned by
                // each later instantiateItem before loading may fail.
                final PhotoView imageView = mImageView;
                Picasso.get().load(media.get(position).getContentURL())
                        .placeholder(ContextCompat.getDrawable(GalleryActivity.this, R.drawable.ic_placeholder_image_pdp))
                        .into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        imageView.setImageDrawable(ContextCompat.getDrawable(GalleryActivity.this, R.drawable.ic_placeholder_not_available_image_pdp));
                    }
                });
                // The media type is stored as the tag. onImageClick reads it to choose between
                // toggling the strip and opening the video screen.
                mImageView.setTag(media.get(position).getType());
                // Three zoom steps from 1x to 3x. The minimum and maximum set below match these
                // ends.
                mImageView.setScaleLevels(1.0f, 1.5f, 3.0f);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mImageView.setMinimumScale(1.0f);
                mImageView.setMaximumScale(3.0f);
                mImageView.setAdjustViewBounds(true);
                // Lets the pager take the swipe when a zoomed image has been panned to its edge.
                mImageView.setAllowParentInterceptOnEdge(true);
                mImageView.setOnClickListener(view -> onImageClick(position, view));
                mImageView.setOnScaleChangeListener((scaleFactor, focusX, focusY)
                        -> onScaleChanged(scaleFactor, focusX, focusY));
            }
            return viewItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page root inflated from pager_gallery_item must be a FrameLayout for this cast.
            container.removeView((FrameLayout) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object == primaryItem) {
                return;
            }
            primaryItem = object;
            // Walks every built page: the visible VideoView of the new primary page starts and
            // every other visible one pauses, so at most one video plays. Pages whose VideoView is
            // not visible are skipped.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                VideoView video = child.findViewById(R.id.video_view_pager);
                if (video == null || video.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // Comparing the child to object works because each page's object is its own view.
                if (child == object) {
                    video.start();
                } else {
                    video.pause();
                }
            }
        }

        private void toggleVideo(View v) {
            // Tapping a playing video pauses it. Tapping a paused one resumes it.
            VideoView tapped = (VideoView) v;
            if (tapped.isPlaying()) {
                tapped.pause();
            } else {
                tapped.start();
            }
        }

        // Shows the YouTube preview in the web view; a tap opens the full video screen.
        private void loadYoutube(String imgUrl) {
            videoView.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            webViewLayout.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The pattern comes from a string resource. Its first match in the URL becomes the
            // video reference, or an empty string when nothing matches.
            String mime = CommonUtils.getStringSafe(R.string.youTubeUrlPattern);
            Pattern youTubePattern = Pattern.compile(mime);
            Matcher m = youTubePattern.matcher(imgUrl);
            String urlContent = "";

            if (m.find()) {
                urlContent = m.group();
            }

            String urlFormat = getString(R.string.youTubeUrlFormat);
            // The match, or the empty string, fills the youTubeUrlFormat resource to form the
            // address loaded in the web view and later opened full screen.
            String auxurl = String.format(urlFormat, urlContent);
            this.webView.setVisibility(View.VISIBLE);
            this.webView.loadUrl(auxurl);
            this.webView.setEnabled(false);

            final String urlString = auxurl;

            this.webViewLayout.setOnClickListener(view -> {
                // Starts the video screen for a result, using the VIDEO destination's ordinal as
                // the request code and passing the built address under "url".
                Intent videoIntent = new Intent(AppSession.getInstance().getActivityProvider(), VideoPDPActivity.class);
                videoIntent.putExtra("url", urlString);
                videoIntent.putExtra("data", true);
                AppSession.getInstance().getActivityProvider().startActivityForResult(videoIntent, ScreenManager.Destination.VIDEO.ordinal());
            });
        }

        private void onScaleChanged(float scaleFactor, float focusX, float focusY) {
            // Only the first scale change of any image reaches notifyReady.
            if (scaleReported) {
                return;
            }
            scaleReported = true;
            notifyReady();
        }

        private void onImageClick(int position, View view) {
            // Only image pages have this listener, and their tag was set from the media type when
            // the page was built.
            String type = view.getTag().toString();
            if (type.equalsIgnoreCase("image")) {
                try {
                    if (scrollview.getVisibility() == View.VISIBLE) {
                        scrollview.setVisibility(View.GONE);
                    } else {
                        scrollview.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            } else {
                // Any type other than "image", in any case, opens the item's video URL through
                // ScreenManager.
                ScreenManager.getInstance().openVideoPdp(media.get(position).getVideoURL());
            }
        }
	}

	/**
	 * Callbacks for the gallery's host: readiness after the first zoom and named actions such as
	 * the one-time "Nativo".
	 */
	public interface GalleryListener {
		public void onReadyChanged(boolean ready);
		public void onAction(String action);
	}
}
