package com.android.apps

import android.content.Intent
import android.os.Looper
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.stubs.ContentApiStubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The host part of a Robolectric run: the stubs server behind both API URLs, the stream's media
 * info for the shadowed MediaPlayer, and the started-service hand-off. One per test (a field).
 */
class AppHost(streamMillis: Int = 185_000) {
    val baseUrl: String = ContentApiStubServer.start(0)
    private var service: ServiceController<MusicStreamingServices>? = null
    private var startId = 0

    init {
        System.setProperty("api.url", baseUrl)
        System.setProperty("post.api.url", baseUrl)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(streamMillis, 0) }
    }

    /** Hands each intent sendCommand started to the MusicStreamingServices controller, idling in between. */
    fun drainServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        idle()
        while (true) {
            val intent: Intent = app.nextStartedService ?: break
            if (intent.component?.className != MusicStreamingServices::class.java.name) continue
            val controller = service ?: Robolectric.buildService(MusicStreamingServices::class.java).create()
                .also { service = it }
            controller.withIntent(intent).startCommand(0, ++startId)
            idle()
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background (Rx io, HTTP) work post back: idles the main looper for about [millis]. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            drainServices()
            Thread.sleep(50)
        }
        drainServices()
    }
}
