// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
// served: see stubs/ in the README.
package com.google.firebase.database;

import java.util.Arrays;

/** A node of the database, named by its path from the root. */
public class DatabaseReference extends Query {

    DatabaseReference(String[] path) {
        super(path);
    }

    /** The child of this node at a name. */
    public DatabaseReference child(String name) {
        // A name with slashes stays one key here; the real child splits it into path segments.
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(childPath);
    }
}
