/*
 * Holds one locally stored notification: its text fields, a numeric read status, start and expiry
 * dates, owner, a type tag and a key-value parameter map. The two date setters take different
 * inputs. The start comes in as a millisecond timestamp and the expiry as a formatted string, and
 * both pass through the "yyyy-MM-dd HH:mm:ss" pattern.
 */
package mx.com.mitedor.shoppingapp.notifications.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Notification {
    private String id;
    private String topic;
    private String title;
    private String body;
    /**
     * NotificationAdapter draws 1 as read and 0 as unread, and writes 2 to the database when an
     * item is removed.
     */
    private int status;
    private Date initdate;
    private Date expiredate;
    private String user;
    private String type;
    /**
     * The constructor does not set this flag, so it stays false unless setSalesForce is called.
     */
    private boolean isSalesForce = false;

    /**
     * Starts as an empty map, so reading keys works on a new object unless setParameters later
     * replaces it with null.
     */
    private HashMap<String, String> parameters = new HashMap<>();
    public Notification(String id, String topic, String title, String body, int status, Date initdate, Date expiredate, String user, String type) {
        this.id = id;
        this.topic = topic;
        this.title = title;
        this.body = body;
        this.setStatus(status);
        this.initdate = initdate;
        this.expiredate= expiredate;
        this.user = user;
        this.type = type;
    }
    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getStatus() {
        return status;
    }

    public Date getInitdate() {
        return initdate;
    }

    public Date getExpiredate() {
        return expiredate;
    }

    public String getUser() {
        return user;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Formats the timestamp and parses it back, which drops the milliseconds: 12:00:00.750 becomes
     * 12:00:00.000. If parsing fails, the previous start date is kept.
     */
    public void setInitdate(Long initdatelong) {
        Date date = new Date(initdatelong);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            this.initdate  = dateformat.parse(dateformat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a string in the same pattern. On a parse error the stack trace is printed and the
     * previous expiry is kept.
     */
    public void setExpiredate(String expiredate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            this.expiredate  = dateFormat.parse(expiredate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    public boolean isSalesForce() {
        return isSalesForce;
    }

    public void setSalesForce(boolean salesForce) {
        isSalesForce = salesForce;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
