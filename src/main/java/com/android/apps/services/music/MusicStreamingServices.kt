/*
 * A started service that owns playback. Intents built by sendCommand reach onStartCommand, which
 * turns each action into a player call, a queue move, a seek, a repeat-mode change or a
 * floating-window command. The queue and playback state are Realm objects read lazily from one
 * realm, which onDestroy closes. playAt is the only path to a new song: it stores the index,
 * copies the song into playbackState, starts the stream, records history, reports a play event and
 * shows the floating window once. Commands return START_NOT_STICKY.
 */
package com.android.apps.services.music

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.View
import com.android.apps.content.song.parseIsoDurationToMillis
import com.android.apps.realm.executeInTransaction
import com.android.apps.realm.getPlayQueue
import com.android.apps.realm.getPlaybackState
import com.android.apps.realm.getPlaylistsByType
import com.android.apps.realm.model.PlaybackState
import com.android.apps.realm.model.RealmPlaylist
import com.android.apps.realm.model.RealmSong
import com.android.apps.realm.model.RepeatMode
import com.android.apps.repository.api.ApiRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.services.music.floating.FloatingViewManager
import com.android.apps.services.music.floating.view.ViewVideoStreaming

/**
 * Plays the queue. Every command arrives as a started intent (see [sendCommand]).
 */
class MusicStreamingServices : Service() {

    internal val realm by lazy(RealmInitializer)
    internal val playbackState by lazy { realm.getPlaybackState() }
    private val player by lazy(MusicPlayerInitializer(this))
    private val timingListener = MusicStreamingServicesTimingListener(this)
    /**
     * Managed queue object, so its index and items persist across service restarts.
     */
    private val queue by lazy { realm.getPlayQueue() }
    private var floatingView: ViewVideoStreaming? = null

    override fun onCreate() {
        super.onCreate()
        FloatingViewManager.init(this)
        // The first access here creates the player lazily and wires the tick listener before any
        // song starts.
        player.onTimingChangedListener = timingListener
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        when (intent?.action) {
            ACTION_PLAY -> when {
                // An explicit index always wins. Otherwise a prepared song resumes, and a cold
                // start replays the stored queue index.
                extras?.containsKey(KEY_INDEX) == true -> playAt(extras.getInt(KEY_INDEX))
                player.isPrepared -> player.resume()
                else -> playAt(queue.index)
            }
            ACTION_PAUSE -> player.pause()
            ACTION_NEXT -> skip(1, completed = false)
            ACTION_PREV -> skip(-1, completed = false)
            // A seek without a timing extra leaves onStartCommand at once and does nothing.
            ACTION_SEEK -> seekTo(extras?.getInt(KEY_SEEK_TIMING) ?: return START_NOT_STICKY)
            // Ten seconds back from 5000 ms gives -5000, which seekTo clamps to 0.
            ACTION_PREV_TEN -> seekTo(playbackState.timing - 10_000)
            ACTION_NEXT_TEN -> seekTo(playbackState.timing + 10_000)
            // Cycles NONE to ONE to ALL and back to NONE.
            ACTION_REPEAT -> playbackState.updateRepeatMode(
                when (playbackState.repeatModeValue) {
                    RepeatMode.NONE -> RepeatMode.ONE
                    RepeatMode.ONE -> RepeatMode.ALL
                    RepeatMode.ALL -> RepeatMode.NONE
                }
            )
            ACTION_FULLSCREEN -> floatingView?.resize(ViewVideoStreaming.SizeState.FULLSCREEN)
            ACTION_MINIMIZE -> floatingView?.resize(ViewVideoStreaming.SizeState.MINIMIZE)
            ACTION_MAXIMIZE -> floatingView?.resize(ViewVideoStreaming.SizeState.MAXIMIZE)
            ACTION_VISIBLE -> floatingView?.visibility = View.VISIBLE
            ACTION_INVISIBLE -> floatingView?.visibility = View.INVISIBLE
        }
        // The system will not recreate the service after killing it, so no null intent ever has to
        // be replayed.
        return START_NOT_STICKY
    }

    /** Called by the player when the song ended by itself. */
    internal fun onCompletion() = skip(1, completed = true)

    /**
     * The buttons always move inside the queue; the repeat mode decides only at the queue's ends
     * (NONE: stay, ONE: replay the current song, ALL: wrap around). A song that ends by itself
     * replays under ONE, wraps under ALL at the end, and stops under NONE at the end.
     */
    private fun skip(delta: Int, completed: Boolean) {
        val size = queue.items.size
        // Every skip on an empty queue is ignored.
        if (size == 0) return
        val mode = playbackState.repeatModeValue
        val target = queue.index + delta
        // With 3 songs at index 2, Next gives target 3. Under ALL it plays (3+3)%3 = 0; under ONE
        // it replays 2; under NONE the button does nothing. A completed song under NONE sets STOP
        // instead. Prev at index 0 under ALL plays (-1+3)%3 = 2.
        when {
            completed && mode == RepeatMode.ONE -> playAt(queue.index)
            target in 0 until size -> playAt(target)
            mode == RepeatMode.ALL -> playAt((target + size) % size)
            mode == RepeatMode.ONE -> playAt(queue.index)
            completed -> playbackState.updatePlaybackState(PlaybackState.STOP)
        }
    }

    private fun seekTo(timing: Int) {
        // Before prepare the player reports 0, so the stored duration bounds the seek. With 240000
        // ms, a request for 250000 becomes 240000.
        val max = player.duration.takeIf { it > 0 } ?: playbackState.duration
        val clamped = timing.coerceIn(0, max)
        player.seekTo(clamped)
        // The stored timing is updated at once, so the UI moves before the next tick.
        playbackState.updateTiming(clamped)
    }

    private fun playAt(index: Int) {
        // An index outside the queue changes nothing.
        val song = queue.items.getOrNull(index) ?: return
        // The queue is a managed object, so its index must be written inside a transaction.
        realm.executeInTransaction { queue.index = index }
        playbackState.updatePlaybackInfo(
            song.id, song.title, song.subtitle, song.channelId,
            song.duration.parseIsoDurationToMillis(), song.thumbnailUrl
        )
        player.play(song.id)
        addToHistory(song)
        ApiRepository.instance.pushPlayEvent(
            song.id, song.title, song.thumbnailUrl, LocationRepository.getInstance(this).location
        )
        showFloatingView()
    }

    private fun addToHistory(song: RealmSong) {
        // Without a HISTORY playlist, nothing is recorded.
        val history = realm.getPlaylistsByType(RealmPlaylist.PlaylistType.HISTORY).firstOrNull() ?: return
        realm.executeInTransaction { r ->
            history.items.filter { it.id == song.id }.forEach { old ->
                history.items.remove(old)
                old.deleteFromRealm()
            }
            history.items.add(0, r.createObject(RealmSong::class.java).apply {
                id = song.id
                title = song.title
                subtitle = song.subtitle
                channelId = song.channelId
                duration = song.duration
                thumbnailUrl = song.thumbnailUrl
            })
        }
    }

    private fun showFloatingView() {
        // The window is added once; later songs reuse it.
        if (floatingView != null) return
        floatingView = ViewVideoStreaming(this).also {
            FloatingViewManager.addView(it, it.windowLayoutParams)
        }
    }

    override fun onDestroy() {
        // The realm closes last; after that, queue and playbackState can no longer be read.
        player.release()
        floatingView?.let { FloatingViewManager.removeView(it) }
        floatingView = null
        realm.close()
        super.onDestroy()
    }

    companion object {
        const val ACTION_PLAY = "com.android.apps.services.music.MusicStreamingServices.ACTION_PLAY"
        const val ACTION_PAUSE = "com.android.apps.services.music.MusicStreamingServices.ACTION_PAUSE"
        const val ACTION_NEXT = "com.android.apps.services.music.MusicStreamingServices.ACTION_NEXT"
        const val ACTION_PREV = "com.android.apps.services.music.MusicStreamingServices.ACTION_PREV"
        const val ACTION_SEEK = "com.android.apps.services.music.MusicStreamingServices.ACTION_SEEK"
        const val ACTION_REPEAT = "com.android.apps.services.music.MusicStreamingServices.ACTION_REPEAT"
        const val ACTION_PREV_TEN = "com.android.apps.services.music.MusicStreamingServices.ACTION_PREV_TEN"
        const val ACTION_NEXT_TEN = "com.android.apps.services.music.MusicStreamingServices.ACTION_NEXT_TEN"
        const val ACTION_FULLSCREEN = "com.android.apps.services.music.MusicStreamingServices.ACTION_FULLSCREEN"
        const val ACTION_MINIMIZE = "com.android.apps.services.music.MusicStreamingServices.ACTION_MINIMIZE"
        const val ACTION_MAXIMIZE = "com.android.apps.services.music.MusicStreamingServices.ACTION_MAXIMIZE"
        const val ACTION_VISIBLE = "com.android.apps.services.music.MusicStreamingServices.ACTION_VISIBLE"
        const val ACTION_INVISIBLE = "com.android.apps.services.music.MusicStreamingServices.ACTION_INVISIBLE"
        const val KEY_INDEX = "com.android.apps.services.music.MusicStreamingServices.KEY_INDEX"
        const val KEY_SEEK_TIMING = "com.android.apps.services.music.MusicStreamingServices.KEY_SEEK_TIMING"

        /**
         * startService creates the service when needed and then delivers the intent to
         * onStartCommand. That makes this the single way every screen drives playback.
         */
        fun sendCommand(context: Context, action: String, bundle: Bundle? = null) {
            val intent = Intent(context, MusicStreamingServices::class.java).setAction(action)
            bundle?.let { intent.putExtras(it) }
            context.startService(intent)
        }
    }
}
