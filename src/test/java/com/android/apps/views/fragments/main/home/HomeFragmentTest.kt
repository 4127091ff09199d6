package com.android.apps.views.fragments.main.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.components.recyclerview.adapter.SongsAdapter
import com.android.apps.realm.getPlayQueue
import com.android.apps.realm.getPlaybackState
import com.android.apps.repository.api.ApiRepository
import com.android.apps.repository.api.toSongs
import com.android.apps.repository.uiconfig.UIConfigRepository
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.child.playlist.PlaylistVideosFragment
import com.android.apps.views.fragments.song
import com.android.apps.views.fragments.startApp
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val host = AppHost()
    private val defaultLocale = Locale.getDefault()
    private lateinit var activity: MainActivity

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    private fun start(locale: Locale) {
        Locale.setDefault(locale)
        activity = startApp()
        host.settle()
    }

    private fun mainFragment(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.layout_main_wrapper)

    private fun <T : View> view(id: Int): T = mainFragment()!!.requireView().findViewById(id)

    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text_title).text.toString() }

    @Test
    fun homeShowsTopTracksPlaylistsAndAds() {
        start(Locale.US)

        val expected = ApiRepository.instance.getPlaylistVideos("PLtop").blockingFirst().toSongs().take(4)
        assertEquals(expected.map { it.title }, titles(view(R.id.list_top_tracks)))
        val config = UIConfigRepository.getInstance().getHomeConfig("US")
        assertEquals(config.latest.map { it.title }, titles(view(R.id.list_latest)))
        assertEquals(config.ranks.map { it.title }, titles(view(R.id.list_ranks)))
        assertEquals(config.categories.map { it.title }, titles(view(R.id.list_categories)))

        val wrapper = view<LinearLayout>(R.id.layout_wrapper)
        assertEquals(UIConfigRepository.getInstance().getInternalAd("US")!!.title,
            wrapper.getChildAt(1).findViewById<TextView>(R.id.text_title).text.toString())
        assertTrue(wrapper.getChildAt(wrapper.childCount - 1) is UnifiedNativeAdView)
    }

    @Test
    fun seeMoreOpensTheTopTrackPlaylist() {
        start(Locale.US)
        view<View>(R.id.btn_see_more).performClick()
        host.settle()

        assertTrue(mainFragment() is PlaylistVideosFragment)
        assertEquals(6, view<RecyclerView>(R.id.list_items).adapter!!.itemCount)

        // Shuffle play: the playlist's songs become the queue and its first song plays.
        view<View>(R.id.button_shuffle_play).performClick()
        host.settle()
        val expected = ApiRepository.instance.getPlaylistVideos("PLtop").blockingFirst().toSongs().map { it.id }
        Realm.getDefaultInstance().use { realm ->
            val queue = realm.getPlayQueue()
            assertEquals(expected.sorted(), queue.items.map { it.id }.sorted())
            assertEquals(queue.items[0]!!.id, realm.getPlaybackState().id)
        }
    }

    @Test
    fun cappedTopTracksReportOnlyTheRowsTheyShow() {
        start(Locale.US)
        val adapter = view<RecyclerView>(R.id.list_top_tracks).adapter as SongsAdapter
        var reported = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { reported += itemCount }
        })
        adapter.appendList(listOf(song("x1"), song("x2")))
        assertEquals(4, adapter.itemCount)
        assertEquals(adapter.itemCount, reported)
    }

    @Test
    fun emptyTopTrackPlaylistHidesSeeMoreAndNoInternalAdElsewhere() {
        start(Locale("vi", "VN"))

        assertEquals(View.GONE, view<View>(R.id.btn_see_more).visibility)
        assertEquals(0, view<RecyclerView>(R.id.list_top_tracks).adapter!!.itemCount)
        assertEquals(View.GONE, view<View>(R.id.list_latest).visibility)
        assertTrue(view<LinearLayout>(R.id.layout_wrapper).getChildAt(1).findViewById<View>(R.id.text_title) == null)
    }
}
