/* Stand-in for the Firebase Realtime Database client: a read that failed or had no address. */
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {
    }
}
