/*
 * Starts MainActivity under Robolectric against the stubs server, lets background loading settle,
 * then draws the whole window into a bitmap and writes it out as a PNG. AppHost is built before
 * the activity so that its stubs server and API URL properties are in place when the app starts.
 */
package com.android.apps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.android.apps.views.activities.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The start program (not part of `mvn test`): `mvn -B test -Dtest=StartApp` saves target/start-screenshot.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val host = AppHost()
        println("Stubs server at ${host.baseUrl}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.settle(3000)
        val root = activity.window.decorView.rootView
        // The bitmap takes the decor view's laid-out size, which the 360x640 dp xhdpi qualifiers
        // fix.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap)) // the first frame starts Glide's cross-fades; let them run before the real one
        // Moving the main looper clock on by 500 ms lets those animations finish before the frame
        // that is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        root.draw(Canvas(bitmap))
        // The output path can be changed with the screenshot system property, and PNG ignores the
        // quality value of 100.
        val file = File(System.getProperty("screenshot", "target/start-screenshot.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
