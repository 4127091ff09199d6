/*
 * Holds the search screen's state as LiveData: which container shows, the suggestions, the search
 * history kept in SharedPreferences and the latest results. Suggestions and searches go to the
 * ApiRepository. search blocks, so it has to be called off the main thread; it and the other
 * background paths use postValue. updateSearchResult and updateState set values directly and so
 * must be called on the main thread.
 */
package com.android.apps.views.fragments.child.search

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.apps.content.song.Song
import com.android.apps.repository.api.ApiRepository
import com.android.apps.repository.api.toSongs
import com.android.apps.utils.prefs.getStringList
import com.android.apps.utils.prefs.put
import io.reactivex.Observable

class SearchFragmentViewModel(
    private val apiRepository: ApiRepository,
    private val prefs: SharedPreferences
) : ViewModel() {

    /**
     * Which container fragment_search shows: results (IDLE), suggestions, or the loading image.
     */
    enum class State { IDLE, SUGGESTING, SEARCHING }

    private val _state = MutableLiveData(State.IDLE)
    val state: LiveData<State> = _state

    private val _suggestions = MutableLiveData<List<String>>()
    val suggestions: LiveData<List<String>> = _suggestions

    /**
     * The history is read from preferences once, when the view model is created; after that,
     * saveQueryToHistory keeps it in step.
     */
    private val _histories = MutableLiveData(prefs.getStringList(SearchFragment.PREFS_SEARCH_HISTORY))
    val histories: LiveData<List<String>> = _histories

    private val _searchResults = MutableLiveData<List<Song>>()
    val searchResults: LiveData<List<Song>> = _searchResults

    /**
     * The server's suggestions for the typed text, also posted to suggestions.
     */
    fun getQuerySuggestion(q: String): Observable<List<String>> =
        apiRepository.getQuerySuggestion(q).toObservable().doOnNext { _suggestions.postValue(it) }

    /**
     * Blocks until the results come (state SEARCHING meanwhile).
     */
    fun search(q: String): List<Song> {
        _state.postValue(State.SEARCHING)
        // blockingFirst waits for the first emission and returns the empty list if the source
        // completes without one. An error is thrown to the caller.
        val results = apiRepository.getSearchResults(q).map { it.toSongs() }.blockingFirst(emptyList())
        _searchResults.postValue(results)
        return results
    }

    /**
     * Newest first, without repeats.
     */
    fun saveQueryToHistory(q: String) {
        // For example, history [b, a, c] with q = a gives [a, b, c]: the query moves to the front
        // instead of appearing twice.
        val list = listOf(q) + prefs.getStringList(SearchFragment.PREFS_SEARCH_HISTORY).filter { it != q }
        prefs.put(SearchFragment.PREFS_SEARCH_HISTORY, list)
        _histories.postValue(list)
    }

    fun updateSearchResult(songs: List<Song>) {
        _searchResults.value = songs
    }

    fun updateState(state: State) {
        _state.value = state
    }

    /**
     * Passes the repository and the preferences in, since NewInstanceFactory by itself can only
     * call a no-argument constructor.
     */
    class SearchFragmentViewModelFactory(
        private val apiRepository: ApiRepository,
        private val prefs: SharedPreferences
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SearchFragmentViewModel(apiRepository, prefs) as T
    }
}
