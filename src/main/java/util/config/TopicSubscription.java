/*
 * Stored record of one topic's last subscribe or unsubscribe attempt. FirebaseTopics finds records
 * by topic, ignoring case, and replaces the whole record on each new attempt.
 */
package util.config;

public class TopicSubscription {
    String topic;
    String status; //subscribed, unsubscribed, subscribedfailed, unsubscribedfailed
    /**
     * Holds the requested action even when the attempt failed; status shows whether it succeeded.
     */
    Boolean subscribed; //TRUE,FALSE
    String title; //TITULO DEL TOPICO

    public String getStatus() {
        return status;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
