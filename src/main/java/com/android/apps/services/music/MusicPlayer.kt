/*
 * Wraps one MediaPlayer that streams a song from the API by id. play first tears down the previous
 * player, reports LOADING and prepares asynchronously. The prepared callback sets isPrepared and
 * calls resume, which starts playback and a main-thread tick that reports the position every 500
 * ms while playing. Errors and release return to an unprepared, player-less state. Completion is
 * handed to the service, which picks what plays next. Every state change is written through the
 * service's playbackState.
 */
package com.android.apps.services.music

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.android.apps.realm.model.PlaybackState
import com.android.apps.repository.api.ApiRepository

/**
 * Plays one song's stream at a time and reports its state and timing to the service.
 */
class MusicPlayer(private val services: MusicStreamingServices) {

    interface OnTimingChangedListener {
        fun onChanged(timing: Int)
    }

    var onTimingChangedListener: OnTimingChangedListener? = null
    var isPrepared = false
        private set

    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The tick stops rescheduling itself once the player is gone, unprepared or not playing, so
     * the loop ends even without removeCallbacks.
     */
    private val tick = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (!isPrepared || !player.isPlaying) return
            onTimingChangedListener?.onChanged(player.currentPosition)
            handler.postDelayed(this, TICK_MILLIS)
        }
    }

    /**
     * Reads 0 until prepared, because the media player's duration is not valid before that.
     */
    val duration: Int get() = if (isPrepared) mediaPlayer?.duration ?: 0 else 0

    fun play(songId: String) {
        // Releasing first drops the old player and its tick, so only one stream ever plays.
        release()
        services.playbackState.updatePlaybackState(PlaybackState.LOADING)
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            player.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            player.setOnPreparedListener {
                isPrepared = true
                resume()
            }
            player.setOnCompletionListener {
                handler.removeCallbacks(tick)
                services.onCompletion()
            }
            // Returning true marks the error as handled, so the media player does not also call
            // the completion listener, and the service does not skip ahead.
            player.setOnErrorListener { _, _, _ ->
                release()
                services.playbackState.updatePlaybackState(PlaybackState.STOP)
                true
            }
            player.setDataSource("${ApiRepository.API_URL}/stream/$songId")
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            release()
            services.playbackState.updatePlaybackState(PlaybackState.STOP)
        }
    }

    fun resume() {
        val player = mediaPlayer ?: return
        if (!isPrepared) return
        player.start()
        services.playbackState.updatePlaybackState(PlaybackState.PLAYING)
        // Removing before posting keeps repeated resume calls from stacking two tick loops.
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    fun pause() {
        val player = mediaPlayer
        if (player != null && isPrepared && player.isPlaying) player.pause()
        handler.removeCallbacks(tick)
        // PAUSE is reported even when nothing was playing or prepared.
        services.playbackState.updatePlaybackState(PlaybackState.PAUSE)
    }

    fun seekTo(timing: Int) {
        if (isPrepared) mediaPlayer?.seekTo(timing)
    }

    fun release() {
        handler.removeCallbacks(tick)
        isPrepared = false
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private companion object {
        const val TICK_MILLIS = 500L
    }
}
