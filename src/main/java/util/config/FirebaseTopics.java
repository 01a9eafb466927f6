/*
 * Keeps a local JSON record of Firebase Cloud Messaging topic subscriptions in the "TOPICS"
 * preferences under the "ALLTOPICS" key, and reconciles it with the topic list from
 * CommonUtils.getTopics2(). subscribeTopic and unsubscribeTopic ask FirebaseMessaging to act, and
 * their completion callbacks write the outcome through addTopicToLocalObject. That method replaces
 * or appends the record by topic, ignoring case. checkAndSuscribeTopics requests topics that have
 * no stored record, then drops stored records for topics that are no longer listed. Each write
 * replaces the whole JSON string.
 */
package util.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class FirebaseTopics {

    private static String TAG = "TopicsFirebase";

    /**
     * These are the values stored in TopicSubscription.status. The failed variants record a task
     * that did not succeed.
     */
    private static String SUSCRIBED = "subscribed";
    private static String UNSUSCRIBED = "unsubscribed";
    private static String SUSCRIBEDFAILED = "subscribedfailed";
    private static String UNSUSCRIBEDFAILED = "unsubscribedfailed";


    /**
     * The default "" parses to null, so a fresh TopicCatalog stands in and the caller gets an
     * empty list when nothing is stored yet.
     */
    public static ArrayList<TopicSubscription> getLocalTopicObject(){
        Gson gson = new Gson();
        SharedPreferences mPrefs = AppSession.getInstance().getAppContext().getSharedPreferences("TOPICS", Context.MODE_PRIVATE);
        String jsonObjectString = mPrefs.getString("ALLTOPICS", "");
        TopicCatalog response = gson.fromJson(jsonObjectString, TopicCatalog.class);
        if (null == response) {
            response = new TopicCatalog();
        }
        return response.getTopicCatalogElements();
    }
    /**
     * Read-modify-write of the stored list. Example: stored [news, promo] and an incoming "PROMO"
     * replace index 1, so the stored key takes the incoming casing. If several records match, the
     * last one is replaced.
     */
    public static void addTopicToLocalObject(TopicSubscription topic){
        TopicCatalog allTOpicLocal = new TopicCatalog();
        ArrayList<TopicSubscription> allItems = FirebaseTopics.getLocalTopicObject();
        if(allItems.size()==0) {
            allItems.add(topic);
        }else{
            // -99 means no match, since every real index is 0 or more.
            int existTopic = -99;
            for(int i=0; i < allItems.size(); i++) {
                if (allItems.get(i).getTopic().equalsIgnoreCase(topic.getTopic())) {
                    existTopic = i;
                }
            }
            if (existTopic!=-99){
                allItems.set(existTopic, topic);
            }else {
                allItems.add(topic);
            }
        }

        allTOpicLocal.setTopicCatalogElements(allItems);

        SharedPreferences mPrefs = AppSession.getInstance().getAppContext().getSharedPreferences("TOPICS", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(allTOpicLocal);
        mEditor.putString("ALLTOPICS", json);
        // commit writes synchronously and returns only after the preference file is saved.
        mEditor.commit();

    }

    public static void checkAndSuscribeTopics(){
        Gson gson = new Gson();
        SharedPreferences mPrefs = AppSession.getInstance().getAppContext().getSharedPreferences("TOPICS", Context.MODE_PRIVATE);
        String jsonObjectString = mPrefs.getString("ALLTOPICS", "");
        TopicCatalog allTopicLocal = gson.fromJson(jsonObjectString, TopicCatalog.class);
        if (null == allTopicLocal) {
            allTopicLocal = new TopicCatalog();
        }

        ArrayList<TopicElement> allTopicList = CommonUtils.getTopics2();
        for (TopicElement t : allTopicList ) {
            // Null or empty topic names are skipped. The null test comes first so equalsIgnoreCase
            // is never called on null.
            if(!(t.getTopic()==null) && !t.getTopic().equalsIgnoreCase("")) {
                // When nothing is stored yet, subscribeToAllTopics requests every listed topic.
                if (allTopicLocal.getTopicCatalogElements().size()==0){
                    subscribeToAllTopics();
                }else {
                    int existeTopico = -99;
                    for (int j = 0; j < allTopicLocal.getTopicCatalogElements().size(); j++) {
                        if (allTopicLocal.getTopicCatalogElements().get(j).getTopic().equalsIgnoreCase(t.getTopic())) {
                            existeTopico = 0;
                        }
                    }
                    // The topic is requested only when no stored record matches it, ignoring case.
                    // Example: remote [a, b] and stored [A] subscribe b only.
                    if (existeTopico == -99) {
                       subscribeTopic(t.getTopic(), t.getTitle());
                    }
                }
            }
        }
        //Aquí se inspecciona que los tópicos que ya están en local correspondan con los que están en FB.
        ArrayList<TopicSubscription> currentTopics = new ArrayList<>();
        // Pruning pass over the snapshot read at the start. Example: stored [a, old] and remote
        // [a, b] keep [a]. Topics requested above are not in this snapshot; their records are
        // written when each request completes.
        for (int j = 0; j < allTopicLocal.getTopicCatalogElements().size(); j++) {
            int findit = 0;
            for (TopicElement t : allTopicList ) {
                if(!(t.getTopic()==null) && !t.getTopic().equalsIgnoreCase("")) {
                    if (allTopicLocal.getTopicCatalogElements().get(j).getTopic().equalsIgnoreCase(t.getTopic())) {
                        findit =1;
                    }
                }
            }
            if(findit==1){
                currentTopics.add(allTopicLocal.getTopicCatalogElements().get(j));
            }
        }
        allTopicLocal.setTopicCatalogElements(currentTopics);
        SharedPreferences mPref = AppSession.getInstance().getAppContext().getSharedPreferences("TOPICS", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPref.edit();
        Gson gson2 = new Gson();
        String json = gson2.toJson(allTopicLocal);
        mEditor.putString("ALLTOPICS", json);
        mEditor.commit();
    }

    /**
     * The outcome is recorded whether the request succeeds or not. subscribed is true either way,
     * and status tells the two cases apart.
     */
    public static void subscribeTopic(final String topic, final String title){
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                TopicSubscription topicObj = new TopicSubscription();
                topicObj.setTopic(topic);
                topicObj.setTitle(title);
                topicObj.setSubscribed(true);
                String msg = "";
                // subscribedfailed is stored when task.isSuccessful() returns false.
                if (!task.isSuccessful()) {
                    topicObj.setStatus(SUSCRIBEDFAILED);
                    msg = topic+" error Subscribed";
                } else {
                    topicObj.setStatus(SUSCRIBED);
                    msg = topic+" success Subscribed";
                }
                FirebaseTopics.addTopicToLocalObject(topicObj);
            }
        });
    }

    /**
     * Requests every non-empty listed topic without looking at the stored records. Each completion
     * replaces or appends its own record.
     */
    public static void subscribeToAllTopics(){
        ArrayList<TopicElement> allTopicList = CommonUtils.getTopics2();
        for (TopicElement t : allTopicList ) {
            if(!(t.getTopic()==null) && !t.getTopic().equalsIgnoreCase("")) {
                FirebaseTopics.subscribeTopic(t.getTopic(), t.getTitle());
            }
        }
    }

    /**
     * Only topics that are both in the remote list and in a stored record, of any status, are
     * unsubscribed. The stored list is reread for each remote topic. Stored topics that are no
     * longer listed are left alone.
     */
    public static void unsubscribeToAllTopics(){
        ArrayList<TopicElement> allTopicList = CommonUtils.getTopics2();
        for (TopicElement t : allTopicList ) {
            if(!(t.getTopic()==null) && !t.getTopic().equalsIgnoreCase("")) {
                ArrayList<TopicSubscription> allTopicLocal = FirebaseTopics.getLocalTopicObject();
                if (allTopicLocal.size()!=0){
                    for(int i=0;i<allTopicLocal.size();i++){
                        if(t.getTopic().equalsIgnoreCase(allTopicLocal.get(i).getTopic())) {
                            unsubscribeTopic(t.getTopic(), t.getTitle());
                        }
                    }
                }

            }
        }
    }

    /**
     * Mirrors subscribeTopic: subscribed is false whatever the outcome, and status records success
     * or failure.
     */
    public static void unsubscribeTopic(String topic, String title){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                TopicSubscription topicObj = new TopicSubscription();
                topicObj.setTopic(topic);
                topicObj.setTitle(title);
                topicObj.setSubscribed(false);
                String msg = "";
                if (!task.isSuccessful()) {
                    topicObj.setStatus(UNSUSCRIBEDFAILED);
                    msg = topic+" error Unsubscribed";
                } else {
                    topicObj.setStatus(UNSUSCRIBED);
                    msg = topic+" success Unsubscribed";
                }
                FirebaseTopics.addTopicToLocalObject(topicObj);
            }
        });
    }


}
