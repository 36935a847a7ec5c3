// Stand-in for the realtime database service, not the real SDK (which is not served): the whole
// tree is read from the local JSON file named by the system property "firebase.database.file".
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
