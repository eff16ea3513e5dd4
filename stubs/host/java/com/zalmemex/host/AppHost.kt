// Stand-in for the device that starts the app: Robolectric is the host here. It creates
// SummaryApplication, starts the launcher activity named in the manifest, and then only does the
// host's part: it runs the main thread, launches the activities the app starts, and finally
// prints the activity on screen with its texts and saves a picture of it as target/app-screen.png.
// The backend stand-in serves the app, through the base-URL settings. Run it with the README's
// start command.
package com.zalmemex.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalmemex.backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @Test
    fun run() {
        val server = BackendServer.start(0)
        System.setProperty("feedreader.api.url", server.baseUrl())
        System.setProperty("feedreader.backend.url", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Runs the app for a while on its own, as a device would, following the screens it opens.
        repeat(RUN_SECONDS * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            shadowOf(activity).nextStartedActivity?.let { activity = launch(it) }
        }
        println("Showing: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val screen = File("target/app-screen.png")
        screen.outputStream().use { picture(activity.window.decorView).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${screen.absolutePath}")
        server.stop()
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun picture(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private companion object {
        const val RUN_SECONDS = 5
    }
}
