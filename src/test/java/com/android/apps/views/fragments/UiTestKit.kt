package com.android.apps.views.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.content.song.Song
import com.android.apps.realm.getPlayQueue
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.views.activities.main.MainActivity
import io.realm.Realm
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

fun song(id: String, title: String = "Song $id") = Song(id, title, "Artist $id", "UCamber", "PT3M5S", "")

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Queues the songs and lets the service play the one at index. */
fun AppHost.play(songs: List<Song>, index: Int = 0) {
    Realm.getDefaultInstance().use { it.getPlayQueue().addAll(songs, true) }
    MusicStreamingServices.sendCommand(
        RuntimeEnvironment.getApplication(), MusicStreamingServices.ACTION_PLAY,
        bundleOf(MusicStreamingServices.KEY_INDEX to index)
    )
    settle()
}

/** Started-service intents not yet handed to the service. */
fun startedCommands(): List<Intent> =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.toList()

fun RecyclerView.rows(): List<View> {
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return (0 until childCount).map { getChildAt(it) }
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Texts of the action menu rows shown in this view. */
fun View.actions() = findViewById<RecyclerView>(R.id.list_actions).rows().map { it.text(R.id.text_action) }

fun View.tapAction(text: String) =
    findViewById<RecyclerView>(R.id.list_actions).rows().first { it.text(R.id.text_action) == text }.performClick()

fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

/** Clicks the positive button of the latest dialog; its handler runs on the main looper. */
fun acceptLatest() {
    latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
