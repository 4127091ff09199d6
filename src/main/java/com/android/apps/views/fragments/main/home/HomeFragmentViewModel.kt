/*
 * Supplies the home screen. At construction it fetches the home config once, for the location the
 * location repository reports, and exposes its playlist lists and top-track playlist as fixed
 * properties. Only the top-track songs are fetched on demand, through the API.
 */
package com.android.apps.views.fragments.main.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.apps.content.playlist.Playlist
import com.android.apps.content.song.Song
import com.android.apps.repository.api.ApiRepository
import com.android.apps.repository.api.toSongs
import com.android.apps.repository.location.LocationRepository
import com.android.apps.repository.uiconfig.UIConfigRepository
import io.reactivex.Flowable

/**
 * Home playlists come from the UI config for the current location; top tracks from the API.
 */
class HomeFragmentViewModel(
    uiConfigRepository: UIConfigRepository,
    private val apiRepository: ApiRepository,
    locationRepository: LocationRepository
) : ViewModel() {

    /**
     * Read once, when the view model is constructed; a later location change takes effect only in
     * a new view model.
     */
    private val homeConfig = uiConfigRepository.getHomeConfig(locationRepository.location)

    val latestPlaylists: List<Playlist> = homeConfig.latest
    val ranksPlaylists: List<Playlist> = homeConfig.ranks
    val categoriesPlaylist: List<Playlist> = homeConfig.categories
    val topTrackPlaylist: Playlist? = homeConfig.topTrackPlaylist

    /**
     * The first page of the top-track playlist; no playlist or an empty one gives an empty list.
     */
    fun getTopTrackSongs(): Flowable<List<Song>> {
        val playlist = topTrackPlaylist ?: return Flowable.just(emptyList())
        // defaultIfEmpty turns a source that completes without a response into one empty list, so
        // a successful call emits at least one list.
        return apiRepository.getPlaylistVideos(playlist.id).map { it.toSongs() }.defaultIfEmpty(emptyList())
    }

    class HomeFragmentViewModelFactory(
        private val uiConfigRepository: UIConfigRepository,
        private val apiRepository: ApiRepository,
        private val locationRepository: LocationRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            HomeFragmentViewModel(uiConfigRepository, apiRepository, locationRepository) as T
    }
}
