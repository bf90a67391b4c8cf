// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
// served: see stubs/ in the README.
package com.google.firebase.database;

/** Why a listener was cancelled: here, a database file that cannot be read. */
public class DatabaseError {

    private final String message;
    private final Throwable cause;

    DatabaseError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public DatabaseException toException() {
        return new DatabaseException(message, cause);
    }
}
