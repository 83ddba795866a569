/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
 * served here. The database's address is the system property firebase.database.url: a file: URL
 * of a folder, or the http address of a server on this machine.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase(System.getProperty("firebase.database.url"));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url, path);
    }
}
