package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the media from a Review
 */

public class ReviewMedia {

    /**
     * Created at declaration so the TurnTo constructor can add photos directly; video and audio
     * are created in each constructor instead.
     */
    private List<MediaResource> photo = new ArrayList<>();
    private List<MediaResource> video;
    private List<MediaResource> audio;

    public ReviewMedia() {
        this.video = new ArrayList<>();
        this.audio = new ArrayList<>();
    }

    /**
     * @return the audio list.
     */
    public List<MediaResource> getAudio() {
        return audio;
    }

    /**
     * @return the photo list.
     */
    public List<MediaResource> getPhoto() {
        return photo;
    }

    /**
     * @return the video list.
     */
    public List<MediaResource> getVideo() {
        return video;
    }

    /**
     * @param  audio the audio to set.
     */
    public void setAudio(List<MediaResource> audio) {
        this.audio = audio;
    }

    /**
     * @param  photo the photo to set.
     */
    public void setPhoto(List<MediaResource> photo) {
        // Only photo is guarded here; setVideo and setAudio store null as given.
        this.photo = photo == null ? new ArrayList<>() : photo;
    }

    /**
     * @param  video the video to set.
     */
    public void setVideo(List<MediaResource> video) {
        this.video = video;
    }

    /**
     * The source's photo, video and audio lists must all be non-null, since each is iterated
     * directly. Resource order is kept.
     */
    public ReviewMedia(TurnToMedia media) {
        for (TurnToMedia.Resource $resource : media.getPhoto()) {
            photo.add(new MediaResource($resource));
        }

        video = new ArrayList<>();
        for (TurnToMedia.Resource $resource : media.getVideo()) {
            video.add(new MediaResource($resource));
        }

        audio = new ArrayList<>();
        for (TurnToMedia.Resource $resource : media.getAudio()) {
            audio.add(new MediaResource($resource));
        }
    }

}
