/*
 * Gathers app-wide helpers in a companion object, so callers need no instance and no state carries
 * over between calls. The main flow is in performDownloadTask. It reads the user's saved feeds and
 * four fixed categories from LocalDataRepository, turns each non-empty result into three parallel
 * string arrays, and enqueues one WorkManager job per result. setAlarm registers the repeating
 * broadcast to AlarmReceiver. The remaining helpers handle links, sharing, toasts, connectivity,
 * location permission and the keyboard.
 */
package com.zalmemex.feedreader.utils

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.api.RetrofitInstance
import com.zalmemex.feedreader.articleadder.AlarmReceiver
import com.zalmemex.feedreader.articleadder.FeedDataWork
import com.zalmemex.feedreader.articleadder.FeedDataWorkCategory
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.FeedForCategory
import com.zalmemex.feedreader.repository.LocalDataRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ApplicationUtil {
    companion object {

        /**
         * Uses ELAPSED_REALTIME, which does not wake the device, with the first trigger at the
         * current elapsed time. The interval argument is in milliseconds, so 3000000 gives roughly
         * 50 minutes between firings. Because the alarm is inexact, the system may batch it with
         * others.
         */
        fun setAlarm(context: Context) {

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, AlarmReceiver::class.java)
            // The request code is 0 and the flag is FLAG_UPDATE_CURRENT, so each call yields the
            // same PendingIntent. The alarm manager then replaces the earlier alarm instead of
            // stacking a second one.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(),
                3000000,
                pendingIntent
            )
        }

        /**
         * If no installed app can handle the VIEW intent for this URI, startActivity throws and
         * the user sees a short error toast instead of a crash.
         */
        fun openLink(context: Context, url: String?) {


            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)

            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(
                    context,
                    context.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * Runs one download pass on a background coroutine. Each non-empty repository result
         * becomes its own OneTimeWorkRequest, so one call can enqueue up to five independent jobs.
         * This code does not fix the order in which they run.
         */
        fun performDownloadTask(context: Context) {
            // The constructed object is discarded, so this line matters only for what the
            // constructor does before LocalDataRepository is used below.
            PostDatabase(context)

            val applicationContext = context.applicationContext
            // Retrofit is given the application context rather than the caller's, so it does not
            // keep a reference to an activity.
            RetrofitInstance.setContext(applicationContext)


            GlobalScope.launch {
                LocalDataRepository().getUserFeeds() {
                    if (it.isNotEmpty()) {
                        val feedUrls: Array<String?>
                        val feedTitle: Array<String?>
                        val feedImage: Array<String?>

                        // At most 10 user feeds are scheduled per run
                        if (it.size < 10) {
                            // The array length is the smaller of the feed count and 10. For
                            // example, 4 saved feeds give 4 slots and 25 give 10.
                            feedUrls = arrayOfNulls<String>(it.size)
                            feedTitle = arrayOfNulls<String>(it.size)
                            feedImage = arrayOfNulls<String>(it.size)
                        } else {
                            feedUrls = arrayOfNulls<String>(10)
                            feedTitle = arrayOfNulls<String>(10)
                            feedImage = arrayOfNulls<String>(10)
                        }

                        // Shuffling before filling the first slots means a user with more than 10
                        // feeds gets a different random subset on each run. For example, 10 of 25
                        // feeds are picked.
                        val shuffled = it.shuffled()
                        // The loop bound is the array length, which never exceeds shuffled.size,
                        // so shuffled[i] stays in range.
                        for (i in 0 until feedUrls.size) {
                            feedUrls[i] = shuffled[i].rssUrl
                            feedTitle[i] = shuffled[i].title
                            feedImage[i] = shuffled[i].image
                        }


                        // The three arrays are parallel: index i in each describes the same feed.
                        // These keys must match the ones FeedDataWork reads from its input data.
                        val data = Data.Builder()
                                .putStringArray("feed_urls", feedUrls)
                                .putStringArray("feed_title", feedTitle)
                                .putStringArray("feed_image", feedImage)
                                .build()

                        // No constraints are set on the request, so it becomes eligible to run as
                        // soon as WorkManager schedules it.
                        val workRequest = OneTimeWorkRequest.Builder(FeedDataWork::class.java)
                                .setInputData(data)
                                .build()
                        WorkManager.getInstance(context).enqueue(workRequest)
                    }


                }

                // Unlike the user-feed block, category blocks have no cap: every feed in the
                // category is sent, and the shuffle only changes their order. The category name is
                // both the repository query and the "feed_category" input, and the job goes to
                // FeedDataWorkCategory.
                LocalDataRepository().getFeedForCategory("India") {
                    if (it.isNotEmpty()) {
                        val feedUrls: Array<String?>
                        val feedTitle: Array<String?>
                        val feedImage: Array<String?>

                        feedUrls = arrayOfNulls<String>(it.size)
                        feedTitle = arrayOfNulls<String>(it.size)
                        feedImage = arrayOfNulls<String>(it.size)

                        val shuffled = it.shuffled()
                        for (i in 0 until feedUrls.size) {
                            feedUrls[i] = shuffled[i].rssUrl
                            feedTitle[i] = shuffled[i].title
                            feedImage[i] = shuffled[i].image
                        }


                        val data = Data.Builder()
                                .putStringArray("feed_urls", feedUrls)
                                .putStringArray("feed_title", feedTitle)
                                .putStringArray("feed_image", feedImage)
                                .putString("feed_category", "India")
                                .build()

                        val workRequest = OneTimeWorkRequest.Builder(FeedDataWorkCategory::class.java)
                                .setInputData(data)
                                .build()
                        WorkManager.getInstance(context).enqueue(workRequest)
                    }


                }

                // Same steps as the India block, with "Health" as both the query and the
                // feed_category value. Each block is a separate copy, so a change to one does not
                // affect the others.
                LocalDataRepository().getFeedForCategory("Health") {
                    if (it.isNotEmpty()) {
                        val feedUrls: Array<String?>
                        val feedTitle: Array<String?>
                        val feedImage: Array<String?>

                        feedUrls = arrayOfNulls<String>(it.size)
                        feedTitle = arrayOfNulls<String>(it.size)
                        feedImage = arrayOfNulls<String>(it.size)

                        val shuffled = it.shuffled()
                        for (i in 0 until feedUrls.size) {
                            feedUrls[i] = shuffled[i].rssUrl
                            feedTitle[i] = shuffled[i].title
                            feedImage[i] = shuffled[i].image
                        }


                        val data = Data.Builder()
                                .putStringArray("feed_urls", feedUrls)
                                .putStringArray("feed_title", feedTitle)
                                .putStringArray("feed_image", feedImage)
                                .putString("feed_category", "Health")
                                .build()

                        val workRequest = OneTimeWorkRequest.Builder(FeedDataWorkCategory::class.java)
                                .setInputData(data)
                                .build()
                        WorkManager.getInstance(context).enqueue(workRequest)
                    }


                }

                // Same steps again for "Business". The query string and the feed_category string
                // must be edited together.
                LocalDataRepository().getFeedForCategory("Business") {
                    if (it.isNotEmpty()) {
                        val feedUrls: Array<String?>
                        val feedTitle: Array<String?>
                        val feedImage: Array<String?>

                        feedUrls = arrayOfNulls<String>(it.size)
                        feedTitle = arrayOfNulls<String>(it.size)
                        feedImage = arrayOfNulls<String>(it.size)

                        val shuffled = it.shuffled()
                        for (i in 0 until feedUrls.size) {
                            feedUrls[i] = shuffled[i].rssUrl
                            feedTitle[i] = shuffled[i].title
                            feedImage[i] = shuffled[i].image
                        }


                        val data = Data.Builder()
                                .putStringArray("feed_urls", feedUrls)
                                .putStringArray("feed_title", feedTitle)
                                .putStringArray("feed_image", feedImage)
                                .putString("feed_category", "Business")
                                .build()

                        val workRequest = OneTimeWorkRequest.Builder(FeedDataWorkCategory::class.java)
                                .setInputData(data)
                                .build()
                        WorkManager.getInstance(context).enqueue(workRequest)
                    }


                }

                // Same steps for "Technology", the last of the four category jobs enqueued in this
                // pass.
                LocalDataRepository().getFeedForCategory("Technology") {
                    if (it.isNotEmpty()) {
                        val feedUrls: Array<String?>
                        val feedTitle: Array<String?>
                        val feedImage: Array<String?>

                        feedUrls = arrayOfNulls<String>(it.size)
                        feedTitle = arrayOfNulls<String>(it.size)
                        feedImage = arrayOfNulls<String>(it.size)

                        val shuffled = it.shuffled()
                        for (i in 0 until feedUrls.size) {
                            feedUrls[i] = shuffled[i].rssUrl
                            feedTitle[i] = shuffled[i].title
                            feedImage[i] = shuffled[i].image
                        }


                        val data = Data.Builder()
                                .putStringArray("feed_urls", feedUrls)
                                .putStringArray("feed_title", feedTitle)
                                .putStringArray("feed_image", feedImage)
                                .putString("feed_category", "Technology")
                                .build()

                        val workRequest = OneTimeWorkRequest.Builder(FeedDataWorkCategory::class.java)
                                .setInputData(data)
                                .build()
                        WorkManager.getInstance(context).enqueue(workRequest)
                    }


                }


            }


        }


        /**
         * Returns true only when the active network uses Wi-Fi, cellular or Ethernet transport,
         * and false for any other transport. Only the transport type is checked, not whether the
         * network has working internet access.
         */
        fun hasInternetConnection(application: Application): Boolean {
            val connectivityManager =
                application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and later the check goes through NetworkCapabilities. Older versions fall
            // back to the type of the legacy NetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork ?: return false
                val capabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
                return when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            } else {
                // The return inside run leaves the whole function. If activeNetworkInfo is null,
                // the block is skipped and the final return false applies.
                connectivityManager.activeNetworkInfo?.run {
                    return when (type) {
                        ConnectivityManager.TYPE_WIFI -> true
                        ConnectivityManager.TYPE_MOBILE -> true
                        ConnectivityManager.TYPE_ETHERNET -> true
                        else -> false
                    }
                }
            }

            // Reached only below API 23 when there is no active network info.
            return false
        }

        /**
         * Builds a Feed for a URL the user entered themselves, with a fixed description and a
         * fixed logo image URL. rssFeedUrl fills both the third and fifth constructor arguments.
         */
        fun getFeedFromData(rssFeedUrl: String, rssFeedTitle: String): Feed {
            return Feed(
                rssFeedTitle,
                "This is a custom RSS feed added by you. We may not have much information about this",
                rssFeedUrl,
                "https://media.example/wp-content/uploads/2021/05/logo.png",
                rssFeedUrl
            )
        }

        /**
         * Either permission is enough: coarse location alone makes this return true even if fine
         * location is denied.
         */
        fun isPermissionGranted(context: Context): Boolean {
            return ActivityCompat.checkSelfPermission(
                context,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * The shared text is the caller's message, a blank line, then DataUtil.getShareMessage().
         * For example, "Hi" becomes "Hi", two newlines, then that message. The "please wait" toast
         * appears before the share sheet opens.
         */
        fun shareData(context: Context, message: String) {

            showToast(context, context.getString(R.string.please_wait))

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                message + "\n\n" + DataUtil.getShareMessage()
            )


            try {
                // The ACTION_SEND intent is started directly, without a chooser wrapper. If no app
                // accepts text/plain, the exception is caught and an error toast is shown.
                context.startActivity(shareIntent)
            } catch (ex: java.lang.Exception) {
                showToast(context, context.getString(R.string.something_went_wrong))
            }
        }

        /**
         * Always uses LENGTH_SHORT; every toast in this class goes through here except the one in
         * openLink.
         */
        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }


        /**
         * The activity must be non-null, or the !! throws before anything else runs. The window
         * token comes from the root content view, and 0 means no extra hide flags.
         */
        fun hideKeyboard(activity: FragmentActivity?) {
            val view: View = activity!!.findViewById(android.R.id.content)
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
