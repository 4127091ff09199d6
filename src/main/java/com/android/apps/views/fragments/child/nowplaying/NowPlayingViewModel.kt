/*
 * Backs the now-playing screen with the current track's playback state, queue, download status and
 * lyrics, plus a counter checked against configured ad thresholds. One Realm instance, opened
 * lazily on first use, serves every Realm-backed member and is closed in onCleared along with the
 * pending lyrics request. Lyrics come from an RxJava request whose result or failure is posted to
 * a LiveData. Configuration flags are read inside coroutine liveData builders.
 */
package com.android.apps.views.fragments.child.nowplaying

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData

import com.android.apps.realm.getDownloadedItemBySongId
import com.android.apps.realm.getDownloadedItems
import com.android.apps.realm.getPlayQueue
import com.android.apps.realm.getPlaybackState
import com.android.apps.realm.isSongDownloaded
import com.android.apps.realm.isSongPurchased
import com.android.apps.realm.model.RealmDownloadItem
import com.android.apps.repository.api.ApiRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.repository.uiconfig.UIConfigRepository

import io.reactivex.disposables.Disposable
import io.realm.Realm

class NowPlayingViewModel(
    private val apiRepository: ApiRepository,
    private val configRepository: UIConfigRepository,
    private val locationRepository: LocationRepository,
) : ViewModel() {
    private var closeCounting = 0

    /**
     * Every Realm query below runs on this shared instance, so it stays open until onCleared.
     */
    private val _realm by lazy { Realm.getDefaultInstance() }

    val playbackState by lazy { _realm.getPlaybackState() }

    val queue by lazy { _realm.getPlayQueue() }

    private var lyricsRequest: Disposable? = null
    private var _lyrics = MutableLiveData<List<String>>(listOf())
    val lyrics: LiveData<List<String>> = _lyrics

    val downloadedItems by lazy { _realm.getDownloadedItems() }

    /**
     * Set once from the track playing when first read; later track changes reach it only through
     * checkDownloadedItem.
     */
    private val _isDownloaded by lazy {
        MutableLiveData(_realm.isSongDownloaded(playbackState.id))
    }
    val isDownloaded: LiveData<Boolean> = _isDownloaded

    val isSearchEnabled = liveData { emit(configRepository.searchEnable()) }

    /**
     * Each read builds a new LiveData and repeats the config call.
     */
    val downloadable: LiveData<Boolean>
        get() = liveData { emit(configRepository.isDownloadable()) }

    fun checkDownloadedItem() {
        val currentSongDownload = _realm.isSongDownloaded(playbackState.id)
        // Posts only when the value changes, so observers are not notified again with the same
        // value.
        if (currentSongDownload != _isDownloaded.value) {
            _isDownloaded.postValue(currentSongDownload)
        }
    }

    fun isDownloading(): LiveData<Boolean> {
        return liveData {
            val downloadedItem = _realm.getDownloadedItemBySongId(playbackState.id)
            // With no download record the safe call yields null, which is not DOWNLOADING, so the
            // result is false.
            emit(downloadedItem?.state == RealmDownloadItem.DownloadState.DOWNLOADING)
        }
    }

    fun deleteDownloadedItem() {
        _realm.getDownloadedItemBySongId(playbackState.id)?.delete()
    }

    fun fetchLyrics() {
        // With no track id there is nothing to look up, and the lyrics keep their last value.
        if (playbackState.id.isEmpty()) return
        lyricsRequest = apiRepository.getLyrics(playbackState.id)
            .map {
                // Keeps only the first result's content, one entry per line; an empty result makes
                // first() throw, which reaches the error branch and clears the lyrics.
                it.first().content.split("\n")
            }
            .subscribe({
                _lyrics.postValue(it)
            }, {
                _lyrics.postValue(emptyList())
            })
    }

    fun updatePurchasedItem(songId: String) {
    }

    fun isSongBought(songId: String): Boolean {
        return _realm.isSongPurchased(songId)
    }

    override fun onCleared() {
        super.onCleared()
        lyricsRequest?.dispose()
        _realm.close()
    }

    class NowPlayingViewModelFactory(
        private val apiRepository: ApiRepository,
        private val configRepository: UIConfigRepository,
        private val locationRepository: LocationRepository,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and builds a NowPlayingViewModel from the stored repositories.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NowPlayingViewModel(
                apiRepository,
                configRepository,
                locationRepository
            ) as T
        }
    }

    fun updateCloseCounting() {
        closeCounting += 1
    }

    fun isReachDisplayAdCounting(): Boolean {
        // Exact membership, not a threshold: with values 3 and 6 this is true only after the third
        // and sixth increments.
        return configRepository.playerIntersAd.contains(closeCounting)
    }
}
