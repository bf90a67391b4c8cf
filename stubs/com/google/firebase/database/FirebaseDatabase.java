// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
// served: see stubs/ in the README.
package com.google.firebase.database;

/**
 * The database is one JSON file in the shape of a database export, named by the system property
 * "firebase.database.file"; without it, or with no such file, the database is empty.
 */
public class FirebaseDatabase {

    static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Works with no FirebaseApp here; the real getInstance throws while no default app is
     * initialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
