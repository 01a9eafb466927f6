/*
 * Media on a review, split into photo, video and audio lists. The nested Request types mirror this
 * shape for requests, with each resource given by b64Data and a caption.
 */
package com.mitedor.turntoadapterclient.domain.entities;

import java.util.List;

public interface TurnToMedia {
    List<? extends Resource> getPhoto();

    List<? extends Resource> getVideo();

    List<? extends Resource> getAudio();

    interface Resource {
        String getType();

        int getId();

        String getCaption();

        String normalUrl();

        interface Request {
            String b64Data();

            String getCaption();
        }
    }

    interface Request {
        List<? extends Resource.Request> getPhoto();

        List<? extends Resource.Request> getVideo();

        List<? extends Resource.Request> getAudio();
    }

}
