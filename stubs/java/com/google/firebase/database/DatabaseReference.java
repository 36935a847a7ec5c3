// Stand-in for the realtime database service, not the real SDK: a path into the local JSON tree
// (see FirebaseDatabase). Each added listener gets onChildAdded once per child, in the file's
// order, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Map;

public class DatabaseReference {

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(childPath);
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        JsonElement node;
        // Unlike the real SDK, the file is read once when the listener is added, so later edits
        // never reach it, and a read failure throws here instead of calling onCancelled.
        try (Reader reader = new FileReader(System.getProperty("firebase.database.file"))) {
            node = JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("The database file can't be read", e);
        }
        for (String name : path) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
        }
        if (node != null && node.isJsonObject()) {
            Handler main = new Handler(Looper.getMainLooper());
            String previous = null;
            for (final Map.Entry<String, JsonElement> child : ((JsonObject) node).entrySet()) {
                final String previousName = previous;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildAdded(new DataSnapshot(child.getValue()), previousName);
                    }
                });
                previous = child.getKey();
            }
        }
        return listener;
    }
}
