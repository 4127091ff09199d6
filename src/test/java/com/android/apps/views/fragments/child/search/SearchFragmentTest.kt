package com.android.apps.views.fragments.child.search

import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.repository.api.ApiRepository
import com.android.apps.repository.api.toSongs
import com.android.apps.utils.admob.AdmobUtils
import com.android.apps.utils.prefs.getStringList
import com.android.apps.utils.prefs.prefs
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.startApp
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private val host = AppHost()
    private lateinit var activity: MainActivity

    @Before
    fun openSearch() {
        SearchFragment.counterForDisplayAd = 0
        activity = startApp()
        host.idle()
        activity.findViewById<android.view.View>(R.id.text_search).performClick()
        host.idle()
    }

    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.layout_main_wrapper) as SearchFragment
    private fun searchView() = fragment().requireView().findViewById<SearchView>(R.id.search_view_fragment_search)
    private fun suggestions() = fragment().requireView().findViewById<ListView>(R.id.list_suggestions).let { list ->
        (0 until list.adapter.count).map { (list.adapter.getItem(it) as android.database.Cursor).getString(2) }
    }
    private fun history() = activity.prefs(SearchFragment.PREFS_NAME).getStringList(SearchFragment.PREFS_SEARCH_HISTORY)

    private fun submit(q: String) {
        searchView().setQuery(q, true)
        host.settle(1000)
    }

    @Test
    fun historyThenSuggestionsWhileTyping() {
        assertEquals(listOf("Alan Walker", "BTS", "Taylor Swift", "EDM"), suggestions())

        searchView().setQuery("amber", false)
        host.settle(1000)
        assertEquals(ApiRepository.instance.getQuerySuggestion("amber").blockingFirst(), suggestions())
        assertTrue(suggestions().isNotEmpty())
    }

    @Test
    fun submitShowsResultsAndSavesHistory() {
        submit("river")

        val expected = ApiRepository.instance.getSearchResults("river").blockingFirst().toSongs()
        val list = fragment().requireView().findViewById<RecyclerView>(R.id.list_results)
        assertTrue(expected.isNotEmpty())
        assertEquals(expected.size, list.adapter!!.itemCount)
        assertEquals(listOf("river", "Alan Walker", "BTS", "Taylor Swift", "EDM"), history())
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun suggestionTapSubmits() {
        fragment().requireView().findViewById<ListView>(R.id.list_suggestions).performItemClick(null, 1, 1)
        host.settle(1000)

        assertEquals("BTS", history().first())
        assertEquals(4, history().size)
    }

    @Test
    fun interstitialShowsOnTheConfiguredSearches() {
        val field = AdmobUtils::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }
        val ad = field.get(AdmobUtils) as InterstitialAd
        val shown = (1..4).map { n ->
            ad.adListener = null
            submit("song $n")
            ad.adListener != null
        }
        // ui_config.json: searchIntersAd = [3, 8]
        assertEquals(listOf(false, false, true, false), shown)
    }
}
