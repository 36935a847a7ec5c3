// Stand-in for the realtime database service, not the real SDK: the local tree never cancels a
// read, so nothing makes one of these.
package com.google.firebase.database;

public class DatabaseError {
}
