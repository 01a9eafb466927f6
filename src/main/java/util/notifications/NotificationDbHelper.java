/*
 * Keeps the app's notifications in a local SQLite database with three tables. Notifications is
 * keyed by notificationId, NotificationParameters holds name/value pairs per notification, and
 * ReviewApp holds a single row. A notification is inserted under its raw id with the user id
 * appended, and its parameters are inserted under the raw id with the profile id appended. Readers
 * rebuild Notification objects and attach a parameter map found by the stored key. The profile id
 * read at construction is shared by the parameter insert, the active-notification query and the
 * status update. Dates are stored as text, compared through SQLite's Datetime and parsed back with
 * the "yyyy-MM-dd HH:mm:ss" pattern.
 */
package util.notifications;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.shoppingapp.checkout.step4.model.ReviewInfo2;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.notifications.model.Notification;

import util.navigation2.PropertiesManager;

public class NotificationDbHelper extends SQLiteOpenHelper {
    /**
     * When this number is higher than the stored version, SQLiteOpenHelper calls onUpgrade on the
     * next open, passing the old version.
     */
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "NotificationCenter.db";
    /**
     * Captured once from PropertiesManager in the constructor, so a helper created before the
     * profile changes keeps the old value until clearProfile is called.
     */
    String profileId="";
    public NotificationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    public void deleteNotifications(String... idNotifications){

        // With no ids the IN list would be an empty "in ()", so the method returns before touching
        // the database.
        if (idNotifications.length==0) return;
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Builds one placeholder per id, e.g. three ids give "notificationId in (?,?,?)", so the
        // ids are bound as arguments and are never pasted into the SQL.
        db.delete("Notifications", String.format("%s in (%s)","notificationId", TextUtils.join(",", Collections.nCopies(idNotifications.length, "?"))), idNotifications);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Uses the same IN-list deletion as deleteNotifications, but on NotificationParameters; the
     * ids must be the stored keys, i.e. the raw id with its appended suffix.
     */
    public void deleteParameters(String... idNotifications){

        if (idNotifications.length==0)
            return;
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete("NotificationParameters", String.format("%s in (%s)","notificationId", TextUtils.join(",", Collections.nCopies(idNotifications.length, "?"))), idNotifications);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Sets the cached profile id to null and closes the helper's open connection; later calls that
     * use profileId see the null value.
     */
    public void clearProfile() {
        profileId=null;
        this.close();
    }

    /**
     * Reads the ReviewApp row with id 1 into a new ReviewInfo2; if there is no row or the query
     * throws, the object is returned with its default fields.
     */
    public ReviewInfo2 getReviewAppInfo() {
        ReviewInfo2 reviewInfo2 = new ReviewInfo2();

        SQLiteDatabase db = null;
        try {

            db = getReadableDatabase();

            String selection = "id = ?";
            String[] selectionArgs = { "1" };
            Cursor c = db.query("ReviewApp", null, selection, selectionArgs, null, null, null);

            // usamos el while por si hubiera mas de un registro (no seria logico)
            while (c.moveToNext()) {
                int counterMoments = c.getInt(c.getColumnIndexOrThrow("reviewCounter"));
                String lastDateOfReviewed = c.getString(c.getColumnIndexOrThrow("dateOfLastReviewed"));

                reviewInfo2.setReviewCounter(counterMoments);
                reviewInfo2.setDateOfLastReviewed(lastDateOfReviewed);

            }
            c.close();

        } catch (Exception e) {

            String msgError = "Error getting app review info " + e.getMessage();

        } finally {

            // The finally block closes the connection on both the success path and the exception
            // path.
            if (db != null)
                db.close();

        }

        return reviewInfo2;
    }


    /**
     * Counts status-0 rows whose init/expiration window contains currentDate and whose userId is
     * either the given user or empty. currentDate must be text that Datetime accepts, and the
     * method returns 0 when the query fails.
     */
    public int countActiveNotifications(String currentDate, String userId) {
        List<Notification> notificationList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selection  = "status" + " = ? AND " +
                " Datetime(" + "expirationDate" + ") >= Datetime(?)" +
                " AND  Datetime(" + "initDate" + ") <= Datetime(?)" +
                " AND (" + "userId" + " = ? OR " + "userId" + " = ? )";
        // Placeholders bind by position: the status, then the expiration bound, then the init
        // bound, then the user, then the empty userId that marks general notifications.
        String[] selectionArgs = {
                 "0", currentDate, currentDate, userId, ""};



        int count = 0;
        try {
            Cursor c = db.query("Notifications", new String[]{"count(*)"}, selection, selectionArgs, null, null, null);
           // A count(*) query yields one row, so this guard only matters when the cursor is null
           // or empty; in that case count stays 0.
           if(c!=null && c.getCount()>0){
               c.moveToFirst();
               count = c.getInt(0);
           }
            c.close();
            db.close();
            String countStr = "" + c.getCount();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    // Get a notification given its ID
    public Notification getNotification(String notificationId) {
        // Matches the stored key, which is the primary key, so at most one row is found; with no
        // match the method returns null. Unlike the list readers, this method attaches no
        // parameters.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Notifications", null, "notificationId"+" = ?", new String[]{notificationId}, null, null, null);
        Notification notification = null;
        while (cursor.moveToNext()) {
            String message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String strInitDate = cursor.getString(cursor.getColumnIndexOrThrow("initDate"));
            String strExpDate = cursor.getString(cursor.getColumnIndexOrThrow("expirationDate"));
            int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            String userId = cursor.getString(cursor.getColumnIndexOrThrow("userId"));
            String topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"));
            String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));

            // The object receives the id exactly as passed in, which is the stored key including
            // its suffix.
            notification = new Notification(notificationId,topic, title, message, status,parseDate(strInitDate),parseDate(strExpDate),userId,type);

        }
        cursor.close();
        db.close();
        return notification;
    }


    /**
     * This method retrieves the currently valid notifications of the current profile
     * and the general ones, newest first, together with their parameters.
     */
    public List<Notification> getActiveNotifications(){

        List<Notification> notificationList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        try{
            // The current time is formatted by CommonUtils and compared through Datetime, so a row
            // is active when initDate <= now <= expirationDate, both bounds inclusive.
            String currentDate = CommonUtils.formatDateTime(new Date());
            // Keeps status 0 and status 1, whereas countActiveNotifications counts only status 0.
            // profileId and currentDate are written into the text, and the order by clause is
            // appended to the selection so the newest initDate comes first.
            String selection = "(" +"status" + " = ? OR " + "status" + " = ?)"+" AND " +
                    " Datetime(" + "expirationDate" + ") >= Datetime('" + currentDate +"')" +
                    " AND  Datetime(" + "initDate" + ") <= Datetime('" + currentDate +"')" +
                    " AND (" + "userId" + " = " + profileId + " OR " + "userId" + " = ? )"+
                    " order by Datetime("+"initDate"+") desc" ;
            // These three values bind to the two status placeholders and to the empty userId of
            // general notifications.
            String[] selectionArgs = { "0","1", ""};
            Cursor c = db.query("Notifications", null, selection, selectionArgs, null, null, null);

            while (c.moveToNext()) {
                String notificationId = c.getString(c.getColumnIndexOrThrow("notificationId"));
                String message = c.getString(c.getColumnIndexOrThrow("message"));
                String title = c.getString(c.getColumnIndexOrThrow("title"));
                String strInitDate = c.getString(c.getColumnIndexOrThrow("initDate"));
                String strExpDate = c.getString(c.getColumnIndexOrThrow("expirationDate"));
                int status = c.getInt(c.getColumnIndexOrThrow("status"));
                String userId = c.getString(c.getColumnIndexOrThrow("userId"));
                String topic = c.getString(c.getColumnIndexOrThrow("topic"));
                String type = c.getString(c.getColumnIndexOrThrow("type"));


                Date now = new Date();
                Notification not = new Notification(notificationId,topic, title, message, status,parseDate(strInitDate),parseDate(strExpDate),userId,type);
                // Each row runs a separate query on NotificationParameters, keyed by the
                // notification's id.
                not.setParameters(getNotificationParameters(not.getId()));
                notificationList.add(not);
            }
            String countStr = "" + c.getCount();
            c.close();
        }catch (Exception e){

            // On failure, the notifications collected up to that point are returned.
            e.printStackTrace();
        }

        return notificationList;

    }

    /**
     * Returns every row regardless of status, dates or user, each with its parameters attached, in
     * the order SQLite yields them.
     */
    public List<Notification> getAllNotifications(){
        List<Notification> notificationList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Notifications", null, null, null, null, null, null);
        while (c.moveToNext()) {
            String notificationId = c.getString(c.getColumnIndexOrThrow("notificationId"));
            String message = c.getString(c.getColumnIndexOrThrow("message"));
            String title = c.getString(c.getColumnIndexOrThrow("title"));
            String strInitDate = c.getString(c.getColumnIndexOrThrow("initDate"));
            String strExpDate = c.getString(c.getColumnIndexOrThrow("expirationDate"));
            int status = c.getInt(c.getColumnIndexOrThrow("status"));
            String userId = c.getString(c.getColumnIndexOrThrow("userId"));
            String topic = c.getString(c.getColumnIndexOrThrow("topic"));
            String type = c.getString(c.getColumnIndexOrThrow("type"));

            Notification not = new Notification(notificationId,topic, title, message, status,parseDate(strInitDate),parseDate(strExpDate),userId,type);
            not.setParameters(getNotificationParameters(not.getId()));
            notificationList.add(not);
        }
        c.close();
        return notificationList;
    }


    /**
     * Get the parameters from database related to the notificationId (pk)
     */
    public HashMap<String, String> getNotificationParameters( String notificationId){
        HashMap<String,String> parameters = new HashMap<>();

        SQLiteDatabase db = this.getReadableDatabase();

        try{
            Cursor c = db.query("NotificationParameters", null, "notificationId"+" = ? ",new String[]{notificationId}, null, null, null);
            while (c.moveToNext()) {
                String paramName = c.getString(c.getColumnIndexOrThrow("parameterName"));
                String paramValue  = c.getString(c.getColumnIndexOrThrow("value"));

                // The table has no key, so if two rows share a parameterName for the same id, the
                // later row overwrites the earlier one in the map.
                parameters.put(paramName,paramValue);
            }

            String countStr = "" + c.getCount();
            c.close();
        }catch (Exception e){

            e.printStackTrace();
        }
        return parameters;
    }

    /**
     * This method insert a new row into Notifications with the notification content information
     * @return rowId for the inserted row
     */
    public long insertNotification(String notificationId, String strInitDate, String strExpDate, String title, String message, String topic, int status, String userId,String type) {

        // Stays -1 when initDate is empty or an exception is swallowed; insertWithOnConflict also
        // returns -1 on error.
        long rowId = -1;

        try{

            // An empty initDate skips the insert; a null one throws, the exception is swallowed,
            // and the method returns -1.
            if(!strInitDate.isEmpty()){
                // Gets the data repository in write mode
                SQLiteDatabase db = this.getWritableDatabase();

                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                // The stored key is the raw id followed by userId, e.g. "N7" and "42" give "N742",
                // so one notification sent to several users is stored as separate rows.
                values.put("notificationId", notificationId+userId);
                values.put("message", message);
                values.put("title", title);
                values.put("initDate", strInitDate);
                values.put("expirationDate", strExpDate);
                values.put("status", status);
                values.put("userId", ""+userId);
                values.put("topic", topic);
                values.put("type", type);


                // With CONFLICT_REPLACE, inserting an existing key replaces that row, so receiving
                // the same notification again overwrites it.
                rowId = db.insertWithOnConflict("Notifications", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                db.close();
            }
        }catch(Exception e){

        }
        return rowId;
    }


    /**
     * This method insert notifications parameters into database. It's a transactional operation
     * and insert all the parameters sent into the list of params for the same notificationId
     *
     */
    public void insertNotificationParameters(String notificationId, Map<String,String> params){

        // A null map does nothing.
        if (params != null){
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                // Runs all the inserts in one transaction so they commit together when
                // setTransactionSuccessful is reached.
                db.beginTransaction();
                for (String key: params.keySet()) {

                    // Create a new map of values, where column names are the keys
                    ContentValues values = new ContentValues();
                    // Parameters are keyed by the raw id plus the current profile id, so readers
                    // find them only for a notification stored with that same suffix.
                    values.put("notificationId", notificationId+profileId);
                    values.put("parameterName", key);
                    // String.valueOf turns a null map value into the text "null".
                    values.put("value",   String.valueOf(params.get(key)) );

                    // This is a plain insert, so calling the method twice for the same
                    // notification adds duplicate rows; getNotificationParameters then keeps one
                    // value per name.
                    long rowId = db.insert("NotificationParameters", null, values);
                }

                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            } catch (Exception e) {

                String msg = "error "+e.getMessage();
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns null when the text does not match the pattern, e.g. a date with no time part,
     * because the ParseException is caught and only printed.
     */
    public Date parseDate(String strDate){

        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return date;
    }

    /**
     * Writes the single ReviewApp row with id 1 using CONFLICT_REPLACE, so getReviewAppInfo reads
     * the last saved values. Null input is ignored, and errors are swallowed.
     */
    public void saveReviewAppInfo(ReviewInfo2 reviewInfo2) {

        if (reviewInfo2 == null) {
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("id", 1);
            values.put("reviewCounter", reviewInfo2.getReviewCounter());
            values.put("dateOfLastReviewed", reviewInfo2.getDateOfLastReviewed());
            db.insertWithOnConflict("ReviewApp", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }catch(Exception e){

            String msg = "Error insert app review info " +e.getMessage();

        }

        finally{

            if(db != null)
                db.close();

        }
    }


    //Update status
    public void updateStatus(String notificationId, int status) {
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            // New value for one column
            ContentValues values = new ContentValues();
            values.put("status", status);

            // Which row to update, based on the ID
            String selection = "notificationId" + "= ? AND (" + "userId" + " = " + profileId + " OR " + "userId" + " = ? )";
            // Binds the key and the empty userId; profileId is written into the selection text.
            String[] selectionArgs = { notificationId, ""};

            int count = db.update(
                    "Notifications",
                    values,
                    selection,
                    selectionArgs);
            db.close();
        } catch (Exception e) {

            String msg = "error "+e.getMessage();
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs on a fresh install and creates all three tables at the current version; the schema
        // here must match what onUpgrade produces.
        sqLiteDatabase.execSQL("CREATE TABLE Notifications (notificationId TEXT PRIMARY KEY,message TEXT,title TEXT,initDate TEXT,expirationDate TEXT,status INTEGER,userId TEXT,topic TEXT,type TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE NotificationParameters (notificationId TEXT,parameterName TEXT,value TEXT)");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ReviewApp (id INTEGER PRIMARY KEY,reviewCounter INTEGER,dateOfLastReviewed TEXT)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // On a downgrade oldVersion is higher than newVersion, so neither onUpgrade step runs and
        // the schema is left as it is. Overriding this avoids the exception that
        // SQLiteOpenHelper's default onDowngrade throws.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The steps add up: from version 1 both blocks run. Dropping and recreating the tables
        // discards every stored notification and parameter.
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE IF EXISTS " + "Notifications");
            db.execSQL("DROP TABLE IF EXISTS " + "NotificationParameters");
            db.execSQL("CREATE TABLE Notifications (notificationId TEXT PRIMARY KEY,message TEXT,title TEXT,initDate TEXT,expirationDate TEXT,status INTEGER,userId TEXT,topic TEXT,type TEXT)");
            db.execSQL("CREATE TABLE NotificationParameters (notificationId TEXT,parameterName TEXT,value TEXT)");
        }

        // Coming from version 2, only the ReviewApp table is added, and the stored notifications
        // are kept.
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS ReviewApp (id INTEGER PRIMARY KEY,reviewCounter INTEGER,dateOfLastReviewed TEXT)");
        }
    }



}
