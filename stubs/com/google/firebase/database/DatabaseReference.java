// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
// served: see stubs/ in the README.
package com.google.firebase.database;

import java.util.Arrays;

/** A node of the database, named by its path from the root. */
public class DatabaseReference extends Query {

    DatabaseReference(String[] path) {
        super(path);
    }

    /** The child at a name, or at a path of names joined by "/". */
    public DatabaseReference child(String pathString) {
        String[] names = pathString.split("/");
        String[] childPath = Arrays.copyOf(path, path.length + names.length);
        System.arraycopy(names, 0, childPath, path.length, names.length);
        return new DatabaseReference(childPath);
    }
}
