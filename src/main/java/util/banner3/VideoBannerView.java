package util.banner3;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.shoppingapp.common.BannerItemListener;

import util.player.PlaybackListener;

/**
 * Video banner of the home and the empty search: plays the first item's video without sound
 * controls and reports a tap on it as a click on that item. The latest banner built is the one
 * the shell pauses (lifecycleListener) and home stops (activePlayer).
 */
public class VideoBannerView extends LinearLayout implements PlaybackListener, BannerTimer {

    public static PlaybackListener lifecycleListener;
    public static BannerTimer activePlayer;

    private final VideoView videoView;

    public VideoBannerView(Context context, BannerContent bannerContent, BannerItemListener listener) {
        super(context);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (bannerContent != null && bannerContent.getBannerItems() != null && !bannerContent.getBannerItems().isEmpty()) {
            final BannerItem item = bannerContent.getBannerItems().get(0);
            if (!TextUtils.isEmpty(item.getVideo())) {
                videoView.setVideoURI(Uri.parse(item.getVideo()));
                videoView.setOnPreparedListener(player -> {
                    player.setLooping(true);
                    videoView.start();
                });
            }
            setOnClickListener(v -> listener.onBannerItemClicked(item, bannerContent.getBannerType()));
        }
        lifecycleListener = this;
        activePlayer = this;
    }

    @Override
    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        videoView.stopPlayback();
    }
}
