package com.zalmemex.feedreader

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManagerInitializer
import androidx.work.impl.WorkManagerImpl
import com.bumptech.glide.Glide
import com.zalmemex.backend.BackendServer
import com.zalmemex.feedreader.db.PostDao
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.utils.PrefUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Base of the app's tests. Robolectric hosts the app as a device would (SummaryApplication, its
 * Hilt component, Room, WorkManager), and the backend stand-in serves it on this machine through
 * the base-URL settings. Singletons that would outlive one test's application are dropped after
 * each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected val app: SummaryApplication
        get() = RuntimeEnvironment.getApplication() as SummaryApplication

    @Before
    fun startHost() {
        server
        // What Android does for the app's process and Robolectric leaves out: the process name,
        // and the startup provider that initializes WorkManager.
        app.applicationInfo.processName = app.packageName
        WorkManagerInitializer().create(app)
    }

    private val launched = mutableListOf<ActivityController<*>>()

    @After
    fun dropSingletons() {
        // Android would destroy the activities with their view models, whose pending work would
        // otherwise reach the next test's database.
        launched.asReversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        PostDatabase.getInstance()?.close()
        setStatic(PostDatabase::class.java, "instance")
        setStatic(WorkManagerImpl::class.java, "sDelegatedInstance")
        setStatic(WorkManagerImpl::class.java, "sDefaultInstance")
        Glide.tearDown()
    }

    /** Runs the main thread, and lets background work go on, until [done] holds. */
    protected fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Starts an activity as Android would, up to resumed and visible. */
    protected fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).also { launched += it }.setup().get()

    /** The next activity that [activity] started, or null. */
    protected fun startedBy(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    protected val dao: PostDao
        get() = PostDatabase.getInstance()!!.getPostDao()

    /** Two of the backend stand-in's feeds, as it sends them and a user follows them. */
    protected val harbor
        get() = serverFeed("harbor-post", "Harbor Post Headlines", "Daily general news from the Harbor Post newsroom.", "coral")
    protected val meridian
        get() = serverFeed("meridian-briefing", "Meridian World Briefing", "Short world news briefings, three times a day.", "sky")

    protected fun serverFeed(name: String, title: String, description: String, image: String) = server.baseUrl().let {
        Feed(title, description, it, "${it}images/$image.png", "${it}rss/$name.xml", true)
    }

    /** Stores feeds as the user's followed feeds. */
    protected fun follow(vararg feeds: Feed) = runBlocking { feeds.forEach { dao.addFeed(it) } }

    protected fun followedUrls() = runBlocking { dao.getFeeds() }.map { it.rssUrl }

    /** MainActivity switched to a tab as the user does, once the tab's fragment has its view. */
    protected fun <T : Fragment> openTab(item: Int, tab: Class<T>): Pair<MainActivity, T> {
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(item).performClick()
        val shown = { main.supportFragmentManager.findFragmentById(R.id.flContainer) }
        waitUntil { tab.isInstance(shown()) && shown()!!.view != null }
        return main to tab.cast(shown())!!
    }

    protected fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /** The follow button of the feed row titled [title], and its text. */
    protected fun RecyclerView.followButton(title: String): TextView =
        rows().first { it.findViewById<TextView>(R.id.tvUserFeedTitle).text.toString() == title }.findViewById(R.id.tvFollowFeed)

    protected fun RecyclerView.label(title: String) = followButton(title).text.toString()

    /** The paid state, as billing would store it after a purchase. */
    protected fun setPaid() = PrefUtil.putBooleanData(app, true, "is_paid_application")

    private fun setStatic(type: Class<*>, name: String) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }

    companion object {
        /** One backend for the whole run: Retrofit keeps the base URL it was first built with. */
        val server: BackendServer by lazy {
            BackendServer.start(0).also {
                System.setProperty("feedreader.api.url", it.baseUrl())
                System.setProperty("feedreader.backend.url", it.baseUrl())
            }
        }
    }
}
