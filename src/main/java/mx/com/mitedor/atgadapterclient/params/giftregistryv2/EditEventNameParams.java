package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EditEventNameParams extends BaseParams {

    private String eventId;
    private String eventName;
    private String imageURL;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("eventName", eventName);
        appendParameter("imageURL", imageURL);
        return paramsMap;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
