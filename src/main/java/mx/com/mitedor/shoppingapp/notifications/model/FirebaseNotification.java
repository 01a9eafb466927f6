package mx.com.mitedor.shoppingapp.notifications.model;

import java.util.HashMap;

/**
 * An inbox document from Firestore (Inbox/NotificationsBox/...), mapped field by field with
 * toObject; the id is the document id, set afterwards.
 */
public class FirebaseNotification {
    private String id;
    private String title;
    private String message;
    private String topic;
    private String segment;
    private Long startDateAt;
    private Long expirationDate;
    private HashMap<String, String> parameters = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTopic() {
        return topic;
    }

    public String getSegment() {
        return segment;
    }

    public Long getStartDateAt() {
        return startDateAt;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }
}
