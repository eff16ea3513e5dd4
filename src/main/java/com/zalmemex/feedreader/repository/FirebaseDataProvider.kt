/*
 * Bridges the app's user and feed data to Firebase: user profiles are written to and read from a
 * Firestore "users" collection, while each user's subscribed feeds live under users/<uid>/feeds in
 * the Realtime Database. Every operation is asynchronous and reports its outcome through a
 * callback instead of a return value. storeUserData reads FirebaseAuth's current user for the id
 * and email, so it gets the real uid only after loginWithFirebase has succeeded; otherwise it uses
 * a random UUID. restoreFeeds copies the remote feed list into the local PostDatabase.
 */
package com.zalmemex.feedreader.repository

import android.os.Build
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.intro.models.User
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.utils.DataUtil
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.iid.FirebaseInstanceId
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FirebaseDataProvider {

    private val firebaseFirestore = FirebaseFirestore.getInstance()
    private val firebaseDatabase = FirebaseDatabase.getInstance()
    /**
     * Realtime Database root for per-user feed lists, separate from the Firestore "users"
     * collection used for profiles even though both share the name.
     */
    private val databaseReference = firebaseDatabase.getReference("users")
    private val auth = FirebaseAuth.getInstance()

    /**
     * Writes the whole User as the document keyed by its userId, replacing any existing one;
     * listener gets true only on success, false on failure or cancellation.
     */
    fun addUser(user: User, listener: (Boolean) -> Unit) {
        val userRef = firebaseFirestore.collection("users").document(user.userId)
        userRef.set(user)
            .addOnSuccessListener { listener.invoke(true) }
            .addOnFailureListener{ listener.invoke(false) }
            .addOnCanceledListener { listener.invoke(false) }
    }

    /**
     * Reads the profile document and rebuilds a User field by field; a missing document or a
     * failed read yields null, and an absent string field becomes the text "null" through
     * toString.
     */
    fun getUserDetails(userId: String, listener: (User?) -> Unit) {
        firebaseFirestore.collection("users").document(userId)
            .get()
            .addOnSuccessListener { documentSnapShot->
                documentSnapShot.data?.let {
                    val user = User(
                        it["userId"].toString(),
                        it["token"].toString(),
                        it["androidVersion"].toString(),
                        it["email"].toString(),
                        it["deviceDimensions"].toString(),
                        it["timestamp"] as Long,
                        it["location"].toString()
                    )
                    listener.invoke(user)
                }?:kotlin.run {
                    listener.invoke(null)
                }
            }
            .addOnFailureListener { listener.invoke(null) }
    }

    /**
     * Stores the feed under a child key that DataUtil derives from its rssUrl, so a second feed
     * mapped to the same key overwrites the first instead of adding a sibling.
     */
    fun addFeedToUserData(user: User, feed: Feed, listener: (Boolean) -> Unit) {
        databaseReference.child(user.userId)
            .child("feeds")
            .child(DataUtil.getChildNameFromUrl(feed.rssUrl))
            .setValue(feed)
            .addOnSuccessListener { listener.invoke(true) }
            .addOnFailureListener { listener.invoke(false) }
    }

    /**
     * Matches entries by title rather than by the rssUrl-derived key used when adding, so every
     * stored feed with that title is removed, and a query with no matches still reports true.
     */
    fun removeFeedFromUserData(user: User, feed: Feed, listener: (Boolean) -> Unit) {
        val query = databaseReference.child(user.userId)
            .child("feeds")
            .orderByChild("title")
            .equalTo(feed.title)

        query.addListenerForSingleValueEvent(object : ValueEventListener{
            override fun onCancelled(error: DatabaseError) {
                listener.invoke(false)
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                for(document in snapshot.children){
                    document.ref.removeValue()

                }
                listener.invoke(true)
            }

        })
    }

    /**
     * Exchanges a Google ID token for a Firebase credential; on success FirebaseAuth's current
     * user is set, which storeUserData later reads.
     */
    fun loginWithFirebase(idToken: String, listener: (Boolean) -> Unit) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener {
                if(it.isSuccessful){
                    listener.invoke(true)
                } else {
                    listener.invoke(false)
                }
            }
    }

    /**
     * Builds a snapshot of this device (SDK level, screen size, current time) and saves it through
     * addUser; the size is formatted from floats, so 1080 by 1920 becomes "1080.0 x 1920.0".
     */
    fun storeUserData(width: Float, height: Float, location: String, listener: (Boolean) -> Unit) {
        val token = FirebaseInstanceId.getInstance().token ?: ""
        val user = FirebaseAuth.getInstance().currentUser
        // With no signed-in user, a fresh random UUID is used, so each such call creates a new
        // profile document.
        val userId = user?.uid ?: UUID.randomUUID().toString()
        val androidVersion = Build.VERSION.SDK_INT.toString()
        val email = user?.email ?: "support@mail.example"
        val deviceDimensions = "$width x $height"
        val timeStamp = System.currentTimeMillis()

        val userDetails = User(userId, token, androidVersion, email, deviceDimensions, timeStamp, location)

        FirebaseDataProvider().addUser(userDetails){
            if(it)
                listener.invoke(true)
            else
                listener.invoke(false)
        }

    }

    /**
     * Reads users/<userId>/feeds once and inserts each child into the local database; a cancelled
     * read reports false.
     */
    fun restoreFeeds(userId: String, listener: (Boolean?) -> Unit) {
        databaseReference.child(userId)
            .child("feeds")
            .addListenerForSingleValueEvent(object : ValueEventListener{

                override fun onCancelled(error: DatabaseError) {
                    listener.invoke(false)
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    // Copy every feed stored remotely into the local database
                    for(dataSnapshot in snapshot.children){
                        // Missing fields are tolerated: strings default to empty, id to 0 and
                        // timestamp to the moment of restoring.
                        val description = dataSnapshot.child("description").getValue(String::class.java) ?: ""
                        val image = dataSnapshot.child("image").getValue(String::class.java) ?: ""
                        val rssUrl = dataSnapshot.child("rssUrl").getValue(String::class.java) ?: ""
                        val title= dataSnapshot.child("title").getValue(String::class.java) ?: ""
                        val feedUrl= dataSnapshot.child("feedUrl").getValue(String::class.java) ?: ""
                        val id= dataSnapshot.child("id").getValue(Long::class.java) ?: 0
                        val timestamp= dataSnapshot.child("timestamp").getValue(Long::class.java) ?: System.currentTimeMillis()

                        val feed = Feed(title, description, feedUrl, image, rssUrl, true, timestamp, id)

                        // Each insert runs in its own GlobalScope coroutine; when
                        // PostDatabase.getInstance() returns null, the feed is skipped.
                        GlobalScope.launch {
                            PostDatabase.getInstance()?.getPostDao()?.addFeed(feed)
                        }

                    }
                    // Reported once the loop has launched every insert, not after those inserts
                    // complete.
                    listener.invoke(true)
                }
            })
    }
}
