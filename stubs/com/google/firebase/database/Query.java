// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
// served: see stubs/ in the README.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads its node from the database file each time a listener is added, as the real client asks
 * its server, and answers later on the main thread: never inside the call that added the listener.
 */
public class Query {

    final String[] path;
    private final Set<ChildEventListener> childListeners = new HashSet<>();
    private final Set<ValueEventListener> valueListeners = new HashSet<>();

    Query(String[] path) {
        this.path = path;
    }

    /** Taken as the real client takes it; there is no server here to keep in sync with. */
    public void keepSynced(boolean keepSynced) {
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        childListeners.add(listener);
        // Answers once per added listener; later edits to the file reach no listener, while the
        // real client keeps sending changes until the listener is removed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!childListeners.contains(listener)) {
                    return;
                }
                DataSnapshot node;
                try {
                    node = read();
                } catch (IOException | JSONException e) {
                    listener.onCancelled(new DatabaseError("Cannot read the database file", e));
                    return;
                }
                String previous = null;
                // Only onChildAdded is ever called here; the real client also reports changed,
                // moved and removed children.
                for (DataSnapshot child : node.children()) {
                    if (!childListeners.contains(listener)) {
                        return;
                    }
                    listener.onChildAdded(child, previous);
                    previous = child.getKey();
                }
            }
        });
        return listener;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        valueListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!valueListeners.contains(listener)) {
                    return;
                }
                try {
                    listener.onDataChange(read());
                } catch (IOException | JSONException e) {
                    listener.onCancelled(new DatabaseError("Cannot read the database file", e));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        valueListeners.remove(listener);
    }

    /** This node as the database file holds it now. */
    private DataSnapshot read() throws IOException, JSONException {
        String name = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        Object value = null;
        if (name != null && new File(name).isFile()) {
            String text = new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8);
            value = new JSONTokener(text).nextValue();
        }
        for (String key : path) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
        }
        return new DataSnapshot(new DatabaseReference(path), value);
    }
}
