// Stand-in for Firebase Realtime Database's DatabaseError (firebase-database).
package com.google.firebase.database;

public class DatabaseError {

    public static final int PERMISSION_DENIED = -3;

    private final int code;
    private final String message;
    private final String details;

    DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
