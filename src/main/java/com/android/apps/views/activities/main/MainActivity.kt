/*
 * The launcher activity. It opens one Realm tied to its lifecycle and adds HomeFragment only on
 * first creation. It then inflates the bottom player bar, bound to the stored playback state. The
 * bar's button sends PAUSE or PLAY to the service depending on isPlaying, and tapping anywhere on
 * the bar opens NowPlayingFragment.
 */
package com.android.apps.views.activities.main

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.android.apps.R
import com.android.apps.databinding.LayoutBottomPlayerBarBinding
import com.android.apps.extensions.attachToLifeCycle
import com.android.apps.realm.databinding.RealmDataBinding
import com.android.apps.realm.getPlaybackState
import com.android.apps.services.music.MusicStreamingServices
import com.android.apps.views.fragments.child.nowplaying.NowPlayingFragment
import com.android.apps.views.fragments.main.home.HomeFragment
import io.realm.Realm

/**
 * The launcher: HomeFragment in layout_main_wrapper, the bottom player bar below it. The intent may
 * carry KEY_KEYWORD, which HomeFragment turns into a search.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Opened on first use in onCreate, on the main thread. attachToLifeCycle then ties it to this
     * activity.
     */
    private val realm: Realm by lazy { Realm.getDefaultInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        realm.attachToLifeCycle(this)

        // On recreation the fragment manager restores HomeFragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.layout_main_wrapper, HomeFragment())
                .commit()
        }

        val barWrapper = findViewById<ViewGroup>(R.id.layout_bottom_player_bar_wrapper)
        DataBindingUtil.inflate<LayoutBottomPlayerBarBinding>(
            layoutInflater, R.layout.layout_bottom_player_bar, barWrapper, true
        ).apply {
            // The shared listener turns each stored change into a data-binding notification.
            playbackState = realm.getPlaybackState().also {
                it.addChangeListener(RealmDataBinding.COMPANION.getFACTORY().create())
            }
            // Reads the binding's playbackState at click time. A null state counts as not playing,
            // so the button sends PLAY.
            imageButtonPlayback.setOnClickListener {
                MusicStreamingServices.sendCommand(
                    it.context,
                    if (playbackState?.isPlaying == true) MusicStreamingServices.ACTION_PAUSE
                    else MusicStreamingServices.ACTION_PLAY
                )
            }
        }
        // The whole bar wrapper is the tap target for opening NowPlayingFragment.
        barWrapper.setOnClickListener { NowPlayingFragment.show(supportFragmentManager) }
    }

    companion object {
        const val KEY_KEYWORD = "com.android.apps.views.activities.main.KEY_KEYWORD"
    }
}
