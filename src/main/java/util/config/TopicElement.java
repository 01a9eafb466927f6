package util.config;

/**
 * One notification topic of the Realtime Database list shapp/notificationsPreferences/topics: the
 * messaging topic name and the title shown for it. Firebase fills it through the no-arg
 * constructor.
 */
public class TopicElement {
    private String topic;
    private String title;

    public TopicElement() {
    }

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }
}
