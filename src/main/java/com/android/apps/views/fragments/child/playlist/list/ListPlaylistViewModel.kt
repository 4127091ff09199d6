/*
 * Holds a loading flag and a list of playlists, either from a channel or from given ids, as
 * LiveData for a screen. Both fetch methods map API items to Playlist objects using the medium
 * thumbnail URL, or an empty string if there is none. They drop items whose URL contains
 * "no_thumbnail" and return a Flowable whose LiveData updates run only when the caller subscribes.
 * Channel fetching is paged, with pageToken carrying the next page between calls.
 */
package com.android.apps.views.fragments.child.playlist.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.apps.content.playlist.Playlist
import com.android.apps.extensions.plusAssign
import com.android.apps.repository.api.ApiRepository
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

class ListPlaylistViewModel(
    private val apiRepository: ApiRepository
) : ViewModel() {

    private val _playlists = MutableLiveData<List<Playlist>>().apply {
        value = emptyList()
    }

    val playlist: LiveData<List<Playlist>> = _playlists

    private val _isLoading = MutableLiveData<Boolean>().apply {
        value = false
    }

    val isLoading: LiveData<Boolean> = _isLoading

    // null once the last page has been loaded
    private var pageToken: String? = ""

    /**
     * The initial empty token requests the first page, and once the token is null no request is
     * made.
     */
    fun getChannelPlaylists(channelId: String): Flowable<List<Playlist>> {
        if (pageToken == null) return Flowable.empty()
        _isLoading.postValue(true)
        return this.apiRepository.getChannelPlaylist(channelId, pageToken ?: "")
            .doOnNext { playlistResponse ->
                pageToken = if (playlistResponse.nextPageToken != pageToken)
                    // A repeated token or a missing next token both become null, which ends
                    // paging.
                    playlistResponse.nextPageToken
                else null
            }
            .map { playlistResponse -> playlistResponse.items.map {
                Playlist(it.id, it.snippet.title, it.snippet.thumbnails["medium"]?.url ?: "")
            }.filter { !it.thumbnail.contains("no_thumbnail")}}

            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs on the main thread and adds each page through plusAssign, whereas
                // getPlaylists replaces the list outright.
                _playlists += it
                _isLoading.postValue(false)
            }
    }

    fun getPlaylists(playlistIds: Array<String>): Flowable<List<Playlist>> {
        _isLoading.postValue(true)
        return this.apiRepository.getPlaylistsDetails(
            playlistIds
        ).map { playlistResponse -> playlistResponse.items.map {
                Playlist(it.id, it.snippet.title, it.snippet.thumbnails["medium"]?.url ?: "")
            }.filter { !it.thumbnail.contains("no_thumbnail")}}
            .doOnNext {
                _playlists.postValue(it)
                _isLoading.postValue(false)
            }
    }

    /**
     * Builds the view model with the given repository whatever class is requested.
     */
    class Factory(private val apiRepository: ApiRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ListPlaylistViewModel(apiRepository) as T
        }
    }
}
