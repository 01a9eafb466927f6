/*
 * Media attached to a review, in two shapes. The response side is TurnToMediaModel, whose
 * ResourceModel entries carry an id, a type, a caption and a normalUrl. The request side is
 * RequestModel, whose ResourceModel.RequestModel entries carry a caption and base64 data. Both
 * shapes group their entries into photo, video and audio lists under the JSON names "photos",
 * "video" and "audio". Only the response getters turn a null list into an empty one; the request
 * getters return their lists as given.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToMedia;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TurnToMediaModel implements TurnToMedia {
    public static class ResourceModel implements Resource {
        public static class RequestModel implements Resource.Request {
            private final String caption;
            private final String b64Data;

            public RequestModel(final String caption, final String b64Data) {
                this.caption = caption;
                this.b64Data = b64Data;
            }

            @Override
            public String b64Data() {
                return b64Data;
            }

            @Override
            public String getCaption() { return caption; }
        }

        /**
         * The id and the type string are taken as received; the type is not checked against the
         * list the entry sits in.
         */
        @SerializedName("id")
        private final int id;
        @SerializedName("type")
        private final String type;
        @SerializedName("caption")
        private final String caption;
        @SerializedName("normalUrl")
        private final String normalUrl;

        public ResourceModel(int id, String type, String caption, String normalUrl) {
            this.id = id;
            this.type = type;
            this.caption = caption;
            this.normalUrl = normalUrl;
        }

        @Override
        public String getCaption() {
            return caption;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String normalUrl() {
            return normalUrl;
        }
    }

    /**
     * The lists are stored as passed in and may be null; the getters return them unchanged, with
     * no empty-list default.
     */
    public static class RequestModel implements TurnToMedia.Request {
        /**
         * The Java field is named photo but is serialized as "photos", matching the response-side
         * field below.
         */
        @SerializedName("photos")
        private final List<ResourceModel.RequestModel> photo;
        @SerializedName("video")
        private final List<ResourceModel.RequestModel> video;
        @SerializedName("audio")
        private final List<ResourceModel.RequestModel> audio;

        public RequestModel(
                final List<ResourceModel.RequestModel> photo,
                final List<ResourceModel.RequestModel> video,
                final List<ResourceModel.RequestModel> audio
        ) {
            this.photo = photo;
            this.video = video;
            this.audio = audio;
        }

        @Override
        public List<? extends Resource.Request> getAudio() {
            return this.audio;
        }

        @Override
        public List<? extends Resource.Request> getPhoto() {
            return this.photo;
        }

        @Override
        public List<? extends Resource.Request> getVideo() {
            return this.video;
        }
    }

    @SerializedName("photos")
    private final List<ResourceModel> photo;
    @SerializedName("video")
    private final List<ResourceModel> video;
    @SerializedName("audio")
    private final List<ResourceModel> audio;

    public TurnToMediaModel(List<ResourceModel> photo, List<ResourceModel> video, List<ResourceModel> audio) {
        this.photo = photo;
        this.video = video;
        this.audio = audio;
    }

    @Override
    public List<? extends Resource> getAudio() {
        // When the field is null, a new empty list is created on each call, so anything added to
        // the returned list is not kept.
        return this.audio == null ? new ArrayList<>() : this.audio;
    }

    @Override
    public List<? extends Resource> getPhoto() {
        return this.photo == null ? new ArrayList<>() : this.photo;
    }

    @Override
    public List<? extends Resource> getVideo() {
        return this.video == null ? new ArrayList<>() : this.video;
    }
}
