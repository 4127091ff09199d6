/*
 * Holds the UI config that Gson parses from the bundled JSON asset into a private Config, and
 * answers reads from it on one shared instance. Until load runs, every getter returns the defaults
 * of an empty Config(). Per-country lookups differ: internal ads use the exact code only, while
 * home config falls back to the "default" entry and then to an empty HomeConfig.
 */
package com.android.apps.repository.uiconfig

import android.content.Context
import com.android.apps.content.playlist.Playlist
import com.android.apps.extensions.readAssets
import com.google.gson.Gson

/**
 * The UI config shipped in assets/ui_config.json, loaded once at start by the App.
 * Home playlists and internal ads are keyed by country code; "default" covers the others.
 */
class UIConfigRepository private constructor() {

    data class InternalAd(val title: String = "", val uri: String = "")

    data class BannerAds(val enable: Boolean = false, val image: String = "", val uri: String = "")

    data class HomeConfig(
        val topTrackPlaylist: Playlist? = null,
        val latest: List<Playlist> = emptyList(),
        val ranks: List<Playlist> = emptyList(),
        val categories: List<Playlist> = emptyList()
    )

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
     * class.
     */
    private data class Config(
        val searchPackageId: String = "",
        val searchEnable: Boolean = false,
        val downloadable: Boolean = false,
        val searchIntersAd: List<Int> = emptyList(),
        val playerIntersAd: List<Int> = emptyList(),
        val bannerAds: BannerAds = BannerAds(),
        val internalAds: Map<String, InternalAd> = emptyMap(),
        val home: Map<String, HomeConfig> = emptyMap()
    )

    private var config = Config()

    fun load(context: Context) {
        /**
         * Replaces the whole config at once. Readers see only defaults until this has run.
         */
        config = Gson().fromJson(context.readAssets(FILE_NAME), Config::class.java)
    }

    val bannerAds: BannerAds get() = config.bannerAds
    val searchIntersAd: List<Int> get() = config.searchIntersAd
    val playerIntersAd: List<Int> get() = config.playerIntersAd

    fun searchPackageId(): String = config.searchPackageId
    fun searchEnable(): Boolean = config.searchEnable
    fun isDownloadable(): Boolean = config.downloadable

    /**
     * Exact match only, with no "default" fallback, so countries that are not listed get null.
     */
    fun getInternalAd(location: String): InternalAd? = config.internalAds[location]

    /**
     * With home keys "US" and "default", location "FR" gets the "default" entry. With neither key
     * present, it gets a HomeConfig with no playlists.
     */
    fun getHomeConfig(location: String): HomeConfig = config.home[location] ?: config.home[DEFAULT] ?: HomeConfig()

    companion object {
        const val FILE_NAME = "ui_config.json"
        private const val DEFAULT = "default"
        // Built on the first getInstance call; Kotlin's lazy is synchronized by default.
        private val INSTANCE by lazy { UIConfigRepository() }

        fun getInstance() = INSTANCE
    }
}
