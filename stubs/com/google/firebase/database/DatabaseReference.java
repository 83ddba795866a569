/*
 * Stand-in for the Firebase Realtime Database client: a node read once, as the database's REST
 * form does, from <url>/<path>.json, off the main thread; the listener is called on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONTokener;

import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

public class DatabaseReference {
    private final String url;
    private final String path;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listeners.add(listener);
        // The node is read once, so the listener hears at most one result; the Firebase client
        // keeps a listener and calls it again on each later change until it is removed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object value;
                try (InputStream in = new URL(url + "/" + path + ".json").openStream()) {
                    value = new JSONTokener(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).nextValue();
                } catch (Exception e) {
                    Log.w("Firebase", "read of " + path + " from " + url + " failed", e);
                    value = e;
                }
                final Object result = value;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!listeners.contains(listener)) {
                            return;
                        }
                        if (result instanceof Exception) {
                            listener.onCancelled(new DatabaseError());
                        } else {
                            listener.onDataChange(new DataSnapshot(result));
                        }
                    }
                });
            }
        }).start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
