/*
 * Gson wrapper that FirebaseTopics stores as the ALLTOPICS JSON. The list starts empty, so a new
 * catalog used as a fallback yields an empty list rather than null.
 */
package util.config;

import java.util.ArrayList;

public class TopicCatalog {
    ArrayList<TopicSubscription> topicCatalogElements = new ArrayList<>();

    public ArrayList<TopicSubscription> getTopicCatalogElements() {
        return topicCatalogElements;
    }

    public void setTopicCatalogElements(ArrayList<TopicSubscription> topicCatalogElements) {
        this.topicCatalogElements = topicCatalogElements;
    }
}
