/*
 * Pages a product gallery, inflating gallery_child for each entry. A page shows a YouTube video in
 * a WebView with a tap overlay that opens VideoPDPActivity, any other video URL played on a loop
 * in a VideoView, or an image loaded with Picasso while bypassing its caches. getCount prunes the
 * caller's list in place before returning its size. Image pages pass a PictureCallback to Picasso;
 * on success it loads the same URL into an ImageTarget, which reports the image's scaled height to
 * the listener. Taps on image and VideoView pages go to UltraPagerListener.listenerPage.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.VideoPDPActivity;
import mx.com.mitedor.shoppingapp.home.model.UltraPagerListener;

import util.navigation2.ScreenManager;

public class GalleryPagerAdapter extends PagerAdapter {
  final Context contexto;
  final UltraPagerListener listener;
  private final List<GalleryPdpObject> list;
  private static final String URL_VIDEO = "url";
  private static final String DATA_VIDEO = "data";
  /**
   * Shared by all pages and overwritten each time a video page is instantiated.
   */
  private String urlVideo;
  /**
   * The position of the last non-YouTube video page instantiated; it stays 0 until one is.
   */
  private int mp4VideoPosition;

  public GalleryPagerAdapter(Context contexto, UltraPagerListener listener, List<GalleryPdpObject> list) {
    this.contexto = contexto;
    this.listener = listener;
    this.list = list;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Each page object is the ConstraintLayout root returned by instantiateItem, so this cast
    // holds.
    container.removeView((ConstraintLayout) object);
  }

  @Override
  public int getCount() {
    // Drops mp4 entries not flagged as video and entries without a URL
    for (Iterator<GalleryPdpObject> iterator = list.iterator(); iterator.hasNext(); ) {
      final GalleryPdpObject value = iterator.next();
      // Because && binds tighter than ||, this removes an entry when it is an ".mp4" URL not
      // flagged as video, or when its URL is empty; every entry needs a non-null URL.
      if (!value.getVideo() && value.getUrl().contains(".mp4") || value.getUrl().isEmpty()) {
        iterator.remove();
      }
    }
    return list != null ? list.size() : 0;
  }

  public int getMp4VideoPosition() {
    return mp4VideoPosition;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    GalleryPdpObject item = list.get(position);

    String idURL = list.get(position).getUrl() + " Position " + position;
    // Inflated without a parent, then added to the container at the end of this method.
    ConstraintLayout constraintLayoutRoot = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_child, null);
    WebView webView = constraintLayoutRoot.findViewById(R.id.wvVideo);
    VideoView videoView = constraintLayoutRoot.findViewById(R.id.video_view);
    LinearLayout lnListener = constraintLayoutRoot.findViewById(R.id.lnClick);
    ProgressBar progress = constraintLayoutRoot.findViewById(R.id.progress_spinner);

    ImageView iv = constraintLayoutRoot.findViewById(R.id.image_banner_carousel);
    if (list.get(position).getVideo()) {
      iv.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
      lnListener.setVisibility(View.VISIBLE);
      item.getUrl();
      urlVideo = item.getUrl();


      // Only URLs containing "youtube.com" take the embed path; other video URLs fall through to
      // the VideoView branch.
      if (urlVideo.contains("youtube.com")) {
        String embeddedURL = "";
        // The lookbehind matches after "watch?v=", "/videos/" or "embed/", and the capture runs up
        // to the next #, & or ?; for example, ".../watch?v=abc123&t=5" yields "abc123".
        final Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        final Matcher matcher = pattern.matcher(urlVideo);
        // Without a match, the id stays empty and the embed URL ends at "/embed/".
        if (matcher.find()) {
          embeddedURL = matcher.group();
        }
        // The plain embed URL goes to the full-screen activity through the overlay's tag, while
        // the in-page player loads the version with rel=0&showinfo=0.
        String urlYoutube = "https://www.youtube.com/embed/" + embeddedURL;
        urlVideo = "https://www.youtube.com/embed/" + embeddedURL + "?rel=0&showinfo=0";
        String frameVideo = "<html><head><style type=\"text/css\">html{ display:flex;align-items:center;justify-content:center;} " +
                "body { background-color: #000000; " +
                "width: 100%; display:flex;align-items:center;justify-content:center;" +
                "}</style></head><body>" +
                "<iframe src=\"" + urlVideo + "?playsinline=1\" frameborder=\"0\" allowfullscreen></iframe>" +
                "</body></html>";

        webView.setWebViewClient(new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps link navigation inside this WebView instead of handing it to
            // another app.
            return false;
          }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(urlVideo);
        // With the WebView disabled, taps on this page are handled by lnListener.
        webView.setEnabled(false);

        lnListener.setTag(urlYoutube);
        lnListener.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onYouTubeVideoClick();
            Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), VideoPDPActivity.class);
            // The URL is read back from the tag set above; the request code is the ordinal of the
            // VIDEO destination.
            intent.putExtra(URL_VIDEO, v.getTag().toString());
            intent.putExtra(DATA_VIDEO, true);
            AppSession.getInstance().getCurrentActivity().startActivityForResult(intent, ScreenManager.Destination.VIDEO.ordinal());
          }
        });
      } else {
        mp4VideoPosition = position;
        webView.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(urlVideo));
        lnListener.setVisibility(View.GONE);
        // Playback is started here and again once prepared; the spinner stays visible until the
        // first video size change, which also turns looping on.
        videoView.start();
        progress.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
              @Override
              public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                progress.setVisibility(View.GONE);
                mp.start();
                mp.setLooping(true);
                videoView.setAlpha(1.0f);
              }
            });
          }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.listenerPage(position);
          }
        });

      }
    } else {
      videoView.setVisibility(View.GONE);
      // Image pages give the VideoView a prepared listener that only stops playback.
      videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
          mediaPlayer.stop();
        }
      });

      iv.setVisibility(View.VISIBLE);
      webView.setVisibility(View.GONE);
      lnListener.setVisibility(View.GONE);
      if (item.getUrl().equals("")) {
        iv.setImageDrawable(ContextCompat.getDrawable(contexto, R.drawable.ic_placeholder_not_available_image_pdp));
      } else {
        WindowManager wm = (WindowManager) contexto.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        // The target width is the screen width minus twice the default horizontal margin; for
        // example, 1080 px with a 16 px margin gives 1048.
        width -= (int) (CommonUtils.getDimensionSize(R.dimen.default_horizontal_margin) * 2.0F);
        String imageURL = item.getUrl();
        // The network and memory policies skip Picasso's caches, so the image is fetched anew each
        // time the page is instantiated.
        Picasso.get().load(imageURL).placeholder(Objects.requireNonNull(ContextCompat.getDrawable(contexto, R.drawable.ic_placeholder_image_pdp))).networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(iv, new PictureCallback(this, imageURL, width, iv));

        // Only pages with a real image get a tap handler; the placeholder page has none.
        constraintLayoutRoot.setOnClickListener(view -> listener.listenerPage(position));
      }
    }
    container.addView(constraintLayoutRoot);
    return constraintLayoutRoot;
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    // Identity comparison works because instantiateItem returns the page view itself.
    return view == o;
  }
}
